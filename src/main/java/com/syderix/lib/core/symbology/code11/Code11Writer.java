/*
 * Turns a string of digits and dashes into bar and space modules, with one or two check characters
 * that can be appended. addCheck calls computeCheckDigit once for the C character and, for ten or
 * more data codes, again over the extended array for the K character. createBars sizes the module
 * array with elementCount, then fills it through writePattern: start pattern, one five-element
 * pattern per character, stop pattern. All width tables are static and shared by every instance.
 */
package com.syderix.lib.core.symbology.code11;

import com.syderix.engine.core.model.BarModule;
import com.syderix.engine.core.model.BarcodeText;
import com.syderix.engine.core.symbology.Barcode;
import com.syderix.engine.core.symbology.text.CharCodes;
import com.syderix.encoder.core.pattern.PatternCompiler;

public class Code11Writer extends Barcode {
   /**
    * Widths are in module units: each short entry is set to 1 and each long entry to 2 by the
    * static block below.
    */
   private static int shortBar;
   private static int shortSpace;
   private static int longBar;
   private static int longSpace;
   /**
    * Every character, start and stop pattern has five elements, which elementCount relies on when
    * sizing the module array.
    */
   private static int elementsPerDigit;
   private static char[] digitChars;
   private static int[] startPattern;
   private static int[] stopPattern;
   /**
    * Row n holds the five widths for digit n; createBars picks the row by subtracting 48 from the
    * character code, and the dash has its own pattern in dashPattern.
    */
   private static int[][] digitPatterns;
   private static int[] dashPattern;
   public static boolean toggle;

   static {
      shortBar = 1;
      shortSpace = 1;
      longBar = 2;
      longSpace = 2;
      elementsPerDigit = 5;
      digitChars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-'};
      startPattern = new int[]{shortBar, shortSpace, longBar, longSpace, shortBar};
      stopPattern = new int[]{shortBar, shortSpace, longBar, longSpace, shortBar};
      digitPatterns = new int[][]{
              new int[]{shortBar, shortSpace, shortBar, shortSpace, longBar},
              new int[]{longBar, shortSpace, shortBar, shortSpace, longBar},
              new int[]{shortBar, longSpace, shortBar, shortSpace, longBar},
              new int[]{longBar, longSpace, shortBar, shortSpace, shortBar},
              new int[]{shortBar, shortSpace, longBar, shortSpace, longBar},
              new int[]{longBar, shortSpace, longBar, shortSpace, shortBar},
              new int[]{shortBar, longSpace, longBar, shortSpace, shortBar},
              new int[]{shortBar, shortSpace, shortBar, longSpace, longBar},
              new int[]{longBar, shortSpace, shortBar, longSpace, shortBar},
              new int[]{longBar, shortSpace, shortBar, shortSpace, shortBar}
      };
      dashPattern = new int[]{shortBar, shortSpace, longBar, shortSpace, shortBar};
   }

   public Code11Writer() {
      boolean flag = toggle;
      // Sets inherited Barcode fields to this writer's values: symbology number 1, the default
      // alignments, and offsets of 2 and 0.
      this.symbology = 1;
      this.textHorizontalAlign = defaultHorizontalAlign;
      this.textVerticalAlign = defaultVerticalAlign;
      this.captionHorizontalAlign = defaultHorizontalAlign;
      this.captionVerticalAlign = defaultVerticalAlign;
      this.offsetX = 2;
      this.offsetY = 0;
      if (Barcode.toggleFlag) {
         toggle = !flag;
      }
   }

   protected boolean isValidCode(int value) {
      // Accepts only ASCII digits 48 to 57 and the dash 45; letters and every other code are
      // rejected.
      return value >= 48 && value <= 57 || value == 45;
   }

   public final int[] prepareData(int[] input) {
      return PatternCompiler.stripControlCodes(input);
   }

   public int[] toCodeValues(PatternCompiler compiler) {
      // createBars works on character codes, not on a value table, so the compiled part is
      // returned without translation.
      return compiler.getPart(true);
   }

