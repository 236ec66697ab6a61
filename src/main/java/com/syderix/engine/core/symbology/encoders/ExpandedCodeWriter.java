/*
 * Writes a one-row barcode of symbology 52: it accepts codes 0 to 127, strips control codes,
 * converts the compiled part through BitConverter, and places BitConverter's widths between two
 * guards of one-module elements.
 */
package com.syderix.engine.core.symbology.encoders;

import com.syderix.encoder.core.pattern.PatternCompiler;
import com.syderix.engine.core.model.BarModule;
import com.syderix.engine.core.symbology.Barcode;

/**
 * GS1 DataBar Expanded: a GS1 element string "(AI)data..." in one row between the two guards.
 */
public class ExpandedCodeWriter extends Barcode
{
  public ExpandedCodeWriter()
  {
    this.symbology = 52;
    this.optionalCheck = false;
  }

  protected boolean isValidCode(int code)
  {
    return (code >= 0) && (code < 128);
  }

  public int[] prepareData(int[] data)
  {
    return PatternCompiler.stripControlCodes(data);
  }

  public int[] toCodeValues(PatternCompiler comp)
  {
    return BitConverter.convert(comp.getPart(true));
  }

  public BarModule[] createBars(int[] data)
  {
    // toBars alternates from a light element, so each guard {1, 1} gives a one-module space and a
    // one-module bar.
    return Rss14Writer.toBars(Rss14Writer.guard, BitConverter.toWidths(data), Rss14Writer.guard);
  }
}
