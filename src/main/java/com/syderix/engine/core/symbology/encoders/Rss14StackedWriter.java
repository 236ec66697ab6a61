package com.syderix.engine.core.symbology.encoders;

import com.syderix.engine.core.model.BarModule;
import com.syderix.engine.core.model.BarcodeText;

/**
 * GS1 DataBar Stacked (49: rows of 5 and 7 modules round one separator row) and Stacked Omnidirectional
 * (50: rows of the bar height round three separator rows): the two halves of GS1 DataBar as module rows.
 */
public class Rss14StackedWriter extends Rss14Writer
{
  /**
   * Modules per row: two guard modules on each side of a half. This holds only if the 21 widths of
   * each half add up to 46; more would run past the array.
   */
  private static final int width = 50;

  public Rss14StackedWriter()
  {
    this.symbology = 49;
  }

  public BarModule[] createBars(int[] data)
  {
    return null;
  }

  // the view places texts under bars, not under module rows
  public BarcodeText[] createTexts(int[] data, boolean withCheck)
  {
    return null;
  }

  public BarModule[][] encodeMatrix(int[] data)
  {
    int[] widths = Rss14Encoder.encode(data);
    int[] half = new int[21];
    System.arraycopy(widths, 0, half, 0, 21);
    boolean[] top = toModules(half, false);
    // half is overwritten only after toModules has read it into top.
    System.arraycopy(widths, 21, half, 0, 21);
    boolean[] bottom = toModules(half, true);

    if (this.symbology == 49) {
      // where the rows agree the separator is their opposite, elsewhere it alternates; light at the ends
      boolean[] separator = new boolean[width];
      boolean dark = false;
      for (int i = 1; i < width - 4; i++) {
        dark = top[i] == bottom[i] ? !top[i] : !dark;
        // Modules 0 to 3 stay light, but dark still alternates from module 1. Modules 46 to 49 are
        // never reached and stay light.
        separator[i] = (i >= 4) && dark;
      }
      // The top and bottom rows get heights 5 and 7, and the separator gets height 1.
      return new BarModule[][] { toRow(top, 5), toRow(separator, 1), toRow(bottom, 7) };
    }
    boolean[] middle = new boolean[width];
    // The middle separator is dark on odd modules 5 to 45, with four light modules at each end.
    for (int i = 5; i < width - 4; i += 2) {
      middle[i] = true;
    }
    // widths[32] is element 11 of the bottom half, the finder's second element; one module there
    // means finder value 3. The top separator never takes the value-3 form.
    return new BarModule[][] { toRow(top, 0), toRow(separator(top, 18, false), 1), toRow(middle, 1),
      toRow(separator(bottom, 19, widths[32] == 1), 1), toRow(bottom, 0) };
  }

  /** The modules of a row: guards round the half's 21 elements; the bottom row starts with a bar. */
  private static boolean[] toModules(int[] half, boolean bottom)
  {
    boolean[] modules = new boolean[width];
    int position = 2;
    // The top row's guard bar is module 1 and the bottom row's is module 0; the closing guard bar
    // mirrors them at 48 or 49.
    modules[bottom ? 0 : 1] = true;
    for (int i = 0; i < half.length; i++) {
      for (int j = 0; j < half[i]; j++) {
        // Even elements are dark in the bottom row and odd ones in the top row, so the top half
        // starts with a space.
        modules[position++] = i % 2 == (bottom ? 0 : 1);
      }
    }
    modules[bottom ? width - 1 : width - 2] = true;
    return modules;
  }

  /**
   * The separator next to a row of Stacked Omnidirectional: the row's opposite, but over the 13 modules of its
   * finder from finderStart its light runs alternate from dark; over finder value 3 (the only one whose second
   * element is one module wide) one dark module over the start of the finder's three-module bar.
   */
  private static boolean[] separator(boolean[] row, int finderStart, boolean value3)
  {
    boolean[] separator = new boolean[row.length];
    // Four light modules at each end, whatever the row holds.
    for (int i = 4; i < row.length - 4; i++) {
      separator[i] = !row[i];
    }
    boolean dark = false;
    for (int i = finderStart; i < finderStart + 13; i++) {
      // Without value 3, a module is dark where the row is light and the module before was not
      // dark, so a light run of 3 gives dark, light, dark. With value 3, only finderStart + 10 is
      // dark, e.g. module 29 for the bottom row.
      dark = value3 ? i == finderStart + 10 : !row[i] && !dark;
      separator[i] = dark;
    }
    return separator;
  }

  private static BarModule[] toRow(boolean[] modules, float height)
  {
    BarModule[] row = new BarModule[modules.length];
    for (int i = 0; i < row.length; i++) {
      row[i] = new BarModule();
      // Type 0 is dark and 1 light, as in toBars.
      row[i].setType(modules[i] ? 0 : 1);
      row[i].setHeight(height);
    }
    return row;
  }
}
