/*
 * Adds a scrolling viewport on top of the wrapped text layout. It keeps a vertical and a
 * horizontal pixel offset into the laid-out text and the size of the visible area, and it can pin
 * text shorter than the area to the area's bottom. The paging, line-scrolling and
 * bringPointIntoView methods turn the superclass's layout queries (line tops, bottoms, starts and
 * advances) into scroll positions. paint draws only the lines that meet the clip, shifted by those
 * offsets and the bottom padding. Every vertical change goes through setVerticalScroll, which
 * repaints and refreshes any attached scrollbars, and all of this runs under the lock on
 * getContents().
 */
package danger.ui;

import danger.text.span.ParagraphSpan;
import danger.text.span.SpanUtils;
import danger.text.span.Spanned;

import java.util.Vector;

public abstract class DisplayText extends WrappedText {

	/**
	 * Margin in pixels kept between a point brought into view and the area's left and right edges;
	 * bringPointIntoView shrinks it to a third of the width when the area is narrower than three
	 * margins.
	 */
	private static final int SCROLL_CONTEXT = 20;

	private int mFirstPixel;	// first pixel in displayable text

	private int mLeftPixel;		// leftmost pixel displayed

	/**
	 * Size in pixels of the visible text area; the height bounds vertical scrolling and both
	 * values bound painting.
	 */
	private int mTextAreaWidth;
	private int mTextAreaHeight;

	/**
	 * Stays null until the first attachScrollbar; the same bar may be added more than once.
	 */
	private Vector mScrollbars;

	/**
	 * When set, text shorter than the area is drawn against its bottom, and the view follows the
	 * end as the text grows or the area resizes.
	 */
	private boolean mGrowFromBottom;

	protected final void setTextAreaHeight(int height) {
		synchronized (getContents()) {
			// Shifts the offset by the height change so the bottom edge stays put, then clamps to
			// the last valid offset and then to 0, so short text ends at 0. Example: offset 100,
			// height 200 to 150, text 300 gives 150, still showing down to pixel 300.
			if (mGrowFromBottom) {
				int v = mFirstPixel + (mTextAreaHeight - height);

				if (v > getTextHeight() - height)
					v = getTextHeight() - height;
				if (v < 0)
					v = 0;

				setVerticalScroll(v);
			}

			mTextAreaHeight = height;
			updateScrollbars();
		}
	}
	protected final int getTextAreaHeight() { return mTextAreaHeight; }

	protected void setTextAreaWidth(int width) {
		synchronized (getContents()) {
			mTextAreaWidth = width;
		}
	}
	protected final int getTextAreaWidth() { return mTextAreaWidth; }

	public final void setHorizontalScroll(int h) {
		synchronized (getContents()) {
			if (mLeftPixel != h) {
				mLeftPixel = h;
				invalidate();
			}
		}
	}
	public final int getHorizontalScroll() { return mLeftPixel; }

	/**
	 * Offset used for drawing. While focused it is the real offset. Otherwise it is 0 when the
	 * text fits, else it comes from the alignment of the paragraph holding the selection end.
	 * Example: wrap 300, area 200: alignment 0 gives 0, 2 gives 100, any other value gives 50.
	 */
	protected int getDisplayHorizontalScroll() {
		if (isFocused())
			return getHorizontalScroll();

		if (getWrapWidth() <= mTextAreaWidth)
			return 0;

		CharSequence		text = getDisplayText();
		int					align = getAlignment();

		if (text instanceof Spanned) {
			int pt = ((Spanned) text).getSpanStart(SelectTextBox.SELECTION_END);
			if (pt >= 0) {
				int line = getLineForOffset(pt);
				int start = getLineStart(line);
				int end = getLineEnd(line);
				Object[] rulers = ((Spanned) text).getSpansOverlapping(start,
									end,
									ParagraphSpan.PARAGRAPH_SPAN_TYPE);
				align = ParagraphSpan.Set.chooseAlignment(rulers, align);
			}
		}

		if (align == 0)
			return 0;
		if (align == 2)
			return getWrapWidth() - mTextAreaWidth;
		else
			return (getWrapWidth() - mTextAreaWidth) / 2;
	}

