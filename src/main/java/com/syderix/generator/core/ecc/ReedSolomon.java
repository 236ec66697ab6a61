package com.syderix.generator.core.ecc;

import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

/**
 * Reed-Solomon check words over GF(fieldSize) with the field's primitive polynomial (generator roots
 * alpha^1 ... alpha^eccLength, as ECC200 asks).
 */
public class ReedSolomon {

    /** Writes the eccLength check words of block[0 .. dataLength) into block[dataLength ..). */
    public void encode(int[] block, int dataLength, int eccLength, int fieldSize, int polynomial) {
        int[] message = new int[dataLength + eccLength];
        System.arraycopy(block, 0, message, 0, dataLength);
        new ReedSolomonEncoder(new GenericGF(polynomial, fieldSize, 1)).encode(message, eccLength);
        System.arraycopy(message, dataLength, block, dataLength, eccLength);
    }
}
