/*
 * Turns barcode data text into an int array of tokens in which plain characters keep their code,
 * while markers, escape values and separators use values far above the character range. compile
 * stores the source and optional suffix, then runs one of two builders: buildTokens decodes ~
 * escapes and appends an add-on marker followed by the suffix; buildExtendedTokens also turns (NN)
 * groups and ~aiN escapes into identifier length markers, then runs insertFnc1Separators. Both
 * builders pass escape and identifier records, with their positions, to the Symbol sink. The
 * static filters drop control codes, and splitTokens later cuts a stream at the add-on separator
 * into the parts returned by getPart and getPartText. isValid separately checks that text starts
 * with, and contains, well formed identifiers.
 */
package com.syderix.encoder.core.pattern;

import com.syderix.encoder.core.util.check.CodeChecks;
import com.syderix.engine.core.symbology.Barcode;

/**
 * Holds the state of one compilation: options, the last source and suffix, the resulting tokens,
 * their split parts and the record sink.
 */
public class PatternCompiler
{

	// Size of the token buffer
	public static final int BUFFER_SIZE = 8000;

	// Token constants:

	public static final int TOKEN_BASE = 1703936;
	public static final int AI_BASE = 1704192;

	// Identifier length markers (two to seven digits)
	public static final int TOKEN_SIZE_2 = 1704194;
	public static final int TOKEN_SIZE_3 = 1704195;
	public static final int TOKEN_SIZE_4 = 1704196;
	public static final int TOKEN_SIZE_5 = 1704197;
	public static final int TOKEN_SIZE_6 = 1704198;
	public static final int TOKEN_SIZE_7 = 1704199;

	// Length markers of the leading identifier (marker + 16)
	public static final int COUNT_2 = 1704210;
	public static final int COUNT_3 = 1704211;
	public static final int COUNT_4 = 1704212;
	public static final int COUNT_5 = 1704213;
	public static final int COUNT_6 = 1704214;
	public static final int COUNT_7 = 1704215;
	/**
	 * Inserted by insertFnc1Separators right after an identifier marker; it is below GROUP_BASE,
	 * so stripControlCodes keeps it.
	 */
	public static final int TOKEN_FNC1 = 1704224;
	public static final int TOKEN_MARK = 1769471;

	// Control codes; values from GROUP_BASE up are removed by stripControlCodes
	public static final int GROUP_BASE = 2752512;
	// Markers before an add-on (the suffix) of two, five or another number of characters
	public static final int ADDON_2 = 2752513;
	public static final int ADDON_5 = 2752514;
	public static final int ADDON_OTHER = 2752527;

	// Escaped value ~NNN or ~6NNNNN
	public static final int ESCAPE_VALUE = 2752768;

	// Escaped value ~7NNNNNN
	public static final int ESCAPE_ECI = 2753024;

	/**
	 * Codes reported by parseLiteral for its prefix matches; only LITERAL_C carries a three digit
	 * value.
	 */
	public static final int LITERAL_A = 2753536;
	public static final int LITERAL_B = 2753537;
	public static final int LITERAL_C = 2753538;

	// Escaped value ~9NNNNN
	public static final int LITERAL_D = 2754560;

	// Structured append values and file id, set by the renderer
	public static final int STRUCTURED_APPEND = 2756608;
	public static final int STRUCTURED_APPEND_ID = 2756609;

	// Escapes ~rp, ~m5 and ~m6
	public static final int ESCAPE_READER_PROGRAMMING = 2760704;
	public static final int ESCAPE_M5 = 2760705;
	public static final int ESCAPE_M6 = 2760706;

	public static final int SPECIAL_BASE = 4194304;
	public static final int SPECIAL_HIGH = 4194560;
	public static final int SPECIAL_MAX = 4194815;

	// Radix for parsing
	private static final int RADIX = 10;

	// Escape character
	private static final char ESCAPE_CHAR = '~';

	// Special literal emulations
	private static final String PREFIX_SIX;

	/**
	 * Digit count of the ~6 and ~9 escapes and character count of PREFIX_SIX.
	 */
	private static final int LENGTH_SIX = 6;
	private static final String PREFIX_EIGHT;
	private static final int LENGTH_EIGHT = 8;
	private static final String PREFIX_EIGHT_ALT;

	// Size of the escape value array
	private static final int ARRAY_SIZE = 11;

