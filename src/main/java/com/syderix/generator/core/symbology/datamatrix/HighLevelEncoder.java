/*
 * Turns a compiler's character part into codewords, either in one fixed mode or by switching modes
 * as it goes. encode filters the characters, then writes the header codewords: reader programming
 * or macro, structured append, and GS1 FNC1. It then writes one or more runs, each produced by a
 * per-mode encoder and appended to the codeword buffer, with a latch before every non-ASCII run.
 * In automatic mode, the *RunLength methods measure how far the current mode should extend, and
 * through chooseBestMode they set currentMode for the next run. The shared
 * BarcodeCompositor.fallThrough flag alters control flow throughout.
 */
package com.syderix.generator.core.symbology.datamatrix;

import com.syderix.encoder.core.pattern.Codeword;
import com.syderix.encoder.core.pattern.PatternCompiler;
import com.syderix.encoder.core.pattern.Symbol;

class HighLevelEncoder
{
  /**
   * 0 selects automatic switching. Values 1 to 6 force writeAsciiRun, writeC40Run, writeTextRun,
   * writeX12Run, writeEdifactRun or writeBase256Run, which is the same numbering currentMode uses.
   */
  public int targetMode = 0;
  /**
   * The buffer has a fixed size and writeCodeword does no bounds check, so writing past
   * CodePadder.maxDataCodewords throws ArrayIndexOutOfBoundsException.
   */
  private int[] codewords = new int[CodePadder.maxDataCodewords];
  /**
   * The index of the next free slot, which is also the number of valid entries. Only resetState
   * clears it, so a second encode on the same instance appends after the earlier output.
   */
  private int codewordCount;
  private int[] messageChars;
  private int currentMode;
  private Symbol symbolInfo;

  public HighLevelEncoder()
  {
    resetState();
  }

  /**
   * The constructor calls this while targetMode still holds its initial 0, so that call always
   * leaves currentMode at 1.
   */
  private void resetState()
  {
    this.codewordCount = 0;
    this.messageChars = null;
    this.symbolInfo = null;
    switch (this.targetMode)
    {
    case 1:
    case 2:
    case 3:
    case 4:
    case 5:
    case 6:
      this.currentMode = this.targetMode;
      if (!BarcodeCompositor.fallThrough)
        return;
      break;
    default:
      break;
    }
    this.currentMode = 1;
  }

  /**
   * Returns the internal buffer itself; only the first getCodewordCount() entries are output.
   */
  public int[] getCodewords()
  {
    return this.codewords;
  }

  public int getCodewordCount()
  {
    return this.codewordCount;
  }

  public void encode(PatternCompiler compiler)
  {
    boolean flag = BarcodeCompositor.fallThrough;

    // This is overwritten below by the filtered copy.
    this.messageChars = compiler.getPart(true);
    this.symbolInfo = compiler.getSink();

    int[] source = compiler.getPart(true);
    // Filtering only removes entries, so a buffer the size of source always fits, and it is then
    // trimmed to count.
    int[] filtered = new int[source.length];
    int i = 0;
    int count = 0;
    // the identifier length markers are dropped
    while (i < source.length)
    {
      if (((source[i] < PatternCompiler.TOKEN_SIZE_2) || (source[i] > PatternCompiler.TOKEN_SIZE_7)) && ((source[i] < PatternCompiler.COUNT_2) || (source[i] > PatternCompiler.COUNT_7)))
      {
        if (source[i] == PatternCompiler.TOKEN_FNC1) {
          filtered[(count++)] = PatternCompiler.TOKEN_FNC1;
          if (flag)
            filtered[(count++)] = source[i];
        }
        else {
          filtered[(count++)] = source[i];
        }
      }
      i++;
      if (flag)
        break;
    }
    this.messageChars = new int[count];
    System.arraycopy(filtered, 0, this.messageChars, 0, count);

    this.symbolInfo = compiler.getSink();

    // When the flag is set, control continues into encodeByMode after the automatic pass.
    if (this.targetMode == 0)
    {
      encodeAutomatic(this.messageChars, 0, this.messageChars.length, compiler);
      if (!flag)
        return;
    }
    encodeByMode(this.messageChars, 0, this.messageChars.length, this.targetMode, compiler);
  }

