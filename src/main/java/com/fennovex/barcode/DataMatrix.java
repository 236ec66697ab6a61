package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;
import com.fennovex.barcode.servlet.ParamUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * This class may be used for generating 2D Data Matrix barcode.
 *
 * Symbol Sizes:
 * -- 24 square formats, ranging in size from 10x10 to 144x144
 * -- 6 rectangular formats, ranging in size from 8x18 to 16x48
 */
public class DataMatrix extends Abstract2DBarcode {

    /* Automatically determined mode */
    public static final int M_AUTO = 0;
    /* ASCII Mode */
    public static final int M_ASCII = 1;
    /* C40 Mode */
    public static final int M_C40 = 2;
    /* Text Mode */
    public static final int M_TEXT = 3;
    /* X12 Mode */
    public static final int M_X12 = 4;
    /* EDIFACT Mode */
    public static final int M_EDIFACT = 5;
    /* Base 256 Mode */
    public static final int M_BASE256 = 6;
    /* Customer Mode */
    public static final int M_CUSTOMER = 7;

    // symbol size specification.
    public static final int F_10X10 = 0;
    /**
     * The square formats are numbered 0 to 23 in order of increasing size, from 10x10 up to
     * 144x144.
     */
    public static final int F_12X12 = 1;
    public static final int F_14X14 = 2;
    public static final int F_16X16 = 3;
    public static final int F_18X18 = 4;
    public static final int F_20X20 = 5;
    public static final int F_22X22 = 6;
    public static final int F_24X24 = 7;
    public static final int F_26X26 = 8;
    public static final int F_32X32 = 9;
    public static final int F_36X36 = 10;
    public static final int F_40X40 = 11;
    public static final int F_44X44 = 12;
    public static final int F_48X48 = 13;
    public static final int F_52X52 = 14;
    public static final int F_64X64 = 15;
    public static final int F_72X72 = 16;
    public static final int F_80X80 = 17;
    public static final int F_88X88 = 18;
    public static final int F_96X96 = 19;
    public static final int F_104X104 = 20;
    public static final int F_120X120 = 21;
    public static final int F_132X132 = 22;
    public static final int F_144X144 = 23;

    /**
     * The rectangular formats follow the squares and are numbered 24 to 29, from 8x18 up to 16x48.
     */
    public static final int F_8X18 = 24;
    public static final int F_8X32 = 25;
    public static final int F_12X26 = 26;
    public static final int F_12X36 = 27;
    public static final int F_16X36 = 28;
    public static final int F_16X48 = 29;

    /**
     * dataMode, formatMode and the structured append values are plain ints, and nothing here
     * checks them against the constants.
     */
    private int dataMode; //data mode, one of the M_XXX constants
    private int formatMode; //format mode, one of the F_XXX constants
    private int fnc1Mode; //FNC1 mode
    private int applicationIndicator; //application indicator
    private boolean structuredAppend; //Structured append flag
    private int symbolCount; //Structured append symbol count
    private int symbolIndex; //Structured append symbol index
    private int fileID;  //Structured append file ID

    /**
     * Constructor
     */
    public DataMatrix() {
        // The defaults are automatic data mode, the smallest square format and structured append
        // off, with count, index and file ID all 0.
        dataMode = M_AUTO;
        formatMode = F_10X10;
        structuredAppend = false;
        symbolCount = 0;
        symbolIndex = 0;
        fileID = 0;
        fnc1Mode = 0;
        applicationIndicator = 0;
    }