	// Length of an eight character literal
	private static final int SIZE_EIGHT = 8;

	// Digit count of a three digit value
	private static final int DIGIT_COUNT = 3;

	// Compile options
	private CompileOptions options = new CompileOptions();

	// Flag set when the extended compilation was used
	private boolean extendedCompiled = false;

	public static int counter = 0;

	// Input source tokens
	private String source = "";

	// Input suffix tokens
	private String suffix = "";

	private String label;

	// Output tokens
	private int[] tokens = null;
	/**
	 * Main and suffix parts, set by splitTokens and read back through getPart.
	 */
	private int[] mainTokens = null;

	// Extra supplementary token set
	private int[] suffixTokens = null;

	// Sink receiving escape and identifier records
	private Symbol sink;

	// Separator used by joinTokens
	private static final String DELIMITER;

	/**
	 * Fills the four string constants through decode before any instance exists; the PREFIX
	 * constants are read only by parseLiteral and DELIMITER only by joinTokens.
	 */
	static
	{
		DELIMITER = decode("");
		PREFIX_EIGHT_ALT = decode("");
		PREFIX_SIX = decode("");
		PREFIX_EIGHT = decode("");
	}

	// Restores an encoded string constant
	private static String decode(String text)
	{
		// XORs every character with one of five keys chosen by its index modulo five, then interns
		// the result so equal constants share one String instance.
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 101;
					break;
				case 1:
					key = 75;
					break;
				case 2:
					key = 99;
					break;
				case 3:
					key = 58;
					break;
				default:
					key = 10;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	// Default constructor
	public PatternCompiler()
	{
		// Resets the compiler to an empty state with a fresh Symbol sink; options keep the
		// defaults from the field initializer.
		int cnt = counter;
		extendedCompiled = false;
		source = "";
		suffix = "";
		tokens = null;
		mainTokens = null;
		suffixTokens = null;
		sink = new Symbol();
		if (cnt != 0)
			Barcode.toggleFlag = !Barcode.toggleFlag;
	}

	/*
	 *	Check the extended compilation was used
	 *	-------------------------
	 */

	public boolean isExtendedCompiled()
	{
		return extendedCompiled;
	}

	/*
	 *	Check for valid identifier pattern
	 *	----------------------------------
	 */

	public boolean isValid(String data)
	{

		int cnt = counter;
		if (data.length() < 3)
			return false;

		// countParens returns -1 for nested, unmatched or unclosed parentheses, so "(01" or
		// "(0(1))" fail here; otherwise it gives the number of closed groups.
		int identifiers = countParens(data);
		if (identifiers < 0)
			return false;

		if (options.isEscapeEnabled())
		{
			int ip = 0;
			while (true)
			{
				if (ip >= data.length())
					break;
				if (data.charAt(ip) == ESCAPE_CHAR)
				{
					// The bound keeps ip + 3 inside the string; a "~ai" followed by anything but 2
					// to 7, such as "~ai9", rejects the whole input, while an accepted one counts
					// as an identifier.
					if (ip < data.length() - 3 && data.charAt(ip + 1) == 'a' && data.charAt(ip + 2) == 'i')
					{
						if (data.charAt(ip + 3) < '2' || data.charAt(ip + 3) > '7')
							return false;
						++identifiers;
						if (cnt != 0)
							return false;
					}
				}
				ip++;
				if (cnt != 0)
					break;
			}
		}
		// At least one identifier, from parentheses or from ~aiN, is required.
		if (identifiers <= 0)
			return false;

		// The data must also begin with an identifier, "(" or, with escapes enabled, "~ai2" to
		// "~ai7"; "12(01)" fails here even though it holds a group.
		if (data.charAt(0) != '(' && (!options.isEscapeEnabled() || data.length() < 4 || data.charAt(0) != '~' || data.charAt(1) != 'a' || data.charAt(2) != 'i' || data.charAt(3) < '2' || data.charAt(3) > '7'))
			return false;

		return true;

	}

	/*
	 *	Count balanced parenthesis groups, -1 if unbalanced or nested
	 *	-------------------------------------------------------------
	 */

	private int countParens(String data)
	{
		int cnt = counter;
		int inGroup = 0;
		int groups = 0;
		int i = 0;
		while (i < data.length())
		{
			if (data.charAt(i) == '(')
			{
				if (inGroup != 0)
					return -1;
				// inGroup flips between 0 and 1: an open parenthesis sets it and a close clears it
				// and counts a group. Example: "(01)x(17)" gives 2, while ")(" gives -1 at the
				// first character.
				inGroup = (inGroup) == 0 ? 1 : 0;
			}
			else if (data.charAt(i) == ')')
			{
				if (inGroup == 0)
					return -1;
				inGroup = (inGroup) == 0 ? 1 : 0;
				++groups;
			}
			i++;
			if (cnt != 0)
				break;
		}
		// A group still open at the end, as in "(01", counts as unbalanced.
		if (inGroup != 0)
			return -1;
		return groups;

	}

	/*
	 *	Compile symbol code token
	 *	-------------------------
	 */

	public void compile(String arg, String sfx)
	{
		// Both builders read the source and suffix fields, so they are stored first. Extended mode
		// sets the flag and runs buildExtendedTokens, which does not read the suffix; otherwise
		// buildTokens handles both inputs.
		source = arg;
		suffix = sfx;
		if (options.isExtendedMode())
		{
			extendedCompiled = true;
			buildExtendedTokens();
			if (counter == 0)
				return;
		}
		extendedCompiled = false;
		buildTokens();

	}

	/*
	 *	Build tokens from plain source and suffix
	 *	-----------------------------------------
	 */

	private void buildTokens()
	{
		int counter = PatternCompiler.counter;
		int size = 0;
		// Scratch buffer of BUFFER_SIZE entries, trimmed to tp at the end; input producing more
		// tokens than that throws ArrayIndexOutOfBoundsException.
		int[] _tokens = new int[BUFFER_SIZE];

		int tp = 0;
		int sp = 0;
		for (size = source.length(); sp < size; sp++)
		{

			int valueLength = 0;
			int c = source.charAt(sp);
			int[] escValue = new int[ARRAY_SIZE];
			escValue[0] = 0;
			// parseEscape returns how many characters after '~' it consumed and fills escValue:
			// [0] is 1 for a bare code or 2 when [2] holds a value, and [1] is the code.
			if (options.isEscapeEnabled())
			{
				if (c == ESCAPE_CHAR)
					valueLength = parseEscape(escValue, sp, size);
			}

			if (escValue[0] > 0)
			{
				// Skips the consumed characters, and the loop increment then steps past the last
				// one. Example: "~065" at sp 0 returns 3, sp becomes 3, and the next iteration
				// starts at 4.
				sp += (valueLength > 0 ? valueLength : 0);

				// Bare codes are recorded with value 0 and valued codes with their number; the
				// position given is tp, the index the next token will take.
				if (escValue[0] < 2)
				{
					sink.record(escValue[1], 0, tp);
					if (counter != 0)
						sink.record(escValue[1], escValue[2], tp);
				}
				else
				{
					sink.record(escValue[1], escValue[2], tp);
				}

				// Only ~NNN, ~6NNNNN and ~9NNNNN put their number into the stream; ECI, ~aiN, ~rp,
				// ~m5 and ~m6 reach only the sink.
				if (escValue[1] == ESCAPE_VALUE || escValue[1] == LITERAL_D)
				{
					_tokens[tp++] = escValue[2];
					if (counter != 0)
						_tokens[tp++] = c;
				}
			}
			else
			{
				// A '~' that starts no known escape, or any character when escapes are off, is
				// kept as its character code.
				_tokens[tp++] = c;
			}

			if (counter != 0)
				break;
		}

		if (suffix != null && suffix.length() > 0)
		{
			// The suffix length is kept in the options so splitTokens can cut the stream later.
			// One add-on marker then separates main from suffix characters: ADDON_2 for two,
			// ADDON_5 for five and ADDON_OTHER for other lengths.
			options.setSuffixLength(suffix.length());

			groups:
			{
				if (suffix.length() == 2)
				{
					_tokens[tp++] = ADDON_2;
					if (counter == 0)
						break groups;
				}

				if (suffix.length() == 5)
				{
					_tokens[tp++] = ADDON_5;
					if (counter != 0)
						_tokens[tp++] = ADDON_OTHER;
				}
				else
				{
					_tokens[tp++] = ADDON_OTHER;
				}
			}

			// Suffix characters follow the marker unchanged; no escapes are parsed in them.
			for (sp = 0; sp < suffix.length(); sp++)
			{
				_tokens[tp++] = suffix.charAt(sp);
				if (counter != 0)
					break;
			}
		}

		tokens = new int[tp];
		System.arraycopy(_tokens, 0, tokens, 0, tp);

	}

	/*
	 *	Build tokens for parenthesized and escaped identifiers
	 *	------------------------------------------------------
	 */

	private void buildExtendedTokens()
	{
		int counter = PatternCompiler.counter;
		int size = 0;
		int[] _tokens = new int[BUFFER_SIZE];

		int tp = 0;
		int sp = 0;
		for (size = source.length(); sp < size; sp++)
		{

			int valueLength = 0;
			int type = 0;
			int c = source.charAt(sp);
			int[] escValue = new int[ARRAY_SIZE];
			escValue[0] = 0;
			if (options.isEscapeEnabled())
			{
				if (c == ESCAPE_CHAR)
					valueLength = parseEscape(escValue, sp, size);
			}

			process:
			{
				if (escValue[0] > 0)
				{

					sp += (valueLength > 0 ? valueLength : 0);

					if (escValue[0] < 2)
					{
						sink.record(escValue[1], 0, tp);
						if (counter != 0)
							sink.record(escValue[1], escValue[2], tp);
					}
					else
					{
						sink.record(escValue[1], escValue[2], tp);
					}

					if (escValue[1] == ESCAPE_VALUE || escValue[1] == LITERAL_D)
					{
						_tokens[tp++] = escValue[2];
					}

					// Only identifier length escapes emit a marker
					if (escValue[1] < TOKEN_SIZE_2 || escValue[1] > TOKEN_SIZE_7)
						break process;

					// A leading identifier gets its length marker plus 16 (COUNT_2 to COUNT_7),
					// and later ones get the plain TOKEN_SIZE marker. The identifier digits are
					// not consumed here and arrive as ordinary characters in the next iterations,
					// so "~ai201" yields COUNT_2, '0', '1'.
					if (tp != 0)
					{
						_tokens[tp++] = escValue[1];
						if (counter == 0)
							break process;
					}
					_tokens[tp++] = escValue[1] + 16;
					if (counter == 0)
						break process;
				}

				if (c == '(')
				{
					int aiLength;
					// Counts characters up to the next ')' or the end of the source: "(01)" gives
					// 2 and "(8020)" gives 4.
					for (aiLength = 0, valueLength = sp + 1; valueLength < size && source.charAt(valueLength) != ')'; valueLength++)
					{
						aiLength++;
						if (counter != 0)
							break;
					}

					type = 0;
					switch (aiLength)
					{
						case 2:
							type = TOKEN_SIZE_2;
							if (counter == 0)
								break;
						case 3:
							type = TOKEN_SIZE_3;
							if (counter == 0)
								break;
						case 4:
							type = TOKEN_SIZE_4;
							if (counter == 0)
								break;
						case 5:
							type = TOKEN_SIZE_5;
							if (counter == 0)
								break;
						case 6:
							type = TOKEN_SIZE_6;
							if (counter == 0)
								break;
						case 7:
							type = TOKEN_SIZE_7;
					}

					// A group of one or more than seven characters is no identifier: the parenthesis stands as it is
					if (type == 0)
					{
						_tokens[tp++] = c;
						break process;
					}

					// Unlike escape records, this record carries the source index sp rather than
					// the token index.
					sink.record(type, 0, sp);
					if (tp != 0)
					{
						_tokens[tp++] = type;
						if (counter != 0)
							_tokens[tp++] = type + 16;
					}
					else
					{
						_tokens[tp++] = type + 16;
					}
					for (int kp = 0; kp < aiLength; kp++)
					{
						_tokens[tp++] = source.charAt(sp + kp + 1);
						if (counter != 0)
							break;
					}
					// Moves sp onto the ')' so the loop increment resumes after it: "(01)x" at sp
					// 0 sets sp to 3, and scanning continues at 'x'.
					sp += aiLength + 1;
					if (counter == 0)
						break process;
				}

				if (c == '(')
				{
					int aiLength = 0;
					type = 0;

					try
					{
						for (valueLength = sp + 1; valueLength < size && source.charAt(valueLength) != ')'; valueLength++)
						{
							aiLength++;
							if (counter != 0)
								break;
						}

						switch (aiLength)
						{
							case 2:
								type = TOKEN_SIZE_2;
								if (counter == 0)
									break;
							case 3:
								type = TOKEN_SIZE_3;
								if (counter == 0)
									break;
							case 4:
								type = TOKEN_SIZE_4;
								if (counter == 0)
									break;
							case 5:
								type = TOKEN_SIZE_5;
								if (counter == 0)
									break;
							case 6:
								type = TOKEN_SIZE_6;
								if (counter == 0)
									break;
							case 7:
								type = TOKEN_SIZE_7;
						}

						sink.record(type, 0, sp);
					}
					catch (Exception ex)
					{
					}

					if (type != 0)
					{
						if (tp != 0)
						{
							_tokens[tp++] = type;
							if (counter != 0)
								_tokens[tp++] = type + 16;
						}
						else
						{
							_tokens[tp++] = type + 16;
						}
						for (int kp = 0; kp < aiLength; kp++)
						{
							_tokens[tp++] = source.charAt(sp + kp + 1);
							if (counter != 0)
								break;
						}
						sp += aiLength + 1;
						if (counter != 0)
							_tokens[tp++] = c;
					}
					else
					{
						_tokens[tp++] = c;
					}
					if (counter != 0)
						_tokens[tp++] = c;
				}
				else
				{
					// Any character that is neither an escape nor '(' is copied unchanged as its
					// code.
					_tokens[tp++] = c;
				}
			}
			if (counter != 0)
				break;
		}

		tokens = new int[tp];
		System.arraycopy(_tokens, 0, tokens, 0, tp);

		// Separators depend on the complete identifier sequence, so they are added in a second
		// pass over tokens.
		insertFnc1Separators();

	}

	/*
	 *	Insert FNC1 separators between identifier groups
	 *	-------------------------------------------
	 */

	private void insertFnc1Separators()
	{
		int counter = PatternCompiler.counter;
		int size = 0;
		int type = 0;
		int[] _tokens = new int[BUFFER_SIZE];

		int tp = 0;
		int sp = 0;
		size = 0;
		int digits = 0;

		// An empty stream is left unchanged.
		if (tokens.length == 0)
			return;

		// Only a leading COUNT marker sets size; any other first token is copied with no digits
		// read after it.
		switch (tokens[sp])
		{
			case COUNT_2:
				size = 2;
				if (counter == 0)
					break;
			case COUNT_3:
				size = DIGIT_COUNT;
				if (counter == 0)
					break;
			case COUNT_4:
				size = 4;
				if (counter == 0)
					break;
			case COUNT_5:
				size = 5;
				if (counter == 0)
					break;
			case COUNT_6:
				size = 6;
				if (counter == 0)
					break;
			case COUNT_7:
				size = 7;
		}

		_tokens[tp] = tokens[sp];
		sp++;
		tp++;
		int i = 0;
		for (; i < size; i++)
		{
			int c = tokens[sp++];
			_tokens[tp++] = c;
			// digits builds the identifier as a decimal number from the character codes, '0' being
			// 48: "17" gives 1 * 10 + 7 = 17.
			digits = digits * RADIX + (c - 48);
			if (counter != 0)
				break;
		}

		// The remaining tokens are copied in order; a TOKEN_SIZE marker triggers the check on the
		// previous identifier and then reads the new one.
		while (sp < tokens.length)
		{

			size = 0;
			type = tokens[sp++];
			_tokens[tp++] = type;
			switch (type)
			{
				case TOKEN_SIZE_2:
					size = 2;
					if (counter == 0)
						break;
				case TOKEN_SIZE_3:
					size = DIGIT_COUNT;
					if (counter == 0)
						break;
				case TOKEN_SIZE_4:
					size = 4;
					if (counter == 0)
						break;
				case TOKEN_SIZE_5:
					size = 5;
					if (counter == 0)
						break;
				case TOKEN_SIZE_6:
					size = 6;
					if (counter == 0)
						break;
				case TOKEN_SIZE_7:
					size = 7;
			}
			if (size > 0)
			{
				// FNC1 after the previous identifier when it requires one
				if (CodeChecks.requiresFnc1(digits))
				{
					// TOKEN_FNC1 lands right after the new marker and before its digits: COUNT_2
					// '1' '0' x TOKEN_SIZE_2 '1' '7' becomes COUNT_2 '1' '0' x TOKEN_SIZE_2
					// TOKEN_FNC1 '1' '7' when requiresFnc1(10) holds.
					_tokens[tp++] = TOKEN_FNC1;
				}
				// Reset so the next check sees only this identifier; data characters between
				// markers leave digits unchanged.
				digits = 0;
				for (i = 0; i < size; i++)
				{
					int c = tokens[sp++];
					_tokens[tp++] = c;
					digits = digits * RADIX + (c - 48);
					if (counter != 0)
						break;
				}
			}

			if (counter != 0)
				break;
		}

		tokens = new int[tp];
		System.arraycopy(_tokens, 0, tokens, 0, tp);

	}

	/*
	 *	Private methods - Parse escape sequences
	 *	----------------------------------------
	 */

	private int parseEscape(int[] values, int sp, int length)
	{

		// sp is the index of '~' and length the source length, and the bound checks keep every
		// read inside the string. Returns the number of characters consumed after '~', or 0 when
		// nothing matches, in which case values is left unchanged.
		int cnt = counter;
		// Try escape code by value ~NNN, ~6NNNNN, ~7NNNNNN or ~9NNNNN
		if (sp < length - DIGIT_COUNT && hasDigits(sp + 1, DIGIT_COUNT))
		{
			// The three digit form is tried first. A leading 6, 7 or 9 gives 600 or more, so the
			// longer forms are reached only when it fails the byte range: "~600123" reads 600 and
			// goes on to yield 123, while "~256" matches no form.
			int result = parseNumber(sp + 1, DIGIT_COUNT);
			// Matches 0 to 255
			if (isByteValue(result))
			{
				int[] values2 = { 2, ESCAPE_VALUE, result };
				System.arraycopy(values2, 0, values, 0, values2.length);
				return DIGIT_COUNT;
			}

			// Try 16-bit value ~6NNNNN
			else if (sp < length - LENGTH_SIX && hasDigits(sp + 1, LENGTH_SIX) && parseNumber(sp + 1, 1) == 6)
			{
				// 600123 - 600000 = 123; results over 65535 match nothing.
				result = parseNumber(sp + 1, LENGTH_SIX) - 600000;
				// Matches 0 to 65535
				if (isWordValue(result))
				{
					int[] values2 = { 2, ESCAPE_VALUE, result };
					System.arraycopy(values2, 0, values, 0, values2.length);
					return LENGTH_SIX;
				}

				// Try literal D ~9NNNNN
			}
			else if (sp < length - LENGTH_SIX && hasDigits(sp + 1, LENGTH_SIX) && parseNumber(sp + 1, 1) == 9)
			{

				// Same rule with offset 900000: "~900065" gives 65 as a LITERAL_D value.
				result = parseNumber(sp + 1, LENGTH_SIX) - 900000;
				if (isWordValue(result))
				{
					int[] values2 = { 2, LITERAL_D, result };
					System.arraycopy(values2, 0, values, 0, values2.length);
					return LENGTH_SIX;
				}

				// Try ~7NNNNNN value offset by 7000000
			}
			else if (sp < length - 7 && hasDigits(sp + 1, 7) && parseNumber(sp + 1, 1) == 7)
			{
				// No range check here: "~7000026" gives 26 and consumes seven characters.
				result = parseNumber(sp + 1, 7) - 7000000;
				int[] values2 = new int[] { 2, ESCAPE_ECI, result };
				System.arraycopy(values2, 0, values, 0, values2.length);
				return 7;

			}
		}

		// Try identifier length escape ~aiN
		if (sp < length - 3 && startsWithAi(sp + 1, 3))
		{
			// The digit 2 to 7 after "ai", already checked by startsWithAi, selects TOKEN_SIZE_2
			// to TOKEN_SIZE_7.
			int type = TOKEN_SIZE_2;
			switch (source.charAt(sp + 3) - 48)
			{
				case 2:
					type = TOKEN_SIZE_2;
					if (cnt == 0)
						break;
				case 3:
					type = TOKEN_SIZE_3;
					if (cnt == 0)
						break;
				case 4:
					type = TOKEN_SIZE_4;
					if (cnt == 0)
						break;
				case 5:
					type = TOKEN_SIZE_5;
					if (cnt == 0)
						break;
				case 6:
					type = TOKEN_SIZE_6;
					if (cnt == 0)
						break;
				case 7:
					type = TOKEN_SIZE_7;
			}
			int[] values2 = new int[] { 1, type };
			System.arraycopy(values2, 0, values, 0, values2.length);
			return 3;
		}

		// Try ~rp, ~m5 and ~m6 escapes
		if (sp < length - 2)
		{
			// Two letter escapes are bare codes with no value and consume two characters.
			if (source.charAt(sp + 1) == 'r' && source.charAt(sp + 2) == 'p')
			{
				int[] values2 = { 1, ESCAPE_READER_PROGRAMMING };
				System.arraycopy(values2, 0, values, 0, values2.length);
				return 2;
			}

			if (source.charAt(sp + 1) == 'm' && source.charAt(sp + 2) == '5')
			{
				int[] values2 = { 1, ESCAPE_M5 };
				System.arraycopy(values2, 0, values, 0, values2.length);
				return 2;
			}

			if (source.charAt(sp + 1) == 'm' && source.charAt(sp + 2) == '6')
			{
				int[] values2 = { 1, ESCAPE_M6 };
				System.arraycopy(values2, 0, values, 0, values2.length);
				return 2;
			}
		}

		return 0;

	}

	/*
	 *	Parse escapes for special literal emulations
	 *	--------------------------------------------
	 */

	private int parseLiteral(int[] values, int sp, int length)
	{
		// Matches fixed prefixes starting at sp and returns the matched length minus one, the same
		// offset of the last consumed character that parseEscape returns.
		if (sp < length - 5)
		{
			if (source.substring(sp, sp + LENGTH_SIX).compareTo(PREFIX_SIX) == 0)
			{
				int[] values2 = { 1, LITERAL_A };
				System.arraycopy(values2, 0, values, 0, values2.length);
				return 5;
			}

			if (sp < length - 7)
			{
				String substr = source.substring(sp, sp + LENGTH_EIGHT);
				if (substr.compareTo(PREFIX_EIGHT) == 0)
				{
					int[] values2 = { 1, LITERAL_B };
					System.arraycopy(values2, 0, values, 0, values2.length);
					return 7;
				}

				if (substr.compareTo(PREFIX_EIGHT_ALT) == 0)
				{
					// The alternative eight character prefix may carry three digits after it,
					// giving LITERAL_C with their value and returning 10; without them, only the
					// prefix is consumed.
					if (sp < length - 10 && hasDigits(sp + LENGTH_EIGHT, DIGIT_COUNT))
					{
						int result = parseNumber(sp + LENGTH_EIGHT, DIGIT_COUNT);
						int[] values2 = { 2, LITERAL_C, result };
						System.arraycopy(values2, 0, values, 0, values2.length);
						return 10;
					}
					return 7;
				}
			}
		}

		return 0;

	}

	/*
	 *	Remove control codes
	 *	--------------------
	 */

	public static int[] stripControlCodes(int[] inTokens)
	{
		int cnt = counter;
		// The output is never longer than the input, so the scratch array takes the input length
		// and is trimmed afterwards.
		int[] _tokens = new int[inTokens.length];

		int sp = 0;
		int tp = 0;
		while (sp < inTokens.length)
		{
			// Characters, identifier markers and TOKEN_FNC1 lie below GROUP_BASE and stay, while
			// add-on, escape, literal, structured append and special codes are removed: [ '1',
			// ADDON_5, '2' ] becomes [ '1', '2' ].
			if (inTokens[sp] < GROUP_BASE)
				_tokens[tp++] = inTokens[sp];
			++sp;
			if (cnt != 0)
				break;
		}

		int[] outTokens = new int[tp];
		System.arraycopy(_tokens, 0, outTokens, 0, tp);

		return outTokens;

	}

	/*
	 *	Leave just a single control code
	 *	--------------------------------
	 */

	public static int[] filterCodesKeeping(int[] inTokens, int kept)
	{
		int cnt = counter;
		int[] _tokens = new int[inTokens.length];

		int sp = 0;
		int tp = 0;
		while (sp < inTokens.length)
		{
			// Works like stripControlCodes, except that tokens equal to kept also survive; keeping
			// ADDON_5, for example, leaves the single separator token that splitTokens skips.
			if (inTokens[sp] < GROUP_BASE || inTokens[sp] == kept)
				_tokens[tp++] = inTokens[sp];
			++sp;
			if (cnt != 0)
				break;
		}

		int[] outTokens = new int[tp];
		System.arraycopy(_tokens, 0, outTokens, 0, tp);
		if (Barcode.toggleFlag)
			counter++;

		return outTokens;

	}

	/*
	 *	Parse values
	 *	------------
	 */

	private boolean isByteValue(int result)
	{
		return result >= 0 && result <= 255;
	}

	private boolean isWordValue(int result)
	{
		return result >= 0 && result <= 65535;
	}

	/*
	 *	Parse digits
	 *	------------
	 */

	private boolean isDigit(char c)
	{
		return c >= '0' && c <= '9';
	}

	private int digitValue(char c)
	{
		// Gives -1 for a non-digit; callers check hasDigits before parsing.
		return isDigit(c) ? c - 48 : -1;
	}

	private boolean hasDigits(int sp, int size)
	{
		// Callers' bound checks keep sp + size within the source.
		int cnt = counter;
		for (int i = 0; i < size; i++)
		{
			if (!isDigit(source.charAt(sp + i)))
				return false;
			if (cnt != 0)
				break;
		}
		return true;
	}

	private int parseNumber(int sp, int size)
	{
		int cnt = counter;
		int result = 0;
		for (int i = 0; i < size; i++)
		{
			// Accumulates in decimal: "065" gives 0, then 6, then 65.
			result = result * RADIX + digitValue(source.charAt(sp + i));
			if (cnt != 0)
				break;
		}
		return result;
	}

	/*
	 *	Check for an ai2 to ai7 escape
	 *	------------------------------
	 */

	private boolean startsWithAi(int sp, int length)
	{

		// Reads the three characters at sp; the parseEscape bound keeps them inside the string.
		if (source.charAt(sp) != 'a')
			return false;
		if (source.charAt(sp + 1) != 'i')
			return false;
		if (source.charAt(sp + 2) < '2' || source.charAt(sp + 2) > '7')
			return false;

		return true;

	}

	/*
	 *	Accessor methods
	 *	----------------
	 */

	public CompileOptions getOptions()
	{
		return options;
	}

	public void setOptions(CompileOptions options)
	{
		// Stores the given object itself; isValid, compile and splitTokens read it on every call.
		this.options = options;
	}

	public String getSource()
	{
		return source;
	}

	public String getSuffix()
	{
		return suffix;
	}

	public int[] getTokens()
	{
		// Returns the internal array itself, so changes made by callers show up in joinTokens.
		return tokens;
	}

	/*
	 *	Token string join
	 *	-----------------
	 */

	public String joinTokens()
	{
		int cnt = counter;
		String result = "";
		for (int i = 0; i < tokens.length; i++)
		{
			// Each value is followed by DELIMITER, the last one included.
			result += "" + tokens[i] + DELIMITER;
			if (cnt != 0)
				break;
		}
		return result;

	}

	/*
	 *	Separate auxiliary tokens
	 *	-------------------------
	 */

	public void splitTokens(int[] totalTokens)
	{

		int suffixLength = options.getSuffixLength();
		if (suffixLength > 0)
		{
			// The main part is everything before the suffix and one separating token: 10 tokens
			// with suffix length 2 give main indexes 0 to 6, the separator at 7 and the suffix at
			// 8 and 9.
			mainTokens = new int[totalTokens.length - suffixLength - 1];
			suffixTokens = new int[suffixLength];
			System.arraycopy(totalTokens, 0, mainTokens, 0, mainTokens.length);
			System.arraycopy(totalTokens, mainTokens.length + 1, suffixTokens, 0, suffixLength);
			if (counter == 0)
				return;
		}
		// Without a suffix, the given array itself becomes the main part.
		mainTokens = totalTokens;
		suffixTokens = null;

	}

	/*
	 *	Retrieve token part
	 *	-------------------
	 */

	public int[] getPart(boolean main)
	{
		// suffixTokens is null until splitTokens finds a positive suffix length.
		return main ? mainTokens : suffixTokens;
	}

	/*
	 *	Convert token part to text
	 *	--------------------------
	 */

	public String getPartText(boolean main)
	{
		int cnt = counter;
		int[] part = getPart(main);
		String result = "";
		if (part != null)
		{
			for (int i = 0; i < part.length; i++)
			{
				// Keeps only the low seven bits: '5' (53) stays '5', while large marker codes turn
				// into unrelated characters.
				result += "" + (char) (part[i] & 127);
				if (cnt != 0)
					break;
			}
		}
		return result;

	}

	/*
	 *	Get token record sink
	 *	---------------------
	 */

	public Symbol getSink()
	{
		return sink;
	}

}
