/*
 * Encodes a decimal number, given as character codes, into 42 element widths. The number is split
 * into two parts by a fixed BigInteger divisor, each part is split into two values by 1597, and
 * each value becomes eight widths through a lookup table row and PatternFactory.getWidths. encode
 * runs toBigChunks, buildPatterns, computeChecksum and buildDataWords in that order, each feeding
 * the next. The checksum chooses the two five-element finder patterns placed between the groups.
 * All state is static, and the divisor text can only be used after the static block at the end has
 * rewritten it during class initialisation.
 */
package com.syderix.engine.core.symbology.encoders;

import java.math.BigInteger;

class Rss14Encoder
{
  private static int symbolElements = 42;

  private static int groupSize = 8;

  private static int elementsPerSet = 4;

  private static int finderElements = 5;

  /**
   * Nine rows of five widths each. buildDataWords picks one row by checkSum / 9 and one by
   * checkSum % 9, and both indexes stay in 0..8 because the checksum is at most 80.
   */
  private static int[][] finders = {
    { 3, 8, 2, 1, 1 }, { 3, 5, 5, 1, 1 }, { 3, 3, 7, 1, 1 }, { 3, 1, 9, 1, 1 }, { 2, 7, 4, 1, 1 },
    { 2, 5, 6, 1, 1 }, { 2, 3, 8, 1, 1 }, { 1, 5, 7, 1, 1 }, { 1, 3, 9, 1, 1 } };

  private static int baseIndex = 0;

  private static int maxValueIndex = 1;

  private static int oddModulesIndex = 2;

  private static int evenModulesIndex = 3;

  private static int widestOddIndex = 4;

  private static int widestEvenIndex = 5;

  private static int oddCombinationsIndex = 6;

  private static int evenCombinationsIndex = 7;

  // outside characters: first value, last value, odd modules, even modules, widest odd, widest even, odd and even combinations
  private static int[][] outsideTable = {
    { 0, 160, 12, 4, 8, 1, 161, 1 },
    { 161, 960, 10, 6, 6, 3, 80, 10 },
    { 961, 2014, 8, 8, 4, 5, 31, 34 },
    { 2015, 2714, 6, 10, 3, 6, 10, 70 },
    { 2715, 2840, 4, 12, 1, 8, 1, 126 } };

  // inside characters, the same columns
  private static int[][] insideTable = {
    { 0, 335, 5, 10, 2, 7, 4, 84 },
    { 336, 1035, 7, 8, 4, 5, 20, 35 },
    { 1036, 1515, 9, 6, 6, 3, 48, 10 },
    { 1516, 1596, 11, 4, 8, 1, 81, 1 } };

  private static int chunkCount = 4;

  /**
   * This field is stored encoded. Static initialisers run in text order, so it still holds the
   * encoded text when the static block below reads it and replaces it.
   */
  private static String modulus = "\u00118\u0016R5\u0012:".intern();
  /**
   * Dividing by 1597 keeps every remainder in 0..1596, which is exactly the range of insideTable,
   * the table used for chunk positions 1 and 3.
   */
  private static int chunkDivisor = 1597;

  public static int[] encode(int[] data)
  {
    long[] chunks = toBigChunks(data);
    int[][] pattern = buildPatterns(chunks);

    int checkSum = computeChecksum(pattern);

    return buildDataWords(pattern, checkSum);
  }

