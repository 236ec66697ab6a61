package com.syderix.engine.core;

import java.awt.Font;

/**
 * Converts between pixels and centimetres or inches at a resolution, and scales fonts to it.
 */
public class UnitConverter {
    private static final float CM_PER_INCH = 2.54f;
    private static final float POINTS_PER_INCH = 72.0f;

    public static int centimetersToPixels(int dpi, float centimeters, boolean round) {
        return roundPixels(centimeters * dpi / CM_PER_INCH, round);
    }

    public static int inchesToPixels(int dpi, float inches, boolean round) {
        return roundPixels(inches * dpi, round);
    }

    /** Rounds to the nearest pixel, or cuts the fraction off when round is false. */
    public static int roundPixels(float pixels, boolean round) {
        return round ? Math.round(pixels) : (int)pixels;
    }

    public static float pixelsToCentimeters(int dpi, int pixels) {
        return pixels * CM_PER_INCH / dpi;
    }

    public static float pixelsToInches(int dpi, int pixels) {
        return (float)pixels / dpi;
    }

    /** A font given in points, sized for the resolution when the unit is centimetres or inches. */
    public static Font scaleFont(Font font, int dpi, int unitSystem) {
        if (unitSystem == 0) {
            return font;
        }
        return font.deriveFont(font.getSize2D() * dpi / POINTS_PER_INCH);
    }
}
