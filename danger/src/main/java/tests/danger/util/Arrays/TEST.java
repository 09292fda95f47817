/*
 * JUnit 3 tests for the binarySearch and sort methods of danger.util.Arrays. Each test builds its
 * own array, makes one or more calls, and checks exact positions afterwards. The search tests
 * cover natural ordering and a supplied Comparator. They expect a found key to return its index
 * and a missing key to return minus one minus its insertion point. The sort tests cover
 * whole-array and ranged sorts, with and without a Comparator, and check the sorted slots and that
 * slots outside a range stay as given. No state is shared between test methods, so they can run in
 * any order.
 */
package tests.danger.util.Arrays;

import danger.util.Arrays;

import java.util.Comparator;

import junit.framework.TestCase;

public class TEST extends TestCase {

    /**
     * Empty no-argument constructor; JUnit 3 runs each public method whose name starts with test.
     */
    public TEST() {
    }

    public void test_binarySearch1() {
        // The nine Integers ascend from index 0 to 8, and a binary search only gives meaningful
        // results on input sorted under the ordering it searches with, so this order is a
        // precondition of every assertion below.
        Object[] a = new Object[] {
            new Integer(10),    // 0
            new Integer(20),    // 1
            new Integer(30),    // 2
            new Integer(40),    // 3
            new Integer(50),    // 4
            new Integer(60),    // 5
            new Integer(70),    // 6
            new Integer(80),    // 7
            new Integer(90),    // 8
        };

        // Test all existing elements
        assertEquals("(#1)",  0, Arrays.binarySearch(a, new Integer(10)));
        assertEquals("(#2)",  1, Arrays.binarySearch(a, new Integer(20)));
        assertEquals("(#3)",  2, Arrays.binarySearch(a, new Integer(30)));
        assertEquals("(#4)",  3, Arrays.binarySearch(a, new Integer(40)));
        assertEquals("(#5)",  4, Arrays.binarySearch(a, new Integer(50)));
        assertEquals("(#6)",  5, Arrays.binarySearch(a, new Integer(60)));
        assertEquals("(#7)",  6, Arrays.binarySearch(a, new Integer(70)));
        assertEquals("(#8)",  7, Arrays.binarySearch(a, new Integer(80)));
        assertEquals("(#9)",  8, Arrays.binarySearch(a, new Integer(90)));

        // Test nonexisting elements in negative offsets from ends of list
        assertEquals("(#10)", -1, Arrays.binarySearch(a, new Integer(9)));
        assertEquals("(#11)", -2, Arrays.binarySearch(a, new Integer(19)));
        assertEquals("(#12)", -3, Arrays.binarySearch(a, new Integer(29)));
        assertEquals("(#13)", -4, Arrays.binarySearch(a, new Integer(39)));
        assertEquals("(#14)", -5, Arrays.binarySearch(a, new Integer(49)));
        assertEquals("(#15)", -6, Arrays.binarySearch(a, new Integer(59)));
        assertEquals("(#16)", -7, Arrays.binarySearch(a, new Integer(69)));
        assertEquals("(#17)", -8, Arrays.binarySearch(a, new Integer(79)));
        assertEquals("(#18)", -9, Arrays.binarySearch(a, new Integer(89)));
        assertEquals("(#19)", -10, Arrays.binarySearch(a, new Integer(99)));
    }

    public void test_binarySearch2() {
        Object[] a = new Object[] {
            "alpha",    // 0
            "BETA",     // 1
            "camma",    // 2
            "DELTA",    // 3
        };
        // CASE_INSENSITIVE_ORDER ranks these strings alphabetically whatever their case, so the
        // mixed-case array is sorted under this comparator. It is not sorted under natural String
        // order, where "BETA" would precede "alpha" because upper-case letters have lower char
        // values.
        Comparator c = String.CASE_INSENSITIVE_ORDER;

        // Test that we get a hit for each element, in various cases.
        assertEquals("(#1)",  0, Arrays.binarySearch(a, "alpha", c));
        assertEquals("(#2)",  0, Arrays.binarySearch(a, "ALPHA", c));
        assertEquals("(#3)",  1, Arrays.binarySearch(a, "beta", c));
        assertEquals("(#4)",  1, Arrays.binarySearch(a, "BETA", c));
        assertEquals("(#5)",  2, Arrays.binarySearch(a, "camma", c));
        assertEquals("(#6)",  2, Arrays.binarySearch(a, "CAMMA", c));
        assertEquals("(#7)",  3, Arrays.binarySearch(a, "delta", c));
        assertEquals("(#8)",  3, Arrays.binarySearch(a, "DELTA", c));

        // Test for a not found negative result
        assertEquals("(#9)", -1, Arrays.binarySearch(a, "alpH", c));
        assertEquals("(#10)", -2, Arrays.binarySearch(a, "bEt", c));
        assertEquals("(#11)", -3, Arrays.binarySearch(a, "CAmM", c));
        assertEquals("(#12)", -4, Arrays.binarySearch(a, "DeLt", c));
        // "deltaw" extends the last element and so sorts after all four, inserting at 4 and giving
        // -5.
        assertEquals("(#13)", -5, Arrays.binarySearch(a, "deltaw", c));
    }

