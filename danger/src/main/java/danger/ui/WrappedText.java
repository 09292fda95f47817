/*
 * Breaks text into wrapped lines and answers geometry questions about them. relayout drives
 * LineBreaker over the display text and asks ParagraphSpan.Set for each line's vertical size. It
 * stores start, visible length, paragraph start, flags, top and baseline in parallel arrays, which
 * grow enlarges together. The per-line getters clamp out-of-range lines. getLineForVertical and
 * getLineForOffset map pixels and offsets back to lines, and getPointRect joins them with
 * getAdvance to place the insertion point. Font, width and text setters run relayout again, while
 * alignment only repaints.
 */
package danger.ui;

import danger.text.span.ParagraphSpan;
import danger.text.span.SpanUtils;
import danger.text.span.Spanned;
import danger.util.LineBreaker;

/**
 * Text laid out in lines: the contents are broken (LineBreaker) to the wrap width, and each line
 * gets its start, visible length, paragraph start, flags and vertical position. Offsets map to
 * lines and points; lines to pixel rows. All layout runs under the lock on the contents.
 */
public abstract class WrappedText extends Control
{
    /**
     * Added under every line's measured height; the baseline is computed back from the line bottom
     * without it.
     */
    private static final int LINE_SPACING = 1;

    private CharSequence mContents;
    private Font mFont;
    private int mWrapWidth;
    private int mTabIncrement;
    private int mAlignment;

    private int mLineCount;
    /**
     * Per-line arrays with room for 8 lines. mTop has one slot more because mTop[i+1] is the
     * bottom of line i, so mTop[mLineCount] is the total height.
     */
    private int[] mStart = new int[8];
    private int[] mVisible = new int[8];
    private int[] mParStart = new int[8];
    private int[] mFlags = new int[8];
    private int[] mTop = new int[9];
    private int[] mBaseline = new int[8];
    private int mTextHeight;

    public WrappedText(String title, CharSequence text, Font font, int width, int tab)
    {
        super(title);
        mContents = text != null ? text : "";
        mFont = font;
        mWrapWidth = width;
        mTabIncrement = tab;
        // This runs from the constructor, so a subclass's getDisplayText override is called before
        // that subclass's own fields are set.
        relayout();
    }

    /** The text shown; the object every layout change locks. */
    public final CharSequence getContents() { return mContents; }

    /** The text as drawn (a subclass may mask it). */
    public CharSequence getDisplayText() { return mContents; }

    /** Replaces the contents and lays them out again. */
    protected void setTextInternal(CharSequence inText)
    {
        mContents = inText != null ? inText : "";
        relayout();
    }

    public Font getFont()
    {
        return mFont;
    }

    public void setFont(Font inFont)
    {
        mFont = inFont;
        relayout();
    }

    public final int getWrapWidth() { return mWrapWidth; }

    public void setWrapWidth(int inWidth)
    {
        // An unchanged width skips the layout.
        if (inWidth != mWrapWidth) {
            mWrapWidth = inWidth;
            relayout();
        }
    }

    public final int getTabIncrement() { return mTabIncrement; }

    /** 0 left, 1 centered, 2 right. */
    public final int getAlignment() { return mAlignment; }

    public void setAlignment(int inAlignment)
    {
        mAlignment = inAlignment;
        // Alignment changes neither line breaks nor heights, so a repaint is enough.
        invalidate();
    }

    public final int getTextHeight() { return mTextHeight; }
    public int getLineSpacing() { return LINE_SPACING; }
    public int getFinalLineSpacing() { return LINE_SPACING; }

    /** Called after a layout changed the text height. */
    protected void textHeightChanged(int before, int after) { }

