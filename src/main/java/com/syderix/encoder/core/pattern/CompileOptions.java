package com.syderix.encoder.core.pattern;

/**
 * Options of the pattern compiler.
 */
public class CompileOptions
{
	// Tilde escapes (~NNN, ~aiN, ...) are read
	private boolean escapeEnabled = false;

	// GS1 mode: "(AI)" groups are parsed and FNC1 is encoded
	private boolean gs1Mode = false;

	// Length of the add-on part
	private int suffixLength = 0;

	/**
	 * Turns the reading of tilde escapes on or off; off by default.
	 */
	public void setExtendedSet(boolean escapeEnabled)
	{
		this.escapeEnabled = escapeEnabled;
	}

	public boolean isEscapeEnabled()
	{
		return escapeEnabled;
	}

	/**
	 * Turns GS1 mode on or off; isGs1Mode reports it, and it is off by default.
	 */
	public void setDirectMode(boolean gs1Mode)
	{
		this.gs1Mode = gs1Mode;
	}

	public boolean isExtendedMode()
	{
		return gs1Mode;
	}

	public boolean isGs1Mode()
	{
		return gs1Mode;
	}

	/**
	 * Defaults to 0.
	 */
	public void setSuffixLength(int suffixLength)
	{
		this.suffixLength = suffixLength;
	}

	public int getSuffixLength()
	{
		return suffixLength;
	}
}