    /**
     * Passes the Data Matrix settings to the renderer.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        super.encodeSymbol(barcodeRenderer);
        // Every field is sent on each call. Symbol count, index and file ID are sent even when
        // structuredAppend is false.
        barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_DATAMATRIX);
        barcodeRenderer.setDataMode(dataMode);
        barcodeRenderer.setFormatMode(formatMode);
        barcodeRenderer.setStructuredAppend(structuredAppend);
        barcodeRenderer.setSymbolCount(symbolCount);
        barcodeRenderer.setSymbolIndex(symbolIndex);
        barcodeRenderer.setFileId(fileID);
        barcodeRenderer.setFnc1Mode(fnc1Mode);
        barcodeRenderer.setApplicationIndicator(applicationIndicator);
    }

    public void constructBarcodeSettingFromServlet(HttpServletRequest request) {
        super.constructBarcodeSettingFromServlet(request);
        if (request.getParameter("DATA-MODE") != null) {
            // A value outside the M_ constants is stored unchanged. Integer.parseInt throws
            // NumberFormatException on empty or non-numeric text.
            dataMode = Integer.parseInt(request.getParameter("DATA-MODE"));
        }
        if (request.getParameter("FORMAT-MODE") != null) {
            // A value outside 0 to 29 is stored and passed on unchanged.
            formatMode = Integer.parseInt(request.getParameter("FORMAT-MODE"));
        }
        // The parameter name is STRUCTURE-APPEND, not the field's spelling. The fallback false
        // matches the constructor default.
        if (request.getParameter("STRUCTURE-APPEND") != null) {
            structuredAppend = ParamUtil.convertBoolean(request.getParameter("STRUCTURE-APPEND"), false);
        }
        if (request.getParameter("SYMBOL-COUNT") != null) {
            // SYMBOL-COUNT, SYMBOL-INDEX and FILE-ID are read whether or not STRUCTURE-APPEND is
            // set.
            symbolCount = Integer.parseInt(request.getParameter("SYMBOL-COUNT"));
        }
        if (request.getParameter("SYMBOL-INDEX") != null) {
            symbolIndex = Integer.parseInt(request.getParameter("SYMBOL-INDEX"));
        }
        if (request.getParameter("FILE-ID") != null) {
            fileID = Integer.parseInt(request.getParameter("FILE-ID"));
        }
        if (request.getParameter("FNC1MODE") != null) {
            fnc1Mode = Integer.parseInt(request.getParameter("FNC1MODE"));
        }
        if (request.getParameter("AI") != null) {
            applicationIndicator = Integer.parseInt(request.getParameter("AI"));
        }

    }

    public void constructBarcodeSettingFromIReport(Map param) {
        super.constructBarcodeSettingFromIReport(param);
        // Map values must be Strings, and any other type throws ClassCastException. A missing key
        // keeps the current value.
        if (param.get("DATA-MODE") != null) {
            dataMode = Integer.parseInt((String)param.get("DATA-MODE"));
        }
        if (param.get("FORMAT-MODE") != null) {
            formatMode = Integer.parseInt((String)param.get("FORMAT-MODE"));
        }
        if (param.get("STRUCTURE-APPEND") != null) {
            structuredAppend = ParamUtil.convertBoolean((String)param.get("STRUCTURE-APPEND"), false);
        }
        if (param.get("SYMBOL-COUNT") != null) {
            symbolCount = Integer.parseInt((String)param.get("SYMBOL-COUNT"));
        }
        if (param.get("SYMBOL-INDEX") != null) {
            symbolIndex = Integer.parseInt((String)param.get("SYMBOL-INDEX"));
        }
        if (param.get("FILE-ID") != null) {
            fileID = Integer.parseInt((String)param.get("FILE-ID"));
        }
        if (param.get("FNC1MODE") != null) {
            fnc1Mode = Integer.parseInt((String)param.get("FNC1MODE"));
        }
        if (param.get("AI") != null) {
            applicationIndicator = Integer.parseInt((String)param.get("AI"));
        }
    }

    /**
     * Gets the encode Mode for this DataMatrix.
     * @return int : one of M_AUTO, M_ASCII, M_C40, M_TEXT, M_X12, M_EDIFACT, M_BASE256, M_CUSTOMER
     */
    public int getDataMode() {
        return dataMode;
    }

    /**
     * Sets the encode Mode for this DataMatrix.
     * @param dataMode one of M_AUTO, M_ASCII, M_C40, M_TEXT, M_X12, M_EDIFACT, M_BASE256, M_CUSTOMER
     */
    public void setDataMode(int dataMode) {
        this.dataMode = dataMode;
    }

    /**
     * Gets the File ID of the Structured Append Information.
     * @return fileID
     */
    public int getFileID() {
        return fileID;
    }

    /**
     * Sets the File ID of the Structured Append Information.
     * @param fileID
     */
    public void setFileID(int fileID) {
        this.fileID = fileID;
    }

    /**
     * Gets the Format Mode, one of the F_XXX constants.
     * @return formatMode
     */
    public int getFormatMode() {
        return formatMode;
    }

    /**
     * Sets the Format Mode, one of the F_XXX constants.
     * @param formatMode
     */
    public void setFormatMode(int formatMode) {
        // There is no range check here; the value goes to the renderer as given.
        this.formatMode = formatMode;
    }

    /**
     * Indicates whether Structured Append Information enabled or not.
     * @return true if Structured Append Information enabled
     */
    public boolean isStructuredAppend() {
        return structuredAppend;
    }

    /**
     * Sets whether Structured Append Information enabled or not.
     * @param structuredAppend
     */
    public void setStructuredAppend(boolean structuredAppend) {
        this.structuredAppend = structuredAppend;
    }

    /**
     * Gets the Symbol Count in Structured Append Information
     * @return symbolCount
     */
    public int getSymbolCount() {
        return symbolCount;
    }

    /**
     * Sets the Symbol Count in Structured Append Information
     * @param symbolCount
     */
    public void setSymbolCount(int symbolCount) {
        // The count is not checked against symbolIndex in this class.
        this.symbolCount = symbolCount;
    }

    /**
     * Gets the Symbol Index in Structured Append Information
     * @return symbolIndex
     */
    public int getSymbolIndex() {
        return symbolIndex;
    }

    /**
     * Set the Symbol Index in Structured Append Information
     * @param symbolIndex, index of this symbol
     */
    public void setSymbolIndex(int symbolIndex) {
        this.symbolIndex = symbolIndex;
    }

    /**
     * Gets the application indicator.
     *
     * @return applicationIndicator
     */
    public int getApplicationIndicator() {
        return applicationIndicator;
    }

    /**
     * Sets the application indicator.
     *
     * @param applicationIndicator
     */
    public void setApplicationIndicator(int applicationIndicator) {
        this.applicationIndicator = applicationIndicator;
    }

    /**
     * Gets the FNC1 mode, default 0.
     *
     * @return fnc1Mode
     */
    public int getFnc1Mode() {
        return fnc1Mode;
    }

    /**
     * Sets the FNC1 mode.
     *
     * @param fnc1Mode
     */
    public void setFnc1Mode(int fnc1Mode) {
        this.fnc1Mode = fnc1Mode;
    }
}
