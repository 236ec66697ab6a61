package com.syderix.encoder.core.pattern;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the records of the pattern compiler (escapes and identifiers met in the data)
 * and the parameters the renderer sets (structured append, FNC1, ECI).
 */
public class Symbol
{
	// Structured append: symbol count and index (Data Matrix) or segment values (PDF417)
	public static final int SIZE_PROPERTY = PatternCompiler.STRUCTURED_APPEND;

	// Structured append: file id
	public static final int ID_PROPERTY = PatternCompiler.STRUCTURED_APPEND_ID;

	// Extended channel interpretation
	public static final int ECI_PROPERTY = PatternCompiler.ESCAPE_ECI;

	/**
	 * Records are kept in arrival order, duplicates included; each holds the id, the value and the
	 * token position.
	 */
	private final List<int[]> records = new ArrayList<int[]>();

	// Records one escape or identifier: its id, its value and the token position it stands at
	public void record(int id, int value, int position)
	{
		records.add(new int[] { id, value, position });
	}

	public void setParameter(int id, int value, int position)
	{
		// Renderer parameters share the list with the compiler records, so one set later wins in
		// getProperty.
		record(id, value, position);
	}

	// The last record of an id, or null
	public Codeword getProperty(int id)
	{
		// Searched from the end, so the latest record of an id wins.
		for (int i = records.size() - 1; i >= 0; i--)
		{
			int[] entry = records.get(i);
			if (entry[0] == id)
				return new Codeword(entry[1], Codeword.PRESENT);
		}
		return null;
	}

	public Codeword getSizeProperty()
	{
		return getProperty(SIZE_PROPERTY);
	}

	public Codeword getIdProperty()
	{
		return getProperty(ID_PROPERTY);
	}

	// The ECI recorded at a token position, or null
	public Codeword getEciAt(int position)
	{
		// Searched from the start, so the first ECI at a position wins.
		for (int i = 0; i < records.size(); i++)
		{
			int[] entry = records.get(i);
			if (entry[0] == ECI_PROPERTY && entry[2] == position)
				return new Codeword(entry[1], Codeword.PRESENT);
		}
		return null;
	}
}
