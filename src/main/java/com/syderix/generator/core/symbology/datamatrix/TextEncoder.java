package com.syderix.generator.core.symbology.datamatrix;

import com.syderix.encoder.core.pattern.PatternCompiler;
import com.syderix.encoder.core.pattern.Symbol;

import java.util.Arrays;

/**
 * C40 encodation (its caller latches it with 230): three values of the C40 sets in two codewords, then the
 * unlatch 254. The basic set holds space, digits and capitals; shift 1 the controls, shift 2 the
 * punctuation, FNC1 (27) and the Upper Shift (30), shift 3 the lower case and the rest.
 */
class TextEncoder {

    private static final int UNLATCH = 254;

    // values[0] holds the count of the codewords that follow it
    static int[] encode(int[] chars, int start, int length, Symbol symbol) {
        // A character takes at most four values: shift 2 and Upper Shift, then a shift and its
        // value.
        int[] sets = new int[length * 4 + 3];
        // the character whose values begin at each value, or -1
        int[] firsts = new int[sets.length];
        Arrays.fill(firsts, -1);
        int count = 0;
        for (int i = start; i < start + length; i++) {
            int ch = chars[i];
            // Recorded before any Upper Shift values, so an ECI lands before the whole character.
            firsts[count] = i;
            if (ch >= 128 && ch <= 255) {
                // Set value 1 is shift 2, and 30 within it is the Upper Shift. After it the
                // character is coded as ch - 128.
                sets[count++] = 1;
                sets[count++] = 30;
                ch -= 128;
            }
            count = toSetValues(ch, sets, count);
        }

        int[] values = new int[count * 5 + 4];
        int last = 0;
        // Only full triplets are packed here; a remainder of one or two values is handled below.
        for (int j = 0; j < count / 3; j++) {
            // an ECI goes before the triplet that holds the first value of its character
            last = VarIntCoder.writeEcis(symbol, firsts, j * 3, values, last);
            last = pack(values, last, sets[j * 3], sets[j * 3 + 1], sets[j * 3 + 2]);
        }
        if (count % 3 == 2) {
            // the last two values, padded with shift 1
            last = pack(values, last, sets[count - 2], sets[count - 1], 0);
        }
        values[++last] = UNLATCH;
        // A single leftover value is not packed; its character is written in ASCII instead.
        if (count % 3 == 1) {
            // the last character in ASCII after the unlatch, FNC1 as its ASCII codeword
            int ch = chars[start + length - 1];
            if (ch >= 128 && ch <= 255) {
                values[++last] = CodePadder.upperShift;
            }
            // 'A' gives 66, and character 193 gives the Upper Shift then 66.
            values[++last] = ch == PatternCompiler.TOKEN_FNC1 ? CodePadder.fnc1 : ch % 128 + 1;
        }
        values[0] = last;
        return values;
    }

    // three values as 1600 * c1 + 40 * c2 + c3 + 1, high byte first
    private static int pack(int[] values, int last, int c1, int c2, int c3) {
        // "AB " is 14, 15, 3: 22400 + 600 + 3 + 1 = 23004, written as 89 and 220.
        int packed = c1 * 1600 + c2 * 40 + c3 + 1;
        values[++last] = packed / 256;
        values[++last] = packed % 256;
        return last;
    }

    private static int toSetValues(int ch, int[] sets, int count) {
        if (ch == ' ') {
            sets[count++] = 3;
        } else if (ch >= '0' && ch <= '9') {
            // Digits map to 4-13, and capitals (next branch) to 14-39.
            sets[count++] = ch - 44;
        } else if (ch >= 'A' && ch <= 'Z') {
            sets[count++] = ch - 51;
        } else if (ch >= 0 && ch <= 31) {
            // Shift 1 (value 0), then the control character's own value.
            sets[count++] = 0;
            sets[count++] = ch;
        } else if (ch >= 33 && ch <= 47) {
            sets[count++] = 1;
            // Punctuation in shift 2 runs 0-14 here, then 15-21 and 22-26 below, with FNC1 at 27.
            sets[count++] = ch - 33;
        } else if (ch >= 58 && ch <= 64) {
            sets[count++] = 1;
            sets[count++] = ch - 43;
        } else if (ch >= 91 && ch <= 95) {
            sets[count++] = 1;
            sets[count++] = ch - 69;
        } else if (ch == PatternCompiler.TOKEN_FNC1) {
            sets[count++] = 1;
            sets[count++] = 27;
        } else if (ch >= 96 && ch <= 127) {
            // Shift 3 (value 2) holds 96-127 as 0-31.
            sets[count++] = 2;
            sets[count++] = ch - 96;
        }
        // A value that matches no branch adds nothing.
        return count;
    }
}
