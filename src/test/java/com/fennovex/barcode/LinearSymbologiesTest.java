package com.fennovex.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;

import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * Each linear symbology drawn as a caller draws it: ZXing reads it back, or its bar widths (row 40, in
 * modules of 1 px) equal the standard's pattern for the same data (zint --dump).
 */
public class LinearSymbologiesTest {

    static String widths(AbstractBarcode barcode) throws Exception {
        StringBuilder widths = new StringBuilder();
        // Runs are joined as decimal text, so a 10 px run reads "10", as in ITF-14's "210".
        for (int run : TestImages.runs(TestImages.draw(barcode), 40)) {
            widths.append(run);
        }
        return widths.toString();
    }

    static String decode(AbstractBarcode barcode, BarcodeFormat format) throws Exception {
        return TestImages.decodeText(TestImages.draw(barcode), format);
    }

    @Test
    public void codabarDecodesAndTakesItsStartStopAndRatio() throws Exception {
        Codabar codabar = new Codabar();
        codabar.setData("1234-$:/.+");
        assertEquals("1234-$:/.+", decode(codabar, BarcodeFormat.CODABAR));
        codabar.setStartChar('B');
        codabar.setStopChar('C');
        // With a ratio of 3, wide elements are 3 modules, as in the start B and stop C patterns.
        codabar.setN(3);
        String widths = widths(codabar);
        assertTrue(widths, widths.startsWith("1313113") && widths.endsWith("1113133"));
    }

    @Test
    public void code25BarsEqualTheStandardsAtEitherRatio() throws Exception {
        Code25 code25 = new Code25();
        code25.setData("1234");
        code25.setN(3);
        assertEquals("313111311111113111311111313131111111111131113131113", widths(code25));
        code25.setData("567");
        code25.setN(2);
        code25.setAddCheckSum(true);
        // The same data at ratio 2: each 3 becomes 2.
        assertEquals("313111311131111111313111111111113131311111311131113".replace('3', '2'), widths(code25));
    }

    // the GS1 check digit, and bearer bars: a row dark from end to end
    @Test
    public void itf14DecodesWithItsCheckDigitInsideBearerBars() throws Exception {
        ITF14 itf14 = new ITF14();
        itf14.setData("1540014128876");
        assertEquals("15400141288763", decode(itf14, BarcodeFormat.ITF));
        assertTrue(hasBearerBar(TestImages.draw(itf14)));
        Interleaved25 itf = new Interleaved25();
        itf.setData("15400141288763");
        assertTrue(!hasBearerBar(TestImages.draw(itf)));
    }

    private static boolean hasBearerBar(BufferedImage image) {
        for (int y = 0; y < image.getHeight(); y++) {
            int[] runs = TestImages.runs(image, y);
            // One run over 100 px is a row dark from end to end.
            if (runs.length == 1 && runs[0] > 100) {
                return true;
            }
        }
        return false;
    }

    // bearer bars 2X thick in any unit (0.1 cm at 100 dpi: 3 px modules, 8 px bearers), the text clear below
    // them; the lower bearer, as the trial label may cross the upper
    @Test
    public void itf14BearerBarsFollowXWithTheTextBelow() throws Exception {
        ITF14 itf14 = new ITF14();
        itf14.setData("1234567890123");
        itf14.setUom(AbstractBarcode.UOM_CM);
        itf14.setX(0.1f);
        itf14.setY(3);
        itf14.setResolution(100);
        BufferedImage image = TestImages.draw(itf14);
        int bearerRows = 0;
        int below = 0;
        // The scan starts at the middle, so only the lower bearer is counted.
        for (int y = image.getHeight() / 2; y < image.getHeight(); y++) {
            int[] runs = TestImages.runs(image, y);
            if (runs.length == 1 && runs[0] == image.getWidth()) {
                bearerRows++;
                below = y + 1;
            }
        }
        // 2 × 0.1 cm at 100 dpi is 7.9 px, giving 8 px, not 2 × 3.
        assertEquals(8, bearerRows);
        // The first row under the bearer must be blank, so the text stands clear of it.
        assertEquals(0, TestImages.runs(image, below).length);
        while (below < image.getHeight() && TestImages.runs(image, below).length == 0) {
            below++;
        }
        assertTrue(below < image.getHeight());
    }