  /**
   * A mode outside 1..6 writes only the header codewords. With the flag set, each case falls
   * through, so the same characters are encoded again in every later mode.
   */
  private void encodeByMode(int[] chars, int start, int length, int mode, PatternCompiler compiler)
  {
    boolean flag = BarcodeCompositor.fallThrough;

    writeReaderProgrammingOrMacro();
    writeStructuredAppend();
    writeGs1Fnc1(compiler);
    switch (mode)
    {
    case 1:
      writeAsciiRun(chars, start, length);
      if (!flag)
        return;
    case 2:
      writeC40Run(chars, start, length);
      if (!flag)
        return;
    case 3:
      writeTextRun(chars, start, length);
      if (!flag)
        return;
    case 4:
      writeX12Run(chars, start, length);
      if (!flag)
        return;
    case 5:
      writeEdifactRun(chars, start, length);
      if (!flag)
        return;
    case 6:
      writeBase256Run(chars, start, length);
    }
  }

  private void encodeAutomatic(int[] chars, int start, int length, PatternCompiler compiler)
  {
    boolean flag = BarcodeCompositor.fallThrough;

    int i = 0;

    writeReaderProgrammingOrMacro();
    writeStructuredAppend();
    writeGs1Fnc1(compiler);
    // Automatic selection always starts from ASCII, whatever state earlier calls left.
    this.currentMode = 1;

    while (i < length) {
      int pos = start + i;
      int remaining = length - i;
      int runLength = 0;
      switch (this.currentMode)
      {
      case 1:
        // A *RunLength call may change currentMode for the next pass, but the run it measured is
        // still written in this case's mode. Because length is passed as the end index, these
        // counts rely on start being 0, which is what encode passes.
        runLength = asciiRunLength(chars, pos, length);
        writeAsciiRun(chars, pos, runLength);
        if (!flag)
          break;
      case 2:
        runLength = c40RunLength(chars, pos, length);
        writeC40Run(chars, pos, runLength);
        if (!flag)
          break;
      case 3:
        runLength = textRunLength(chars, pos, length);
        writeTextRun(chars, pos, runLength);
        if (!flag)
          break;
      case 4:
        runLength = x12RunLength(chars, pos, length);
        writeX12Run(chars, pos, runLength);
        if (!flag)
          break;
      case 5:
        runLength = edifactRunLength(chars, pos, length);
        writeEdifactRun(chars, pos, runLength);
        if (!flag)
          break;
      case 6:
        runLength = base256RunLength(chars, pos, length);
        writeBase256Run(chars, pos, runLength);
      }

      // A run of zero characters can occur; the loop then repeats at the same position in the
      // newly chosen mode.
      i += runLength;
      if (flag) {
        break;
      }
    }
  }

  private void writeReaderProgrammingOrMacro()
  {
    // The three properties are tried in order, and only the first with status 0 produces a
    // codeword, so at most one of the three is written.
    Codeword property = this.symbolInfo.getProperty(2760704);
    if ((property != null) && (property.getStatus() == 0)) {
      writeCodeword(CodePadder.readerProgramming);
      return;
    }
    property = this.symbolInfo.getProperty(2760705);
    if ((property != null) && (property.getStatus() == 0)) {
      writeCodeword(CodePadder.macro05);
      return;
    }
    property = this.symbolInfo.getProperty(2760706);
    if ((property != null) && (property.getStatus() == 0)) {
      writeCodeword(CodePadder.macro06);
    }
  }

