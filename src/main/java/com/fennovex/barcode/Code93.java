package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;

/**
 * This class may be used for generating Code 93 barcode.
 */
public class Code93 extends AbstractLinear {
    /**
     * Constructor
     */
    public Code93() {
        barcodeType = 3;
    }

    /**
     * Passes the Code 93 settings to the renderer.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        // The superclass settings are applied first, and Code 93 only adds its symbology.
        super.encodeSymbol(barcodeRenderer);
        barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_CODE93);
    }
}