	/**
	 * Unchanged values trigger no repaint or scrollbar update.
	 */
	public final void setVerticalScroll(int v) {
		synchronized (getContents()) {
			if (mFirstPixel != v) {
				mFirstPixel = v;
				invalidate();
				updateScrollbars();
			}
		}
	}
	public final int getVerticalScroll() { return mFirstPixel; }

	public int getCursorLine() {
		return getLineForVertical(getVerticalScroll());
	}

    public void setCursorLine(int line) {
    	setVerticalScroll(getLineTop(line));
	}

	/**
	 * Example: text 80 high in a 200 area while growing from bottom gives 120; otherwise 0.
	 */
	protected final int getVerticalPadding() {
		synchronized (getContents()) {
			if (mGrowFromBottom) {
				int th = getTextHeight();
				int ah = getTextAreaHeight();
				if (th < ah)
					return ah - th;
			}

			return 0;
		}
	}

	public final void setGrowFromBottom(boolean whether) {
		synchronized (getContents()) {
			if (mGrowFromBottom != whether) {
				mGrowFromBottom = whether;
				invalidate();
			}
		}
	}
	public final boolean getGrowFromBottom() { return mGrowFromBottom; }

	protected void textHeightChanged(int before, int after) {
		synchronized (getContents()) {
			// Judged with the old height: was the end of the text inside the area before the
			// change.
			boolean bottomVisible = (before - mFirstPixel <= mTextAreaHeight);

			// Short text resets to 0. If the offset would now show past the end, it is pinned to
			// the end. Otherwise it follows the end only when the end was visible and growing from
			// bottom is set. Example: area 100, offset 400, height 500 to 550 gives 450.
			if (after < mTextAreaHeight)
				setVerticalScroll(0);
			else if (after - mFirstPixel < mTextAreaHeight)
				setVerticalScroll(after - mTextAreaHeight);
			else if (bottomVisible && mGrowFromBottom) {
				int v = after - mTextAreaHeight;
				if (v < 0)
					v = 0;

				setVerticalScroll(v);
			}

			updateScrollbars();

			// The padding depends on the text being shorter than the area, so a repaint is needed
			// if it was or now is.
			if (mGrowFromBottom && (before < mTextAreaHeight ||
						after < mTextAreaHeight))
				invalidate();
		}
	}

    /**
     * Turns the layout rectangle into view coordinates by removing both offsets and adding the
     * bottom padding.
     */
    public void getPointRect(Rect r, int point) {
    	synchronized (getContents()) {
			super.getPointRect(r, point);
			r.translate(-getDisplayHorizontalScroll(),
						-getVerticalScroll()+getVerticalPadding());
	    }	
    }

