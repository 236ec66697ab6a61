package com.syderix.engine.core.symbology.encoders;

import com.syderix.encoder.core.util.check.CodeChecks;

/**
 * GS1 DataBar Expanded (ISO/IEC 24724): a GS1 element string "(AI)data..." in the general-purpose
 * encodation method as 12-bit symbol character values, and those as element widths with the check
 * character and the finder patterns.
 */
class BitConverter
{
  /**
   * FNC1 stands as '[' in the field; type() counts it as numeric and digit() as the value 10.
   */
  private static final char FNC1 = '[';

  private static final int NUMERIC = 1;
  private static final int ALPHA = 2;
  private static final int ISO646 = 3;

  private static final String alphaMarks = "*,-./";
  private static final String isoMarks = "!\"%&'()*+,-./:;<=>?_ ";

  // first value, odd modules, even modules, widest odd, widest even, even combinations
  private static final int[][] groups = {
    { 0, 12, 5, 7, 2, 4 },
    { 348, 10, 7, 5, 4, 20 },
    { 1388, 8, 9, 4, 5, 52 },
    { 2948, 6, 11, 3, 6, 104 },
    { 3988, 4, 13, 1, 8, 204 } };

  // finder patterns A to F; the second of each pair of characters shows its finder reversed
  private static final int[][] finders = {
    { 1, 8, 4, 1, 1 }, { 3, 6, 4, 1, 1 }, { 3, 4, 6, 1, 1 }, { 3, 2, 8, 1, 1 }, { 2, 6, 5, 1, 1 }, { 2, 2, 9, 1, 1 } };

  // the finders of symbols of 2 to 11 character pairs
  private static final String[] sequences = {
    "AA", "ABB", "ACBD", "AEBDC", "AEBDDF", "AEBDEFF", "AABBCCDD", "AABBCCDEE", "AABBCCDEFF", "AABBCDDEEFF" };

  static int[] convert(int[] data)
  {
    return convert(data, 0);
  }

  /**
   * The data characters (without the check character) of an element string, or null when it is none or
   * too long; with columns (segments per row of Expanded Stacked) the last row gets at least two.
   */
  static int[] convert(int[] data, int columns)
  {
    String field = toField(data);
    if (field == null) {
      return null;
    }
    // linkage flag 0, method 00, then the two bits of the symbol size
    StringBuffer bits = new StringBuffer("00000");
    int mode = NUMERIC;
    int lastDigit = -1;
    for (int i = 0; i < field.length(); ) {
      char c = field.charAt(i);
      // Latches: numeric to alphanumeric is 0000; to numeric 000; between alphanumeric and ISO/IEC
      // 646 00100.
      int next = nextMode(field, i, mode);
      if (next != mode) {
        if (mode == NUMERIC) {
          append(bits, 0, 4);
        } else {
          append(bits, next == NUMERIC ? 0 : 4, next == NUMERIC ? 3 : 5);
        }
        mode = next;
      } else if ((mode == NUMERIC) && (i + 1 == field.length())) {
        lastDigit = c - '0';
        i++;
      } else if (mode == NUMERIC) {
        // Two digits in 7 bits as 11*d1 + d2 + 8, FNC1 counting 10; e.g. "12" gives 21.
        append(bits, 11 * digit(c) + digit(field.charAt(i + 1)) + 8, 7);
        i += 2;
      } else {
        if ((c >= '0') && (c <= '9')) {
          // Digits in the other modes take 5 bits, '0' giving 5.
          append(bits, c - '0' + 5, 5);
        } else if ((c >= 'A') && (c <= 'Z')) {
          // E.g. 'A' is 32 in 6 bits alphanumeric and 64 in 7 bits ISO/IEC 646.
          append(bits, mode == ALPHA ? c - 33 : c - 1, mode == ALPHA ? 6 : 7);
        } else if (mode == ALPHA) {
          // The five marks take 58 to 62.
          append(bits, alphaMarks.indexOf(c) + 58, 6);
        } else if ((c >= 'a') && (c <= 'z')) {
          append(bits, c - 7, 7);
        } else {
          // The 21 ISO/IEC 646 marks take 232 to 252 in 8 bits.
          append(bits, isoMarks.indexOf(c) + 232, 8);
        }
        i++;
      }
    }

    // The size follows from the bits so far, before the held-back digit is placed.
    int count = symbolCount(bits.length(), columns);
    if (lastDigit >= 0) {
      // a last odd digit takes four bits where they fill the character, else it is followed by FNC1
      int room = 12 * (count - 1) - bits.length();
      // E.g. count 4 holds 36 data bits; with 31 used the room is 5, so the digit takes 4 bits as
      // d + 1.
      if ((room >= 4) && (room <= 6)) {
        append(bits, lastDigit + 1, 4);
      } else {
        // Otherwise the digit pairs with FNC1 (10): 11*d + 10 + 8.
        append(bits, 11 * lastDigit + 10 + 8, 7);
      }
      count = symbolCount(bits.length(), columns);
    }
    // 252 bits is 21 data characters, the most the symbol takes.
    if (bits.length() > 252) {
      return null;
    }
    // padding: a latch to alphanumeric from numeric, then latches between alphanumeric and ISO/IEC 646
    StringBuffer pad = new StringBuffer(mode == NUMERIC ? "0000" : "");
    while (pad.length() < 12 * (count - 1) - bits.length()) {
      pad.append("00100");
    }
    bits.append(pad.toString().substring(0, 12 * (count - 1) - bits.length()));
    // The size bits are set only now: bit 3 when the total with the check character is odd, bit 4
    // when it exceeds 14.
    bits.setCharAt(3, count % 2 == 1 ? '1' : '0');
    bits.setCharAt(4, count > 14 ? '1' : '0');

    // The check character is left out, so there are count - 1 values of 12 bits.
    int[] values = new int[count - 1];
    for (int i = 0; i < values.length; i++) {
      values[i] = Integer.parseInt(bits.substring(12 * i, 12 * i + 12), 2);
    }
    return values;
  }

