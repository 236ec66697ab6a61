package com.syderix.lib.core.view;

/**
 * One human-readable text of a symbol and where the content layer put it.
 */
public class ContentItem
  extends BaseView
{
  // text below its cells
  public static final int STYLE_BELOW = 0;
  // text above its cells, such as the digits of an add-on
  public static final int STYLE_ABOVE = 1;
  // caption above its cells, in the caption font
  public static final int STYLE_CAPTION = 2;

  public String text = "";
  public int style = STYLE_BELOW;
  // the cells the text belongs to, and the range of them it is centred under
  public CellItem[] cells = null;
  public int firstCell = 0;
  public int lastCell = -1;
}
