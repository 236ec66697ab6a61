package com.fennovex.barcode;

import com.syderix.engine.core.BarcodeImageRenderer;

/**
 * This class may be used for generating the GS1 DataBar Expanded Stacked barcode.
 */
public class GS1DataBarExpandedStacked extends AbstractLinear {

    private int segmentSize;

    /**
     * Constructor
     */
    public GS1DataBarExpandedStacked() {
        barcodeType = 66;
        // The segment size defaults to 22.
        segmentSize = 22;
    }

    /**
     * Passes the GS1 DataBar Expanded Stacked settings to the renderer.
     *
     * @param barcodeRenderer device render.
     */
    protected void encodeSymbol(BarcodeImageRenderer barcodeRenderer) {
        super.encodeSymbol(barcodeRenderer);
        barcodeRenderer.setSymbology(BarcodeImageRenderer.BARCODE_TYPE_GS1_DATABAR_EXPANDED_STACKED);
        barcodeRenderer.setEncodingMode(segmentSize);
    }

    /**
     * Gets the number of segments per row, default 22.
     *
     * @return segmentSize
     */
    public int getSegmentSize() {
        return segmentSize;
    }

    /**
     * Sets the number of segments per row.
     *
     * @param segmentSize
     */
    public void setSegmentSize(int segmentSize) {
        // There is no range check. This class does not read the segment size from servlet or
        // iReport parameters, so it changes only through this setter.
        this.segmentSize = segmentSize;
    }
}
