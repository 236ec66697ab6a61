package com.syderix.engine.core.symbology.postal;

import com.syderix.encoder.core.pattern.PatternCompiler;
import com.syderix.engine.core.model.BarModule;
import com.syderix.engine.core.symbology.Barcode;
import com.syderix.engine.core.symbology.text.CharCodes;

import java.math.BigInteger;

/**
 * USPS Intelligent Mail (USPS-B-3200): a 20-digit tracking code and a routing code of 0, 5, 9 or 11 digits,
 * written "tracking-routing". Their binary value gets a CRC-11 frame check, is cut into ten codewords, each
 * a 13-bit character, whose bits make the ascenders and descenders of 65 four-state bars (a module grid).
 */
public class OneCodeBarcode extends Barcode {
    private static final int[] ROUTING_LENGTHS = {0, 5, 9, 11};
    /**
     * Offsets keep the lengths apart: 5 digits map to 1 to 100000, 9 digits start at 100001, and
     * 11 digits start at 1000100001.
     */
    private static final long[] ROUTING_OFFSETS = {0L, 1L, 100001L, 1000100001L};
    // the characters of codewords 0-1286 (5 of 13 bits set) and 1287-1364 (2 of 13)
    private static final int[] CHARACTERS = new int[1365];
    // per bar: the character (A-J) and its bit (0-c) that give the descender, and those for the ascender
    private static final String DESCENDERS =
        "H2BaJcF5I9A1C5E4G3D9FbI5JaH1D6A3G4B1HaE0G2IbJ8C6F1BcH3F8E6D4I4HbG0"
        + "A6C1F9EbJ5D3A7B3GaI7CbA8E2FaJ3G5H8F0C3GcDbI8F4B5J1I3H0E7AcC9G8Da";
    private static final String ASCENDERS =
        "E3A0C8GbD1FcB8JbIaH6B4CcA2G7E9I6C7J9F2D8A4B0DcH7EaG9I0J7CaA5F7B9J6"
        + "E8D2IcG1H4B2C0E1D5J4F6HcI1D0A9C4B7E5AaJ2B6H9AbC2EcG6D7H5BbJ0F3I2";
    // rows of the grid in modules: ascender part, tracker, descender part
    private static final int[] ROW_MODULES = {3, 2, 3};

    static {
        fillCharacters(5, 0, 1286);
        fillCharacters(2, 1287, 1364);
    }

    // each pair of a 13-bit value with the given bit count and its mirror in turn, symmetric values from the end
    private static void fillCharacters(int bitCount, int first, int last) {
        for (int value = 0; value < 8192; value++) {
            // reverse moves bit 0 to bit 31, and >>> 19 brings the 13 reversed bits back down.
            int mirror = Integer.reverse(value) >>> 19;
            // Each pair is taken once, from its smaller member.
            if (Integer.bitCount(value) != bitCount || mirror < value) {
                continue;
            }
            if (mirror == value) {
                // Self-mirrored values fill from the end; 160 (bits 5 and 7) is the first two-bit
                // one found and lands at 1364.
                CHARACTERS[last--] = value;
            } else {
                CHARACTERS[first++] = value;
                CHARACTERS[first++] = mirror;
            }
        }
    }

    public OneCodeBarcode() {
        this.symbology = 40;
        this.optionalCheck = false;
    }

    protected boolean isValidCode(int code) {
        return code >= '0' && code <= '9' || code == '-';
    }

    public int[] toCodeValues(PatternCompiler compiler) {
        int[] data = compiler.getPart(true);
        // encodeMatrix relies on this check, since toBinary returns null otherwise.
        return toBinary(CharCodes.toText(data)) == null ? null : data;
    }

