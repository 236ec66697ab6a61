/*
 * Writes each image passed to write as GIF onto the stream given at construction, through ImageIO.
 */
package com.syderix.engine.core.output;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Writes images to a stream as GIF.
 */
public class ImageStreamWriter {
    private final OutputStream out;

    public ImageStreamWriter(OutputStream out) {
        this.out = out;
    }

    public void write(BufferedImage image) throws IOException {
        // ImageIO.write reports a missing writer by returning false, so that case is raised here
        // as an IOException.
        if (!ImageIO.write(image, "gif", this.out)) {
            throw new IOException("no GIF writer available");
        }
    }
}