  /**
   * The element widths of the data characters: the check character first, then the characters in pairs
   * round their finder pattern, the second of each pair reversed.
   */
  static int[] toWidths(int[] data)
  {
    int count = data.length + 1;
    // E.g. 5 data characters make count 6 and 3 pairs, sequence "ABB"; count is at least 4, so the
    // index is never negative.
    int pairs = (count + 1) / 2;
    String sequence = sequences[pairs - 2];
    int[][] characters = new int[count][];
    int checkSum = 0;
    for (int c = 1; c < count; c++) {
      characters[c] = PatternFactory.character(groups, data[c - 1], 4, false);
      // the weights of a character depend on its finder and its place round it
      int row = 4 * (sequence.charAt(c / 2) - 'A') + 2 * (c / 2 % 2) + c % 2 - 1;
      int weight = 1;
      for (int i = 0; i < 8 * row; i++) {
        weight = weight * 3 % 211;
      }
      for (int j = 0; j < 8; j++) {
        checkSum = (checkSum + characters[c][j] * weight) % 211;
        weight = weight * 3 % 211;
      }
    }
    // E.g. count 6 and checkSum 100 give 211*2 + 100 = 522.
    characters[0] = PatternFactory.character(groups, 211 * (count - 4) + checkSum, 4, false);

    // A pair takes 21 widths: 8, a 5-wide finder, 8; with an odd count the last pair holds only
    // 13, e.g. count 5 gives 55.
    int[] widths = new int[8 * count + 5 * pairs];
    for (int c = 0; c < count; c++) {
      for (int j = 0; j < 8; j++) {
        // The second character of a pair is stored mirrored, from index 20 down.
        widths[21 * (c / 2) + (c % 2 == 0 ? j : 20 - j)] = characters[c][j];
      }
    }
    for (int p = 0; p < pairs; p++) {
      int[] finder = finders[sequence.charAt(p) - 'A'];
      for (int j = 0; j < 5; j++) {
        // Finders of odd pairs are stored reversed.
        widths[21 * p + 8 + j] = finder[p % 2 == 0 ? j : 4 - j];
      }
    }
    return widths;
  }

