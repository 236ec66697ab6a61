/*
 * Draws GS1-128 symbols with Code128Writer's tables, handling application identifier markers and
 * FNC1 tokens in the data. Markers, values from TOKEN_SIZE_2 to TOKEN_SIZE_7 or COUNT_2 to
 * COUNT_7, are dropped before encoding, skipped when the check value is weighted and when bars are
 * drawn, and turned into parenthesised digits in the readable text. FNC1 tokens are kept for
 * encoding, count as symbol value 102 in the checksum, and are removed from the text.
 */
package com.syderix.lib.core.symbology.code128;

import com.syderix.engine.core.model.BarModule;
import com.syderix.engine.core.model.BarcodeText;
import com.syderix.engine.core.symbology.Barcode;
import com.syderix.engine.core.symbology.text.CharCodes;
import com.syderix.encoder.core.pattern.PatternCompiler;

public class Gs1128Writer extends Code128Writer {
   public Gs1128Writer() {
      // toCodeValues is overridden below, so the parent's symbology-minus-22 argument is never
      // built from this number.
      this.symbology = 26;
      this.textHorizontalAlign = defaultHorizontalAlign;
   }

   public int[] prepareData(int[] input) {
      return PatternCompiler.stripControlCodes(input);
   }

   // Drops the application identifier markers and keeps FNC1 markers
   public int[] toCodeValues(PatternCompiler compiler) {
      int flag = Code128Writer.flipCount;
      int[] values = compiler.getPart(true);
      // filtered is sized for the case with no markers; the copy below trims it to count before
      // the two-argument DataEncoder.encode is called.
      int[] filtered = new int[values.length];
      int count = 0;

      for(int i = 0; i < values.length; ++i) {
         // A value is kept only if it lies outside both marker ranges; this test treats each range
         // as contiguous from its _2 constant to its _7 constant.
         if ((values[i] < PatternCompiler.TOKEN_SIZE_2 || values[i] > PatternCompiler.TOKEN_SIZE_7) && (values[i] < PatternCompiler.COUNT_2 || values[i] > PatternCompiler.COUNT_7)) {
            if (values[i] == PatternCompiler.TOKEN_FNC1) {
               filtered[count++] = PatternCompiler.TOKEN_FNC1;
               if (flag != 0) {
                  filtered[count++] = values[i];
               }
            } else {
               filtered[count++] = values[i];
            }
         }

         if (flag != 0) {
            break;
         }
      }

      int[] result = new int[count];
      System.arraycopy(filtered, 0, result, 0, count);
      return DataEncoder.encode(result, true);
   }

   // FNC1 markers count as the FNC1 symbol value in the checksum
   public final int[] addCheck(int[] input) {
      int flag = Code128Writer.flipCount;
      // values is the checksum view of input: markers are removed and each TOKEN_FNC1 becomes
      // fnc1Code, 102, so weights follow positions after removal.
      int[] values = new int[input.length];
      int count = 0;

      for(int i = 0; i < input.length; ++i) {
         if ((input[i] < PatternCompiler.TOKEN_SIZE_2 || input[i] > PatternCompiler.TOKEN_SIZE_7) && (input[i] < PatternCompiler.COUNT_2 || input[i] > PatternCompiler.COUNT_7)) {
            if (input[i] == PatternCompiler.TOKEN_FNC1) {
               values[count++] = fnc1Code;
               if (flag != 0) {
                  values[count++] = input[i];
               }
            } else {
               values[count++] = input[i];
            }
         }

         if (flag != 0) {
            break;
         }
      }

      // input must be non-empty and input[0] the start value. Example: [105, marker, 12, 34] gives
      // values [105, 12, 34] and 105 + 1*12 + 2*34 = 185, so 185 % 103 = 82 is appended.
      int sum = input[0];

      for(int i = 1; i < count; ++i) {
         sum += i * values[i];
         if (flag != 0) {
            break;
         }
      }

      // The check value is appended to the original input, markers and FNC1 tokens still in it, so
      // createBars and createTexts receive them and remove them themselves.
      return CharCodes.appendCheck(input, sum % 103);
   }

   private int gs1ElementCount(int count) {
      // Same formula as Code128Writer.elementCount, but over the number of values left once
      // markers are removed.
      return count * elementsPerSymbol + stopPattern.length;
   }

   public BarModule[] createBars(int[] input) {
      int flag = Code128Writer.flipCount;
      int[] filtered = new int[input.length];
      int count = 0;
      int i = 0;

      while (i < input.length) {
         // Markers are removed here too, so they take no modules and do not shift the positions of
         // the symbols drawn after them.
         if ((input[i] < PatternCompiler.TOKEN_SIZE_2 || input[i] > PatternCompiler.TOKEN_SIZE_7) && (input[i] < PatternCompiler.COUNT_2 || input[i] > PatternCompiler.COUNT_7)) {
            filtered[count++] = input[i];
         }

         ++i;
         if (flag != 0) {
            break;
         }
      }

      BarModule[] elements = new BarModule[this.gs1ElementCount(count)];
      int index = 0;

      while (index < elements.length) {
         elements[index] = new BarModule();
         ++index;
         if (flag != 0) {
            break;
         }
      }

      int position = 0;
      start: {
         // The first kept value selects the start pattern as in the parent; every kept value from
         // index 1 on must be a row of symbolPatterns, 0 to 102.
         if (filtered[0] == startCodeA) {
            position = this.writePattern(elements, position, startPatternA, false);
            if (flag == 0) {
               break start;
            }
         }

         if (filtered[0] == startCodeB) {
            position = this.writePattern(elements, position, startPatternB, false);
            if (flag == 0) {
               break start;
            }
         }

         if (filtered[0] == startCodeC) {
            position = this.writePattern(elements, position, startPatternC, false);
         }
      }

      int symbol = 1;

      while (symbol < count) {
         position = this.writePattern(elements, position, symbolPatterns[filtered[symbol]], false);
         ++symbol;
         if (flag != 0) {
            break;
         }
      }

      this.writePattern(elements, position, stopPattern, true);
      if (Barcode.toggleFlag) {
         ++flag;
         Code128Writer.flipCount = flag;
      }

      return elements;
   }

