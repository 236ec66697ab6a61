/*
 * Draws a symbol from Code 128 symbol values: the first value selects one of three start patterns
 * and every later value indexes a 103-row width table. toCodeValues hands the compiled characters
 * to DataEncoder, addCheck appends a modulo-103 check value, and createBars sizes the module array
 * with elementCount and fills it through writePattern, ending with the seven-element stop pattern.
 * The tables and writePattern are protected so Gs1128Writer can draw its own symbols with them.
 */
package com.syderix.lib.core.symbology.code128;

import com.syderix.engine.core.model.BarModule;
import com.syderix.engine.core.model.BarcodeText;
import com.syderix.engine.core.symbology.Barcode;
import com.syderix.engine.core.symbology.text.CharCodes;
import com.syderix.encoder.core.pattern.PatternCompiler;

public class Code128Writer extends Barcode {
   private static int widthOne;
   private static int widthTwo;
   private static int widthThree;
   private static int widthFour;
   /**
    * The width names and bar names both hold 1 to 4; width names fill the even slots of each
    * pattern and bar names the odd slots, but writePattern assigns the module type by slot parity,
    * not by name.
    */
   private static int barOne;
   private static int barTwo;
   private static int barThree;
   private static int barFour;
   /**
    * Start and symbol patterns have six elements each, so every value in the input costs six
    * modules; the stop pattern alone has seven.
    */
   protected static int elementsPerSymbol;
   /**
    * Start values 103 to 105 lie past the table's last row, 102, so they are drawn only through
    * startPatternA, B or C and never looked up in symbolPatterns.
    */
   protected static int startCodeA;
   protected static int startCodeB;
   protected static int startCodeC;
   protected static int codeSetA;
   protected static int codeSetB;
   protected static int codeSetC;
   protected static int shiftCode;
   /**
    * fnc1Code is the symbol value that Gs1128Writer's checksum substitutes for each FNC1 token in
    * the data.
    */
   protected static int fnc1Code;
   protected static int extendedMaskA;
   protected static int extendedMaskB;
   protected static int[] startPatternA;
   protected static int[] startPatternB;
   protected static int[] startPatternC;
   protected static int[] stopPattern;
   /**
    * Row n gives the six widths for symbol value n, n from 0 to 102. The first row, 2,1,2,2,2,2,
    * adds up to 11 units, as do the three start patterns, while the stop pattern adds up to 13.
    */
   protected static int[][] symbolPatterns;
   public static int flipCount;

