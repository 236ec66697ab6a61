package com.fennovex.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Draws barcodes as a caller does and reads the images back: with ZXing, or as bar widths.
 */
public final class TestImages {

    /**
     * Static helpers only.
     */
    private TestImages() {
    }

    /** The PNG image the barcode draws to a stream, or null when it draws nothing. */
    public static BufferedImage draw(AbstractBarcode barcode) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A false return means invalid data; the tests treat the resulting null as "draws
        // nothing".
        if (!barcode.drawBarcode(out)) {
            return null;
        }
        return ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
    }

    /** ZXing's reading of the image, trying hard, or null when it finds no symbol of the formats. */
    public static Result decode(BufferedImage image, BarcodeFormat... formats) {
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // TRY_HARDER spends more time, so small or rectangular symbols are still found.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(formats));
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image)));
            return new MultiFormatReader().decode(bitmap, hints);
        } catch (NotFoundException e) {
            // Any other failure propagates, so a misread fails the test rather than reading as
            // absent.
            return null;
        }
    }

    /** The text ZXing reads from the image, or null. */
    public static String decodeText(BufferedImage image, BarcodeFormat... formats) {
        Result result = decode(image, formats);
        return result == null ? null : result.getText();
    }

    /**
     * The widths in pixels of the alternating dark and light runs along a row, from its first dark pixel
     * to its last: the first is a bar.
     */
    public static int[] runs(BufferedImage image, int row) {
        int first = -1;
        int last = -1;
        for (int x = 0; x < image.getWidth(); x++) {
            if (isDark(image, x, row)) {
                last = x;
                if (first < 0) {
                    first = x;
                }
            }
        }
        List<Integer> widths = new ArrayList<Integer>();
        // A row with no dark pixel leaves first at -1, so the result is empty.
        for (int x = first; x >= 0 && x <= last; ) {
            boolean dark = isDark(image, x, row);
            int start = x;
            // Stopping at last drops the light margin after the final bar; runs alternate dark,
            // light, dark.
            while (x <= last && isDark(image, x, row) == dark) {
                x++;
            }
            widths.add(x - start);
        }
        int[] result = new int[widths.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = widths.get(i);
        }
        return result;
    }

    /** Dark as a bar: black, not the white background nor the red trial label. */
    public static boolean isDark(BufferedImage image, int x, int y) {
        int rgb = image.getRGB(x, y);
        // Blue is ignored: black 0x000000 is dark, while red 0xFF0000 has red 255 and is not.
        return ((rgb >> 16) & 0xff) < 128 && ((rgb >> 8) & 0xff) < 128;
    }
}
