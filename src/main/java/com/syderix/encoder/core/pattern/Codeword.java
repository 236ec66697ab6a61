package com.syderix.encoder.core.pattern;

/**
 * A value recorded by the pattern compiler or set as a parameter, and whether it is present.
 */
public class Codeword
{
	public static final int PRESENT = 0;

	private int value;
	private int status;

	public Codeword(int value, int status)
	{
		this.value = value;
		this.status = status;
	}

	public int getValue()
	{
		return value;
	}

	public int getStatus()
	{
		return status;
	}
}
