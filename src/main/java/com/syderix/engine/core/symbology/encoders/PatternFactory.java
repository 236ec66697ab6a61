package com.syderix.engine.core.symbology.encoders;

// PLACEHOLDER: completed by the GS1 DataBar issue
class PatternFactory
{
  static int[] getWidths(int value, int modules, int elements, int maxWidth, boolean noNarrow)
  {
    return null;
  }
}