   public int[] addCheck(int[] input) {
      // C is computed over the data alone and appended first, so K below is computed over data
      // plus C. The length test uses the original input, so ten or more data codes get both
      // characters and nine or fewer get only C.
      int[] result = CharCodes.appendCheck(input, this.computeCheckDigit(input, 'C'));
      if (input.length > 9) {
         result = CharCodes.appendCheck(result, this.computeCheckDigit(result, 'K'));
      }

      return result;
   }

   // Weights run from the right and wrap after 10 for the C digit and after 9 for the K digit
   private int computeCheckDigit(int[] input, char type) {
      boolean flag = toggle;
      int length = input.length;
      int sum = 0;
      int weight = 1;
      int i = 0;

      while (i < length) {
         // Walks from the last code to the first: a digit adds its value times the weight, a dash
         // adds 10 times the weight, and any other code adds nothing but still uses up a weight.
         int value = input[length - 1 - i];
         digit: {
            if (value >= 48 && value <= 57) {
               sum += (value - 48) * weight;
               if (!flag) {
                  break digit;
               }
            }

            if (value == 45) {
               sum += 10 * weight;
            }
         }

         ++weight;
         if (type == 'C' && weight > 10 || type == 'K' && weight > 9) {
            weight = 1;
         }

         ++i;
         if (flag) {
            break;
         }
      }

      // The remainder is 0 to 10, and 10 is written as the dash 45. Example: "123" as C gives 3*1
      // + 2*2 + 1*3 = 10, so '-'; "12" gives 2*1 + 1*2 = 4, so '4'.
      int remainder = sum % 11;
      return remainder == 10 ? 45 : '0' + remainder;
   }

   public final BarModule[] createBars(int[] input) {
      boolean flag = toggle;
      // elementCount reserves five modules per code plus five each for start and stop, so "12-"
      // needs 5 + 5 + 3*5 = 25 modules.
      BarModule[] elements = new BarModule[this.elementCount(input)];
      int i = 0;

      while (i < elements.length) {
         elements[i] = new BarModule();
         ++i;
         if (flag) {
            Barcode.toggleFlag = !Barcode.toggleFlag;
            break;
         }
      }

      int position = this.writePattern(elements, 0, startPattern, false);
      int index = 0;

      while (index < input.length) {
         int digit = input[index] - 48;
         // Any code outside '0' to '9', such as the dash 45, is drawn with dashPattern instead of
         // a digit row.
         if (digit < 0 | digit > 9) {
            position = this.writePattern(elements, position, dashPattern, false);
            if (flag) {
               position = this.writePattern(elements, position, digitPatterns[digit], false);
            }
         } else {
            position = this.writePattern(elements, position, digitPatterns[digit], false);
         }

         ++index;
         if (flag) {
            break;
         }
      }

      // Only the stop pattern is written with last set, so its final module is the one pattern end
      // without a gap flag.
      this.writePattern(elements, position, stopPattern, true);
      return elements;
   }

   private int elementCount(int[] input) {
      return startPattern.length + stopPattern.length + input.length * elementsPerDigit;
   }

   /**
    * Copies one pattern into consecutive modules from start, giving even indices type 0 and odd
    * indices type 1, and returns the next free index. The final element of each pattern gets
    * setGap(true) unless last is set, so every character is followed by a gap except the stop
    * pattern.
    */
   private int writePattern(BarModule[] elements, int start, int[] pattern, boolean last) {
      boolean flag = toggle;
      int position = start;
      int i = 0;

      while (i < pattern.length) {
         if (i % 2 == 0) {
            elements[position].setType(0);
            if (flag) {
               elements[position].setType(1);
            }
         } else {
            elements[position].setType(1);
         }

         elements[position].setWidth(pattern[i]);
         elements[position].setGap(i == pattern.length - 1 && !last);
         ++position;
         ++i;
         if (flag) {
            break;
         }
      }

      return position;
   }

   public BarcodeText[] createTexts(int[] input, boolean withCheck) {
      BarcodeText[] results = new BarcodeText[1];
      results[0] = new BarcodeText();
      // Check characters reach the text only when the caller asks for them and the inherited
      // checkInText flag is also set.
      if (withCheck && this.checkInText) {
         input = this.addCheck(input);
      }

      results[0].text = CharCodes.toText(input);
      results[0].style = textStyle;
      return results;
   }
}
