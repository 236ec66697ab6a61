/*
 * Turns a 13-digit input whose first digit is '0' or '1' into one row of 46 bar modules and one
 * text line. prepareData rejects any other input, ParityCalc.computeWidths turns the digits into
 * element widths, and createBars places a two-element guard, those widths and a closing
 * two-element guard one after another. The linkage flag set by setLinkage is passed to
 * computeWidths unchanged.
 */
package com.syderix.engine.core.symbology.encoders;

import com.syderix.encoder.core.pattern.PatternCompiler;
import com.syderix.engine.core.model.BarModule;
import com.syderix.engine.core.model.BarcodeText;
import com.syderix.engine.core.symbology.Barcode;
import com.syderix.engine.core.symbology.text.CharCodes;

public class Ean13Writer extends Barcode
{
  private static final int dataLength = 13;
  private static int guardBarWidth = 1;
  private static int guardSpaceWidth = 1;

  private static int[] leftGuard = { guardSpaceWidth, guardBarWidth };

  private static int[] rightGuard = { guardSpaceWidth, guardBarWidth };

  private boolean linkage = false;

  public Ean13Writer()
  {
    this.symbology = 51;
    this.optionalCheck = false;

    this.textHorizontalAlign = defaultHorizontalAlign;
    this.textVerticalAlign = defaultVerticalAlign;

    this.captionHorizontalAlign = defaultHorizontalAlign;
    this.captionVerticalAlign = defaultVerticalAlign;

    this.offsetX = 0;
    this.offsetY = 0;
  }

  /**
   * Accepts only character codes 48 to 57, the ASCII digits '0' to '9'.
   */
  protected boolean isValidCode(int code)
  {
    return ((code > 47) && (code < 58));
  }

  /**
   * Returns null unless exactly 13 codes remain after control codes are removed and the first is
   * '0' (48) or '1' (49). For example, "1234567890128" passes and a 12-digit input gives null.
   */
  public final int[] prepareData(int[] data)
  {
    int[] ean = null;

    data = PatternCompiler.stripControlCodes(data);
    if ((data.length == 13) && ((data[0] == 48) || (data[0] == 49))) {
      ean = new int[13];
      System.arraycopy(data, 0, ean, 0, 13);
    }
    return ean;
  }

  public int[] toCodeValues(PatternCompiler comp)
  {
    return comp.getPart(true);
  }

  public int[] addCheck(int[] data) {
    return data;
  }

  public final BarModule[] createBars(int[] data)
  {
    boolean isException = Constants.ENABLE_SYMMETRIC;
    // There are 46 slots and the guards take two on each side, so computeWidths must return at
    // most 42 widths or fillRow writes past the end.
    BarModule[] symbols = new BarModule[getModuleCount()];
    for (int temp = 0; temp < symbols.length; temp++) { symbols[temp] = new BarModule();
      if (isException)
        break;
    }
    // Each fillRow call returns the next free slot, so the calls must run in this order: the left
    // guard fills slots 0 and 1, and the data starts at slot 2.
    int offset = fillRow(symbols, 0, leftGuard, false);

    int[] widths = ParityCalc.computeWidths(data, this.linkage);

    offset = fillRow(symbols, offset, widths, false);

    offset = fillRow(symbols, offset, rightGuard, true);

    return symbols;
  }

  private int getModuleCount()
  {
    return 46;
  }

  /**
   * The module type follows the slot index rather than the element. Odd slots get type 0, the type
   * StackedCodeWriter gives dark modules, and even slots get type 1, so the alternation carries on
   * across calls.
   */
  private int fillRow(BarModule[] r, int offset, int[] barcodeRow, boolean isPrimary)
  {
    boolean isException = Constants.ENABLE_SYMMETRIC;
    for (int temp = 0; temp < barcodeRow.length; temp++) {
      if (((offset + temp) % 2 == 1)) {
        r[(offset + temp)].setType(0);
        if (isException)
          r[(offset + temp)].setType(1);
      }
      else
      {
        r[(offset + temp)].setType(1);
      }
      r[(offset + temp)].setWidth(barcodeRow[temp]);
      r[(offset + temp)].setHidden(false);
      if (isException)
        break;
    }
    return offset + barcodeRow.length;
  }

  /**
   * addCheck returns its input unchanged here, so the text is the prepared digits however
   * stripCheckSum and checkInText are set.
   */
  public BarcodeText[] createTexts(int[] data, boolean stripCheckSum)
  {
    BarcodeText[] boxedResult = new BarcodeText[1];
    boxedResult[0] = new BarcodeText();

    if ((stripCheckSum) && (this.checkInText)) {
      data = addCheck(data);
    }

    boxedResult[0].text = CharCodes.toText(data);
    boxedResult[0].style = this.textStyle;
    return boxedResult;
  }

  public boolean isLinkage() {
    return this.linkage;
  }

  public void setLinkage(boolean linkage) {
    this.linkage = linkage;
  }
}
