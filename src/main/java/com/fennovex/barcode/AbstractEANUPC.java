package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * The base of the EAN/UPC family: the optional 2 or 5 digit add-on.
 */
public abstract class AbstractEANUPC extends AbstractBarcode {
    private String addOn; // the supplement, 2 or 5 digits

    /**
     * Constructor
     */
    protected AbstractEANUPC() {
        addOn = "";
    }

    /**
     * Passes the add-on to the renderer as its auxiliary content.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        super.encodeSymbol(barcodeRenderer);
        if (addOnType() != 0) {
            barcodeRenderer.setAuxContent(addOn);
        }
    }

    public void constructBarcodeSettingFromServlet(HttpServletRequest request) {
        super.constructBarcodeSettingFromServlet(request);
        if (request.getParameter("ADD-ON") != null) {
            addOn = request.getParameter("ADD-ON");
        }
    }

    public void constructBarcodeSettingFromIReport(Map param) {
        super.constructBarcodeSettingFromIReport(param);
        if (param.get("ADD-ON") != null) {
            addOn = (String)param.get("ADD-ON");
        }
    }

    /**
     * The add-on length: 2, 5, or 0 for no add-on.
     */
    protected int addOnType() {
        if (addOn != null && (addOn.length() == 2 || addOn.length() == 5)) {
            return addOn.length();
        }
        return 0;
    }

    /**
     * Gets the add-on, empty by default.
     *
     * @return addOn
     */
    public String getAddOn() {
        return addOn;
    }

    /**
     * Sets the add-on: 2 or 5 digits, or empty for none.
     *
     * @param addOn
     */
    public void setAddOn(String addOn) {
        this.addOn = addOn;
    }
}
