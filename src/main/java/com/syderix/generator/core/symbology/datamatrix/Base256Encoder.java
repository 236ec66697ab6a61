package com.syderix.generator.core.symbology.datamatrix;

// PLACEHOLDER: completed by the 2D issue
class Base256Encoder {
    static int[] encode(int[] chars, int start, int length, int position) {
        return new int[] {0};
    }
}
