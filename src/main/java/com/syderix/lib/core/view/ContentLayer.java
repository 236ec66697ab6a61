package com.syderix.lib.core.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * The human-readable texts of a symbol: measures them, centres each under or above its cells, draws them.
 */
public class ContentLayer
  extends BaseView
{
  // pixels between the bars and their text
  private static final int TEXT_GAP = 2;

  public ContentItem[] items = null;
  // the rectangle all texts cover, in page pixels
  public Rectangle bounds = null;
  // the readable text's font and colour
  public Font headerFont = null;
  public Color headerTextColor = Color.BLACK;
  // the caption's font and colour
  public Font footerFont = null;
  public Color footerTextColor = Color.BLACK;

  public void measure()
  {
    if (items == null) {
      return;
    }
    Graphics graphics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
    for (int i = 0; i < items.length; i++)
    {
      FontMetrics metrics = graphics.getFontMetrics(fontOf(items[i]));
      items[i].width = metrics.stringWidth(items[i].text);
      items[i].height = metrics.getHeight();
    }
    graphics.dispose();
  }

  // the text below the bars goes below the bearer bar too, belowFrame pixels thick
  public void arrange(int belowFrame)
  {
    bounds = null;
    if (items == null) {
      return;
    }
    for (int i = 0; i < items.length; i++)
    {
      ContentItem item = items[i];
      if ((item.cells == null) || (item.cells.length == 0)) {
        continue;
      }
      int last = item.lastCell < 0 ? item.cells.length - 1 : item.lastCell;
      int top = item.cells[item.firstCell].y;
      int bottom = top;
      for (int j = item.firstCell; j <= last; j++)
      {
        top = Math.min(top, item.cells[j].y);
        bottom = Math.max(bottom, item.cells[j].y + item.cells[j].height);
      }
      int left = item.cells[item.firstCell].x;
      int right = item.cells[last].x + item.cells[last].width;
      item.x = (left + right - item.width) / 2;
      item.y = item.style == ContentItem.STYLE_BELOW ? bottom + belowFrame + TEXT_GAP : top - TEXT_GAP - item.height;
      Rectangle area = new Rectangle(item.x, item.y, item.width, item.height);
      bounds = bounds == null ? area : bounds.union(area);
    }
  }

  public void draw(Graphics graphics, int offsetX, int offsetY)
  {
    if (items == null) {
      return;
    }
    for (int i = 0; i < items.length; i++)
    {
      // a text without cells (a module grid has none) has no place
      if ((items[i].cells == null) || (items[i].cells.length == 0)) {
        continue;
      }
      Font font = fontOf(items[i]);
      graphics.setFont(font);
      graphics.setColor(items[i].style == ContentItem.STYLE_CAPTION ? footerTextColor : headerTextColor);
      graphics.drawString(items[i].text, offsetX + items[i].x, offsetY + items[i].y + graphics.getFontMetrics(font).getAscent());
    }
  }

  private Font fontOf(ContentItem item)
  {
    return item.style == ContentItem.STYLE_CAPTION ? footerFont : headerFont;
  }
}
