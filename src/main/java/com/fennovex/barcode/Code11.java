package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;

/**
 * This class may be used for generating Code 11 barcode.
 */
public class Code11 extends AbstractLinear {
    /**
     * Constructor
     */
    public Code11() {
        barcodeType = 1;
    }

    /**
     * Passes the Code 11 settings to the renderer.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        // The superclass settings are applied first, and Code 11 only adds its symbology.
        super.encodeSymbol(barcodeRenderer);
        barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_CODE11);
    }
}
