package com.syderix.generator.core.ecc;

// PLACEHOLDER: completed by the 2D issue
public class ReedSolomon {
    public void encode(int[] block, int dataLength, int eccLength, int fieldSize, int polynomial) {
    }
}
