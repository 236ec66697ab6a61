package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;

/**
 * This class may be used for generating Postnet barcode.
 */
public class Postnet extends AbstractLinear {
    /**
     * Constructor
     */
    public Postnet() {
        barcodeType = 10;
    }

    /**
     * Passes the Postnet settings to the renderer.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        super.encodeSymbol(barcodeRenderer);
        // Set after the shared settings; this symbology takes no options of its own here.
        barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_POSTNET);
    }
}