  private void writeStructuredAppend()
  {
    Codeword size = this.symbolInfo.getSizeProperty();

    if (size != null) {
      int high = size.getValue() >> 16 & 0xFFFF;
      int low = size.getValue() & 0xFFFF;

      // The position goes in the upper nibble and 16 - (low - 1) % 16 in the lower. For example,
      // high 2 and low 3 give 32 + 14 = 46.
      int packed = (high % 16 << 4) + (16 - (low - 1) % 16);

      writeCodeword(CodePadder.structuredAppend);
      writeCodeword(packed);

      Codeword id = this.symbolInfo.getIdProperty();
      int idValue = id != null ? id.getValue() : 0;

      // The id is split into two base-254 digits, each offset by one, so 1000 becomes 4 and 239.
      // With no id, both codewords are 1.
      writeCodeword(idValue / 254 + 1);
      writeCodeword(idValue % 254 + 1);
    }
  }

  private void writeGs1Fnc1(PatternCompiler compiler) {
    if (compiler.getOptions().isGs1Mode())
      writeCodeword(CodePadder.fnc1);
  }

  private void writeAsciiRun(int[] chars, int start, int count)
  {
    // No latch is written, because ASCII is the mode each automatic pass starts in.
    int[] encoded = AsciiEncoder.encode(chars, start, count, this.symbolInfo);
    writeCodewords(encoded, false);
  }

  private void writeC40Run(int[] chars, int start, int count) {
    int[] encoded = TextEncoder.encode(chars, start, count, this.symbolInfo);
    writeCodeword(CodePadder.latchC40);
    writeCodewords(encoded, false);
  }

  private void writeTextRun(int[] chars, int start, int count) {
    int[] encoded = C40Encoder.encode(chars, start, count, this.symbolInfo);
    writeCodeword(CodePadder.latchText);
    writeCodewords(encoded, false);
  }

  private void writeX12Run(int[] chars, int start, int count) {
    int[] encoded = Base40Codec.encodeBlocks(chars, start, count);
    writeCodeword(CodePadder.latchX12);
    writeCodewords(encoded, false);
  }

  private void writeEdifactRun(int[] chars, int start, int count) {
    int[] encoded = EdifactEncoder.encode(chars, start, count);
    writeCodeword(CodePadder.latchEdifact);
    writeCodewords(encoded, false);
  }

  private void writeBase256Run(int[] chars, int start, int count) {
    // The value passed is the index the first data codeword will take, since the latch is written
    // at getCodewordCount() just before the data.
    int[] encoded = Base256Encoder.encode(chars, start, count, getCodewordCount() + 1);
    writeCodeword(CodePadder.latchBase256);
    writeCodewords(encoded, false);
  }

  /**
   * The ASCII run extends until chooseBestMode picks another mode. X12 and EDIFACT are taken only
   * when the current character fits them. On a switch, the loop stops before that character, so it
   * starts the next run.
   */
  private int asciiRunLength(int[] chars, int start, int end)
  {
    boolean flag = BarcodeCompositor.fallThrough;

    int i = start;
    while (i < end) {
      digitPair: {
        // a pair of digits stays in this mode
        if ((i < end - 1) && isDigit(chars[i]) && isDigit(chars[(i + 1)])) {
          // The second digit is skipped here and the first at the i++ below, so a mode change
          // never splits a digit pair.
          i++;
          if (!flag)
            break digitPair;
        }
        int mode = chooseBestMode(chars, i, end);
        if ((mode != this.currentMode) && ((mode != 4) || isX12Char(chars[i])) && ((mode != 5) || isEdifactChar(chars[i]))) {
          this.currentMode = mode;
          if (!flag)
            break;
        }
      }
      i++;
      if (flag)
        break;
    }
    return i - start;
  }

  /**
   * Text and C40 runs are reconsidered only at characters outside 0..255 other than FNC1, so every
   * other character stays in the run up to end.
   */
  private int textRunLength(int[] chars, int start, int end) {
    boolean flag = BarcodeCompositor.fallThrough;

    int i = start;
    while (i < end) {
      if ((chars[i] != PatternCompiler.TOKEN_FNC1) && ((chars[i] < 0) || (chars[i] > 255))) {
        int mode = chooseBestMode(chars, i, end);
        if (mode != this.currentMode) {
          this.currentMode = mode;
          if (!flag)
            break;
        }
      }
      i++;
      if (flag)
        break;
    }
    return i - start;
  }