    private void grow(int n)
    {
        // n is the number of lines needed. Adding the 8th line calls grow(8); 8 is not below 8, so
        // the arrays grow to 16 and mTop to 17.
        if (n < mStart.length)
            return;
        int size = n * 2;
        int[][] arrays = { mStart, mVisible, mParStart, mFlags, mBaseline };
        int[][] grown = new int[arrays.length][];
        for (int i = 0; i < arrays.length; i++) {
            grown[i] = new int[size];
            System.arraycopy(arrays[i], 0, grown[i], 0, arrays[i].length);
        }
        mStart = grown[0]; mVisible = grown[1]; mParStart = grown[2]; mFlags = grown[3]; mBaseline = grown[4];
        int[] top = new int[size + 1];
        // mTop is copied on its own because it is one slot longer than the other arrays.
        System.arraycopy(mTop, 0, top, 0, mTop.length);
        mTop = top;
    }

    /** Breaks the contents into lines again and measures them. */
    protected void relayout()
    {
        // getPointRect takes the same lock, so it never reads arrays halfway through a layout on
        // another thread.
        synchronized (mContents) {
            int before = mTextHeight;
            CharSequence text = getDisplayText();
            int len = text.length();
            mLineCount = 0;
            int y = 0;
            // With no font or no positive width, one line spans the whole text at height 0, and
            // neither textHeightChanged nor invalidate runs.
            if (mFont == null || mWrapWidth <= 0) {
                addLine(0, len, 0, 0, 0, 0, 0);
                mTextHeight = 0;
                return;
            }
            LineBreaker lb = new LineBreaker(text, mFont, mWrapWidth);
            lb.setTabIncrement(mTabIncrement);
            int offset = 0;
            int parTop = 0;
            do {
                // Empty text still passes through the loop once and makes one empty line without
                // asking the breaker.
                int next = len == 0 ? 0 : lb.nextLineBreak();
                // A break that does not move past offset is replaced by the text end, so the loop
                // always ends.
                if (next <= offset && len > 0)
                    next = len;
                int visible = len == 0 ? 0 : lb.getLineVisibleLength();
                int par = len == 0 ? 0 : lb.getLineParagraphStart();
                int flags = len == 0 ? 0 : lb.getLineFlags();
                Object[] rulers = null;
                if (text instanceof Spanned) {
                    // The paragraph spans touching this line, sorted when there is more than one.
                    rulers = ((Spanned) text).getSpansOverlapping(offset, next, ParagraphSpan.PARAGRAPH_SPAN_TYPE);
                    if (rulers != null && rulers.length > 1)
                        SpanUtils.sortRulers((Spanned) text, rulers);
                }
                // At a paragraph's first line parTop records its y; y - parTop is then how far
                // into the paragraph the current line sits.
                if (offset == par)
                    parTop = y;
                int dims = ParagraphSpan.Set.getVerticalDimensions(mFont, text, par, offset, offset + visible, rulers, y - parTop);
                // dims packs the height in the high 16 bits and the descent in the low 16. For
                // 0x000E0003 at y 0, height is 14+1 = 15, descent is 3, and the baseline is
                // 0+15-1-3 = 11.
                int height = (dims >> 16) + LINE_SPACING;
                int descent = dims & 0xFFFF;
                addLine(offset, visible, par, flags, y, y + height - LINE_SPACING - descent, height);
                y += height;
                offset = next;
            } while (offset < len);
            // text ending in a line break ends with an empty line (where the cursor goes)
            if (len > 0 && text.charAt(len - 1) == '\n') {
                // This line's height comes from the font alone, since no text is there to measure.
                int h = mFont.getAscent() + mFont.getDescent() + LINE_SPACING;
                addLine(len, 0, len, 0, y, y + mFont.getAscent(), h);
                y += h;
            }
            mTextHeight = y;
            // Subclasses hear about the height only when it differs from the height before this
            // layout.
            if (before != y)
                textHeightChanged(before, y);
            invalidate();
        }
    }

    private void addLine(int start, int visible, int par, int flags, int top, int baseline, int height)
    {
        // Grows the arrays before writing, so index mLineCount and mTop[mLineCount + 1] both
        // exist.
        grow(mLineCount + 1);
        mStart[mLineCount] = start;
        mVisible[mLineCount] = visible;
        mParStart[mLineCount] = par;
        mFlags[mLineCount] = flags;
        mTop[mLineCount] = top;
        mBaseline[mLineCount] = baseline;
        // Writing the next top makes mTop[mLineCount] the running bottom of the text.
        mTop[mLineCount + 1] = top + height;
        mLineCount++;
    }

