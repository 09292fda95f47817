/*
 * Holds one chat line's text, its type code and two flags, with previous and next links for
 * chaining lines in both directions.
 */
package danger.ui;

class ChatLine {
    static final int TYPE_INPUT = 0;
    static final int TYPE_OUTPUT = 1;
    static final int TYPE_OUTPUT_PENDING = 2;

    CharSequence mText;
    /**
     * Expected to be one of the TYPE_ values above; the constructor stores it as given.
     */
    int        mType;
    boolean    mFirstLine;
    boolean    mFirstMissed;    ///< First missed message
    ChatLine   mPrev;
    ChatLine   mNext;

    public ChatLine(CharSequence inText, int inType,
                    boolean inFirstLine, boolean inFirstMissed)
    {
        mText = inText;
        mType = inType;
        mFirstLine = inFirstLine;
        mFirstMissed = inFirstMissed;
    }
}
