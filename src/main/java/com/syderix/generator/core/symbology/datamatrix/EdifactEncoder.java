package com.syderix.generator.core.symbology.datamatrix;

/**
 * EDIFACT encodation (its caller latches it with 240): the six low bits of each character (32 to 94),
 * four in three codewords, closed by the unlatch value 31 and zero bits up to the codeword's end.
 * A reader takes a group that starts with two codewords or fewer left in the symbol as ASCII, so the
 * unlatch never ends a group shorter than three codewords: after whole groups the last one or two
 * characters follow the unlatch in ASCII. One character alone takes a group of two codewords; where
 * they end the symbol, Config writes it in ASCII instead.
 */
class EdifactEncoder {

    private static final int UNLATCH = 31;

    // values[0] holds the count of the codewords that follow it
    static int[] encode(int[] chars, int start, int length) {
        int edifact = length >= 4 && length % 4 < 2 ? length - length % 4 - 1 : length;
        int[] values = new int[length + 4];
        int count = 0;
        int buffer = 0;
        int bits = 0;
        for (int i = 0; i <= edifact; i++) {
            buffer = buffer << 6 | (i < edifact ? chars[start + i] & 63 : UNLATCH);
            bits += 6;
            while (bits >= 8) {
                bits -= 8;
                values[++count] = buffer >> bits & 255;
            }
            buffer &= (1 << bits) - 1;
        }
        if (bits > 0) {
            values[++count] = buffer << (8 - bits) & 255;
        }
        for (int i = edifact; i < length; i++) {
            values[++count] = chars[start + i] + 1;
        }
        values[0] = count;
        return values;
    }
}
