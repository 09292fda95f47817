/*
 * Shows a scrolling log of input and output text inside a rounded frame with an optional title.
 * Added text is wrapped by a per-type LineBreaker into ChatLine rows, which addLine links into a
 * doubly linked list from mHead to mTail. trimForLength drops rows from the head once the total
 * character count passes the size limit. mBottomDisplayLine and mCurrentSelection together hold
 * the scroll position, and paint draws upward from that bottom row. setSize must run before any
 * text is added because it builds the line breakers, so the constructor calls it.
 */
package danger.ui;

import danger.system.Bitmaps;
import danger.text.span.CharacterSpan;
import danger.util.LineBreaker;
import danger.util.StringUtils;

public
class LogView extends View
{
	static final int BORDER = 2;
	static final int LEADING = 2;

	public
	void paint(Pen inPen)
	{
		Rect r = getBounds();
		ChatLine index = mBottomDisplayLine;
		inPen.push();
		// border
		inPen.setColor(mStyle.getBackgroundColor(false));
		inPen.fillRect(r);
		inPen.setColor(mStyle.getFrameColor(isEnabled(), isFocused()));
		inPen.setSize(BORDER, BORDER);
		// Pull the right and bottom edges in by one so the rounded frame is drawn inside the
		// bounds, then put them back for the arrow and text layout below.
		r.right--;
		r.bottom--;
		inPen.drawRoundRect(r, 3, 3);
		r.right++;
		r.bottom++;
		// title
		if (mTitle != null) {
			inPen.setColor(mStyle.getBackgroundColor(false));
			// Blanks a strip of the top border behind the title so the title seems to break the
			// frame; the strip is the title width plus 3 pixels of padding.
			inPen.fillRect(
			  6,
			  0,
			  6 + CharacterSpan.Series.getWidth(mTitleFont, mTitle) + 3,
			  (BORDER*2) + 1);
			inPen.setFont(mTitleFont);
			inPen.setColor(mStyle.getLabelColor(false));
			CharacterSpan.Series.drawText(inPen, 8, (BORDER*2) + 1, mTitle);
		 }
		inPen.pop();
		// arrows
		if(canScrollUp()) {
			Style.drawArrow(inPen, mStyle, (r.left + r.right) / 2 - 1, 0,
				5, 3, false, 0);
		}
		if(canScrollDown()) {
			Style.drawArrow(inPen, mStyle, (r.left + r.right) / 2 - 1,
				r.bottom - 3, 5, 3, false, 1);
		}
		// text
		r.inset(BORDER);
		int x = r.left;
		// Start at the baseline of the lowest visible row; e.g. 3 display rows, line height 12 and
		// mAscent 10 give 24 + 10 + top, and each pass moves up one line height.
		int y = mLineHeight * (mNumDisplayLines-1);
		y += mAscent;
		y += r.top;
		if (mTitle != null) y += BORDER;
		inPen.setColor(mStyle.getTextColor(isEnabled(), false));
		while (y > r.top && index != null) {
			Bitmap arrow;
			// type 1 is output, 2 is pending output, anything else is input
			switch (index.mType) {
			case 1:
				inPen.setFont(mPlainFont);
				arrow = Bitmaps.get(-7540);
				break;
			case 2:
				inPen.setFont(mItalicFont);
				arrow = Bitmaps.get(-7540);
				break;
			default:
				inPen.setFont(mBoldFont);
				arrow = Bitmaps.get(-7530);
				break;
			}
			// Only the first wrapped row of an entry gets a marker, and a row added while the user
			// was scrolled back gets the alternate bitmap.
			if (index.mFirstLine) {
				if (index.mFirstMissed) {
					inPen.drawBitmap(x-BORDER, y-Bitmaps.get(-7520).getHeight(), Bitmaps.get(-7520));
				} else {
					inPen.drawBitmap(x+1, y-arrow.getHeight(), arrow);
				}
			}
			CharacterSpan.Series.drawText(inPen,
						   x+6,
						   y,
						   index.mText);
			y -= mLineHeight;
			index = index.mPrev;
		}
		RectCache.release(r);
	}

