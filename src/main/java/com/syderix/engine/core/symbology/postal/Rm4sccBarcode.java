package com.syderix.engine.core.symbology.postal;

import com.syderix.engine.core.model.BarModule;
import com.syderix.engine.core.symbology.Barcode;
import com.syderix.engine.core.symbology.text.CharCodes;

/**
 * Royal Mail 4-State Customer Code: a start bar, four bars per character, the check character, a stop bar.
 * A character's row (1-6) sets which two of its bars rise, its column which two descend. Bars are
 * F (full), A (ascender), D (descender) or T (tracker), drawn as a module grid of three rows.
 */
public class Rm4sccBarcode extends Barcode {
    private static final String CHARACTERS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    // the bars (of four) that rise for rows 1-6, or descend for columns 1-6
    private static final String[] HALVES = {"0011", "0101", "0110", "1001", "1010", "1100"};
    // rows of the grid in modules: ascender part, tracker, descender part
    private static final int[] ROW_MODULES = {4, 2, 4};

    public Rm4sccBarcode() {
        this.symbology = 39;
        this.optionalCheck = false;
    }

    protected boolean isValidCode(int code) {
        return CHARACTERS.indexOf(code) >= 0;
    }

    // the check character's row and column are the sums of the rows and columns (1-6) modulo 6, 0 read as 6
    public int[] addCheck(int[] data) {
        int rows = 0;
        int columns = 0;
        for (int i = 0; i < data.length; i++) {
            int index = CHARACTERS.indexOf(data[i]);
            // Characters run six to a row, so index / 6 is the row and index % 6 the column, each
            // counted from 1. 'A' (index 10) is row 2, column 5.
            rows += index / 6 + 1;
            columns += index % 6 + 1;
        }
        // Adding 5 before the modulo reads a sum of 0 modulo 6 as row or column 6. For "AB" (rows
        // 2 + 2, columns 5 + 6) this picks index 3 * 6 + 4 = 22, which is 'M'.
        return CharCodes.appendCheck(data, CHARACTERS.charAt((rows + 5) % 6 * 6 + (columns + 5) % 6));
    }

    public BarModule[][] encodeMatrix(int[] data) {
        // The start bar is an ascender, and the stop bar appended below is full.
        StringBuffer bars = new StringBuffer("A");
        for (int i = 0; i < data.length; i++) {
            int index = CHARACTERS.indexOf(data[i]);
            String ascending = HALVES[index / 6];
            String descending = HALVES[index % 6];
            for (int bar = 0; bar < 4; bar++) {
                // A bar that both rises and descends is full; a bar that does neither is a
                // tracker.
                bars.append(toState(ascending.charAt(bar) == '1', descending.charAt(bar) == '1'));
            }
        }
        return toGrid(bars.append('F').toString(), ROW_MODULES);
    }

    static char toState(boolean ascender, boolean descender) {
        return ascender ? (descender ? 'F' : 'A') : (descender ? 'D' : 'T');
    }

    // a column per bar (dark in the rows the bar covers) and a light column between bars
    static BarModule[][] toGrid(String bars, int[] rowModules) {
        // Bars sit in the even columns and gaps in the odd ones, with no gap after the last bar.
        BarModule[][] grid = new BarModule[3][2 * bars.length() - 1];
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < grid[row].length; column++) {
                char state = bars.charAt(column / 2);
                boolean dark = column % 2 == 0
                    && (row == 1 || state == 'F' || state == (row == 0 ? 'A' : 'D'));
                grid[row][column] = new BarModule();
                grid[row][column].setType(dark ? 0 : 1);
            }
            // Only the first cell of a row carries its height, because the layout reads a grid
            // row's height from that cell.
            grid[row][0].setHeight(rowModules[row]);
        }
        return grid;
    }

    // the four-state bars carry no readable text
    public boolean resolveShowContent(boolean showText) {
        // Always false, whatever showText says.
        return false;
    }
}
