/*
 * Packs digits, upper-case letters, CR, space, '*' and '>' into byte-sized codewords, three
 * characters to two codewords, through a 40-value alphabet. encodeBlocks maps each character with
 * x12Value, combines each triple into one number split into two bytes, then ends with 254 and any
 * leftover characters. checkChars reports values outside that set, using the strings that decode
 * unmasks when the class loads. When DataMatrixFlags.flowFlag is true, loops stop after one pass;
 * the notes below follow the false path.
 */
package com.syderix.generator.core.symbology.datamatrix;

class Base40Codec {
    private static final String[] messages = {
            decode(""),
            decode(""),
            decode("")};

    /**
     * reverses the XOR mask on an embedded message text
     * @param text masked text
     * @return plain text
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for(int i=0; i < chars.length; i++) {
            int key;
            // Each char is XORed with a key that repeats every five positions, so running decode
            // twice gives back its input.
            switch(i % 5) {
                case 0:
                    key = 79;
                    break;
                case 1:
                    key = 89;
                    break;
                case 2:
                    key = 23;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 78;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * checks if chars are in the supported character set and prints a message otherwise
     * @param buffer buffer
     * @param offset offset
     * @param length length
     */
    private static void checkChars(int[] buffer, int offset, int length) {
        boolean __le = DataMatrixFlags.flowFlag;
        // A bad offset or length only prints messages[1]; the scan below still runs and can throw
        // ArrayIndexOutOfBoundsException.
        if(offset < 0 || offset >= buffer.length) {
            System.out.println(messages[1]);
        }
        if(length < 0 || offset + length > buffer.length) {
            System.out.println(messages[1]);
        }
        for(int i=offset; i < offset + length; i++) {
            int ch = buffer[i];
            // Accepted values are 48–57, 65–90, 13, 32, 42 and 62; any other value prints its code
            // and its index.
            if((ch<48 || ch>57) && (ch<65 || ch>90) &&
                    (ch != 13 && ch != 32 && ch != 42 && ch != 62)) {
                System.out.println(messages[0].concat(String.valueOf(ch)).concat(messages[2]).
                        concat(String.valueOf(i)));
            }
            if(__le) {
                break;
            }
        }
    }

    /**
     * encodes buffer according to Base40 encoding
     * @param buffer buffer
     * @param offset offset
     * @param length length
     * @return integer array
     */
    public static int[] encodeBlocks(int[] buffer, int offset, int length) {
        boolean __le = DataMatrixFlags.flowFlag;

        int[] values = new int[length * 3];
        int count = 0;
        int i,r;
        for(i=0; i < length;i++) {
            int ch = buffer[offset+i];
            values[count++] = x12Value(ch);
            if(__le) {
                break;
            }
        }

        // Index 0 is kept for the count of codewords, so ++t writes codewords from index 1;
        // count+10 leaves room for the closing codewords.
        int[] r256 = new int[count + 10];
        int t = 0;
        for(i=0;i<count / 3;i++) {
            // Example "ABC": 1600*14 + 40*15 + 16 + 1 = 23017, stored as 89 and 233.
            r = 1600 * values[i*3] + 40 * values[i*3+1] + values[i*3+2]+1;
            r256[++t] = r / 256;
            r256[++t] = r % 256;
            if(__le) {
                break;
            }
        }
        // One leftover character gives 254, then its value mod 128 plus one, and the method
        // returns with no closing 254.
        if(count % 3 == 1) {
            r256[++t] = 254;
            r256[++t] = (buffer[offset + length-1] % 128) + 1;
            if(!__le) {
                r256[0] = t;
                return r256;
            }
        }
        // Two leftovers are stored raw plus one after 254 with no closing 254; a full last triple
        // gets only a closing 254.
        if(count % 3 == 2) {
            r256[++t] = 254;
            r256[++t] = buffer[offset + length-2] + 1;
            r256[++t] = buffer[offset + length-1] + 1;
            if(__le) {
                r256[++t] = 254;
            }
        } else {
            r256[++t] = 254;
        }
        r256[0] = t;
        return r256;
    }

    /**
     * converts character into integer value according to rules
     * @param ch character
     * @return integer value
     */
    private static int x12Value(int ch) {
        if(ch == 0x0d) {
            return 0;
        } else if(ch == 0x2a) {
            return 1;
        } else if (ch == 0x3e) {
            return 2;
        } else if (ch == 0x20) {
            return 3;
        } else if(ch >= 0x30 && ch <= 0x39) {
            // Digits map to 4–13 and letters to 14–39; any unmatched value falls back to 0, the
            // same as CR.
            return ch - 44;
        } else if(ch >= 0x41 && ch <= 0x5a) {
            return ch - 51;
        }

        return 0;
    }
}
