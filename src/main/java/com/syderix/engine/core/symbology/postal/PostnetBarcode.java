package com.syderix.engine.core.symbology.postal;

import com.syderix.engine.core.model.BarModule;
import com.syderix.engine.core.symbology.Barcode;
import com.syderix.engine.core.symbology.text.CharCodes;

/**
 * USPS POSTNET: a frame bar, five bars per digit (two tall, three short), the check digit, a frame bar.
 * Tall bars take the full height; short ones the height ratio, standing on the same line.
 */
public class PostnetBarcode extends Barcode {
    // the bars of each digit, true for a tall bar
    private static final boolean[][] DIGIT_BARS = {
        {true, true, false, false, false},
        {false, false, false, true, true},
        {false, false, true, false, true},
        {false, false, true, true, false},
        {false, true, false, false, true},
        {false, true, false, true, false},
        {false, true, true, false, false},
        {true, false, false, false, true},
        {true, false, false, true, false},
        {true, false, true, false, false}
    };
    private static final int BARS_PER_DIGIT = 5;

    public PostnetBarcode() {
        this.symbology = 37;
        this.optionalCheck = false;
    }

    protected boolean isValidCode(int code) {
        // Only digits pass here. addCheck and createBars rely on that when they subtract '0' to
        // sum the digits and index the bar table.
        return code >= '0' && code <= '9';
    }

    // the check digit brings the sum of the digits to a multiple of ten
    public int[] addCheck(int[] data) {
        int sum = 0;
        for (int i = 0; i < data.length; i++) {
            sum += data[i] - '0';
        }
        // The outer modulo turns 10 into 0. Digits summing to 26 take a check of 4, and digits
        // summing to 30 take 0.
        return CharCodes.appendCheck(data, '0' + (10 - sum % 10) % 10);
    }

    public BarModule[] createBars(int[] data) {
        // Every bar but the first has a space before it. Six digits give 32 bars and 31 spaces, so
        // 63 modules.
        BarModule[] bars = new BarModule[2 * (data.length * BARS_PER_DIGIT + 2) - 1];
        int position = addBar(bars, 0, true);
        for (int i = 0; i < data.length; i++) {
            for (int bar = 0; bar < BARS_PER_DIGIT; bar++) {
                position = addBar(bars, position, isTall(data[i] - '0', bar));
            }
        }
        addBar(bars, position, true);
        return bars;
    }

    protected boolean isTall(int digit, int bar) {
        return DIGIT_BARS[digit][bar];
    }

    // a space (but before the first bar), then the bar
    private int addBar(BarModule[] bars, int position, boolean tall) {
        // No space goes before the first bar, which is why the array holds one module fewer than
        // twice the bars.
        if (position > 0) {
            bars[position] = new BarModule();
            bars[position].setType(1);
            position++;
        }
        bars[position] = new BarModule();
        bars[position].setHeight(tall ? 1.0f : this.shortBarRatio);
        return position + 1;
    }

    public int getRenderMode() {
        // Mode 1 makes the bars stand on the bottom line, so short and tall bars share a baseline.
        return 1;
    }
}
