package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;

/**
 * This class may be used for generating the GS1 DataBar Limited barcode.
 */
public class GS1DataBarLimited extends AbstractLinear {

    private boolean composite;

    /**
     * Constructor
     */
    public GS1DataBarLimited() {
        barcodeType = 64;
        // composite starts false.
        composite = false;
    }

    /**
     * Passes the GS1 DataBar Limited settings to the renderer.
     *
     * @param barcodeRenderer device render.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        super.encodeSymbol(barcodeRenderer);
        barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_GS1_DATABAR_LIMITED);
        barcodeRenderer.setCheckDigitEnabled(composite);
    }

    /**
     * Indicates whether this limited type is composite or not.
     *
     * @return true if it is a composite type, false as default.
     */
    public boolean isComposite() {
        return this.composite;
    }

    /**
     * Sets whether this Limited GS1 DataBar is a composite type or not.
     *
     * @param composite - indicates this is a composite type or not, false as default
     */
    public void setComposite(boolean composite) {
        // This class does not override the servlet or iReport readers, so composite changes only
        // through this setter.
        this.composite = composite;
    }
}
