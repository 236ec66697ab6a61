package com.syderix.engine.core;

import com.syderix.lib.core.view.PageView;
import com.syderix.engine.core.output.PngWriter;
import com.syderix.engine.core.output.ImageStreamWriter;
import com.syderix.encoder.core.pattern.PatternCompiler;
import com.syderix.engine.core.symbology.pair.CharPairBarcode;
import com.syderix.engine.core.symbology.encoders.Ean13Writer;
import com.syderix.engine.core.symbology.encoders.StackedCodeWriter;
import com.syderix.engine.core.symbology.text.SpacedBarcode;
import com.syderix.engine.core.symbology.text.TextBarcode;
import com.syderix.engine.core.symbology.text.TextBarcodeAlt;
import com.syderix.engine.core.symbology.datamatrix.DataMatrixBarcode;
import com.syderix.generator.core.symbology.datamatrix.Config;
import com.syderix.engine.core.symbology.maxicode.MaxiCodeBarcode;
import com.syderix.engine.core.symbology.BarcodeFactory2;
import com.syderix.engine.core.symbology.Barcode;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

public class BarcodeImageRenderer implements Serializable, BarcodeSettings {
    static Class lazyBarcodeClass;
    public static boolean interrupted;
    public static final int BARCODE_TYPE_CODABAR = 0;
    public static final int BARCODE_TYPE_CODE11 = 1;
    public static final int BARCODE_TYPE_CODE25 = 2;
    public static final int BARCODE_TYPE_CODE39 = 3;
    public static final int BARCODE_TYPE_CODE39_EXTENDED = 4;
    public static final int BARCODE_TYPE_CODE93 = 5;
    public static final int BARCODE_TYPE_EAN8 = 7;
    public static final int BARCODE_TYPE_EAN8_ADDON2 = 8;
    public static final int BARCODE_TYPE_EAN8_ADDON5 = 9;
    public static final int BARCODE_TYPE_EAN13 = 10;
    public static final int BARCODE_TYPE_EAN13_ADDON2 = 11;
    public static final int BARCODE_TYPE_EAN13_ADDON5 = 12;
    public static final int BARCODE_TYPE_ISBN = 13;
    public static final int BARCODE_TYPE_ISBN_ADDON5 = 14;
    public static final int BARCODE_TYPE_ISSN = 15;
    public static final int BARCODE_TYPE_ISSN_ADDON5 = 16;
    public static final int BARCODE_TYPE_UPCA = 18;
    public static final int BARCODE_TYPE_UPCA_ADDON2 = 19;
    public static final int BARCODE_TYPE_UPCA_ADDON5 = 20;
    public static final int BARCODE_TYPE_UPCE = 21;
    public static final int BARCODE_TYPE_CODE128 = 22;
    public static final int BARCODE_TYPE_CODE128_A = 23;
    public static final int BARCODE_TYPE_CODE128_B = 24;
    public static final int BARCODE_TYPE_CODE128_C = 25;
    public static final int BARCODE_TYPE_EAN128 = 26;
    public static final int BARCODE_TYPE_INTERLEAVED25 = 31;
    public static final int BARCODE_TYPE_MSI = 32;
    public static final int BARCODE_TYPE_UPCE_ADDON2 = 33;
    public static final int BARCODE_TYPE_UPCE_ADDON5 = 34;
    public static final int BARCODE_TYPE_35 = 35;
    public static final int BARCODE_TYPE_36 = 36;
    public static final int BARCODE_TYPE_POSTNET = 37;
    public static final int BARCODE_TYPE_PLANET = 38;
    public static final int BARCODE_TYPE_RM4SCC = 39;
    public static final int BARCODE_TYPE_ONECODE = 40;
    public static final int BARCODE_TYPE_41 = 41;
    public static final int BARCODE_TYPE_42 = 42;
    public static final int BARCODE_TYPE_ITF14 = 43;
    public static final int BARCODE_TYPE_IDENTCODE = 44;
    public static final int BARCODE_TYPE_LEITCODE = 45;
    public static final int BARCODE_TYPE_ISBN_ADDON2 = 46;
    public static final int BARCODE_TYPE_ISSN_ADDON2 = 47;
    public static final int BARCODE_TYPE_GS1_DATABAR = 48;
    public static final int BARCODE_TYPE_GS1_DATABAR_STACKED = 49;
    public static final int BARCODE_TYPE_GS1_DATABAR_STACKED_OMNIDIRECTIONAL = 50;
    public static final int BARCODE_TYPE_GS1_DATABAR_LIMITED = 51;
    public static final int BARCODE_TYPE_GS1_DATABAR_EXPANDED = 52;
    public static final int BARCODE_TYPE_GS1_DATABAR_EXPANDED_STACKED = 53;
    public static final int BARCODE_TYPE_PDF417 = 101;
    public static final int BARCODE_TYPE_DATAMATRIX = 102;
    public static final int BARCODE_TYPE_QRCODE = 103;
    private PageView layout;
    private BufferedImage image;
    private PatternCompiler context;
    private Barcode barcode;
    private int barcodeType;
    private String content;
    private String auxContent;
    private boolean addCheckSum;
    private boolean quietZone;
    private float heightRatio;
    private char startChar;
    private char endChar;
    private float barWidth;
    private boolean solidBars;
    private float wideRatio;
    private float widthScale;
    private float heightScale;
    private int symbology;
    private float spacing;
    private float addOnGap;
    private boolean checkDigitEnabled;
    private int encodingMode;
    private boolean useExtendedSet;
    private int dataMode;
    private int errorCorrectionLevel;
    private int rowHeight;
    private int columnCount;
    private boolean compactMode;
    private boolean secondaryEnabled;
    private int majorVersion;
    private int minorVersion;
    private int secondaryValue;
    private int formatMode;
    private boolean structuredAppend;
    private int symbolCount;
    private int symbolIndex;
    private int fileId;
    private int auxValue;
    private int version;
    private int resolution;
    private int fnc1Mode;
    private int applicationIndicator;
    private int maskPattern;
    private int unitSystem;
    private float totalWidth;
    private float totalHeight;
    private float marginBottom;
    private float moduleWidth;
    private float barHeight;
    private float paddingLeft;
    private float paddingRight;
    private float paddingTop;
    private float paddingBottom;
    private float customBaseline;
    private boolean compactLayout;
    private int borderWidth;
    private Color barColor;
    private Color backgroundColor;
    private Color foregroundColor;
    private Font textFont;
    private Color labelColor;
    private boolean printCaption;
    private int errorHandling;
    private String caption;
    private Font captionFont;
    private Color captionColor;
    private int layoutStyle;
    private int cachedWidth;
    private int cachedHeight;
    private int dpi;
    private int orientation;
    private int textPosition;
    private int textOffset;
    private boolean showText;
    private Font barcodeFont;
    private boolean showLabel;
    private int randomDivisor;
    private String labelText;
    private Font labelFont;
    private Color labelTextColor;
    private int labelPosition;
    private int outputFormat;

