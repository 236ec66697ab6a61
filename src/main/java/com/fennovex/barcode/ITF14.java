package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;

/**
 * This class may be used for generating ITF-14 barcode.
 */
public class ITF14 extends AbstractLinear {
    /**
     * Constructor
     */
    public ITF14() {
        barcodeType = 15;
    }

    /**
     * Passes the ITF-14 settings to the renderer.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        super.encodeSymbol(barcodeRenderer);
        barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_ITF14);
        barcodeRenderer.setWideRatio(3); // wide bars 3X, in GS1's 2.25 to 3 and whole pixels at any X
        barcodeRenderer.setWidthScale(getX() * 2); // bearer bars 2X thick, as GS1 asks at least
        // The height scale follows X like the width scale, so both are 3 at an X of 1.5.
        barcodeRenderer.setHeightScale(getX() * 2);
    }
}
