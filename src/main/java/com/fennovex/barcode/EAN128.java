package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;

/**
 * This class may be used for generating EAN-128 barcode.
 */
public class EAN128 extends AbstractLinear {

    /**
     * Constructor
     */
    public EAN128() {
        // The superclass encodeSymbol runs first, and EAN-128 only adds its symbology.
        barcodeType = 13;
    }

    /**
     * Passes the EAN-128 settings to the renderer.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        super.encodeSymbol(barcodeRenderer);
        barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_EAN128);
    }
}
