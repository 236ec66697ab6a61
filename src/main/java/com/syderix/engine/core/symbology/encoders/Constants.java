package com.syderix.engine.core.symbology.encoders;

/**
 * Flags of the encoders package.
 */
public class Constants
{
  public static boolean ENABLE_SYMMETRIC = false;
}
