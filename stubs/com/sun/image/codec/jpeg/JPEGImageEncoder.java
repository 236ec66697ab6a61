/*
 * Replacement for the JDK's removed com.sun.image.codec.jpeg API (gone since Java 7):
 * writes a JFIF file through javax.imageio, with the quality and density of its JPEGEncodeParam.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

public class JPEGImageEncoder {
  private static final String JPEG_METADATA_FORMAT = "javax_imageio_jpeg_image_1.0";

  private final OutputStream out;

  JPEGImageEncoder(OutputStream out) {
    this.out = out;
  }

  /**
   * The image argument is ignored here, unlike the JDK's encoder, which fitted the default
   * parameters to the image's colour layout.
   */
  public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image) {
    return new JPEGEncodeParam();
  }

  /** The renderer hands the same parameters to encode, which uses them. */
  public void setJPEGEncodeParam(JPEGEncodeParam param) {
  }

  public void encode(BufferedImage image, JPEGEncodeParam settings) throws IOException {
    ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
    ImageWriteParam writeParam = writer.getDefaultWriteParam();
    writeParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
    writeParam.setCompressionQuality(settings.quality);
    IIOMetadata metadata = writer.getDefaultImageMetadata(new ImageTypeSpecifier(image), writeParam);
    IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(JPEG_METADATA_FORMAT);
    IIOMetadataNode jfif = (IIOMetadataNode) root.getElementsByTagName("app0JFIF").item(0);
    jfif.setAttribute("resUnits", String.valueOf(settings.densityUnit));
    jfif.setAttribute("Xdensity", String.valueOf(settings.xDensity));
    jfif.setAttribute("Ydensity", String.valueOf(settings.yDensity));
    metadata.setFromTree(JPEG_METADATA_FORMAT, root);
    ImageOutputStream stream = ImageIO.createImageOutputStream(out);
    try {
      writer.setOutput(stream);
      writer.write(null, new IIOImage(image, null, metadata), writeParam);
    } finally {
      stream.flush();
      writer.dispose();
    }
  }
}
