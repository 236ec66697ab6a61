package com.syderix.engine.core.symbology.linear;

import com.syderix.engine.core.model.BarModule;
import com.syderix.engine.core.model.BarcodeText;
import com.syderix.engine.core.symbology.Barcode;
import com.syderix.engine.core.symbology.text.CharCodes;

/**
 * Code 2 of 5 (Standard or Industrial 2 of 5): five bars per digit, two of them wide (N), with narrow
 * spaces that carry no data, between a start and a stop pattern. The check digit is optional: weights 3
 * and 1 from the rightmost digit, mod 10.
 */
public class Code25Barcode extends Barcode {
    // the five element widths of each digit: 1 narrow, w wide
    protected static final String[] DIGIT_WIDTHS = {
        "11ww1", "w111w", "1w11w", "ww111", "11w1w", "w1w11", "1ww11", "111ww", "w11w1", "1w1w1"
    };

    public Code25Barcode() {
        this.symbology = 2;
    }

    protected boolean isValidCode(int code) {
        return code >= '0' && code <= '9';
    }

    public int[] addCheck(int[] data) {
        return CharCodes.appendCheck(data, checkDigit(data, 3, 1));
    }

    public BarModule[] createBars(int[] data) {
        // Even elements are bars. Each digit adds ten elements, five bars each followed by a
        // narrow space, so the parity never shifts.
        StringBuffer pattern = new StringBuffer("w1w111");
        for (int d = 0; d < data.length; d++) {
            for (int i = 0; i < 5; i++) {
                // data holds the character codes '0' to '9'; isValidCode keeps any other value out
                // of the index.
                pattern.append(DIGIT_WIDTHS[data[d] - '0'].charAt(i)).append('1');
            }
        }
        pattern.append("w111w");
        return toModules(pattern.toString(), this.wideRatio, 0);
    }

    public BarcodeText[] createTexts(int[] data, boolean withCheck) {
        BarcodeText[] texts = {new BarcodeText()};
        // The check digit shows only when it is drawn and checkInText is set.
        texts[0].text = CharCodes.toText(withCheck && this.checkInText ? addCheck(data) : data);
        texts[0].style = this.textStyle;
        return texts;
    }

    /**
     * The check digit (as a character) that brings the weighted sum of the digits to a multiple of ten;
     * the weights alternate from the rightmost digit, which takes the first.
     */
    public static int checkDigit(int[] digits, int rightWeight, int nextWeight) {
        int sum = 0;
        for (int i = 0; i < digits.length; i++) {
            // Example: for 1 2 3 with weights 3 and 1, the sum is 3*3 + 2*1 + 1*3 = 14, so the
            // check is '6'.
            sum += (digits[digits.length - 1 - i] - '0') * (i % 2 == 0 ? rightWeight : nextWeight);
        }
        // The outer % 10 turns a sum that is already a multiple of ten into '0' rather than 10.
        return '0' + (10 - sum % 10) % 10;
    }

    /**
     * Bars and spaces of the element widths: a digit is a width in modules, w the wide width. Each
     * character of charElements elements starts with a bar and is followed by the inter-character gap,
     * but the last; with charElements 0 bars and spaces simply alternate.
     */
    public static BarModule[] toModules(String widths, float wide, int charElements) {
        BarModule[] modules = new BarModule[widths.length()];
        for (int i = 0; i < modules.length; i++) {
            char width = widths.charAt(i);
            modules[i] = new BarModule();
            // With charElements, the type follows the place in the character, so every character
            // starts with a bar (type 0).
            modules[i].setType((charElements > 0 ? i % charElements : i) % 2);
            // Only the digits 1 to 9 and 'w' are meaningful; 'w' takes the float ratio wide.
            modules[i].setWidth(width == 'w' ? wide : width - '0');
            // A gap follows the last element of each character except the final one.
            modules[i].setGap(charElements > 0 && (i + 1) % charElements == 0 && i < modules.length - 1);
        }
        return modules;
    }
}
