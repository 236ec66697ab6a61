/*
 * Checks how ParamUtil turns parameter strings into values: booleans, and fonts written as
 * name|style|size, with null for a missing part or a non-numeric size.
 */
package com.fennovex.barcode.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Font;

import org.junit.Test;

/**
 * Parameter values: booleans and fonts.
 */
public class ParamUtilTest {

    @Test
    public void booleansAcceptTheirShortForms() {
        // A recognised text overrides the default: " Y " with default false gives true, and "f"
        // with default true gives false.
        assertTrue(ParamUtil.convertBoolean(" Y ", false));
        assertFalse(ParamUtil.convertBoolean("f", true));
    }

    @Test
    public void fontsAreNameStyleAndSize() {
        Font font = ParamUtil.convertFont("Serif|bold|14");
        assertEquals("Serif", font.getName());
        assertEquals(Font.BOLD, font.getStyle());
        assertEquals(14, font.getSize());
        assertNull(ParamUtil.convertFont("Serif|14"));
        assertNull(ParamUtil.convertFont("Serif|bold|large"));
    }
}
