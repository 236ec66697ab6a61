package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * This class may be used for generating 2D QR Code barcode.
 */
public class QRCode extends Abstract2DBarcode {

    /* Error correction level L, about 7 % */
    public static final int ECL_L = 0;
    /* Error correction level M, about 15 % */
    public static final int ECL_M = 1;
    /* Error correction level Q, about 25 % */
    public static final int ECL_Q = 2;
    /* Error correction level H, about 30 % */
    public static final int ECL_H = 3;

    private int version; // 1 - 40; 0 the smallest version that holds the data
    private int ecl; // error correction level, one of the ECL_XXX constants
    private int maskPattern; // 0 - 7; -1 the best mask
    private int fnc1Mode; // 0 none; 1 GS1

    /**
     * Constructor
     */
    public QRCode() {
        barcodeType = 102;
        // 0 leaves the size to the data; version v is 17 + 4v modules a side, so 21 for version 1
        // and 177 for version 40.
        version = 0;
        // ECL_M restores about 15 % of the codewords; ECL is read as 0 to 3 here, unlike PDF417's
        // 0 to 8.
        ecl = ECL_M;
        // -1 has the best of the 8 masks chosen; 0 to 7 fixes one.
        maskPattern = -1;
        fnc1Mode = 0;
    }

    /**
     * Passes the 2D QR Code settings to the renderer.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        super.encodeSymbol(barcodeRenderer);
        // Shared settings go first, then the QR Code values as stored.
        barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_QRCODE);
        barcodeRenderer.setVersion(version);
        barcodeRenderer.setErrorCorrectionLevel(ecl);
        barcodeRenderer.setMaskPattern(maskPattern);
        barcodeRenderer.setFnc1Mode(fnc1Mode);
    }

    public void constructBarcodeSettingFromServlet(HttpServletRequest request) {
        super.constructBarcodeSettingFromServlet(request);
        // Read after the shared settings; absent names keep their values, and non-integer text
        // throws NumberFormatException.
        if (request.getParameter("VERSION") != null) {
            version = Integer.parseInt(request.getParameter("VERSION"));
        }
        if (request.getParameter("ECL") != null) {
            ecl = Integer.parseInt(request.getParameter("ECL"));
        }
        if (request.getParameter("MASK-PATTERN") != null) {
            maskPattern = Integer.parseInt(request.getParameter("MASK-PATTERN"));
        }
        if (request.getParameter("FNC1MODE") != null) {
            fnc1Mode = Integer.parseInt(request.getParameter("FNC1MODE"));
        }
    }

    public void constructBarcodeSettingFromIReport(Map param) {
        super.constructBarcodeSettingFromIReport(param);
        // Values must be Strings, or the cast throws ClassCastException.
        if (param.get("VERSION") != null) {
            version = Integer.parseInt((String)param.get("VERSION"));
        }
        if (param.get("ECL") != null) {
            ecl = Integer.parseInt((String)param.get("ECL"));
        }
        if (param.get("MASK-PATTERN") != null) {
            maskPattern = Integer.parseInt((String)param.get("MASK-PATTERN"));
        }
        if (param.get("FNC1MODE") != null) {
            fnc1Mode = Integer.parseInt((String)param.get("FNC1MODE"));
        }
    }

    /**
     * Gets the version.
     * @return version
     */
    public int getVersion() {
        return version;
    }

    /**
     * Sets the version, 1 to 40; 0 (default) takes the smallest version that holds the data.
     * @param version
     */
    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Gets the error correction level.
     * @return int : one of ECL_L, ECL_M, ECL_Q, ECL_H
     */
    public int getEcl() {
        return ecl;
    }

    /**
     * Sets the error correction level, default ECL_M.
     * @param ecl one of ECL_L, ECL_M, ECL_Q, ECL_H
     */
    public void setEcl(int ecl) {
        this.ecl = ecl;
    }

    /**
     * Gets the mask pattern.
     * @return maskPattern
     */
    public int getMaskPattern() {
        return maskPattern;
    }

    /**
     * Sets the mask pattern, 0 to 7; -1 (default) takes the best one.
     * @param maskPattern
     */
    public void setMaskPattern(int maskPattern) {
        this.maskPattern = maskPattern;
    }

    /**
     * Gets the FNC1 mode.
     * @return fnc1Mode
     */
    public int getFnc1Mode() {
        return fnc1Mode;
    }

    /**
     * Sets the FNC1 mode: 0 (default) none, 1 GS1 (FNC1 in first position; data as "(AI)data").
     * @param fnc1Mode
     */
    public void setFnc1Mode(int fnc1Mode) {
        this.fnc1Mode = fnc1Mode;
    }
}
