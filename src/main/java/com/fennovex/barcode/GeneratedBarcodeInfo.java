package com.fennovex.barcode;

import java.io.Serializable;

/**
 * Generated barcode information including string data (barcode text) and size info.
 */
public class GeneratedBarcodeInfo implements Serializable {
    private String data; // string data
    private float width; // symbol width
    private float height; // symbol height
    private int widthInPixel; // symbol width in pixel
    private int heightInPixel; // symbol height in pixel

    /**
     * Constructor.
     */
    public GeneratedBarcodeInfo() {
        this.data = "";
        this.width = 0;
        this.height = 0;
        this.widthInPixel = 0;
        this.heightInPixel = 0;
    }

    /**
     * Gets the generated data.
     *
     * @return the generated data.
     */
    public String getData() {
        return data;
    }

    /**
     * Sets the generated data.
     *
     * @param data - the generated data.
     */
    public void setData(String data) {
        this.data = data;
    }

    /**
     * Gets the barcode height.
     *
     * @return height
     */
    public float getHeight() {
        return height;
    }

    /**
     * Sets the barcode height.
     *
     * @param height
     */
    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * Gets the barcode width.
     *
     * @return width
     */
    public float getWidth() {
        return width;
    }

    /**
     * Sets the barcode width.
     *
     * @param width
     */
    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * Gets the barcode height in pixel.
     *
     * @return the barcode height in pixel
     */
    public int getHeightInPixel() {
        return heightInPixel;
    }

    /**
     * Sets the barcode height in pixel.
     *
     * @param heightInPixel - the barcode height in pixel
     */
    public void setHeightInPixel(int heightInPixel) {
        this.heightInPixel = heightInPixel;
    }

    /**
     * Gets the barcode width in pixel.
     *
     * @return the barcode width in pixel
     */
    public int getWidthInPixel() {
        return widthInPixel;
    }

    /**
     * Sets the barcode width in pixel.
     *
     * @param widthInPixel - the barcode width in pixel
     */
    public void setWidthInPixel(int widthInPixel) {
        this.widthInPixel = widthInPixel;
    }
}