    public BarcodeImageRenderer() {
        boolean bl = interrupted;
        this.barcodeType = -1;
        this.content = "";
        this.auxContent = "";
        this.layout = new PageView();
        this.context = new PatternCompiler();
        this.barcode = null;
        this.image = null;
        this.quietZone = true;
        this.heightRatio = 0.4f;
        this.startChar = 65;
        this.endChar = 65;
        this.barWidth = 1.0f;
        this.solidBars = true;
        this.wideRatio = 2.0f;
        this.widthScale = 1.0f;
        this.heightScale = 1.0f;
        this.symbology = 0;
        this.spacing = 0.8f;
        this.addOnGap = 9.0f;
        this.checkDigitEnabled = false;
        this.encodingMode = 2;
        this.useExtendedSet = false;
        this.dataMode = 1;
        this.errorCorrectionLevel = 2;
        this.rowHeight = 3;
        this.columnCount = 5;
        this.compactMode = false;
        this.secondaryEnabled = false;
        this.majorVersion = 0;
        this.minorVersion = 0;
        this.secondaryValue = 0;
        this.formatMode = 0;
        this.structuredAppend = false;
        this.symbolCount = 1;
        this.symbolIndex = 1;
        this.fileId = 0;
        this.auxValue = 0;
        this.version = 1;
        this.resolution = 3;
        this.fnc1Mode = 0;
        this.applicationIndicator = 0;
        this.maskPattern = -1;
        this.unitSystem = 0;
        this.totalWidth = 0.0f;
        this.totalHeight = 0.0f;
        this.moduleWidth = 0.0f;
        this.barHeight = 0.0f;
        this.marginBottom = 0.0f;
        this.paddingBottom = 0.0f;
        this.paddingTop = 0.0f;
        this.paddingRight = 0.0f;
        this.paddingLeft = 0.0f;
        this.customBaseline = -10000.0f;
        this.compactLayout = false;
        this.borderWidth = 1;
        this.barColor = Color.BLACK;
        this.backgroundColor = Color.WHITE;
        this.foregroundColor = Color.BLACK;
        this.textFont = new Font(STRING_TABLE[4], 0, 12);
        this.labelColor = Color.BLACK;
        this.printCaption = true;
        this.errorHandling = 0;
        this.caption = "";
        this.captionFont = new Font(STRING_TABLE[4], 0, 12);
        this.captionColor = Color.BLACK;
        this.layoutStyle = 1;
        this.cachedWidth = 0;
        this.cachedHeight = 0;
        this.dpi = 72;
        this.orientation = 0;
        this.textPosition = -1;
        this.textOffset = 0;
        this.showText = true;
        this.barcodeFont = new Font(STRING_TABLE[4], 0, 24);
        this.showLabel = true;
        this.randomDivisor = 3;
        this.labelText = STRING_TABLE[3];
        this.labelFont = new Font(STRING_TABLE[4], 0, 12);
        this.labelTextColor = Color.RED;
        this.labelPosition = 0;
        this.outputFormat = 0;
        this.applyLayout();
        if (bl) {
            Barcode.toggleFlag = !Barcode.toggleFlag;
        }
    }

    private int convertToPixels(float f, boolean bl) {
        if (this.unitSystem == 1) {
            return UnitConverter.centimetersToPixels(this.dpi, f, bl);
        }
        if (this.unitSystem == 2) {
            return UnitConverter.inchesToPixels(this.dpi, f, bl);
        }
        return UnitConverter.roundPixels(f, bl);
    }

    private void applyLayout() {
        float f = this.totalWidth - this.paddingLeft - this.paddingRight;
        float f2 = this.totalHeight - this.paddingTop - this.paddingBottom;
        if (f > 0.0f) {
            this.layout.width = this.convertToPixels(f, true);
        }
        if (f2 > 0.0f) {
            this.layout.height = this.convertToPixels(f2, true);
        }
        this.layout.moduleWidth = this.convertToPixels(this.moduleWidth, false);
        this.layout.barHeight = this.convertToPixels(this.barHeight, false);
        if (this.barcode != null && this.compactLayout) {
            this.layout.moduleWidth = 1;
            this.layout.barHeight = 1;
        }
        this.layout.leftPad = this.convertToPixels(this.paddingLeft, true);
        this.layout.rightPad = this.convertToPixels(this.paddingRight, true);
        this.layout.topPad = this.convertToPixels(this.paddingTop, true);
        this.layout.bottomPad = this.convertToPixels(this.paddingBottom, true);
        this.layout.contentX = this.convertToPixels(this.widthScale, true);
        this.layout.contentY = this.convertToPixels(this.heightScale, true);
        this.layout.addOnGap = Math.round(this.addOnGap * this.layout.moduleWidth); // the add-on gap, in modules
    }

