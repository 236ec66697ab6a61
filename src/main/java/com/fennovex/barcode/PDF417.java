package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;
import com.fennovex.barcode.servlet.ParamUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * This class may be used for generating 2D PDF417 barcode.
 */
public class PDF417 extends Abstract2DBarcode {

    /* Automatically determined compaction */
    public static final int M_AUTO = 0;
    /* Text Compaction */
    public static final int M_TEXT = 1;
    /* Byte Compaction */
    public static final int M_BYTE = 2;
    /* Numeric Compaction */
    public static final int M_NUMERIC = 3;

    private int dataMode; // compaction, one of the M_XXX constants
    private int ecl; // error correction level, 0 - 8
    private int rowHeight; // row height in modules
    private int columnCount; // data columns, 1 - 30
    private boolean compact; // compact (truncated) PDF417

    /**
     * Constructor
     */
    public PDF417() {
        barcodeType = 101;
        dataMode = M_AUTO;
        // Level n adds 2^(n+1) error correction codewords: the default 2 adds 8, the top level 8
        // adds 512.
        ecl = 2;
        // Measured in modules, so at an X of 2 pixels a row is 6 pixels high.
        rowHeight = 3;
        columnCount = 5;
        // The compact form drops the right row indicators and shortens the stop pattern, giving a
        // narrower symbol.
        compact = false;
    }

    /**
     * Passes the 2D PDF417 settings to the renderer.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        super.encodeSymbol(barcodeRenderer);
        // Shared settings go first, then the PDF417 values as stored.
        barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_PDF417);
        // The M_ constant is passed as its number: 0 auto, 1 text, 2 byte, 3 numeric.
        barcodeRenderer.setDataMode(dataMode);
        barcodeRenderer.setErrorCorrectionLevel(ecl);
        barcodeRenderer.setRowHeight(rowHeight);
        barcodeRenderer.setColumnCount(columnCount);
        barcodeRenderer.setCompactMode(compact);
    }

    public void constructBarcodeSettingFromServlet(HttpServletRequest request) {
        super.constructBarcodeSettingFromServlet(request);
        // Read after the shared settings; an absent name keeps the current value, and text that is
        // not an integer throws NumberFormatException.
        if (request.getParameter("DATA-MODE") != null) {
            dataMode = Integer.parseInt(request.getParameter("DATA-MODE"));
        }
        if (request.getParameter("ECL") != null) {
            ecl = Integer.parseInt(request.getParameter("ECL"));
        }
        if (request.getParameter("ROW-HEIGHT") != null) {
            rowHeight = Integer.parseInt(request.getParameter("ROW-HEIGHT"));
        }
        if (request.getParameter("COLUMN-COUNT") != null) {
            columnCount = Integer.parseInt(request.getParameter("COLUMN-COUNT"));
        }
        if (request.getParameter("COMPACT") != null) {
            // The second argument equals the constructor default.
            compact = ParamUtil.convertBoolean(request.getParameter("COMPACT"), false);
        }
    }

    public void constructBarcodeSettingFromIReport(Map param) {
        super.constructBarcodeSettingFromIReport(param);
        // Each value must be a String, or the cast throws ClassCastException; the same names as in
        // the servlet form are read.
        if (param.get("DATA-MODE") != null) {
            dataMode = Integer.parseInt((String)param.get("DATA-MODE"));
        }
        if (param.get("ECL") != null) {
            ecl = Integer.parseInt((String)param.get("ECL"));
        }
        if (param.get("ROW-HEIGHT") != null) {
            rowHeight = Integer.parseInt((String)param.get("ROW-HEIGHT"));
        }
        if (param.get("COLUMN-COUNT") != null) {
            columnCount = Integer.parseInt((String)param.get("COLUMN-COUNT"));
        }
        if (param.get("COMPACT") != null) {
            compact = ParamUtil.convertBoolean((String)param.get("COMPACT"), false);
        }
    }

    /**
     * Gets the compaction mode.
     * @return int : one of M_AUTO, M_TEXT, M_BYTE, M_NUMERIC
     */
    public int getDataMode() {
        return dataMode;
    }

    /**
     * Sets the compaction mode, default M_AUTO.
     * @param dataMode one of M_AUTO, M_TEXT, M_BYTE, M_NUMERIC
     */
    public void setDataMode(int dataMode) {
        this.dataMode = dataMode;
    }

    /**
     * Gets the error correction level.
     * @return ecl
     */
    public int getEcl() {
        return ecl;
    }

    /**
     * Sets the error correction level, 0 to 8, default 2.
     * @param ecl
     */
    public void setEcl(int ecl) {
        this.ecl = ecl;
    }

    /**
     * Gets the row height in modules.
     * @return rowHeight
     */
    public int getRowHeight() {
        return rowHeight;
    }

    /**
     * Sets the row height in modules, default 3.
     * @param rowHeight
     */
    public void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
    }

    /**
     * Gets the number of data columns.
     * @return columnCount
     */
    public int getColumnCount() {
        return columnCount;
    }

    /**
     * Sets the number of data columns, 1 to 30, default 5; the rows follow the data.
     * @param columnCount
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * Indicates whether the compact (truncated) form is drawn.
     * @return compact
     */
    public boolean isCompact() {
        return compact;
    }

    /**
     * Sets whether the compact (truncated) form is drawn, default false.
     * @param compact
     */
    public void setCompact(boolean compact) {
        this.compact = compact;
    }
}
