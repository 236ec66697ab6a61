package com.syderix.lib.core.view;

import java.awt.Color;

/**
 * A rectangle of the barcode's page: its place, size and background colour, in pixels.
 */
public class BaseView
{
  public int x = 0;
  public int y = 0;
  public int width = 0;
  public int height = 0;
  public Color background = Color.WHITE;
}