	public void setSize(int inWidth, int inHeight)
	{
		super.setSize(inWidth, inHeight);
		// create line breakers
		mPlainLineBreaker = new LineBreaker("", mPlainFont, inWidth - 8, 0);
		mBoldLineBreaker = new LineBreaker("", mBoldFont, inWidth - 8, 0);
		mItalicLineBreaker = new LineBreaker("", mItalicFont, inWidth - 8, 0);
		Rect r = getBounds();
		r.inset(BORDER);
		// Integer division, so a partial row is dropped; e.g. height 100 inset by 2 on each side
		// gives 96 / 12 = 8 rows.
		mNumDisplayLines = r.getHeight() / mLineHeight;
	}

	/**
	 * Type codes: 0 is input in bold, 1 is output in plain, 2 is pending output in italic.
	 */
	public void addInput(String inText) { addLines(inText, 0); }
	public void addInput(CharSequence inText) { addLines(inText, 0); }
	public void addOutput(String inText) { addLines(inText, 1); }
	public void addOutput(CharSequence inText) { addLines(inText, 1); }
	public void addOutputPending(String inText) { addLines(inText, 2); }
	public void addOutputPending(CharSequence inText) { addLines(inText, 2); }

	private final
	void addLines(CharSequence inText, int inType)
	{
		int firstChar = 0;
		int lastChar = 0;
		boolean firstLine = true;
		inText = StringUtils.stringOrSpannedString(inText);
		// At the bottom nothing was missed, so new rows get the normal marker.
		if (mCurrentSelection == 0) mFirstMissed = false;
		LineBreaker lineBreaker;
		switch (inType) {
		case 1: lineBreaker = mPlainLineBreaker; break;
		case 2: lineBreaker = mItalicLineBreaker; break;
		default: lineBreaker = mBoldLineBreaker; break;
		}
		lineBreaker.setText(inText);
		// Each pass cuts the row that ends at the next break, and only the first row carries
		// firstLine and mFirstMissed; empty text adds no rows, and trimming waits until every row
		// is in.
		while (lastChar < inText.length())
		{
			lastChar = lineBreaker.nextLineBreak(firstChar);
			CharSequence s = inText.subSequence(firstChar, lastChar);
			ChatLine line = new ChatLine(s, inType, firstLine, mFirstMissed);
			addLine(line, inType);
			firstLine = false;
			mFirstMissed = false;
			firstChar = lastChar;
		}
		trimForLength();
	}

	public
	void addLine(ChatLine inLine, int inType)
	{
		Rect r = getBounds();
		boolean atBottom = false;
		// Tested before the append, since mTail is about to change.
		if (mBottomDisplayLine == mTail)
			atBottom = true;
		mNumLines++;
		mTextSize += inLine.mText.length();
		r.inset(BORDER);
		int numLines = r.getHeight() / mLineHeight;
		if (mHead == null) {
			mHead = inLine;
			mBottomDisplayLine = inLine;
			mTail = inLine;
			return;
		} else {
			mTail.mNext = inLine;
			inLine.mPrev = mTail;
			mTail = inLine;
			// Input that arrives while scrolled back leaves the view in place and grows the count
			// of rows below it; anything else snaps the view to the new tail.
			if (!atBottom && inType == 0) {
				mCurrentSelection++;
			} else {
				mCurrentSelection = 0;
				mBottomDisplayLine = mTail;
			}
		}
	}

	private final
	void trimForLength()
	{
		// When the row count from the head through the bottom row fits on screen, the head is
		// visible, so the bottom row moves down one as the head is dropped.
		while(mTextSize > mLimit) {
			if (mNumDisplayLines >= mNumLines - mCurrentSelection) {
				mCurrentSelection--;
				mBottomDisplayLine = mBottomDisplayLine.mNext;
			}
			mTextSize -= mHead.mText.length();
			mHead.mNext.mPrev = null;
			mHead = mHead.mNext;
			mNumLines--;
		}
	}

