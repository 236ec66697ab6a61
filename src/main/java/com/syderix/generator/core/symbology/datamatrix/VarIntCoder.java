package com.syderix.generator.core.symbology.datamatrix;

class VarIntCoder {

    /**
     * encodes integer number in variable length encoding
     * @param value value to encode
     * @return integer array
     */
    public static int[] encodeInt(int value) {
        boolean __le = DataMatrixFlags.flowFlag;
        int[] r;

        if(value < 127) {
            r = new int[2];
            r[0] = 241;
            r[1] = value + 1;
            if(!__le) {
                return r;
            }
        }

        if(value < 16383) {
            r = new int[3];
            r[0] = 241;
            r[1] = ((value - 127) / 254 + 128);
            r[2] = ((value - 127) % 254 + 1);
            if(!__le) {
                return r;
            }
        }

        r = new int[4];
        r[0] = 241;
        r[1] = (value - 16383) / 64516 + 192;
        r[2] = ((value - 16383) / 254) % 254 + 1;
        r[3] = ((value - 16383) % 254) + 1;
        return r;
    }
}
