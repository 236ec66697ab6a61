package com.syderix.engine.core.symbology.encoders;

// PLACEHOLDER: completed by the GS1 DataBar issue
class BitConverter
{
  static int[] convert(int[] data)
  {
    return null;
  }

  static int[] toWidths(int[] data)
  {
    return null;
  }
}
