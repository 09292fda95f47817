/*
 * A mutable holder of one run's character count, widths and hyphen flag. reset sets every field
 * back to zero or false.
 */
package danger.util;

/** One run of characters measured by LineBreaker.nextWord. */
public class WordRun
{
    public int mNumChars;
    public int mWidth;
    public int mWidthWithoutWhiteSpace;
    public boolean mHasHyphen;

    public void reset()
    {
        mNumChars = 0;
        mWidth = 0;
        mWidthWithoutWhiteSpace = 0;
        mHasHyphen = false;
    }
}