   static {
      widthOne = 1;
      widthTwo = 2;
      widthThree = 3;
      widthFour = 4;
      barOne = 1;
      barTwo = 2;
      barThree = 3;
      barFour = 4;
      elementsPerSymbol = 6;
      startCodeA = 103;
      startCodeB = 104;
      startCodeC = 105;
      codeSetA = 101;
      codeSetB = 100;
      codeSetC = 99;
      shiftCode = 98;
      fnc1Code = 102;
      extendedMaskA = 4096;
      extendedMaskB = 4097;
      startPatternA = new int[]{widthTwo, barOne, widthOne, barFour, widthOne, barTwo};
      startPatternB = new int[]{widthTwo, barOne, widthOne, barTwo, widthOne, barFour};
      startPatternC = new int[]{widthTwo, barOne, widthOne, barTwo, widthThree, barTwo};
      stopPattern = new int[]{widthTwo, barThree, widthThree, barOne, widthOne, barOne, widthTwo};
      symbolPatterns = new int[][]{
              new int[]{widthTwo, barOne, widthTwo, barTwo, widthTwo, barTwo},
              new int[]{widthTwo, barTwo, widthTwo, barOne, widthTwo, barTwo},
              new int[]{widthTwo, barTwo, widthTwo, barTwo, widthTwo, barOne},
              new int[]{widthOne, barTwo, widthOne, barTwo, widthTwo, barThree},
              new int[]{widthOne, barTwo, widthOne, barThree, widthTwo, barTwo},
              new int[]{widthOne, barThree, widthOne, barTwo, widthTwo, barTwo},
              new int[]{widthOne, barTwo, widthTwo, barTwo, widthOne, barThree},
              new int[]{widthOne, barTwo, widthTwo, barThree, widthOne, barTwo},
              new int[]{widthOne, barThree, widthTwo, barTwo, widthOne, barTwo},
              new int[]{widthTwo, barTwo, widthOne, barTwo, widthOne, barThree},
              new int[]{widthTwo, barTwo, widthOne, barThree, widthOne, barTwo},
              new int[]{widthTwo, barThree, widthOne, barTwo, widthOne, barTwo},
              new int[]{widthOne, barOne, widthTwo, barTwo, widthThree, barTwo},
              new int[]{widthOne, barTwo, widthTwo, barOne, widthThree, barTwo},
              new int[]{widthOne, barTwo, widthTwo, barTwo, widthThree, barOne},
              new int[]{widthOne, barOne, widthThree, barTwo, widthTwo, barTwo},
              new int[]{widthOne, barTwo, widthThree, barOne, widthTwo, barTwo},
              new int[]{widthOne, barTwo, widthThree, barTwo, widthTwo, barOne},
              new int[]{widthTwo, barTwo, widthThree, barTwo, widthOne, barOne},
              new int[]{widthTwo, barTwo, widthOne, barOne, widthThree, barTwo},
              new int[]{widthTwo, barTwo, widthOne, barTwo, widthThree, barOne},
              new int[]{widthTwo, barOne, widthThree, barTwo, widthOne, barTwo},
              new int[]{widthTwo, barTwo, widthThree, barOne, widthOne, barTwo},
              new int[]{widthThree, barOne, widthTwo, barOne, widthThree, barOne},
              new int[]{widthThree, barOne, widthOne, barTwo, widthTwo, barTwo},
              new int[]{widthThree, barTwo, widthOne, barOne, widthTwo, barTwo},
              new int[]{widthThree, barTwo, widthOne, barTwo, widthTwo, barOne},
              new int[]{widthThree, barOne, widthTwo, barTwo, widthOne, barTwo},
              new int[]{widthThree, barTwo, widthTwo, barOne, widthOne, barTwo},
              new int[]{widthThree, barTwo, widthTwo, barTwo, widthOne, barOne},
              new int[]{widthTwo, barOne, widthTwo, barOne, widthTwo, barThree},
              new int[]{widthTwo, barOne, widthTwo, barThree, widthTwo, barOne},
              new int[]{widthTwo, barThree, widthTwo, barOne, widthTwo, barOne},
              new int[]{widthOne, barOne, widthOne, barThree, widthTwo, barThree},
              new int[]{widthOne, barThree, widthOne, barOne, widthTwo, barThree},
              new int[]{widthOne, barThree, widthOne, barThree, widthTwo, barOne},
              new int[]{widthOne, barOne, widthTwo, barThree, widthOne, barThree},
              new int[]{widthOne, barThree, widthTwo, barOne, widthOne, barThree},
              new int[]{widthOne, barThree, widthTwo, barThree, widthOne, barOne},
              new int[]{widthTwo, barOne, widthOne, barThree, widthOne, barThree},
              new int[]{widthTwo, barThree, widthOne, barOne, widthOne, barThree},
              new int[]{widthTwo, barThree, widthOne, barThree, widthOne, barOne},
              new int[]{widthOne, barOne, widthTwo, barOne, widthThree, barThree},
              new int[]{widthOne, barOne, widthTwo, barThree, widthThree, barOne},
              new int[]{widthOne, barThree, widthTwo, barOne, widthThree, barOne},
              new int[]{widthOne, barOne, widthThree, barOne, widthTwo, barThree},
              new int[]{widthOne, barOne, widthThree, barThree, widthTwo, barOne},
              new int[]{widthOne, barThree, widthThree, barOne, widthTwo, barOne},
              new int[]{widthThree, barOne, widthThree, barOne, widthTwo, barOne},
              new int[]{widthTwo, barOne, widthOne, barThree, widthThree, barOne},
              new int[]{widthTwo, barThree, widthOne, barOne, widthThree, barOne},
              new int[]{widthTwo, barOne, widthThree, barOne, widthOne, barThree},
              new int[]{widthTwo, barOne, widthThree, barThree, widthOne, barOne},
              new int[]{widthTwo, barOne, widthThree, barOne, widthThree, barOne},
              new int[]{widthThree, barOne, widthOne, barOne, widthTwo, barThree},
              new int[]{widthThree, barOne, widthOne, barThree, widthTwo, barOne},
              new int[]{widthThree, barThree, widthOne, barOne, widthTwo, barOne},
              new int[]{widthThree, barOne, widthTwo, barOne, widthOne, barThree},
              new int[]{widthThree, barOne, widthTwo, barThree, widthOne, barOne},
              new int[]{widthThree, barThree, widthTwo, barOne, widthOne, barOne},
              new int[]{widthThree, barOne, widthFour, barOne, widthOne, barOne},
              new int[]{widthTwo, barTwo, widthOne, barFour, widthOne, barOne},
              new int[]{widthFour, barThree, widthOne, barOne, widthOne, barOne},
              new int[]{widthOne, barOne, widthOne, barTwo, widthTwo, barFour},
              new int[]{widthOne, barOne, widthOne, barFour, widthTwo, barTwo},
              new int[]{widthOne, barTwo, widthOne, barOne, widthTwo, barFour},
              new int[]{widthOne, barTwo, widthOne, barFour, widthTwo, barOne},
              new int[]{widthOne, barFour, widthOne, barOne, widthTwo, barTwo},
              new int[]{widthOne, barFour, widthOne, barTwo, widthTwo, barOne},
              new int[]{widthOne, barOne, widthTwo, barTwo, widthOne, barFour},
              new int[]{widthOne, barOne, widthTwo, barFour, widthOne, barTwo},
              new int[]{widthOne, barTwo, widthTwo, barOne, widthOne, barFour},
              new int[]{widthOne, barTwo, widthTwo, barFour, widthOne, barOne},
              new int[]{widthOne, barFour, widthTwo, barOne, widthOne, barTwo},
              new int[]{widthOne, barFour, widthTwo, barTwo, widthOne, barOne},
              new int[]{widthTwo, barFour, widthOne, barTwo, widthOne, barOne},
              new int[]{widthTwo, barTwo, widthOne, barOne, widthOne, barFour},
              new int[]{widthFour, barOne, widthThree, barOne, widthOne, barOne},
              new int[]{widthTwo, barFour, widthOne, barOne, widthOne, barTwo},
              new int[]{widthOne, barThree, widthFour, barOne, widthOne, barOne},
              new int[]{widthOne, barOne, widthOne, barTwo, widthFour, barTwo},
              new int[]{widthOne, barTwo, widthOne, barOne, widthFour, barTwo},
              new int[]{widthOne, barTwo, widthOne, barTwo, widthFour, barOne},
              new int[]{widthOne, barOne, widthFour, barTwo, widthOne, barTwo},
              new int[]{widthOne, barTwo, widthFour, barOne, widthOne, barTwo},
              new int[]{widthOne, barTwo, widthFour, barTwo, widthOne, barOne},
              new int[]{widthFour, barOne, widthOne, barTwo, widthOne, barTwo},
              new int[]{widthFour, barTwo, widthOne, barOne, widthOne, barTwo},
              new int[]{widthFour, barTwo, widthOne, barTwo, widthOne, barOne},
              new int[]{widthTwo, barOne, widthTwo, barOne, widthFour, barOne},
              new int[]{widthTwo, barOne, widthFour, barOne, widthTwo, barOne},
              new int[]{widthFour, barOne, widthTwo, barOne, widthTwo, barOne},
              new int[]{widthOne, barOne, widthOne, barOne, widthFour, barThree},
              new int[]{widthOne, barOne, widthOne, barThree, widthFour, barOne},
              new int[]{widthOne, barThree, widthOne, barOne, widthFour, barOne},
              new int[]{widthOne, barOne, widthFour, barOne, widthOne, barThree},
              new int[]{widthOne, barOne, widthFour, barThree, widthOne, barOne},
              new int[]{widthFour, barOne, widthOne, barOne, widthOne, barThree},
              new int[]{widthFour, barOne, widthOne, barThree, widthOne, barOne},
              new int[]{widthOne, barOne, widthThree, barOne, widthFour, barOne},
              new int[]{widthOne, barOne, widthFour, barOne, widthThree, barOne},
              new int[]{widthThree, barOne, widthOne, barOne, widthFour, barOne},
              new int[]{widthFour, barOne, widthOne, barOne, widthThree, barOne}
      };
   }

