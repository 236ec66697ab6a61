package com.syderix.engine.core.symbology.ean;

import java.util.Arrays;

/**
 * EAN-13: twelve data digits and the check digit. The first digit is not drawn as bars: it picks the L and G
 * sets of the six left digits, and is read left of the left guard.
 */
public class Ean13Barcode extends EanUpcBarcode {
    // the sets of the left digits by the first digit
    private static final String[] FIRST_DIGIT_SETS = {
        "LLLLLL", "LLGLGG", "LLGGLG", "LLGGGL", "LGLLGG", "LGGLLG", "LGGGLL", "LGLGLG", "LGLGGL", "LGGLGL"
    };

    public Ean13Barcode() {
        this.symbology = 10;
        this.dataLength = 12;
        this.leadDigits = 1;
    }

    protected int[] barDigits(int[] codes) {
        return Arrays.copyOfRange(codes, 1, codes.length);
    }

    protected String digitSets(int[] codes) {
        return FIRST_DIGIT_SETS[codes[0] - '0'] + "RRRRRR";
    }
}