    public final int getLineCount() { return mLineCount; }
    public final int getLineStart(int line) { return mStart[clamp(line)]; }
    public final int getLineVisibleLength(int line) { return mVisible[clamp(line)]; }
    public final int getLineParagraphStart(int line) { return mParStart[clamp(line)]; }
    public final int getLineFlags(int line) { return mFlags[clamp(line)]; }
    /**
     * A line past the end gives the total height instead of the last line's top.
     */
    public final int getLineTop(int line) { return line >= mLineCount ? mTop[mLineCount] : mTop[clamp(line)]; }
    public final int getLineBottom(int line) { return mTop[clamp(line) + 1]; }
    public final int getLineBaseline(int line) { return mBaseline[clamp(line)]; }

    /** Where the next line starts (the text's length for the last line). */
    public final int getLineEnd(int line)
    {
        return line + 1 < mLineCount ? mStart[line + 1] : mContents.length();
    }

    private int clamp(int line)
    {
        // relayout always adds at least one line, so the result is a valid index.
        return line < 0 ? 0 : (line >= mLineCount ? mLineCount - 1 : line);
    }

    /** The line holding the pixel row v. */
    public final int getLineForVertical(int v)
    {
        for (int i = 0; i < mLineCount; i++)
            if (v < mTop[i + 1])
                return i;
        return mLineCount - 1;
    }

    /** The line holding the character offset. */
    public final int getLineForOffset(int offset)
    {
        for (int i = mLineCount - 1; i > 0; i--)
            if (offset >= mStart[i])
                return i;
        return 0;
    }

    /** The x offset of point on its line after margins, alignment and tabs (ParagraphSpan). */
    public int getAdvance(Font f, int wid, CharSequence text, int parStart, int lastLineEnd, int lineStart,
                          int point, int lineEnd, int nextLineStart, Object[] rulers, int alignment,
                          int tabIncrement, int flags, int indent)
    {
        return ParagraphSpan.Set.getAdvance(f, wid, text, parStart, lastLineEnd, lineStart, point, lineEnd,
                                            nextLineStart, rulers, alignment, tabIncrement, flags, indent);
    }

    /** The one pixel wide rectangle of the insertion point before offset point, in layout coordinates. */
    public void getPointRect(Rect r, int point)
    {
        synchronized (mContents) {
            int line = getLineForOffset(point);
            int start = getLineStart(line);
            int x = 0;
            if (mFont != null) {
                CharSequence text = getDisplayText();
                int par = getLineParagraphStart(line);
                int visibleEnd = start + getLineVisibleLength(line);
                int next = getLineEnd(line);
                // The previous line's visible end, or 0 on the first line.
                int lastEnd = line > 0 ? getLineStart(line - 1) + getLineVisibleLength(line - 1) : 0;
                Object[] rulers = null;
                if (text instanceof Spanned) {
                    rulers = ((Spanned) text).getSpansOverlapping(start, next, ParagraphSpan.PARAGRAPH_SPAN_TYPE);
                    if (rulers != null && rulers.length > 1)
                        SpanUtils.sortRulers((Spanned) text, rulers);
                }
                // Pixel distance from the paragraph's first line top down to this line, the same
                // value relayout passed as y - parTop.
                int indent = getLineTop(line) - getLineTop(getLineForOffset(par));
                // point is capped at the text length, so an offset past the end is placed at the
                // end.
                x = getAdvance(mFont, mWrapWidth, text, par, lastEnd, start, Math.min(point, text.length()),
                               visibleEnd, next, rulers, mAlignment, mTabIncrement, getLineFlags(line), indent);
            }
            // Without a font x stays 0, so the rectangle sits at the line's left edge.
            r.setTo(x, getLineTop(line), x + 1, getLineBottom(line));
        }
    }
}