  /**
   * Builds a decimal string by casting each code to char, so data must hold digit characters; an
   * empty or non-digit array makes the BigInteger constructor throw NumberFormatException. The
   * quotient and the remainder by the divisor are each split by 1597 into a high chunk (positions
   * 0 and 2) and a low chunk (positions 1 and 3).
   */
  private static long[] toBigChunks(int[] data)
  {
    boolean isException = Constants.ENABLE_SYMMETRIC;
    String barcodeString = "";
    for (int temp = 0; temp < data.length; temp++) {
      barcodeString = new StringBuffer().append(barcodeString).append((char)data[temp]).toString();
      if (isException) {
        break;
      }
    }
    BigInteger big = new BigInteger(barcodeString);
    BigInteger checkSum = big.divide(new BigInteger(modulus));
    BigInteger extraSum = big.mod(new BigInteger(modulus));
    long checksumValue = checkSum.longValue();
    long extraSumValue = extraSum.longValue();
    long[] chunks = new long[chunkCount];
    chunks[0] = (checksumValue / chunkDivisor);
    chunks[1] = (checksumValue % chunkDivisor);

    chunks[2] = (extraSumValue / chunkDivisor);
    chunks[3] = (extraSumValue % chunkDivisor);
    return chunks;
  }

  /**
   * For outside chunks, the offset from the row's base is split by the row's even combination
   * count, with the quotient as the odd value. For inside chunks it is split by the odd
   * combination count, with the remainder as the odd value. The two four-width sets are
   * interleaved odd, even, odd, even. Example for outside value 500: row 1 (161..960), 500 - 161 =
   * 339, odd value 339 / 10 = 33, even value 339 % 10 = 9.
   */
  private static int[][] buildPatterns(long[] chunks) {
    boolean isException = Constants.ENABLE_SYMMETRIC;
    int[][] pattern = new int[chunkCount][groupSize];

    for (int temp = 0; temp < chunkCount; temp++) {
      int[] oddPattern = null;
      int[] evenPattern = null;
      if (isOutside(temp)) {
        int row = findTableRow(chunks[temp], temp);
        int base = outsideTable[row][baseIndex];

        long oddValue = (chunks[temp] - base) / outsideTable[row][evenCombinationsIndex];

        long evenValue = (chunks[temp] - base) % outsideTable[row][evenCombinationsIndex];

        oddPattern = PatternFactory.getWidths((int)oddValue, outsideTable[row][oddModulesIndex], elementsPerSet, outsideTable[row][widestOddIndex], true);

        evenPattern = PatternFactory.getWidths((int)evenValue, outsideTable[row][evenModulesIndex], elementsPerSet, outsideTable[row][widestEvenIndex], false);
      }
      else
      {
        int row = findTableRow(chunks[temp], temp);
        int base = insideTable[row][baseIndex];

        // Example for inside value 400: row 1 (336..1035), 400 - 336 = 64, odd value 64 % 20 = 4,
        // even value 64 / 20 = 3.
        long oddValue = (chunks[temp] - base) % insideTable[row][oddCombinationsIndex];

        long evenValue = (chunks[temp] - base) / insideTable[row][oddCombinationsIndex];

        oddPattern = PatternFactory.getWidths((int)oddValue, insideTable[row][oddModulesIndex], elementsPerSet, insideTable[row][widestOddIndex], false);

        evenPattern = PatternFactory.getWidths((int)evenValue, insideTable[row][evenModulesIndex], elementsPerSet, insideTable[row][widestEvenIndex], true);
      }

      for (int elementCount = 0; elementCount < elementsPerSet; elementCount++) {
        pattern[temp][(elementCount * 2)] = oddPattern[elementCount];
        pattern[temp][(elementCount * 2 + 1)] = evenPattern[elementCount];
        if (isException) {
          break;
        }
      }
      if (isException) {
        break;
      }
    }
    return pattern;
  }

  private static boolean isOutside(int chunkPos) {
    return (chunkPos == 0) || (chunkPos == 2);
  }

  /**
   * Rows are checked in ascending order, so the first row whose last value is at least
   * partialValue is the row whose range contains it. An outside value above 2840 gives -1, which
   * buildPatterns then uses as an index, failing with ArrayIndexOutOfBoundsException.
   */
  private static int findTableRow(long partialValue, int chunkPos)
  {
    boolean isException = Constants.ENABLE_SYMMETRIC;
    if (isOutside(chunkPos)) {
      for (int temp = 0; temp < outsideTable.length; temp++) {
        if (partialValue <= outsideTable[temp][maxValueIndex])
          return temp;
        if (isException)
        {
          break;
        }
      }
      if (!isException) {
        return -1;
      }
    }

    for (int temp = 0; temp < insideTable.length; temp++) {
      if (partialValue <= insideTable[temp][maxValueIndex])
        return temp;
      if (isException)
      {
        break;
      }
    }
    return -1;
  }