    protected void bringPointIntoView(int point) {

    	synchronized (getContents()) {

			CharSequence text = getDisplayText();

			int line = getLineForOffset(point);
			Rect r = RectCache.uninitialized();
			super.getPointRect(r, point);

			int top = r.top;
			int bottom = r.bottom;
			int left = r.left;
			int right = r.right;
			RectCache.release(r);

			// The bottom leaves out the line's trailing spacing, using the final-line value on the
			// last line, so that spacing is not forced into view.
			if (line == getLineCount() - 1)
				bottom = getLineBottom(line) - getFinalLineSpacing();
			else
				bottom = getLineBottom(line) - getLineSpacing();

			// A line taller than the area cannot fit. The view shows the line's top when it starts
			// below the offset, or aligns its bottom with the area's bottom when it starts above.
			// Otherwise the view scrolls the least amount that shows the whole line.
			if (bottom - top > mTextAreaHeight) {
				if (top >= mFirstPixel) {
					if (top > mFirstPixel)
						setVerticalScroll(top);
				}
				else {						
					if (bottom <= mFirstPixel + mTextAreaHeight &&
						bottom < mFirstPixel + mTextAreaHeight)
					{
						setVerticalScroll(bottom - mTextAreaHeight);
					}
				}
			}
			else {
				if (top < mFirstPixel)
					setVerticalScroll(top);
				else if (bottom > mFirstPixel + mTextAreaHeight)
					setVerticalScroll(bottom - mTextAreaHeight);
			}

			Object[] rulers = null;

			int start = getLineStart(line);
			int vis = getLineVisibleLength(line);
			int end = getLineEnd(line);
			int lastend = (line == 0) ? 0 :
					(getLineStart(line - 1) + getLineVisibleLength(line - 1));

			int wrapwid = getWrapWidth();

			if (text instanceof Spanned) {
				rulers = ((Spanned) text).getSpansOverlapping(start, end,
							ParagraphSpan.PARAGRAPH_SPAN_TYPE);
				if (rulers != null && rulers.length > 1)
					SpanUtils.sortRulers(((Spanned)text), rulers);
			}

			// Measure to the visible end when the text fits the area, else to the full line end.
			int relevantend;
			if (wrapwid <= mTextAreaWidth)
				relevantend = start + vis;
			else
				relevantend = getLineEnd(line);
			int align = ParagraphSpan.Set.chooseAlignment(rulers, getAlignment());

			int scroll = mLeftPixel;

			// Example: width 45 is under 60, so the margin becomes 15.
			int margin = SCROLL_CONTEXT;
			if (mTextAreaWidth < margin * 3)
				margin = mTextAreaWidth / 3;

			if (align == 1)
				scroll = (getWrapWidth() - mTextAreaWidth) / 2;

			// Keep the point margin pixels inside both edges. Example: left 250, margin 20, width
			// 200, offset 0: 270 exceeds 199, so the offset becomes 71.
			if (left - margin < scroll)
				scroll = left - margin;
			if (left + margin > scroll + mTextAreaWidth - 1)
				scroll = left + margin - (mTextAreaWidth - 1);

			// Alignment 0 never scrolls past the line's measured end, nor below 0.
			if (align == 0) {
				int linewid = getAdvance(getFont(), wrapwid, text,
							 getLineParagraphStart(line),
						 	 lastend,
						 	 start, relevantend, start + vis, end,
						 	 rulers, getAlignment(),
						 	 getTabIncrement(), getLineFlags(line),
							 getLineTop(line) - getLineTop(
							      getLineForOffset(
							      getLineParagraphStart(line))));

				if (scroll + mTextAreaWidth > linewid)
					scroll = linewid - mTextAreaWidth;
				if (scroll < 0)
					scroll = 0;
			}
			else if (align == 2) {
				// Alignment 2 never scrolls left of where the line begins, nor past the wrap
				// width's right end.
				int lineleft = getAdvance(getFont(), wrapwid, text,
							 getLineParagraphStart(line),
						 	 lastend,
						 	 start, start, start + vis, end,
						 	 rulers, getAlignment(),
						 	 getTabIncrement(), getLineFlags(line),
							 getLineTop(line) - getLineTop(
							      getLineForOffset(
							      getLineParagraphStart(line))));

				if (scroll < lineleft)
					scroll = lineleft;
				if (scroll + mTextAreaWidth > wrapwid)
					scroll = wrapwid - mTextAreaWidth;
			}

			setHorizontalScroll(scroll);
		}
    }

    public void paint(Pen pen) {
    	paint(pen, true);
    }

