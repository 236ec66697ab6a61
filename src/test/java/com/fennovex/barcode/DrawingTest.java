/*
 * Whole drawing runs are checked from the caller's side: the demo's JPEG file, output format
 * chosen by file extension or by setFormat for streams, refusal of data a symbology cannot hold,
 * creation through the factory, and sizes in centimetres and inches. Files go to a temporary
 * folder, except the demo's, which is removed in a finally block. formatOf names an image's format
 * from its bytes. tallAndShortBars turns a drawn Postnet symbol into T and S letters.
 */
package com.fennovex.barcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;

import demo.Demo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drawing a barcode to files and streams as a caller does, the start, the factory and the units.
 */
public class DrawingTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void demoWritesPostnetWithItsCheckDigitAsJpeg() throws Exception {
        // The test creates the directory the assertions read postnet.jpg from, and deletes file
        // and directory afterwards even when an assertion fails.
        File dir = new File("C:");
        File file = new File(dir, "postnet.jpg");
        dir.mkdir();
        try {
            Demo.main(new String[0]);
            assertEquals("jpeg", formatOf(file));
            // frame, 1 2 3 4 5 6, check digit 9, frame: T tall, S short
            String expected = "T" + "SSSTT" + "SSTST" + "SSTTS" + "STSST" + "STSTS" + "STTSS" + "TSTSS" + "T";
            // The check digit 9 brings the digit sum 21 up to 30, the next multiple of 10. The bar
            // height passed in is a new Postnet's default Y.
            assertEquals(expected, tallAndShortBars(ImageIO.read(file), new Postnet().getY()));
        } finally {
            file.delete();
            dir.delete();
        }
    }

    @Test
    public void imageFormatFollowsTheFileExtensionAndStreamsTheFormatSetting() throws Exception {
        Code128 barcode = new Code128();
        barcode.setData("ABC123");
        // jpg and jpeg both give the reader name jpeg. The JPEG copy must still decode after lossy
        // compression.
        String[][] files = {{"x.png", "png"}, {"x.jpg", "jpeg"}, {"x.jpeg", "jpeg"}, {"x.gif", "gif"}};
        for (String[] file : files) {
            File target = new File(folder.getRoot(), file[0]);
            assertTrue(barcode.drawBarcode(target.getPath()));
            assertEquals(file[1], formatOf(target));
            assertEquals("ABC123", TestImages.decodeText(ImageIO.read(target), BarcodeFormat.CODE_128));
        }
        // A stream has no file extension, so the format must come from setFormat.
        barcode.setFormat("gif");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(barcode.drawBarcode(out));
        File streamed = folder.newFile("streamed");
        // The streamed bytes are copied to a file so formatOf can name their format the same way
        // as for the other files.
        FileOutputStream copy = new FileOutputStream(streamed);
        copy.write(out.toByteArray());
        copy.close();
        assertEquals("gif", formatOf(streamed));
        assertEquals("ABC123", TestImages.decodeText(ImageIO.read(new ByteArrayInputStream(out.toByteArray())), BarcodeFormat.CODE_128));
    }

    @Test
    public void dataTheSymbologyCannotHoldDrawsNothing() throws Exception {
        AbstractBarcode[] barcodes = {new Code11(), new Postnet(), new Code128(), new EAN128()};
        // A letter in the Code 11 and Postnet data, empty Code 128 data, and a GS1 element string
        // missing its opening parenthesis.
        String[] data = {"12A4", "12a45", "", "01)1234"};
        for (int i = 0; i < barcodes.length; i++) {
            File target = new File(folder.getRoot(), "none" + i + ".png");
            barcodes[i].setData(data[i]);
            assertFalse(barcodes[i].drawBarcode(target.getPath()));
            // A refused drawing must leave no file behind, not even an empty one.
            assertFalse(target.exists());
            assertNull(TestImages.draw(barcodes[i]));
        }
    }

    @Test
    public void factoryMakesBarcodesByNameOrNumber() throws Exception {
        AbstractBarcode byName = BarcodeFactory.createBarcode("code128");
        // The factory also takes a number as text: "12" and the int 13 give Code 128 and EAN128,
        // while an unknown name or null gives null.
        AbstractBarcode byNumber = BarcodeFactory.createBarcode("12");
        assertTrue(byName instanceof Code128);
        assertTrue(byNumber instanceof Code128);
        byNumber.setData("Factory 12");
        assertEquals("Factory 12", TestImages.decodeText(TestImages.draw(byNumber), BarcodeFormat.CODE_128));
        assertTrue(BarcodeFactory.createBarcode(13) instanceof EAN128);
        assertNull(BarcodeFactory.createBarcode("nonsense"));
        assertNull(BarcodeFactory.createBarcode((String)null));
    }

    @Test
    public void sizesInCentimetresAndInchesFollowTheResolution() throws Exception {
        Code128 barcode = new Code128();
        barcode.setData("A");
        barcode.setUom(AbstractBarcode.UOM_CM);
        barcode.setResolution(254);
        // 0.05 cm at 254 dpi is 0.05 / 2.54 * 254 = 5 px per module, and a Y of 1 cm is 100 px.
        barcode.setX(0.05f);
        barcode.setY(1.0f);
        BufferedImage image = TestImages.draw(barcode);
        // start B begins with a bar of 2 modules: 2 x 0.05 cm at 254 dpi = 10 px; bars 1 cm = 100 px tall
        assertEquals(10, TestImages.runs(image, 50)[0]);
        int bar = 0;
        // Walks pixel row 50 to its first dark pixel, the left edge of the first bar.
        while (!TestImages.isDark(image, bar, 50)) {
            bar++;
        }
        // Dark on row 99 and light on row 100: the bar's last pixel row is 99.
        assertTrue(TestImages.isDark(image, bar, 99));
        assertFalse(TestImages.isDark(image, bar, 100));
        barcode.setUom(AbstractBarcode.UOM_INCH);
        barcode.setResolution(200);
        barcode.setX(0.01f);
        // 0.01 in at 200 dpi is 2 px per module, so the same 2-module bar is 4 px wide. Y is now 1
        // inch, so row 50 still crosses the bars.
        assertEquals(4, TestImages.runs(TestImages.draw(barcode), 50)[0]);
    }

    private static String formatOf(File file) throws Exception {
        ImageInputStream input = ImageIO.createImageInputStream(file);
        try {
            // The first reader ImageIO finds for the stream names the format by the file's
            // content, not its name.
            ImageReader reader = ImageIO.getImageReaders(input).next();
            return reader.getFormatName().toLowerCase();
        } finally {
            input.close();
        }
    }

    // T or S for each bar standing on the bottom line, by whether it reaches up to mid height
    static String tallAndShortBars(BufferedImage image, float barHeight) {
        // The first row with any dark pixel is taken as the top of the full-height bars, so the
        // image must hold a dark pixel.
        int top = 0;
        while (!rowHasBar(image, top)) {
            top++;
        }
        // The last pixel row of a full-height bar, where every bar standing on the bottom line is
        // dark.
        int bottom = top + (int)barHeight - 1;
        StringBuffer bars = new StringBuffer();
        for (int x = 0; x < image.getWidth(); x++) {
            boolean bar = TestImages.isDark(image, x, bottom);
            // Each bar is counted once, at its left edge, where the pixel before it is light or
            // the row begins.
            if (bar && (x == 0 || !TestImages.isDark(image, x - 1, bottom))) {
                // T if the bar is still dark a quarter of the full height below the top, S
                // otherwise.
                bars.append(TestImages.isDark(image, x, top + (int)barHeight / 4) ? 'T' : 'S');
            }
        }
        return bars.toString();
    }

    /**
     * Returns true at the first dark pixel; false only after every pixel of the row is light.
     */
    private static boolean rowHasBar(BufferedImage image, int y) {
        for (int x = 0; x < image.getWidth(); x++) {
            if (TestImages.isDark(image, x, y)) {
                return true;
            }
        }
        return false;
    }
}
