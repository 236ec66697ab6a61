package com.syderix.engine.core.symbology.maxicode;

import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.Encoder;
import com.syderix.encoder.core.pattern.PatternCompiler;
import com.syderix.engine.core.model.BarModule;
import com.syderix.engine.core.symbology.Barcode;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR Code: the data in the version (1 to 40; 0 the smallest that holds it) at the error
 * correction level eccLevel (0 L, 1 M, 2 Q, 3 H) with the maskPattern (0 to 7; -1 the best);
 * in GS1 mode with FNC1 in first position. The data mode (dataMode) follows the data: numeric,
 * alphanumeric or byte. No human-readable text; a quiet zone all around. PDF417 (DataMatrixBarcode) and
 * Data Matrix (Config) extend it for the data 0-255, these and the module grid of matrix.
 */
public class MaxiCodeBarcode extends Barcode {

    public int dataMode;
    public int version;
    public int eccLevel;
    public int maskPattern;
    // the rows of modules, top row first; 1 for a dark module
    protected byte[][] matrix;

    public MaxiCodeBarcode() {
        this.symbology = 103;
        this.optionalCheck = false;
    }

    protected boolean isValidCode(int code) {
        return code >= 0 && code <= 255;
    }

    // the data characters (GS for an FNC1 separator), or null when they do not fit the settings
    public int[] toCodeValues(PatternCompiler compiler) {
        int[] tokens = prepareData(compiler.getPart(true));
        // FNC1 becomes GS (29), and other tokens from TOKEN_BASE up are dropped, so count never
        // exceeds tokens.length.
        int[] data = new int[tokens.length];
        int count = 0;
        for (int i = 0; i < tokens.length; i++) {
            if (tokens[i] == PatternCompiler.TOKEN_FNC1) {
                data[count++] = 29;
            } else if (tokens[i] < PatternCompiler.TOKEN_BASE) {
                data[count++] = tokens[i];
            }
        }
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        // ISO-8859-1 gives each value from 0 to 255 a single byte.
        hints.put(EncodeHintType.CHARACTER_SET, "ISO-8859-1");
        hints.put(EncodeHintType.GS1_FORMAT, compiler.getOptions().isGs1Mode());
        // Version 0 leaves the size to the encoder.
        if (this.version > 0) {
            hints.put(EncodeHintType.QR_VERSION, this.version);
        }
        // A negative mask lets the encoder choose.
        if (this.maskPattern >= 0) {
            hints.put(EncodeHintType.QR_MASK_PATTERN, this.maskPattern);
        }
        try {
            // An eccLevel outside 0 to 3 fails in values() and is caught below.
            this.matrix = Encoder.encode(new String(data, 0, count),
                ErrorCorrectionLevel.values()[this.eccLevel], hints).getMatrix().getArray();
        } catch (Exception e) {
            // Any failure, including data too long for the version, returns null and leaves matrix
            // as it was.
            return null;
        }
        return data;
    }

    public BarModule[][] encodeMatrix(int[] data) {
        // Reads the matrix of the last successful toCodeValues call, and needs at least one row.
        BarModule[][] grid = new BarModule[this.matrix.length][this.matrix[0].length];
        for (int row = 0; row < grid.length; row++) {
            for (int column = 0; column < grid[row].length; column++) {
                grid[row][column] = new BarModule();
                // A dark module (1) becomes type 0, as bars do elsewhere.
                grid[row][column].setType(this.matrix[row][column] == 1 ? 0 : 1);
            }
        }
        return grid;
    }

    public int resolveQuietZone(int option) {
        // The quiet zone is always 1, whatever option asks for.
        return 1;
    }

    public boolean resolveShowContent(boolean showText) {
        return false;
    }

    public float getHeightRatio() {
        // Square modules.
        return 1.0f;
    }
}
