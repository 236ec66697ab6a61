package com.syderix.lib.core.symbology.code128;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * Code set choice and changes, FNC1 and the check character of Code 128.
 */
public class DataEncoderTest {

    private static int[] chars(String text) {
        int[] values = new int[text.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = text.charAt(i);
        }
        return values;
    }

    @Test
    public void choosesTheStartAndChangesSetWhereItShortensTheSymbol() {
        // four or more digits go in set C; "AB" in B first
        assertArrayEquals(new int[] {104, 33, 34, 99, 12, 34, 56}, DataEncoder.encode(chars("AB123456"), false));
        // an odd run: one digit in B, then C
        assertArrayEquals(new int[] {104, 17, 99, 23, 45}, DataEncoder.encode(chars("12345"), false));
        // digits only, even: start C
        assertArrayEquals(new int[] {105, 12, 34}, DataEncoder.encode(chars("1234"), false));
        // a control character needs A, lower case needs B
        assertArrayEquals(new int[] {104, 65, 101, 73, 100, 66}, DataEncoder.encode(chars("a\tb"), false));
        // 103 starts in A, which also holds 'A' as 33, so no switch is needed.
        assertArrayEquals(new int[] {103, 73, 33}, DataEncoder.encode(chars("\tA"), false));
    }

    @Test
    public void aForcedSetKeepsItsSetWhereAnotherIsShorter() {
        // Digits stay one per value, '1' to '4' as 17 to 20, though C would take two.
        assertArrayEquals(new int[] {104, 17, 18, 19, 20}, DataEncoder.encode(chars("1234"), false, DataEncoder.SET_B));
    }

    @Test
    public void checkCharacterIsTheWeightedSumModulo103() {
        // 104 + 1*33 + 2*34 + 3*99 + 4*12 + 5*34 + 6*56 = 1056 = 10 * 103 + 26
        int[] values = {104, 33, 34, 99, 12, 34, 56};
        // The check is appended after the data values.
        assertArrayEquals(new int[] {104, 33, 34, 99, 12, 34, 56, 26}, new Code128Writer().addCheck(values));
    }
}
