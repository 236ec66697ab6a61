package com.syderix.lib.core.view;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Places the bars of a symbol (and of its add-on), or the rows of a module grid, and draws them.
 */
public class CellLayout
  extends BaseView
{
  public CellItem[] primaryItems = null;
  public CellItem[] secondaryItems = null;
  public CellItem[][] itemGrid = null;
  private Color foreground = Color.BLACK;
  // module width in pixels
  private int moduleWidth = 1;
  // full bar height, or default row height of a grid, in pixels
  private int barHeight = 1;
  // 0: bars hang from the top; 1: bars stand on the bottom line
  private int renderMode = 0;
  // add-on bar height as a share of the bar height
  private float addOnHeightRatio = 1.0F;
  // inter-character gap in modules
  private float charGap = 1.0F;
  // how much shorter than the bar height the bars of default height are, in pixels
  private int barShortening = 0;
  // space between the symbol and its add-on, in pixels
  private int addOnGap = 0;

  public void setForegroundColor(Color color)
  {
    foreground = color;
  }

  public void setBackgroundColor(Color color)
  {
    background = color;
  }

  public void setModuleWidth(int moduleWidth)
  {
    this.moduleWidth = moduleWidth;
  }

  public void setBarHeight(int barHeight)
  {
    this.barHeight = barHeight;
  }

  public void setRenderMode(int renderMode)
  {
    this.renderMode = renderMode;
  }

  public void setAddOnHeightRatio(float addOnHeightRatio)
  {
    this.addOnHeightRatio = addOnHeightRatio;
  }

  public void setCharGap(float charGap)
  {
    this.charGap = charGap;
  }

  public void setBarShortening(int barShortening)
  {
    this.barShortening = barShortening;
  }

  public void setAddOnGap(int addOnGap)
  {
    this.addOnGap = addOnGap;
  }

  public void arrange()
  {
    // A grid wins; the bar arrays are not placed when one is present.
    if ((itemGrid != null) && (itemGrid.length > 0))
    {
      arrangeGrid();
      return;
    }
    int position = x;
    if (primaryItems != null) {
      // Only the main bars take the shortening and follow the render mode.
      position = arrangeBars(primaryItems, position, barHeight, barShortening, renderMode == 1);
    }
    if (secondaryItems != null) {
      // The add-on always stands on the bottom line. It starts after addOnGap, at addOnHeightRatio
      // of the bar height, with no shortening.
      position = arrangeBars(secondaryItems, position + addOnGap, Math.round(addOnHeightRatio * barHeight), 0, true);
    }
    width = position - x;
    // The height is the bar height, whatever the add-on's height is.
    height = barHeight;
  }

  // the bars stand on the bottom line, or hang from the top
  private int arrangeBars(CellItem[] items, int position, int fullHeight, int shortening, boolean standing)
  {
    for (int i = 0; i < items.length; i++)
    {
      Entry entry = items[i].entry;
      items[i].x = position;
      items[i].width = modules(entry.width);
      // A positive entry height is a share of the full height (0.4 of 50 is 20). Otherwise the bar
      // takes the full height less the shortening.
      items[i].height = entry.height > 0.0F ? Math.round(entry.height * fullHeight) : fullHeight - shortening;
      // Standing bars end at y + barHeight, so add-on bars share the main bars' baseline. A
      // 20-pixel bar under a 50-pixel height starts 30 pixels down.
      items[i].y = standing ? y + barHeight - items[i].height : y;
      position += items[i].width;
      if (entry.gap) {
        position += modules(charGap);
      }
    }
    return position;
  }

  private void arrangeGrid()
  {
    int top = y;
    width = 0;
    for (int row = 0; row < itemGrid.length; row++)
    {
      float rowModules = itemGrid[row][0].entry.height;
      // A row's height is its first cell's entry height in modules, or barHeight when that height
      // is 0.
      int rowHeight = rowModules > 0.0F ? modules(rowModules) : barHeight;
      int position = x;
      for (int col = 0; col < itemGrid[row].length; col++)
      {
        CellItem item = itemGrid[row][col];
        item.x = position;
        item.y = top;
        item.width = modules(item.entry.width);
        item.height = rowHeight;
        position += item.width;
      }
      // The grid is as wide as its widest row.
      width = Math.max(width, position - x);
      top += rowHeight;
    }
    height = top - y;
  }

  private int modules(float count)
  {
    // Math.round rounds halves up, so 1.5 modules at 3 pixels gives 5.
    return Math.round(count * moduleWidth);
  }

  public void draw(Graphics graphics, int offsetX, int offsetY)
  {
    // All three sets are drawn, and any that is null is skipped.
    drawItems(graphics, offsetX, offsetY, primaryItems);
    drawItems(graphics, offsetX, offsetY, secondaryItems);
    if (itemGrid != null) {
      for (int row = 0; row < itemGrid.length; row++) {
        drawItems(graphics, offsetX, offsetY, itemGrid[row]);
      }
    }
  }

  private void drawItems(Graphics graphics, int offsetX, int offsetY, CellItem[] items)
  {
    if (items == null) {
      return;
    }
    for (int i = 0; i < items.length; i++)
    {
      // Hidden items keep their place but are not painted.
      if (items[i].entry.hidden) {
        continue;
      }
      // Type 0 takes the foreground; every other type is painted in the background colour.
      graphics.setColor(items[i].entry.type == 0 ? foreground : background);
      graphics.fillRect(offsetX + items[i].x, offsetY + items[i].y, items[i].width, items[i].height);
    }
  }
}
