package com.fennovex.barcode;

/**
 * The base of the two-dimensional barcodes.
 */
public abstract class Abstract2DBarcode extends AbstractBarcode {
}
