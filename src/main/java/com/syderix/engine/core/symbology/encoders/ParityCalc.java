package com.syderix.engine.core.symbology.encoders;

// PLACEHOLDER: completed by the GS1 DataBar issue
class ParityCalc
{
  static int[] computeWidths(int[] data, boolean linkage)
  {
    return null;
  }
}
