package com.syderix.lib.core.view;

/**
 * An entry and the rectangle the cell layout gave it, in page pixels.
 */
public class CellItem
  extends BaseView
{
  public Entry entry = null;
}
