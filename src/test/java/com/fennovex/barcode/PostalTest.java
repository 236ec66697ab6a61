/*
 * Classifies each bar of the postal symbologies by how far up and down it reaches, and compares
 * the sequence with fixed bar strings. bars draws the barcode and records the first and last dark
 * row of every column, along with the overall top and bottom of the ink. It then walks the
 * columns, joining neighbouring dark columns into one bar and naming that bar when a light column
 * follows. A bar reaching the top quarter is an ascender, one reaching the bottom quarter a
 * descender, and one reaching both is full.
 */
package com.fennovex.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class PostalTest {

    /** The bars from the left: F(ull), A(scender), D(escender) or T(racker), by the quarters of the symbol they reach. */
    private static String bars(AbstractBarcode barcode, String data) throws Exception {
        barcode.setData(data);
        barcode.setX(4);
        BufferedImage image = TestImages.draw(barcode);
        int width = image.getWidth();
        // One extra column, never read and left at −1, closes a bar that touches the right edge.
        int[] first = new int[width + 1];
        int[] last = new int[width + 1];
        int top = image.getHeight();
        int bottom = 0;
        for (int x = 0; x <= width; x++) {
            first[x] = -1;
            // The x < width test keeps the extra column from reading pixels outside the image.
            for (int y = 0; x < width && y < image.getHeight(); y++) {
                if (TestImages.isDark(image, x, y)) {
                    first[x] = first[x] < 0 ? y : first[x];
                    last[x] = y;
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // For example, top 0 and bottom 40 give quarter 10: a bar starting above row 10 is an
        // ascender, and one ending below row 30 is a descender.
        int quarter = (bottom - top) / 4;
        StringBuilder bars = new StringBuilder();
        // Starting the extent inverted lets the first column of each bar set it.
        int high = bottom;
        int low = top;
        for (int x = 0; x <= width; x++) {
            if (first[x] >= 0) {
                high = Math.min(high, first[x]);
                low = Math.max(low, last[x]);
            } else if (x > 0 && first[x - 1] >= 0) {
                boolean ascender = high < top + quarter;
                boolean descender = low > bottom - quarter;
                bars.append(ascender ? (descender ? 'F' : 'A') : (descender ? 'D' : 'T'));
                // Resetting keeps the next bar's extent from taking in this one's.
                high = bottom;
                low = top;
            }
        }
        return bars.toString();
    }

    private static Planet planet() {
        Planet planet = new Planet();
        // Without text only bars are dark, so the bottom of the ink is the bottom of the bars.
        planet.setShowText(false);
        return planet;
    }

    // tall bars read F, short ones (standing on the line) D
    @Test
    public void planetDrawsStandardBars() throws Exception {
        assertEquals("FDDFFFFFFDDFFDFDFFDDFFDFFDFDFDFFDDFFDFFFDDFFDFDFDFFDDFFFFDFDFF", bars(planet(), "01234567890"));
    }

    @Test
    public void rm4sccDrawsStandardBars() throws Exception {
        assertEquals("AFTFTFDTADTAFDTFAFTADTFADTDAFDADAADDAF", bars(new RM4SCC(), "SN34RD1A"));
    }

    // USPS-B-3200 appendix examples: no routing code, and an 11-digit one
    @Test
    public void onecodeDrawsStandardBars() throws Exception {
        // A 20-digit tracking code alone, then the same code with a routing code after the hyphen.
        assertEquals("ATTFATTDTTADTAATTDTDTATTDAFDDFADFDFTFFFFFTATFAAAATDFFTDAADFTFDTDT",
            bars(new Onecode(), "01234567094987654321"));
        assertEquals("AADTFFDFTDADTAADAATFDTDDAAADDTDTTDAFADADDDTFFFDDTTTADFAAADFTDAADA",
            bars(new Onecode(), "01234567094987654321-01234567891"));
    }

    @Test
    public void invalidDataDrawsNothing() throws Exception {
        // a character the symbology lacks; a tracking code of 19 digits; a routing code of 4
        AbstractBarcode[] barcodes = {new Planet(), new RM4SCC(), new Onecode(), new Onecode()};
        String[] data = {"0123456789A", "sn34rd1a", "0123456709498765432-01234567891", "01234567094987654321-0123"};
        // Each of these must make draw return null rather than throw.
        for (int i = 0; i < barcodes.length; i++) {
            barcodes[i].setData(data[i]);
            assertNull(data[i], TestImages.draw(barcodes[i]));
        }
    }
}
