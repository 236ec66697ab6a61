package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;
import com.fennovex.barcode.servlet.IBarcodeServlet;
import com.fennovex.barcode.servlet.ParamUtil;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.OutputStream;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * The settings every barcode shares, and the drawing of a barcode to a file, a stream or a Graphics2D.
 */
public abstract class AbstractBarcode implements IBarcodeServlet {
    /* Unit of measure: pixel */
    public static final int UOM_PIXEL = 0;
    /* Unit of measure: centimetre */
    public static final int UOM_CM = 1;
    /* Unit of measure: inch */
    public static final int UOM_INCH = 2;

    protected int barcodeType; // the type number of BarcodeFactory
    private String data;
    private float x; // module width
    private float y; // bar height
    private int uom;
    private int resolution; // dpi
    private int rotate; // 0 - 3, in quarter turns
    private boolean addCheckSum; // draw the optional check character
    private boolean showText; // draw the human-readable text
    private Font textFont;
    private String format; // image format for streams: png, jpeg or gif

    /**
     * Constructor
     */
    protected AbstractBarcode() {
        data = "";
        x = 1;
        y = 80;
        uom = UOM_PIXEL;
        resolution = 72;
        rotate = 0;
        addCheckSum = false;
        showText = true;
        textFont = new Font("SansSerif", Font.PLAIN, 12);
        format = "png";
    }

    /**
     * Passes the settings every barcode shares to the renderer; subclasses then select their symbology.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        // Subclasses call this first and set their symbology and own options after it, so a later
        // setter on the same renderer can override a shared value.
        barcodeRenderer.setContent(data);
        barcodeRenderer.setUnitSystem(uom);
        barcodeRenderer.setDpi(resolution);
        barcodeRenderer.setModuleWidth(x);
        barcodeRenderer.setBarHeight(y);
        barcodeRenderer.setOrientation(rotate);
        barcodeRenderer.setAddCheckSum(addCheckSum);
        barcodeRenderer.setShowText(showText);
        barcodeRenderer.setBarcodeFont(textFont);
    }

    /**
     * Draws the barcode to an image file; the format follows the extension (png, jpg or jpeg, gif),
     * else the format setting.
     *
     * @return true if the barcode was drawn, false if its data cannot be encoded
     */
    public boolean drawBarcode(String filename) throws Exception {
        // The extension decides the format. With no extension or an unknown one, the format
        // setting is used, and an unknown setting ends as png.
        BarcodeImageRenderer barcodeRenderer = createRenderer(formatOf(filename));
        return barcodeRenderer.saveToFile(filename);
    }

    /**
     * Draws the barcode to a stream, as an image of the format setting.
     *
     * @return true if the barcode was drawn, false if its data cannot be encoded
     */
    public boolean drawBarcode(OutputStream out) throws Exception {
        // A stream has no name to go by, so only the format setting counts; an unknown one draws
        // png.
        BarcodeImageRenderer barcodeRenderer = createRenderer(format);
        return barcodeRenderer.writeTo(out);
    }

    /**
     * Paints the barcode with its top left corner at the rectangle's origin.
     *
     * @return the data and the size of the painted barcode, in the unit of measure and in pixels
     */
    public GeneratedBarcodeInfo drawBarcode(Graphics2D graphics, Rectangle2D rectangle) throws Exception {
        BarcodeImageRenderer barcodeRenderer = createRenderer(format);
        barcodeRenderer.paint(graphics, rectangle);
        GeneratedBarcodeInfo info = new GeneratedBarcodeInfo();
        info.setData(data);
        // the renderer measures the symbol unturned
        boolean turned = rotate % 2 == 1;
        // Sizes are swapped only for rotate 1 or 3: a symbol 120 wide and 80 high unturned is
        // reported 80 wide and 120 high.
        info.setWidth(turned ? barcodeRenderer.getPreferredHeight() : barcodeRenderer.getPreferredWidth());
        info.setHeight(turned ? barcodeRenderer.getPreferredWidth() : barcodeRenderer.getPreferredHeight());
        // The pixel sizes follow the same swap as the sizes in the unit of measure above.
        info.setWidthInPixel(turned ? barcodeRenderer.getDefaultHeight() : barcodeRenderer.getDefaultWidth());
        info.setHeightInPixel(turned ? barcodeRenderer.getDefaultWidth() : barcodeRenderer.getDefaultHeight());
        return info;
    }

    private BarcodeImageRenderer createRenderer(String imageFormat) {
        BarcodeImageRenderer barcodeRenderer = new BarcodeImageRenderer();
        encodeSymbol(barcodeRenderer);
        // formatCode gives -1 for an unknown name; max turns it into 0, so drawing falls back to
        // png rather than failing.
        barcodeRenderer.setOutputFormat(Math.max(formatCode(imageFormat), 0));
        return barcodeRenderer;
    }

    // the image format of a file name's extension, else the format setting
    private String formatOf(String filename) {
        // With no dot, lastIndexOf gives -1 and the whole name is taken as the extension:
        // "barcode" stays "barcode", "a.tar.gz" gives "gz". A null name throws
        // NullPointerException.
        String extension = filename.substring(filename.lastIndexOf('.') + 1).toLowerCase();
        // Only png, jpg, jpeg and gif are kept; "out.bmp" uses the format setting.
        return formatCode(extension) >= 0 ? extension : format;
    }

