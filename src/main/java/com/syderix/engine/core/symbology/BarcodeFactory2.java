/*
 * Maps a renderer id to a new symbology instance, one per call. Where several ids share one class,
 * such as add-on lengths, code sets or stacked forms, withId stores the id in the instance's
 * symbology field after construction, so the class learns its variant from it.
 * EanUpcBarcode.addOnLength reads that field, so for the EAN/UPC classes the stored id sets how
 * many add-on digits prepareData accepts. Ids with a class of their own keep the symbology value
 * their constructor sets. An id with no case gives null.
 */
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

import static com.syderix.engine.core.BarcodeImageRenderer.*;

/**
 * Creates the symbology of a renderer id (BarcodeImageRenderer.BARCODE_TYPE_*).
 */
public class BarcodeFactory2 {

    /**
     * The symbology of the id, or null for an id without one. A class that draws several variants
     * (add-on lengths, code sets) learns its variant from the id.
     */
    public static Barcode create(int id) {
        // Each case group builds a fresh instance, so callers never share state between symbols.
        switch (id) {
            case BARCODE_TYPE_CODABAR:
                return new CharPairBarcode();
            case BARCODE_TYPE_CODE11:
                return new Code11Writer();
            case BARCODE_TYPE_CODE25:
                return new Code25Barcode();
            case BARCODE_TYPE_CODE39:
            case BARCODE_TYPE_CODE39_EXTENDED:
                // Plain and extended Code 39 use one class; only the stored id tells them apart.
                return withId(new Code39Barcode(), id);
            case BARCODE_TYPE_CODE93:
                return new Code93Barcode();
            case BARCODE_TYPE_EAN8:
            case BARCODE_TYPE_EAN8_ADDON2:
            case BARCODE_TYPE_EAN8_ADDON5:
                // The id overwrites the 7 that the Ean8Barcode constructor sets. addOnLength then
                // returns 2, 5 or 0 for it, and prepareData returns null when the digits after the
                // group split are not exactly that many.
                return withId(new Ean8Barcode(), id);
            case BARCODE_TYPE_EAN13:
            case BARCODE_TYPE_EAN13_ADDON2:
            case BARCODE_TYPE_EAN13_ADDON5:
                return withId(new Ean13Barcode(), id);
            case BARCODE_TYPE_ISBN:
            case BARCODE_TYPE_ISBN_ADDON2:
            case BARCODE_TYPE_ISBN_ADDON5:
                // The three ISBN ids share one class; the stored id carries the add-on variant.
                return withId(new TextBarcode(), id);
            case BARCODE_TYPE_ISSN:
            case BARCODE_TYPE_ISSN_ADDON2:
            case BARCODE_TYPE_ISSN_ADDON5:
                return withId(new TextBarcodeAlt(), id);
            case BARCODE_TYPE_UPCA:
            case BARCODE_TYPE_UPCA_ADDON2:
            case BARCODE_TYPE_UPCA_ADDON5:
                return withId(new UpcaBarcode(), id);
            case BARCODE_TYPE_UPCE:
            case BARCODE_TYPE_UPCE_ADDON2:
            case BARCODE_TYPE_UPCE_ADDON5:
                return withId(new UpceBarcode(), id);
            case BARCODE_TYPE_CODE128:
            case BARCODE_TYPE_CODE128_A:
            case BARCODE_TYPE_CODE128_B:
            case BARCODE_TYPE_CODE128_C:
                // The automatic and fixed code set A, B and C variants share one writer, which
                // reads its code set from the stored id.
                return withId(new Code128Writer(), id);
            case BARCODE_TYPE_EAN128:
                return new Gs1128Writer();
            case BARCODE_TYPE_INTERLEAVED25:
                return new Interleaved25Barcode();
            case BARCODE_TYPE_MSI:
                return new MsiBarcode();
            case BARCODE_TYPE_POSTNET:
                return new PostnetBarcode();
            case BARCODE_TYPE_PLANET:
                return new PlanetBarcode();
            case BARCODE_TYPE_RM4SCC:
                return new Rm4sccBarcode();
            case BARCODE_TYPE_ONECODE:
                return new OneCodeBarcode();
            case BARCODE_TYPE_ITF14:
            case BARCODE_TYPE_IDENTCODE:
            case BARCODE_TYPE_LEITCODE:
                // ITF-14, Identcode and Leitcode share one class, told apart by the stored id.
                return withId(new SpacedBarcode(), id);
            case BARCODE_TYPE_GS1_DATABAR:
                return new Rss14Writer();
            case BARCODE_TYPE_GS1_DATABAR_STACKED:
            case BARCODE_TYPE_GS1_DATABAR_STACKED_OMNIDIRECTIONAL:
                // Stacked and stacked omnidirectional share one writer and differ only in the
                // stored id.
                return withId(new Rss14StackedWriter(), id);
            case BARCODE_TYPE_GS1_DATABAR_LIMITED:
                return new Ean13Writer();
            case BARCODE_TYPE_GS1_DATABAR_EXPANDED:
                return new ExpandedCodeWriter();
            case BARCODE_TYPE_GS1_DATABAR_EXPANDED_STACKED:
                return new StackedCodeWriter();
            case BARCODE_TYPE_PDF417:
                // DataMatrixBarcode encodes PDF417 with ZXing's encoder. withId is not called
                // here, so it keeps the 101 its constructor sets.
                return new DataMatrixBarcode();
            case BARCODE_TYPE_DATAMATRIX:
                return new Config();
            case BARCODE_TYPE_QRCODE:
                return new MaxiCodeBarcode();
            default:
                // Callers must check for null before using the result.
                return null;
        }
    }

    /**
     * Returns the same instance it is given, so a case can construct, tag and return in one
     * expression. It must run after the constructor, which would otherwise overwrite the id with
     * its own default.
     */
    private static Barcode withId(Barcode barcode, int id) {
        barcode.symbology = id;
        return barcode;
    }
}
