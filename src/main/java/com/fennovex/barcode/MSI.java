package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;

/**
 * This class may be used for generating MSI barcode.
 */
public class MSI extends AbstractLinear {
    /**
     * Constructor
     */
    public MSI() {
        barcodeType = 16;
    }

    /**
     * Passes the MSI settings to the renderer.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        super.encodeSymbol(barcodeRenderer);
        // Set after the shared settings; this symbology takes no options of its own here.
        barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_MSI);
    }
}
