package com.syderix.engine.core.symbology;

import com.syderix.engine.core.symbology.datamatrix.DataMatrixBarcode;
import com.syderix.engine.core.symbology.ean.Ean13Barcode;
import com.syderix.engine.core.symbology.ean.Ean8Barcode;
import com.syderix.engine.core.symbology.ean.UpcaBarcode;
import com.syderix.engine.core.symbology.ean.UpceBarcode;
import com.syderix.engine.core.symbology.encoders.Ean13Writer;
import com.syderix.engine.core.symbology.encoders.ExpandedCodeWriter;
import com.syderix.engine.core.symbology.encoders.Rss14StackedWriter;
import com.syderix.engine.core.symbology.encoders.Rss14Writer;
import com.syderix.engine.core.symbology.encoders.StackedCodeWriter;
import com.syderix.engine.core.symbology.linear.Code25Barcode;
import com.syderix.engine.core.symbology.linear.Code39Barcode;
import com.syderix.engine.core.symbology.linear.Code93Barcode;
import com.syderix.engine.core.symbology.linear.Interleaved25Barcode;
import com.syderix.engine.core.symbology.linear.MsiBarcode;
import com.syderix.engine.core.symbology.maxicode.MaxiCodeBarcode;
import com.syderix.engine.core.symbology.pair.CharPairBarcode;
import com.syderix.engine.core.symbology.postal.OneCodeBarcode;
import com.syderix.engine.core.symbology.postal.PlanetBarcode;
import com.syderix.engine.core.symbology.postal.PostnetBarcode;
import com.syderix.engine.core.symbology.postal.Rm4sccBarcode;
import com.syderix.engine.core.symbology.text.SpacedBarcode;
import com.syderix.engine.core.symbology.text.TextBarcode;
import com.syderix.engine.core.symbology.text.TextBarcodeAlt;
import com.syderix.generator.core.symbology.datamatrix.Config;
import com.syderix.lib.core.symbology.code11.Code11Writer;
import com.syderix.lib.core.symbology.code128.Code128Writer;
import com.syderix.lib.core.symbology.code128.Gs1128Writer;

/**
 * Creates the symbology of a renderer id (BarcodeImageRenderer.BARCODE_TYPE_*).
 */
public class BarcodeFactory2 {

    /**
     * The symbology of the id, or null for an id without one. A class that draws several variants
     * (add-on lengths, code sets) learns its variant from the id.
     */
    public static Barcode create(int id) {
        switch (id) {
            case 0:
                return new CharPairBarcode();
            case 1:
                return new Code11Writer();
            case 2:
                return new Code25Barcode();
            case 3:
            case 4:
                return withId(new Code39Barcode(), id);
            case 5:
                return new Code93Barcode();
            case 7:
            case 8:
            case 9:
                return withId(new Ean8Barcode(), id);
            case 10:
            case 11:
            case 12:
                return withId(new Ean13Barcode(), id);
            case 13:
            case 46:
            case 14:
                return withId(new TextBarcode(), id);
            case 15:
            case 47:
            case 16:
                return withId(new TextBarcodeAlt(), id);
            case 18:
            case 19:
            case 20:
                return withId(new UpcaBarcode(), id);
            case 21:
            case 33:
            case 34:
                return withId(new UpceBarcode(), id);
            case 22:
            case 23:
            case 24:
            case 25:
                return withId(new Code128Writer(), id);
            case 26:
                return new Gs1128Writer();
            case 31:
                return new Interleaved25Barcode();
            case 32:
                return new MsiBarcode();
            case 37:
                return new PostnetBarcode();
            case 38:
                return new PlanetBarcode();
            case 39:
                return new Rm4sccBarcode();
            case 40:
                return new OneCodeBarcode();
            case 43:
            case 44:
            case 45:
                return withId(new SpacedBarcode(), id);
            case 48:
                return new Rss14Writer();
            case 49:
            case 50:
                return withId(new Rss14StackedWriter(), id);
            case 51:
                return new Ean13Writer();
            case 52:
                return new ExpandedCodeWriter();
            case 53:
                return new StackedCodeWriter();
            case 101:
                return new DataMatrixBarcode();
            case 102:
                return new Config();
            case 103:
                return new MaxiCodeBarcode();
            default:
                return null;
        }
    }

    private static Barcode withId(Barcode barcode, int id) {
        barcode.symbology = id;
        return barcode;
    }
}
