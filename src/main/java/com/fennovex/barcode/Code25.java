package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * This class may be used for generating Code 2 of 5 barcode.
 */
public class Code25 extends AbstractLinear {
    /**
     * n defaults to 2 and is sent to the renderer as the wide ratio without any range check.
     */
    private float n;

    /**
     * Constructor
     */
    public Code25() {
        barcodeType = 4;
        n = 2;
    }

    /**
     * Passes the Code 2 of 5 settings to the renderer.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        super.encodeSymbol(barcodeRenderer);
        barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_CODE25);
        barcodeRenderer.setWideRatio(n);
    }

    public void constructBarcodeSettingFromServlet(HttpServletRequest request) {
        super.constructBarcodeSettingFromServlet(request);
        // A missing N keeps the current value. An empty or non-numeric N makes Float.parseFloat
        // throw NumberFormatException.
        if (request.getParameter("N") != null) {
            n = Float.parseFloat(request.getParameter("N"));
        }
    }

    public void constructBarcodeSettingFromIReport(Map param) {
        super.constructBarcodeSettingFromIReport(param);
        if (param.get("N") != null) {
            n = Float.parseFloat((String)param.get("N"));
        }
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
     * @param n e.g. 2
     */
    public void setN(float n) {
        this.n = n;
    }
}
