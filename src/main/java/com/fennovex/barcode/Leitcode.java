package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;

/**
 * This class may be used for generating Leitcode barcode.
 */
public class Leitcode extends AbstractLinear {
    /**
     * Constructor
     */
    public Leitcode() {
        barcodeType = 7;
    }

    /**
     * Passes the Leitcode settings to the renderer.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        super.encodeSymbol(barcodeRenderer);
        // Set after the shared settings; this symbology takes no options of its own here.
        barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_LEITCODE);
    }
}
