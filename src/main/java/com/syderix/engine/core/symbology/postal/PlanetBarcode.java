package com.syderix.engine.core.symbology.postal;

/**
 * USPS PLANET: drawn as POSTNET, each digit's bars inverted (three tall, two short); the same check digit.
 */
public class PlanetBarcode extends PostnetBarcode {

    public PlanetBarcode() {
        this.symbology = 38;
    }

    protected boolean isTall(int digit, int bar) {
        return !super.isTall(digit, bar);
    }
}
