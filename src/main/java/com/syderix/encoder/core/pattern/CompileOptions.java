package com.syderix.encoder.core.pattern;

/**
 * Options of the pattern compiler.
 */
public class CompileOptions
{
	// Tilde escapes (~NNN, ~aiN, ...) are read
	private boolean escapeEnabled = false;

	// GS1 mode: "(AI)" groups are parsed and FNC1 is encoded
	private boolean directMode = false;

	// Length of the add-on part
	private int extraLength = 0;

	public void setExtendedSet(boolean escapeEnabled)
	{
		this.escapeEnabled = escapeEnabled;
	}

	public boolean isEscapeEnabled()
	{
		return escapeEnabled;
	}

	public void setDirectMode(boolean directMode)
	{
		this.directMode = directMode;
	}

	public boolean isExtendedMode()
	{
		return directMode;
	}

	public boolean isEnabled()
	{
		return directMode;
	}

	public void setSuffixLength(int extraLength)
	{
		this.extraLength = extraLength;
	}

	public int getExtraLength()
	{
		return extraLength;
	}
}
