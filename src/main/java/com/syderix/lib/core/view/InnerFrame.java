package com.syderix.lib.core.view;

/**
 * The quiet zone around the bars: margins in pixels, drawn in the background colour.
 */
public class InnerFrame
  extends BaseView
{
  public int leftMargin = 0;
  public int rightMargin = 0;
  public int topMargin = 0;
  public int bottomMargin = 0;

  public void scaleMargins(int widthFactor, int heightFactor)
  {
    leftMargin *= widthFactor;
    rightMargin *= widthFactor;
    topMargin *= heightFactor;
    bottomMargin *= heightFactor;
  }
}