  /**
   * Weights the 32 widths by successive powers of 3 mod 79 (1, 3, 9, 27, 2, ...) and reduces the
   * running sum mod 79 after each step, so the sum ends in 0..78.
   */
  private static int computeChecksum(int[][] pattern) {
    boolean isException = Constants.ENABLE_SYMMETRIC;
    int checkSum = 0;
    int position = 1;

    for (int temp = 0; temp < chunkCount; temp++) {
      for (int h = 0; h < groupSize; h++) {
        checkSum = checkSum + pattern[temp][h] * position;

        position = position * 3 % 79;

        checkSum %= 79;
        if (isException)
          break;
      }
      if (isException) {
        break;
      }
    }
    // These two steps skip two values and map 0..78 onto 0..80. For example, 8 becomes 9, and 71
    // becomes 72 and then 73.
    if (checkSum >= 8) checkSum++;
    if (checkSum >= 72) checkSum++;
    return checkSum;
  }

  /**
   * Lays out 8 + 5 + 8 + 8 + 5 + 8 = 42 elements in this order: chunk 0 forward, the left finder,
   * chunk 1 reversed, chunk 3 forward, the right finder reversed, and chunk 2 reversed. For
   * example, checksum 13 picks finder row 1 on the left and row 4 on the right.
   */
  private static int[] buildDataWords(int[][] pattern, int checkSum) {
    boolean isException = Constants.ENABLE_SYMMETRIC;
    int[] data = new int[symbolElements];
    int dataItemPos = 0;

    for (int temp = 0; temp < groupSize; temp++) {
      data[(dataItemPos++)] = pattern[0][temp];
      if (isException) {
        break;
      }
    }

    for (int temp = 0; temp < finderElements; temp++) {
      data[(dataItemPos++)] = finders[(checkSum / 9)][temp];
      if (isException) {
        break;
      }
    }
    for (int temp = 0; temp < groupSize; temp++) {
      data[(dataItemPos++)] = pattern[1][(groupSize - temp - 1)];
      if (isException) {
        break;
      }
    }
    for (int temp = 0; temp < groupSize; temp++) {
      data[(dataItemPos++)] = pattern[3][temp];
      if (isException) {
        break;
      }
    }

    for (int temp = 0; temp < finderElements; temp++) {
      data[(dataItemPos++)] = finders[(checkSum % 9)][(finderElements - temp - 1)];
      if (isException) {
        break;
      }
    }
    for (int temp = 0; temp < groupSize; temp++) {
      data[(dataItemPos++)] = pattern[2][(groupSize - temp - 1)];
      if (isException) {
        break;
      }
    }

    return data;
  } static {

    // XOR-decodes the modulus text with a five-character key
    char[] characters = modulus.toCharArray();

    // The five key characters repeat by temp % 5. The result is interned and written back to
    // modulus during class initialisation, before encode can read it.
    for (int temp = 0; temp < characters.length; temp++) {
      switch ((temp % 5)) {
      case 0:
        characters[temp] = ((char)(characters[temp] ^ '%'));

        break;
      case 1:
        characters[temp] = ((char)(characters[temp] ^ '\r'));

        break;
      case 2:
        characters[temp] = ((char)(characters[temp] ^ '%'));

        break;
      case 3:
        characters[temp] = ((char)(characters[temp] ^ 'e'));

        break;
      case 4:
        characters[temp] = ((char)(characters[temp] ^ '\005'));
      }
    }

    modulus = new String(characters).intern();
  }
}
