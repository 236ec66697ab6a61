/*
 * Encodes a range of input characters into the packed form that HighLevelEncoder.writeTextRun
 * writes after its latch, and returns the codewords with their count in element 0. encode first
 * expands each character into small values through toTextValues, putting a shift prefix before
 * characters 128–255. It then packs each complete group of three values into two codewords. It
 * ends with the unlatch codeword 254 and whatever values remain. checkRange reports bad ranges and
 * characters on standard output instead of throwing. The shared BarcodeCompositor.fallThrough flag
 * changes the control flow of each method that reads it, and encode can flip it.
 */
package com.syderix.generator.core.symbology.datamatrix;

import com.syderix.encoder.core.pattern.PatternCompiler;
import com.syderix.encoder.core.pattern.Symbol;
import com.syderix.engine.core.symbology.Barcode;

import java.util.Arrays;

class C40Encoder
{
  /**
   * The message texts are built once, at class load, by decode.
   */
  private static final String[] messages = { decode(""), decode(""), decode("") };

  /**
   * Each char is XORed with a key chosen by its position modulo 5, so the key cycles every five
   * chars, and the result is interned.
   */
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5)
      {
      case 0:
        key = 95;
        break;
      case 1:
        key = 29;
        break;
      case 2:
        key = 15;
        break;
      case 3:
        key = 110;
        break;
      default:
        key = 28;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  /**
   * Prints messages[2] when start or length falls outside chars. For each character outside 0..255
   * that is not FNC1, it prints the value and its index. Nothing is thrown, so the caller carries
   * on.
   */
  private static void checkRange(int[] chars, int start, int length)
  {
    boolean flag = BarcodeCompositor.fallThrough;

    if ((start < 0) || (start >= chars.length)) {
      System.out.println(messages[2]);
    }

    if ((length < 0) || (start + length > chars.length)) {
      System.out.println(messages[2]);
    }

    for (int i = start; i < start + length; i++) {
      int ch = chars[i];

      if (((ch < 0) || (ch > 255)) && (ch != PatternCompiler.TOKEN_FNC1))
        System.out.println(messages[0] + ch + messages[1] + i);
      if (flag)
        break;
    }
  }

  public static int[] encode(int[] chars, int start, int length, Symbol symbol)
  {
    boolean flag = BarcodeCompositor.fallThrough;

    // A character yields at most four values, a two-value shift prefix plus a two-value mapping,
    // so six slots per character plus ten leaves headroom.
    int[] values = new int[length * 3 * 2 + 10];
    // the character whose values begin at each value, or -1
    int[] firsts = new int[values.length];
    Arrays.fill(firsts, -1);

    int count = 0;
    int j = 0;

    while (j < length) {
      int ch = chars[(j + start)];
      // This is recorded before any shift prefix is written, so the entry marks the character's
      // first value with the prefix included.
      firsts[count] = j + start;

      // upper half characters get a shift prefix and are mapped from the low half
      if ((ch >= 128) && (ch <= 255)) {
        values[(count++)] = 1;
        values[(count++)] = 30;
        ch -= 128;
      }
      // toTextValues returns null for values it does not cover, such as negatives or codes above
      // 255 other than FNC1, so such a character adds no values.
      int[] mapped = toTextValues(ch);
      if (mapped != null)
      {
        if (mapped.length == 1) {
          values[(count++)] = mapped[0];
          if (flag) {
            values[(count++)] = mapped[0];
            values[(count++)] = mapped[1];
          }
        }
        else {
          values[(count++)] = mapped[0];
          values[(count++)] = mapped[1];
        }
      }
      j++;
      if (flag) {
        break;
      }
    }

    // result[0] is reserved for the count, so codewords start at index 1 and last always points at
    // the newest one.
    int[] result = new int[count * 5 + 10];

    int last = 0;

    j = 0;
    while (j < count / 3) {
      // an ECI goes before the triplet that holds the first value of its character
      last = VarIntCoder.writeEcis(symbol, firsts, j * 3, result, last);

      // three values are packed into two codewords
      int packed = values[(j * 3)] * 1600 + values[(j * 3 + 1)] * 40 + values[(j * 3 + 2)];

      // The one is added after packing. For example, values 14, 15 and 16 give 14*1600 + 15*40 +
      // 16 + 1 = 23017, which is written as 89 (23017/256) and 233 (23017%256).
      packed++;
      last++;
      result[last] = (packed / 256);
      last++;
      result[last] = (packed % 256);
      j++;
      if (flag) {
        break;
      }
    }

    // The values left after the last full triplet decide the ending. Zero left gives only the
    // unlatch 254. Two left are packed as a pair. One left drops back to an ASCII codeword.
    int rest = count % 3;
    tail: {
      if (rest == 1) {
        last++;
        result[last] = 254;
        // In the single-leftover case, the last input character is written as ASCII after the
        // unlatch: the upper-shift codeword comes first for 128–255, and ch%128+1 is the value.
        int ch = chars[(start + length - 1)];
        if ((ch >= 128) && (ch <= 255))
          result[++last] = CodePadder.upperShift;
        last++;
        // FNC1 as its ASCII codeword
        result[last] = ch == PatternCompiler.TOKEN_FNC1 ? CodePadder.fnc1 : (ch % 128 + 1);
        if (!flag)
          break tail;
      }
      if (rest == 2) {
        // The missing third value counts as zero. Values 2 and 1 give 2*1600 + 1*40 + 1 = 3241,
        // which is written as 12 and 169.
        int pair = values[(count - 2)] * 1600 + values[(count - 1)] * 40 + 1;
        last++;
        result[last] = (pair / 256);
        last++;
        result[last] = (pair % 256);
        last++;
        result[last] = 254;
        if (flag) {
          last++;
          result[last] = 254;
        }
      } else {
        last++;
        result[last] = 254;
      }
    }

    // This count is read back by HighLevelEncoder.writeCodewords.
    result[0] = last;
    // Flipping the shared flag here changes the path taken by the next method that reads it.
    if (Barcode.toggleFlag)
      BarcodeCompositor.fallThrough = !flag;

    return result;
  }

  /**
   * Returns one value for the basic set: space is 3, digits are 4–13 and lowercase letters are
   * 14–39. Otherwise it returns a shift value and an index. Shift 0 covers controls 0–31. Shift 1
   * covers punctuation and FNC1 (27). Shift 2 covers backquote, uppercase and 123–127. For
   * example, 'A' (65) gives {2, 1}.
   */
  private static int[] toTextValues(int ch)
  {
    int[] values = null;

    if (ch == 32) {
      values = new int[1]; values[0] = 3;
    } else if ((ch >= 48) && (ch <= 57)) {
      values = new int[1]; values[0] = (ch - 44);
    } else if ((ch >= 97) && (ch <= 122)) {
      values = new int[1]; values[0] = (ch - 83);
    } else if ((ch >= 0) && (ch <= 31)) {
      values = new int[2]; values[0] = 0; values[1] = ch;
    } else if ((ch >= 33) && (ch <= 47)) {
      values = new int[2]; values[0] = 1; values[1] = (ch - 33);
    } else if ((ch >= 58) && (ch <= 64)) {
      values = new int[2]; values[0] = 1; values[1] = (ch - 43);
    } else if ((ch >= 91) && (ch <= 95)) {
      values = new int[2]; values[0] = 1; values[1] = (ch - 69);
    } else if (ch == PatternCompiler.TOKEN_FNC1) {
      values = new int[2]; values[0] = 1; values[1] = 27;
    }
    else if (ch == 96) {
      values = new int[2]; values[0] = 2; values[1] = 0;
    } else if ((ch >= 65) && (ch <= 90)) {
      values = new int[2]; values[0] = 2; values[1] = (ch - 64);
    } else if ((ch >= 123) && (ch <= 127)) {
      values = new int[2]; values[0] = 2; values[1] = (ch - 96);
    }

    return values;
  }
}
