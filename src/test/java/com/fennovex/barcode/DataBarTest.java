/*
 * GS1 DataBar variants are checked two ways. Symbols drawn at a given module size are read back
 * with ZXing. Their pixel rows are also cut into runs, divided into modules and compared with
 * reference module strings. draw sets the data and module size before drawing, widths turns a
 * reference string into run lengths, and assertRows compares the two row by row. The last test
 * expects null for data each variant refuses.
 */
package com.fennovex.barcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.zxing.BarcodeFormat;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The GS1 DataBar family: read back with ZXing, or module rows equal to the reference (zint --dump) symbols.
 */
public class DataBarTest {

    /**
     * Both DataBar decoders are offered, so one decodeText call serves the plain and the expanded
     * variants.
     */
    private static final BarcodeFormat[] RSS = {BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED};

    private static BufferedImage draw(AbstractBarcode barcode, String data, int x) throws Exception {
        barcode.setData(data);
        // X is the module width; assertRows divides pixel runs by the same number.
        barcode.setX(x);
        return TestImages.draw(barcode);
    }

    /** The bar and space widths of a module row, from its first dark module to its last. */
    private static int[] widths(String modules) {
        List<Integer> runs = new ArrayList<Integer>();
        // Light modules at both ends are cut, so the runs start and end on dark ones, as the
        // image's runs do. "0101100" becomes "1011", which gives 1, 1, 2. A row needs at least one
        // 1, or indexOf gives -1 and substring throws.
        String row = modules.substring(modules.indexOf('1'), modules.lastIndexOf('1') + 1);
        for (int i = 0; i < row.length(); ) {
            int start = i;
            // i moves on while the character repeats the one at start, so each pass of the outer
            // loop adds exactly one run.
            while (i < row.length() && row.charAt(i) == row.charAt(start)) {
                i++;
            }
            runs.add(i - start);
        }
        int[] result = new int[runs.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = runs.get(i);
        }
        return result;
    }

    /** Each reference row equals the image's row of pixels at the given y, in modules of x pixels. */
    private static void assertRows(BufferedImage image, int x, String[] rows, int[] ys) {
        for (int r = 0; r < rows.length; r++) {
            int[] runs = TestImages.runs(image, ys[r]);
            for (int i = 0; i < runs.length; i++) {
                // Integer division: a run that is not a whole number of modules is rounded down
                // and then fails the comparison.
                runs[i] /= x;
            }
            // The row index in the message tells which reference row differed.
            assertArrayEquals("row " + r, widths(rows[r]), runs);
        }
    }

    @Test
    public void dataBarReadsBackAsGtin() throws Exception {
        // Thirteen digits go in and fourteen come out. The check digit 8 is added: weights 3 and 1
        // from the right sum to 92, and 92 + 8 = 100.
        assertEquals("01234567890128", TestImages.decodeText(draw(new GS1DataBar(), "0123456789012", 1), RSS));
    }

    @Test
    public void truncatedReadsBackAtItsLowHeight() throws Exception {
        GS1DataBarTruncated barcode = new GS1DataBarTruncated();
        // A lower bar height than the other tests use, with modules of 2 pixels.
        barcode.setY(26);
        assertEquals("15012345678907", TestImages.decodeText(draw(barcode, "15012345678907", 2), RSS));
    }

    @Test
    public void stackedRowsMatchReference() throws Exception {
        // Three reference rows, sampled in order at pixel rows 18, 21 and 40, with modules of 4
        // pixels.
        assertRows(draw(new GS1DataBarStacked(), "0123456789012", 4), 4, new String[] {
            "01010001000100000101110000000001011101110011101010",
            "00001010101010111010001010111010101010011001010000",
            "10100110111011100101111111000111000110100110011101"}, new int[] {18, 21, 40});
    }

    @Test
    public void stackedOmnidirectionalReadsBack() throws Exception {
        assertEquals("01234567890128",
            TestImages.decodeText(draw(new GS1DataBarStackedOmnidirectional(), "0123456789012", 1), RSS));
    }

    @Test
    public void limitedWidthsMatchReference() throws Exception {
        // One row with modules of 1 pixel, sampled at pixel row 40.
        assertRows(draw(new GS1DataBarLimited(), "1501234567890", 1), 1, new String[] {
            "0100011001100011011010100111010010101101001101001001011000110111001100110100000"}, new int[] {40});
    }

    @Test
    public void expandedReadsBackAsElementString() throws Exception {
        String data = "(01)98898765432106(3202)012345(15)991231";
        // The decoded text must equal the input, parentheses included.
        assertEquals(data, TestImages.decodeText(draw(new GS1DataBarExpanded(), data, 1), RSS));
    }