    /**
     * The renderer's code of an image format name: 0 png, 1 jpeg, 2 gif, -1 unknown.
     */
    public static int formatCode(String imageFormat) {
        // Null counts as unknown; spaces and case are ignored, so " JPG " gives 1.
        String name = imageFormat == null ? "" : imageFormat.trim().toLowerCase();
        if (name.equals("png")) {
            return 0;
        }
        if (name.equals("jpg") || name.equals("jpeg")) {
            return 1;
        }
        if (name.equals("gif")) {
            return 2;
        }
        return -1;
    }

    public void constructBarcodeSettingFromServlet(HttpServletRequest request) {
        // Both sources read the same names through readSettings, so a name added there applies to
        // both.
        readSettings(request::getParameter);
    }

    public void constructBarcodeSettingFromIReport(Map param) {
        // Values must be Strings; any other type throws ClassCastException.
        readSettings(name -> (String)param.get(name));
    }

    private interface Settings {
        String get(String name);
    }

    /**
     * A name that is absent keeps the current value. Number parsing throws NumberFormatException
     * on bad text, leaving the settings read before it changed.
     */
    private void readSettings(Settings settings) {
        if (settings.get("DATA") != null) {
            data = settings.get("DATA");
        }
        if (settings.get("X") != null) {
            x = Float.parseFloat(settings.get("X"));
        }
        if (settings.get("Y") != null) {
            y = Float.parseFloat(settings.get("Y"));
        }
        if (settings.get("UOM") != null) {
            uom = Integer.parseInt(settings.get("UOM"));
        }
        if (settings.get("RESOLUTION") != null) {
            resolution = Integer.parseInt(settings.get("RESOLUTION"));
        }
        if (settings.get("ROTATE") != null) {
            rotate = Integer.parseInt(settings.get("ROTATE"));
        }
        if (settings.get("ADD-CHECK-SUM") != null) {
            // The second argument equals the constructor default of the flag.
            addCheckSum = ParamUtil.convertBoolean(settings.get("ADD-CHECK-SUM"), false);
        }
        if (settings.get("SHOW-TEXT") != null) {
            showText = ParamUtil.convertBoolean(settings.get("SHOW-TEXT"), true);
        }
        Font font = settings.get("TEXT-FONT") != null ? ParamUtil.convertFont(settings.get("TEXT-FONT")) : null;
        // A null font from convertFont leaves the current font in place.
        if (font != null) {
            textFont = font;
        }
        if (settings.get("FORMAT") != null) {
            // Stored as given; drawing maps unknown names to png through formatCode.
            format = settings.get("FORMAT");
        }
    }

    /**
     * Gets the data.
     *
     * @return data
     */
    public String getData() {
        return data;
    }

    /**
     * Sets the data.
     *
     * @param data
     */
    public void setData(String data) {
        this.data = data;
    }

    /**
     * Gets the module width (X) in the unit of measure, default 1 pixel.
     *
     * @return x
     */
    public float getX() {
        return x;
    }

    /**
     * Sets the module width (X) in the unit of measure.
     *
     * @param x
     */
    public void setX(float x) {
        this.x = x;
    }

    /**
     * Gets the bar height (Y) in the unit of measure, default 80 pixels.
     *
     * @return y
     */
    public float getY() {
        return y;
    }

    /**
     * Sets the bar height (Y) in the unit of measure.
     *
     * @param y
     */
    public void setY(float y) {
        this.y = y;
    }

    /**
     * Gets the unit of measure: UOM_PIXEL, UOM_CM or UOM_INCH, default UOM_PIXEL.
     *
     * @return uom
     */
    public int getUom() {
        return uom;
    }

    /**
     * Sets the unit of measure: UOM_PIXEL, UOM_CM or UOM_INCH.
     *
     * @param uom
     */
    public void setUom(int uom) {
        this.uom = uom;
    }

    /**
     * Gets the resolution in dpi, default 72.
     *
     * @return resolution
     */
    public int getResolution() {
        return resolution;
    }

    /**
     * Sets the resolution in dpi.
     *
     * @param resolution
     */
    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    /**
     * Gets the rotation: 0 none, 1 90, 2 180, 3 270 degrees.
     *
     * @return rotate
     */
    public int getRotate() {
        return rotate;
    }

    /**
     * Sets the rotation: 0 none, 1 90, 2 180, 3 270 degrees.
     *
     * @param rotate
     */
    public void setRotate(int rotate) {
        // Stored as given; only values 1 and 3 swap the reported width and height in drawBarcode.
        this.rotate = rotate;
    }

    /**
     * Gets whether the optional check character is drawn, false by default.
     *
     * @return addCheckSum
     */
    public boolean isAddCheckSum() {
        return addCheckSum;
    }

    /**
     * Sets whether the optional check character is drawn.
     *
     * @param addCheckSum
     */
    public void setAddCheckSum(boolean addCheckSum) {
        this.addCheckSum = addCheckSum;
    }

    /**
     * Gets whether the human-readable text is drawn, true by default.
     *
     * @return showText
     */
    public boolean isShowText() {
        return showText;
    }

    /**
     * Sets whether the human-readable text is drawn.
     *
     * @param showText
     */
    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    /**
     * Gets the font of the human-readable text, default SansSerif 12.
     *
     * @return textFont
     */
    public Font getTextFont() {
        return textFont;
    }

    /**
     * Sets the font of the human-readable text.
     *
     * @param textFont
     */
    public void setTextFont(Font textFont) {
        this.textFont = textFont;
    }

    /**
     * Gets the image format for streams: png, jpeg or gif, default png.
     *
     * @return format
     */
    public String getFormat() {
        return format;
    }

    /**
     * Sets the image format for streams: png, jpeg or gif.
     *
     * @param format
     */
    public void setFormat(String format) {
        // Any name is accepted; at drawing time an unknown one is drawn as png.
        this.format = format;
    }
}
