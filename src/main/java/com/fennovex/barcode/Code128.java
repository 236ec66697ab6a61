package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * This class may be used for generating Code 128 barcode.
 * Default Code Set: SET_AUTO.
 */
public class Code128 extends AbstractLinear {

    /* Choose the code set automatically */
    public static final int SET_AUTO = 0;
    /* Code set A */
    public static final int SET_A = 1;
    /* Code set B */
    public static final int SET_B = 2;
    /* Code set C */
    public static final int SET_C = 3;

    /**
     * This holds any int. A value outside SET_A..SET_C renders as SET_AUTO, for example 7.
     */
    private int codeSet;
    private int fnc1Mode;
    private int applicationIndicator;

    /**
     * Constructor
     */
    public Code128() {
        barcodeType = 12;
        codeSet = SET_AUTO;
        fnc1Mode = 0;
        applicationIndicator = 0;
    }

    /**
     * Passes the Code 128 settings to the renderer; an unknown code set is treated as SET_AUTO.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        super.encodeSymbol(barcodeRenderer);
        // SET_AUTO and unknown values both map to plain BARCODE_TYPE_CODE128; only 1, 2 and 3 pick
        // a fixed set.
        if (codeSet == SET_AUTO) {
            barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_CODE128);
        } else if (codeSet == SET_A) {
            barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_CODE128_A);
        } else if (codeSet == SET_B) {
            barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_CODE128_B);
        } else if (codeSet == SET_C) {
            barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_CODE128_C);
        } else {
            barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_CODE128);
        }
        // fnc1Mode and applicationIndicator are passed unchanged, and no range is checked here.
        barcodeRenderer.setFnc1Mode(fnc1Mode);
        barcodeRenderer.setApplicationIndicator(applicationIndicator);
    }

    public void constructBarcodeSettingFromServlet(HttpServletRequest request) {
        super.constructBarcodeSettingFromServlet(request);
        if (request.getParameter("CODE-SET") != null) {
            // The number is not checked against the SET_ constants; "2" selects SET_B.
            // Integer.parseInt throws NumberFormatException on empty or non-numeric text.
            codeSet = Integer.parseInt(request.getParameter("CODE-SET"));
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
        if (param.get("CODE-SET") != null) {
            codeSet = Integer.parseInt((String)param.get("CODE-SET"));
        }
        if (param.get("FNC1MODE") != null) {
            fnc1Mode = Integer.parseInt((String)param.get("FNC1MODE"));
        }
        if (param.get("AI") != null) {
            applicationIndicator = Integer.parseInt((String)param.get("AI"));
        }
    }

    /**
     * Gets the code set, default to SET_AUTO
     *
     * @return codeSet
     */
    public int getCodeSet() {
        return codeSet;
    }

    /**
     * Sets the code set
     * SET_AUTO, SET_A, SET_B or SET_C
     *
     * @param codeSet
     */
    public void setCodeSet(int codeSet) {
        // This has no validation; encodeSymbol treats unknown values as SET_AUTO.
        this.codeSet = codeSet;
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
