/*
 * Checks that PatternCompiler in direct mode turns GS1 element strings into an int token array.
 * Each parenthesised identifier becomes a length marker followed by its digits as character codes.
 * isValid accepts only strings that begin with a well-formed identifier. The tokens helper builds
 * the expected array, turning strings into one int per character and passing Integer parts through
 * as markers.
 */
package com.syderix.encoder.core.pattern;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * GS1 element strings: "(AI)" groups become AI markers, with a separator after variable-length data.
 */
public class PatternCompilerTest {
    /**
     * The first identifier gets its own marker, COUNT_2, while later two-digit ones get
     * TOKEN_SIZE_2.
     */
    private static final int FIRST_AI_2 = PatternCompiler.COUNT_2;
    private static final int AI_2 = PatternCompiler.TOKEN_SIZE_2;
    private static final int AI_4 = PatternCompiler.TOKEN_SIZE_4;
    private static final int SEPARATOR = PatternCompiler.TOKEN_FNC1;

    private static int[] compile(String data) {
        PatternCompiler compiler = new PatternCompiler();
        // Direct mode is set before compile, and the tokens are read only after compile.
        compiler.getOptions().setDirectMode(true);
        compiler.compile(data, "");
        return compiler.getTokens();
    }

    private static int[] tokens(Object... parts) {
        // This is a fixed buffer, so an expectation must hold at most 64 tokens.
        int[] result = new int[64];
        int count = 0;
        for (Object part : parts) {
            if (part instanceof String) {
                for (char c : ((String)part).toCharArray()) {
                    result[count++] = c;
                }
            } else {
                result[count++] = (Integer)part;
            }
        }
        // Trimming to count makes the length match the compiled array exactly.
        int[] tokens = new int[count];
        System.arraycopy(result, 0, tokens, 0, count);
        return tokens;
    }

    @Test
    public void parsesEachIdentifierOnceAndSeparatesVariableLengthData() {
        // fixed-length 01: no separator before the next identifier
        assertArrayEquals(tokens(FIRST_AI_2, "0112345678901231", AI_2, "10ABC12"), compile("(01)12345678901231(10)ABC12"));
        // variable-length 10 and 21 end with a separator when another identifier follows
        assertArrayEquals(tokens(FIRST_AI_2, "10AB", AI_2, SEPARATOR, "21X", AI_4, SEPARATOR, "31030001"),
            compile("(10)AB(21)X(3103)0001"));
    }

    // data without a leading identifier, or none at all, keeps its characters
    @Test
    public void compilesDataWithoutLeadingIdentifier() {
        // The leading "12" stays as plain characters, and the identifier that follows gets AI_2
        // rather than FIRST_AI_2.
        assertArrayEquals(tokens("12", AI_2, "10AB"), compile("12(10)AB"));
        // Empty input compiles to an empty array.
        assertArrayEquals(tokens(), compile(""));
    }

    @Test
    public void acceptsOnlyDataThatStartsWithAnIdentifier() {
        PatternCompiler compiler = new PatternCompiler();
        assertTrue(compiler.isValid("(01)12345678901231"));
        // Digits without parentheses are rejected even though they hold the same element string.
        assertFalse(compiler.isValid("0112345678901231"));
        // An unclosed identifier is rejected.
        assertFalse(compiler.isValid("(01(1)2"));
    }
}
