package com.syderix.engine.core.symbology.encoders;

/**
 * The element widths of a GS1 DataBar character part (ISO/IEC 24724, the RSS widths algorithm).
 */
class PatternFactory
{
  /**
   * The element widths of a character value, odd and even elements alternating, odd first: groups holds per
   * value group its first value, odd and even modules, odd and even widest element and the even count.
   */
  static int[] character(int[][] groups, int value, int elements, boolean oddNoNarrow)
  {
    int g = groups.length - 1;
    while (value < groups[g][0]) {
      g--;
    }
    value -= groups[g][0];
    int[] odd = getWidths(value / groups[g][5], groups[g][1], elements, groups[g][3], oddNoNarrow);
    int[] even = getWidths(value % groups[g][5], groups[g][2], elements, groups[g][4], !oddNoNarrow);
    int[] widths = new int[2 * elements];
    for (int i = 0; i < elements; i++) {
      widths[2 * i] = odd[i];
      widths[2 * i + 1] = even[i];
    }
    return widths;
  }

  /**
   * The widths of the value-th way to spread modules over elements, none wider than maxWidth; unless
   * noNarrow, at least one element is one module wide.
   */
  static int[] getWidths(int value, int modules, int elements, int maxWidth, boolean noNarrow)
  {
    int[] widths = new int[elements];
    boolean narrowSeen = false;
    for (int i = 0; i < elements - 1; i++) {
      int rest = elements - i - 1;
      int width = 1;
      while (true) {
        int remaining = modules - width;
        int count = combinations(remaining - 1, rest - 1);
        if (!noNarrow && !narrowSeen && width > 1 && remaining - rest >= rest) {
          count -= combinations(remaining - rest - 1, rest - 1);
        }
        if (rest > 1) {
          int tooWide = 0;
          for (int widest = remaining - rest + 1; widest > maxWidth; widest--) {
            tooWide += combinations(remaining - widest - 1, rest - 2);
          }
          count -= tooWide * rest;
        } else if (remaining > maxWidth) {
          count--;
        }
        if (value < count) {
          break;
        }
        value -= count;
        width++;
      }
      narrowSeen |= width == 1;
      modules -= width;
      widths[i] = width;
    }
    widths[elements - 1] = modules;
    return widths;
  }

  private static int combinations(int n, int r)
  {
    long result = 1;
    for (int i = 1; i <= r; i++) {
      result = result * (n - r + i) / i;
    }
    return (int)result;
  }
}
