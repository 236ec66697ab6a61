package com.syderix.engine.core.symbology.ean;

/**
 * EAN-8: seven data digits and the check digit, four in the L set left of the centre guard, four in the R set
 * right of it.
 */
public class Ean8Barcode extends EanUpcBarcode {

    public Ean8Barcode() {
        this.symbology = 7;
        this.dataLength = 7;
    }
}
