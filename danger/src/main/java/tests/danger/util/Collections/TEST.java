/*
 * Tests for danger.util.Collections that check binarySearch and sort on Vectors, both with natural
 * ordering and with String.CASE_INSENSITIVE_ORDER. Each test copies a literal array into its own
 * Vector, runs one operation and asserts the results, so the tests share no state. The
 * binarySearch expectations follow the convention that a hit returns the element's index and a
 * miss returns minus the insertion point minus one.
 */
package tests.danger.util.Collections;

import danger.util.Collections;

import java.util.Comparator;
import java.util.Vector;

import junit.framework.TestCase;

/**
 * A class intended to test danger.util.Collections
 */
public class TEST extends TestCase {


	/**
	 * Nine ascending Integers, already sorted as binarySearch needs. A miss such as 19 belongs at
	 * index 1, so the expected result is -(1) - 1 = -2.
	 */
	public void test_binarySearch1 () {
		Object[] a = { 
			new Integer (10),
			new Integer (20),
			new Integer (30),
			new Integer (40),
			new Integer (50),
			new Integer (60),
			new Integer (70),
			new Integer (80),
			new Integer (90),
		};
		Vector v = new Vector ();
		// Elements are added in array order, so Vector index i holds a[i] and each hit must return
		// the position the value has in the literal.
		for (int i = 0; i < a.length; i++) v.addElement (a[i]);

		assertEquals ("(#1)", 0, Collections.binarySearch (v, new Integer (10)));
		assertEquals ("(#2)", 1, Collections.binarySearch (v, new Integer (20)));
		assertEquals ("(#3)", 2, Collections.binarySearch (v, new Integer (30)));
		assertEquals ("(#4)", 3, Collections.binarySearch (v, new Integer (40)));
		assertEquals ("(#5)", 4, Collections.binarySearch (v, new Integer (50)));
		assertEquals ("(#6)", 5, Collections.binarySearch (v, new Integer (60)));
		assertEquals ("(#7)", 6, Collections.binarySearch (v, new Integer (70)));
		assertEquals ("(#8)", 7, Collections.binarySearch (v, new Integer (80)));
		assertEquals ("(#9)", 8, Collections.binarySearch (v, new Integer (90)));

		// Each missing key is one below a present element, so its insertion point equals that
		// element's index. 99 lies past the end, giving insertion point 9 and result -10.
		assertEquals ("(#10)", -1, Collections.binarySearch (v, new Integer (9)));
		assertEquals ("(#11)", -2, Collections.binarySearch (v, new Integer (19)));
		assertEquals ("(#12)", -3, Collections.binarySearch (v, new Integer (29)));
		assertEquals ("(#13)", -4, Collections.binarySearch (v, new Integer (39)));
		assertEquals ("(#14)", -5, Collections.binarySearch (v, new Integer (49)));
		assertEquals ("(#15)", -6, Collections.binarySearch (v, new Integer (59)));
		assertEquals ("(#16)", -7, Collections.binarySearch (v, new Integer (69)));
		assertEquals ("(#17)", -8, Collections.binarySearch (v, new Integer (79)));
		assertEquals ("(#18)", -9, Collections.binarySearch (v, new Integer (89)));
		assertEquals ("(#19)", -10, Collections.binarySearch (v, new Integer (99)));
	}

	public void test_binarySearch2 () {
		// Sorted only when case is ignored. Under natural String order 'B' (66) sorts before 'a'
		// (97), so the comparator overload is required for this list to count as sorted.
		Object[] a = { "alpha", "BETA", "camma", "DELTA" };
		Vector v = new Vector ();
		for (int i = 0; i < a.length; i++) v.addElement (a[i]);

		Comparator c = String.CASE_INSENSITIVE_ORDER;
			
		// A key in either case must find the same index, because the comparator treats the two
		// spellings as equal.
		assertEquals ("(#1)", 0, Collections.binarySearch (v, "alpha", c));
		assertEquals ("(#2)", 0, Collections.binarySearch (v, "ALPHA", c));
		assertEquals ("(#3)", 1, Collections.binarySearch (v, "beta", c));
		assertEquals ("(#4)", 1, Collections.binarySearch (v, "BETA", c));
		assertEquals ("(#5)", 2, Collections.binarySearch (v, "camma", c));
		assertEquals ("(#6)", 2, Collections.binarySearch (v, "CAMMA", c));
		assertEquals ("(#7)", 3, Collections.binarySearch (v, "delta", c));
		assertEquals ("(#8)", 3, Collections.binarySearch (v, "DELTA", c));

		// Each miss is a proper prefix or an extension of a stored word. "alpH" is shorter than
		// "alpha" and sorts first, giving insertion point 0 and result -1. "deltaw" sorts after
		// "delta", giving insertion point 4 and result -5.
		assertEquals ("(#9)", -1, Collections.binarySearch (v, "alpH", c));
		assertEquals ("(#10)", -2, Collections.binarySearch (v, "bEt", c));
		assertEquals ("(#11)", -3, Collections.binarySearch (v, "CAmM", c));
		assertEquals ("(#12)", -4, Collections.binarySearch (v, "DeLt", c));
		assertEquals ("(#13)", -5, Collections.binarySearch (v, "deltaw", c));
	}