  /** The data of "(AI)data(AI)data...", FNC1 after data of variable length that more data follows; or null. */
  private static String toField(int[] data)
  {
    StringBuffer field = new StringBuffer();
    int i = 0;
    while (i < data.length) {
      int close = i + 1;
      while ((close < data.length) && (data[close] >= '0') && (data[close] <= '9')) {
        close++;
      }
      // An AI is 2 to 4 digits between '(' and ')', so close - i is 3 to 5.
      if ((data[i] != '(') || (close - i < 3) || (close - i > 5) || (close == data.length) || (data[close] != ')')) {
        return null;
      }
      int ai = 0;
      for (int k = i + 1; k < close; k++) {
        ai = ai * 10 + data[k] - '0';
        field.append((char)data[k]);
      }
      i = close + 1;
      while ((i < data.length) && (data[i] != '(')) {
        // A literal '[' would read as FNC1, and a character of no mode cannot be encoded.
        if ((data[i] == FNC1) || (type(data[i]) == 0)) {
          return null;
        }
        field.append((char)data[i++]);
      }
      // An AI with no data after it is rejected.
      if (i == close + 1) {
        return null;
      }
      // FNC1 only between elements, after an AI that CodeChecks.requiresFnc1 accepts.
      if ((i < data.length) && CodeChecks.requiresFnc1(ai)) {
        field.append(FNC1);
      }
    }
    return field.length() > 0 ? field.toString() : null;
  }

  /**
   * The mode the character at i is encoded in, from the given one (ISO/IEC 24724, 7.2.5.5). FNC1 is always
   * encoded in numeric mode, after a latch there: readers such as ZXing miss the latch to numeric that FNC1
   * implies in the other two modes.
   */
  private static int nextMode(String field, int i, int mode)
  {
    if (mode == NUMERIC) {
      boolean pair = (i + 1 < field.length()) && (type(field.charAt(i + 1)) == NUMERIC);
      return (type(field.charAt(i)) == NUMERIC) && (pair || (i + 1 == field.length())) ? NUMERIC : ALPHA;
    }
    int rest = field.length() - i;
    // Alphanumeric goes to numeric before six numerics in a row, or when the 4 or 5 characters
    // left are all numeric.
    if ((field.charAt(i) == FNC1) || ((mode == ALPHA) && (run(field, i, 6, NUMERIC, NUMERIC) || ((rest >= 4)
        && (rest <= 5) && run(field, i, rest, NUMERIC, NUMERIC))))) {
      return NUMERIC;
    }
    if (mode == ALPHA) {
      return type(field.charAt(i)) == ISO646 ? ISO646 : ALPHA;
    }
    boolean noIso = true;
    // ISO/IEC 646 mode is left only when the next 10 characters hold none of its own.
    for (int k = i; (k < i + 10) && (k < field.length()); k++) {
      noIso &= type(field.charAt(k)) != ISO646;
    }
    if (noIso && run(field, i, 4, NUMERIC, NUMERIC)) {
      return NUMERIC;
    }
    return noIso && run(field, i, 5, ALPHA, NUMERIC) ? ALPHA : ISO646;
  }

  // whether the count characters from i are there and each of one of the two types
  private static boolean run(String field, int i, int count, int type, int otherType)
  {
    if (i + count > field.length()) {
      return false;
    }
    for (int k = i; k < i + count; k++) {
      int t = type(field.charAt(k));
      if ((t != type) && (t != otherType)) {
        return false;
      }
    }
    return true;
  }

  private static int type(int c)
  {
    if (((c >= '0') && (c <= '9')) || (c == FNC1)) {
      return NUMERIC;
    }
    if (((c >= 'A') && (c <= 'Z')) || (alphaMarks.indexOf(c) >= 0)) {
      return ALPHA;
    }
    // 0 marks a character no mode encodes; toField rejects it.
    return ((c >= 'a') && (c <= 'z')) || (isoMarks.indexOf(c) >= 0) ? ISO646 : 0;
  }

  private static int digit(char c)
  {
    return c == FNC1 ? 10 : c - '0';
  }

  // total symbol characters with the check character: at least four, and not one alone in a last row
  private static int symbolCount(int bitCount, int columns)
  {
    // E.g. 40 bits need 4 data characters plus the check, 5; with columns 2 that leaves one alone
    // in the last row, so 6.
    int count = (bitCount + 11) / 12 + 1;
    if ((columns > 0) && (count % columns == 1)) {
      count++;
    }
    return Math.max(count, 4);
  }

  private static void append(StringBuffer bits, int value, int count)
  {
    for (int i = count - 1; i >= 0; i--) {
      bits.append((value >> i & 1) == 1 ? '1' : '0');
    }
  }
}
