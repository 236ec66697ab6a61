package com.syderix.engine.core.symbology.encoders;

/**
 * GS1 DataBar Limited: the left character, the check character and the right character of a 13-digit
 * value (ISO/IEC 24724).
 */
class ParityCalc
{
  private static final long linkageValue = 2015133531096L;

  private static final int characterValues = 2013571;

  // first value, odd modules, even modules, widest odd, widest even, even combinations
  private static final int[][] groups = {
    { 0, 17, 9, 6, 3, 28 },
    { 183064, 13, 13, 5, 4, 728 },
    { 820064, 9, 17, 3, 6, 6454 },
    { 1000776, 15, 11, 5, 4, 203 },
    { 1491021, 11, 15, 4, 5, 2408 },
    { 1979845, 19, 7, 8, 1, 1 },
    { 1996939, 7, 19, 1, 8, 16632 } };

  // the element widths of the 89 check characters
  private static final String[] checkPatterns = {
    "11111111113311", "11111111123211", "11111111133111", "11111112113211", "11111112123111",
    "11111113113111", "11111211113211", "11111211123111", "11111212113111", "11111311113111",
    "11121111113211", "11121111123111", "11121112113111", "11121211113111", "11131111113111",
    "12111111113211", "12111111123111", "12111112113111", "12111211113111", "12121111113111",
    "13111111113111", "11111111212311", "11111111222211", "11111111232111", "11111112212211",
    "11111112222111", "11111113212111", "11111211212211", "11111211222111", "11111212212111",
    "11111311212111", "11121111212211", "11121111222111", "11121112212111", "11121211212111",
    "11131111212111", "12111111212211", "12111111222111", "12111112212111", "12111211212111",
    "12121111212111", "13111111212111", "11111111311311", "11111111321211", "11111112311211",
    "11121111311211", "12111111311211", "11111121112311", "11111121122211", "11111121132111",
    "11111122112211", "11121121112211", "11121121122111", "11121122112111", "11121221112111",
    "11131121112111", "12111121112211", "12111121122111", "12121121112111", "11112111112311",
    "11112111122211", "11112111132111", "11112112112211", "11112112122111", "11112211112211",
    "12112111112211", "12112111122111", "12112112112111", "12112211112111", "12122111112111",
    "13112111112111", "11211111112311", "11211111122211", "11211111132111", "11211112112211",
    "11211112122111", "11211113112111", "11211211112211", "11211211122111", "11221111112211",
    "21111111122211", "21111111132111", "21111112112211", "21111112122111", "21111113112111",
    "21111211122111", "21111212112111", "21121111122111", "21111111221211" };

  static int[] computeWidths(int[] data, boolean linkage)
  {
    // the digits before a given check digit
    long value = 0;
    for (int i = 0; i < 13; i++) {
      value = value * 10 + (data[i] - '0');
    }
    if (linkage) {
      value += linkageValue;
    }
    int[] left = character((int)(value / characterValues));
    int[] right = character((int)(value % characterValues));

    int checkSum = 0;
    int weight = 1;
    for (int i = 0; i < 28; i++) {
      checkSum = (checkSum + weight * (i < 14 ? left[i] : right[i - 14])) % 89;
      weight = weight * 3 % 89;
    }

    int[] widths = new int[42];
    for (int i = 0; i < 14; i++) {
      widths[i] = left[i];
      widths[i + 14] = checkPatterns[checkSum].charAt(i) - '0';
      widths[i + 28] = right[i];
    }
    return widths;
  }

  // the 14 element widths of a character value, odd elements first of each pair
  private static int[] character(int value)
  {
    int g = groups.length - 1;
    while (value < groups[g][0]) {
      g--;
    }
    value -= groups[g][0];
    int[] odd = PatternFactory.getWidths(value / groups[g][5], groups[g][1], 7, groups[g][3], true);
    int[] even = PatternFactory.getWidths(value % groups[g][5], groups[g][2], 7, groups[g][4], false);
    int[] widths = new int[14];
    for (int i = 0; i < 7; i++) {
      widths[2 * i] = odd[i];
      widths[2 * i + 1] = even[i];
    }
    return widths;
  }
}
