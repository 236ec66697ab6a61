package com.syderix.engine.core.symbology.text;

import com.syderix.engine.core.model.BarcodeText;
import com.syderix.engine.core.symbology.linear.Interleaved25Barcode;

/**
 * Interleaved 2 of 5 of a fixed length with its check digit always drawn: ITF-14 (43: 13 digits, GS1 mod 10
 * with weights 3 and 1, bearer bars), Deutsche Post Identcode (44: 11 digits) and Leitcode (45: 13 digits),
 * both mod 10 with weights 4 and 9. The readable text is grouped as each prints it.
 */
public class SpacedBarcode extends Interleaved25Barcode {
    // the readable text of each variant: # a digit, other characters as they stand
    private static final String[] TEXT_LAYOUTS = {"# ## ##### ##### #", "##.### ###.### #", "#####.###.###.## #"};

    /** Selects the variant by its symbology id. */
    public void setSymbology(int symbology) {
        this.symbology = symbology;
    }

    public SpacedBarcode() {
        this.symbology = 43;
        this.optionalCheck = false;
    }

    public int[] prepareData(int[] data) {
        int[] digits = super.prepareData(data);
        // Any other digit count returns null. The Identcode needs 11 digits; ITF-14 and Leitcode
        // need 13.
        return digits.length == (this.symbology == 44 ? 11 : 13) ? digits : null;
    }

    public int[] addCheck(int[] data) {
        // Only 43 uses weights 3 and 1; 44 and 45 share weights 4 and 9.
        int check = this.symbology == 43 ? checkDigit(data, 3, 1) : checkDigit(data, 4, 9);
        return CharCodes.appendCheck(data, check);
    }

    public BarcodeText[] createTexts(int[] data, boolean withCheck) {
        // Always asks for the check digit, whatever withCheck says.
        BarcodeText[] texts = super.createTexts(data, true);
        // Only symbologies 43 to 45 have a layout. Each layout has one # per digit including the
        // check: 14, 12 and 14.
        String layout = TEXT_LAYOUTS[this.symbology - 43];
        StringBuffer text = new StringBuffer();
        for (int i = 0, digit = 0; i < layout.length(); i++) {
            // The digits are consumed in order, with the layout's other characters inserted
            // between them.
            text.append(layout.charAt(i) == '#' ? texts[0].text.charAt(digit++) : layout.charAt(i));
        }
        texts[0].text = text.toString();
        return texts;
    }

    /** ITF-14's bearer bars: a frame in the bar colour. */
    public int resolveBearerBars(int option) {
        // The option is ignored.
        return this.symbology == 43 ? 1 : 0;
    }
}
