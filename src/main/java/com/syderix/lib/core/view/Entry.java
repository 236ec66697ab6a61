package com.syderix.lib.core.view;

/**
 * One bar, space or 2D module of a symbol.
 */
public class Entry
{
  // 0 dark, 1 light
  public int type = 0;
  // width in modules
  public float width = 1.0F;
  // 0 for the layout's own height; else a share of the bar height for bars, or modules for a row of a module grid
  public float height = 0.0F;
  // takes its place but is not drawn
  public boolean hidden = false;
  // an inter-character gap follows
  public boolean gap = false;

  public void setType(int type)
  {
    this.type = type;
  }

  public void setWidth(float width)
  {
    this.width = width;
  }

  public void setHeight(float height)
  {
    this.height = height;
  }

  public void setHidden(boolean hidden)
  {
    this.hidden = hidden;
  }

  public void setGap(boolean gap)
  {
    this.gap = gap;
  }
}
