/*
 * Shows wrapped, possibly spanned text framed by an optional 2-pixel border. The size of the whole
 * box and the text area inside it are kept in step. setSize derives the wrap width and area height
 * by subtracting the borders. With auto-resize on, text changes, size changes and text-height
 * changes all end in fitHeight, which sets the box to the text height plus borders. The box also
 * serves as a CharSequence and Spanned view of its contents by delegating to them, and paint draws
 * the background and frame before drawing the text offset inside the borders.
 */
package danger.ui;

import danger.text.span.Spanned;
import danger.util.GetChars;
import danger.util.StringUtils;

/**
 * A box showing wrapped text inside a border. The text area is the box less its borders; with
 * auto-resize the box grows or shrinks to the height of its text.
 */
public class StaticTextBox extends DisplayText implements CharSequence, Spanned, GetChars
{
    /**
     * Applies to each side, and only when the box has a border.
     */
    private static final int BORDER = 2;

    /** the x the cursor keeps when moving up and down lines, -1 for none */
    protected int mCursorHorizontal = -1;
    /** an insertion point to show instead of the real one, -1 for none */
    protected int mCursorCheat = -1;

    private boolean mAutoResize;
    private boolean mWantQuoteHack;

    public StaticTextBox()
    {
        this(null);
    }

    public StaticTextBox(String inLabel)
    {
        this(inLabel, "", Font.findSystemFont(), 100, 20);
    }

    StaticTextBox(String inTitle, CharSequence inBuffer, Font inFont, int inWidth, int inTab)
    {
        super(inTitle, inBuffer, inFont, inWidth, inTab);
        // Runs this class's setSize override, so the wrap width and text area are set up from the
        // start. mAutoResize is still false at this point.
        setSize(inWidth + getLeftBorder() + getRightBorder(), getTextHeight() + getTopBorder() + getBottomBorder());
    }

    public void setText(String inText)
    {
        setText((CharSequence) inText);
    }

    public void setText(CharSequence inText)
    {
        // The fit has to follow the new text, because the text height it uses comes from laying
        // out that text.
        setTextInternal(inText);
        if (mAutoResize)
            fitHeight();
        invalidate();
    }

    public String getText()
    {
        return getContents().toString();
    }

    public String toString()
    {
        return getText();
    }

    /** A change: before characters at offset became after characters. */
    public void onTextChanged(int offset, int before, int after)
    {
        // Relayout comes first so fitHeight sees the new text height.
        relayout();
        if (mAutoResize)
            fitHeight();
    }

    /** All of an edit's changes are done. */
    public void afterTextChanged()
    {
        invalidate();
    }

    /** The height the box needs to show inLines lines of its font. */
    public int getHeightForLines(int inLines)
    {
        Font f = getFont();
        // One line is ascent plus descent plus line spacing, or 12 with no font. Example: ascent
        // 10, descent 3 and spacing 1 give 14 per line. Three lines in a bordered box then need 42
        // + 2 + 2 = 46.
        int line = f == null ? 12 : f.getAscent() + f.getDescent() + getLineSpacing();
        return inLines * line + getTopBorder() + getBottomBorder();
    }

    // ---- the contents as text and spans ----

    public int length() { return getContents().length(); }
    public char charAt(int i) { return getContents().charAt(i); }
    public CharSequence subSequence(int start, int end) { return getContents().subSequence(start, end); }

    public void getChars(int start, int end, char[] dest, int destOff)
    {
        StringUtils.getChars(getContents(), start, end, dest, destOff);
    }

    private Spanned spanned()
    {
        CharSequence c = getContents();
        // Null when the contents carry no spans. The span methods below then answer -1, 0, null or
        // limit instead.
        return c instanceof Spanned ? (Spanned) c : null;
    }

    public int getSpanStart(Object what) { Spanned s = spanned(); return s == null ? -1 : s.getSpanStart(what); }
    public int getSpanEnd(Object what) { Spanned s = spanned(); return s == null ? -1 : s.getSpanEnd(what); }
    public int getSpanFlags(Object what) { Spanned s = spanned(); return s == null ? 0 : s.getSpanFlags(what); }
    public Object[] getSpansOverlapping(int start, int end, Class kind) { Spanned s = spanned(); return s == null ? null : s.getSpansOverlapping(start, end, kind); }
    public Object[] getAllSpans(Class kind) { Spanned s = spanned(); return s == null ? null : s.getAllSpans(kind); }

