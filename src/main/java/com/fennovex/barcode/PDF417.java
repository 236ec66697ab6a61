package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;

/**
 * This class may be used for generating 2D PDF417 barcode.
 */
public class PDF417 extends Abstract2DBarcode {
    /**
     * Constructor
     */
    public PDF417() {
        barcodeType = 101;
    }

    /**
     * Passes the 2D PDF417 settings to the renderer.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        super.encodeSymbol(barcodeRenderer);
        barcodeRenderer.setRotation(101);
    }
}
