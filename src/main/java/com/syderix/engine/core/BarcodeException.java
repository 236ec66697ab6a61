package com.syderix.engine.core;

/**
 * Raised by the renderer when the data cannot be encoded or the symbol cannot be laid out.
 */
public class BarcodeException extends Exception {
    public static final int DATA_ERROR = 1;
    public static final int LAYOUT_ERROR = 2;

    private final int code;

    public BarcodeException(int code) {
        super(code == DATA_ERROR ? "invalid barcode data" : "barcode layout failed");
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
