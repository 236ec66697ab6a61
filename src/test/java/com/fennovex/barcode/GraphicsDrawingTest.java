package com.fennovex.barcode;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * Painting a barcode onto a caller's Graphics2D.
 */
public class GraphicsDrawingTest {

    @Test
    public void paintsADecodableSymbolOfTheSizeItReports() throws Exception {
        Code128 barcode = new Code128();
        barcode.setData("Graphics");
        barcode.setUom(AbstractBarcode.UOM_CM);
        barcode.setResolution(254);
        barcode.setX(0.02f);
        barcode.setY(1.0f);
        BufferedImage canvas = new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = canvas.createGraphics();
        graphics.setColor(Color.GRAY);
        graphics.fillRect(0, 0, 600, 300);
        GeneratedBarcodeInfo info = barcode.drawBarcode(graphics, new Rectangle2D.Double(30, 40, 500, 200));
        assertEquals("Graphics", TestImages.decodeText(canvas, BarcodeFormat.CODE_128));
        assertEquals("Graphics", info.getData());
        // the painted area is what is not the canvas's grey
        int right = 30;
        int bottom = 40;
        for (int x = 30; x < 600; x++) {
            for (int y = 40; y < 300; y++) {
                if (canvas.getRGB(x, y) != Color.GRAY.getRGB()) {
                    right = Math.max(right, x + 1);
                    bottom = Math.max(bottom, y + 1);
                }
            }
        }
        assertEquals(right - 30, info.getWidthInPixel());
        assertEquals(bottom - 40, info.getHeightInPixel());
        // at 254 dpi a centimetre is 100 pixels
        assertEquals(info.getWidthInPixel() / 100.0f, info.getWidth(), 0.001f);
        assertEquals(info.getHeightInPixel() / 100.0f, info.getHeight(), 0.001f);
    }
}