    final protected void paint(Pen pen, boolean clip) {
    	synchronized (getContents())
    	{

	   		final CharSequence text = getDisplayText();
	    	final int len = text.length();
	    	pen.push();

	    	// pixel coordinates of visible region of View's pixel array

	    	if (clip)
	    		pen.setClip(-1, 0, mTextAreaWidth, mTextAreaHeight);

	    	pen.setFont(getFont());

	    	// Visible rows narrowed to the clip, in view coordinates; line lookups add the offset
	    	// and subtract the padding.
	    	int top_pixel = pen.getVisibleTop();
	    	int bottom_pixel = pen.getVisibleBottom();

    		Rect clipRect = pen.getClip();

			// Read before the rectangle goes back to RectCache, because it is used after the
			// release.
			final int clipbot = clipRect.bottom;

    		if (top_pixel < clipRect.top)
    			top_pixel = clipRect.top;

    		if (bottom_pixel > clipRect.bottom)
    			bottom_pixel = clipRect.bottom;

			// Nothing is drawn when the clip is horizontally empty or misses the area; the pushed
			// pen state is still popped.
			if (clipRect.left >= clipRect.right ||
					clipRect.right <= -1 ||
					clipRect.left >= mTextAreaWidth) {
	    		RectCache.release(clipRect);
				pen.pop();
				return;
			}

    		RectCache.release(clipRect);
    		int pad = getVerticalPadding();

			final int wrapwidth = getWrapWidth();
			final int alignment = getAlignment();
			final int tabincrement = getTabIncrement();

			int top_line = getLineForVertical(top_pixel + mFirstPixel - pad);
			int numLines = getLineCount();

	  		Object[] rulers = null;
			int ruler_end = -1;

			int last = top_line == 0 ? 0 :
						(getLineStart(top_line - 1) + getLineVisibleLength(top_line - 1));
	  		int top =  getLineTop(top_line);
			final int hscroll = getDisplayHorizontalScroll();

			// Stops at the first line whose top lies below the visible bottom, in content
			// coordinates.
			for (int i = top_line; i < numLines && top < bottom_pixel + mFirstPixel - pad; i++) {

				int first =  getLineStart(i);	// character position
				int bottom =  getLineBottom(i);
				int baseline =  getLineBaseline(i);
				int visible =  getLineVisibleLength(i);
				int end =  getLineEnd(i);
				int par = getLineParagraphStart(i);
				int pd = top - getLineTop(getLineForOffset(par));
				int flags = getLineFlags(i);

				// Paragraph spans are fetched once per run up to the next span transition and
				// reused for the lines inside it; plain text uses none up to its end.
				if (first >= ruler_end) {
					if (text instanceof Spanned) {
						ruler_end = ((Spanned) text).nextSpanTransition(
				      					first, len, ParagraphSpan.PARAGRAPH_SPAN_TYPE);
						rulers = ((Spanned) text).getSpansOverlapping(
		      									first, ruler_end,
				      							ParagraphSpan.PARAGRAPH_SPAN_TYPE);
						if (rulers != null && rulers.length > 1)
							SpanUtils.sortRulers(((Spanned)text), rulers);
					}
					else {
		  				rulers = null;
						ruler_end = text.length();
					}
				}

				// offset coordinates to suit View's pixel array
				pen.push();
				// Each line is clipped from its own top to the shared clip bottom, undone by the
				// pop below.
				pen.setClip(-hscroll,
							top - mFirstPixel + pad,
							wrapwidth - hscroll, clipbot);
				drawText(pen,
		    			-hscroll,
						wrapwidth,
		    			top - mFirstPixel + pad, baseline - mFirstPixel + pad,
		    			bottom - mFirstPixel + pad,
		    			text, par, last, first, first + visible, end,
		    			rulers, alignment, tabincrement, flags,
		    			pd);
				pen.pop();

				last = first + visible;
				top = bottom;
			}

			pen.pop();
    	}
	}

	/**
	 * Moves one line toward the start: to the top of a partly hidden line, or, when already on a
	 * line top, to the line before. Returns false only at offset 0.
	 */
	public boolean scrollDown() {
		synchronized (getContents()) {

			int v = getVerticalScroll();

			if (v == 0)
				return false;

			int first_visible = getLineForVertical(v);
			if (v == getLineTop(first_visible))
				first_visible = getLineForVertical(v - 1);

			setVerticalScroll(getLineTop(first_visible));
			return true;
		}
	}

	public boolean scrollUp() {
		synchronized (getContents()) {

			int v = getVerticalScroll();		// pixels above top line
			// Line at the area's bottom edge; the new offset shows it fully at the bottom, clamped
			// at 0. Returns false when the line index is not below getLineCount() or when nothing
			// moves.
			int last_visible = getLineForVertical(v + getTextAreaHeight());
			if (last_visible >= getLineCount())
				return false;

			int first_pixel = getLineBottom(last_visible) - getTextAreaHeight();

			if (first_pixel < 0)
				first_pixel = 0;
			if (first_pixel != v) {
				setVerticalScroll(first_pixel);
				return true;
			}
			return false;
		}
	}
	
