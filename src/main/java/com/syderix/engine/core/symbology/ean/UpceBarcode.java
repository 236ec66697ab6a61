package com.syderix.engine.core.symbology.ean;

import com.syderix.engine.core.symbology.text.CharCodes;

import java.util.Arrays;

/**
 * UPC-E: the zero-suppressed form of a UPC-A number. The data is the six UPC-E digits, after the number
 * system digit 0 or 1 (0 when left out), and the check digit, which is that of the UPC-A number the six digits
 * expand to. Only the six digits are drawn as bars; the number system and the check digit pick their L and G
 * sets, and are read outside the guards.
 */
public class UpceBarcode extends EanUpcBarcode {
    // the sets of the six digits by the check digit in number system 0; number system 1 swaps L and G
    private static final String[] CHECK_DIGIT_SETS = {
        "GGGLLL", "GGLGLL", "GGLLGL", "GGLLLG", "GLGGLL", "GLLGGL", "GLLLGG", "GLGLGL", "GLGLLG", "GLLGLG"
    };

    public UpceBarcode() {
        this.symbology = 21;
        this.dataLength = 7;
        this.leadDigits = 1;
        this.trailDigits = 1;
    }

    protected int[] normalize(int[] data) {
        if (data.length == 6) {
            data = CharCodes.toCodes("0" + CharCodes.toText(data));
        }
        return data.length > 6 && (data[0] == '0' || data[0] == '1') ? super.normalize(data) : null;
    }

    protected int checkDigit(int[] digits) {
        return super.checkDigit(expand(digits));
    }

    /**
     * The UPC-A digits (without check) of the number system and six UPC-E digits: the last UPC-E digit tells
     * where the suppressed zeros stand.
     */
    private static int[] expand(int[] digits) {
        String upce = CharCodes.toText(digits);
        char last = upce.charAt(6);
        if (last <= '2') {
            return CharCodes.toCodes(upce.substring(0, 3) + last + "0000" + upce.substring(3, 6));
        }
        if (last == '3') {
            return CharCodes.toCodes(upce.substring(0, 4) + "00000" + upce.substring(4, 6));
        }
        if (last == '4') {
            return CharCodes.toCodes(upce.substring(0, 5) + "00000" + upce.charAt(5));
        }
        return CharCodes.toCodes(upce.substring(0, 6) + "0000" + last);
    }

    protected int[] barDigits(int[] codes) {
        return Arrays.copyOfRange(codes, 1, 7);
    }

    protected String digitSets(int[] codes) {
        String sets = CHECK_DIGIT_SETS[codes[7] - '0'];
        return codes[0] == '0' ? sets : sets.replace('G', 'l').replace('L', 'G').replace('l', 'L');
    }
}