  private int c40RunLength(int[] chars, int start, int end) {
    boolean flag = BarcodeCompositor.fallThrough;

    int i = start;
    while (i < end) {
      if ((chars[i] != PatternCompiler.TOKEN_FNC1) && ((chars[i] < 0) || (chars[i] > 255))) {
        int mode = chooseBestMode(chars, i, end);
        if (mode != this.currentMode) {
          this.currentMode = mode;
          if (!flag)
            break;
        }
      }
      i++;
      if (flag)
        break;
    }
    return i - start;
  }

  private int x12RunLength(int[] chars, int start, int end) {
    boolean flag = BarcodeCompositor.fallThrough;

    int i = start;
    while (i < end) {
      // A character X12 cannot hold always ends the run before it. If chooseBestMode keeps the
      // current mode, currentMode falls back to 1 instead, so the next pass uses ASCII.
      if (!isX12Char(chars[i])) {
        int mode = chooseBestMode(chars, i, end);
        if (mode != this.currentMode) {
          this.currentMode = mode;
          if (!flag)
            break;
        }
        this.currentMode = 1;
        if (!flag)
          break;
      }
      i++;
      if (flag)
        break;
    }
    return i - start;
  }

  private int edifactRunLength(int[] chars, int start, int end) {
    boolean flag = BarcodeCompositor.fallThrough;

    int i = start;

    while (i < end) {
      // The same rule as for X12, using the EDIFACT range 32..94.
      if (!isEdifactChar(chars[i])) {
        int mode = chooseBestMode(chars, i, end);
        if (mode != this.currentMode) {
          this.currentMode = mode;
          if (!flag)
            break;
        }
        this.currentMode = 1;
        if (!flag)
          break;
      }
      i++;
      if (flag)
        break;
    }
    return i - start;
  }

  private int base256RunLength(int[] chars, int start, int end) {
    boolean flag = BarcodeCompositor.fallThrough;

    int i = start;
    while (i < end) {
      // Only values outside 0..255 end a Base256 run, with the same fallback to ASCII.
      if ((chars[i] < 0) || (chars[i] > 255)) {
        int mode = chooseBestMode(chars, i, end);
        if (mode != this.currentMode) {
          this.currentMode = mode;
          if (!flag)
            break;
        }
        this.currentMode = 1;
        if (!flag)
          break;
      }
      i++;
      if (flag)
        break;
    }
    return i - start;
  }

