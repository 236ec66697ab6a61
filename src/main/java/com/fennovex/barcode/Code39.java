package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;
import com.fennovex.barcode.servlet.ParamUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * This class may be used for generating Code 39 barcode,
 * with simple or extended (full ASCII) encoding.
 */
public class Code39 extends AbstractLinear {
    /**
     * extension chooses between BARCODE_TYPE_CODE39 and BARCODE_TYPE_CODE39_EXTENDED in
     * encodeSymbol.
     */
    private boolean extension; // simple encoding or full ASCII encoding
    private float i;
    private float n;
    private boolean showStartStopInText; // whether the start/stop characters appear in the text

    /**
     * Constructor
     */
    public Code39() {
        barcodeType = 2;
        extension = false;
        i = 1;
        n = 2;
        showStartStopInText = true;
    }

    /**
     * Passes the Code 39 settings to the renderer; the extended variant is selected when extension is on.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        super.encodeSymbol(barcodeRenderer);
        // Only the symbology differs between simple and extended; i, n and showStartStopInText are
        // passed the same way in both cases.
        if (extension) {
            barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_CODE39_EXTENDED);
        } else {
            barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_CODE39);
        }
        // i and n are passed without range checks. Their defaults are 1 and 2.
        barcodeRenderer.setBarWidth(i);
        barcodeRenderer.setWideRatio(n);
        barcodeRenderer.setSolidBars(showStartStopInText);
    }

    public void constructBarcodeSettingFromServlet(HttpServletRequest request) {
        super.constructBarcodeSettingFromServlet(request);
        if (request.getParameter("EXTENSION") != null) {
            // The fallback passed to convertBoolean matches each field's constructor default:
            // false for EXTENSION and true for SHOW-START-STOP-IN-TEXT.
            extension = ParamUtil.convertBoolean(request.getParameter("EXTENSION"), false);
        }
        if (request.getParameter("I") != null) {
            i = Float.parseFloat(request.getParameter("I"));
        }
        if (request.getParameter("N") != null) {
            n = Float.parseFloat(request.getParameter("N"));
        }
        if (request.getParameter("SHOW-START-STOP-IN-TEXT") != null) {
            showStartStopInText = ParamUtil.convertBoolean(request.getParameter("SHOW-START-STOP-IN-TEXT"), true);
        }
    }

    public void constructBarcodeSettingFromIReport(Map param) {
        super.constructBarcodeSettingFromIReport(param);
        // Map values must be Strings, and any other type throws ClassCastException at the cast.
        if (param.get("EXTENSION") != null) {
            extension = ParamUtil.convertBoolean((String)param.get("EXTENSION"), false);
        }
        if (param.get("I") != null) {
            i = Float.parseFloat((String)param.get("I"));
        }
        if (param.get("N") != null) {
            n = Float.parseFloat((String)param.get("N"));
        }
        if (param.get("SHOW-START-STOP-IN-TEXT") != null) {
            showStartStopInText = ParamUtil.convertBoolean((String)param.get("SHOW-START-STOP-IN-TEXT"), true);
        }
    }

    /**
     * Gets the switch of simple or full ASCII encoding.
     *
     * @return true - ASCII/Extension
     *         false - Simple
     */
    public boolean isExtension() {
        return extension;
    }

    /**
     * Sets the switch of simple or full ASCII encoding.
     *
     * @param extension - true ASCII/Extension
     *                    false Simple
     *
     */
    public void setExtension(boolean extension) {
        this.extension = extension;
    }

    /**
     * Gets I, default 1
     *
     * @return i
     */
    public float getI() {
        return i;
    }

    /**
     * Sets I
     *
     * @param i
     */
    public void setI(float i) {
        this.i = i;
    }

    /**
     * Gets N, default 2
     *
     * @return n
     */
    public float getN() {
        return n;
    }

    /**
     * Sets N
     *
     * @param n
     */
    public void setN(float n) {
        this.n = n;
    }

    /**
     * Gets whether the start/stop characters are shown in the text of the barcode.
     *
     * @return boolean, true by default
     */
    public boolean isShowStartStopInText() {
        return showStartStopInText;
    }

    /**
     * Sets whether the start/stop characters are shown in the text of the barcode.
     *
     * @param showStartStopInText, true by default
     */
    public void setShowStartStopInText(boolean showStartStopInText) {
        this.showStartStopInText = showStartStopInText;
    }
}