    public boolean writeTo(OutputStream outputStream) throws BarcodeException {
        boolean bl = true;
        try {
            if (!this.prepare()) {
                return false;
            }
        } catch (BarcodeException barcodeException) {
            if (this.errorHandling == 1) {
                throw new BarcodeException(barcodeException.getCode());
            }
            if (this.errorHandling == 2) {
                bl = false;
                this.createCaptionImage();
                if (interrupted) {
                    return false;
                }
            } else {
                return false;
            }
        }
        if (this.writeImage(outputStream) != 0) {
            if (this.errorHandling == 1) {
                throw new BarcodeException(BarcodeException.DATA_ERROR);
            }
            return false;
        }
        return bl;
    }

    public BufferedImage createImage() throws BarcodeException {
        try {
            if (!this.prepare()) {
                return null;
            }
        } catch (BarcodeException barcodeException) {
            if (this.errorHandling == 1) {
                throw new BarcodeException(barcodeException.getCode());
            }
            if (this.errorHandling == 2) {
                this.createCaptionImage();
                if (interrupted) {
                    return null;
                }
            } else {
                return null;
            }
        }
        return this.image;
    }

    public boolean saveToFile(String string) throws BarcodeException {
        boolean bl = true;
        try {
            if (!this.prepare()) {
                return false;
            }
        } catch (BarcodeException barcodeException) {
            if (this.errorHandling == 1) {
                throw new BarcodeException(barcodeException.getCode());
            }
            if (this.errorHandling == 2) {
                bl = false;
                this.createCaptionImage();
                if (interrupted) {
                    return false;
                }
            } else {
                return false;
            }
        }
        if (this.saveFile(string) != 0) {
            if (this.errorHandling == 1) {
                throw new BarcodeException(BarcodeException.DATA_ERROR);
            }
            return false;
        }
        return bl;
    }

    public void paint(Graphics2D graphics2D, Rectangle2D rectangle2D) throws Exception {
        boolean bl = interrupted;
        this.context.getOptions().setExtendedSet(this.useExtendedSet);
        if (this.symbology == BARCODE_TYPE_EAN128) {
            this.fnc1Mode = 1;
        }
        if (this.fnc1Mode == 1) {
            if (this.symbology == BARCODE_TYPE_EAN128 || this.symbology == BARCODE_TYPE_DATAMATRIX || this.symbology == BARCODE_TYPE_QRCODE) {
                this.context.getOptions().setDirectMode(true);
                if (bl) {
                    return;
                }
                // as prepare(): GS1 data starts with an application identifier
                if (!this.context.isValid(this.content)) {
                    throw new BarcodeException(BarcodeException.DATA_ERROR);
                }
            } else {
                return;
            }
        }
        this.context.compile(this.content, this.auxContent);
        this.barcode = BarcodeFactory2.create(this.symbology);
        this.applyBarcodeSettings();
        this.buildLayout();
        this.paintToGraphics(graphics2D, rectangle2D);
        if (Barcode.toggleFlag) {
            interrupted = !bl;
        }
    }

