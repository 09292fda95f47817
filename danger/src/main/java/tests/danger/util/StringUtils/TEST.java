/*
 * Checks StringUtils through JUnit assertions, with no shared state between the test methods. One
 * test checks hex conversion of byte arrays, one checks case-insensitive comparison of byte ranges
 * (argument checks first, then equal and ordered cases), and one checks integer parsing and Base64
 * encoding. The Base64 checks strip whitespace with removeWS before comparing, so only the encoded
 * characters matter.
 */
package tests.danger.util.StringUtils;

import danger.util.StringUtils;

import junit.framework.TestCase;

/**
 * Test case for {@link danger.util.StringUtils}.
 */
public class TEST extends TestCase {
    /**
     * Tests that
     * {@link danger.util.StringUtils#bytesToHexString(byte[])}
     * works properly.
     */
    public void test_bytesToHexString() {
        // An empty array must give an empty string, not null and not an exception.
        assertEquals("#1", "", StringUtils.bytesToHexString(new byte[] {}));

        // One zero byte gives two digits, so each byte is padded to exactly two hex characters.
        assertEquals("#2", "00", StringUtils.bytesToHexString(new byte[] { 0 }));

        // The casts make these bytes negative as Java values (0xde is -34), so this passes only if
        // each byte is treated as unsigned; the expected text also fixes upper-case letters.
        assertEquals("#3", "DEADBEEF",
                StringUtils.bytesToHexString(new byte[] {
                    (byte) 0xde, (byte) 0xad, (byte) 0xbe, (byte) 0xef
                }));

        // Bytes come in pairs such as 0x01 and 0x10, so each pair checks that the zero is kept on
        // either side of the digit ("01" against "10").
        assertEquals("#4", "0102031020300405064050600708097080900A0B0CA0B0C00D0E0FD0E0F0",
                StringUtils.bytesToHexString(new byte[] {
                    (byte) 0x01, (byte) 0x02, (byte) 0x03, (byte) 0x10, (byte) 0x20, (byte) 0x30,
                    (byte) 0x04, (byte) 0x05, (byte) 0x06, (byte) 0x40, (byte) 0x50, (byte) 0x60,
                    (byte) 0x07, (byte) 0x08, (byte) 0x09, (byte) 0x70, (byte) 0x80, (byte) 0x90,
                    (byte) 0x0a, (byte) 0x0b, (byte) 0x0c, (byte) 0xa0, (byte) 0xb0, (byte) 0xc0,
                    (byte) 0x0d, (byte) 0x0e, (byte) 0x0f, (byte) 0xd0, (byte) 0xe0, (byte) 0xf0,
                }));

        // Seventeen bytes give 34 characters with no separators, so an odd byte count is handled
        // the same as an even one.
        assertEquals("#5", "123456789ABCDEF09AB7C5D3E12F4A6B8C",
                StringUtils.bytesToHexString(new byte[] {
                    (byte) 0x12, (byte) 0x34, (byte) 0x56, (byte) 0x78, (byte) 0x9a, (byte) 0xbc,
                    (byte) 0xde, (byte) 0xf0, (byte) 0x9a, (byte) 0xb7, (byte) 0xc5, (byte) 0xd3,
                    (byte) 0xe1, (byte) 0x2f, (byte) 0x4a, (byte) 0x6b, (byte) 0x8c,
                }));
    }

