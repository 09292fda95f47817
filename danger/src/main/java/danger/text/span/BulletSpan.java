/*
 * Draws a tag, a bullet by default, in the left margin of a list paragraph and widens the margin
 * and line height to fit it. modifyLeftMargin and drawLeftMargin both add the tag's width plus one
 * space width, so the measured margin matches the drawn one. Only the line where the span starts
 * gets the tag's glyphs and font height. Other lines get a blank of the same width, which keeps
 * wrapped text indented under the first line.
 */
package danger.text.span;

import danger.ui.Font;
import danger.ui.Pen;

/**
 * Leading margin span for rendering bullet and block points.
 */
public class BulletSpan implements LeftMarginSpan, LineHeightSpan
{
    public int modifyLeftMargin(int margin,
                                Object[] leadingMarginSpans,
                                Font f,
                                CharSequence text,
                                int paragraphStart, int lineStart,
                                int paragraphDistance) {
        // This must equal the width drawLeftMargin returns: the tag's width plus one space.
        return margin + f.getWidth(mTag) + f.charWidth(' ');
    }
    public int drawLeftMargin(Pen p, int leftMargin, int top, int baseline,
                              int bottom,
                              Object[] leadingMarginSpans,
                              CharSequence text,
                              int paragraphStart, int lineStart, int paragraphDistance,
                              Object[] characterSpans)
    {
        int margin = 0;
        // The tag is drawn only on the line where this span begins, and never for text that is not
        // Spanned.
        if ((text instanceof Spanned) &&
            ((Spanned) text).getSpanStart(this) == lineStart) {
            margin += CharacterSpan.Series.drawText(p, leftMargin,
                                                    top, baseline, bottom,
                                                    mTag, 0, mTag.length(),
                                                    characterSpans,
                                                    SelectionSpan.SELECTION_SPAN_TYPE);
        } else {
            // Later lines fill the tag's width with a blank so their text lines up under the first
            // line's text.
            int width = p.getFont().getWidth(mTag);
            CharacterSpan.Set.drawBlank(p, leftMargin + margin, width,
                                        top, baseline, bottom, characterSpans);
            margin += width;
        }
        int space = p.getFont().charWidth(' ');
        CharacterSpan.Set.drawBlank(p, leftMargin + margin, space,
                                    top, baseline, bottom, characterSpans);
        margin += space;
        return margin;
    }
    public int getVerticalDimensions(Font f, CharSequence text,
                                      int paragraphStart, int lineStart,
                                      int lineEnd,
                                      Object[] rulerSpans,
                                      int oldAscent, int oldDescent,
                                      int paragraphDistance)
    {
        int ascent = oldAscent;
        int descent = oldDescent;
        if ((text instanceof Spanned) &&
            ((Spanned) text).getSpanStart(this) == lineStart) {
            // This can raise the line's metrics but never lowers them, and it does so only on the
            // span's first line.
            if (f.getAscent() > ascent)
                ascent = f.getAscent();
            if (f.getDescent() > descent)
                descent = f.getDescent();
        }
        // The total height goes in the high 16 bits and the descent in the low bits. For example,
        // ascent 10 and descent 3 give (13 << 16) | 3.
        return ((ascent + descent) << 16) | descent;
    }
    /**
     * Returns the tag displayed before the text in each list item.
     */
    public CharSequence getTag() {
        return mTag;
    }
    /**
     * Create a bullet span using a Unicode bullet character
     * as the tag.
     */
    public BulletSpan()
    {
        this("\u2022");
    }
    /**
     * Create a list span for the specified tag.
     *
     * @param tag the tag to display before the list item text
     */
    public BulletSpan(String tag)
    {
        mTag = tag;
    }
    private String mTag;
}
