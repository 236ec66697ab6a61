package com.syderix.engine.core;

/**
 * The settings a barcode renderer takes: content, symbology, sizes, colours, fonts and output format.
 */
public interface BarcodeSettings {
}