    /**
     * Tests that
     * {@link danger.util.StringUtils#compareToIgnoreCase(byte[], int, int, byte[], int, int)}
     * works properly.
     */
    public void test_compareToIgnoreCase()
        throws Exception {
        // bytesA cannot be null.
        try {
            // A null array must throw NullPointerException, while bad offsets and lengths below
            // must throw IllegalArgumentException.
            StringUtils.compareToIgnoreCase(null, 0, 0, new byte[] {}, 0, 0);
            fail("(#1) no exception");
        } catch (NullPointerException ex) {
            // Expected this.
        }

        // bytesB cannot be null.
        try {
            StringUtils.compareToIgnoreCase(new byte[] {}, 0, 0, null, 0, 0);
            fail("(#2) no exception");
        } catch (NullPointerException ex) {
            // Expected this.
        }

        // offA + lenA cannot be greater than the length of bytesA.
        try {
            StringUtils.compareToIgnoreCase(new byte[] {}, 0, 1, new byte[] {}, 0, 0);
            fail("(#3) no exception");
        } catch (IllegalArgumentException ex) {
            // Expected this.
        }

        // lenA cannot be negative.
        try {
            StringUtils.compareToIgnoreCase(new byte[] {}, 0, -1, new byte[] {}, 0, 0);
            fail("(#4) no exception");
        } catch (IllegalArgumentException ex) {
            // Expected this.
        }

        // offA cannot be negative.
        try {
            StringUtils.compareToIgnoreCase(new byte[] {}, -1, 0, new byte[] {}, 0, 0);
            fail("(#5) no exception");
        } catch (IllegalArgumentException ex) {
            // Expected this.
        }

        // offA + lenA cannot be greater than the length of bytesA (#2).
        try {
            // offA + lenA here is -1 + 1 = 0, which does not pass the length of 0, so only the
            // negative offset rejects it; a check of the sum alone would let this through.
            StringUtils.compareToIgnoreCase(new byte[] {}, -1, 1, new byte[] {}, 0, 0);
            fail("(#6) no exception");
        } catch (IllegalArgumentException ex) {
            // Expected this.
        }

        // offB + lenB cannot be greater than the length of bytesB.
        try {
            StringUtils.compareToIgnoreCase(new byte[] {}, 0, 0, new byte[] {}, 0, 1);
            fail("(#7) no exception");
        } catch (IllegalArgumentException ex) {
            // Expected this.
        }

        // lenB cannot be negative.
        try {
            StringUtils.compareToIgnoreCase(new byte[] {}, 0, 0, new byte[] {}, 0, -1);
            fail("(#8) no exception");
        } catch (IllegalArgumentException ex) {
            // Expected this.
        }

        // offB cannot be negative.
        try {
            StringUtils.compareToIgnoreCase(new byte[] {}, 0, 0, new byte[] {}, -1, 0);
            fail("(#9) no exception");
        } catch (IllegalArgumentException ex) {
            // Expected this.
        }

        // offB + lenB cannot be greater than the length of bytesB (#2).
        try {
            // As in #6, -1 + 1 = 0 fits the length, so offB must be checked on its own.
            StringUtils.compareToIgnoreCase(new byte[] {}, 0, 0, new byte[] {}, -1, 1);
            fail("(#10) no exception");
        } catch (IllegalArgumentException ex) {
            // Expected this.
        }

        // bytesA[0, 0) should equal bytesB[0, 0).
        assertEquals("(#11)", 0, StringUtils.compareToIgnoreCase(new byte[] {}, 0, 0, new byte[] {}, 0, 0));

        // The x arrays are mixed case, l lower case and u upper case; getBytes with a charset name
        // throws a checked exception, which is why the method declares throws Exception.
        byte[] bx, bl, bu, cx, cl, cu, dx, dl, du;

        // Various combinations for the same string.
        bx = "Bobwozz's Melon".getBytes("utf-8");
        bl = "bobwozz's melon".getBytes("utf-8");
        bu = "BOBWOZZ'S MELON".getBytes("utf-8");
        cx = "MeLoN's bob".getBytes("utf-8");
        cl = "melon's bob".getBytes("utf-8");
        cu = "MELON'S BOB".getBytes("utf-8");
        dx = "WozZ".getBytes("utf-8");
        dl = "wozz".getBytes("utf-8");
        du = "WOZZ".getBytes("utf-8");

        // Identical strings should return 0.
        assertEquals("(#12)", 0, StringUtils.compareToIgnoreCase(bx, 0, bx.length, bx, 0, bx.length));
        // Every ordered pair of the three case forms is checked, nine in all, so the result must
        // not depend on which side carries which case.
        assertEquals("(#13)", 0, StringUtils.compareToIgnoreCase(bx, 0, bx.length, bl, 0, bl.length));
        assertEquals("(#14)", 0, StringUtils.compareToIgnoreCase(bx, 0, bx.length, bu, 0, bu.length));
        assertEquals("(#15)", 0, StringUtils.compareToIgnoreCase(bl, 0, bl.length, bx, 0, bx.length));
        assertEquals("(#16)", 0, StringUtils.compareToIgnoreCase(bl, 0, bl.length, bl, 0, bl.length));
        assertEquals("(#17)", 0, StringUtils.compareToIgnoreCase(bl, 0, bl.length, bu, 0, bu.length));
        assertEquals("(#18)", 0, StringUtils.compareToIgnoreCase(bu, 0, bu.length, bx, 0, bx.length));
        assertEquals("(#19)", 0, StringUtils.compareToIgnoreCase(bu, 0, bu.length, bl, 0, bl.length));
        assertEquals("(#20)", 0, StringUtils.compareToIgnoreCase(bu, 0, bu.length, bu, 0, bu.length));

        // Same substring case insensitive should return 0.
        assertEquals("(#21)", 0, StringUtils.compareToIgnoreCase(bx, 10, 5, cx, 0, 5));
        // Offset 10, length 5 in the b strings covers "Melon", which matches the first five bytes
        // of the c strings.
        assertEquals("(#22)", 0, StringUtils.compareToIgnoreCase(bx, 10, 5, cl, 0, 5));
        assertEquals("(#23)", 0, StringUtils.compareToIgnoreCase(bx, 10, 5, cu, 0, 5));
        assertEquals("(#24)", 0, StringUtils.compareToIgnoreCase(bl, 10, 5, cx, 0, 5));
        assertEquals("(#25)", 0, StringUtils.compareToIgnoreCase(bl, 10, 5, cl, 0, 5));
        assertEquals("(#26)", 0, StringUtils.compareToIgnoreCase(bl, 10, 5, cu, 0, 5));
        assertEquals("(#27)", 0, StringUtils.compareToIgnoreCase(bu, 10, 5, cx, 0, 5));
        assertEquals("(#28)", 0, StringUtils.compareToIgnoreCase(bu, 10, 5, cl, 0, 5));
        assertEquals("(#29)", 0, StringUtils.compareToIgnoreCase(bu, 10, 5, cu, 0, 5));

        // Same substring at different offsets, case insensitive, should return 0.
        assertEquals("(#30)", 0, StringUtils.compareToIgnoreCase(bx, 0, 3, cx, 8, 3));
        // Offset 0, length 3 in the b strings is "Bob", and offset 8, length 3 in the c strings is
        // "bob", so the two ranges start at different offsets.
        assertEquals("(#31)", 0, StringUtils.compareToIgnoreCase(bx, 0, 3, cl, 8, 3));
        assertEquals("(#32)", 0, StringUtils.compareToIgnoreCase(bx, 0, 3, cu, 8, 3));
        assertEquals("(#33)", 0, StringUtils.compareToIgnoreCase(bl, 0, 3, cx, 8, 3));
        assertEquals("(#34)", 0, StringUtils.compareToIgnoreCase(bl, 0, 3, cl, 8, 3));
        assertEquals("(#35)", 0, StringUtils.compareToIgnoreCase(bl, 0, 3, cu, 8, 3));
        assertEquals("(#36)", 0, StringUtils.compareToIgnoreCase(bu, 0, 3, cx, 8, 3));
        assertEquals("(#37)", 0, StringUtils.compareToIgnoreCase(bu, 0, 3, cl, 8, 3));
        assertEquals("(#38)", 0, StringUtils.compareToIgnoreCase(bu, 0, 3, cu, 8, 3));

        // Subset case insensitive should return 0.
        assertEquals("(#39)", 0, StringUtils.compareToIgnoreCase(bx, 3, 4, dx, 0, 4));
        // Offset 3, length 4 in the b strings is "wozz", matching the whole of each d array.
        assertEquals("(#40)", 0, StringUtils.compareToIgnoreCase(bx, 3, 4, dl, 0, 4));
        assertEquals("(#41)", 0, StringUtils.compareToIgnoreCase(bx, 3, 4, du, 0, 4));
        assertEquals("(#42)", 0, StringUtils.compareToIgnoreCase(bl, 3, 4, dx, 0, 4));
        assertEquals("(#43)", 0, StringUtils.compareToIgnoreCase(bl, 3, 4, dl, 0, 4));
        assertEquals("(#44)", 0, StringUtils.compareToIgnoreCase(bl, 3, 4, du, 0, 4));
        assertEquals("(#45)", 0, StringUtils.compareToIgnoreCase(bu, 3, 4, dx, 0, 4));
        assertEquals("(#46)", 0, StringUtils.compareToIgnoreCase(bu, 3, 4, dl, 0, 4));
        assertEquals("(#47)", 0, StringUtils.compareToIgnoreCase(bu, 3, 4, du, 0, 4));

        // Some normal strings.
        bx = "Apple".getBytes("utf-8");
        cx = "appLEOid".getBytes("utf-8");
        dx = "OLeander".getBytes("utf-8");

        // Normal strings.
        assertTrue("(#48)", StringUtils.compareToIgnoreCase(bx, 0, bx.length, cx, 0, cx.length) < 0);
        // "Apple" is a case-insensitive prefix of "appLEOid", so the shorter range sorts first and
        // the sign flips when the arguments swap.
        assertTrue("(#49)", StringUtils.compareToIgnoreCase(cx, 0, cx.length, bx, 0, bx.length) > 0);

        // Normal overlapping strings.
        assertTrue("(#50)", StringUtils.compareToIgnoreCase(bx, 3, 2, cx, 3, 3) < 0);
        // Offset 3 gives "le" against "LEO"; again the shorter prefix compares as less.
        assertTrue("(#51)", StringUtils.compareToIgnoreCase(cx, 3, 3, bx, 3, 2) > 0);

        // Normal non-overlapping strings.
        assertTrue("(#52)", StringUtils.compareToIgnoreCase(bx, 0, 5, dx, 0, 7) < 0);
        // "Apple" against "OLeande" differs at the first byte, a before o, so length plays no
        // part.
        assertTrue("(#53)", StringUtils.compareToIgnoreCase(dx, 0, 7, bx, 0, 5) > 0);
        assertTrue("(#54)", StringUtils.compareToIgnoreCase(cx, 0, 5, dx, 0, 7) < 0);
        assertTrue("(#55)", StringUtils.compareToIgnoreCase(dx, 0, 7, cx, 0, 5) > 0);
        // "LEO" against "Lean" matches for two letters, then o against a makes the first range
        // greater even though it is shorter.
        assertTrue("(#56)", StringUtils.compareToIgnoreCase(cx, 3, 3, dx, 1, 4) > 0);
        assertTrue("(#57)", StringUtils.compareToIgnoreCase(dx, 1, 4, cx, 3, 3) < 0);

        // Non-ASCII letters that differ only in case should compare equal.
        bx = "\u00c0\u00c1\u00c2\u00f0\u00f1\u00f2".getBytes("utf-8");
        cx = "\u00e0\u00e1\u00e2\u00d0\u00d1\u00d2".getBytes("utf-8");
        // Each of these characters takes two bytes in UTF-8, so the whole arrays are six
        // characters but twelve bytes; both argument orders are checked.
        assertEquals("(#58)", 0, StringUtils.compareToIgnoreCase(bx, 0, bx.length, cx, 0, cx.length));
        assertEquals("(#59)", 0, StringUtils.compareToIgnoreCase(cx, 0, cx.length, bx, 0, bx.length));
    }

