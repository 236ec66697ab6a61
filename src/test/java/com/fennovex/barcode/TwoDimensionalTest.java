package com.fennovex.barcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Test;

/**
 * Data Matrix, PDF417 and QR Code drawn as a caller draws them and read back with ZXing; the Data Matrix
 * rules checked on the data codewords ZXing reads (after its error correction).
 */
public class TwoDimensionalTest {
    private static final String TEXT = "Hello World 2024";
    private static final String DIGITS = digits(100);
    // characters every Data Matrix mode holds; X12 ends on two characters, EDIFACT on one
    private static final String ALL_MODES = "ABC*DEF>12 34 XYZ";

    private static String digits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Because 7 and 10 are coprime, each run of ten holds every digit once: 3074185296.
            digits.append((char)('0' + (i * 7 + 3) % 10));
        }
        return digits.toString();
    }

    private static Result read(AbstractBarcode barcode, BarcodeFormat format) throws Exception {
        BufferedImage image = TestImages.draw(barcode);
        assertNotNull("no symbol for " + barcode.getData(), image);
        Result result = TestImages.decode(image, format);
        assertNotNull("unreadable: " + barcode.getData(), result);
        return result;
    }

    private static DataMatrix dataMatrix(String data, int mode) {
        DataMatrix barcode = new DataMatrix();
        barcode.setData(data);
        barcode.setDataMode(mode);
        return barcode;
    }

    // the first data codewords of the symbol, as ZXing reads them
    private static int[] codewords(DataMatrix barcode, int count) throws Exception {
        Result result = read(barcode, BarcodeFormat.DATA_MATRIX);
        int[] codewords = new int[count];
        for (int i = 0; i < count; i++) {
            // The mask turns Java's signed bytes into codewords 0 to 255.
            codewords[i] = result.getRawBytes()[i] & 255;
        }
        return codewords;
    }

    @Test
    public void dataMatrixDrawsText() throws Exception {
        DataMatrix barcode = new DataMatrix();
        barcode.setData(TEXT);
        assertEquals(TEXT, read(barcode, BarcodeFormat.DATA_MATRIX).getText());
    }

    @Test
    public void pdf417DrawsTextAlsoCompact() throws Exception {
        for (boolean compact : new boolean[] {false, true}) {
            PDF417 barcode = new PDF417();
            barcode.setData(TEXT);
            barcode.setCompact(compact);
            assertEquals(TEXT, read(barcode, BarcodeFormat.PDF_417).getText());
        }
    }

    @Test
    public void qrCodeDrawsTextAtLevelH() throws Exception {
        QRCode barcode = new QRCode();
        barcode.setData(TEXT);
        barcode.setEcl(QRCode.ECL_H);
        Result result = read(barcode, BarcodeFormat.QR_CODE);
        assertEquals(TEXT, result.getText());
        assertEquals("H", result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
    }

    // each mode opens with its latch (ASCII: 'A' + 1; auto takes X12 for these characters)
    @Test
    public void dataMatrixDecodesInEachDataMode() throws Exception {
        // This is indexed by mode, so it needs M_AUTO to be 0 and the modes consecutive in this
        // order: auto, ASCII, C40, Text, X12, EDIFACT, Base 256.
        int[] first = {238, 'A' + 1, 230, 239, 238, 240, 231};
        for (int mode = DataMatrix.M_AUTO; mode <= DataMatrix.M_BASE256; mode++) {
            DataMatrix barcode = dataMatrix(ALL_MODES, mode);
            Result result = read(barcode, BarcodeFormat.DATA_MATRIX);
            assertEquals("mode " + mode, ALL_MODES, result.getText());
            assertEquals("mode " + mode, first[mode], result.getRawBytes()[0] & 255);
        }
        // C40 and Text end on one value: the last character follows in ASCII, upper shift kept
        for (int mode = DataMatrix.M_C40; mode <= DataMatrix.M_TEXT; mode++) {
            assertEquals("123456\u00ff", read(dataMatrix("123456\u00ff", mode), BarcodeFormat.DATA_MATRIX).getText());
        }
    }

    @Test
    public void autoModeTakesTheCheapestEncodation() throws Exception {
        String[] data = {"HELLO WORLD HELLO", "hello world hello", "ABC>DEF*GHI>JKL*MNO", "EDI:+A=B?C.D'",
            "\u00e9\u00e0\u00e7\u00fc\u00f6\u00e4\u00df\u00f1\u00e9\u00e0", "a!!!!!!!!!!!!!!!!!!!!", "Ab1,Cd2.Ef3;"};
        // EDIFACT pays off only after the 'a', which goes first in ASCII; mixed characters stay in ASCII
        int[] latch = {230, 239, 238, 240, 231, 'a' + 1, 'A' + 1};
        for (int i = 0; i < data.length; i++) {
            DataMatrix barcode = dataMatrix(data[i], DataMatrix.M_AUTO);
            Result result = read(barcode, BarcodeFormat.DATA_MATRIX);
            assertEquals(data[i], result.getText());
            assertEquals(data[i], latch[i], result.getRawBytes()[0] & 255);
        }
        // back in ASCII after "ab", the look-ahead from the next character latches X12 again
        String twoRuns = "ABC>DEF*GHI>JKLabABC>DEF*1";
        // 238 at 0, five triples in 10 codewords, 254 unlatch at 11, 'a' and 'b' at 12 and 13, so
        // the new latch is index 14.
        assertEquals(238, codewords(dataMatrix(twoRuns, DataMatrix.M_AUTO), 15)[14]);
        // digits stay in ASCII, two to a codeword
        assertArrayEquals(new int[] {142, 164, 186, 208, 220}, codewords(dataMatrix("1234567890", 0), 5));
    }

    @Test
    public void base256AndEdifactCodewords() throws Exception {
        // Base 256: latch, length 2, then the 255-state randomized bytes
        assertArrayEquals(new int[] {231, 46, 2, 153}, codewords(dataMatrix("AB", DataMatrix.M_BASE256), 4));
        // over 249 bytes the length takes two codewords
        char[] bytes = new char[300];
        Arrays.fill(bytes, '\u00e9');
        DataMatrix barcode = dataMatrix(new String(bytes), DataMatrix.M_BASE256);
        assertEquals(new String(bytes), read(barcode, BarcodeFormat.DATA_MATRIX).getText());
        // EDIFACT: "ABC" and the unlatch fill one group of three codewords, "D" follows in ASCII
        assertArrayEquals(new int[] {240, 4, 32, 223, 'D' + 1}, codewords(dataMatrix("ABCD", DataMatrix.M_EDIFACT), 5));
        for (String data : new String[] {"ABCDEF", "ABCDEFG", "EDI:+A=B?C.D'"}) {
            assertEquals(data, read(dataMatrix(data, DataMatrix.M_EDIFACT), BarcodeFormat.DATA_MATRIX).getText());
        }
    }

    // the image is the symbol and a quiet zone of 10 modules all round, 8 pixels each
    @Test
    public void sizeChoice() throws Exception {
        // Six digits make 3 codewords and fit 10x10; seven make 4, past its 3, so 12x12.
        assertEquals((10 + 20) * 8, TestImages.draw(dataMatrix("123456", 0)).getWidth());
        assertEquals((12 + 20) * 8, TestImages.draw(dataMatrix("1234567", 0)).getWidth());

        DataMatrix rectangle = dataMatrix(TEXT, DataMatrix.M_AUTO);
        rectangle.setFormatMode(DataMatrix.F_16X36);
        BufferedImage image = TestImages.draw(rectangle);
        assertEquals((36 + 20) * 8, image.getWidth());
        assertEquals((16 + 20) * 8, image.getHeight());
        assertEquals(TEXT, TestImages.decodeText(image, BarcodeFormat.DATA_MATRIX));

        // ten interleaved blocks
        DataMatrix largest = dataMatrix(digits(3000), DataMatrix.M_ASCII);
        largest.setFormatMode(DataMatrix.F_144X144);
        assertEquals(digits(3000), read(largest, BarcodeFormat.DATA_MATRIX).getText());
    }

    @Test
    public void dataTooLongForAFixedSizeDrawsNothing() throws Exception {
        // Twelve digits make 6 codewords, one more than a 12x12 symbol holds.
        DataMatrix dataMatrix = dataMatrix(digits(12), DataMatrix.M_ASCII);
        dataMatrix.setFormatMode(DataMatrix.F_12X12);
        assertNull(TestImages.draw(dataMatrix));
        QRCode qrCode = new QRCode();
        qrCode.setData(DIGITS);
        // Version 1 holds far fewer than 100 digits at any level.
        qrCode.setVersion(1);
        assertNull(TestImages.draw(qrCode));
    }

    @Test
    public void forcedX12OrEdifactTakesOnlyItsCharacters() throws Exception {
        for (int mode = DataMatrix.M_X12; mode <= DataMatrix.M_EDIFACT; mode++) {
            // Lower case is outside both character sets, so nothing is drawn instead of a fallback
            // mode.
            assertNull(TestImages.draw(dataMatrix("abc", mode)));
        }
    }

    // 240, then the character in ASCII: a reader takes the symbol's last two codewords as ASCII
    @Test
    public void edifactOneCharacterReadsBack() throws Exception {
        assertEquals("?", read(dataMatrix("?", DataMatrix.M_EDIFACT), BarcodeFormat.DATA_MATRIX).getText());
    }

    // 233, symbol 2 (index 1) of 3 in the high and low half-bytes, file id 1000 as 1000 / 254 + 1, 1000 % 254 + 1
    @Test
    public void structuredAppendHeaderLeadsTheData() throws Exception {
        DataMatrix barcode = dataMatrix("1234", DataMatrix.M_ASCII);
        barcode.setStructuredAppend(true);
        barcode.setSymbolIndex(1);
        barcode.setSymbolCount(3);
        barcode.setFileID(1000);
        // The low half-byte is 17 minus the count: 14 for 3 symbols, so the byte is 16 + 14 = 30.
        assertArrayEquals(new int[] {233, (1 << 4) + 17 - 3, 4, 239, 142, 164}, codewords(barcode, 6));
    }

    // ZXing reads FNC1 as GS: first the GS1 mark, then the separator after a variable-length field
    @Test
    public void fnc1StartsGs1AndApplicationData() throws Exception {
        String data = "(01)12345678901231(10)ABC12(21)XYZ";
        String read = "011234567890123110ABC12\u001d21XYZ";
        DataMatrix dataMatrix = dataMatrix(data, DataMatrix.M_AUTO);
        dataMatrix.setFnc1Mode(1);
        Result result = read(dataMatrix, BarcodeFormat.DATA_MATRIX);
        // 232 first marks GS1 data; ZXing returns it as the leading GS.
        assertEquals(232, result.getRawBytes()[0] & 255);
        assertEquals("\u001d" + read, result.getText());
        // FNC1 in second position: the application indicator 12 as a digit pair, then FNC1
        DataMatrix aim = dataMatrix("HELLO", DataMatrix.M_ASCII);
        aim.setFnc1Mode(2);
        aim.setApplicationIndicator(12);
        // 142 is 12 + 130, the digit-pair codeword.
        assertArrayEquals(new int[] {142, 232, 'H' + 1}, codewords(aim, 3));

        QRCode qrCode = new QRCode();
        qrCode.setData(data);
        qrCode.setFnc1Mode(1);
        result = read(qrCode, BarcodeFormat.QR_CODE);
        assertEquals(read, result.getText());
        assertEquals("]Q4", result.getResultMetadata().get(ResultMetadataType.SYMBOLOGY_IDENTIFIER));
    }
}
