/*
 * Replacement for the JDK's removed com.sun.image.codec.jpeg API (gone since Java 7):
 * only what BarcodeImageRenderer calls; the encoding itself is done by javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

  private JPEGCodec() {
  }

  public static JPEGImageEncoder createJPEGEncoder(OutputStream out) {
    return new JPEGImageEncoder(out);
  }
}
