package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;

/**
 * This class may be used for generating the GS1 DataBar Stacked Omnidirectional barcode.
 */
public class GS1DataBarStackedOmnidirectional extends AbstractLinear {

    /**
     * Constructor
     */
    public GS1DataBarStackedOmnidirectional() {
        barcodeType = 63;
    }

    /**
     * Passes the GS1 DataBar Stacked Omnidirectional settings to the renderer.
     *
     * @param barcodeRenderer device render.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        // The superclass settings are applied first, and this class only adds the GS1 DataBar
        // Stacked Omnidirectional symbology.
        super.encodeSymbol(barcodeRenderer);
        barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_GS1_DATABAR_STACKED_OMNIDIRECTIONAL);
    }
}
