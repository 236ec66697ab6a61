/*
 * Keeps one image and one stream from construction and writes that image to the stream as PNG
 * through ImageIO on every call to write.
 */
package com.syderix.engine.core.output;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Writes an image as PNG.
 */
public class PngWriter {
    private final BufferedImage image;
    private final OutputStream out;

    public PngWriter(BufferedImage image, OutputStream out) {
        this.image = image;
        this.out = out;
    }

    public void write() throws IOException {
        // ImageIO.write returns false, not an exception, when no PNG writer is found.
        if (!ImageIO.write(this.image, "png", this.out)) {
            throw new IOException("no PNG writer available");
        }
    }
}
