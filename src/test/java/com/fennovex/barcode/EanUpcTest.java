/*
 * Draws each EAN/UPC variant through the library's stream output and checks the result with ZXing
 * and with pixel measurements. readsWithAddOns makes a fresh barcode for each add-on and draws it
 * with TestImages.draw. It then hands the image to decode, which limits ZXing to the expected
 * format and, when an add-on is drawn, to the add-on's length. The layout tests read rows of
 * pixels with TestImages.runs and isDark. The rejection tests rely on draw returning null when
 * drawBarcode reports that nothing was drawn.
 */
package com.fennovex.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.UPCEReader;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.Test;

public class EanUpcTest {

    // draws the data without, with a 2 and with a 5 digit add-on; ZXing must read the number and each add-on
    private static void readsWithAddOns(Supplier<AbstractEANUPC> type, String data, BarcodeFormat format,
            String number) throws Exception {
        // The empty add-on passes length 0 to decode, so no extension hint is set and the plain
        // symbol must read on its own.
        for (String addOn : new String[] {"", "34", "52495"}) {
            // A new instance on each pass keeps the add-on of the previous pass out of the next
            // drawing.
            AbstractEANUPC barcode = type.get();
            barcode.setData(data);
            barcode.setAddOn(addOn);
            // When ZXing finds no symbol, decode throws instead of returning, and the test fails
            // at this line.
            Result result = decode(TestImages.draw(barcode), format, addOn.length());
            assertEquals(number, result.getText());
            Map<ResultMetadataType, Object> metadata = result.getResultMetadata();
            // With no add-on read there is no UPC_EAN_EXTENSION entry, so the empty case compares
            // against null.
            assertEquals(addOn.isEmpty() ? null : addOn, metadata.get(ResultMetadataType.UPC_EAN_EXTENSION));
        }
    }

