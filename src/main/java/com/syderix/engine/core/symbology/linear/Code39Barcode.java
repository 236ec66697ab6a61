package com.syderix.engine.core.symbology.linear;

import com.syderix.encoder.core.pattern.PatternCompiler;
import com.syderix.engine.core.model.BarModule;
import com.syderix.engine.core.model.BarcodeText;
import com.syderix.engine.core.symbology.Barcode;

// PLACEHOLDER: draws nothing until its symbology's issue lands
public class Code39Barcode extends Barcode {

    public Code39Barcode() {
        this.symbology = 3;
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
