/*
 * Code 11 is checked two ways: drawn symbols are compared width by width with patterns built from
 * the character table, and the writer's check digits and readable text are checked directly.
 * pattern joins character widths with a narrow gap the way the symbol lays them out. chars hands
 * strings to the writer as character codes.
 */
package com.fennovex.barcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.syderix.engine.core.symbology.text.CharCodes;
import com.syderix.lib.core.symbology.code11.Code11Writer;

import org.junit.Test;

/**
 * Code 11 and its optional C and K check digits.
 */
public class Code11Test {
    // bar, space, bar, space, bar widths in modules, each character followed by a narrow gap
    private static final String START = "11221";
    /**
     * Indexed by digit value: the tests use DIGITS[1] for the character 1 and DIGITS[5] for 5.
     */
    private static final String[] DIGITS = {"11112", "21112", "12112", "22111", "11212", "21211", "12211", "11122", "21121", "21111"};
    private static final String DASH = "11211";

    private static int[] pattern(String... characters) {
        StringBuffer widths = new StringBuffer();
        for (String character : characters) {
            widths.append(character);
        }
        // Five widths per character, plus one gap between each pair but none after the last; START
        // and DASH give 11 widths: 1 1 2 2 1, then 1, then 1 1 2 1 1.
        int[] result = new int[widths.length() + characters.length - 1];
        int position = 0;
        for (int i = 0; i < characters.length; i++) {
            for (int j = 0; j < 5; j++) {
                result[position++] = characters[i].charAt(j) - '0';
            }
            if (i < characters.length - 1) {
                result[position++] = 1;
            }
        }
        return result;
    }

    @Test
    public void drawsTheCCheckDigitOnlyWhenAsked() throws Exception {
        Code11 barcode = new Code11();
        barcode.setData("123-45");
        // Before setAddCheckSum the symbol holds only start, data and stop, read at pixel row 40.
        assertArrayEquals(pattern(START, DIGITS[1], DIGITS[2], DIGITS[3], DASH, DIGITS[4], DIGITS[5], START),
            TestImages.runs(TestImages.draw(barcode), 40));
        // C: 5*1 + 4*2 + 10*3 + 3*4 + 2*5 + 1*6 = 71 = 6 * 11 + 5
        barcode.setAddCheckSum(true);
        assertArrayEquals(pattern(START, DIGITS[1], DIGITS[2], DIGITS[3], DASH, DIGITS[4], DIGITS[5], DIGITS[5], START),
            TestImages.runs(TestImages.draw(barcode), 40));
    }

    @Test
    public void checkDigitsAndTheTextThatShowsThem() {
        Code11Writer writer = new Code11Writer();
        // nine characters: C only (165 = 15 * 11); C of "18" is 8 + 2 = 10, written as a dash
        assertEquals("123456789" + "0", CharCodes.toText(writer.addCheck(chars("123456789"))));
        // Nine characters give only C; "18" has C = 8*1 + 1*2 = 10, shown as the dash.
        assertEquals("18-", CharCodes.toText(writer.addCheck(chars("18"))));
        // ten characters: C, then K over the data and C with weights 1 to 9 from the right
        assertEquals("1234567890" + "19", CharCodes.toText(writer.addCheck(chars("1234567890"))));
        // C of 1234567890 is 210 mod 11 = 1; K over 12345678901 with weights 1 to 9, restarting at
        // 1, is 229 mod 11 = 9. With true the text shows both check digits, with false only the
        // data.
        assertEquals("1234567890" + "19", writer.createTexts(chars("1234567890"), true)[0].text);
        assertEquals("1234567890", writer.createTexts(chars("1234567890"), false)[0].text);
    }

    private static int[] chars(String text) {
        int[] values = new int[text.length()];
        for (int i = 0; i < values.length; i++) {
            // Each character becomes its code, so '1' is 49, not 1.
            values[i] = text.charAt(i);
        }
        return values;
    }
}