   public BarcodeText[] createTexts(int[] input, boolean withCheck) {
      int flag = Code128Writer.flipCount;
      int fnc1Count = 0;
      int i = 0;

      while (i < input.length) {
         if (input[i] == PatternCompiler.TOKEN_FNC1) {
            ++fnc1Count;
         }

         ++i;
         if (flag != 0) {
            Barcode.toggleFlag = !Barcode.toggleFlag;
            break;
         }
      }

      // FNC1 tokens never reach the text: the first pass counts them so stripped is sized exactly,
      // the second copies everything else.
      int[] stripped = new int[input.length - fnc1Count];
      int strippedCount = 0;
      i = 0;

      while (i < input.length) {
         if (input[i] != PatternCompiler.TOKEN_FNC1) {
            stripped[strippedCount++] = input[i];
         }

         ++i;
         if (flag != 0) {
            break;
         }
      }

      BarcodeText[] results = new BarcodeText[1];
      int markerCount = 0;
      i = 0;

      while (i < stripped.length) {
         if (stripped[i] >= PatternCompiler.TOKEN_SIZE_2 && stripped[i] <= PatternCompiler.TOKEN_SIZE_7 || stripped[i] >= PatternCompiler.COUNT_2 && stripped[i] <= PatternCompiler.COUNT_7) {
            ++markerCount;
         }

         ++i;
         if (flag != 0) {
            break;
         }
      }

      int position = 0;
      // Each marker becomes '(' plus its digits plus ')', taking its own slot plus one extra, so
      // markerCount extra slots are enough.
      int[] readable = new int[stripped.length + markerCount];
      i = 0;

      // Each application identifier marker becomes its digits wrapped in parentheses
      while (i < stripped.length) {
         if (stripped[i] >= PatternCompiler.TOKEN_SIZE_2 && stripped[i] <= PatternCompiler.TOKEN_SIZE_7 || stripped[i] >= PatternCompiler.COUNT_2 && stripped[i] <= PatternCompiler.COUNT_7) {
            // 40 is the ASCII code for '(' and 41, written after the digits, for ')'.
            readable[position++] = 40;
            int length = 2;
            // The marker constant gives how many following values form the identifier, 2 to 7,
            // with TOKEN_SIZE_n and COUNT_n mapping to the same n. Example: TOKEN_SIZE_2 followed
            // by '0', '1', '9' yields "(01)9". A marker must be followed by at least that many
            // values or the read below passes the end of stripped.
            switch (stripped[i]) {
               case PatternCompiler.TOKEN_SIZE_2:
                  length = 2;
                  if (flag == 0) {
                     break;
                  }
               case PatternCompiler.TOKEN_SIZE_3:
                  length = 3;
                  if (flag == 0) {
                     break;
                  }
               case PatternCompiler.TOKEN_SIZE_4:
                  length = 4;
                  if (flag == 0) {
                     break;
                  }
               case PatternCompiler.TOKEN_SIZE_5:
                  length = 5;
                  if (flag == 0) {
                     break;
                  }
               case PatternCompiler.TOKEN_SIZE_6:
                  length = 6;
                  if (flag == 0) {
                     break;
                  }
               case PatternCompiler.TOKEN_SIZE_7:
                  length = 7;
                  if (flag == 0) {
                     break;
                  }
               case PatternCompiler.COUNT_2:
                  length = 2;
                  if (flag == 0) {
                     break;
                  }
               case PatternCompiler.COUNT_3:
                  length = 3;
                  if (flag == 0) {
                     break;
                  }
               case PatternCompiler.COUNT_4:
                  length = 4;
                  if (flag == 0) {
                     break;
                  }
               case PatternCompiler.COUNT_5:
                  length = 5;
                  if (flag == 0) {
                     break;
                  }
               case PatternCompiler.COUNT_6:
                  length = 6;
                  if (flag == 0) {
                     break;
                  }
               case PatternCompiler.COUNT_7:
                  length = 7;
            }

            int k = 0;

            while (k < length) {
               readable[position++] = stripped[i + k + 1];
               ++k;
               if (flag != 0) {
                  break;
               }
            }

            readable[position++] = 41;
            // Skips the identifier digits just copied; the ++i below then steps past the last of
            // them, so none is copied a second time.
            i += length;
            if (flag != 0) {
               readable[position++] = stripped[i];
            }
         } else {
            readable[position++] = stripped[i];
         }

         ++i;
         if (flag != 0) {
            break;
         }
      }

      results[0] = new BarcodeText();
      results[0].text = CharCodes.toText(readable);
      results[0].style = textStyle;
      return results;
   }
}
