package com.syderix.generator.core.symbology.datamatrix;

/**
 * Base 256 encodation (its caller latches it with 231): a length field (one codeword up to 249 bytes,
 * else two), then the bytes; every codeword after the latch goes through the 255-state randomizer.
 */
class Base256Encoder {

    // values[0] holds the count of the codewords that follow it; position is the latch's (from 1)
    static int[] encode(int[] chars, int start, int length, int position) {
        int[] values = new int[length + 3];
        int count = 0;
        if (length > 249) {
            values[++count] = length / 250 + 249;
        }
        values[++count] = length % 250;
        for (int i = start; i < start + length; i++) {
            values[++count] = chars[i];
        }
        for (int k = 1; k <= count; k++) {
            int randomized = values[k] + 149 * (position + k) % 255 + 1;
            values[k] = randomized <= 255 ? randomized : randomized - 256;
        }
        values[0] = count;
        return values;
    }
}
