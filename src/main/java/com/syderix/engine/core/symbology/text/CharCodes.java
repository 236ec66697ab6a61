package com.syderix.engine.core.symbology.text;

/**
 * Helpers between code values and text.
 */
public class CharCodes {

    /** The characters of the values as text. */
    public static String toText(int[] values) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < values.length; i++) {
            text.append((char)values[i]);
        }
        return text.toString();
    }

    /** The code values of the characters of the text. */
    public static int[] toCodes(String text) {
        int[] codes = new int[text.length()];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = text.charAt(i);
        }
        return codes;
    }

    /** A copy of the values with the check value after them. */
    public static int[] appendCheck(int[] values, int check) {
        int[] result = new int[values.length + 1];
        System.arraycopy(values, 0, result, 0, values.length);
        result[values.length] = check;
        return result;
    }
}