    private boolean prepare() throws BarcodeException {
        this.context.getOptions().setExtendedSet(this.useExtendedSet);
        if (this.symbology == BARCODE_TYPE_EAN128) {
            this.fnc1Mode = 1;
        }
        if (this.fnc1Mode == 1) {
            if (this.symbology == BARCODE_TYPE_EAN128 || this.symbology == BARCODE_TYPE_DATAMATRIX || this.symbology == BARCODE_TYPE_QRCODE) {
                this.context.getOptions().setDirectMode(true);
                if (interrupted) {
                    return false;
                }
                if (!this.context.isValid(this.content)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        try {
            this.context.compile(this.content, this.auxContent);
        } catch (Exception exception) {
            throw new BarcodeException(BarcodeException.DATA_ERROR);
        }
        this.barcode = BarcodeFactory2.create(this.symbology);
        try {
            if (this.applyBarcodeSettings() != 0) {
                throw new BarcodeException(BarcodeException.DATA_ERROR);
            }
        } catch (Exception exception) {
            throw new BarcodeException(BarcodeException.DATA_ERROR);
        }
        try {
            if (this.buildLayout() != 0) {
                throw new BarcodeException(BarcodeException.LAYOUT_ERROR);
            }
            if (this.layout == null) {
                throw new BarcodeException(BarcodeException.LAYOUT_ERROR);
            }
        } catch (Exception exception) {
            throw new BarcodeException(BarcodeException.LAYOUT_ERROR);
        }
        if (this.renderImage() != 0) {
            throw new BarcodeException(BarcodeException.LAYOUT_ERROR);
        }
        if (this.image == null) {
            throw new BarcodeException(BarcodeException.LAYOUT_ERROR);
        }
        return true;
    }

    private int applyBarcodeSettings() throws Exception {
        boolean bl = interrupted;
        this.barcode.setQuietZone(this.quietZone);
        this.barcode.setWideRatio(this.wideRatio);
        BufferedImage bufferedImage = new BufferedImage(100, 100, 1);
        Graphics2D graphics2D = bufferedImage.createGraphics();
        FontRenderContext fontRenderContext = graphics2D.getFontRenderContext();
        Font font = UnitConverter.scaleFont(this.barcodeFont, this.dpi, this.unitSystem);
        LineMetrics lineMetrics = font.getLineMetrics("", fontRenderContext);
        int n = 5;
        if (this.customBaseline > -1000.0f) {
            n = this.convertToPixels(this.customBaseline, true);
        }
        block1: {
            if (!(lazyBarcodeClass == null ? (lazyBarcodeClass = BarcodeImageRenderer.loadClass(STRING_TABLE[2])) : lazyBarcodeClass).isInstance(this.barcode)) {
                n -= (int)(lineMetrics.getDescent() + 0.5);
                this.barcode.setBaseline(n);
                if (!bl) break block1;
            }
            n = n - (int)((1.0 - this.barcode.getHeightFactor()) * (double)this.convertToPixels(this.barHeight, true) + 0.9) - (int)(lineMetrics.getDescent() + 0.5);
            this.barcode.setBaseline(n);
        }
        if (this.barcode.getType() == BARCODE_TYPE_ITF14 || this.barcode.getType() == BARCODE_TYPE_IDENTCODE || this.barcode.getType() == BARCODE_TYPE_LEITCODE) {
            SpacedBarcode spacedBarcode = (SpacedBarcode)this.barcode;
            spacedBarcode.setSymbology(this.symbology);
        }
        if (this.barcode.hasSuffix()) {
            this.barcode.setAddOnHeightRatio(this.spacing);
        }
        if (this.barcode.getType() == BARCODE_TYPE_ISBN || this.barcode.getType() == BARCODE_TYPE_ISBN_ADDON2 || this.barcode.getType() == BARCODE_TYPE_ISBN_ADDON5) {
            TextBarcode textBarcode = (TextBarcode)this.barcode;
            textBarcode.showCaption = this.printCaption;
        }
        if (this.barcode.getType() == BARCODE_TYPE_ISSN || this.barcode.getType() == BARCODE_TYPE_ISSN_ADDON5 || this.barcode.getType() == BARCODE_TYPE_ISSN_ADDON2) {
            TextBarcodeAlt textBarcodeAlt = (TextBarcodeAlt)this.barcode;
            textBarcodeAlt.showCaption = this.printCaption;
        }
        if (this.barcode.getType() == BARCODE_TYPE_CODE39 || this.barcode.getType() == BARCODE_TYPE_CODE39_EXTENDED) {
            this.barcode.setCharGap(this.barWidth);
            this.barcode.setShowStartStop(this.solidBars);
        }
        if (this.barcode.getType() == BARCODE_TYPE_CODABAR) {
            ((CharPairBarcode)this.barcode).setStartChar(this.startChar);
            ((CharPairBarcode)this.barcode).setEndChar(this.endChar);
        }
        if (this.barcode.getType() == BARCODE_TYPE_GS1_DATABAR_LIMITED) {
            ((Ean13Writer)this.barcode).setLinkage(this.checkDigitEnabled);
        }
        if (this.barcode.getType() == BARCODE_TYPE_GS1_DATABAR_EXPANDED_STACKED) {
            ((StackedCodeWriter)this.barcode).setColumns(this.encodingMode);
        }
        if (this.barcode.getType() == BARCODE_TYPE_PLANET || this.barcode.getType() == BARCODE_TYPE_POSTNET) {
            this.barcode.setShortBarRatio(this.heightRatio);
        }
        if (this.barcode.getType() == BARCODE_TYPE_PDF417) {
            ((DataMatrixBarcode)this.barcode).dataMode = this.dataMode;
            ((DataMatrixBarcode)this.barcode).eccLevel = this.errorCorrectionLevel;
            ((DataMatrixBarcode)this.barcode).rowHeight = this.rowHeight;
            ((DataMatrixBarcode)this.barcode).dataColumns = this.columnCount;
            ((DataMatrixBarcode)this.barcode).compactMode = this.compactMode;
            if (!this.secondaryEnabled) {
                return 0;
            }
            int n2 = this.majorVersion * 100000 + this.minorVersion;
            this.context.getSink().setParameter(2756608, n2, 0);
            this.context.getSink().setParameter(2756609, this.secondaryValue, 0);
            if (!bl) return 0;
        }
        if (this.barcode.getType() == BARCODE_TYPE_DATAMATRIX) {
            ((Config)this.barcode).dataMode = this.dataMode;
            ((Config)this.barcode).symbolSize = this.formatMode;
            block2: {
                if (this.fnc1Mode == 1) {
                    this.context.getSink().setParameter(2753537, 0, 0);
                    if (!bl) break block2;
                }
                if (this.fnc1Mode == 2) {
                    this.context.getSink().setParameter(2753538, this.applicationIndicator, 0);
                }
            }
            if (!this.structuredAppend) {
                return 0;
            }
            int n2 = (this.symbolIndex << 16) + this.symbolCount;
            this.context.getSink().setParameter(2756608, n2, 0);
            this.context.getSink().setParameter(2756609, this.fileId, 0);
            if (!bl) return 0;
        }
        if (this.barcode.getType() == BARCODE_TYPE_QRCODE) {
            ((MaxiCodeBarcode)this.barcode).dataMode = this.dataMode;
            ((MaxiCodeBarcode)this.barcode).version = this.version;
            ((MaxiCodeBarcode)this.barcode).eccLevel = this.errorCorrectionLevel;
            ((MaxiCodeBarcode)this.barcode).maskPattern = this.maskPattern;
            if (this.resolution != 3) {
                this.context.getSink().setParameter(2753024, this.resolution, 0);
            }
            block3: {
                if (this.fnc1Mode == 1) {
                    this.context.getSink().setParameter(2753537, 0, 0);
                    if (!bl) break block3;
                }
                if (this.fnc1Mode == 2) {
                    this.context.getSink().setParameter(2753538, this.applicationIndicator, 0);
                }
            }
            if (this.structuredAppend) {
                int n2 = (this.symbolIndex << 16) + this.symbolCount;
                this.context.getSink().setParameter(2756608, n2, 0);
            }
        }
        return 0;
    }

    private int buildLayout() throws Exception {
        this.layout.setPageSource(this.barcode);
        if (this.barcode.validate(this.context) != 0) {
            throw new BarcodeException(BarcodeException.LAYOUT_ERROR);
        }
        if (this.barcode.encode(this.context) != 0) {
            throw new BarcodeException(BarcodeException.LAYOUT_ERROR);
        }
        this.layout.headerFont = UnitConverter.scaleFont(this.barcodeFont, this.dpi, this.unitSystem);
        this.layout.footerFont = UnitConverter.scaleFont(this.textFont, this.dpi, this.unitSystem);
        this.layout.setOptions(this.addCheckSum, this.textPosition, this.textOffset, this.showText);
        if (this.layout.loadCells(this.context) != 0) {
            throw new BarcodeException(BarcodeException.LAYOUT_ERROR);
        }
        if (this.barcode.hasSuffix() && this.context.getSuffix().length() > 0 && this.layout.loadAddOnCells(this.context.getPart(false)) != 0) {
            throw new BarcodeException(BarcodeException.LAYOUT_ERROR);
        }
        this.layout.loadTexts(this.context.getPart(true), this.context.getPart(false));
        this.layout.setFrameColor(this.barColor);
        this.layout.setBackgroundColor(this.backgroundColor);
        this.layout.headerTextColor = this.foregroundColor;
        this.layout.footerTextColor = this.labelColor;
        this.layout.applyColors();
        this.applyLayout();
        this.layout.computeMargins(this.addCheckSum, this.textPosition, this.textOffset, this.showText);
        this.layout.applySizes();
        if (this.layout.moduleWidth < 1 || this.layout.barHeight < 1) {
            throw new BarcodeException(BarcodeException.DATA_ERROR);
        }
        this.layout.layout(this.compactLayout, this.borderWidth);
        return 0;
    }

    private boolean shouldShowLabel() {
        int n = (int)(Math.random() * 1000.0);
        if (this.randomDivisor < 2) {
            return true;
        }
        return n % this.randomDivisor == 0;
    }

    private int renderImage() {
        boolean bl = interrupted;
        try {
            int n = this.layout.width + this.layout.leftPad + this.layout.rightPad;
            int n2 = this.layout.height + this.layout.topPad + this.layout.bottomPad;
            int n3 = 0;
            if (this.showLabel && this.shouldShowLabel() && this.labelPosition == 1) {
                Graphics2D graphics2D = new BufferedImage(1, 1, 1).createGraphics();
                graphics2D.setFont(UnitConverter.scaleFont(this.labelFont, this.dpi, this.unitSystem));
                n3 = graphics2D.getFontMetrics().getHeight();
                if (this.orientation == 0 || this.orientation == 2) {
                    n2 += n3;
                    if (bl) {
                        n += n3;
                    }
                } else {
                    n += n3;
                }
            }
            block1: {
                if (this.orientation == 0 || this.orientation == 2) {
                    this.image = new BufferedImage(n, n2, 1);
                    if (!bl) break block1;
                }
                this.image = new BufferedImage(n2, n, 1);
            }
            this.layout.setShowText(this.showLabel);
            this.layout.setText(this.labelText);
            this.layout.setTextFont(UnitConverter.scaleFont(this.labelFont, this.dpi, this.unitSystem));
            this.layout.setTextColor(this.labelTextColor);
            this.layout.setBlinkPeriod(this.randomDivisor);
            this.layout.setTextMode(this.labelPosition);
            Graphics2D graphics2D = this.image.createGraphics();
            this.layout.render(graphics2D, this.orientation);
            if (this.showLabel && this.shouldShowLabel()) {
                graphics2D.setColor(this.backgroundColor);
                if (this.orientation == 0 || this.orientation == 2) {
                    graphics2D.fillRect(0, n2 - n3, n, n3);
                    if (bl) {
                        graphics2D.fillRect(0, n - n3, n2, n3);
                    }
                } else {
                    graphics2D.fillRect(0, n - n3, n2, n3);
                }
                graphics2D.setColor(this.labelTextColor);
                graphics2D.setFont(UnitConverter.scaleFont(this.labelFont, this.dpi, this.unitSystem));
                if (this.labelPosition == 1) {
                    Graphics2D graphics2D2 = new BufferedImage(1, 1, 1).createGraphics();
                    graphics2D2.setFont(UnitConverter.scaleFont(this.labelFont, this.dpi, this.unitSystem));
                    int n4 = graphics2D2.getFontMetrics().stringWidth(this.labelText);
                    int n5;
                    int n6;
                    if (this.orientation == 0 || this.orientation == 2) {
                        n5 = n / 2 - n4 / 2;
                        n6 = n2 - graphics2D2.getFontMetrics().getDescent();
                        if (bl) {
                            n5 = n2 / 2 - n4 / 2;
                            n6 = n - graphics2D2.getFontMetrics().getDescent();
                        }
                    } else {
                        n5 = n2 / 2 - n4 / 2;
                        n6 = n - graphics2D2.getFontMetrics().getDescent();
                    }
                    graphics2D.drawString(this.labelText, n5, n6);
                }
            }
            return 0;
        } catch (Exception exception) {
            return 65537;
        }
    }

    private int paintToGraphics(Graphics graphics, Rectangle2D rectangle2D) {
        try {
            int n = this.layout.width + this.layout.leftPad + this.layout.rightPad;
            int n2 = this.layout.height + this.layout.topPad + this.layout.bottomPad;
            graphics.setColor(Color.WHITE);
            if (this.orientation == 0 || this.orientation == 2) {
                graphics.fillRect((int)rectangle2D.getX(), (int)rectangle2D.getY(), n, n2);
                if (interrupted) {
                    graphics.fillRect((int)rectangle2D.getX(), (int)rectangle2D.getY(), n2, n);
                }
            } else {
                graphics.fillRect((int)rectangle2D.getX(), (int)rectangle2D.getY(), n2, n);
            }
            this.layout.setShowText(this.showLabel);
            this.layout.setText(this.labelText);
            this.layout.setTextFont(UnitConverter.scaleFont(this.labelFont, this.dpi, this.unitSystem));
            this.layout.setTextColor(this.labelTextColor);
            this.layout.setBlinkPeriod(this.randomDivisor);
            this.layout.setTextMode(this.labelPosition);
            this.layout.renderTo(graphics, this.orientation, rectangle2D);
            return 0;
        } catch (Exception exception) {
            return 65537;
        }
    }

    private int saveFile(String string) {
        boolean bl = interrupted;
        if (this.outputFormat != 0 && this.outputFormat != 1 && this.outputFormat != 2) {
            return 65536;
        }
        // Output is refused when the system property starts with the stored prefix.
        if (System.getProperty(STRING_TABLE[1]).indexOf(STRING_TABLE[0]) == 0) {
            return 1073741823;
        }
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(string);
            if (file.exists()) {
                file.delete();
            }
            fileOutputStream = new FileOutputStream(file);
            if (this.outputFormat == 1) {
                JPEGImageEncoder jPEGImageEncoder = JPEGCodec.createJPEGEncoder(fileOutputStream);
                JPEGEncodeParam jPEGEncodeParam = jPEGImageEncoder.getDefaultJPEGEncodeParam(this.image);
                jPEGEncodeParam.setQuality(1.0f, true);
                jPEGEncodeParam.setXDensity(this.dpi);
                jPEGEncodeParam.setYDensity(this.dpi);
                jPEGEncodeParam.setDensityUnit(1);
                jPEGImageEncoder.setJPEGEncodeParam(jPEGEncodeParam);
                jPEGImageEncoder.encode(this.image, jPEGEncodeParam);
                if (!bl) {
                    fileOutputStream.close();
                    return 0;
                }
            }
            if (this.outputFormat == 0) {
                PngWriter pngWriter = new PngWriter(this.image, fileOutputStream);
                pngWriter.write();
                if (!bl) {
                    fileOutputStream.close();
                    return 0;
                }
            }
            if (this.outputFormat == 2) {
                ImageStreamWriter imageStreamWriter = new ImageStreamWriter(fileOutputStream);
                imageStreamWriter.write(this.image);
            }
            fileOutputStream.close();
            return 0;
        } catch (Exception exception) {
            // the file is left closed when the encoder fails
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ioException) {
                }
            }
            return 1073741823;
        }
    }

