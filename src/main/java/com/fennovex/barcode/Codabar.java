package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * This class may be used for generating Codabar barcode.
 * Start and stop characters must be one of A, B, C, D.
 */
public class Codabar extends AbstractLinear {
    // characters which serve as start and stop characters, valid characters are A, B, C, D
    public static char DEFAULT_START_CHAR = 'A';
    public static char DEFAULT_STOP_CHAR = 'A';

    private char startChar; //start character
    private char stopChar; //stop character
    private float n;

    /**
     * Constructor
     */
    public Codabar() {
        // Each symbology class sets its own barcodeType in its constructor; Codabar uses 0 and
        // Code11 uses 1.
        barcodeType = 0;
        startChar = DEFAULT_START_CHAR;
        stopChar = DEFAULT_STOP_CHAR;
        n = 2;
    }

    /**
     * Passes the Codabar settings to the renderer; invalid start/stop characters fall back to the defaults.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        super.encodeSymbol(barcodeRenderer);
        barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_CODABAR);
        // This repeats the setter's A–D check before the value reaches the renderer. A replaced
        // value is also written back to the field, so a later getStartChar returns the fallback.
        if (startChar != 'A' && startChar != 'B' && startChar != 'C' && startChar != 'D') {
            startChar = DEFAULT_START_CHAR;
        }
        barcodeRenderer.setStartChar(startChar);

        if (stopChar != 'A' && stopChar != 'B' && stopChar != 'C' && stopChar != 'D') {
            stopChar = DEFAULT_STOP_CHAR;
        }
        barcodeRenderer.setEndChar(stopChar);

        barcodeRenderer.setWideRatio(n);
    }

    public void constructBarcodeSettingFromServlet(HttpServletRequest request) {
        super.constructBarcodeSettingFromServlet(request);
        // Only the first character is used, and an empty or missing START-CHAR keeps the current
        // value. The check is case-sensitive, so "b" becomes DEFAULT_START_CHAR.
        if (request.getParameter("START-CHAR") != null && request.getParameter("START-CHAR").length() > 0) {
            setStartChar(request.getParameter("START-CHAR").charAt(0));
        }
        if (request.getParameter("STOP-CHAR") != null && request.getParameter("STOP-CHAR").length() > 0) {
            setStopChar(request.getParameter("STOP-CHAR").charAt(0));
        }
        // Unlike START-CHAR and STOP-CHAR, an empty N is not skipped. Float.parseFloat throws
        // NumberFormatException for empty or non-numeric text.
        if (request.getParameter("N") != null) {
            n = Float.parseFloat(request.getParameter("N"));
        }
    }
    public void constructBarcodeSettingFromIReport(Map param) {
        super.constructBarcodeSettingFromIReport(param);
        // Map values must be Strings, and any other type throws ClassCastException at the cast.
        if (param.get("START-CHAR") != null && ((String)param.get("START-CHAR")).length() > 0) {
            setStartChar(((String)param.get("START-CHAR")).charAt(0));
        }
        if (param.get("STOP-CHAR") != null && ((String)param.get("STOP-CHAR")).length() > 0) {
            setStopChar(((String)param.get("STOP-CHAR")).charAt(0));
        }
        if (param.get("N") != null) {
            n = Float.parseFloat((String)param.get("N"));
        }
    }

    /**
     * Gets the start character
     * A, B, C, D
     *
     * @return char start character
     */
    public char getStartChar() {
        return startChar;
    }

    /**
     * Sets the start character
     * A, B, C, D; any other character is replaced by DEFAULT_START_CHAR
     *
     * @param startChar
     */
    public void setStartChar(char startChar) {
        // The fallback reads DEFAULT_START_CHAR when the call is made, so changing that static
        // field changes later replacements.
        if (startChar != 'A' && startChar != 'B' && startChar != 'C' && startChar != 'D') {
            startChar = DEFAULT_START_CHAR;
        }
        this.startChar = startChar;
    }

    /**
     * Gets the stop character
     * A, B, C, D
     *
     * @return stop character
     */
    public char getStopChar() {
        return stopChar;
    }

    /**
     * Sets the stop character
     * A, B, C, D; any other character is replaced by DEFAULT_STOP_CHAR
     *
     * @param stopChar
     */
    public void setStopChar(char stopChar) {
        // The fallback reads DEFAULT_STOP_CHAR when the call is made, just as setStartChar does.
        if (stopChar != 'A' && stopChar != 'B' && stopChar != 'C' && stopChar != 'D') {
            stopChar = DEFAULT_STOP_CHAR;
        }
        this.stopChar = stopChar;
    }

    /**
     * Gets N, default 2
     *
     * @return float e.g. 2
     */
    public float getN() {
        return n;
    }

    /**
     * Sets N
     * @param n float e.g. 2
     */
    public void setN(float n) {
        this.n = n;
    }
}
