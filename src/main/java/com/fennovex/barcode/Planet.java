package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;

/**
 * This class may be used for generating Planet barcode.
 */
public class Planet extends AbstractLinear {
    /**
     * Constructor
     */
    public Planet() {
        barcodeType = 9;
    }

    /**
     * Passes the Planet settings to the renderer.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        super.encodeSymbol(barcodeRenderer);
        // Set after the shared settings; this symbology takes no options of its own here.
        barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_PLANET);
    }
}