    private int writePngStream(OutputStream outputStream) {
        if (System.getProperty(STRING_TABLE[1]).indexOf(STRING_TABLE[0]) == 0) {
            return 1073741823;
        }
        try {
            PngWriter pngWriter = new PngWriter(this.image, outputStream);
            pngWriter.write();
            return 0;
        } catch (Exception exception) {
            return 1073741823;
        }
    }

    private int writeImage(OutputStream outputStream) {
        boolean bl = interrupted;
        if (System.getProperty(STRING_TABLE[1]).indexOf(STRING_TABLE[0]) == 0) {
            return 1073741823;
        }
        try {
            ImageStreamWriter imageStreamWriter;
            PngWriter pngWriter;
            if (this.outputFormat == 1) {
                JPEGImageEncoder jPEGImageEncoder = JPEGCodec.createJPEGEncoder(outputStream);
                JPEGEncodeParam jPEGEncodeParam = jPEGImageEncoder.getDefaultJPEGEncodeParam(this.image);
                jPEGEncodeParam.setQuality(1.0f, true);
                jPEGEncodeParam.setXDensity(this.dpi);
                jPEGEncodeParam.setYDensity(this.dpi);
                jPEGEncodeParam.setDensityUnit(1);
                jPEGImageEncoder.setJPEGEncodeParam(jPEGEncodeParam);
                jPEGImageEncoder.encode(this.image, jPEGEncodeParam);
                if (!bl) {
                    return 0;
                }
            }
            if (this.outputFormat == 0) {
                pngWriter = new PngWriter(this.image, outputStream);
                pngWriter.write();
                if (!bl) {
                    return 0;
                }
            }
            if (this.outputFormat == 2) {
                imageStreamWriter = new ImageStreamWriter(outputStream);
                imageStreamWriter.write(this.image);
            }
            return 0;
        } catch (Exception exception) {
            return 1073741823;
        }
    }

