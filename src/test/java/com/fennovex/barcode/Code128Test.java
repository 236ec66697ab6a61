/*
 * Code 128 is checked by drawing symbols and reading them back with ZXing. Each forced code set
 * must decode and start with its own widths. A forced set that cannot hold the data must draw
 * nothing. GS1-128 is decoded with ZXing's GS1 handling, so FNC1 shows in the text.
 */
package com.fennovex.barcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Reader;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;

/**
 * Code 128 in each code set and GS1-128, drawn as a caller does and read back with ZXing.
 */
public class Code128Test {

    @Test
    public void eachCodeSetDrawsItsStartAndDecodes() throws Exception {
        int[] sets = {Code128.SET_AUTO, Code128.SET_A, Code128.SET_B, Code128.SET_C};
        // The tab in the set A data is a control character; the set C data is an even count of
        // digits.
        String[] data = {"Code 128 abc 123456", "CODE\t128", "Code 128", "12345678"};
        // The first six widths are one Code 128 character, three bars and three spaces. SET_AUTO's
        // equal SET_B's, so the automatic choice starts this data in set B.
        int[][] starts = {{2, 1, 1, 2, 1, 4}, {2, 1, 1, 4, 1, 2}, {2, 1, 1, 2, 1, 4}, {2, 1, 1, 2, 3, 2}};
        for (int i = 0; i < sets.length; i++) {
            Code128 barcode = new Code128();
            barcode.setCodeSet(sets[i]);
            barcode.setData(data[i]);
            BufferedImage image = TestImages.draw(barcode);
            assertEquals(data[i], TestImages.decodeText(image, BarcodeFormat.CODE_128));
            assertArrayEquals(starts[i], Arrays.copyOf(TestImages.runs(image, 40), 6));
        }
    }

    @Test
    public void aForcedCodeSetRefusesWhatItCannotHold() throws Exception {
        int[] sets = {Code128.SET_A, Code128.SET_C};
        // Set A has no lower-case letters, and set C packs digits in pairs, so five digits leave
        // one over; each case expects null.
        String[] data = {"abc", "12345"};
        for (int i = 0; i < sets.length; i++) {
            Code128 barcode = new Code128();
            barcode.setCodeSet(sets[i]);
            barcode.setData(data[i]);
            assertNull(TestImages.draw(barcode));
        }
    }

    @Test
    public void gs1_128DecodesToItsApplicationIdentifiers() throws Exception {
        EAN128 barcode = new EAN128();
        // ]C1: the symbol starts with FNC1; AI 01 has a fixed length, so no separator follows it
        barcode.setData("(01)12345678901231(10)ABC12");
        assertEquals("]C1" + "0112345678901231" + "10ABC12", decodeGs1(TestImages.draw(barcode)));
        // AI 21 has a variable length: FNC1 (read as GS) ends its data before the next AI
        barcode.setData("(21)XYZ(01)12345678901231");
        assertEquals("]C1" + "21XYZ\u001d0112345678901231", decodeGs1(TestImages.draw(barcode)));
    }

    private static String decodeGs1(BufferedImage image) throws Exception {
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // With ASSUME_GS1, ZXing puts ]C1 before the text of a symbol that starts with FNC1 and
        // writes each later FNC1 as the GS character.
        hints.put(DecodeHintType.ASSUME_GS1, Boolean.TRUE);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image)));
        // decode throws when it finds no symbol, so an unreadable image fails the test with an
        // exception rather than a mismatch.
        return new Code128Reader().decode(bitmap, hints).getText();
    }
}
