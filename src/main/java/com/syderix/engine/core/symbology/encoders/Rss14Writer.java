package com.syderix.engine.core.symbology.encoders;

import com.syderix.encoder.core.pattern.PatternCompiler;
import com.syderix.engine.core.model.BarModule;
import com.syderix.engine.core.symbology.Barcode;
import com.syderix.engine.core.symbology.linear.Code25Barcode;

import java.util.Arrays;

/**
 * GS1 DataBar Omnidirectional (and Truncated, which only its bar height tells apart): a GTIN of 13 digits,
 * or of 14 with its check digit, between the two guards.
 */
public class Rss14Writer extends Barcode
{
  /**
   * Two one-module elements on each side of the data widths.
   */
  static final int[] guard = { 1, 1 };

  public Rss14Writer()
  {
    this.symbology = 48;
    this.optionalCheck = false;
  }

  protected boolean isValidCode(int code)
  {
    return (code >= '0') && (code <= '9');
  }

  public int[] prepareData(int[] data)
  {
    // A null from gtin rejects data that is neither 13 nor 14 digits, or that has a wrong check
    // digit.
    return gtin(PatternCompiler.stripControlCodes(data));
  }

  public int[] toCodeValues(PatternCompiler comp)
  {
    return prepareData(comp.getPart(true));
  }

  public BarModule[] createBars(int[] data)
  {
    return toBars(guard, Rss14Encoder.encode(data), guard);
  }

  /**
   * The 13 digits a GTIN is encoded by: those given, or the first 13 of 14 whose last is their check digit;
   * null for another length or a wrong check digit.
   */
  static int[] gtin(int[] data)
  {
    if ((data.length != 13) && (data.length != 14)) {
      return null;
    }
    // With 14 digits only the first 13 are kept, and the check digit is recomputed from them.
    int[] digits = Arrays.copyOf(data, 13);
    // Values are character codes. For example, for twelve '0' and a '1', the sum is 1 * 3 = 3, so
    // the check must be '7'.
    if ((data.length == 14) && (data[13] != Code25Barcode.checkDigit(digits, 3, 1))) {
      return null;
    }
    return digits;
  }

  /** Bars and spaces of the element widths, light first. */
  static BarModule[] toBars(int[] left, int[] widths, int[] right)
  {
    BarModule[] bars = new BarModule[left.length + widths.length + right.length];
    for (int i = 0; i < bars.length; i++) {
      bars[i] = new BarModule();
      // Types alternate over guards and widths together: even indexes are light (1) and odd
      // indexes dark (0).
      bars[i].setType(i % 2 == 0 ? 1 : 0);
      int k = i - left.length;
      // k picks the source: negative means left guard, below widths.length means data, otherwise
      // right guard.
      bars[i].setWidth(k < 0 ? left[i] : k < widths.length ? widths[k] : right[k - widths.length]);
    }
    return bars;
  }
}
