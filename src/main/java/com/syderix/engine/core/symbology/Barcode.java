package com.syderix.engine.core.symbology;

import com.syderix.encoder.core.pattern.PatternCompiler;
import com.syderix.engine.core.BarcodeException;
import com.syderix.engine.core.model.BarModule;
import com.syderix.engine.core.model.BarcodeText;
import com.syderix.engine.core.symbology.text.CharCodes;

/**
 * The base of every symbology. The renderer hands it its settings and checks the compiled data with it;
 * each symbology writer turns that data into bars or modules and readable text; the page view draws them.
 */
public abstract class Barcode {
    public static boolean toggleFlag = false;

    protected static final int defaultHorizontalAlign = 0;
    protected static final int defaultVerticalAlign = 0;

    // the symbology id (BarcodeImageRenderer.BARCODE_TYPE_*)
    protected int symbology = -1;
    // the check character is optional, drawn when the renderer asks for it; false when it is always drawn
    protected boolean optionalCheck = true;
    // the readable text shows the check character when it is drawn
    protected boolean checkInText = true;
    protected int textStyle = BarcodeText.STYLE_BELOW;
    protected int textHorizontalAlign = defaultHorizontalAlign;
    protected int textVerticalAlign = defaultVerticalAlign;
    protected int captionHorizontalAlign = defaultHorizontalAlign;
    protected int captionVerticalAlign = defaultVerticalAlign;
    protected int offsetX = 0;
    protected int offsetY = 0;

    /**
     * Read by resolveQuietZone, which turns true into 2 and false into 0.
     */
    protected boolean quietZone = true;
    // wide to narrow element ratio (N)
    protected float wideRatio = 2.0f;
    // inter-character gap in modules (I)
    protected float charGap = 1.0f;
    // start and stop characters shown in the text
    protected boolean showStartStop = true;
    // short bar height as a share of the tall one
    protected float shortBarRatio = 0.4f;
    // add-on bar height as a share of the symbol's
    protected float addOnHeightRatio = 0.8f;
    // text baseline below the bars, in pixels
    protected int baseline = 0;

    public void setQuietZone(boolean quietZone) {
        this.quietZone = quietZone;
    }

    public void setWideRatio(float wideRatio) {
        this.wideRatio = wideRatio;
    }

    public void setBaseline(int baseline) {
        this.baseline = baseline;
    }

    public void setCharGap(float charGap) {
        this.charGap = charGap;
    }

    public void setShowStartStop(boolean showStartStop) {
        this.showStartStop = showStartStop;
    }

    public void setShortBarRatio(float shortBarRatio) {
        this.shortBarRatio = shortBarRatio;
    }

    public void setAddOnHeightRatio(float addOnHeightRatio) {
        this.addOnHeightRatio = addOnHeightRatio;
    }

    /** Share of the bar height the data bars take; the EAN/UPC family leaves room for its digits. */
    public double getHeightFactor() {
        return 1.0;
    }

    public int getType() {
        return this.symbology;
    }

    /** Whether the symbology draws an add-on part. */
    public boolean hasSuffix() {
        return false;
    }

    /** Checks the compiled data: 0 when every data character is one the symbology holds. */
    public int validate(PatternCompiler compiler) {
        // prepareData may return null or an empty array, and both mean data the symbology cannot
        // hold, so validate returns DATA_ERROR instead of throwing.
        int[] data = prepareData(compiler.getTokens());
        if (data == null || data.length == 0) {
            return BarcodeException.DATA_ERROR;
        }
        for (int i = 0; i < data.length; i++) {
            // values from TOKEN_BASE up are markers of the compiler, not characters
            if (data[i] < PatternCompiler.TOKEN_BASE && !isValidCode(data[i])) {
                return BarcodeException.DATA_ERROR;
            }
        }
        return 0;
    }

    /** Splits the compiled tokens into main part and add-on: 0 when the main part encodes. */
    public int encode(PatternCompiler compiler) {
        // The split must come first: the default toCodeValues reads the main part back from the
        // compiler with getPart(true).
        compiler.splitTokens(compiler.getTokens());
        int[] codes = toCodeValues(compiler);
        // A subclass signals data it cannot encode with null or an empty array; both become
        // DATA_ERROR, anything else 0.
        return codes == null || codes.length == 0 ? BarcodeException.DATA_ERROR : 0;
    }

    protected abstract boolean isValidCode(int code);

    /** The data characters of the compiled tokens, or null when the data does not fit the symbology. */
    public int[] prepareData(int[] data) {
        // By default only the compiler's control codes are dropped; subclasses return null here to
        // reject data.
        return PatternCompiler.stripControlCodes(data);
    }

    /** The code values of the main part: by default its characters. */
    public int[] toCodeValues(PatternCompiler compiler) {
        return compiler.getPart(true);
    }

    /** The code values with the check characters added. */
    public int[] addCheck(int[] data) {
        // The default adds nothing, for symbologies without a check character.
        return data;
    }

    /** The bars and spaces of a linear symbol, or null. */
    public BarModule[] createBars(int[] data) {
        return null;
    }

    /** The module grid of a 2D or stacked symbol, or null. */
    public BarModule[][] encodeMatrix(int[] data) {
        return null;
    }

    /** The human-readable texts of the main part's data, with the check characters when asked for: by default its characters. */
    public BarcodeText[] createTexts(int[] data, boolean withCheck) {
        // The default always gives exactly one text item and ignores withCheck, so the text shows
        // the data as passed in.
        BarcodeText[] texts = {new BarcodeText()};
        texts[0].text = CharCodes.toText(data);
        texts[0].style = this.textStyle;
        return texts;
    }

    /** The bars of the add-on, or null. */
    public BarModule[] createAddOnBars(int[] data, int part) {
        return null;
    }

    /** The human-readable texts of the add-on, or null. */
    public BarcodeText[] createAddOnTexts(int[] data, boolean withCheck, int part) {
        return null;
    }

    /** Whether the check character is added, given whether the renderer asks for it. */
    public boolean resolveWithCheck(boolean requested) {
        // With optionalCheck false the check character is added whatever the renderer asks; the
        // EAN/UPC family sets it false in its constructor.
        return this.optionalCheck ? requested : true;
    }

    /** The quiet zone: 0 none, 1 all around, 2 left and right. */
    public int resolveQuietZone(int option) {
        // Only the quietZone setting decides here: 2 (left and right) when it is true, else 0; the
        // option argument is not read.
        return this.quietZone ? 2 : 0;
    }

    /** The bearer bars: 0 none, 1 a frame, 2 above and below. */
    public int resolveBearerBars(int option) {
        // The default draws no bearer bars whatever the option.
        return 0;
    }

    /** Whether the human-readable text is drawn, given whether the renderer asks for it. */
    public boolean resolveShowContent(boolean showText) {
        return showText;
    }

    /** Module height in module widths for a module grid; 0 for bars of the renderer's height. */
    public float getHeightRatio() {
        return 0.0f;
    }

    /** 0: bars hang from the top; 1: bars stand on the bottom line. */
    public int getRenderMode() {
        return 0;
    }

    public float getAddOnHeightRatio() {
        return this.addOnHeightRatio;
    }

    public float getGapRatio() {
        return this.charGap;
    }

    /** Share of the bar height by which the data bars are shorter than the guard bars. */
    public float getTextRatio() {
        // The default 0 keeps the data bars as tall as the guard bars; EanUpcBarcode returns 1
        // minus its height factor.
        return 0.0f;
    }
}
