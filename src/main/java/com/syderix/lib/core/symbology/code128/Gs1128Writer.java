package com.syderix.lib.core.symbology.code128;

import com.syderix.engine.core.model.BarModule;
import com.syderix.engine.core.model.BarcodeText;
import com.syderix.engine.core.symbology.Barcode;
import com.syderix.engine.core.symbology.text.CharCodes;
import com.syderix.encoder.core.pattern.PatternCompiler;

public class Gs1128Writer extends Code128Writer {
   public Gs1128Writer() {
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
      int[] filtered = new int[values.length];
      int count = 0;

      for(int i = 0; i < values.length; ++i) {
         if ((values[i] < 1704194 || values[i] > 1704199) && (values[i] < 1704210 || values[i] > 1704215)) {
            if (values[i] == 1704224) {
               filtered[count++] = 1704224;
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
      int[] values = new int[input.length];
      int count = 0;

      for(int i = 0; i < input.length; ++i) {
         if ((input[i] < 1704194 || input[i] > 1704199) && (input[i] < 1704210 || input[i] > 1704215)) {
            if (input[i] == 1704224) {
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

      int sum = input[0];

      for(int i = 1; i < count; ++i) {
         sum += i * values[i];
         if (flag != 0) {
            break;
         }
      }

      return CharCodes.appendCheck(input, sum % 103);
   }

   private int gs1SymbolCount(int count) {
      return count * modulesPerSymbol + stopPattern.length;
   }

   public BarModule[] createSymbols(int[] input) {
      int flag = Code128Writer.flipCount;
      int[] filtered = new int[input.length];
      int count = 0;
      int i = 0;

      while (i < input.length) {
         if ((input[i] < 1704194 || input[i] > 1704199) && (input[i] < 1704210 || input[i] > 1704215)) {
            filtered[count++] = input[i];
         }

         ++i;
         if (flag != 0) {
            break;
         }
      }

      BarModule[] elements = new BarModule[this.gs1SymbolCount(count)];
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

   public BarcodeText[] buildResult(int[] input, boolean withCheck) {
      int flag = Code128Writer.flipCount;
      int fnc1Count = 0;
      int i = 0;

      while (i < input.length) {
         if (input[i] == 1704224) {
            ++fnc1Count;
         }

         ++i;
         if (flag != 0) {
            Barcode.toggleFlag = !Barcode.toggleFlag;
            break;
         }
      }

      int[] stripped = new int[input.length - fnc1Count];
      int strippedCount = 0;
      i = 0;

      while (i < input.length) {
         if (input[i] != 1704224) {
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
         if (stripped[i] >= 1704194 && stripped[i] <= 1704199 || stripped[i] >= 1704210 && stripped[i] <= 1704215) {
            ++markerCount;
         }

         ++i;
         if (flag != 0) {
            break;
         }
      }

      int position = 0;
      int[] readable = new int[stripped.length + markerCount];
      i = 0;

      // Each application identifier marker becomes its digits wrapped in parentheses
      while (i < stripped.length) {
         if (stripped[i] >= 1704194 && stripped[i] <= 1704199 || stripped[i] >= 1704210 && stripped[i] <= 1704215) {
            readable[position++] = 40;
            int length = 2;
            switch (stripped[i]) {
               case 1704194:
                  length = 2;
                  if (flag == 0) {
                     break;
                  }
               case 1704195:
                  length = 3;
                  if (flag == 0) {
                     break;
                  }
               case 1704196:
                  length = 4;
                  if (flag == 0) {
                     break;
                  }
               case 1704197:
                  length = 5;
                  if (flag == 0) {
                     break;
                  }
               case 1704198:
                  length = 6;
                  if (flag == 0) {
                     break;
                  }
               case 1704199:
                  length = 7;
                  if (flag == 0) {
                     break;
                  }
               case 1704210:
                  length = 2;
                  if (flag == 0) {
                     break;
                  }
               case 1704211:
                  length = 3;
                  if (flag == 0) {
                     break;
                  }
               case 1704212:
                  length = 4;
                  if (flag == 0) {
                     break;
                  }
               case 1704213:
                  length = 5;
                  if (flag == 0) {
                     break;
                  }
               case 1704214:
                  length = 6;
                  if (flag == 0) {
                     break;
                  }
               case 1704215:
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
      results[0].style = captionStyle;
      return results;
   }
}
