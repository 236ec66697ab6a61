package com.syderix.engine.core.symbology.text;

/**
 * ISSN (EAN-13 of a serial): 977, the seven digit serial number and 00, optionally followed by the ISSN check
 * character (0-9 or X), which must then be right. The caption "ISSN NNNN-NNNC" stands above the symbol while
 * showCaption holds.
 */
public class TextBarcodeAlt extends TextBarcode {

    public TextBarcodeAlt() {
        this.symbology = 15;
        this.prefix = "977";
        this.suffix = "00";
        this.numberLength = 7;
    }

    protected String caption(int[] digits) {
        String issn = super.caption(digits).substring(5);
        return "ISSN " + issn.substring(0, 4) + "-" + issn.substring(4);
    }
}