    // wide bars 3 modules, GS1 asking 2.25 to 3 (zint --dump), inside 2 px bearers and 10 px quiet zones;
    // Interleaved 2 of 5 keeps 2
    @Test
    public void itf14WideBarsAreThreeModules() throws Exception {
        ITF14 itf14 = new ITF14();
        itf14.setData("1234567890123");
        String bars = "11113113111133313113111331133311111311113331113113331131131111333331111113311";
        assertEquals("210" + bars + "102", widths(itf14));
        Interleaved25 itf = new Interleaved25();
        itf.setData("12345678901231");
        // The same fourteen digits in plain Interleaved 2 of 5: wide bars 2, with no bearers or
        // quiet zones in the runs.
        assertEquals(bars.replace('3', '2'), widths(itf));
    }

    // Deutsche Post mod 10, weights 4 and 9
    @Test
    public void identcodeDecodesAsItfWithItsCheckDigit() throws Exception {
        Identcode identcode = new Identcode();
        identcode.setData("56310243031");
        // 5·4 + 6·9 + 3·4 + 1·9 + 0 + 2·9 + 4·4 + 3·9 + 0 + 3·9 + 1·4 = 187, so the check digit is
        // 3.
        assertEquals("563102430313", decode(identcode, BarcodeFormat.ITF));
    }

    @Test
    public void leitcodeDecodesAsItfWithItsCheckDigit() throws Exception {
        Leitcode leitcode = new Leitcode();
        leitcode.setData("2134807501640");
        assertEquals("21348075016401", decode(leitcode, BarcodeFormat.ITF));
    }

    @Test
    public void code39DecodesAndTakesItsRatioGapAndStartStopText() throws Exception {
        Code39 code39 = new Code39();
        code39.setData("CODE 39-$/+%.");
        assertEquals("CODE 39-$/+%.", decode(code39, BarcodeFormat.CODE_39));
        code39.setData("A1");
        String symbol = "121121211g211112112g211211112g121121211"; // * A 1 *, g the gap
        assertEquals(symbol.replace('g', '1'), widths(code39));
        code39.setN(3);
        // The inter-character gap set to 3 turns every g into 3.
        code39.setI(3);
        assertEquals(symbol.replace('2', '3').replace('g', '3'), widths(code39));
        int withStars = textInk(TestImages.draw(code39));
        code39.setShowStartStopInText(false);
        // Leaving out the asterisks must leave less ink below the bars.
        assertTrue(textInk(TestImages.draw(code39)) < withStars);
    }

    // dark pixels below the 80 px bars
    private static int textInk(BufferedImage image) {
        int ink = 0;
        // y 82 is the second row below the 80 px bars.
        for (int y = 82; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                ink += TestImages.isDark(image, x, y) ? 1 : 0;
            }
        }
        return ink;
    }

    @Test
    public void code93Decodes() throws Exception {
        Code93 code93 = new Code93();
        code93.setData("Code 93: full ASCII!");
        assertEquals("Code 93: full ASCII!", decode(code93, BarcodeFormat.CODE_93));
    }

    // with the mod 10 check digit, the second with doubled digits of two places
    @Test
    public void msiBarsEqualTheStandards() throws Exception {
        MSI msi = new MSI();
        msi.setData("1234");
        assertEquals("211212122112122112121221211221121212211212121", widths(msi));
        msi.setData("80523");
        assertEquals("21211212121212121212211221121221121212212112211212121", widths(msi));
    }

    @Test
    public void dataOutsideTheCharacterSetOrLengthDrawsNothing() throws Exception {
        // Code 2 of 5 checks the digits of its whole family; ITF-14 and Leitcode share a length
        AbstractBarcode[] barcodes = {new Code25(), new Code39(), new ITF14(), new Identcode()};
        // In order: a letter, lowercase letters, fourteen digits where ITF-14 takes thirteen, and
        // twelve digits where Identcode takes eleven.
        String[] data = {"12A4", "code39", "12345678901234", "563102430313"};
        for (int i = 0; i < barcodes.length; i++) {
            barcodes[i].setData(data[i]);
            assertNull(data[i], TestImages.draw(barcodes[i]));
        }
    }
}
