package com.fennovex.barcode;

/**
 * The base of the two-dimensional barcodes.
 */
public abstract class Abstract2DBarcode extends AbstractBarcode {

    /**
     * Constructor: modules of 8 pixels by default, so that the trial label (about 26 by 12 pixels over the
     * top-left corner) leaves the centre of a QR Code finder pattern clear and the symbols readable.
     */
    protected Abstract2DBarcode() {
        setX(8);
    }
}
