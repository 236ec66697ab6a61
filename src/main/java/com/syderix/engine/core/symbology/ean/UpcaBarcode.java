package com.syderix.engine.core.symbology.ean;

/**
 * UPC-A: the number system digit, ten data digits and the check digit, six in the L set and six in the R set.
 * The bars of the first and last digit run as long as the guards; those digits are read outside the guards.
 */
public class UpcaBarcode extends EanUpcBarcode {

    public UpcaBarcode() {
        this.symbology = 18;
        this.dataLength = 11;
        this.leadDigits = 1;
        this.trailDigits = 1;
        this.fullDigits = 1;
    }
}