  // estimates the cost of each mode over the remaining characters and picks the cheapest
  private int chooseBestMode(int[] chars, int start, int end)
  {
    boolean flag = BarcodeCompositor.fallThrough;

    // The starting costs are the latch overhead. From ASCII, entering any other mode costs one
    // codeword, or 1.25 for Base256. From another mode, every cost is one higher, ASCII included,
    // and the current mode starts at 0.
    float asciiCost = 0.0F;
    float textCost = 1.0F;
    float c40Cost = 1.0F;
    float x12Cost = 1.0F;
    float edifactCost = 1.0F;
    float base256Cost = 1.25F;

    if (this.currentMode != 1) {
      asciiCost = 1.0F;
      textCost = 2.0F;
      c40Cost = 2.0F;
      x12Cost = 2.0F;
      edifactCost = 2.0F;
      base256Cost = 2.25F;

      switch (this.currentMode)
      {
      case 2:
        c40Cost = 0.0F;
        if (!flag)
          break;
      case 3:
        textCost = 0.0F;
        if (!flag)
          break;
      case 4:
        x12Cost = 0.0F;
        if (!flag)
          break;
      case 5:
        edifactCost = 0.0F;
        if (!flag)
          break;
      case 6:
        base256Cost = 0.0F;
      }
    }

    int i = start;
    while (i < end) {
      int ch = chars[(i++)];

      asciiStep: {
        // Digits cost half a codeword, so a pair fills one. Any other character first rounds the
        // total up: a digit then a letter gives ceil(0.5) + 1 = 2, and a character in 128–255 adds
        // two.
        if (isDigit(ch)) {
          asciiCost += 0.5F;
          if (!flag)
            break asciiStep;
        }
        if (isExtended(ch)) {
          asciiCost = (float)Math.ceil(asciiCost) + 2.0F;
          if (flag)
            asciiCost = (float)Math.ceil(asciiCost) + 1.0F;
        } else {
          asciiCost = (float)Math.ceil(asciiCost) + 1.0F;
        }
      }

      textStep: {
        if (isTextChar(ch)) {
          // Three values fit in two codewords. A one-value character therefore costs 2/3, a
          // shifted one 4/3 and an upper-shifted one 8/3. C40 uses the same weights with its own
          // set.
          textCost += 0.6666667F;
          if (!flag)
            break textStep;
        }
        if (isExtended(ch)) {
          textCost += 2.6666667F;
          if (flag)
            textCost += 1.3333334F;
        }
        else
        {
          textCost += 1.3333334F;
        }
      }

      c40Step: {
        if (isC40Char(ch)) {
          c40Cost += 0.6666667F;
          if (!flag)
            break c40Step;
        }
        if (isExtended(ch)) {
          c40Cost += 2.6666667F;
          if (flag)
            c40Cost += 1.3333334F;
        }
        else
        {
          c40Cost += 1.3333334F;
        }
      }

      x12Step: {
        if (isX12Char(ch)) {
          // X12 costs 2/3 for a character in its set, 10/3 otherwise and 13/3 for 128–255. EDIFACT
          // puts four characters in three codewords, hence its 3/4.
          x12Cost += 0.6666667F;
          if (!flag)
            break x12Step;
        }
        if (isExtended(ch)) {
          x12Cost += 4.3333335F;
          if (flag)
            x12Cost += 3.3333333F;
        }
        else
        {
          x12Cost += 3.3333333F;
        }
      }

      edifactStep: {
        if (isEdifactChar(ch)) {
          edifactCost += 0.75F;
          if (!flag)
            break edifactStep;
        }
        if (isExtended(ch)) {
          edifactCost += 4.25F;
          if (flag)
            edifactCost += 3.25F;
        }
        else
        {
          edifactCost += 3.25F;
        }
      }

      base256Step: {
        // Characters equal to the FNC1, structured-append or reader-programming codeword values,
        // and the FNC1 token, cost 4. Everything else costs one byte.
        if (isLatchCode(ch)) {
          base256Cost += 4.0F;
          if (!flag)
            break base256Step;
        }
        if (ch == PatternCompiler.TOKEN_FNC1) {
          base256Cost += 4.0F;
          if (flag)
            base256Cost += 1.0F;
        }
        else {
          base256Cost += 1.0F;
        }
      }

      // From the fourth character on, a mode wins early only if it leads by a full codeword,
      // though ASCII and C40 also win some ties. Otherwise scanning continues to end.
      if (i - start >= 4) {
        if ((asciiCost + 1.0F <= textCost) && (asciiCost + 1.0F <= c40Cost) && (asciiCost + 1.0F <= x12Cost) && (asciiCost + 1.0F <= edifactCost) && (asciiCost + 1.0F <= base256Cost))
          return 1;
        if ((base256Cost + 1.0F <= asciiCost) && (base256Cost + 1.0F < textCost) && (base256Cost + 1.0F < c40Cost) && (base256Cost + 1.0F < x12Cost) && (base256Cost + 1.0F < edifactCost))
          return 6;
        if ((edifactCost + 1.0F < asciiCost) && (edifactCost + 1.0F < textCost) && (edifactCost + 1.0F < c40Cost) && (edifactCost + 1.0F < x12Cost) && (edifactCost + 1.0F < base256Cost))
          return 5;
        if ((textCost + 1.0F < asciiCost) && (textCost + 1.0F < c40Cost) && (textCost + 1.0F < x12Cost) && (textCost + 1.0F < edifactCost) && (textCost + 1.0F < base256Cost))
          return 3;
        if ((x12Cost + 1.0F < asciiCost) && (x12Cost + 1.0F < textCost) && (x12Cost + 1.0F < c40Cost) && (x12Cost + 1.0F < edifactCost) && (x12Cost + 1.0F < base256Cost))
          return 4;
        if ((c40Cost + 1.0F < asciiCost) && (c40Cost + 1.0F < textCost) && (c40Cost + 1.0F < edifactCost) && (c40Cost + 1.0F < base256Cost) && (c40Cost + 1.0F <= x12Cost))
          return 2;
      }
      if (flag) {
        break;
      }
    }

    // At the end, the costs are truncated and compared in the order ASCII (which wins ties),
    // Base256, EDIFACT, Text and X12, with C40 as the fallback. Starting from ASCII on "ABCD", the
    // costs are 4, 3.67, 6.33, 3.67, 4 and 5.25, which truncate to 4, 3, 6, 3, 4 and 5. No mode is
    // strictly lowest, so 2 is returned.
    int[] costs = { (int)asciiCost, (int)c40Cost, (int)textCost, (int)x12Cost, (int)edifactCost, (int)base256Cost };

    if ((costs[0] <= costs[1]) && (costs[0] <= costs[2]) && (costs[0] <= costs[3]) && (costs[0] <= costs[4]) && (costs[0] <= costs[5]))
    {
      return 1;
    }if ((costs[5] < costs[0]) && (costs[5] < costs[1]) && (costs[5] < costs[2]) && (costs[5] < costs[3]) && (costs[5] < costs[4]))
    {
      return 6;
    }if ((costs[4] < costs[0]) && (costs[4] < costs[1]) && (costs[4] < costs[2]) && (costs[4] < costs[3]) && (costs[4] < costs[5]))
    {
      return 5;
    }if ((costs[2] < costs[0]) && (costs[2] < costs[1]) && (costs[2] < costs[3]) && (costs[2] < costs[4]) && (costs[2] < costs[5]))
    {
      return 3;
    }if ((costs[3] < costs[0]) && (costs[3] < costs[1]) && (costs[3] < costs[2]) && (costs[3] < costs[4]) && (costs[3] < costs[5]))
    {
      return 4;
    }return 2;
  }