    private void createCaptionImage() {
        boolean bl = interrupted;
        if (this.image != null) {
            this.image = null;
        }
        Color color = Color.WHITE;
        int top;
        int left;
        int bottom;
        int right;
        block1: {
            if (this.layoutStyle == 0) {
                top = 0;
                left = 0;
                bottom = 40;
                right = 100;
                if (!bl) break block1;
            }
            if (this.layoutStyle == 2) {
                top = 20;
                left = 0;
                bottom = 20;
                right = 100;
                if (!bl) break block1;
            }
            top = 20;
            left = 50;
            bottom = 20;
            right = 50;
        }
        int width = left + right;
        int height = top + bottom;
        int textHeight = 0;
        int descent = 0;
        if (this.caption.length() > 0) {
            Graphics2D graphics2D = new BufferedImage(1, 1, 1).createGraphics();
            graphics2D.setFont(UnitConverter.scaleFont(this.captionFont, this.dpi, this.unitSystem));
            graphics2D.setColor(this.captionColor);
            int textWidth = graphics2D.getFontMetrics().stringWidth(this.caption);
            textHeight = graphics2D.getFontMetrics().getHeight();
            descent = graphics2D.getFontMetrics().getDescent();
            width += textWidth;
            height += textHeight;
        }
        this.image = new BufferedImage(width, height, 1);
        Graphics2D graphics2D = this.image.createGraphics();
        graphics2D.setColor(color);
        graphics2D.fillRect(0, 0, width, height);
        if (this.caption.length() > 0) {
            Graphics2D graphics2D2 = this.image.createGraphics();
            graphics2D2.setFont(UnitConverter.scaleFont(this.captionFont, this.dpi, this.unitSystem));
            graphics2D2.setColor(this.captionColor);
            graphics2D2.drawString(this.caption, left, top + textHeight - descent);
        }
        this.cachedWidth = width;
        this.cachedHeight = height;
    }

    public int getBarcodeType() {
        return this.barcodeType;
    }

    public void setBarcodeType(int n) {
        this.barcodeType = n;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String string) {
        this.content = string;
    }

    public String getAuxContent() {
        return this.auxContent;
    }

    public void setAuxContent(String string) {
        this.auxContent = string;
    }

    public boolean isAddCheckSum() {
        return this.addCheckSum;
    }

    public void setAddCheckSum(boolean bl) {
        this.addCheckSum = bl;
    }

    public boolean isQuietZone() {
        return this.quietZone;
    }

    public void setQuietZone(boolean bl) {
        this.quietZone = bl;
    }

    public float getHeightRatio() {
        return this.heightRatio;
    }

    public void setHeightRatio(float f) {
        this.heightRatio = f;
    }

    public char getStartChar() {
        return this.startChar;
    }

