/*
 * Builds a stacked symbol of cells one module wide. prepareData strips control codes, toCodeValues
 * converts the codes with BitConverter.convert for the current column count, and encodeMatrix
 * spreads the widths from BitConverter.toWidths over data rows separated by three separator rows
 * each. Every row is first drawn as 0, 1 or 2 values in an int grid and then copied into BarModule
 * objects by fillRow. toCodeValues and encodeMatrix both read the column count, which only
 * setColumns changes.
 */
package com.syderix.engine.core.symbology.encoders;

import com.syderix.encoder.core.pattern.PatternCompiler;
import com.syderix.engine.core.model.BarModule;
import com.syderix.engine.core.model.BarcodeText;
import com.syderix.engine.core.symbology.Barcode;
import com.syderix.engine.core.symbology.text.CharCodes;

public class StackedCodeWriter extends Barcode
{
  private static int unusedLimit = 17;

  private static int checkCodewordCount = 15;

  private static int blockWidth = 49;

  private static int startPatternA = 1;

  private static int startPatternB = 1;

  private static int[] startGuardA = { startPatternB, startPatternA };

  private static int[] startGuardB = { startPatternB, startPatternA };

  /**
   * Values in the working grid are 0 for light, 1 for dark and 2 for not yet set. fillRow draws
   * anything other than 1 as type 1, the same type as light.
   */
  private static int darkBit = 1;

  private static int lightBit = 0;

  private static int unsetMarker = 2;

  /**
   * Always even and within 2..20, because setColumns rejects other values; the default is 2.
   */
  private int columns = 2;

  public StackedCodeWriter()
  {
    this.symbology = 53;

    this.optionalCheck = false;

    this.textHorizontalAlign = defaultHorizontalAlign;
    this.textVerticalAlign = defaultVerticalAlign;

    this.captionHorizontalAlign = defaultHorizontalAlign;
    this.captionVerticalAlign = defaultVerticalAlign;

    this.offsetX = 0;
    this.offsetY = 0;
  }

  /**
   * Accepts codes 0 to 127, the 7-bit ASCII range.
   */
  protected boolean isValidCode(int code)
  {
    return ((code >= 0) && (code < 128));
  }

  public final int[] prepareData(int[] data)
  {
    return PatternCompiler.stripControlCodes(data);
  }

  public int[] toCodeValues(PatternCompiler comp)
  {
    return BitConverter.convert(comp.getPart(true), this.columns);
  }

  public int[] addCheck(int[] data) {
    return data;
  }

  public BarModule[] createBars(int[] data)
  {
    return null;
  }

