package com.syderix.engine.core.symbology.ean;

import com.syderix.encoder.core.pattern.PatternCompiler;
import com.syderix.engine.core.model.BarModule;
import com.syderix.engine.core.model.BarcodeText;
import com.syderix.engine.core.symbology.Barcode;
import com.syderix.engine.core.symbology.linear.Code25Barcode;
import com.syderix.engine.core.symbology.text.CharCodes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The EAN/UPC family: digits of the L, G and R sets between guard bars, and a mod-10 check digit that is
 * always drawn. Guard bars take the full height; data bars are shorter by the text ratio, their digits
 * under them, a digit outside the guards where the standard puts one. The 2 or 5 digit add-on (ids of the
 * +2 and +5 variants) stands right of the symbol, its digits above it.
 */
public abstract class EanUpcBarcode extends Barcode {
    // the widths of each digit's four elements in the L set, space first; R draws them bar first, G reversed
    private static final String[] DIGIT_WIDTHS = {
        "3211", "2221", "2122", "1411", "1132", "1231", "1114", "1312", "1213", "3112"
    };
    // the sets of a 5 digit add-on by its checksum
    private static final String[] ADD_ON_SETS = {
        "GGLLL", "GLGLL", "GLLGL", "GLLLG", "LGGLL", "LLGGL", "LLLGG", "LGLGL", "LGLLG", "LLGLG"
    };
    // the sets of a 2 digit add-on by its value mod 4
    private static final String[] SHORT_ADD_ON_SETS = {"LL", "LG", "GL", "GG"};
    // a light cell outside the guards that a readable digit sits under, in modules
    private static final String OUTSIDE_CELL = "7";

    // data digits without the check digit
    protected int dataLength;
    // readable digits left of the left guard and right of the right guard
    protected int leadDigits = 0;
    protected int trailDigits = 0;
    // bar digits at each end that run as long as the guards (UPC-A)
    protected int fullDigits = 0;

    protected EanUpcBarcode() {
        // The check digit is always added, whatever the renderer asks.
        this.optionalCheck = false;
    }

    protected boolean isValidCode(int code) {
        return code >= '0' && code <= '9';
    }

    // the main data must normalize; the add-on must have the variant's length
    public int[] prepareData(int[] data) {
        int split = 0;
        // The main part runs up to the first value from GROUP_BASE up; one separator token
        // follows, then the add-on.
        while (split < data.length && data[split] < PatternCompiler.GROUP_BASE) {
            split++;
        }
        // E.g. 15 tokens with the separator at 12 leave an add-on of 2; with no separator the
        // add-on length is 0.
        int addOn = split < data.length ? data.length - split - 1 : 0;
        // The main part is normalized only to check it; the returned array keeps the separator and
        // the add-on.
        if (addOn != addOnLength() || !isDigits(data, split + 1, data.length)
                || normalize(PatternCompiler.stripControlCodes(Arrays.copyOf(data, split))) == null) {
            return null;
        }
        return PatternCompiler.stripControlCodes(data);
    }

    public int[] toCodeValues(PatternCompiler compiler) {
        return normalize(PatternCompiler.stripControlCodes(compiler.getPart(true)));
    }

    /**
     * The data digits without the check digit, or null for a wrong length, a non-digit, or a supplied
     * check digit that differs from the computed one.
     */
    protected int[] normalize(int[] data) {
        // E.g. with dataLength 12 only 12 digits, or 13 with a check digit, are taken.
        if ((data.length != dataLength && data.length != dataLength + 1) || !isDigits(data, 0, data.length)) {
            return null;
        }
        int[] digits = Arrays.copyOf(data, dataLength);
        // A supplied check digit is dropped once it matches, so addCheck always appends a computed
        // one.
        return data.length == dataLength || data[dataLength] == checkDigit(digits) ? digits : null;
    }

    // weights 3 and 1 alternate from the rightmost digit; the check brings the sum to a multiple of ten
    protected int checkDigit(int[] digits) {
        return Code25Barcode.checkDigit(digits, 3, 1);
    }