    public void test_sort1() {
        // sort an array.
        Object[] a = new Object[] {
            "one",            // 0
            "two",            // 1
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
            "thirty",        // 29
        };
        // Natural String order compares character by character, and a string that is a prefix of
        // another ranks first. So "eight" precedes "eighteen", and "twenty" precedes every
        // "twenty-..." entry.
        Arrays.sort(a);
        assertEquals("(#0)", "eight", a[0]);
        assertEquals("(#1)", "eighteen", a[1]);
        assertEquals("(#2)", "eleven", a[2]);
        assertEquals("(#3)", "fifteen", a[3]);
        assertEquals("(#4)", "five", a[4]);
        assertEquals("(#5)", "four", a[5]);
        assertEquals("(#6)", "fourteen", a[6]);
        assertEquals("(#7)", "nine", a[7]);
        assertEquals("(#8)", "nineteen", a[8]);
        assertEquals("(#9)", "one", a[9]);
        assertEquals("(#10)", "seven", a[10]);
        assertEquals("(#11)", "seventeen", a[11]);
        assertEquals("(#12)", "six", a[12]);
        assertEquals("(#13)", "sixteen", a[13]);
        assertEquals("(#14)", "ten", a[14]);
        assertEquals("(#15)", "thirteen", a[15]);
        // "thirty" falls between "thirteen" and "three". After the shared "thirt", 'y' exceeds
        // 'e', and against "three", 'i' is below 'r'.
        assertEquals("(#16)", "thirty", a[16]);
        assertEquals("(#17)", "three", a[17]);
        assertEquals("(#18)", "twelve", a[18]);
        assertEquals("(#19)", "twenty", a[19]);
        assertEquals("(#20)", "twenty-eight", a[20]);
        assertEquals("(#21)", "twenty-five", a[21]);
        assertEquals("(#22)", "twenty-four", a[22]);
        assertEquals("(#23)", "twenty-nine", a[23]);
        assertEquals("(#24)", "twenty-one", a[24]);
        assertEquals("(#25)", "twenty-seven", a[25]);
        assertEquals("(#26)", "twenty-six", a[26]);
        assertEquals("(#27)", "twenty-three", a[27]);
        assertEquals("(#28)", "twenty-two", a[28]);
        assertEquals("(#29)", "two", a[29]);

        // Twenty zero-padded strings, already in ascending order. The padding makes string order
        // match numeric order, so the sort is expected to leave every element where it is.
        a = new Object[] {
            "00",            // 0
            "01",            // 1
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
            "19",
        };
        // sort already-sorted array
        Arrays.sort(a);
        assertEquals("(#30)", "00", a[0]);
        assertEquals("(#31)", "01", a[1]);
        assertEquals("(#32)", "02", a[2]);
        assertEquals("(#33)", "03", a[3]);
        assertEquals("(#34)", "04", a[4]);
        assertEquals("(#35)", "05", a[5]);
        assertEquals("(#36)", "06", a[6]);
        assertEquals("(#37)", "07", a[7]);
        assertEquals("(#38)", "08", a[8]);
        assertEquals("(#39)", "09", a[9]);
        assertEquals("(#40)", "10", a[10]);
        assertEquals("(#41)", "11", a[11]);
        assertEquals("(#42)", "12", a[12]);
        assertEquals("(#43)", "13", a[13]);
        assertEquals("(#44)", "14", a[14]);
        assertEquals("(#45)", "15", a[15]);
        assertEquals("(#46)", "16", a[16]);
        assertEquals("(#47)", "17", a[17]);
        assertEquals("(#48)", "18", a[18]);
        assertEquals("(#49)", "19", a[19]);
    }