    public void setStartChar(char c) {
        this.startChar = c;
    }

    public char getEndChar() {
        return this.endChar;
    }

    public void setEndChar(char c) {
        this.endChar = c;
    }

    public float getBarWidth() {
        return this.barWidth;
    }

    public void setBarWidth(float f) {
        this.barWidth = f;
    }

    public boolean isSolidBars() {
        return this.solidBars;
    }

    public void setSolidBars(boolean bl) {
        this.solidBars = bl;
    }

    public float getWideRatio() {
        return this.wideRatio;
    }

    public void setWideRatio(float f) {
        this.wideRatio = f;
    }

    public float getWidthScale() {
        return this.widthScale;
    }

    public void setWidthScale(float f) {
        this.widthScale = f;
    }

    public float getHeightScale() {
        return this.heightScale;
    }

    public void setHeightScale(float f) {
        this.heightScale = f;
    }

    public int getSymbology() {
        return this.symbology;
    }

    public void setSymbology(int n) {
        this.symbology = n;
    }

    public float getSpacing() {
        return this.spacing;
    }

    public void setSpacing(float f) {
        this.spacing = f;
    }

    public float getAddOnGap() {
        return this.addOnGap;
    }

    public void setAddOnGap(float f) {
        this.addOnGap = f;
    }

    public boolean isCheckDigitEnabled() {
        return this.checkDigitEnabled;
    }

    public void setCheckDigitEnabled(boolean bl) {
        this.checkDigitEnabled = bl;
    }

    public int getEncodingMode() {
        return this.encodingMode;
    }

    public void setEncodingMode(int n) {
        this.encodingMode = n;
    }

    public boolean isUseExtendedSet() {
        return this.useExtendedSet;
    }

    public void setUseExtendedSet(boolean bl) {
        this.useExtendedSet = bl;
    }

    public int getDataMode() {
        return this.dataMode;
    }

    public void setDataMode(int n) {
        this.dataMode = n;
    }

    public int getErrorCorrectionLevel() {
        return this.errorCorrectionLevel;
    }

    public void setErrorCorrectionLevel(int n) {
        this.errorCorrectionLevel = n;
    }

    public int getRowHeight() {
        return this.rowHeight;
    }

    public void setRowHeight(int n) {
        this.rowHeight = n;
    }

    public int getColumnCount() {
        return this.columnCount;
    }

    public void setColumnCount(int n) {
        this.columnCount = n;
    }

    public boolean isCompactMode() {
        return this.compactMode;
    }

    public void setCompactMode(boolean bl) {
        this.compactMode = bl;
    }

    public boolean isSecondaryEnabled() {
        return this.secondaryEnabled;
    }

    public void setSecondaryEnabled(boolean bl) {
        this.secondaryEnabled = bl;
    }

    public int getMajorVersion() {
        return this.majorVersion;
    }

    public void setMajorVersion(int n) {
        this.majorVersion = n;
    }

    public int getMinorVersion() {
        return this.minorVersion;
    }

    public void setMinorVersion(int n) {
        this.minorVersion = n;
    }

    public int getSecondaryValue() {
        return this.secondaryValue;
    }

    public void setSecondaryValue(int n) {
        this.secondaryValue = n;
    }

    public int getFormatMode() {
        return this.formatMode;
    }

    public void setFormatMode(int n) {
        this.formatMode = n;
    }

    public boolean isStructuredAppend() {
        return this.structuredAppend;
    }

    public void setStructuredAppend(boolean bl) {
        this.structuredAppend = bl;
    }

    public int getSymbolCount() {
        return this.symbolCount;
    }

    public void setSymbolCount(int n) {
        this.symbolCount = n;
    }

    public int getSymbolIndex() {
        return this.symbolIndex;
    }

    public void setSymbolIndex(int n) {
        this.symbolIndex = n;
    }

    public int getFileId() {
        return this.fileId;
    }

    public void setFileId(int n) {
        this.fileId = n;
    }

    public int getAuxValue() {
        return this.auxValue;
    }

