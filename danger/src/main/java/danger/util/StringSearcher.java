/*
 * Finds the first occurrence of a preset pattern in strings, using a precomputed failure table in
 * the Knuth-Morris-Pratt style. setSearchString stores the pattern, lower-cased when the searcher
 * is case-insensitive, and rebuilds the table. searchIn applies the same case folding to the
 * target before scanning and returns the start index of the match, or -1. Until a non-empty
 * pattern is set, searchIn returns 0.
 */
package danger.util;

//!!! should we serialize the skip table?
//    or should we be able to use preallocate a skip table for overloaded use

public class StringSearcher
{
    String mSearchString;
    boolean mCaseSensitive;
    int[] mSkipTable;

    public void setSearchString(String inSearchString)
    {
        if (inSearchString == null) {
            mSearchString = null;
            return;
        }

        int strLen = inSearchString.length();

        if (strLen == 0) {
            mSearchString = null;
            return;
        }

        if (mCaseSensitive) {
            mSearchString = inSearchString;
        } else {
            mSearchString = inSearchString.toLowerCase();
        }

        // The table is grown only when needed; a longer table left from an earlier pattern is
        // reused and its extra entries are ignored.
        if (strLen > mSkipTable.length) {
            mSkipTable = new int[mSearchString.length()];
        }

        buildSkipTable();
    }

    public int searchIn(String inString)
    {
        if (mSearchString == null) {
            // A null or empty pattern counts as a match at position 0.
            return 0;
        }

        if (!mCaseSensitive && inString != null) {
            inString = inString.toLowerCase();
        }

        return search(inString);
    }

    private final int search(String inBaseString)
    {
        if (inBaseString == null) return -1;

        int strLen = inBaseString.length();
        int searchStrLen = mSearchString.length();

        int i = 0, j = 0;

        // Example with pattern aab, whose table is -1, -1, 1, searched in aaab: the third a
        // mismatches b, so j falls back to 1 and keeps the aa already matched. The match ends with
        // i at 4 and j at 3, so the method returns 1.
        while (i < strLen) {

            while (j > -1 && mSearchString.charAt (j) != inBaseString.charAt(i)) {
                j = mSkipTable[j];
            }

            i++; j++;

            if (j < searchStrLen) continue;

            return i-j;
        }
        return -1;
    }

    private final void buildSkipTable()
    {
        int i=0, j=-1;

        mSkipTable[0] = -1;

        int sStrLen = mSearchString.length()-1;

        while (i<sStrLen) {

            while (j>-1  &&  mSearchString.charAt(i) != mSearchString.charAt(j)) {
                j = mSkipTable[j];
            }

            i++; j++;

            // When the next characters also agree, falling back to j would fail on the same
            // character again, so the entry copies j's entry and skips that retry.
            if (mSearchString.charAt(i) == mSearchString.charAt(j)) {
                mSkipTable[i] = mSkipTable[j];
            } else {
                mSkipTable[i] = j;
            }
        }
    }

    public StringSearcher(boolean inCaseSensitive)
    {
        mCaseSensitive = inCaseSensitive;
        mSkipTable = new int[1];
    }
}
