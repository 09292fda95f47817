/*
 * Draws the notifier's current alert on one line, shifted left by mScrollPosition, while idle is
 * polled to advance that scroll. It reads the alert list and current index from the shared
 * TitleBarNotifier. initialize must run once the view has its height, since it fixes the vertical
 * text position.
 */
package danger.ui;

import danger.system.Hardware;
import danger.text.span.CharacterSpan;

import java.util.Vector;

class
MarqueeView
extends View
{
	/**
	 * Negative, so each step moves the text 3 pixels left.
	 */
	static final int SCROLL_AMOUNT = -3;
	static final int SCROLL_DELAY = 2;
	int mDelay;
	int mScrollPosition;
	int mTextYOffset;
	TitleBarNotifier mNotifier;

	void
	initialize()
    {
		int fontAscent = TitleBarNotifier.sFont.getAscent();
		int fontHeight = fontAscent + TitleBarNotifier.sFont.getDescent();
		// Centres the font's box vertically; height 20, ascent 10 and descent 2 give 10 - 6 + 10 =
		// 14 as the baseline.
		mTextYOffset = getHeight()/2 - fontHeight/2 + fontAscent;
	}

	public
	void paint(Pen pen)
	{
		Rect r = getBounds();
		drawMessage(pen, mScrollPosition, mTextYOffset, r);
		RectCache.release(r);
	}

	void
	drawMessage(Pen pen, int x, int y, Rect bounds)
	{
		Vector list = mNotifier.mList;
		int index = mNotifier.mCurrentIndex;
		pen.setColor(mStyle.getLabelColor(false));
		pen.setFont(TitleBarNotifier.sFont);
		MarqueeAlert alert = (MarqueeAlert)list.elementAt(index);
		CharSequence s;
		if (alert != null && (s = alert.getTextSequence()) != null) {
			// Given the row's top, baseline and bottom, and the whole character range.
			CharacterSpan.Series.drawText(
			  pen,
			  x,
			  y-TitleBarNotifier.sFont.getAscent(),
			  y,
			  y+TitleBarNotifier.sFont.getDescent(),
			  s,
			  0,
			  s.length());
		}
	}

	/**
	 * Returns 0 while waiting for mDelay, with no alert, when the text fits, or once its end plus
	 * 11 pixels is visible; otherwise it scrolls and returns 200. With width 100 and text 150,
	 * scrolling stops when the position reaches -61.
	 */
	int idle()
	{
		int now = Hardware.getAbsoluteTime();
		if(now < mDelay) return 0;
		Vector list = mNotifier.mList;
		MarqueeAlert alert = (MarqueeAlert)(list.elementAt(mNotifier.mCurrentIndex));
		if(alert == null) return 0;
		int result = 200;
		Rect r = getBounds();
		if(alert.mTextWidth <= (r.right - r.left) || // too small to scroll
		  (alert.mTextWidth + mScrollPosition + 6 + 5) <= (r.right - r.left)) { // reached end
			result = 0;
		} else { // scroll
			mScrollPosition += SCROLL_AMOUNT;
		}
		RectCache.release(r);
		return result;
	}

	public
	MarqueeView(TitleBarNotifier notifier)
	{
		mNotifier = notifier;
	}
}
