package danger.util;

/**
 * Gap buffer: the text is mStorage without the mGapLength characters starting at mGapStart.
 * The gap sits at the insertion point, so typing there costs no copying. LineBreaker reads
 * the storage directly.
 */
public class TextBuffer implements TextBufferLike {
    char[] mStorage;
    int mGapStart;
    int mGapLength;

    public TextBuffer() {
        this(16);
    }

    public TextBuffer(int inCapacity) {
        mStorage = new char[inCapacity];
        mGapLength = inCapacity;
    }

    public TextBuffer(CharSequence inText) {
        this(inText.length() + 16);
        insert(inText);
    }

    public int length() {
        return mStorage.length - mGapLength;
    }

    public char charAt(int i) {
        if (i < 0 || i >= length()) throw new StringIndexOutOfBoundsException(i);
        return mStorage[i < mGapStart ? i : i + mGapLength];
    }

    /** The insertion point. */
    public int getPoint() {
        return mGapStart;
    }

    public void setInsertionPoint(int inPoint) {
        if (inPoint < 0 || inPoint > length()) throw new StringIndexOutOfBoundsException(inPoint);
        if (inPoint < mGapStart) {
            int n = mGapStart - inPoint;
            System.arraycopy(mStorage, inPoint, mStorage, inPoint + mGapLength, n);
        } else if (inPoint > mGapStart) {
            int n = inPoint - mGapStart;
            System.arraycopy(mStorage, mGapStart + mGapLength, mStorage, mGapStart, n);
        }
        mGapStart = inPoint;
    }

    public void insert(CharSequence inText) {
        int n = inText.length();
        if (n > mGapLength) {
            int len = length();
            char[] s = new char[(len + n) * 2 + 16];
            int tail = len - mGapStart;
            System.arraycopy(mStorage, 0, s, 0, mGapStart);
            System.arraycopy(mStorage, mGapStart + mGapLength, s, s.length - tail, tail);
            mGapLength = s.length - len;
            mStorage = s;
        }
        for (int i = 0; i < n; i++)
            mStorage[mGapStart++] = inText.charAt(i);
        mGapLength -= n;
    }

    public void insert(String inText) {
        insert((CharSequence) inText);
    }

    public void delete(int inCount) {
        if (inCount > mGapStart) inCount = mGapStart;
        mGapStart -= inCount;
        mGapLength += inCount;
    }

    public void clear() {
        mGapStart = 0;
        mGapLength = mStorage.length;
    }

    public void getChars(int start, int end, char[] dest, int destOff) {
        for (int i = start; i < end; i++)
            dest[destOff++] = charAt(i);
    }

    public CharSequence subSequence(int start, int end) {
        return toString().substring(start, end);
    }

    public String toString() {
        char[] c = new char[length()];
        getChars(0, c.length, c, 0);
        return new String(c);
    }
}
