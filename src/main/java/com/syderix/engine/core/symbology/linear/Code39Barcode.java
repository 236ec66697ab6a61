package com.syderix.engine.core.symbology.linear;

import com.syderix.encoder.core.pattern.PatternCompiler;
import com.syderix.engine.core.model.BarModule;
import com.syderix.engine.core.model.BarcodeText;
import com.syderix.engine.core.symbology.Barcode;
import com.syderix.engine.core.symbology.text.CharCodes;

/**
 * Code 39 (3) and Code 39 full ASCII (4): nine elements per character, three of them wide (N), between
 * start and stop characters (*), with an inter-character gap (I). Full ASCII writes each character outside
 * the 43 of Code 39 as a pair. The mod 43 check character is optional.
 */
public class Code39Barcode extends Barcode {
    // the 43 characters in the order of their values
    static final String CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%";
    // the element widths of each character of CHARS: 1 narrow, w wide
    private static final String[] CHAR_WIDTHS = {
        "111ww1w11", "w11w1111w", "11ww1111w", "w1ww11111", "111ww111w", "w11ww1111", "11www1111", "111w11w1w",
        "w11w11w11", "11ww11w11", "w1111w11w", "11w11w11w", "w1w11w111", "1111ww11w", "w111ww111", "11w1ww111",
        "11111ww1w", "w1111ww11", "11w11ww11", "1111www11", "w111111ww", "11w1111ww", "w1w1111w1", "1111w11ww",
        "w111w11w1", "11w1w11w1", "111111www", "w11111ww1", "11w111ww1", "1111w1ww1", "ww111111w", "1ww11111w",
        "www111111", "1w11w111w", "ww11w1111", "1ww1w1111", "1w1111w1w", "ww1111w11", "1ww111w11", "1w1w1w111",
        "1w1w111w1", "1w111w1w1", "111w1w1w1"
    };
    /**
     * The start and stop characters share one pattern, drawn at both ends.
     */
    private static final String START_STOP_WIDTHS = "1w11w1w11";
    /**
     * Tells toModules where each character starts with a bar and where the gaps go.
     */
    private static final int CHAR_ELEMENTS = 9;

    public Code39Barcode() {
        this.symbology = 3;
    }

    protected boolean isValidCode(int code) {
        // Full ASCII accepts every code from 0 to 127; otherwise only the 43 characters of CHARS
        // are accepted.
        return this.symbology == 4 ? code >= 0 && code < 128 : CHARS.indexOf(code) >= 0;
    }

    public int[] toCodeValues(PatternCompiler compiler) {
        // Values are indexes into CHARS, which createBars uses to index CHAR_WIDTHS.
        return values(compiler.getPart(true));
    }

    // the check character: the sum of the values mod 43
    public int[] addCheck(int[] data) {
        int sum = 0;
        for (int i = 0; i < data.length; i++) {
            // Sums values, not character codes: for "A1" the values are 10 and 1, the sum is 11,
            // and the check is 'B'.
            sum += data[i];
        }
        return CharCodes.appendCheck(data, sum % 43);
    }

    public BarModule[] createBars(int[] data) {
        StringBuffer widths = new StringBuffer(START_STOP_WIDTHS);
        for (int i = 0; i < data.length; i++) {
            // Here data are values from 0 to 42, not characters.
            widths.append(CHAR_WIDTHS[data[i]]);
        }
        widths.append(START_STOP_WIDTHS);
        return Code25Barcode.toModules(widths.toString(), this.wideRatio, CHAR_ELEMENTS);
    }

    // the data, its check character when drawn, and the start and stop characters when shown
    public BarcodeText[] createTexts(int[] data, boolean withCheck) {
        BarcodeText[] texts = {new BarcodeText()};
        // Here data are characters, so the check is computed from values(data).
        String text = CharCodes.toText(data);
        if (withCheck && this.checkInText) {
            int[] values = addCheck(values(data));
            text += CHARS.charAt(values[values.length - 1]);
        }
        texts[0].text = this.showStartStop ? "*" + text + "*" : text;
        texts[0].style = this.textStyle;
        return texts;
    }

    // the values of the characters: their place in CHARS, after the full ASCII pairs when full ASCII
    private int[] values(int[] data) {
        StringBuffer chars = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            // In full ASCII each character becomes one or two Code 39 characters, so the values
            // can outnumber the input.
            chars.append(this.symbology == 4 ? fullAscii(data[i]) : String.valueOf((char)data[i]));
        }
        int[] values = CharCodes.toCodes(chars.toString());
        for (int i = 0; i < values.length; i++) {
            // For codes 0 to 127, fullAscii yields only characters of CHARS, so indexOf finds each
            // one.
            values[i] = CHARS.indexOf(values[i]);
        }
        return values;
    }

    /** The Code 39 characters of an ASCII character in full ASCII: itself, or a shift ($ % / +) and a letter. */
    static String fullAscii(int c) {
        if (c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c == ' ' || c == '-' || c == '.') {
            return String.valueOf((char)c);
        }
        if (c == 0) {
            return "%U";
        }
        if (c < 27) {
            // 1 to 26 become $A to $Z; for example, 13 gives $M.
            return "$" + (char)('A' + c - 1);
        }
        if (c < 32) {
            // 27 to 31 become %A to %E.
            return "%" + (char)('A' + c - 27);
        }
        if (c < '0') {
            // '!' to ',' become /A to /L; '/' becomes /O. Space, '-' and '.' were returned above.
            return c == '/' ? "/O" : "/" + (char)('A' + c - '!');
        }
        if (c == ':') {
            return "/Z";
        }
        if (c < '@') {
            // ';' to '?' become %F to %J.
            return "%" + (char)('F' + c - ';');
        }
        if (c == '@') {
            return "%V";
        }
        if (c < '`') {
            // '[' to '_' become %K to %O.
            return "%" + (char)('K' + c - '[');
        }
        if (c == '`') {
            return "%W";
        }
        if (c <= 'z') {
            // 'a' to 'z' become +A to +Z.
            return "+" + (char)('A' + c - 'a');
        }
        // '{' to 127 become %P to %T; codes above 127 would run past T.
        return "%" + (char)('P' + c - '{');
    }
}