	public boolean canScrollUp() {
		if (getTextAreaHeight() + getVerticalScroll() < getTextHeight())
			return true;
		else
			return false;
	
	}
	public boolean canScrollDown() {
		if(getVerticalScroll() > 0)
			return true;
		else
			return false;
	}

	public boolean pageUp() {
		synchronized (getContents()) {
			// The step is the area height, capped by the window height.
			int winht = getWindow().getHeight();
			int ht = getTextAreaHeight();
			if (ht > winht)
				ht = winht;

			int v = getVerticalScroll();
			int vv = v - ht;

			if (vv < 0)
				vv = 0;
			if (vv != v) {
				setVerticalScroll(vv);
				return true;
			}
			return false;
		}
	}

	public boolean pageDown() {
		synchronized (getContents()) {
			int winht = getWindow().getHeight();
			int ht = getTextAreaHeight();
			if (ht > winht)
				ht = winht;

			int v = getVerticalScroll();
			int vv = v + ht;

			// Clamp to the last offset that fills the area, then to 0 for text shorter than the
			// area.
			if (vv > getTextHeight() - getTextAreaHeight())
				vv = getTextHeight() - getTextAreaHeight();
			if (vv < 0)
				vv = 0;
			if (vv != v) {
				setVerticalScroll(vv);
				return true;
			}
			return false;
		}
	}

	public boolean pageToHome() {
		synchronized (getContents()) {
			if (getVerticalScroll() != 0) {
				setVerticalScroll(0);
				return true;
			}
			return false;
		}
	}

	public boolean pageToEnd() {
		synchronized (getContents()) {
			int v = getTextHeight() - getTextAreaHeight();

			if (v < 0)
				v = 0;

			if (getVerticalScroll() != v) {
				setVerticalScroll(v);
				return true;
			}
			return false;
		}
	}

	public final void attachScrollbar(Scrollbar bar) {
		synchronized (getContents()) {
			// A new bar starts with the current values before joining the list that
			// updateScrollbars refreshes.
			bar.setData(getVerticalScroll(), getTextAreaHeight(), getTextHeight());
			bar.invalidate();

			if (mScrollbars == null)
				mScrollbars = new Vector();

			mScrollbars.addElement(bar);
		}
	}

	public final void detachScrollbar(Scrollbar bar) {
		synchronized (getContents()) {
			// Vector.removeElement drops only the first entry of a bar attached twice.
			if (mScrollbars != null)
				mScrollbars.removeElement(bar);
		}
	}

	private final void updateScrollbars() {
		synchronized (getContents()) {
			if (mScrollbars != null) {
				int n = mScrollbars.size();
				int v = getVerticalScroll();
				int ah = getTextAreaHeight();
				int th = getTextHeight();

				for (int i = 0; i < n; i++) {
					Scrollbar sb = (Scrollbar) mScrollbars.elementAt(i);
					sb.setData(v, ah, th);
					sb.invalidate();
				}
			}
		}
	}

    /**
     * Subclass hook for drawing one line; the default passes every argument on to
     * ParagraphSpan.Set.drawText.
     */
    protected int drawText(Pen c, final int x, final int wid,
    			 final int top, final int baseline, final int bottom,
		 		 CharSequence buffer, final int parStart,
		 		 final int lastLineEnd,
		 		 int start, int end, int nextLineStart, Object[] spans,
		 		 final int pgalign, int pgtab, int flags, int pgdist)
    {
		// allow subclasses to "do the right thing"
    	return ParagraphSpan.Set.drawText(c, x, wid, top, baseline, bottom,
						buffer, parStart, lastLineEnd, start, end, nextLineStart,
						spans, pgalign, pgtab, flags, pgdist);
    }

	private final void initScrollbars() {
		mScrollbars = null;
	}

    public DisplayText(String title, CharSequence text, Font font, int width, int tab) {
		super(title, text, font, width, tab);

		initScrollbars();
	}

}
