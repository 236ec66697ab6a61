package com.syderix.engine.core.symbology.pair;

import com.syderix.encoder.core.pattern.PatternCompiler;
import com.syderix.engine.core.model.BarModule;
import com.syderix.engine.core.model.BarcodeText;
import com.syderix.engine.core.symbology.Barcode;

// PLACEHOLDER: draws nothing until its symbology's issue lands
public class CharPairBarcode extends Barcode {

    public void setStartChar(char startChar) {
    }

    public void setEndChar(char endChar) {
    }

    public CharPairBarcode() {
        this.symbology = 0;
    }

    protected boolean isValidCode(int code) {
        return false;
    }

    public int[] prepareData(int[] data) {
        return null;
    }

    public int[] extractBits(PatternCompiler compiler) {
        return null;
    }

    public BarModule[] createSymbols(int[] data) {
        return null;
    }

    public BarcodeText[] buildResult(int[] data, boolean withCheck) {
        return null;
    }
}