	public boolean canScrollUp()
	{
		// mNumLines - mCurrentSelection counts rows from the head through the bottom shown row;
		// e.g. 20 rows, 5 below and 8 visible give 15 > 8, so scrolling up is allowed.
		if (mNumLines - mCurrentSelection <= mNumDisplayLines) {
			return false;
		} else {
			return true;
		}
	}
	public boolean canScrollDown()
	{
		if (mCurrentSelection == 0) {
			return false;
		} else {
			return true;
		}
	}
	public void scrollUp() 
	{
		if(!canScrollUp()) return;
		mCurrentSelection++;
		mBottomDisplayLine = mBottomDisplayLine.mPrev;
		// Marks that the user has moved off the bottom so the next added entry shows the missed
		// marker.
		mFirstMissed = true;
	}
	public void scrollDown() 
	{
		if(!canScrollDown()) return;
		mCurrentSelection--;
		mBottomDisplayLine = mBottomDisplayLine.mNext;
		if (mCurrentSelection == 0) mFirstMissed = false; // back at the bottom
	}
	public
	void pageUp()
	{
		int count = mNumDisplayLines;
		// The pre-decrement moves at most one screen less one row, keeping a row of overlap; 8
		// visible rows allow 7 steps.
		while (--count > 0 && canScrollUp()) {
			mCurrentSelection++;
			mBottomDisplayLine = mBottomDisplayLine.mPrev;
		}
		mFirstMissed = true;
	}
	public
	void pageDown()
	{
		int count = mNumDisplayLines;
		while (--count > 0 && canScrollDown()) {
			mCurrentSelection--;
			mBottomDisplayLine = mBottomDisplayLine.mNext;
		}
		if (mCurrentSelection == 0) mFirstMissed = false; // back at the bottom
	}

	public
	void setTitle(String inText)
	{
		setTitle((CharSequence)inText);
	}

	public
	void setTitle(CharSequence inText)
	{
		inText = StringUtils.stringOrSpannedString(inText);
		// Only a changed title repaints, and the title font is looked up the first time a title is
		// set.
		if (mTitle == null || !mTitle.equals(inText)) {
			mTitle = inText;
			if (mTitleFont == null) {
				mTitleFont = Font.findFont("Twig8");
			}
			invalidate();
		}
	}

	public
	String getStringValue()
	{
		StringBuffer s = new StringBuffer();
		ChatLine index = mHead;
		while (index != null) {
			// Output and pending rows get '<', input rows '>', and each wrapped row becomes its
			// own text line.
			if (index.mType != 0) s.append('<');
			else s.append('>');
			s.append(index.mText.toString());
			if (index.mText.charAt(index.mText.length()-1) != '\n')
				s.append('\n');
			index = index.mNext;
		}
		return s.toString();
	}

	public
	void outputNoLongerPending()
	{
		ChatLine index = mHead;
		while (index != null) {
			// Pending rows become plain output, which paint then draws in the plain font.
			if (index.mType == 2)
				index.mType = 1;
			index = index.mNext;
		}
	}

	public
	LogView(int inSizeLimit)
	{
		// mAscent holds the full bold height, ascent plus descent, and all row types share the
		// line height built from it.
		mAscent = mBoldFont.getAscent() + mBoldFont.getDescent();
		mLineHeight = mAscent + LEADING;
		mLimit = inSizeLimit;
		setSize(20, 10);
	}

	private Font mPlainFont = Font.findSystemFont();
	private Font mBoldFont = Font.findBoldSystemFont();
	private Font mItalicFont = Font.findItalicSystemFont();
	private int mLineHeight;
	private int mAscent;
	private ChatLine mHead;
	private ChatLine mTail;
	/**
	 * Lowest row on screen; paint walks mPrev from here.
	 */
	private ChatLine mBottomDisplayLine;
	private int mNumDisplayLines;
	/**
	 * Number of rows between the bottom shown row and the tail; 0 means the view is at the bottom.
	 */
	private int mCurrentSelection;
	private int mLimit;
	/**
	 * Characters in all stored rows, compared against mLimit.
	 */
	private int mTextSize;
	private int mNumLines;
	private LineBreaker mPlainLineBreaker;
	private LineBreaker mBoldLineBreaker;
	private LineBreaker mItalicLineBreaker;
	private boolean mFirstMissed;
	private CharSequence mTitle;
	private Font mTitleFont;
}