    public int nextSpanTransition(int i, int limit, Class kind)
    {
        Spanned s = spanned();
        // Returning limit means there is no span transition before it.
        return s == null ? limit : s.nextSpanTransition(i, limit, kind);
    }

    public void setAutoResize(boolean inAutoResize)
    {
        mAutoResize = inAutoResize;
        // Turning auto-resize on fits the height at once. Turning it off keeps the current size.
        if (inAutoResize)
            fitHeight();
    }

    public boolean getAutoResize() { return mAutoResize; }

    /** Whether quoted mail text ("&gt; ") gets the quote span. */
    public boolean getWantQuoteHack() { return mWantQuoteHack; }

    protected int getLeftBorder() { return getHasBorder() ? BORDER : 0; }
    protected int getRightBorder() { return getHasBorder() ? BORDER : 0; }
    protected int getTopBorder() { return getHasBorder() ? BORDER : 0; }
    protected int getBottomBorder() { return getHasBorder() ? BORDER : 0; }

    /** Takes the box out of focus traversal. */
    public void disableFocus()
    {
        setAcceptFocus(false);
    }

    private void fitHeight()
    {
        // Compares the whole box height, borders included, with the current height.
        int h = getTextHeight() + getTopBorder() + getBottomBorder();
        if (h != getHeight()) {
            // Calls super.setSize and not this class's setSize: the width is unchanged, so the
            // wrap width is still valid, and the override would re-enter fitHeight.
            super.setSize(getWidth(), h);
            setTextAreaHeight(Math.max(0, h - getTopBorder() - getBottomBorder()));
        }
    }

    /** The text area follows the box: wrap width and area are the size less the borders. */
    public void setSize(int inWidth, int inHeight)
    {
        super.setSize(inWidth, inHeight);
        // The wrap width is kept at 1 or more, and the area height at 0 or more, so tiny boxes
        // never get a zero or negative width or a negative height. Example: width 3 with 2-pixel
        // borders gives 1, not -1.
        int w = Math.max(1, inWidth - getLeftBorder() - getRightBorder());
        setTextAreaWidth(w);
        setWrapWidth(w);
        setTextAreaHeight(Math.max(0, inHeight - getTopBorder() - getBottomBorder()));
        // With auto-resize on, the height asked for is replaced by the text height whenever the
        // two differ.
        if (mAutoResize && getTextHeight() + getTopBorder() + getBottomBorder() != inHeight)
            fitHeight();
    }

    public void setWidth(int inWidth)
    {
        setSize(inWidth, getHeight());
    }

    protected void textHeightChanged(int before, int after)
    {
        super.textHeightChanged(before, after);
        // after is the new text height without borders, so the borders are added before comparing
        // with the box height.
        if (mAutoResize && getTopBorder() + after + getBottomBorder() != getHeight())
            fitHeight();
    }

    /** Spans of kind on the lines visible between view rows top and bottom, or null if none. */
    public Object[] getVisibleSpans(Class kind, int top, int bottom)
    {
        CharSequence text = getContents();
        if (!(text instanceof Spanned))
            return null;
        // View rows become text positions by adding the scroll and removing the top border.
        // Example: scroll 30 and border 2 give a shift of 28, so view row 0 is text row 28.
        int shift = getVerticalScroll() - getTopBorder();
        int first = getLineForVertical(Math.max(0, top + shift));
        // bottom is exclusive, so the last visible row is bottom - 1.
        int last = getLineForVertical(Math.max(0, bottom - 1 + shift));
        Object[] spans = ((Spanned) text).getSpansOverlapping(getLineStart(first), getLineEnd(last), kind);
        // An empty result is reported as null, the same as when there are no spans.
        return spans == null || spans.length == 0 ? null : spans;
    }

    public Object[] getVisibleSpans(Class kind)
    {
        return getVisibleSpans(kind, 0, getHeight());
    }

    public void paint(Pen p)
    {
        boolean enabled = isEnabled();
        boolean focused = isFocused();
        int w = getWidth();
        int h = getHeight();
        if (!isTransparent()) {
            p.setColor(mStyle.getBackgroundColor(enabled, focused));
            p.fillRect(0, 0, w, h);
        }
        if (getHasBorder()) {
            p.setColor(mStyle.getFrameColor(enabled, focused));
            p.drawRect(0, 0, w, h);
        }
        p.setColor(mStyle.getTextColor(enabled, focused));
        // push and pop wrap the border offset so it applies only to the text drawing and leaves
        // the caller's pen as it was.
        p.push();
        p.offset(getLeftBorder(), getTopBorder());
        super.paint(p);
        p.pop();
    }
}
