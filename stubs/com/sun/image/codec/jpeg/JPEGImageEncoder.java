/*
 * Replacement for the JDK's removed com.sun.image.codec.jpeg API (gone since Java 7):
 * writes a JFIF file through javax.imageio, with the quality and density of its JPEGEncodeParam.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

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
  private JPEGEncodeParam param;

  JPEGImageEncoder(OutputStream out) {
    this.out = out;
  }

  public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image) {
    return new JPEGEncodeParam();
  }

  public void setJPEGEncodeParam(JPEGEncodeParam param) {
    this.param = param;
  }

  public void encode(BufferedImage image, JPEGEncodeParam encodeParam) throws IOException {
    JPEGEncodeParam settings = encodeParam != null ? encodeParam : param != null ? param : new JPEGEncodeParam();
    Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpeg");
    if (!writers.hasNext()) {
      throw new IOException("no JPEG writer available");
    }
    ImageWriter writer = writers.next();
    ImageWriteParam writeParam = writer.getDefaultWriteParam();
    writeParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
    writeParam.setCompressionQuality(settings.getQuality());
    IIOMetadata metadata = writer.getDefaultImageMetadata(new ImageTypeSpecifier(image), writeParam);
    IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(JPEG_METADATA_FORMAT);
    IIOMetadataNode jfif = (IIOMetadataNode) root.getElementsByTagName("app0JFIF").item(0);
    jfif.setAttribute("resUnits", String.valueOf(settings.getDensityUnit()));
    jfif.setAttribute("Xdensity", String.valueOf(settings.getXDensity()));
    jfif.setAttribute("Ydensity", String.valueOf(settings.getYDensity()));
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
