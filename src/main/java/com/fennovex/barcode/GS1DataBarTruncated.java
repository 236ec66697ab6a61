package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;

/**
 * This class may be used for generating the GS1 DataBar Truncated barcode.
 */
public class GS1DataBarTruncated extends AbstractLinear {

    /**
     * Constructor
     */
    public GS1DataBarTruncated() {
        barcodeType = 61;
    }

    /**
     * Passes the GS1 DataBar Truncated settings to the renderer.
     *
     * @param barcodeRenderer device render.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        // The superclass settings are applied first, and the symbology is set after them.
        super.encodeSymbol(barcodeRenderer);
        barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_GS1_DATABAR);
    }
}