   public Code128Writer() {
      // Symbology number 22 is also the base that toCodeValues subtracts, so this class passes 0
      // to DataEncoder; optionalCheck is cleared for this writer.
      this.symbology = 22;
      this.optionalCheck = false;
      this.textHorizontalAlign = defaultHorizontalAlign;
      this.textVerticalAlign = defaultVerticalAlign;
      this.captionHorizontalAlign = defaultHorizontalAlign;
      this.captionVerticalAlign = defaultVerticalAlign;
      this.offsetX = 2;
      this.offsetY = 0;
   }

   protected boolean isValidCode(int value) {
      // Accepts any 7-bit ASCII code, 0 through 127, control characters included.
      return value >= 0 && value <= 127;
   }

   public int[] prepareData(int[] input) {
      return PatternCompiler.stripControlCodes(input);
   }

   public int[] toCodeValues(PatternCompiler compiler) {
      // The third argument is the distance of the symbology number from 22, which is 0 for this
      // class; a subclass that keeps this method but sets another number passes a different value.
      // Gs1128Writer overrides it instead.
      return DataEncoder.encode(compiler.getPart(true), false, this.symbology - 22);
   }

   // Modulo-103 weighted sum, the start code counting with weight 1
   public int[] addCheck(int[] input) {
      int flag = Code128Writer.flipCount;
      // input must be non-empty and start with the start value; each later value is weighted by
      // its index. Example: start B 104 followed by 33 and 34 gives 104 + 1*33 + 2*34 = 205.
      int sum = input[0];
      int i = 1;

      while (i < input.length) {
         sum += i * input[i];
         ++i;
         if (flag != 0) {
            break;
         }
      }

      // For non-negative sums the remainder falls in 0 to 102, a valid row of symbolPatterns, so
      // createBars draws the check value like any data value; 205 % 103 gives 102.
      return CharCodes.appendCheck(input, sum % 103);
   }

