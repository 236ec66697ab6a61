package com.fennovex.barcode;

/**
 * The base of the linear (one-dimensional) barcodes.
 */
public abstract class AbstractLinear extends AbstractBarcode {
}
