package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;

/**
 * This class may be used for generating RM4SCC (Royal Mail 4-State) barcode.
 */
public class RM4SCC extends AbstractLinear {
    /**
     * Constructor
     */
    public RM4SCC() {
        barcodeType = 11;
    }

    /**
     * Passes the RM4SCC (Royal Mail 4-State) settings to the renderer.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        super.encodeSymbol(barcodeRenderer);
        // Set after the shared settings; this symbology takes no options of its own here.
        barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_RM4SCC);
    }
}
