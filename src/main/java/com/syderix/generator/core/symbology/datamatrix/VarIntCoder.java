package com.syderix.generator.core.symbology.datamatrix;

import com.syderix.encoder.core.pattern.Codeword;
import com.syderix.encoder.core.pattern.Symbol;

class VarIntCoder {

    /**
     * encodes an ECI designator: the ECI codeword and the number in one to three codewords
     * @param value value to encode
     * @return integer array
     */
    public static int[] encodeEci(int value) {
        boolean __le = DataMatrixFlags.flowFlag;
        int[] r;

        if(value < 127) {
            r = new int[2];
            r[0] = CodePadder.eci;
            r[1] = value + 1;
            if(!__le) {
                return r;
            }
        }

        if(value < 16383) {
            r = new int[3];
            r[0] = CodePadder.eci;
            r[1] = ((value - 127) / 254 + 128);
            r[2] = ((value - 127) % 254 + 1);
            if(!__le) {
                return r;
            }
        }

        r = new int[4];
        r[0] = CodePadder.eci;
        r[1] = (value - 16383) / 64516 + 192;
        r[2] = ((value - 16383) / 254) % 254 + 1;
        r[3] = ((value - 16383) % 254) + 1;
        return r;
    }

    /**
     * Writes after out[last] the ECIs of the characters whose first value stands among the three values from
     * index from (firsts: the character whose values begin at each value, or -1).
     * @return the index of the last codeword written
     */
    static int writeEcis(Symbol symbol, int[] firsts, int from, int[] out, int last) {
        for (int k = from; k < from + 3; k++) {
            Codeword eci = firsts[k] < 0 ? null : symbol.getEciAt(firsts[k]);
            if (eci != null) {
                int[] prefix = encodeEci(eci.getValue());
                System.arraycopy(prefix, 0, out, last + 1, prefix.length);
                last += prefix.length;
            }
        }
        return last;
    }
}