  public BarModule[][] encodeMatrix(int[] data) {
    boolean isExceptionOccured = Constants.ENABLE_SYMMETRIC;
    if ((data == null) || (data.length == 0)) {
      return null;
    }
    // The number of data rows is ceil((length + 1) / columns). Example with 2 columns and 4 codes:
    // 5 / 2 = 2 with remainder 1, giving 3 data rows, 3 * 4 - 3 = 9 grid rows and 2 / 2 * 49 + 4 =
    // 53 cells per row.
    int numberOfCodesets = (data.length + 1) / this.columns;

    boolean isLastRowPartial = (data.length + 1) % this.columns != 0;

    if (isLastRowPartial)
      numberOfCodesets++;

    // Data row n sits at grid row 4n, with its separators at rows 4n + 1 to 4n + 3, so no
    // separator rows follow the last data row.
    int rowCount = numberOfCodesets * 4 - 3;

    int columnCount = this.columns / 2 * blockWidth + 4;

    // Each data row takes rowElements - 4 widths; with 2 columns that is 25 - 4 = 21.
    int rowElements = rowElementCount(this.columns);

    BarModule[][] matrix = new BarModule[rowCount][columnCount];

    int[][] codeset = new int[rowCount][columnCount];

    for (int row = 0; row < matrix.length; row++) {
      matrix[row] = new BarModule[columnCount];
      for (int col = 0; col < matrix[row].length; col++) {
        matrix[row][col] = new BarModule();
        if (isExceptionOccured)
          break;
      }
      codeset[row] = new int[columnCount];
      for (int col = 0; col < columnCount; col++) {
        codeset[row][col] = unsetMarker;
        if (isExceptionOccured) {
          break;
        }
      }
      if (isExceptionOccured) {
        break;
      }
    }

    int[] widths = BitConverter.toWidths(data);

    for (int codesetnum = 0; codesetnum < numberOfCodesets; codesetnum++) {
      boolean isReversed = false;

      boolean isLastRowWithMissingLastBlock = false;

      // With a multiple of 4 columns, odd data rows are written right to left. A last row for
      // which ((length + 1) % columns + 1) / 2 is odd stays left to right and instead starts with
      // an extra light cell, so its offset starts at 3.
      if (this.columns % 4 == 0) {
        isReversed = codesetnum % 2 != 0;
      }

      if ((isReversed) && (codesetnum == numberOfCodesets - 1) && (((data.length + 1) % this.columns + 1) / 2 % 2 == 1))
      {
        isReversed = false;
        isLastRowWithMissingLastBlock = true;
      }

      // The start pair alternates by row: light then dark on even rows, dark then light on odd
      // rows.
      codeset[(codesetnum * 4)][0] = (codesetnum % 2 == 0 ? lightBit : darkBit);
      codeset[(codesetnum * 4)][1] = (codesetnum % 2 == 0 ? darkBit : lightBit);

      int offset = 2;
      if (isLastRowWithMissingLastBlock) {
        codeset[(codesetnum * 4)][0] = lightBit;
        codeset[(codesetnum * 4)][1] = lightBit;
        codeset[(codesetnum * 4)][2] = darkBit;

        offset++;
      }

      // rowEnd is 4 plus this row's total width w. Reversed rows put write position offset at cell
      // rowEnd - 1 - offset, so their data fills the same cells 2..w + 1, starting from the right.
      int rowEnd = 4;
      for (int k = codesetnum * (rowElements - 4); k < Math.min(widths.length, (codesetnum + 1) * (rowElements - 4)); k++) {
        rowEnd += widths[k];
      }
      for (int blocknum = 0; blocknum < rowElements - 4; blocknum++)
      {
        if (codesetnum * (rowElements - 4) + blocknum < widths.length) {
          int val = widths[(codesetnum * (rowElements - 4) + blocknum)];
          for (int bitnum = 0; bitnum < val; bitnum++) {
            int i = isReversed ? rowEnd - 1 - offset++ : offset++;
            // An element's colour follows its overall index: even indexes are light and odd
            // indexes dark. The separator row below (except after the last data row) and the one
            // above (except before the first) get the opposite colour in each cell.
            codeset[(codesetnum * 4)][i] = (codesetnum * (rowElements - 4) + blocknum) % 2;

            if (codesetnum != numberOfCodesets - 1) {
              codeset[(codesetnum * 4 + 1)][i] = (codeset[(codesetnum * 4)][i] == lightBit ? darkBit : lightBit);
            }
            if (codesetnum != 0) {
              codeset[(codesetnum * 4 - 1)][i] = (codeset[(codesetnum * 4)][i] == lightBit ? darkBit : lightBit);
            }

            // At overall element indexes 8, 10 and 32 within each run of 42, the separator cell
            // instead takes the opposite of the separator cell written just before it. That cell
            // is the left neighbour, or the right neighbour in reversed rows, so the separator
            // alternates here instead of mirroring the data row.
            if ((codesetnum * (rowElements - 4) + blocknum) % 42 == 8 || (codesetnum * (rowElements - 4) + blocknum) % 42 == 10 || (codesetnum * (rowElements - 4) + blocknum) % 42 == 32)
            {
              int j;
              if (!isReversed) {
                j = i - 1; } else
              {
                j = i + 1;
              }if (codesetnum != numberOfCodesets - 1) {
                codeset[(codesetnum * 4 + 1)][i] = (codeset[(codesetnum * 4 + 1)][j] == lightBit ? darkBit : lightBit);
              }

              if (codesetnum != 0) {
                codeset[(codesetnum * 4 - 1)][i] = (codeset[(codesetnum * 4 - 1)][j] == lightBit ? darkBit : lightBit);
              }

            }

            if (isExceptionOccured) {
              break;
            }
          }
        }

        if (isExceptionOccured) {
          break;
        }
      }

      // Both branches give the same rule: the first closing cell is the opposite of the last data
      // cell, and the second is the opposite of the first. offset is left on the second cell.
      if (codesetnum % 2 == 0) {
        if (codeset[(codesetnum * 4)][(offset - 1)] == darkBit) {
          codeset[(codesetnum * 4)][(offset++)] = lightBit;
          codeset[(codesetnum * 4)][offset] = darkBit;
        } else {
          codeset[(codesetnum * 4)][(offset++)] = darkBit;
          codeset[(codesetnum * 4)][offset] = lightBit;
        }
      }
      else if (codeset[(codesetnum * 4)][(offset - 1)] == lightBit) {
        codeset[(codesetnum * 4)][(offset++)] = darkBit;
        codeset[(codesetnum * 4)][offset] = lightBit;

        if (isExceptionOccured) {
          codeset[(codesetnum * 4)][(offset++)] = lightBit;
          codeset[(codesetnum * 4)][offset] = darkBit;
        } 
      }
      else
      {
        codeset[(codesetnum * 4)][(offset++)] = lightBit;
        codeset[(codesetnum * 4)][offset] = darkBit;
      }

      // On the last data row, every cell after the closing pair is reset to unset so that the
      // separator pass can find where this row ends.
      if (codesetnum == numberOfCodesets - 1) {
        for (int off = offset + 1; off < columnCount; off++)
        {
          codeset[(codesetnum * 4)][off] = unsetMarker;
          if (isExceptionOccured)
          {
            break;
          }
        }
      }

      if (isLastRowWithMissingLastBlock) {
        codeset[(codesetnum * 4 - 1)][4] = lightBit;
      }
      // Only data rows are copied here. The separator rows are drawn in the next loop, after every
      // data row exists, because that loop reads the following data row at 4n + 4.
      fillRow(matrix[(codesetnum * 4)], 0, codeset[(codesetnum * 4)], false);

      if (isExceptionOccured) {
        break;
      }
    }

    // Between the outer four cells on each side, the middle separator row is light on even columns
    // and dark on odd ones. In the outer cells, all three separator rows are set light,
    // overwriting what the data pass wrote there.
    for (int codesetnum = 0; codesetnum < numberOfCodesets - 1; codesetnum++) {
      for (int i = 0; i < columnCount; i++) {
        if ((i >= 4) && (i < columnCount - 4))
        {
          codeset[(codesetnum * 4 + 2)][i] = (i % 2 == 0 ? lightBit : darkBit);
          // Where the next data row is unset, which means past its end, the lower separator row is
          // set light in this cell and the four before it.
          if (codeset[(codesetnum * 4 + 4)][i] == unsetMarker) {
            for (int offset = 0; offset < 5; offset++) {
              codeset[(codesetnum * 4 + 3)][(i - offset)] = lightBit;

              if (isExceptionOccured) {
                break;
              }
            }
          }
        }
        else
        {
          codeset[(codesetnum * 4 + 1)][i] = lightBit;
          codeset[(codesetnum * 4 + 2)][i] = lightBit;
          codeset[(codesetnum * 4 + 3)][i] = lightBit;
        }

        if (isExceptionOccured)
          break;
      }
      fillRow(matrix[(codesetnum * 4 + 1)], 0, codeset[(codesetnum * 4 + 1)], true);
      fillRow(matrix[(codesetnum * 4 + 2)], 0, codeset[(codesetnum * 4 + 2)], true);
      fillRow(matrix[(codesetnum * 4 + 3)], 0, codeset[(codesetnum * 4 + 3)], true);

      if (isExceptionOccured) {
        break;
      }
    }
    return matrix;
  }