  private boolean isDigit(int ch)
  {
    return (ch >= 48) && (ch <= 57);
  }

  private boolean isExtended(int ch) {
    return (ch >= 128) && (ch <= 255);
  }

  private boolean isC40Char(int ch) {
    return ((ch >= 48) && (ch <= 57)) || ((ch >= 65) && (ch <= 90)) || (ch == 32);
  }

  private boolean isTextChar(int ch) {
    return ((ch >= 48) && (ch <= 57)) || ((ch >= 97) && (ch <= 122)) || (ch == 32);
  }

  /**
   * Accepts digits, uppercase letters, space, carriage return (13), '*' (42) and '>' (62).
   */
  static boolean isX12Char(int ch) {
    return ((ch >= 48) && (ch <= 57)) || ((ch >= 65) && (ch <= 90)) || (ch == 32) || (ch == 13) || (ch == 42) || (ch == 62);
  }

  static boolean isEdifactChar(int ch)
  {
    return (ch >= 32) && (ch <= 94);
  }

  /**
   * Compares the character against the FNC1, structured-append and reader-programming codeword
   * values.
   */
  private boolean isLatchCode(int ch) {
    return (ch == CodePadder.fnc1) || (ch == CodePadder.structuredAppend) || (ch == CodePadder.readerProgramming);
  }

  /**
   * The post-increment leaves codewordCount equal to the number of entries written.
   */
  private void writeCodeword(int value)
  {
    this.codewords[(this.codewordCount++)] = value;
  }

  // without the whole flag, values[0] holds the count of the following values
  private void writeCodewords(int[] values, boolean whole) {
    boolean flag = BarcodeCompositor.fallThrough;
    if (whole) {
      for (int i = 0; i < values.length; i++) {
        writeCodeword(values[i]);
        if (flag)
          break;
      }
      if (!flag)
        return;
    }
    // Copies values[1] through values[values[0]], matching the count that C40Encoder.encode stores
    // in result[0].
    for (int i = 1; i <= values[0]; i++) {
      writeCodeword(values[i]);
      if (flag)
        break;
    }
  }
}
