package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;

/**
 * This class may be used for generating UPC-E barcode,
 * optionally with a 2 or 5 digit add-on.
 */
public class UPCE extends AbstractEANUPC {
    /**
     * Constructor
     */
    public UPCE() {
        barcodeType = 20;
    }

    /**
     * Passes the UPC-E settings to the renderer, choosing the variant by add-on length.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        super.encodeSymbol(barcodeRenderer);
        barcodeRenderer.setAddOnGap(2); // 9 modules to the add-on, with the 7 of the check digit's cell
        // A type other than 2 or 5, or no add-on, selects plain UPC-E; the add-on gap above is set
        // the same either way.
        int addOnCode = addOnType();
        if (addOnCode == 2) {
            barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_UPCE_ADDON2);
        } else if (addOnCode == 5) {
            barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_UPCE_ADDON5);
        } else {
            barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_UPCE);
        }
    }
}
