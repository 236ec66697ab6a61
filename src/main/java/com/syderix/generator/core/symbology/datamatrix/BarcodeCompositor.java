package com.syderix.generator.core.symbology.datamatrix;

import com.google.zxing.datamatrix.encoder.DefaultPlacement;

/**
 * The ECC200 symbol sizes and the placement of the codewords in the module grid, inside the finder
 * pattern (solid left and bottom edges, alternating top and right edges) of every data region.
 */
class BarcodeCompositor {
    static boolean fallThrough = false;

    // in the order of DataMatrix.F_*: rows, columns, rows and columns of a data region, data codewords,
    // check codewords, interleaved blocks
    static final int[][] SIZES = {
        {10, 10, 8, 8, 3, 5, 1}, {12, 12, 10, 10, 5, 7, 1}, {14, 14, 12, 12, 8, 10, 1},
        {16, 16, 14, 14, 12, 12, 1}, {18, 18, 16, 16, 18, 14, 1}, {20, 20, 18, 18, 22, 18, 1},
        {22, 22, 20, 20, 30, 20, 1}, {24, 24, 22, 22, 36, 24, 1}, {26, 26, 24, 24, 44, 28, 1},
        {32, 32, 14, 14, 62, 36, 1}, {36, 36, 16, 16, 86, 42, 1}, {40, 40, 18, 18, 114, 48, 1},
        {44, 44, 20, 20, 144, 56, 1}, {48, 48, 22, 22, 174, 68, 1}, {52, 52, 24, 24, 204, 84, 2},
        {64, 64, 14, 14, 280, 112, 2}, {72, 72, 16, 16, 368, 144, 4}, {80, 80, 18, 18, 456, 192, 4},
        {88, 88, 20, 20, 576, 224, 4}, {96, 96, 22, 22, 696, 272, 4}, {104, 104, 24, 24, 816, 336, 6},
        {120, 120, 18, 18, 1050, 408, 6}, {132, 132, 20, 20, 1304, 496, 8}, {144, 144, 22, 22, 1558, 620, 10},
        {8, 18, 6, 16, 5, 7, 1}, {8, 32, 6, 14, 10, 11, 1}, {12, 26, 10, 24, 16, 14, 1},
        {12, 36, 10, 16, 22, 18, 1}, {16, 36, 14, 16, 32, 24, 1}, {16, 48, 14, 22, 49, 28, 1}
    };
    private static final int SQUARE_SIZES = 24;

    /**
     * The size for count data codewords: format 0 (F_10X10) takes the smallest square that holds them,
     * any other format only itself; -1 when none holds them.
     */
    static int choose(int format, int count) {
        if (format == 0) {
            while (format < SQUARE_SIZES - 1 && SIZES[format][4] < count) {
                format++;
            }
        }
        return SIZES[format][4] >= count ? format : -1;
    }

    /** The module grid of the symbol, 1 for a dark module, from its data and check codewords. */
    static byte[][] place(int[] codewords, int format) {
        int[] size = SIZES[format];
        int regionRows = size[2];
        int regionColumns = size[3];
        char[] text = new char[codewords.length];
        for (int i = 0; i < text.length; i++) {
            text[i] = (char)codewords[i];
        }
        DefaultPlacement placement = new DefaultPlacement(new String(text),
            size[1] / (regionColumns + 2) * regionColumns, size[0] / (regionRows + 2) * regionRows);
        placement.place();

        byte[][] dark = new byte[size[0]][size[1]];
        for (int row = 0; row < size[0]; row++) {
            int y = row % (regionRows + 2);
            for (int column = 0; column < size[1]; column++) {
                int x = column % (regionColumns + 2);
                if (x == 0 || y == regionRows + 1) {
                    dark[row][column] = 1;
                } else if (y == 0) {
                    dark[row][column] = (byte)(x % 2 == 0 ? 1 : 0);
                } else if (x == regionColumns + 1) {
                    dark[row][column] = (byte)(y % 2 == 1 ? 1 : 0);
                } else {
                    dark[row][column] = (byte)(placement.getBit(column / (regionColumns + 2) * regionColumns + x - 1,
                        row / (regionRows + 2) * regionRows + y - 1) ? 1 : 0);
                }
            }
        }
        return dark;
    }
}
