/*
 * Fills a Data Matrix codeword stream out to a given capacity, then adds Reed-Solomon check
 * codewords interleaved across blocks. padBuffer copies the data, adds one plain pad, then adds
 * pads whose values depend on their position. interleave deals the padded data round-robin into
 * blocks, has ReedSolomon encode each block, and reads the blocks back one position at a time. The
 * static ints are codeword values that other classes in the package also use. When
 * DataMatrixFlags.flowFlag is true, loops stop after one pass; the notes follow the false path.
 */
package com.syderix.generator.core.symbology.datamatrix;

import com.syderix.generator.core.ecc.ReedSolomon;

class CodePadder {

    private static int magicKey = 2178;
    protected static int maxDataCodewords = 1558;
    protected static int padValue = 129;
    protected static int latchC40 = 230;
    protected static int latchBase256 = 231;
    protected static int fnc1 = 232;
    protected static int structuredAppend = 233;
    protected static int readerProgramming = 234;
    protected static int upperShift = 235;
    protected static int macro05 = 236;
    protected static int macro06 = 237;
    protected static int latchX12 = 238;
    protected static int latchText = 239;
    protected static int latchEdifact = 240;
    protected static int eci = 241;

    /**
     * pads buffer to length
     * @param buffer buffer
     * @param length length
     * @return integer array
     */
    public int[] padBuffer(int[] buffer, int length) {
        boolean __le = DataMatrixFlags.flowFlag;
        // length must be at least buffer.length, or the copy loop throws
        // ArrayIndexOutOfBoundsException.
        int[] r = new int[length];
        int i = 0;
        while(true) {
            if(i < buffer.length) {
                r[i] = buffer[i];
                i++;
                if(__le) {
                    break;
                }
                continue;
            }
            break;
        }
        i = buffer.length;
        while(true) {
            if (i < length) {
                if (i == buffer.length) {
                    // Only the first pad after the data is the plain value 129.
                    r[i] = padValue;
                    if (__le) {
                        r[i] = padValue + ((149 * (i + 1)) % 253) + 1 <= 254 ? padValue + ((149 * (i + 1)) % 253) + 1 :
                                padValue + ((149 * (i + 1)) % 253) + 1 - 254;
                    }
                } else {
                    // The pad at 1-based position p = i+1 is 129 + (149p mod 253) + 1, less 254
                    // when it exceeds 254; for i=5, 149*6 mod 253 = 135 and 129+135+1 = 265,
                    // stored as 11.
                    r[i] = padValue + ((149 * (i + 1)) % 253) + 1 <= 254 ? padValue + ((149 * (i + 1)) % 253) + 1 :
                            padValue + ((149 * (i + 1)) % 253) + 1 - 254;
                }
                i++;
                if (__le) {
                    break;
                }
            } else {
                break;
            }
        }
        return r;
    }

    /**
     * interleaves buffer according to adjusted blocks
     * @param buffer buffer of data
     * @param ecCodeCount number of error correction codes
     * @param blockCount number of blocks
     * @return array of data with codes
     */
    public int[] interleave(int[] buffer, int ecCodeCount, int blockCount) {
        boolean __le = DataMatrixFlags.flowFlag;
        ReedSolomon rs = new ReedSolomon();
        int[] intData = new int[buffer.length + ecCodeCount];
        int i,j;

        // single block
        if(blockCount == 1) {
            // The array has one slot beyond data plus checks; that slot is dropped when intData is
            // copied out.
            int[] blockData = new int[buffer.length+ecCodeCount+1];
            System.arraycopy(buffer,0,blockData,0,buffer.length);
            rs.encode(blockData,buffer.length,ecCodeCount,256,301);
            System.arraycopy(blockData,0,intData,0,intData.length);
            return intData;
        } else if(blockCount == 10) {
            // Ten blocks of unequal size get their own path: eight hold 156 data codewords and two
            // hold 155 (8*156 + 2*155 = 1558), each with 62 checks.
            int[][] dataBlocks = new int[blockCount][219];
            for(i=0;i<buffer.length;i++) {
                // Data codeword i goes to block i%10 at position i/10; for example, codeword 1557
                // lands in block 7 at position 155, that block's last data slot.
                dataBlocks[i % blockCount][i / blockCount] = buffer[i];
                if(__le) {
                    break;
                }
            }

            for(i=0;i<blockCount;i++) {
                if(i<8) {
                    rs.encode(dataBlocks[i],156,62,
                            256,301);
                    if(__le) {
                        rs.encode(dataBlocks[i],155,62,
                                256,301);
                    }
                } else {
                    rs.encode(dataBlocks[i], 155, 62,
                            256, 301);
                }
                if(__le) {
                    break;
                }
            }

            int counter = 0;
            for(i=0;i<218;i++) {
                for(j=0;j<blockCount;j++) {
                    // Blocks 8 and 9 hold only 155+62 = 217 values, so their position 217 is
                    // skipped; the readout gives 218*10 - 2 = 2178 values, which fills intData
                    // when the buffer has 1558 codewords and ecCodeCount is 620.
                    if((j<8) || (i!=217)) {
                        intData[counter++] = dataBlocks[j][i];
                    }
                    if(__le) {
                        break;
                    }
                }
                if(__le) {
                    break;
                }
            }
            return intData;
        }

        // This uses integer division, so buffer.length and ecCodeCount are expected to be
        // multiples of blockCount; the readout writes (message + code lengths) * blockCount values
        // into intData.
        int messageBlockLength = buffer.length / blockCount;
        int codeBlockLength = ecCodeCount / blockCount;

        int[][] dataBlocks = new int[blockCount][messageBlockLength+codeBlockLength+1];
        for(i=0; i < buffer.length; i++) {
            dataBlocks[i % blockCount][i / blockCount] = buffer[i];
            if(__le) {
                break;
            }
        }

        for(i=0;i<blockCount;i++) {
            rs.encode(dataBlocks[i], messageBlockLength,codeBlockLength,
                    256, 301);
            if(__le) {
                break;
            }
        }

        int counter = 0;
        // Example: with 2 blocks, 36 data codewords and 24 checks, each block holds 18 data and 12
        // checks, and 60 values are read out one position at a time across both blocks.
        for(i=0; i < messageBlockLength + codeBlockLength; i++) {
            for(j=0; j < blockCount; j++) {
                intData[counter++] = dataBlocks[j][i];
                if(__le) {
                    break;
                }
            }
            if(__le) {
                break;
            }
        }

        return intData;
    }
}
