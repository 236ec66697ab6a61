package com.syderix.engine.core.symbology.text;

import com.syderix.encoder.core.pattern.PatternCompiler;
import com.syderix.engine.core.model.BarcodeText;
import com.syderix.engine.core.symbology.ean.Ean13Barcode;

import java.util.Arrays;

/**
 * ISBN (Bookland EAN-13): 978 and the nine digit book number, optionally followed by its ISBN-10 check
 * character (0-9 or X), which must then be right and is not drawn. The caption "ISBN" and the ten character
 * ISBN stand above the symbol while showCaption holds.
 */
public class TextBarcode extends Ean13Barcode {

    public boolean showCaption = true;
    // the EAN-13 digits before and after the number, and the number's length
    protected String prefix = "978";
    protected String suffix = "";
    protected int numberLength = 9;

    public TextBarcode() {
        this.symbology = 13;
    }

    protected boolean isValidCode(int code) {
        // 'X' stands for an ISBN-10 check value of 10.
        return super.isValidCode(code) || code == 'X';
    }

    protected int[] normalize(int[] data) {
        // Accepted are exactly numberLength digits, or one more when that extra character equals
        // numberCheck. Anything else returns null.
        if (data.length != numberLength && (data.length != numberLength + 1 || data[numberLength] != numberCheck(data))) {
            return null;
        }
        // The given check character is dropped: "0306406152" becomes "978030640615" before the
        // EAN-13 normalisation.
        return super.normalize(CharCodes.toCodes(prefix + CharCodes.toText(Arrays.copyOf(data, numberLength)) + suffix));
    }

    // mod 11 with weights from the length plus one down to 2; 10 is X
    protected int numberCheck(int[] number) {
        int sum = 0;
        for (int i = 0; i < numberLength; i++) {
            // For nine digits the weights run from 10 down to 2.
            sum += (number[i] - '0') * (numberLength + 1 - i);
        }
        // A remainder of 0 gives 0, and a remainder of 1 gives 10, written X. For 030640615 the
        // sum is 130, 130 mod 11 = 9, so the check is 2.
        int check = (11 - sum % 11) % 11;
        return check == 10 ? 'X' : '0' + check;
    }

    public BarcodeText[] createTexts(int[] data, boolean withCheck) {
        BarcodeText[] texts = super.createTexts(data, withCheck);
        if (!showCaption) {
            return texts;
        }
        // The caption goes last, after the EAN-13 texts.
        texts = Arrays.copyOf(texts, texts.length + 1);
        texts[texts.length - 1] = new BarcodeText();
        // The caption is rebuilt from the data without control codes. It therefore shows the check
        // character whether or not the data carried one.
        texts[texts.length - 1].text = caption(normalize(PatternCompiler.stripControlCodes(data)));
        texts[texts.length - 1].style = BarcodeText.STYLE_CAPTION;
        return texts;
    }

    /** The caption of the EAN-13 data digits (without check): the number with its own check character. */
    protected String caption(int[] digits) {
        // Skips the prefix digits and takes just the number's digits.
        int[] number = Arrays.copyOfRange(digits, prefix.length(), prefix.length() + numberLength);
        return "ISBN " + CharCodes.toText(number) + (char)numberCheck(number);
    }
}
