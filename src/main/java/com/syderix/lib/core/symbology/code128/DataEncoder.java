package com.syderix.lib.core.symbology.code128;

import com.syderix.encoder.core.pattern.PatternCompiler;

/**
 * Turns data characters into Code 128 code values: the start code, an FNC1 for GS1-128, then the
 * characters, changing the code set where that shortens the symbol. FNC1 markers of the compiler
 * become FNC1. A forced code set is kept for the whole symbol.
 */
class DataEncoder {
   static final int AUTO = 0;
   static final int SET_A = 1;
   static final int SET_B = 2;
   static final int SET_C = 3;

   private static final int[] START_CODES = {0, 103, 104, 105};
   private static final int[] CHANGE_CODES = {0, 101, 100, 99};
   private static final int FNC1 = 102;

   static int[] encode(int[] data, boolean gs1) {
      return encode(data, gs1, AUTO);
   }

   // The code values, or null when a character has no value in the forced code set
   static int[] encode(int[] data, boolean gs1, int forcedSet) {
      // Room for the start code, a GS1 FNC1, and for each character a change code plus a value.
      int[] values = new int[data.length * 2 + 2];
      int count = 0;
      int set = forcedSet != AUTO ? forcedSet : chooseSet(data, 0, AUTO);
      // Sets A, B and C start with 103, 104 and 105.
      values[count++] = START_CODES[set];
      if (gs1) {
         // GS1-128 has its FNC1 right after the start code.
         values[count++] = FNC1;
      }

      int i = 0;
      while (i < data.length) {
         // FNC1 is written in whatever set is current and never changes it.
         if (data[i] == PatternCompiler.TOKEN_FNC1) {
            values[count++] = FNC1;
            ++i;
            continue;
         }
         // A forced set is never left; a character it cannot hold yields null below.
         if (forcedSet == AUTO) {
            int next = chooseSet(data, i, set);
            if (next != set) {
               values[count++] = CHANGE_CODES[next];
               set = next;
            }
         }
         if (set == SET_C) {
            // Set C needs a digit pair, so a lone or trailing odd digit yields null here.
            if (digitRun(data, i) < 2) {
               return null;
            }
            // "47" becomes the single value 47.
            values[count++] = (data[i] - '0') * 10 + data[i + 1] - '0';
            i += 2;
         } else {
            int value = valueIn(set, data[i]);
            if (value < 0) {
               return null;
            }
            values[count++] = value;
            ++i;
         }
      }

      int[] result = new int[count];
      // Trimmed to the values actually written.
      System.arraycopy(values, 0, result, 0, count);
      return result;
   }

   // Code set C for four or more digits (two when the data is just those), else A or B
   private static int chooseSet(int[] data, int i, int current) {
      int run = digitRun(data, i);
      // Once in C, the encoder stays there while a pair of digits remains.
      if (current == SET_C && run >= 2) {
         return SET_C;
      }
      // Switches to C for an even run of four or more digits, or at the start for an even run that
      // is all of the data, so "12345678" starts in C. A run of five stays out for one digit, then
      // enters C for the remaining four.
      if (run % 2 == 0 && (run >= 4 || current == AUTO && run >= 2 && run == data.length - i)) {
         return SET_C;
      }
      // Keeping a set that holds the character saves a change code.
      if (current == SET_A && valueIn(SET_A, data[i]) >= 0 || current == SET_B && valueIn(SET_B, data[i]) >= 0) {
         return current;
      }
      // the first character that only one of A (controls) and B (lower case) holds decides
      for (int j = i; j < data.length; j++) {
         if (data[j] < 32) {
            return SET_A;
         }
         if (data[j] >= 96 && data[j] < 128) {
            return SET_B;
         }
      }
      // With neither kind of character ahead, B is taken.
      return SET_B;
   }

   private static int digitRun(int[] data, int i) {
      int run = 0;
      while (i + run < data.length && data[i + run] >= '0' && data[i + run] <= '9') {
         ++run;
      }
      return run;
   }

   private static int valueIn(int set, int c) {
      if (set == SET_A) {
         // A maps controls 0-31 to 64-95 and 32-95 to 0-63, so tab (9) gives 73.
         return c >= 0 && c < 32 ? c + 64 : c >= 32 && c < 96 ? c - 32 : -1;
      }
      // B holds 32-127 as 0-95.
      return c >= 32 && c < 128 ? c - 32 : -1;
   }
}
