/*
 * Converts request parameter strings into a Font or a boolean; a font is given as pipe-separated
 * name, style and size.
 */
package com.fennovex.barcode.servlet;

import java.awt.Font;

public class ParamUtil {
 
  /**
   * Example: "Serif|bold|12" gives bold 12-point Serif; fewer than three tokens or a non-numeric
   * size like "Serif|bold|x" returns null.
   */
  public static Font convertFont(String strFont) {
    String[] tokens = splitParams(strFont);
    if (tokens == null) return null;
    if (tokens.length < 3) return null;
    int style = Font.PLAIN;
    // Any style text other than "bold" or "italic" (case ignored) stays plain.
    if (tokens[1].equalsIgnoreCase("bold")) style = Font.BOLD;
    if (tokens[1].equalsIgnoreCase("italic")) style = Font.ITALIC;
    Font font = null;
    try { font = new Font(tokens[0], style, new Integer(tokens[2]).intValue()); }
    catch (Exception exp) { font = null; }
    return font;
  }
  
  public static boolean convertBoolean(String strBoolean, boolean defaultValue) {
    //unrecognized values keep the default value
    boolean result = defaultValue;
    if (strBoolean == null) return result;
    strBoolean = strBoolean.trim().toLowerCase();
    //set value as true
    if (strBoolean.equalsIgnoreCase("y")) result = true;
    if (strBoolean.equalsIgnoreCase("t")) result = true;
    if (strBoolean.equalsIgnoreCase("true")) result = true;
    //set value as false
    if (strBoolean.equalsIgnoreCase("n")) result = false;
    if (strBoolean.equalsIgnoreCase("f")) result = false;
    if (strBoolean.equalsIgnoreCase("false")) result = false;
    return result;
  }
  
  private static String[] splitParams(String param) {
    String[] values = new String[500];
    int i = 0;
    // Empty pieces between pipes are kept, so "a||b" yields three tokens with an empty middle one.
    int index = param.indexOf("|");
    while (index >= 0) {
      values[i++] = param.substring(0, index);
      param = param.substring(index + 1, param.length());
      index = param.indexOf("|");
    }
    // A trailing empty remainder is dropped, so an empty string yields null.
    if (param.compareTo("") != 0) values[i++] = param;
    if (i==0) return null;
    String[] tokens = new String[i];
    for (int j = 0; j < i; j++) tokens[j] = values[j];
    return tokens;
  } 
}