    private static Result decode(BufferedImage image, BarcodeFormat format, int addOnLength) throws Exception {
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(format));
        if (addOnLength > 0) {
            // Only the length actually drawn is allowed, so the add-on must be found with exactly
            // that many digits.
            hints.put(DecodeHintType.ALLOWED_EAN_EXTENSIONS, new int[] {addOnLength});
        }
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image)));
        return new MultiFormatReader().decode(bitmap, hints);
    }

    private static BufferedImage draw(AbstractBarcode barcode, String data) throws Exception {
        barcode.setData(data);
        return TestImages.draw(barcode);
    }

    @Test
    public void ean8() throws Exception {
        // The eighth digit is computed: 9·3 + 6 + 3·3 + 8 + 5·3 + 0 + 7·3 = 86, and 10 − 6 gives
        // the check digit 4.
        readsWithAddOns(EAN8::new, "9638507", BarcodeFormat.EAN_8, "96385074");
    }

    @Test
    public void ean13() throws Exception {
        // Weights 1 and 3 from the left sum to 89 for 400638133393, so the check digit is 1.
        readsWithAddOns(EAN13::new, "400638133393", BarcodeFormat.EAN_13, "4006381333931");
    }

    @Test
    public void upca() throws Exception {
        // Weights 3 and 1 from the left sum to 58 for 03600029145, so the check digit is 2.
        readsWithAddOns(UPCA::new, "03600029145", BarcodeFormat.UPC_A, "036000291452");
    }

    @Test
    public void upce() throws Exception {
        // The reading is number system 1, the six digits and a check digit 2 that the drawing
        // adds.
        readsWithAddOns(UPCE::new, "1123456", BarcodeFormat.UPC_E, "11234562");
    }

    @Test
    public void isbn() throws Exception {
        // The nine book digits come back behind the 978 prefix with a new EAN-13 check digit 7.
        readsWithAddOns(ISBN::new, "030640615", BarcodeFormat.EAN_13, "9780306406157");
    }

    @Test
    public void issn() throws Exception {
        // The seven digits come back as 977, the digits, 00 and the check digit 1.
        readsWithAddOns(ISSN::new, "0317847", BarcodeFormat.EAN_13, "9770317847001");
    }

    // the add-on 9 modules after the last bar (ISO/IEC 15420: 7-12 after EAN, 9-12 after UPC, whose 7 module
    // check digit cell counts), in any unit: 0.033 cm at 300 dpi draws 3 px modules
    @Test
    public void addOnStandsNineModulesAfterTheLastBar() throws Exception {
        for (AbstractEANUPC barcode : new AbstractEANUPC[] {new EAN13(), new UPCA()}) {
            barcode.setAddOn("12");
            // 0.033 cm at 300 dpi is about 3.9 px; the expected 27 = 9 × 3 shows it is drawn as 3
            // px modules.
            barcode.setUom(AbstractBarcode.UOM_CM);
            barcode.setX(0.033f);
            barcode.setY(2);
            barcode.setResolution(300);
            BufferedImage image = draw(barcode, barcode instanceof UPCA ? "03600029145" : "400638133393");
            // The middle row crosses both the main bars and the add-on.
            int[] runs = TestImages.runs(image, image.getHeight() / 2);
            int widestSpace = 0;
            // Runs start with a bar, so the odd indices are spaces; spaces inside the symbol are
            // at most 4 modules (12 px), so the widest is the gap before the add-on.
            for (int i = 1; i < runs.length; i += 2) {
                widestSpace = Math.max(widestSpace, runs[i]);
            }
            assertEquals(27, widestSpace);
        }
    }

    // without text, a row just above the bottom crosses only the six guard bars; the first digit is left of them
    @Test
    public void guardBarsRunLongerAndTheFirstDigitStandsOutside() throws Exception {
        EAN13 barcode = new EAN13();
        barcode.setShowText(false);
        int[] runs = TestImages.runs(draw(barcode, "400638133393"), 76);
        // Eleven runs are six one-pixel guard bars and the five spaces between them.
        assertEquals(11, runs.length);
        for (int i = 0; i < runs.length; i += 2) {
            assertEquals(1, runs[i]);
        }
        // A second drawing keeps the text, so the digit below the bars can be looked for.
        BufferedImage image = draw(new EAN13(), "400638133393");
        int guard = 0;
        // The first dark column at row 40 is the left edge of the start guard.
        while (!TestImages.isDark(image, guard, 40)) {
            guard++;
        }
        boolean digitLeft = false;
        // Any dark pixel left of that column in the rows from 72 down can only be the first digit.
        for (int y = 72; y < image.getHeight(); y++) {
            for (int x = 0; x < guard; x++) {
                digitLeft |= TestImages.isDark(image, x, y);
            }
        }
        assertTrue(digitLeft);
    }

    // a supplied check digit must be the computed one, else nothing is drawn
    @Test
    public void wrongCheckDigitDrawsNoSymbol() throws Exception {
        // 4006381333931 ends in the check digit 1 computed above, so it draws; ending in 2 it does
        // not.
        assertNotNull(draw(new EAN13(), "4006381333931"));
        assertNull(draw(new EAN13(), "4006381333932"));
        assertNull(draw(new UPCE(), "01234566"));
        // For 030640615 the weights 10 down to 2 give 130; 130 mod 11 is 9, and 11 − 9 is 2, so
        // the check character 3 is refused.
        assertNull(draw(new ISBN(), "0306406153"));
    }

    // the last of the six digits tells where the zeros of the UPC-A number stand; the check digit is the UPC-A one
    @Test
    public void upceExpandsAsTheStandardCompresses() throws Exception {
        // Each case holds the six digits drawn, the eight digits ZXing reads (number system 0, the
        // digits, check digit) and ZXing's UPC-A expansion.
        String[][] cases = {
            {"123452", "01234523", "012200003453"},
            {"123453", "01234531", "012300000451"},
            {"123454", "01234543", "012340000053"},
            {"123457", "01234572", "012345000072"}
        };
        for (String[] c : cases) {
            String read = decode(draw(new UPCE(), c[0]), BarcodeFormat.UPC_E, 0).getText();
            assertEquals(c[1], read);
            // For 123452 the last digit 2 expands to 01220000345, whose UPC-A check digit 3 is the
            // one read in 01234523.
            assertEquals(c[2], UPCEReader.convertUPCEtoUPCA(read));
        }
    }

    // a book number with its own check character (X for 10) gets its prefix and a caption above
    @Test
    public void isbnTakesItsCheckCharacterXAndCaption() throws Exception {
        BufferedImage isbn = draw(new ISBN(), "080442957X");
        // The X counts as 10; the nine digits are redrawn as EAN-13 978080442957 with its own
        // check digit 3.
        assertEquals("9780804429573", decode(isbn, BarcodeFormat.EAN_13, 0).getText());
        // A row 30 px above the bottom crosses the full bars; scanning down from the top, the
        // first row with the same runs is the top of the bars.
        int[] bars = TestImages.runs(isbn, isbn.getHeight() - 30);
        int top = 0;
        while (!Arrays.equals(TestImages.runs(isbn, top), bars)) {
            top++;
        }
        boolean caption = false;
        // Any dark run above that row belongs to the caption.
        for (int y = 0; y < top; y++) {
            caption |= TestImages.runs(isbn, y).length > 0;
        }
        assertTrue(caption);
    }

    // wrong lengths, letters and a number system other than 0 or 1 draw nothing and throw nothing
    @Test
    public void invalidDataDrawsNoSymbol() throws Exception {
        assertNull(draw(new EAN8(), "963850"));
        assertNull(draw(new EAN13(), "40063813339A"));
        assertNull(draw(new UPCE(), "2123456"));
        assertNull(draw(new ISSN(), "031784"));
        EAN13 addOnLetter = new EAN13();
        addOnLetter.setAddOn("1A");
        assertNull(draw(addOnLetter, "400638133393"));
    }
}