    public void test_sort2() {
        // sort an array.
        Object[] a = new Object[] {
            "142",            // 0
            "124",            // 1
            "351",            // 2
            "123",            // 3
            "125",            // 4
            "532",            // 5
            "312",            // 6
            "124",            // 7
            "8",              // 8
            "6",              // 9
            "7",
            "5",
            "3",
            "0",
            "9",
            "1",
            "2",
            "4",             // 17
            "800",           // 18
            "392",           // 19
            "352",
            "622",
        };
        // Sorts only indices 8 to 17: the start 8 is inclusive and the end 18 exclusive. This
        // shows as "800" staying at index 18 and the unsorted "142".."124" at 0 to 7 staying as
        // given.
        Arrays.sort(a, 8, 18);
        assertEquals("(#0)", "142", a[0]);
        assertEquals("(#1)", "124", a[1]);
        assertEquals("(#2)", "351", a[2]);
        assertEquals("(#3)", "123", a[3]);
        assertEquals("(#4)", "125", a[4]);
        assertEquals("(#5)", "532", a[5]);
        assertEquals("(#6)", "312", a[6]);
        assertEquals("(#7)", "124", a[7]);
        // The single digits at 8 to 17 come back as "0" through "9". Each is one character, so
        // string order equals numeric order here.
        assertEquals("(#8)", "0", a[8]);
        assertEquals("(#9)", "1", a[9]);
        assertEquals("(#10)", "2", a[10]);
        assertEquals("(#11)", "3", a[11]);
        assertEquals("(#12)", "4", a[12]);
        assertEquals("(#13)", "5", a[13]);
        assertEquals("(#14)", "6", a[14]);
        assertEquals("(#15)", "7", a[15]);
        assertEquals("(#16)", "8", a[16]);
        assertEquals("(#17)", "9", a[17]);
        assertEquals("(#18)", "800", a[18]);
        assertEquals("(#19)", "392", a[19]);
        assertEquals("(#20)", "352", a[20]);
        assertEquals("(#21)", "622", a[21]);
    }

    public void test_sort3() {
        // sort an array.
        Object[] a = new Object[] {
            "burgers",        // 1
            "Catydids",       // 3
            "avocados",       // 0
            "rice",           // 10
            "Oranges",        // 7
            "Edamame",        // 4
            "kiwis",          // 6
            "Watermelon",     // 11
            "canteloupe",     // 2
            "PARSNIP",        // 8
            "potatoes",       // 9
            "grapes",         // 5
        };
        // Without the comparator, natural order would put "Catydids", "Edamame", "Oranges",
        // "PARSNIP" and "Watermelon" ahead of every lower-case word. With it, "canteloupe"
        // precedes "Catydids" because 'n' is below 't' once case is ignored.
        Arrays.sort(a, String.CASE_INSENSITIVE_ORDER);
        assertEquals("(#0)", "avocados", a[0]);
        assertEquals("(#1)", "burgers", a[1]);
        assertEquals("(#2)", "canteloupe", a[2]);
        assertEquals("(#3)", "Catydids", a[3]);
        assertEquals("(#4)", "Edamame", a[4]);
        assertEquals("(#5)", "grapes", a[5]);
        assertEquals("(#6)", "kiwis", a[6]);
        assertEquals("(#7)", "Oranges", a[7]);
        assertEquals("(#8)", "PARSNIP", a[8]);
        assertEquals("(#9)", "potatoes", a[9]);
        assertEquals("(#10)", "rice", a[10]);
        assertEquals("(#11)", "Watermelon", a[11]);
    }

    public void test_sort4() {
        // sort an array.
        Object[] a = new Object[] {
            "z",  //    0
            "y",  //    1
            "x",  //    2
            "F",  //    3
            "e",  //    4
            "D",  //    5
            "c",  //    6
            "B",  //    7
            "a",  //    8
            "z",  //    9
            "y",  //    10
            "x",  //    11
        };
        // Ranged comparator sort over indices 3 to 8 only. The reverse-ordered, mixed-case letters
        // "F" down to "a" become "a" up to "F". The repeated "z","y","x" at both ends show the
        // bounds 3 (inclusive) and 9 (exclusive) are respected.
        Arrays.sort(a, 3, 9, String.CASE_INSENSITIVE_ORDER);

        assertEquals("(#0)", "z", a[0]);
        assertEquals("(#1)", "y", a[1]);
        assertEquals("(#2)", "x", a[2]);
        assertEquals("(#3)", "a", a[3]);
        assertEquals("(#4)", "B", a[4]);
        assertEquals("(#5)", "c", a[5]);
        assertEquals("(#6)", "D", a[6]);
        assertEquals("(#7)", "e", a[7]);
        assertEquals("(#8)", "F", a[8]);
        assertEquals("(#9)", "z", a[9]);
        assertEquals("(#10)", "y", a[10]);
        assertEquals("(#11)", "x", a[11]);
    }

}
