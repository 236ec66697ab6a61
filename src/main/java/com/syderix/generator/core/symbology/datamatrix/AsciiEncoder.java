package com.syderix.generator.core.symbology.datamatrix;

import com.syderix.encoder.core.pattern.Symbol;

// PLACEHOLDER: completed by the 2D issue
class AsciiEncoder {
    static int[] encode(int[] chars, int start, int length, Symbol symbol) {
        return new int[] {0};
    }
}