    /**
     * Checks integer parsing and Base64 output against fixed expected values.
     */
    public void test_stuff() {
        assertTrue("#1", StringUtils.toInt("0") == 0);
        // An empty string parses to 0 rather than throwing.
        assertTrue("#2", StringUtils.toInt("") == 0);
        assertTrue("#3", StringUtils.toInt(" -90") == -90);
        // Leading spaces and tabs are skipped and parsing stops at the comma, giving 378.
        assertTrue("#4", StringUtils.toInt(" \t378,-231") == 378);
        // Index 6 is the minus sign after the comma (space 0, tab 1, digits 2 to 4, comma 5), so
        // parsing from there gives -231.
        assertTrue("#5", StringUtils.toInt(" \t378,-231", 6) == -231);
        // Element 1 of the returned array is the index just after the last character used: 1 for
        // "0" and 0 for an empty string, where nothing is used.
        assertTrue("#6", StringUtils.toIntNextIndex("0", 0)[1] == 1);
        assertTrue("#7", StringUtils.toIntNextIndex("", 0)[1] == 0);
        assertTrue("#8", StringUtils.toIntNextIndex(" -90", 0)[1] == 4);

        // Stop at trailing invalid character.
        assertTrue("#9", StringUtils.toIntNextIndex(" -90a", 0)[1] == 4);
        // Parsing " \t378" stops at the comma, index 5; from index 6 it runs to the end, index 10.
        assertTrue("#10", StringUtils.toIntNextIndex(" \t378,-231", 0)[1] == 5);
        assertTrue("#11", StringUtils.toIntNextIndex(" \t378,-231", 6)[1] == 10);
        // Test Base64 encoding.
        assertTrue("#12", removeWS(StringUtils.base64Encode("d".getBytes())).equals("ZA=="));
        assertTrue("#13", removeWS(StringUtils.base64Encode("da".getBytes())).equals("ZGE="));
        assertTrue("#14", removeWS(StringUtils.base64Encode("dan".getBytes())).equals("ZGFu"));
        assertTrue("#15", removeWS(StringUtils.base64Encode("dang".getBytes())).equals("ZGFuZw=="));
        assertTrue("#16", removeWS(StringUtils.base64Encode("dange".getBytes())).equals("ZGFuZ2U="));
        assertTrue("#17", removeWS(StringUtils.base64Encode("danger".getBytes())).equals("ZGFuZ2Vy"));

        // Lots of 012345678 to test output line wrapping.
        assertTrue("#18", removeWS(StringUtils.base64Encode("012345678901234567890123456789012345678901234567890123456".getBytes())).equals("MDEyMzQ1Njc4OTAxMjM0NTY3ODkwMTIzNDU2Nzg5MDEyMzQ1Njc4OTAxMjM0NTY3ODkwMTIzNDU2"));
        // 57 input bytes give exactly 76 output characters, the MIME line length, and 58 bytes go
        // past it; removeWS drops any line breaks the encoder adds, so the comparison sees only
        // the encoded text.
        assertTrue("#19", removeWS(StringUtils.base64Encode("0123456789012345678901234567890123456789012345678901234567".getBytes())).equals("MDEyMzQ1Njc4OTAxMjM0NTY3ODkwMTIzNDU2Nzg5MDEyMzQ1Njc4OTAxMjM0NTY3ODkwMTIzNDU2Nw=="));
    }

    /**
     * Returns the given string with all whitespace removed.
     */
    private static final String removeWS(String s) {
        int len = s.length();
        // The result is never longer than the input, so sizing the buffer to len avoids any
        // growth.
        StringBuffer buf = new StringBuffer(len);
        for (int i = 0; i < len; i++) {
            char c = s.charAt(i);
            // Character.isWhitespace covers spaces, tabs and line breaks, so CR and LF line
            // endings are both removed.
            if (!Character.isWhitespace(c)) {
                buf.append(c);
            }
        }
        return buf.toString();
    }
}
