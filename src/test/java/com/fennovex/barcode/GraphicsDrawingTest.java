/*
 * Checks drawing onto a Graphics2D that the caller supplies against the size the library reports.
 * paint fills the canvas with grey and has drawBarcode paint into a rectangle at (30, 40). It then
 * takes the bounding box of every non-grey pixel from that origin into the two-slot size array.
 * The tests compare that array with GeneratedBarcodeInfo.
 */
package com.fennovex.barcode;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.syderix.engine.core.BarcodeException;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * Painting a barcode onto a caller's Graphics2D.
 */
public class GraphicsDrawingTest {

    /** Paints the barcode at (30, 40) on a grey canvas; the painted area is what is not the grey. */
    private static GeneratedBarcodeInfo paint(AbstractBarcode barcode, BufferedImage canvas, int[] size)
            throws Exception {
        Graphics2D graphics = canvas.createGraphics();
        graphics.setColor(Color.GRAY);
        graphics.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
        // Only this rectangle's origin enters the measurement; its 500 × 200 extent is not
        // compared with anything.
        GeneratedBarcodeInfo info = barcode.drawBarcode(graphics, new Rectangle2D.Double(30, 40, 500, 200));
        for (int x = 30; x < canvas.getWidth(); x++) {
            for (int y = 40; y < canvas.getHeight(); y++) {
                if (canvas.getRGB(x, y) != Color.GRAY.getRGB()) {
                    // Sizes count from the origin and only grow, so a painted pixel at x = 329
                    // makes the width at least 300; white pixels count too, since only grey is
                    // excluded.
                    size[0] = Math.max(size[0], x + 1 - 30);
                    size[1] = Math.max(size[1], y + 1 - 40);
                }
            }
        }
        return info;
    }

    @Test
    public void paintsADecodableSymbolOfTheSizeItReports() throws Exception {
        Code128 barcode = new Code128();
        barcode.setData("Graphics");
        barcode.setUom(AbstractBarcode.UOM_CM);
        barcode.setResolution(254);
        // 0.02 cm at 254 dpi is 2 px per module.
        barcode.setX(0.02f);
        barcode.setY(1.0f);
        BufferedImage canvas = new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB);
        int[] size = new int[2];
        GeneratedBarcodeInfo info = paint(barcode, canvas, size);
        assertEquals("Graphics", TestImages.decodeText(canvas, BarcodeFormat.CODE_128));
        assertEquals("Graphics", info.getData());
        assertEquals(size[0], info.getWidthInPixel());
        assertEquals(size[1], info.getHeightInPixel());
        // at 254 dpi a centimetre is 100 pixels
        assertEquals(info.getWidthInPixel() / 100.0f, info.getWidth(), 0.001f);
        assertEquals(info.getHeightInPixel() / 100.0f, info.getHeight(), 0.001f);
    }

    @Test
    public void reportsTheTurnedSizeOfARotatedSymbol() throws Exception {
        Code128 barcode = new Code128();
        barcode.setData("Graphics");
        // The reported width and height must be those of the turned drawing as it lands on the
        // canvas.
        barcode.setRotate(1);
        int[] size = new int[2];
        GeneratedBarcodeInfo info = paint(barcode, new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB), size);
        assertEquals(size[0], info.getWidthInPixel());
        assertEquals(size[1], info.getHeightInPixel());
        // With no unit set, the reported height equals the painted height in pixels.
        assertEquals(size[1], info.getHeight(), 0.001f);
    }

    // as drawing to a file refuses it, GS1-128 data without an application identifier paints nothing
    @Test(expected = BarcodeException.class)
    public void gs1DataWithoutIdentifierThrows() throws Exception {
        EAN128 barcode = new EAN128();
        barcode.setData("1234");
        paint(barcode, new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB), new int[2]);
    }
}
