package com.syderix.encoder.core.util.check;

/**
 * Rules of the GS1 application identifiers.
 */
public class CodeChecks
{
	// AI prefixes (first two digits) whose data has a predefined length
	private static final int[] PREDEFINED_LENGTH = { 0, 1, 2, 3, 4, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 31, 32, 33, 34, 35, 36, 41 };

	/*
	 *	Whether the data of an AI must be ended by FNC1 when more data follows,
	 *	that is whether the AI has no predefined length
	 *	------------------------------------------------------------------------
	 */

	public static boolean requiresFnc1(int ai)
	{
		// Two-digit AIs run from 00 to 99; longer AIs do not start with 0
		int prefix = ai;
		// The AI is reduced to two digits. 3103 becomes 31, which is listed, so the result is
		// false. 8003 becomes 80, which is not listed, so it is true. 10 stays 10 and gives true.
		while (prefix >= 100)
			prefix /= 10;
		for (int i = 0; i < PREDEFINED_LENGTH.length; i++)
		{
			if (PREDEFINED_LENGTH[i] == prefix)
				return false;
		}
		return true;
	}
}
