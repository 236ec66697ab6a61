package com.syderix.engine.core.symbology.linear;

import com.syderix.engine.core.model.BarModule;
import com.syderix.engine.core.model.BarcodeText;

/**
 * Interleaved 2 of 5: digit pairs, the first digit in five bars and the second in the five spaces between
 * them, two of each five wide (N); start narrow bar, space, bar, space; stop wide bar, narrow space, bar.
 * The check digit of Code 2 of 5 is optional. An odd count of digits (with the check digit when drawn)
 * takes a leading zero.
 */
public class Interleaved25Barcode extends Code25Barcode {

    public Interleaved25Barcode() {
        this.symbology = 31;
    }

    public BarModule[] createBars(int[] data) {
        int offset = data.length % 2;
        // Narrow bar, space, bar, space; bars stay at even indexes.
        StringBuffer pattern = new StringBuffer("1111");
        // With an odd count, d starts at -1, so the first pair puts a 0 in the bars and data[0] in
        // the spaces.
        for (int d = -offset; d < data.length; d += 2) {
            String bars = DIGIT_WIDTHS[d < 0 ? 0 : data[d] - '0'];
            String spaces = DIGIT_WIDTHS[data[d + 1] - '0'];
            for (int i = 0; i < 5; i++) {
                pattern.append(bars.charAt(i)).append(spaces.charAt(i));
            }
        }
        pattern.append("w11");
        return toModules(pattern.toString(), this.wideRatio, 0);
    }

    public BarcodeText[] createTexts(int[] data, boolean withCheck) {
        BarcodeText[] texts = super.createTexts(data, withCheck);
        // The zero is shown when the drawn digits (data plus the check digit when withCheck) are
        // odd in count, matching the padding in createBars.
        if ((data.length + (withCheck ? 1 : 0)) % 2 == 1) {
            texts[0].text = "0" + texts[0].text;
        }
        return texts;
    }
}
