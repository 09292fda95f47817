/*
 * JUnit 3 tests for ByteArray.containsIgnoreCase, which takes a haystack array, an offset and a
 * length bounding the searched slice, and a needle array. It reports whether the needle occurs in
 * that slice, ignoring case. The single test checks argument validation first, then matches over
 * UTF-8 encoded strings in three case variants. It then checks how offset and length narrow the
 * search, and finally two-byte non-ASCII letters.
 */
package tests.danger.util.ByteArray;

import danger.util.ByteArray;

import junit.framework.TestCase;

public class TEST extends TestCase {

    public TEST() {
    }

    /**
     * Declares throws Exception because String.getBytes with a charset name can throw
     * UnsupportedEncodingException.
     */
    public void test_containsIgnoreCase() throws Exception {
        try {
            // Either array being null is expected to raise NullPointerException, even when the
            // length is 0 and no byte would be read.
            ByteArray.containsIgnoreCase(null, 0, 0, new byte[1]);
            fail("(#1) no exception");
        } catch (NullPointerException ex) { /*ok*/ }
        try {
            ByteArray.containsIgnoreCase(new byte[1], 0, 0, null);
            fail("(#2) no exception");
        } catch (NullPointerException ex) { /*ok*/ }
        try {
            // The third argument is a length, not an end index. Offset 1 plus length 1 runs past a
            // one-byte array and must throw IllegalArgumentException, as must length 2 from offset
            // 0 and a negative length.
            ByteArray.containsIgnoreCase(new byte[1], 1, 1, new byte[0]);
            fail("(#3) no exception");
        } catch (IllegalArgumentException ex) { /*ok*/ }
        try {
            ByteArray.containsIgnoreCase(new byte[1], 0, 2, new byte[0]);
            fail("(#4) no exception");
        } catch (IllegalArgumentException ex) { /*ok*/ }
        try {
            ByteArray.containsIgnoreCase(new byte[1], 0, -1, new byte[0]);
            fail("(#5) no exception");
        } catch (IllegalArgumentException ex) { /*ok*/ }

        // all zero-length needles contained within any haystack...
        assertTrue("(#6)", ByteArray.containsIgnoreCase(new byte[0], 0, 0, new byte[0]));
        assertTrue("(#7)", ByteArray.containsIgnoreCase(new byte[1], 0, 1, new byte[0]));
        // Offset 1 equals the array length, yet with length 0 the slice is accepted as valid and
        // empty.
        assertTrue("(#8)", ByteArray.containsIgnoreCase(new byte[1], 1, 0, new byte[0]));

        byte[] bx = "WoodenSheep".getBytes("utf-8");
        byte[] bl = "woodensheep".getBytes("utf-8");
        byte[] bu = "WOODENSHEEP".getBytes("utf-8");

        // Each of the three case variants of the same eleven bytes must find each other over the
        // whole array, covering mixed, lower and upper case on either side.
        assertTrue("(#9)", ByteArray.containsIgnoreCase(bx, 0, bx.length, bx));
        assertTrue("(#10)", ByteArray.containsIgnoreCase(bx, 0, bx.length, bl));
        assertTrue("(#11)", ByteArray.containsIgnoreCase(bx, 0, bx.length, bu));

        assertTrue("(#12)", ByteArray.containsIgnoreCase(bl, 0, bl.length, bx));
        assertTrue("(#13)", ByteArray.containsIgnoreCase(bl, 0, bl.length, bl));
        assertTrue("(#14)", ByteArray.containsIgnoreCase(bl, 0, bl.length, bu));

        assertTrue("(#15)", ByteArray.containsIgnoreCase(bu, 0, bu.length, bx));
        assertTrue("(#16)", ByteArray.containsIgnoreCase(bu, 0, bu.length, bl));
        assertTrue("(#17)", ByteArray.containsIgnoreCase(bu, 0, bu.length, bu));

        byte[] kx = "oDeN".getBytes("utf-8");
        assertTrue("(#18)", ByteArray.containsIgnoreCase(bx, 0, bx.length, kx));
        assertTrue("(#19)", ByteArray.containsIgnoreCase(bl, 0, bl.length, kx));
        assertTrue("(#20)", ByteArray.containsIgnoreCase(bu, 0, bu.length, kx));

        kx = "WOO".getBytes("utf-8");
        assertTrue("(#21)", ByteArray.containsIgnoreCase(bx, 0, bx.length, kx));
        assertTrue("(#22)", ByteArray.containsIgnoreCase(bl, 0, bl.length, kx));
        assertTrue("(#23)", ByteArray.containsIgnoreCase(bu, 0, bu.length, kx));

        kx = "sheep".getBytes("utf-8");
        assertTrue("(#24)", ByteArray.containsIgnoreCase(bx, 0, bx.length, kx));
        assertTrue("(#25)", ByteArray.containsIgnoreCase(bl, 0, bl.length, kx));
        assertTrue("(#26)", ByteArray.containsIgnoreCase(bu, 0, bu.length, kx));

        kx = "e".getBytes("utf-8");
        assertTrue("(#27)", ByteArray.containsIgnoreCase(bx, 0, bx.length, kx));
        assertTrue("(#28)", ByteArray.containsIgnoreCase(bl, 0, bl.length, kx));
        assertTrue("(#29)", ByteArray.containsIgnoreCase(bu, 0, bu.length, kx));

        kx = "ee".getBytes("utf-8");
        assertTrue("(#30)", ByteArray.containsIgnoreCase(bx, 0, bx.length, kx));
        assertTrue("(#31)", ByteArray.containsIgnoreCase(bl, 0, bl.length, kx));
        assertTrue("(#32)", ByteArray.containsIgnoreCase(bu, 0, bu.length, kx));

        kx = "eep".getBytes("utf-8");
        assertTrue("(#33)", ByteArray.containsIgnoreCase(bx, 0, bx.length, kx));
        assertTrue("(#34)", ByteArray.containsIgnoreCase(bl, 0, bl.length, kx));
        assertTrue("(#35)", ByteArray.containsIgnoreCase(bu, 0, bu.length, kx));

        kx = "eee".getBytes("utf-8");
        // Expected false: "Sheep" holds only two consecutive e's, so a three-byte run cannot match
        // even though "ee" did.
        assertFalse("(#36)", ByteArray.containsIgnoreCase(bx, 0, bx.length, kx));
        assertFalse("(#37)", ByteArray.containsIgnoreCase(bl, 0, bl.length, kx));
        assertFalse("(#38)", ByteArray.containsIgnoreCase(bu, 0, bu.length, kx));

        kx = "woodensheep!".getBytes("utf-8");
        // A needle one byte longer than the eleven-byte slice can never fit, so these are false.
        assertFalse("(#39)", ByteArray.containsIgnoreCase(bx, 0, bx.length, kx));
        assertFalse("(#40)", ByteArray.containsIgnoreCase(bl, 0, bl.length, kx));
        assertFalse("(#41)", ByteArray.containsIgnoreCase(bu, 0, bu.length, kx));

        kx = "sheep!".getBytes("utf-8");
        assertFalse("(#42)", ByteArray.containsIgnoreCase(bx, 0, bx.length, kx));
        assertFalse("(#43)", ByteArray.containsIgnoreCase(bl, 0, bl.length, kx));
        assertFalse("(#44)", ByteArray.containsIgnoreCase(bu, 0, bu.length, kx));

        kx = "shee".getBytes("utf-8");

        // In "WoodenSheep" the match "Shee" spans indices 6 to 9, so the search succeeds while the
        // offset is at most 6 and fails from 7. The end matters too: offset 0 with length 10
        // covers 0 to 9 and matches, but length 9 stops at 8 and misses. Offset 1 with length 9
        // reaches 9 again and matches.
        assertTrue("(#45)", ByteArray.containsIgnoreCase(bx, 0, bx.length, kx));
        assertTrue("(#46)", ByteArray.containsIgnoreCase(bx, 1, bx.length - 1, kx));
        assertTrue("(#47)", ByteArray.containsIgnoreCase(bx, 2, bx.length - 2, kx));
        assertTrue("(#48)", ByteArray.containsIgnoreCase(bx, 3, bx.length - 3, kx));
        assertTrue("(#49)", ByteArray.containsIgnoreCase(bx, 4, bx.length - 4, kx));
        assertTrue("(#50)", ByteArray.containsIgnoreCase(bx, 5, bx.length - 5, kx));
        assertTrue("(#51)", ByteArray.containsIgnoreCase(bx, 6, bx.length - 6, kx));
        assertFalse("(#52)", ByteArray.containsIgnoreCase(bx, 7, bx.length - 7, kx));
        assertFalse("(#53)", ByteArray.containsIgnoreCase(bx, 8, bx.length - 8, kx));
        assertTrue("(#54)", ByteArray.containsIgnoreCase(bx, 0, bx.length - 1, kx));
        assertFalse("(#55)", ByteArray.containsIgnoreCase(bx, 0, bx.length - 2, kx));
        assertTrue("(#56)", ByteArray.containsIgnoreCase(bx, 1, bx.length - 2, kx));
        assertFalse("(#57)", ByteArray.containsIgnoreCase(bx, 1, bx.length - 3, kx));
        assertTrue("(#58)", ByteArray.containsIgnoreCase(bx, 2, bx.length - 3, kx));

        bx = "ÀÁÂðñò".getBytes("utf-8");
        kx = "àáâÐÑÒ".getBytes("utf-8");
        // Each letter here is a two-byte UTF-8 sequence, and the test expects upper- and
        // lower-case forms to match in both directions. So the case folding must reach beyond
        // ASCII letters.
        assertTrue("(#59)", ByteArray.containsIgnoreCase(bx, 0, bx.length, kx));
        assertTrue("(#60)", ByteArray.containsIgnoreCase(kx, 0, kx.length, bx));
    }

}
