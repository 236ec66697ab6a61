package com.syderix.engine.core.symbology.datamatrix;

import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.PDF417;
import com.syderix.encoder.core.pattern.PatternCompiler;
import com.syderix.engine.core.model.BarModule;
import com.syderix.engine.core.symbology.Barcode;

/**
 * PDF417: the data in the compaction moduleStyle (0 auto, 1 text, 2 byte, 3 numeric) at the error
 * correction level wideBarRatio (0 to 8), in spacingPixels data columns, each row dotSize modules high;
 * compactMode draws the compact (truncated) form. No human-readable text; a quiet zone all around.
 */
public class DataMatrixBarcode extends Barcode {

    public int moduleStyle;
    public int wideBarRatio;
    public int dotSize;
    public int spacingPixels;
    public boolean compactMode;
    // the rows of modules, top row first; 1 for a dark module
    private byte[][] matrix;

    public DataMatrixBarcode() {
        this.symbology = 101;
        this.autoChecksum = false;
    }

    protected boolean isValidCode(int code) {
        return code >= 0 && code <= 255;
    }

    // the data characters, or null when they do not fit the settings
    public int[] extractBits(PatternCompiler compiler) {
        int[] data = prepareData(compiler.getPart(true));
        PDF417 encoder = new PDF417(this.compactMode);
        encoder.setCompaction(Compaction.values()[this.moduleStyle]);
        encoder.setDimensions(this.spacingPixels, this.spacingPixels, 90, 3);
        try {
            encoder.generateBarcodeLogic(new String(data, 0, data.length), this.wideBarRatio);
        } catch (Exception e) {
            return null;
        }
        this.matrix = encoder.getBarcodeMatrix().getMatrix();
        return data;
    }

    // ZXing keeps the rows bottom up and the compact form's rows padded on the right
    public BarModule[][] encodeMatrix(int[] data) {
        int width = 0;
        for (int row = 0; row < this.matrix.length; row++) {
            for (int column = width; column < this.matrix[row].length; column++) {
                if (this.matrix[row][column] == 1) {
                    width = column + 1;
                }
            }
        }
        BarModule[][] grid = new BarModule[this.matrix.length][width];
        for (int row = 0; row < grid.length; row++) {
            for (int column = 0; column < width; column++) {
                grid[row][column] = new BarModule();
                grid[row][column].setType(this.matrix[grid.length - 1 - row][column] == 1 ? 0 : 1);
            }
        }
        return grid;
    }

    public int resolveHorizontalAlign(int option) {
        return 1;
    }

    public boolean resolveShowContent(boolean showText) {
        return false;
    }

    public float getHeightRatio() {
        return this.dotSize;
    }
}