    @Test
    public void expandedStackedRowsMatchReferenceAndReadBack() throws Exception {
        GS1DataBarExpandedStacked barcode = new GS1DataBarExpandedStacked();
        // Four segments per row. Reference rows are sampled at pixel rows 40 and 123, with three
        // single-pixel rows, 80 to 82, between them.
        barcode.setSegmentSize(4);
        BufferedImage image = draw(barcode, "(90)ABC1234567", 1);
        // the last row: two pairs read from right to left, ending with a finder
        assertRows(image, 1, new String[] {
            "010100000110011100101111111100001010000010001110110101111110011110101011111100001110001110111110010101",
            "0000111110011000110100000000101001011111011100010010100000011000010101000000101000011100010000011",
            "00000101010101010101010101010101010101010101010101010101010101010101010101010101010101010101010101",
            "000000100000000101101011110111100011110000100101100100101000000101010011011111011",
            "101110011111111010010100001000011100001111011010011010000111111000101100100000100001"},
            new int[] {40, 80, 81, 82, 123});
        // The image that matched the reference rows must also decode to its input.
        assertEquals("(90)ABC1234567", TestImages.decodeText(image, RSS));
    }

    @Test
    public void limitedCheckWithLinkageMatchesReference() throws Exception {
        GS1DataBarLimited barcode = new GS1DataBarLimited();
        // Composite linkage is asked for, so the expected widths are not those of a plain Limited
        // symbol of the same data.
        barcode.setComposite(true);
        assertRows(draw(barcode, "0123456789012", 1), 1, new String[] {
            "01010100000100101100011110010100101011010011010001110011010101011110000101"}, new int[] {40});
    }

    @Test
    public void expandedEncodationModesReadBack() throws Exception {
        String[] data = {
            "(21)1234567", // numeric, odd digit at the end
            "(10)ABC(21)12345", // alphanumeric, FNC1 after variable-length data
            "(90)ab!*+c(91)x%Y-/.", // ISO/IEC 646 and back to alphanumeric
            "(3103)001750(10)4711"}; // predefined length, no FNC1
        for (int i = 0; i < data.length; i++) {
            // A fresh barcode for each element string, so no setting carries over between cases.
            assertEquals(data[i], TestImages.decodeText(draw(new GS1DataBarExpanded(), data[i], 1), RSS));
        }
    }

    @Test
    public void expandedStackedRowsSplitAsReference() throws Exception {
        // Three reference rows are sampled at pixel rows 40, 123 and 206, each 83 pixels below the
        // one before.
        GS1DataBarExpandedStacked barcode = new GS1DataBarExpandedStacked();
        barcode.setSegmentSize(4);
        // nine characters: one more so that no row holds a single segment
        assertRows(draw(barcode, "(3103)001750(21)AB12CD34", 1), 1, new String[] {
            "010000110001110010101111111100001010010000000110010101001110001111101011111000000110110101111111001101",
            "10100000010011011001110011111111010111000011011110100010000101000011010000111111000110111101111010001",
            "0100011110110010011000111100000010101000001111010001"}, new int[] {40, 123, 206});
        // A new barcode for the second case, again with four segments per row.
        barcode = new GS1DataBarExpandedStacked();
        barcode.setSegmentSize(4);
        // a last even row of one pair reads from left to right after an extra space
        assertRows(draw(barcode, "(90)ABC123", 1), 1, new String[] {
            "010111100010001000101111111100001010001000100000110101111110011110101011110000001110001110111110010101",
            "0000000111011101110100000000101001011101110111110010100000011000010101000010101000011100010000011",
            "00000101010101010101010101010101010101010101010101010101010101010101010101010101010101010101010101",
            "00000010011101000000101000000101001001011110111101",
            "00101101100010111111000111111000010110100001000010001"}, new int[] {40, 80, 81, 82, 123});
    }

    /**
     * Five reference rows at pixel rows 40, 80, 81, 82 and 123, with modules of 1 pixel. Data is
     * chosen so the right finder has value 3.
     */
    @Test
    public void stackedOmnidirectionalSeparatorsMatchReference() throws Exception {
        // right finder value 3: one dark separator module over its three-module bar
        assertRows(draw(new GS1DataBarStackedOmnidirectional(), "0000000900000", 1), 1, new String[] {
            "01010100100000000100111000000001011111110010101010",
            "00001011011111111010000101010100100000001101010000",
            "00000101010101010101010101010101010101010101010000",
            "00001110010111001010000000000100100011101000010000",
            "10110001101000110101111111110111011100010111101101"}, new int[] {40, 80, 81, 82, 123});
    }

    @Test
    public void invalidDataDrawsNothing() throws Exception {
        // Each case expects null: a letter in the GTIN, a check digit that is not the computed 8,
        // twelve digits for Stacked, a letter or a leading 2 for Limited, an element string
        // without parentheses, and an AI with no data.
        assertNull(draw(new GS1DataBar(), "012345678901A", 1));
        assertNull(draw(new GS1DataBar(), "01234567890120", 1)); // wrong check digit
        assertNull(draw(new GS1DataBarStacked(), "012345678901", 1));
        assertNull(draw(new GS1DataBarLimited(), "012345678901A", 1));
        assertNull(draw(new GS1DataBarLimited(), "2012345678901", 1));
        assertNull(draw(new GS1DataBarExpanded(), "0112345678901231", 1));
        assertNull(draw(new GS1DataBarExpandedStacked(), "(90)", 1));
    }
}