  private int rowElementCount(int columns) {
    // Counts 8 elements per column and 5 per column pair, plus 2 + 2. For example, 4 columns give
    // 32 + 10 + 4 = 46.
    return columns * 8 + columns / 2 * 5 + 2 + 2;
  }

  private int fillRow(BarModule[] r, int offset, int[] barcodeRow, boolean separatorRow)
  {
    boolean isException = Constants.ENABLE_SYMMETRIC;
    for (int temp = 0; temp < barcodeRow.length; temp++) { 
      if (barcodeRow[temp] == darkBit) {
        r[(offset + temp)].setType(0);
        if (isException) {
          r[(offset + temp)].setType(1);
        }
      }
      else {
        r[(offset + temp)].setType(1);
      }
      r[(offset + temp)].setWidth(1.0F);
      if (separatorRow) {
        r[(offset + temp)].setHeight(1.0F);
      }
      r[(offset + temp)].setHidden(false);
      if (isException) {
        break;
      }
    }
    return offset + barcodeRow.length;
  }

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

  public int getColumns() {
    return this.columns;
  }

  public void setColumns(int columns) {
    // Odd values and values outside 2..20 are ignored without any error, and the previous count
    // stays.
    if ((columns < 2) || (columns > 20))
      return;
    if (columns % 2 != 0) {
      return;
    }
    this.columns = columns;
  }
}
