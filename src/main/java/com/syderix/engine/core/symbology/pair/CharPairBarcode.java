package com.syderix.engine.core.symbology.pair;

import com.syderix.engine.core.model.BarModule;
import com.syderix.engine.core.symbology.Barcode;
import com.syderix.engine.core.symbology.linear.Code25Barcode;

/**
 * Codabar: the data (digits and - $ : / . +) between a start and a stop character A to D; seven elements
 * per character, two or three of them wide (N), a narrow gap between characters.
 */
public class CharPairBarcode extends Barcode {
    private static final String CHARS = "0123456789-$:/.+ABCD";
    // the element widths of each character of CHARS: 1 narrow, w wide
    private static final String[] CHAR_WIDTHS = {
        "11111ww", "1111ww1", "111w11w", "ww11111", "11w11w1", "w1111w1", "1w1111w", "1w11w11", "1ww1111", "w11w111",
        "111ww11", "11ww111", "w111w1w", "w1w111w", "w1w1w11", "11w1w1w", "11ww1w1", "1w1w11w", "111w1ww", "111www1"
    };
    /**
     * Indexes 16 to 19 of CHARS are the start and stop characters A to D, which data may not
     * contain.
     */
    private static final int START_STOP_BASE = 16;

    private char startChar = 'A';
    private char endChar = 'A';

    /**
     * Not checked here; a character outside CHARS makes createBars throw.
     */
    public void setStartChar(char startChar) {
        this.startChar = startChar;
    }

    public void setEndChar(char endChar) {
        this.endChar = endChar;
    }

    public CharPairBarcode() {
        this.symbology = 0;
    }

    protected boolean isValidCode(int code) {
        int index = CHARS.indexOf(code);
        return index >= 0 && index < START_STOP_BASE;
    }

    public BarModule[] createBars(int[] data) {
        StringBuffer widths = new StringBuffer(CHAR_WIDTHS[CHARS.indexOf(this.startChar)]);
        for (int i = 0; i < data.length; i++) {
            widths.append(CHAR_WIDTHS[CHARS.indexOf(data[i])]);
        }
        widths.append(CHAR_WIDTHS[CHARS.indexOf(this.endChar)]);
        // Seven elements per character, each with a gap after it except the last.
        return Code25Barcode.toModules(widths.toString(), this.wideRatio, 7);
    }
}