    public int[] addCheck(int[] data) {
        return CharCodes.appendCheck(data, checkDigit(data));
    }

    /** The digits the bars encode, of the data with its check digit. */
    protected int[] barDigits(int[] codes) {
        return codes;
    }

    /** The set of each bar digit: L or G left of the centre guard, R right of it. */
    protected String digitSets(int[] codes) {
        // The default splits the codes evenly, e.g. 12 codes give "LLLLLLRRRRRR"; the literals
        // hold at most 12 digits.
        int half = codes.length / 2;
        return "LLLLLL".substring(0, half) + "RRRRRR".substring(0, half);
    }

    public BarModule[] createBars(int[] data) {
        int[] digits = barDigits(data);
        String sets = digitSets(data);
        List<BarModule> bars = new ArrayList<BarModule>();
        if (leadDigits > 0) {
            // A 7-module light cell, space type, that the lead digit is drawn under.
            addRuns(bars, OUTSIDE_CELL, 1, 0.0f);
        }
        // Start guard: bar, space, bar of one module each, at guard height.
        addRuns(bars, "111", 0, 1.0f);
        for (int i = 0; i < digits.length; i++) {
            // The 5-element centre guard goes in once, where the sets switch to R.
            if (sets.charAt(i) == 'R' && sets.charAt(i - 1) != 'R') {
                addRuns(bars, "11111", 1, 1.0f);
            }
            // Height 1.0 is guard height and 0.0 the shorter data bars; fullDigits digits at each
            // end take guard height.
            boolean full = i < fullDigits || i >= digits.length - fullDigits;
            addDigit(bars, digits[i], sets.charAt(i), full ? 1.0f : 0.0f);
        }
        // A symbol without an R half ends on six one-module elements, space first, in place of the
        // 1-1-1 stop guard.
        if (sets.indexOf('R') < 0) {
            addRuns(bars, "111111", 1, 1.0f);
        } else {
            addRuns(bars, "111", 0, 1.0f);
        }
        if (trailDigits > 0) {
            addRuns(bars, OUTSIDE_CELL, 1, 0.0f);
        }
        return bars.toArray(new BarModule[bars.size()]);
    }

    // the outside digits under their light cells, the others under the short bars of each half
    public BarcodeText[] createTexts(int[] data, boolean withCheck) {
        // The codes are rebuilt from the raw data with the check digit, so withCheck has no effect
        // here.
        int[] codes = addCheck(normalize(PatternCompiler.stripControlCodes(data)));
        String text = CharCodes.toText(codes);
        String sets = digitSets(codes);
        int last = sets.length() - fullDigits;
        int centre = sets.indexOf('R') < 0 ? last : sets.indexOf('R');
        // shift turns a bar digit index into its index in the text, e.g. leadDigits 1 and
        // fullDigits 0 give text index = digit + 1.
        int shift = leadDigits - fullDigits;
        List<BarcodeText> texts = new ArrayList<BarcodeText>();
        if (leadDigits > 0) {
            texts.add(textAt(text.substring(0, leadDigits), 0, 0));
        }
        texts.add(textAt(text.substring(fullDigits + shift, centre + shift), cellOf(fullDigits, centre),
            cellOf(centre - 1, centre) + 3));
        if (centre < last) {
            texts.add(textAt(text.substring(centre + shift, last + shift), cellOf(centre, centre),
                cellOf(last - 1, centre) + 3));
        }
        if (trailDigits > 0) {
            // The trailing digits sit in the last element, the outside cell, found by building the
            // bars again.
            int cell = createBars(codes).length - 1;
            texts.add(textAt(text.substring(text.length() - trailDigits), cell, cell));
        }
        return texts.toArray(new BarcodeText[texts.size()]);
    }

    // the first cell of a bar digit: after the outside cell, the guard, the digits before it, the centre guard
    private int cellOf(int digit, int centre) {
        // E.g. leadDigits 1, digit 6, centre 6: 1 + 3 + 24 + 5 = 33.
        return (leadDigits > 0 ? 1 : 0) + 3 + 4 * digit + (digit >= centre ? 5 : 0);
    }

