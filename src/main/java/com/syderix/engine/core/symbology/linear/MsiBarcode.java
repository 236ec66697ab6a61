package com.syderix.engine.core.symbology.linear;

import com.syderix.engine.core.model.BarModule;
import com.syderix.engine.core.symbology.text.CharCodes;

/**
 * MSI (Modified Plessey): each digit as four bits, most significant first, a 1 a two-module bar and a
 * one-module space, a 0 the reverse; start bit 1, stop bar, two-module space, bar. Its mod 10 check digit
 * is always drawn. Digits only, as Code 2 of 5, whose data handling and text it shares.
 */
public class MsiBarcode extends Code25Barcode {

    public MsiBarcode() {
        this.symbology = 32;
        this.optionalCheck = false;
    }

    // mod 10: from the rightmost digit every other digit doubled, the digits of the products added
    public int[] addCheck(int[] data) {
        int sum = 0;
        for (int i = 0; i < data.length; i++) {
            // Example: for 1 2 3 the terms are 3*2 = 6, then 2, then 1*2 = 2; the sum is 10 and
            // the check is '0'. A product of 18 adds 1 + 8.
            int value = (data[data.length - 1 - i] - '0') * (i % 2 == 0 ? 2 : 1);
            sum += value / 10 + value % 10;
        }
        return CharCodes.appendCheck(data, '0' + (10 - sum % 10) % 10);
    }

    public BarModule[] createBars(int[] data) {
        // The start bit is a two-module bar and a one-module space.
        StringBuffer widths = new StringBuffer("21");
        for (int d = 0; d < data.length; d++) {
            for (int bit = 3; bit >= 0; bit--) {
                // Bits go most significant first; every bit adds a bar and a space, so the types
                // stay in step.
                widths.append(((data[d] - '0') >> bit & 1) == 1 ? "21" : "12");
            }
        }
        widths.append("121");
        // The wide ratio 2.0f matters only for 'w', which this pattern never contains.
        return toModules(widths.toString(), 2.0f, 0);
    }
}
