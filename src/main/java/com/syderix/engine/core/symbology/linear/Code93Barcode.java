package com.syderix.engine.core.symbology.linear;

import com.syderix.encoder.core.pattern.PatternCompiler;
import com.syderix.engine.core.model.BarModule;
import com.syderix.engine.core.symbology.Barcode;
import com.syderix.engine.core.symbology.text.CharCodes;

/**
 * Code 93: nine modules per character in three bars and three spaces, between start and stop characters
 * and a closing bar. The 43 characters of Code 39 stand for themselves; every other ASCII character is a
 * shift character and a letter, the pairs of Code 39 full ASCII. The check characters C and K (mod 47) are
 * always drawn and not shown in the text.
 */
public class Code93Barcode extends Barcode {
    // the element widths in modules of each value: the characters of Code39Barcode.CHARS, then the shifts
    // ($) (%) (/) (+)
    private static final String[] CHAR_WIDTHS = {
        "131112", "111213", "111312", "111411", "121113", "121212", "121311", "111114", "131211", "141111",
        "211113", "211212", "211311", "221112", "221211", "231111", "112113", "112212", "112311", "122112",
        "132111", "111123", "111222", "111321", "121122", "131121", "212112", "212211", "211122", "211221",
        "221121", "222111", "112122", "112221", "122121", "123111", "121131", "311112", "311211", "321111",
        "112131", "113121", "211131", "121221", "312111", "311121", "122211"
    };
    private static final String SHIFTS = "$%/+";
    /**
     * The shifts take values 43 to 46, in the order of SHIFTS.
     */
    private static final int SHIFT_BASE = 43;
    private static final String START_STOP_WIDTHS = "111141";

    public Code93Barcode() {
        this.symbology = 5;
        this.optionalCheck = false;
    }

    protected boolean isValidCode(int code) {
        return code >= 0 && code < 128;
    }

    public int[] toCodeValues(PatternCompiler compiler) {
        int[] data = compiler.getPart(true);
        StringBuffer values = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            // A character of CHARS is its own value. Any other character becomes its shift and the
            // index of its letter, e.g. 'a' gives "+A", that is 46 and 10.
            int value = Code39Barcode.CHARS.indexOf(data[i]);
            if (value >= 0) {
                values.append((char)value);
            } else {
                String pair = Code39Barcode.fullAscii(data[i]);
                values.append((char)(SHIFT_BASE + SHIFTS.indexOf(pair.charAt(0))));
                values.append((char)Code39Barcode.CHARS.indexOf(pair.charAt(1)));
            }
        }
        // Every value is below 47, so CHAR_WIDTHS can take it directly.
        return CharCodes.toCodes(values.toString());
    }

    // C: weights 1 to 20 from the right; K: weights 1 to 15 from the right, over the data and C
    public int[] addCheck(int[] data) {
        // C must be appended before K is computed, since K covers C. For values 10 and 1: C = 1*1
        // + 10*2 = 21, and K = 21*1 + 1*2 + 10*3 = 53, which mod 47 is 6.
        int[] withC = CharCodes.appendCheck(data, check(data, 20));
        return CharCodes.appendCheck(withC, check(withC, 15));
    }

    private static int check(int[] values, int maxWeight) {
        int sum = 0;
        for (int i = 0; i < values.length; i++) {
            // Weights run from 1 up to maxWeight from the rightmost value, then start again at 1.
            sum += values[values.length - 1 - i] * (i % maxWeight + 1);
        }
        return sum % 47;
    }

    public BarModule[] createBars(int[] data) {
        StringBuffer widths = new StringBuffer(START_STOP_WIDTHS);
        for (int i = 0; i < data.length; i++) {
            widths.append(CHAR_WIDTHS[data[i]]);
        }
        // The trailing '1' lands at an even index, which makes it the closing bar.
        widths.append(START_STOP_WIDTHS).append('1');
        // Widths are whole modules, so the wide ratio does not apply.
        return Code25Barcode.toModules(widths.toString(), 1.0f, 0);
    }
}
