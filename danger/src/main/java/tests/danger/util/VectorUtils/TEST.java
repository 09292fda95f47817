/*
 * Unit tests for the static helpers in VectorUtils that search a Vector by reference and insert
 * into a Vector kept in sorted order. Each test method builds its own Vector, so the methods share
 * no state. The insert tests add elements in a fixed order and check both the index returned by
 * each call and the final layout. Comparable and Comparator variants are checked with the same
 * words; the Comparator runs use String.CASE_INSENSITIVE_ORDER with mixed-case entries, so that
 * ordering and duplicate detection ignore case.
 */
package tests.danger.util.VectorUtils;

import danger.util.VectorUtils;

import java.util.Comparator;
import java.util.Vector;

import junit.framework.TestCase;

public class TEST extends TestCase {

	/**
	 * Tests eqIndexOf().
	 */
	public void test_eqIndexOf() {
		// Nine strings: the first five all equal "blort" and the last four all equal "biff" by
		// content, but they are distinct objects, and index 3 is the interned literal. A search by
		// equals would report 0 or 5 for most of them, so each expected index holds only if
		// eqIndexOf compares references.
		Object a[] = {
			new String("blort"),
			new String("blort"),
			new String("blort"),
			"blort",
			new String("blort"),
			new String("biff"),
			new String("biff"),
			new String("biff"),
			new String("biff")
		};
		Vector v = new Vector();
		for (int i = 0; i < a.length; i++)
			v.addElement(a[i]);

		assertEquals("(#1)", 0, VectorUtils.eqIndexOf(v, a[0]));
		assertEquals("(#2)", 1, VectorUtils.eqIndexOf(v, a[1]));
		assertEquals("(#3)", 2, VectorUtils.eqIndexOf(v, a[2]));
		assertEquals("(#4)", 3, VectorUtils.eqIndexOf(v, a[3]));
		assertEquals("(#5)", 4, VectorUtils.eqIndexOf(v, a[4]));
		assertEquals("(#6)", 5, VectorUtils.eqIndexOf(v, a[5]));
		assertEquals("(#7)", 6, VectorUtils.eqIndexOf(v, a[6]));
		assertEquals("(#8)", 7, VectorUtils.eqIndexOf(v, a[7]));
		assertEquals("(#9)", 8, VectorUtils.eqIndexOf(v, a[8]));
	}

	/**
	 * Tests insertSorted() (Comparable version).
	 */
	public void test_insertSorted1()
	{
		Vector v = new Vector();

		// Returned values are insertion indexes. "blort" goes into the empty Vector at 0 and
		// "splat" goes after it at 1. "foo" goes between them at 1, giving blort, foo, splat, and
		// "zorch" goes at the end at 3.
		assertEquals("(#1)", 0, VectorUtils.insertSorted(v, "blort"));
		assertEquals("(#2)", 1, VectorUtils.insertSorted(v, "splat"));
		assertEquals("(#3)", 1, VectorUtils.insertSorted(v, "foo"));
		assertEquals("(#4)", 3, VectorUtils.insertSorted(v, "zorch"));

		// An element equal to an existing one may go either before or after it, so both
		// neighbouring slots are accepted here and for the second "zorch".
		int at = VectorUtils.insertSorted(v, "blort");
		boolean atFront =
			((at == 0) || (at == 1));
		assertTrue("(#5)", atFront);

		at = VectorUtils.insertSorted(v, "zorch");
		boolean atEnd =
			((at == 4) || (at == 5));
		assertTrue("(#6)", atEnd);

		// assertSame passes because string literals are interned, so the literals here are the
		// very references inserted above.
		assertSame("(#7)", "blort", v.elementAt(0));
		assertSame("(#8)", "blort", v.elementAt(1));
		assertSame("(#9)", "foo",   v.elementAt(2));
		assertSame("(#10)", "splat", v.elementAt(3));
		assertSame("(#11)", "zorch", v.elementAt(4));
		assertSame("(#12)", "zorch", v.elementAt(5));
	}