    public void setAuxValue(int n) {
        this.auxValue = n;
    }

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int n) {
        this.version = n;
    }

    public int getResolution() {
        return this.resolution;
    }

    public void setResolution(int n) {
        this.resolution = n;
    }

    public int getFnc1Mode() {
        return this.fnc1Mode;
    }

    public void setFnc1Mode(int n) {
        this.fnc1Mode = n;
    }

    public int getApplicationIndicator() {
        return this.applicationIndicator;
    }

    public void setApplicationIndicator(int n) {
        this.applicationIndicator = n;
    }

    public int getMaskPattern() {
        return this.maskPattern;
    }

    public void setMaskPattern(int n) {
        this.maskPattern = n;
    }

    public int getUnitSystem() {
        return this.unitSystem;
    }

    public void setUnitSystem(int n) {
        this.unitSystem = n;
    }

    public float getTotalWidth() {
        return this.totalWidth;
    }

    public void setTotalWidth(float f) {
        this.totalWidth = f;
    }

    public float getTotalHeight() {
        return this.totalHeight;
    }

    public void setTotalHeight(float f) {
        this.totalHeight = f;
    }

    public float getModuleWidth() {
        return this.moduleWidth;
    }

    public void setModuleWidth(float f) {
        this.moduleWidth = f;
    }

    public float getBarHeight() {
        return this.barHeight;
    }

    public void setBarHeight(float f) {
        this.barHeight = f;
    }

    public float getMarginBottom() {
        return this.marginBottom;
    }

    public void setMarginBottom(float f) {
        this.marginBottom = f;
    }

    public float getPaddingLeft() {
        return this.paddingLeft;
    }

    public void setPaddingLeft(float f) {
        this.paddingLeft = f;
    }

    public float getPaddingRight() {
        return this.paddingRight;
    }

    public void setPaddingRight(float f) {
        this.paddingRight = f;
    }

    public float getPaddingTop() {
        return this.paddingTop;
    }

    public void setPaddingTop(float f) {
        this.paddingTop = f;
    }

    public float getPaddingBottom() {
        return this.paddingBottom;
    }

    public void setPaddingBottom(float f) {
        this.paddingBottom = f;
    }

    public float getCustomBaseline() {
        return this.customBaseline;
    }

    public void setCustomBaseline(float f) {
        this.customBaseline = f;
    }

    public boolean isCompactLayout() {
        return this.compactLayout;
    }

    public void setCompactLayout(boolean bl) {
        this.compactLayout = bl;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    public void setBorderWidth(int n) {
        this.borderWidth = n;
    }

    public Color getBarColor() {
        return this.barColor;
    }

    public void setBarColor(Color color) {
        this.barColor = color;
    }

    public Color getBackgroundColor() {
        return this.backgroundColor;
    }

    public void setBackgroundColor(Color color) {
        this.backgroundColor = color;
    }

    public Color getForegroundColor() {
        return this.foregroundColor;
    }

    public void setForegroundColor(Color color) {
        this.foregroundColor = color;
    }

    public Font getTextFont() {
        return this.textFont;
    }

    public void setTextFont(Font font) {
        this.textFont = font;
    }

    public Color getLabelColor() {
        return this.labelColor;
    }

    public void setLabelColor(Color color) {
        this.labelColor = color;
    }

    public boolean isPrintCaption() {
        return this.printCaption;
    }

    public void setPrintCaption(boolean bl) {
        this.printCaption = bl;
    }

    public int getErrorHandling() {
        return this.errorHandling;
    }

    public void setErrorHandling(int n) {
        this.errorHandling = n;
    }

    public String getCaption() {
        return this.caption;
    }

    public void setCaption(String string) {
        if (string == null) {
            return;
        }
        this.caption = string;
    }

    public Font getCaptionFont() {
        return this.captionFont;
    }

    public void setCaptionFont(Font font) {
        this.captionFont = font;
    }

    public Color getCaptionColor() {
        return this.captionColor;
    }

    public void setCaptionColor(Color color) {
        this.captionColor = color;
    }

    public int getLayoutStyle() {
        return this.layoutStyle;
    }

    public void setLayoutStyle(int n) {
        this.layoutStyle = n;
    }

    public int getDpi() {
        return this.dpi;
    }

    public void setDpi(int n) {
        this.dpi = n;
    }

    public int getOrientation() {
        return this.orientation;
    }

    public void setOrientation(int n) {
        this.orientation = n;
    }

    public int getTextOffset() {
        return this.textOffset;
    }

    public void setTextOffset(int n) {
        this.textOffset = n;
    }

    public boolean isShowText() {
        return this.showText;
    }

    public void setShowText(boolean bl) {
        this.showText = bl;
    }

    public Font getBarcodeFont() {
        return this.barcodeFont;
    }

    public void setBarcodeFont(Font font) {
        this.barcodeFont = font;
    }

    public int getOutputFormat() {
        return this.outputFormat;
    }

    public void setOutputFormat(int n) {
        this.outputFormat = n;
    }

    public void setShowLabel(boolean bl) {
        this.showLabel = bl;
    }

    public void setRandomDivisor(int n) {
        this.randomDivisor = n > 1 ? n : 1;
    }

    public void setLabelText(String string) {
        this.labelText = string;
    }

    public void setLabelFont(Font font) {
        this.labelFont = font;
    }

    public void setLabelTextColor(Color color) {
        this.labelTextColor = color;
    }

    public void setLabelPosition(int n) {
        this.labelPosition = n;
    }

    public float getPreferredWidth() {
        int n = this.layout.width + this.layout.leftPad + this.layout.rightPad;
        if (this.cachedWidth > 0) {
            n = this.cachedWidth;
        }
        switch (this.unitSystem) {
            case 0: {
                return this.getDefaultWidth();
            }
            case 1: {
                return UnitConverter.pixelsToCentimeters(this.dpi, n);
            }
            case 2: {
                return UnitConverter.pixelsToInches(this.dpi, n);
            }
        }
        return 0.0f;
    }

    public float getPreferredHeight() {
        int n = this.layout.height + this.layout.topPad + this.layout.bottomPad;
        if (this.cachedHeight > 0) {
            n = this.cachedHeight;
        }
        switch (this.unitSystem) {
            case 0: {
                return this.getDefaultHeight();
            }
            case 1: {
                return UnitConverter.pixelsToCentimeters(this.dpi, n);
            }
            case 2: {
                return UnitConverter.pixelsToInches(this.dpi, n);
            }
        }
        return 0.0f;
    }

    public int getDefaultWidth() {
        if (this.cachedWidth > 0) {
            return this.cachedWidth;
        }
        return this.layout.width + this.layout.leftPad + this.layout.rightPad;
    }

    public int getDefaultHeight() {
        if (this.cachedHeight > 0) {
            return this.cachedHeight;
        }
        return this.layout.height + this.layout.topPad + this.layout.bottomPad;
    }

    static Class loadClass(String string) {
        try {
            try {
                return Class.forName(string);
            }
            catch (ClassNotFoundException classNotFoundException) {
                throw new NoClassDefFoundError().initCause(classNotFoundException);
            }
        }
        catch (Throwable throwable) {
            throw BarcodeImageRenderer.<RuntimeException>sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T)throwable;
    }

    private static final String[] STRING_TABLE = {
        decode("*-o"), decode("qb(eFmf,w\u0001tm"),
        decode("xl3*\u001bbg;v\u0001c-;j\u000frm;*\u000btq;*\u001bbn<k\u0004td'*\rzmpA\u0009uV.g*zq=k\u000c~"),
        decode("Oq7e\u0004"), decode("Hb0w;~q7b")
    };

    // Strings are stored masked with a repeating five-value XOR key.
    private static String decode(String string) {
        char[] chars = string.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 27;
                    break;
                case 1:
                    mask = 3;
                    break;
                case 2:
                    mask = 94;
                    break;
                case 3:
                    mask = 4;
                    break;
                default:
                    mask = 104;
                    break;
            }
            chars[i] = (char)(chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
