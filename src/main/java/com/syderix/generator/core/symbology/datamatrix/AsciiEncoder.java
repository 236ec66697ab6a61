package com.syderix.generator.core.symbology.datamatrix;

import com.syderix.encoder.core.pattern.Codeword;
import com.syderix.encoder.core.pattern.PatternCompiler;
import com.syderix.encoder.core.pattern.Symbol;

/**
 * ASCII encodation: a character as its value + 1, a pair of digits as 130 + their number, an upper-half
 * character after the Upper Shift 235, FNC1 as 232. An ECI recorded at a character goes before it.
 */
class AsciiEncoder {

    // the sink's FNC1-in-second-position record (its application indicator)
    private static final int APPLICATION_INDICATOR = 2753538;

    // values[0] holds the count of the codewords that follow it
    static int[] encode(int[] chars, int start, int length, Symbol symbol) {
        int[] values = new int[length * 6 + 3];
        int count = 0;
        Codeword indicator = symbol.getProperty(APPLICATION_INDICATOR);
        // Only a run that starts at the first character gets the indicator.
        if (start == 0 && indicator != null) {
            // FNC1 in second position: the two-digit application indicator, then FNC1
            values[++count] = indicator.getValue() + 130;
            values[++count] = CodePadder.fnc1;
        }
        int end = start + length;
        for (int i = start; i < end; i++) {
            Codeword eci = symbol.getEciAt(i);
            if (eci != null) {
                int[] prefix = VarIntCoder.encodeEci(eci.getValue());
                // The ECI codewords go just before those of the character they are recorded at.
                System.arraycopy(prefix, 0, values, count + 1, prefix.length);
                count += prefix.length;
            }
            int ch = chars[i];
            // A digit pair is taken only when both digits lie inside this run ("12" gives 142).
            // FNC1 is tested before the upper-half branch, so the token never becomes an Upper
            // Shift pair.
            if (isDigit(ch) && i + 1 < end && isDigit(chars[i + 1])) {
                values[++count] = 130 + (ch - '0') * 10 + chars[++i] - '0';
            } else if (ch == PatternCompiler.TOKEN_FNC1) {
                values[++count] = CodePadder.fnc1;
            } else if (ch >= 128) {
                values[++count] = CodePadder.upperShift;
                // ch - 127 is (ch - 128) + 1, so character 200 gives 235 then 73.
                values[++count] = ch - 127;
            } else {
                values[++count] = ch + 1;
            }
        }
        values[0] = count;
        return values;
    }

    private static boolean isDigit(int ch) {
        return ch >= '0' && ch <= '9';
    }
}
