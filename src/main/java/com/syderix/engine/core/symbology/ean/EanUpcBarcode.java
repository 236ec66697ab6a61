package com.syderix.engine.core.symbology.ean;

import com.syderix.engine.core.symbology.Barcode;

// PLACEHOLDER: the EAN/UPC family's base, completed by its issue
public abstract class EanUpcBarcode extends Barcode {
}
