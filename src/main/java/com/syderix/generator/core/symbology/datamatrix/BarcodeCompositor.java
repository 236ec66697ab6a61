package com.syderix.generator.core.symbology.datamatrix;

// PLACEHOLDER: module placement, completed by the 2D issue
class BarcodeCompositor {
    static boolean fallThrough = false;
}
