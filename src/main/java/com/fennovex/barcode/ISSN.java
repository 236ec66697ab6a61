package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;

/**
 * This class may be used for generating ISSN barcode,
 * optionally with a 2 or 5 digit add-on.
 */
public class ISSN extends AbstractEANUPC {
    /**
     * Constructor
     */
    public ISSN() {
        barcodeType = 22;
    }

    /**
     * Passes the ISSN settings to the renderer, choosing the variant by add-on length.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        super.encodeSymbol(barcodeRenderer);
        int addOnCode = addOnType();
        // Any add-on type other than 2 or 5 falls to the plain ISSN symbology; the shared settings
        // are passed before it.
        if (addOnCode == 2) {
            barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_ISSN_ADDON2);
        } else if (addOnCode == 5) {
            barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_ISSN_ADDON5);
        } else {
            barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_ISSN);
        }
    }
}
