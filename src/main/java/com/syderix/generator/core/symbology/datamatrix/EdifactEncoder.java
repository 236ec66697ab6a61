package com.syderix.generator.core.symbology.datamatrix;

// PLACEHOLDER: completed by the 2D issue
class EdifactEncoder {
    static int[] encode(int[] chars, int start, int length) {
        return new int[] {0};
    }
}
