package com.syderix.generator.core.symbology.datamatrix;

/**
 * Flags of the Data Matrix package.
 */
class DataMatrixFlags {
    static boolean flowFlag = false;
}
