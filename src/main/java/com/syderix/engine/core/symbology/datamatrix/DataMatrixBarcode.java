package com.syderix.engine.core.symbology.datamatrix;

import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.PDF417;
import com.syderix.encoder.core.pattern.PatternCompiler;
import com.syderix.engine.core.symbology.maxicode.MaxiCodeBarcode;

import java.util.Arrays;

/**
 * PDF417: the data in the compaction dataMode (0 auto, 1 text, 2 byte, 3 numeric) at the error
 * correction level eccLevel (0 to 8), in dataColumns, each row rowHeight modules high;
 * compactMode draws the compact (truncated) form. No human-readable text; a quiet zone all around.
 */
public class DataMatrixBarcode extends MaxiCodeBarcode {

    public int rowHeight;
    public int dataColumns;
    public boolean compactMode;

    public DataMatrixBarcode() {
        this.symbology = 101;
    }

    // the data characters, or null when they do not fit the settings
    public int[] toCodeValues(PatternCompiler compiler) {
        int[] data = prepareData(compiler.getPart(true));
        PDF417 encoder = new PDF417(this.compactMode);
        // dataMode indexes Compaction.values() directly and must lie in 0 to 3; this line is
        // outside the try, so another value throws instead of giving null.
        encoder.setCompaction(Compaction.values()[this.dataMode]);
        // Equal minimum and maximum columns fix the column count; rows may range from 3 to 90.
        encoder.setDimensions(this.dataColumns, this.dataColumns, 90, 3);
        try {
            // The ints are read as code points; any failure of the encoder, such as too much data
            // for the settings, gives null.
            encoder.generateBarcodeLogic(new String(data, 0, data.length), this.eccLevel);
        } catch (Exception e) {
            return null;
        }
        // ZXing keeps the rows bottom up and the compact form's rows padded on the right
        byte[][] rows = encoder.getBarcodeMatrix().getMatrix();
        // The width is one past the rightmost dark cell over all rows, e.g. rows ending dark at 40
        // and 37 give 41; each scan starts at the current width.
        int width = 0;
        for (int row = 0; row < rows.length; row++) {
            for (int column = width; column < rows[row].length; column++) {
                if (rows[row][column] == 1) {
                    width = column + 1;
                }
            }
        }
        this.matrix = new byte[rows.length][];
        for (int row = 0; row < rows.length; row++) {
            // Row 0 becomes the top row, and every row is cut to the common width.
            this.matrix[row] = Arrays.copyOf(rows[rows.length - 1 - row], width);
        }
        return data;
    }

    public float getHeightRatio() {
        // rowHeight is the module height in module widths.
        return this.rowHeight;
    }
}
