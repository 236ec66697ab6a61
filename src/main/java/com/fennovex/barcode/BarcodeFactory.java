/*
 * Maps a barcode type, given as an int or as a string, to a new instance of the matching
 * AbstractBarcode subclass. The int overload turns the number into its decimal text and passes it
 * to the string overload, which does all the matching. A type matches either by its name or by its
 * number, and the result is null when nothing matches.
 */
package com.fennovex.barcode;

/**
 * Creates barcode objects by type.
 */
public class BarcodeFactory {
    /**
     * Create a barcode object by type.
     *
     * @param type numeric barcode type
     * @return barcode, or null if the type is unknown
     */
    public static AbstractBarcode createBarcode(int type) {
        // The int becomes its decimal text, so 12 becomes "12" and yields a Code128. A negative
        // value such as -1 becomes "-1", which no branch accepts, so the result is null.
        return createBarcode(type + "");
    }

    /**
     * Create a barcode object by type given as a name or as a number in string form.
     *
     * @param type barcode type name or number
     * @return barcode, or null if the type is null or unknown
     */
    public static AbstractBarcode createBarcode(String type) {
        // The null check must come before trim(), which would throw a NullPointerException on a
        // null reference.
        if (type == null) {
            return null;
        }
        AbstractBarcode barcode = null;
        // Trimming lets " ean13 " match, and equalsIgnoreCase lets "QRCode" and "qrcode" both
        // yield a QRCode. Numbers are compared as text, not parsed, so "012" does not equal "12"
        // and returns null.
        type = type.trim();

        // Each branch accepts one name or one number. The mapped numbers are 0 to 13, 15 to 22 and
        // 100 to 102, so 14, or any value between 22 and 100, falls through every branch.
        if (type.equalsIgnoreCase("codabar") || type.equalsIgnoreCase("0")) {
            barcode = new Codabar();
        } else if (type.equalsIgnoreCase("code11") ||
            type.equalsIgnoreCase("1")) {
            barcode = new Code11();
        } else if (type.equalsIgnoreCase("code39") ||
            type.equalsIgnoreCase("2")) {
            barcode = new Code39();
        } else if (type.equalsIgnoreCase("code93") ||
            type.equalsIgnoreCase("3")) {
            barcode = new Code93();
        } else if (type.equalsIgnoreCase("code25") ||
            type.equalsIgnoreCase("4")) {
            barcode = new Code25();
        } else if (type.equalsIgnoreCase("interleaved25") ||
            type.equalsIgnoreCase("5")) {
            barcode = new Interleaved25();
        } else if (type.equalsIgnoreCase("identcode") ||
            type.equalsIgnoreCase("6")) {
            barcode = new Identcode();
        } else if (type.equalsIgnoreCase("leitcode") ||
            type.equalsIgnoreCase("7")) {
            barcode = new Leitcode();
        } else if (type.equalsIgnoreCase("onecode") ||
            type.equalsIgnoreCase("8")) {
            barcode = new Onecode();
        } else if (type.equalsIgnoreCase("planet") ||
            type.equalsIgnoreCase("9")) {
            barcode = new Planet();
        } else if (type.equalsIgnoreCase("postnet") ||
            type.equalsIgnoreCase("10")) {
            barcode = new Postnet();
        } else if (type.equalsIgnoreCase("rm4scc") ||
            type.equalsIgnoreCase("11")) {
            barcode = new RM4SCC();
        } else if (type.equalsIgnoreCase("code128") ||
            type.equalsIgnoreCase("12")) {
            barcode = new Code128();
        } else if (type.equalsIgnoreCase("ean128") ||
            type.equalsIgnoreCase("13")) {
            barcode = new EAN128();
        } else if (type.equalsIgnoreCase("itf14") ||
            type.equalsIgnoreCase("15")) {
            barcode = new ITF14();
        } else if (type.equalsIgnoreCase("msi") ||
            type.equalsIgnoreCase("16")) {
            barcode = new MSI();
        } else if (type.equalsIgnoreCase("ean8") ||
            type.equalsIgnoreCase("17")) {
            barcode = new EAN8();
        } else if (type.equalsIgnoreCase("ean13") ||
            type.equalsIgnoreCase("18")) {
            barcode = new EAN13();
        } else if (type.equalsIgnoreCase("upca") ||
            type.equalsIgnoreCase("19")) {
            barcode = new UPCA();
        } else if (type.equalsIgnoreCase("upce") ||
            type.equalsIgnoreCase("20")) {
            barcode = new UPCE();
        } else if (type.equalsIgnoreCase("isbn") ||
            type.equalsIgnoreCase("21")) {
            barcode = new ISBN();
        } else if (type.equalsIgnoreCase("issn") ||
            type.equalsIgnoreCase("22")) {
            barcode = new ISSN();
        } else if (type.equalsIgnoreCase("datamatrix") ||
            type.equalsIgnoreCase("100")) {
            barcode = new DataMatrix();
        } else if (type.equalsIgnoreCase("pdf417") ||
            type.equalsIgnoreCase("101")) {
            barcode = new PDF417();
        } else if (type.equalsIgnoreCase("qrcode") ||
            type.equalsIgnoreCase("102")) {
            barcode = new QRCode();
        }
        // Stays null when no branch matched. Otherwise each call returns a freshly constructed
        // instance, so callers never share one.
        return barcode;
    }

}
