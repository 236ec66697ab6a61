package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;

/**
 * This class may be used for generating ISBN barcode,
 * optionally with a 2 or 5 digit add-on.
 */
public class ISBN extends AbstractEANUPC {
    /**
     * Constructor
     */
    public ISBN() {
        barcodeType = 21;
    }

    /**
     * Passes the ISBN settings to the renderer, choosing the variant by add-on length.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        super.encodeSymbol(barcodeRenderer);
        // Only 2 and 5 select an add-on variant. Any other result of addOnType falls back to plain
        // ISBN.
        int addOnCode = addOnType();
        if (addOnCode == 2) {
            barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_ISBN_ADDON2);
        } else if (addOnCode == 5) {
            barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_ISBN_ADDON5);
        } else {
            barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_ISBN);
        }

    }
}
