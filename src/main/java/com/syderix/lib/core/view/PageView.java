package com.syderix.lib.core.view;

import com.syderix.engine.core.symbology.Barcode;
import com.syderix.encoder.core.pattern.PatternCompiler;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

public class PageView
  extends BaseView
{
  private CellLayout cellLayout = new CellLayout();
  private InnerFrame innerFrame = new InnerFrame();
  private OuterFrame outerFrame = new OuterFrame();
  private ContentLayer contentLayer = new ContentLayer();
  private Barcode pageSource = null;
  private boolean addCheckSum = false;
  private int bearerBars = 0;
  private int quietZone = 0;
  private boolean showContent = true;
  public Font headerFont = new Font(fontFamily, 0, 9);
  public Color headerTextColor = Color.BLACK;
  public Font footerFont = new Font(fontFamily, 0, 9);
  public Color footerTextColor = Color.BLACK;
  public int moduleWidth = 1;
  public int barHeight = 80;
  public int leftPad = 0;
  public int rightPad = 0;
  public int topPad = 0;
  public int bottomPad = 0;
  public int reserved = 0;
  public int minWidth = 32;
  public int minHeight = 80;
  public int contentX = 3;
  public int contentY = 3;
  public int addOnGap;
  public Color frameColor = Color.BLACK;
  public Color backgroundColor = Color.WHITE;
  private boolean showText = false;
  private String text = "";
  private Font textFont = new Font(fontFamily, 0, 12);
  private Color textColor = Color.RED;
  private int blinkPeriod = 1;
  private int textMode = 0;
  private static final String fontFamily;
  
  // the font family name is stored XOR-encoded
  static
  {
    char[] chars = "0k\rk\u001a\u0006x\n~".toCharArray();
    for (int index = 0; index < chars.length; index++)
    {
      int key;
      switch (index % 5)
      {
      case 0:
        key = 99;
        break;
      case 1:
        key = 10;
        break;
      case 2:
        key = 99;
        break;
      case 3:
        key = 24;
        break;
      default:
        key = 73;
        break;
      }
      chars[index] = (char)(chars[index] ^ key);
    }
    fontFamily = new String(chars).intern();
  }
  
  public void setOptions(boolean addCheckSumOption, int quietZoneOption, int bearerBarsOption, boolean showContentOption)
  {
    addCheckSum = pageSource.resolveWithCheck(addCheckSumOption);
    quietZone = pageSource.resolveQuietZone(quietZoneOption);
    bearerBars = pageSource.resolveBearerBars(bearerBarsOption);
    showContent = pageSource.resolveShowContent(showContentOption);
  }
  
  public void computeMargins(boolean addCheckSumOption, int quietZoneOption, int bearerBarsOption, boolean showContentOption)
  {
    if (quietZone == 1)
    {
      innerFrame.leftMargin = (10 * moduleWidth);
      innerFrame.rightMargin = (10 * moduleWidth);
      innerFrame.topMargin = (10 * moduleWidth);
      innerFrame.bottomMargin = (10 * moduleWidth);
    }
    else if (quietZone == 2)
    {
      innerFrame.leftMargin = (10 * moduleWidth);
      innerFrame.rightMargin = (10 * moduleWidth);
      innerFrame.topMargin = 0;
      innerFrame.bottomMargin = 0;
    }
    else
    {
      innerFrame.leftMargin = 0;
      innerFrame.rightMargin = 0;
      innerFrame.topMargin = 0;
      innerFrame.bottomMargin = 0;
    }
    if (bearerBars == 1)
    {
      outerFrame.leftMargin = contentX;
      outerFrame.rightMargin = contentX;
      outerFrame.topMargin = contentY;
      outerFrame.bottomMargin = contentY;
    }
    else if (bearerBars == 2)
    {
      outerFrame.leftMargin = 0;
      outerFrame.rightMargin = 0;
      outerFrame.topMargin = contentY;
      outerFrame.bottomMargin = contentY;
    }
    else
    {
      outerFrame.leftMargin = 0;
      outerFrame.rightMargin = 0;
      outerFrame.topMargin = 0;
      outerFrame.bottomMargin = 0;
    }
  }
  
  public int loadCells(PatternCompiler pattern)
  {
    if (pageSource == null) {
      return 4096;
    }
    int[] codes = pageSource.toCodeValues(pattern);
    if (addCheckSum) {
      codes = pageSource.addCheck(codes);
    }
    Entry[] entries = pageSource.createBars(codes);
    if ((entries != null) && (entries.length > 0))
    {
      cellLayout.primaryItems = new CellItem[entries.length];
      for (int i = 0; i < entries.length; i++)
      {
        cellLayout.primaryItems[i] = new CellItem();
        cellLayout.primaryItems[i].entry = entries[i];
      }
    }
    Entry[][] entryGrid = pageSource.encodeMatrix(codes);
    if ((entryGrid != null) && (entryGrid.length > 0))
    {
      cellLayout.itemGrid = new CellItem[entryGrid.length][entryGrid[0].length];
      for (int j = 0; j < entryGrid.length; j++) {
        for (int k = 0; k < entryGrid[j].length; k++)
        {
          cellLayout.itemGrid[j][k] = new CellItem();
          cellLayout.itemGrid[j][k].entry = entryGrid[j][k];
        }
      }
    }
    return 0;
  }
  
  public int loadAddOnCells(int[] codes)
  {
    if (pageSource == null) {
      return 4096;
    }
    Entry[] entries = pageSource.createAddOnBars(codes, 1);
    if ((entries != null) && (entries.length > 0))
    {
      cellLayout.secondaryItems = new CellItem[entries.length];
      for (int i = 0; i < entries.length; i++)
      {
        cellLayout.secondaryItems[i] = new CellItem();
        cellLayout.secondaryItems[i].entry = entries[i];
      }
      return 0;
    }
    return 256;
  }
  
  public void loadTexts(int[] primaryCodes, int[] secondaryCodes)
  {
    if (!showContent) {
      return;
    }
    ContentItem[] primaryContent = pageSource.createTexts(primaryCodes, addCheckSum);
    ContentItem[] secondaryContent = pageSource.createAddOnTexts(secondaryCodes, addCheckSum, 1);
    if ((primaryContent != null) && (primaryContent.length > 0))
    {
      if ((secondaryContent != null) && (secondaryContent.length > 0))
      {
        contentLayer.items = new ContentItem[primaryContent.length + secondaryContent.length];
        for (int i = 0; i < primaryContent.length; i++)
        {
          contentLayer.items[i] = primaryContent[i];
          contentLayer.items[i].cells = cellLayout.primaryItems;
        }
        for (int j = primaryContent.length; j < contentLayer.items.length; j++)
        {
          contentLayer.items[j] = secondaryContent[(j - primaryContent.length)];
          contentLayer.items[j].cells = cellLayout.secondaryItems;
        }
      }
      else
      {
        contentLayer.items = new ContentItem[primaryContent.length];
        for (int k = 0; k < contentLayer.items.length; k++)
        {
          contentLayer.items[k] = primaryContent[k];
          contentLayer.items[k].cells = cellLayout.primaryItems;
        }
      }
    }
  }
  
  public void applyColors()
  {
    background = backgroundColor;
    outerFrame.background = frameColor;
    innerFrame.background = backgroundColor;
    cellLayout.setForegroundColor(frameColor);
    cellLayout.setBackgroundColor(backgroundColor);
    contentLayer.background = backgroundColor;
    contentLayer.headerTextColor = headerTextColor;
    contentLayer.footerTextColor = footerTextColor;
  }
  
  public void applySizes()
  {
    cellLayout.setModuleWidth(moduleWidth);
    float f = pageSource.getHeightRatio();
    if (f > 0.0F) {
      cellLayout.setBarHeight((int)(f * moduleWidth));
    } else {
      cellLayout.setBarHeight(barHeight);
    }
    cellLayout.setRenderMode(pageSource.getRenderMode());
    f = pageSource.getAddOnHeightRatio();
    cellLayout.setAddOnHeightRatio(f);
    f = pageSource.getGapRatio();
    cellLayout.setCharGap(f);
    f = pageSource.getTextRatio();
    cellLayout.setBarShortening((int)(f * barHeight));
    cellLayout.setAddOnGap(addOnGap);
    contentLayer.headerFont = headerFont;
    contentLayer.footerFont = footerFont;
  }
  
  public void layout(boolean stretch, int align)
  {
    int targetWidth = width;
    int targetHeight = height;
    if ((cellLayout.itemGrid == null) || (cellLayout.itemGrid.length == 0))
    {
      applySizes();
      measure();
      int extra;
      if (targetWidth > width)
      {
        if (stretch)
        {
          int factor = targetWidth / width;
          innerFrame.scaleMargins(factor, 1);
          outerFrame.scaleMargins(factor, factor);
          moduleWidth *= factor;
          applySizes();
          measure();
        }
        extra = targetWidth - width;
        if (align == 0) {
          rightPad += extra;
        } else if (align == 2) {
          leftPad += extra;
        }
        else
        {
          leftPad += extra / 2;
          rightPad += extra - extra / 2;
        }
      }
      if (targetHeight > height)
      {
        if (stretch)
        {
          barHeight += (targetHeight - height);
          applySizes();
          measure();
        }
        extra = targetHeight - height;
        topPad += extra / 2;
        bottomPad += extra - extra / 2;
      }
    }
    else
    {
      applySizes();
      measure();
      int widthFactor;
      if ((stretch) && (targetWidth > width)) {
        widthFactor = targetWidth / width;
      } else {
        widthFactor = 1;
      }
      int heightFactor;
      if ((stretch) && (targetHeight > height)) {
        heightFactor = targetHeight / height;
      } else {
        heightFactor = 1;
      }
      moduleWidth *= widthFactor;
      barHeight *= heightFactor;
      innerFrame.scaleMargins(widthFactor, heightFactor);
      outerFrame.scaleMargins(widthFactor, heightFactor);
      applySizes();
      measure();
      int extra = targetWidth - width;
      if (extra > 0)
      {
        if (align == 0) {
          rightPad += extra;
        } else if (align == 2) {
          leftPad += extra;
        }
        else
        {
          leftPad += extra / 2;
          rightPad += extra - extra / 2;
        }
      }
      extra = targetHeight - height;
      if (extra > 0)
      {
        topPad += extra / 2;
        bottomPad += extra - extra / 2;
      }
    }
  }
  
  public void measure()
  {
    setPosition(0, 0);
    cellLayout.arrange();
    contentLayer.measure();
    innerFrame.width = (innerFrame.leftMargin + cellLayout.width + innerFrame.rightMargin);
    innerFrame.height = (innerFrame.topMargin + cellLayout.height + innerFrame.bottomMargin);
    outerFrame.width = (outerFrame.leftMargin + innerFrame.width + outerFrame.rightMargin);
    outerFrame.height = (outerFrame.topMargin + innerFrame.height + outerFrame.bottomMargin);
    contentLayer.arrange(outerFrame.bottomMargin);
    width = outerFrame.width;
    height = outerFrame.height;
    if ((contentLayer.bounds != null) && (contentLayer.bounds.y < 0))
    {
      int j = 0 - contentLayer.bounds.y;
      setPosition(0, j);
      cellLayout.arrange();
      contentLayer.arrange(outerFrame.bottomMargin);
      height = (outerFrame.height + j);
    }
    int i = 0;
    if ((contentLayer != null) && (showContent))
    {
      if (contentLayer.items != null) {
        i = contentLayer.items[0].y + contentLayer.items[0].height;
      }
      if (height < i) {
        height = i;
      }
    }
  }
  
  private void setPosition(int x, int y)
  {
    outerFrame.x = x;
    outerFrame.y = y;
    innerFrame.x = (outerFrame.x + outerFrame.leftMargin);
    innerFrame.y = (outerFrame.y + outerFrame.topMargin);
    cellLayout.x = (innerFrame.x + innerFrame.leftMargin);
    cellLayout.y = (innerFrame.y + innerFrame.topMargin);
  }
  
  public void render(Graphics graphics, int rotation)
  {
    int fullWidth = width + leftPad + rightPad;
    int fullHeight = height + topPad + bottomPad;
    contentX = leftPad;
    contentY = topPad;
    Graphics target = graphics;
    Object buffer = null;
    if (rotation != 0)
    {
      buffer = new BufferedImage(fullWidth, fullHeight, 13);
      target = ((BufferedImage)buffer).createGraphics();
      target.setColor(background);
      target.fillRect(0, 0, fullWidth, fullHeight);
    }
    graphics.setColor(background);
    target.fillRect(0, 0, fullWidth, fullHeight);
    drawContent(target);
    if (rotation != 0)
    {
      target.dispose();
      int angle = 0;
      if (rotation == 1) {
        angle = 90;
      } else if (rotation == 2) {
        angle = 180;
      } else if (rotation == 3) {
        angle = 270;
      }
      Image rotated = rotateImage((Image)buffer, angle, fullWidth, fullHeight);
      if (rotated == null) {
        graphics.drawImage((Image)buffer, 0, 0, null);
      } else {
        graphics.drawImage(rotated, 0, 0, null);
      }
    }
  }
  
  public void renderTo(Graphics graphics, int rotation, Rectangle2D area)
  {
    int fullWidth = width + leftPad + rightPad;
    int fullHeight = height + topPad + bottomPad;
    contentX = leftPad;
    contentY = topPad;
    BufferedImage buffer = new BufferedImage(fullWidth, fullHeight, 13);
    Graphics bufferGraphics = buffer.createGraphics();
    bufferGraphics.setColor(background);
    bufferGraphics.fillRect(0, 0, fullWidth, fullHeight);
    drawContent(bufferGraphics);
    bufferGraphics.dispose();
    int angle = 0;
    if (rotation == 1) {
      angle = 90;
    } else if (rotation == 2) {
      angle = 180;
    } else if (rotation == 3) {
      angle = 270;
    }
    Object rotated = null;
    if (rotation != 0) {
      rotated = rotateImage(buffer, angle, fullWidth, fullHeight);
    }
    if (rotated == null) {
      graphics.drawImage(buffer, (int)area.getX(), (int)area.getY(), null);
    } else {
      graphics.drawImage((Image)rotated, (int)area.getX(), (int)area.getY(), null);
    }
  }
  
  protected Image rotateImage(Image image, int angle, int targetWidth, int targetHeight)
  {
    int sourceWidth = image.getWidth(null);
    int sourceHeight = image.getHeight(null);
    if (targetWidth > sourceWidth) {
      targetWidth = sourceWidth;
    }
    if (targetHeight > sourceHeight) {
      targetHeight = sourceHeight;
    }
    int[] sourcePixels = new int[sourceWidth * sourceHeight];
    int[] rotatedPixels = new int[targetWidth * targetHeight];
    PixelGrabber grabber = new PixelGrabber(image, 0, 0, sourceWidth, sourceHeight, sourcePixels, 0, sourceWidth);
    try
    {
      grabber.grabPixels();
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      return null;
    }
    if ((grabber.getStatus() & 0x80) != 0) {
      return null;
    }
    int k;
    int m;
    if (angle == 90)
    {
      for (k = 0; k < targetWidth; k++) {
        for (m = 0; m < targetHeight; m++) {
          rotatedPixels[(targetHeight * (targetWidth - (k + 1)) + m)] = sourcePixels[(m * sourceWidth + k)];
        }
      }
      return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(targetHeight, targetWidth, rotatedPixels, 0, targetHeight));
    }
    if (angle == 180)
    {
      for (k = 0; k < targetWidth; k++) {
        for (m = 0; m < targetHeight; m++) {
          rotatedPixels[((targetHeight - (m + 1)) * targetWidth + (targetWidth - (k + 1)))] = sourcePixels[(m * sourceWidth + k)];
        }
      }
      return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(targetWidth, targetHeight, rotatedPixels, 0, targetWidth));
    }
    if (angle == 270)
    {
      for (k = 0; k < targetWidth; k++) {
        for (m = 0; m < targetHeight; m++) {
          rotatedPixels[(targetHeight * k + (targetHeight - (m + 1)))] = sourcePixels[(m * sourceWidth + k)];
        }
      }
      return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(targetHeight, targetWidth, rotatedPixels, 0, targetHeight));
    }
    return null;
  }
  
  private void drawContent(Graphics graphics)
  {
    graphics.setColor(background);
    graphics.fillRect(contentX, contentY, width, height);
    if ((outerFrame.width > 0) && (outerFrame.height > 0))
    {
      graphics.setColor(outerFrame.background);
      graphics.fillRect(contentX + outerFrame.x, contentY + outerFrame.y, outerFrame.width, outerFrame.height);
    }
    if ((innerFrame.width > 0) && (innerFrame.height > 0))
    {
      graphics.setColor(innerFrame.background);
      graphics.fillRect(contentX + innerFrame.x, contentY + innerFrame.y, innerFrame.width, innerFrame.height);
    }
    cellLayout.draw(graphics, contentX, contentY);
    if (showContent) {
      contentLayer.draw(graphics, contentX, contentY);
    }
    if ((showText) && (shouldShowText()))
    {
      graphics.setColor(textColor);
      graphics.setFont(textFont);
      if (textMode == 0) {
        graphics.drawString(text, contentX + cellLayout.x, contentY + cellLayout.y + 12);
      }
    }
  }
  
  private boolean shouldShowText()
  {
    int i = (int)(1000.0D * Math.random());
    if (blinkPeriod < 2) {
      return true;
    }
    return i % blinkPeriod == 0;
  }
  
  public Barcode getPageSource()
  {
    return pageSource;
  }
  
  public void setPageSource(Barcode barcode)
  {
    pageSource = barcode;
  }
  
  public void setFrameColor(Color color)
  {
    frameColor = color;
  }
  
  public void setBackgroundColor(Color color)
  {
    backgroundColor = color;
  }
  
  public void setShowText(boolean show)
  {
    showText = show;
  }
  
  public void setText(String value)
  {
    text = value;
  }
  
  public void setTextFont(Font font)
  {
    textFont = font;
  }
  
  public void setTextColor(Color color)
  {
    textColor = color;
  }
  
  public void setBlinkPeriod(int period)
  {
    blinkPeriod = (period < 2 ? 1 : period);
  }
  
  public void setTextMode(int mode)
  {
    textMode = mode;
  }
}