	/**
	 * Tests insertSorted() (Comparator version).
	 */
	public void test_insertSorted2()
	{
		Vector v = new Vector();
		// Case-insensitive ordering places "FOO" and "SPLAT" where their lowercase forms would
		// sort, so the expected indexes match those of the Comparable test.
		Comparator c = String.CASE_INSENSITIVE_ORDER;

		assertEquals("(#1)", 0, VectorUtils.insertSorted(v, "blort", c));
		assertEquals("(#2)", 1, VectorUtils.insertSorted(v, "SPLAT", c));
		assertEquals("(#3)", 1, VectorUtils.insertSorted(v, "FOO", c));
		assertEquals("(#4)", 3, VectorUtils.insertSorted(v, "zorch", c));

		int at = VectorUtils.insertSorted(v, "blort", c);
		boolean atFront =
			((at == 0) || (at == 1));
		assertTrue("(#5)", atFront);

		at = VectorUtils.insertSorted(v, "zorch", c);
		boolean atEnd =
			((at == 4) || (at == 5));
		assertTrue("(#6)", atEnd);

		assertSame("(#7)", "blort", v.elementAt(0));
		assertSame("(#8)", "blort", v.elementAt(1));
		assertSame("(#9)", "FOO",   v.elementAt(2));
		assertSame("(#10)", "SPLAT", v.elementAt(3));
		assertSame("(#11)", "zorch", v.elementAt(4));
		assertSame("(#12)", "zorch", v.elementAt(5));
	}

	/**
	 * Tests insertUniqueSorted() (Comparable version).
	 */
	public void test_insertUniqueSorted1()
	{
		Vector v = new Vector();

		assertEquals("(#1)", 0, VectorUtils.insertUniqueSorted(v, "blort"));
		assertEquals("(#2)", 1, VectorUtils.insertUniqueSorted(v, "splat"));
		assertEquals("(#3)", 1, VectorUtils.insertUniqueSorted(v, "foo"));
		assertEquals("(#4)", 3, VectorUtils.insertUniqueSorted(v, "zorch"));

		// A rejected duplicate returns minus one more than the index of the matching element.
		// "blort" at 0 gives -1 and "zorch" at 3 gives -4, and the Vector keeps only its four
		// elements.
		assertEquals("(#5)", -1, VectorUtils.insertUniqueSorted(v, "blort"));
		assertEquals("(#6)", -2, VectorUtils.insertUniqueSorted(v, "foo"));
		assertEquals("(#7)", -3, VectorUtils.insertUniqueSorted(v, "splat"));
		assertEquals("(#8)", -4, VectorUtils.insertUniqueSorted(v, "zorch"));

		assertSame("(#9)", "blort", v.elementAt(0));
		assertSame("(#10)", "foo", v.elementAt(1));
		assertSame("(#11)", "splat",   v.elementAt(2));
		assertSame("(#12)", "zorch", v.elementAt(3));
	}

	/**
	 * Tests insertUniqueSorted() (Comparator version).
	 */
	public void test_insertUniqueSorted2()
	{
		Vector v = new Vector();
		Comparator c = String.CASE_INSENSITIVE_ORDER;

		assertEquals("(#1)", 0, VectorUtils.insertUniqueSorted(v, "blort", c));
		assertEquals("(#2)", 1, VectorUtils.insertUniqueSorted(v, "SPLAT", c));
		assertEquals("(#3)", 1, VectorUtils.insertUniqueSorted(v, "FOO", c));
		assertEquals("(#4)", 3, VectorUtils.insertUniqueSorted(v, "zorch", c));

		assertEquals("(#5)", -1, VectorUtils.insertUniqueSorted(v, "blort", c));
		assertEquals("(#6)", -2, VectorUtils.insertUniqueSorted(v, "foo", c));
		assertEquals("(#7)", -3, VectorUtils.insertUniqueSorted(v, "splat", c));
		assertEquals("(#8)", -4, VectorUtils.insertUniqueSorted(v, "zorch", c));

		// Under the case-insensitive comparator an uppercase probe still matches, so the
		// originally stored spellings "blort", "FOO", "SPLAT" and "zorch" remain, as checked
		// below.
		assertEquals("(#9)", -1, VectorUtils.insertUniqueSorted(v, "BLORT", c));
		assertEquals("(#10)", -2, VectorUtils.insertUniqueSorted(v, "FOO", c));
		assertEquals("(#11)", -3, VectorUtils.insertUniqueSorted(v, "SPLAT", c));
		assertEquals("(#12)", -4, VectorUtils.insertUniqueSorted(v, "ZORCH", c));

		assertSame("(#13)", "blort", v.elementAt(0));
		assertSame("(#14)", "FOO", v.elementAt(1));
		assertSame("(#15)", "SPLAT",   v.elementAt(2));
		assertSame("(#16)", "zorch", v.elementAt(3));
	}

}
