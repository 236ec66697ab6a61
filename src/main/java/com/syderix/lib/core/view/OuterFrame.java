package com.syderix.lib.core.view;

/**
 * The bearer frame around the quiet zone: margins like the inner frame's, drawn in the bar colour.
 */
public class OuterFrame
  extends InnerFrame
{
}
