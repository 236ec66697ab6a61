package com.fennovex.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code39Reader;

import org.junit.Test;

/**
 * The check characters and encodation rules the linear symbologies rest on.
 */
public class LinearCheckDigitsTest {

    // the standard's example TEST93 ends in C = '+' and K = '6'; past 20 and 15 characters the weights wrap
    // (ZXing verifies both)
    @Test
    public void code93AddsItsCAndKCheckCharacters() throws Exception {
        Code93 code93 = new Code93();
        code93.setData("TEST93");
        String widths = LinearSymbologiesTest.widths(code93);
        // These are the widths of C, K, the stop character and the final termination bar.
        assertTrue(widths, widths.endsWith("113121" + "121311" + "111141" + "1"));
        // Thirty-six characters is past both 20 and 15, so both weight cycles wrap.
        code93.setData("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789");
        assertEquals(code93.getData(), LinearSymbologiesTest.decode(code93, BarcodeFormat.CODE_93));
    }

    // an odd count of digits, with the optional check digit when drawn, takes a leading zero
    @Test
    public void interleaved25PadsToEvenLengthAndAddsItsOptionalCheckDigit() throws Exception {
        Interleaved25 itf = new Interleaved25();
        itf.setData("12345");
        // Five digits take a leading zero to make six.
        assertEquals("012345", LinearSymbologiesTest.decode(itf, BarcodeFormat.ITF));
        itf.setAddCheckSum(true);
        itf.setData("1234567");
        // Weights 3 and 1 from the right give 60, so the check digit is 0. Eight digits need no
        // pad.
        assertEquals("12345670", LinearSymbologiesTest.decode(itf, BarcodeFormat.ITF));
        itf.setData("123456");
        // The weighted sum 45 gives check digit 5. Seven digits then take the leading zero.
        assertEquals("01234565", LinearSymbologiesTest.decode(itf, BarcodeFormat.ITF));
    }

    @Test
    public void code39AddsItsOptionalMod43CheckCharacter() throws Exception {
        Code39 code39 = new Code39();
        code39.setData("CODE39");
        code39.setAddCheckSum(true);
        // C 12 + O 24 + D 13 + E 14 + 3 + 9 = 75, and 75 mod 43 = 32, which is W.
        assertEquals("CODE39W", LinearSymbologiesTest.decode(code39, BarcodeFormat.CODE_39));
    }

    // every ASCII character, read back by ZXing's full ASCII Code 39 reader
    @Test
    public void code39FullAsciiEncodesEveryAsciiCharacter() throws Exception {
        StringBuilder ascii = new StringBuilder();
        // The range includes the control characters and NUL.
        for (char c = 0; c < 128; c++) {
            ascii.append(c);
        }
        Code39 code39 = new Code39();
        code39.setExtension(true);
        code39.setData(ascii.toString());
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(
            TestImages.draw(code39))));
        // The arguments ask for no check digit and extended mode.
        assertEquals(ascii.toString(), new Code39Reader(false, true).decode(bitmap).getText());
    }
}