	public void test_sort1 () {
		// Natural String order compares char codes, so a prefix sorts before its extensions
		// ("eight" before "eighteen", "twenty" before "twenty-eight"). "two" comes last because
		// its 'o' follows the 'e' shared by "twelve" and the "twenty" family.
		Object[] a = {
			"one",
			"two",
			"three",
			"four",
			"five",
			"six",
			"seven",
			"eight",
			"nine",
			"ten",
			"eleven",
			"twelve",
			"thirteen",
			"fourteen",
			"fifteen",
			"sixteen",
			"seventeen",
			"eighteen",
			"nineteen",
			"twenty",
			"twenty-one",
			"twenty-two",
			"twenty-three",
			"twenty-four",
			"twenty-five",
			"twenty-six",
			"twenty-seven",
			"twenty-eight",
			"twenty-nine",
			"thirty"
		};
		Vector vec = new Vector ();
		for (int i = 0; i < a.length; i++) vec.addElement (a[i]);

		Collections.sort (vec);
		// sort reorders the Vector in place, and copyInto overwrites the original array with the
		// result, so the asserts below read the sorted order through a.
		vec.copyInto (a);

		assertEquals ("(#0)", "eight", a[0]);
		assertEquals ("(#1)", "eighteen", a[1]);
		assertEquals ("(#2)", "eleven", a[2]);
		assertEquals ("(#3)", "fifteen", a[3]);
		assertEquals ("(#4)", "five", a[4]);
		assertEquals ("(#5)", "four", a[5]);
		assertEquals ("(#6)", "fourteen", a[6]);
		assertEquals ("(#7)", "nine", a[7]);
		assertEquals ("(#8)", "nineteen", a[8]);
		assertEquals ("(#9)", "one", a[9]);
		assertEquals ("(#10)", "seven", a[10]);
		assertEquals ("(#11)", "seventeen", a[11]);
		assertEquals ("(#12)", "six", a[12]);
		assertEquals ("(#13)", "sixteen", a[13]);
		assertEquals ("(#14)", "ten", a[14]);
		assertEquals ("(#15)", "thirteen", a[15]);
		assertEquals ("(#16)", "thirty", a[16]);
		assertEquals ("(#17)", "three", a[17]);
		assertEquals ("(#18)", "twelve", a[18]);
		assertEquals ("(#19)", "twenty", a[19]);
		assertEquals ("(#20)", "twenty-eight", a[20]);
		assertEquals ("(#21)", "twenty-five", a[21]);
		assertEquals ("(#22)", "twenty-four", a[22]);
		assertEquals ("(#23)", "twenty-nine", a[23]);
		assertEquals ("(#24)", "twenty-one", a[24]);
		assertEquals ("(#25)", "twenty-seven", a[25]);
		assertEquals ("(#26)", "twenty-six", a[26]);
		assertEquals ("(#27)", "twenty-three", a[27]);
		assertEquals ("(#28)", "twenty-two", a[28]);
		assertEquals ("(#29)", "two", a[29]);

		// The zero-padded strings all have the same length, so lexicographic order matches numeric
		// order. Because the input is already sorted, sort must leave every element where it is.
		a = new Object[] {
			"00",
			"01",
			"02",
			"03",
			"04",
			"05",
			"06",
			"07",
			"08",
			"09",
			"10",
			"11",
			"12",
			"13",
			"14",
			"15",
			"16",
			"17",
			"18",
			"19"
		};
		vec = new Vector ();
		for (int i = 0; i < a.length; i++) vec.addElement (a[i]);

		Collections.sort (vec);
		vec.copyInto (a);

		assertEquals ("(#30)", "00", a[0]);
		assertEquals ("(#31)", "01", a[1]);
		assertEquals ("(#32)", "02", a[2]);
		assertEquals ("(#33)", "03", a[3]);
		assertEquals ("(#34)", "04", a[4]);
		assertEquals ("(#35)", "05", a[5]);
		assertEquals ("(#36)", "06", a[6]);
		assertEquals ("(#37)", "07", a[7]);
		assertEquals ("(#38)", "08", a[8]);
		assertEquals ("(#39)", "09", a[9]);
		assertEquals ("(#40)", "10", a[10]);
		assertEquals ("(#41)", "11", a[11]);
		assertEquals ("(#42)", "12", a[12]);
		assertEquals ("(#43)", "13", a[13]);
		assertEquals ("(#44)", "14", a[14]);
		assertEquals ("(#45)", "15", a[15]);
		assertEquals ("(#46)", "16", a[16]);
		assertEquals ("(#47)", "17", a[17]);
		assertEquals ("(#48)", "18", a[18]);
		assertEquals ("(#49)", "19", a[19]);
	}

	public void test_sort2 () {
		// Mixed-case words that sort differently with and without case.
		Object[] a = {
			"burgers",
			"Catydids",
			"avocados",
			"rice",
			"Oranges",
			"Edamame",
			"kiwis",
			"Watermelon",
			"canteloupe",
			"PARSNIP",
			"potatoes",
			"grapes"
		};
		Vector vec = new Vector ();
		for (int i = 0; i < a.length; i++) vec.addElement (a[i]);

		// Case is ignored, so "canteloupe" precedes "Catydids" ('n' < 't') even though 'C' sorts
		// before 'c' by char code. Likewise "PARSNIP" precedes "potatoes" ('a' < 'o').
		Collections.sort (vec, String.CASE_INSENSITIVE_ORDER);
		vec.copyInto (a);

		assertEquals ("(#0)", "avocados", a[0]);
		assertEquals ("(#1)", "burgers", a[1]);
		assertEquals ("(#2)", "canteloupe", a[2]);
		assertEquals ("(#3)", "Catydids", a[3]);
		assertEquals ("(#4)", "Edamame", a[4]);
		assertEquals ("(#5)", "grapes", a[5]);
		assertEquals ("(#6)", "kiwis", a[6]);
		assertEquals ("(#7)", "Oranges", a[7]);
		assertEquals ("(#8)", "PARSNIP", a[8]);
		assertEquals ("(#9)", "potatoes", a[9]);
		assertEquals ("(#10)", "rice", a[10]);
		assertEquals ("(#11)", "Watermelon", a[11]);
	}

}