    /**
     * The binary value of "tracking-routing" (step 1), or null when the tracking code is not 20 digits with
     * a second digit of 0-4, or the routing code not 0, 5, 9 or 11 digits.
     */
    private static BigInteger toBinary(String data) {
        int dash = data.indexOf('-');
        String tracking = dash < 0 ? data : data.substring(0, dash);
        String routing = dash < 0 ? "" : data.substring(dash + 1);
        // A second tracking digit of 0 to 4 is needed because it is weighted by 5 below.
        if (tracking.length() != 20 || tracking.charAt(1) > '4' || routing.indexOf('-') >= 0) {
            return null;
        }
        for (int i = 0; i < ROUTING_LENGTHS.length; i++) {
            if (routing.length() == ROUTING_LENGTHS[i]) {
                // Example: routing "12345" gives 12346.
                long value = ROUTING_OFFSETS[i] + (i == 0 ? 0L : Long.parseLong(routing));
                // The first tracking digit is appended in base 10 and the second in base 5.
                value = (value * 10 + tracking.charAt(0) - '0') * 5 + tracking.charAt(1) - '0';
                // The other 18 tracking digits follow in decimal.
                return BigInteger.valueOf(value).multiply(BigInteger.TEN.pow(18))
                    .add(new BigInteger(tracking.substring(2)));
            }
        }
        // A routing code of any other length, e.g. 3 digits, is rejected.
        return null;
    }

    /** The CRC-11 frame check sequence (generator 0xF35, preset 0x7FF) of the 102-bit value (step 2). */
    private static int frameCheck(BigInteger binary) {
        int sequence = 0x7FF;
        // Bits 101 down to 0. The largest value, with routing 99999999999, is about 5.050e30,
        // under 2^102 (about 5.071e30).
        for (int bit = 101; bit >= 0; bit--) {
            boolean high = (sequence & 0x400) != 0;
            sequence = (sequence << 1) & 0x7FF;
            // When the bit shifted out differs from the data bit, the generator's low 11 bits are
            // xored in.
            if (high != binary.testBit(bit)) {
                sequence ^= 0xF35 & 0x7FF;
            }
        }
        return sequence;
    }

    /**
     * The codewords A-J (steps 3 and 4): J the value modulo 636, doubled for the orientation; I to A by 1365;
     * A raised by 659 when bit 10 of the frame check is set.
     */
    private static int[] toCodewords(BigInteger binary, int frameCheck) {
        int[] codewords = new int[10];
        BigInteger[] division = binary.divideAndRemainder(BigInteger.valueOf(636));
        // J is even and ranges from 0 to 1270.
        codewords[9] = division[1].intValue() * 2;
        for (int i = 8; i > 0; i--) {
            division = division[0].divideAndRemainder(BigInteger.valueOf(1365));
            codewords[i] = division[1].intValue();
        }
        // The quotient left for A is at most 658 for any value from toBinary, so even raised by
        // 659 it stays below 1365.
        codewords[0] = division[0].intValue() + ((frameCheck & 0x400) != 0 ? 659 : 0);
        return codewords;
    }

    // the characters (step 5), inverted where their bit (0-9) of the frame check is set; the bars (step 6)
    public BarModule[][] encodeMatrix(int[] data) {
        BigInteger binary = toBinary(CharCodes.toText(data));
        int frameCheck = frameCheck(binary);
        int[] codewords = toCodewords(binary, frameCheck);
        int[] characters = new int[10];
        for (int i = 0; i < 10; i++) {
            // Bit i of the frame check inverts all 13 bits of character i; bit 10 went into A
            // instead.
            characters[i] = CHARACTERS[codewords[i]] ^ ((frameCheck >> i & 1) != 0 ? 0x1FFF : 0);
        }
        StringBuffer bars = new StringBuffer();
        for (int bar = 0; bar < 65; bar++) {
            // Each bar takes one bit of one character for its ascender and one for its descender.
            bars.append(Rm4sccBarcode.toState(isSet(characters, ASCENDERS, bar), isSet(characters, DESCENDERS, bar)));
        }
        return Rm4sccBarcode.toGrid(bars.toString(), ROW_MODULES);
    }

    private static boolean isSet(int[] characters, String table, int bar) {
        int character = characters[table.charAt(2 * bar) - 'A'];
        // A table entry is a codeword letter A to J followed by a bit number written as a base-13
        // digit from 0 to c.
        return (character >> Character.digit(table.charAt(2 * bar + 1), 13) & 1) != 0;
    }

    // the four-state bars carry no readable text
    public boolean resolveShowContent(boolean showText) {
        return false;
    }
}
