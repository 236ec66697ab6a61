package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;

/**
 * This class may be used for generating 2D QR Code barcode.
 */
public class QRCode extends Abstract2DBarcode {
    /**
     * Constructor
     */
    public QRCode() {
        barcodeType = 102;
    }

    /**
     * Passes the 2D QR Code settings to the renderer.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        super.encodeSymbol(barcodeRenderer);
        barcodeRenderer.setRotation(103);
    }
}