   public BarModule[] createBars(int[] input) {
      int flag = Code128Writer.flipCount;
      // Example: [104, 33, 34, 102] needs 4*6 + 7 = 31 modules, the start value counted as one of
      // the six-element values.
      BarModule[] elements = new BarModule[this.elementCount(input)];
      int i = 0;

      while (i < elements.length) {
         elements[i] = new BarModule();
         ++i;
         if (flag != 0) {
            break;
         }
      }

      int position = 0;
      start: {
         // Only input[0] picks the start pattern; if it is none of 103, 104 or 105, no start
         // pattern is written and the symbols begin at module 0.
         if (input[0] == startCodeA) {
            position = this.writePattern(elements, position, startPatternA, false);
            if (flag == 0) {
               break start;
            }
         }

         if (input[0] == startCodeB) {
            position = this.writePattern(elements, position, startPatternB, false);
            if (flag == 0) {
               break start;
            }
         }

         if (input[0] == startCodeC) {
            position = this.writePattern(elements, position, startPatternC, false);
         }
      }

      // Drawing starts at index 1 because index 0 was used as the start value; every later entry,
      // check value included, must be 0 to 102, otherwise the table lookup throws
      // ArrayIndexOutOfBoundsException.
      int index = 1;

      while (index < input.length) {
         position = this.writePattern(elements, position, symbolPatterns[input[index]], false);
         ++index;
         if (flag != 0) {
            break;
         }
      }

      // The stop pattern fills the last seven modules, so its returned position equals
      // elements.length and is not needed.
      this.writePattern(elements, position, stopPattern, true);
      return elements;
   }

   private int elementCount(int[] input) {
      // Counts six modules per value, the start value included since each start pattern also has
      // six, plus the seven stop elements.
      return input.length * elementsPerSymbol + stopPattern.length;
   }

   /**
    * Copies pattern into consecutive modules from start, type 0 for even indices and type 1 for
    * odd, and returns the index after the last one written. Every module gets setGap(false), so
    * symbols follow one another without the gap Code11Writer adds after each character.
    */
   protected int writePattern(BarModule[] elements, int start, int[] pattern, boolean last) {
      int flag = Code128Writer.flipCount;
      int position = start;
      int i = 0;

      while (i < pattern.length) {
         if (i % 2 == 0) {
            elements[position].setType(0);
            if (flag != 0) {
               elements[position].setType(1);
            }
         } else {
            elements[position].setType(1);
         }

         elements[position].setWidth(pattern[i]);
         elements[position].setGap(false);
         ++position;
         ++i;
         if (flag != 0) {
            break;
         }
      }

      return position;
   }

   public BarcodeText[] createTexts(int[] input, boolean withCheck) {
      BarcodeText[] results = new BarcodeText[1];
      results[0] = new BarcodeText();
      // The text is built from the input codes as given, with no check value added.
      results[0].text = CharCodes.toText(input);
      results[0].style = textStyle;
      return results;
   }
}