    private BarcodeText textAt(String text, int firstCell, int lastCell) {
        BarcodeText item = new BarcodeText();
        item.text = text;
        item.style = this.textStyle;
        item.firstCell = firstCell;
        item.lastCell = lastCell;
        return item;
    }

    // the add-on: a start guard, then the digits of their sets with a separator between them
    public BarModule[] createAddOnBars(int[] data, int part) {
        if (data == null) {
            return null;
        }
        String sets = addOnSets(data);
        List<BarModule> bars = new ArrayList<BarModule>();
        // Add-on start guard: widths 1-1-2, bar first.
        addRuns(bars, "112", 0, 0.0f);
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                // Between two add-on digits a 1-1 separator, space first.
                addRuns(bars, "11", 1, 0.0f);
            }
            addDigit(bars, data[i], sets.charAt(i), 0.0f);
        }
        return bars.toArray(new BarModule[bars.size()]);
    }

    // 2 digits by their value mod 4; 5 digits by the checksum of weights 3 and 9
    private static String addOnSets(int[] data) {
        if (data.length == 2) {
            // E.g. "12": 12 mod 4 = 0 gives "LL".
            return SHORT_ADD_ON_SETS[((data[0] - '0') * 10 + data[1] - '0') % 4];
        }
        int sum = 0;
        for (int i = 0; i < data.length; i++) {
            // Weights are 3 at even and 9 at odd positions, e.g. 5,2,4,9,5: 15+18+12+81+15 = 141,
            // 141 mod 10 = 1 gives "GLGLL".
            sum += (data[i] - '0') * (i % 2 == 0 ? 3 : 9);
        }
        return ADD_ON_SETS[sum % 10];
    }

    public BarcodeText[] createAddOnTexts(int[] data, boolean withCheck, int part) {
        if (data == null) {
            return null;
        }
        BarcodeText[] texts = {new BarcodeText()};
        texts[0].text = CharCodes.toText(data);
        texts[0].style = BarcodeText.STYLE_ABOVE;
        return texts;
    }

    /** The add-on length of the variant: 2, 5, or 0 for none. */
    protected int addOnLength() {
        // The ids of the +2 and +5 variants as set through the factory's withId; any other id,
        // including the default -1, means no add-on.
        switch (this.symbology) {
            case 8:
            case 11:
            case 46:
            case 47:
            case 19:
            case 33:
                return 2;
            case 9:
            case 12:
            case 14:
            case 16:
            case 20:
            case 34:
                return 5;
            default:
                return 0;
        }
    }

    public boolean hasSuffix() {
        return addOnLength() > 0;
    }

    public double getHeightFactor() {
        // Data bars take 90% of the bar height, which leaves a text ratio of 0.1.
        return 0.9;
    }

    public float getTextRatio() {
        return (float)(1.0 - getHeightFactor());
    }

    protected static boolean isDigits(int[] data, int from, int to) {
        for (int i = from; i < to; i++) {
            if (data[i] < '0' || data[i] > '9') {
                return false;
            }
        }
        return true;
    }

    // elements of the given widths, alternating from the given type (0 bar, 1 space)
    private static void addRuns(List<BarModule> bars, String widths, int type, float height) {
        for (int i = 0; i < widths.length(); i++) {
            BarModule bar = new BarModule();
            bar.setType((type + i) % 2);
            // One character per width, so each width is 1 to 9 modules.
            bar.setWidth(widths.charAt(i) - '0');
            bar.setHeight(height);
            bars.add(bar);
        }
    }

    private static void addDigit(List<BarModule> bars, int digit, char set, float height) {
        // digit is a character code '0' to '9', so subtracting '0' gives the table index.
        String widths = DIGIT_WIDTHS[digit - '0'];
        if (set == 'G') {
            widths = new StringBuffer(widths).reverse().toString();
        }
        // R uses the L widths but starts with a bar; L and G start with a space.
        addRuns(bars, widths, set == 'R' ? 0 : 1, height);
    }
}
