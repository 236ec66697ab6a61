package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;

/**
 * This class may be used for generating Interleaved 2 of 5 barcode.
 */
public class Interleaved25 extends AbstractLinear {
    /**
     * Constructor
     */
    public Interleaved25() {
        barcodeType = 5;
    }

    /**
     * Passes the Interleaved 2 of 5 settings to the renderer.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        super.encodeSymbol(barcodeRenderer);
        // Set after the shared settings; this symbology takes no options of its own here.
        barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_INTERLEAVED25);
    }
}
