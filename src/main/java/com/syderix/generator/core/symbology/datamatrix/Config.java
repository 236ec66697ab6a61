package com.syderix.generator.core.symbology.datamatrix;

import com.syderix.encoder.core.pattern.PatternCompiler;
import com.syderix.engine.core.model.BarModule;
import com.syderix.engine.core.symbology.maxicode.MaxiCodeBarcode;

/**
 * Data Matrix ECC200: the data codewords of the high-level encoder in the dataMode, padded to
 * the symbolSize (0: the smallest square that holds them), the Reed-Solomon check words, and the
 * module grid. No human-readable text; a quiet zone all around.
 */
public class Config extends MaxiCodeBarcode {

    public int symbolSize;
    // the size drawn, one of DataMatrix.F_*
    private int format;

    public Config() {
        this.symbology = 102;
    }

    // a forced X12 (4) or EDIFACT (5) mode holds only its own characters
    protected boolean isValidCode(int code) {
        // Outside these two modes, the parent's character check applies.
        return this.dataMode == 4 ? HighLevelEncoder.isX12Char(code)
            : this.dataMode == 5 ? HighLevelEncoder.isEdifactChar(code) : super.isValidCode(code);
    }

    // the padded data codewords, or null when no size holds them
    public int[] toCodeValues(PatternCompiler compiler) {
        HighLevelEncoder encoder = new HighLevelEncoder();
        encoder.targetMode = this.dataMode;
        encoder.encode(compiler);
        int count = encoder.getCodewordCount();
        // The chosen format is kept for addCheck and encodeMatrix, so this method must run before
        // them.
        this.format = BarcodeCompositor.choose(this.symbolSize, count);
        // Empty data, or data that no size holds, gives null.
        if (count == 0 || this.format < 0) {
            return null;
        }
        int[] chars = compiler.getPart(true);
        // a reader takes the symbol's last two codewords as ASCII: one EDIFACT character there goes in ASCII
        if (this.dataMode == 5 && chars.length == 1 && count == BarcodeCompositor.SIZES[this.format][4]) {
            // The count drops by one and its new last codeword becomes the character's ASCII value
            // plus one, leaving the final place to padding.
            count--;
            encoder.getCodewords()[count - 1] = chars[0] + 1;
        }
        int[] data = new int[count];
        System.arraycopy(encoder.getCodewords(), 0, data, 0, count);
        // The data is padded to column 4 of the chosen size row, the same length the count was
        // compared with above.
        return new CodePadder().padBuffer(data, BarcodeCompositor.SIZES[this.format][4]);
    }

    // the check words, interleaved with the data in blocks
    public int[] addCheck(int[] data) {
        int[] size = BarcodeCompositor.SIZES[this.format];
        // Columns 5 and 6 of the same size row drive the interleaving.
        return new CodePadder().interleave(data, size[5], size[6]);
    }

    public BarModule[][] encodeMatrix(int[] data) {
        // The placed matrix must be set before the parent's encodeMatrix is called.
        this.matrix = BarcodeCompositor.place(data, this.format);
        return super.encodeMatrix(data);
    }
}
