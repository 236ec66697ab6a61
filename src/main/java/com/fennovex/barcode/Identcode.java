package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;

/**
 * This class may be used for generating Identcode barcode.
 */
public class Identcode extends AbstractLinear {
    /**
     * Constructor
     */
    public Identcode() {
        barcodeType = 6;
    }

    /**
     * Passes the Identcode settings to the renderer.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        super.encodeSymbol(barcodeRenderer);
        // Set after the shared settings; this symbology takes no options of its own here.
        barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_IDENTCODE);
    }
}
