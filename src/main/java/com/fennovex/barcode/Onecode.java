package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;

/**
 * This class may be used for generating USPS Intelligent Mail (OneCode) barcode.
 */
public class Onecode extends AbstractLinear {
    /**
     * Constructor
     */
    public Onecode() {
        barcodeType = 8;
    }

    /**
     * Passes the USPS Intelligent Mail (OneCode) settings to the renderer.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        super.encodeSymbol(barcodeRenderer);
        // Set after the shared settings; this symbology takes no options of its own here.
        barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_ONECODE);
    }
}
