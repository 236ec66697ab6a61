/*
 * Replacement for the JDK's removed com.sun.image.codec.jpeg API (gone since Java 7):
 * the JPEG settings BarcodeImageRenderer passes, honoured by JPEGImageEncoder.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {
  float quality = 0.75f;
  int xDensity = 1;
  int yDensity = 1;
  int densityUnit = 0; // 0 aspect ratio only, 1 dots per inch, 2 dots per centimetre

  /**
   * Sets the quality, 0 (smallest file) to 1 (best image).
   * The baseline flag is accepted for compatibility: the tables are always baseline.
   */
  public void setQuality(float quality, boolean forceBaseline) {
    this.quality = quality;
  }

  public void setXDensity(int xDensity) {
    this.xDensity = xDensity;
  }

  public void setYDensity(int yDensity) {
    this.yDensity = yDensity;
  }

  public void setDensityUnit(int densityUnit) {
    this.densityUnit = densityUnit;
  }
}
