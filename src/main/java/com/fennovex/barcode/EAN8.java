package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;

/**
 * This class may be used for generating EAN-8 barcode,
 * optionally with a 2 or 5 digit add-on.
 */
public class EAN8 extends AbstractEANUPC {
    /**
     * Constructor
     */
    public EAN8() {
        barcodeType = 17;
    }

    /**
     * Passes the EAN-8 settings to the renderer, choosing the variant by add-on length.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        super.encodeSymbol(barcodeRenderer);
        // Only 2 and 5 select an add-on variant. Any other result of addOnType falls back to plain
        // EAN-8.
        int addOnCode = addOnType();
        if (addOnCode == 2) {
            barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_EAN8_ADDON2);
        } else if (addOnCode == 5) {
            barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_EAN8_ADDON5);
        } else {
            barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_EAN8);
        }
    }
}
