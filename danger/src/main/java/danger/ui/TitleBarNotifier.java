/*
 * Runs a title-bar control that cycles through a list of marquee alerts, showing one at a time
 * with its icon and a scrolling text child. The list edits (add, the two remove overloads,
 * removeAll and clearAll) run under NotificationManager.mNotifyLock, and mCurrentIndex points at
 * the alert on show, or -1 when none is. Each idle call first lets the marquee child scroll; once
 * the child reports no more work and the tick count passes mDelay, advance ages the current alert,
 * drops it if expired, and steps to the next, whose layout sizes and shows the control. Stepping
 * past the list end hides the control until a later advance starts over at index 0.
 */
package danger.ui;

import danger.system.Bitmaps;
import danger.system.Hardware;
import danger.text.span.CharacterSpan;

import java.util.Vector;

public class TitleBarNotifier extends Control
{
	Vector mList;
	MarqueeView mMarqueeView;
	/**
	 * Stays on the same alert when an earlier entry is removed, because remove(int) shifts it
	 * down.
	 */
	int mCurrentIndex;
	/**
	 * resetTimer zeroes this, so the first idle after the list fills advances without waiting.
	 */
	int mDelay;
	
	
	static Font sFont;
	static final int			BORDER_ROUND_RECT_CORNER	= 9;
	static final int			MARQUEE_MAX_WIDTH		= 217;
	static final int			PADDING				= 6;
	static final int			LEFT_MARGIN			= 12;
	static final int			RIGHT_MARGIN			= PADDING;
	static final int			DISPLAY_INTERVAL		= 4;
	static final int			MARQUEE_TIMER			= 200;

	void initialize()
	{
		mList = new Vector();
		mMarqueeView = new MarqueeView(this);
		mMarqueeView.setHeight(getHeight()-2);
		mMarqueeView.initialize();
		addChild(mMarqueeView);
		// -1 means nothing is shown; the first advance steps it to 0.
		mCurrentIndex = -1;
	}

	public boolean showingMarqueeAlert()
	{
		boolean result = false;
		// Reports only that alerts are queued, not that the control is visible.
		if (mList.size()>0)
			result = true;
		return result;
	}

	/**
	 *Called by MarqueeAlert when its text changes.  Updates the UI if <code>alert</code> is the currently
	 *displayed alert.
	 *
	 *@param alert The marquee alert whose text has changed.
	 *	 	
	 */
	void textChanged(MarqueeAlert alert)
	{
		if (alert == null)
			return;

		synchronized (NotificationManager.mNotifyLock) {
			if (mCurrentIndex < 0 || mCurrentIndex >= mList.size())
				return;
			
			MarqueeAlert currAlert = (MarqueeAlert) mList.elementAt(mCurrentIndex);
			// Identity comparison: a text change on any other queued alert needs no relayout.
			if (alert == currAlert) {
				layout();					
			}
		}
		
	}
	
	/**
	 *Adds an alert to our list.  If the list was previously empty, we reset the timer.
	 *	 	
	 */
	void add(MarqueeAlert alert)
	{
		if (alert == null)
			return;
		synchronized (NotificationManager.mNotifyLock) {
			// The reset happens only on the empty-to-non-empty transition, so later adds do not
			// cut short the alert on show.
			if (mList.size() == 0)
				resetTimer();
			mList.addElement(alert);
		}
	}

	MarqueeAlert remove(MarqueeAlert inAlert)
	{
		synchronized (NotificationManager.mNotifyLock) {
			int sz = mList.size();
			for (int i=0;i<sz;i++)
			{
				MarqueeAlert alert = (MarqueeAlert) mList.elementAt(i);
				if (inAlert == alert)
				{
					remove(i);
					return alert;
				}
			}
		}
		return null;
	}
	MarqueeAlert remove(int i)
	{
		MarqueeAlert alert;
		synchronized (NotificationManager.mNotifyLock) {
			alert = (MarqueeAlert) mList.elementAt(i);
			mList.removeElementAt(i);
			// Example: showing index 3 and removing index 1 gives 2, the same alert; removing
			// index 3 itself leaves 3, now the following alert.
			if (mCurrentIndex > i)
				mCurrentIndex --;
			if (mList.size() == 0) {
				mCurrentIndex = -1;
				hide();
			}
		}
		return alert;
	}

	MarqueeAlert[] removeAll()
	{
		synchronized (NotificationManager.mNotifyLock) {
			synchronized (mList) {
				int sz = mList.size();
				// Callers get null, not an empty array, when nothing is queued.
				if (sz == 0)
					return null;
				MarqueeAlert[] alerts = new MarqueeAlert[sz];
				for (int i=0;i<sz;i++)
					alerts[i] = (MarqueeAlert) mList.elementAt(i);
				mList.removeAllElements();
				mCurrentIndex = -1;
				hide();
				return alerts;
			}
		}
	}

	void clearAll()
	{
		synchronized (NotificationManager.mNotifyLock) {
			if (mList.size() > 0)
			{
				mList.removeAllElements();
				mCurrentIndex = -1;
				hide();
			}
		}
	}

	void layout()
	{
		if (mCurrentIndex < 0 || mCurrentIndex >= mList.size())
			return;

		int width = MARQUEE_MAX_WIDTH;
		MarqueeAlert alert = (MarqueeAlert)mList.elementAt(mCurrentIndex);
		Bitmap icon = alert.getIcon();
		CharSequence text = alert.getTextSequence();
		if (text != null)
		{
			int x = LEFT_MARGIN;
			if (icon != null)
				x += (icon.getWidth()+PADDING);
			alert.mTextWidth = CharacterSpan.Series.getWidth(sFont,text,0,text.length());
			// Example: icon 16 wide gives x = 12+16+6 = 34; text 100 wide gives rw 140, under the
			// 217 cap, so the marquee is 100 wide; text 300 wide caps the width at 217 and the
			// marquee at 177, narrower than its text.
			int rw = x+alert.mTextWidth+RIGHT_MARGIN;
			width = rw < width ? rw : width;
			mMarqueeView.setLeft(x);
			mMarqueeView.setWidth(width-x-RIGHT_MARGIN);
			// Each newly shown alert scrolls from its start.
			mMarqueeView.mScrollPosition = 0;
			mMarqueeView.mDelay = Hardware.getAbsoluteTime()+2; // nominal delay
			mMarqueeView.show();
		}
		else
		{
			mMarqueeView.setWidth(0);
			mMarqueeView.hide();
		}
		
		setWidth(width);
		// Keeps the control pinned to the parent's right edge as its width changes.
		setRight(getParentContainer().getWidth());
		show();
	}

	void drawFrame(Pen pen)
	{
		// this should be a nice round rect...  draw it in style!
		Bitmap tail = Bitmaps.get( -7240 );
		Rect r = getBounds();
		pen.setColor(mStyle.getBackgroundColor(false));
		r.top--;
		// The fill spills RIGHT_MARGIN past the bounds; the stroked frame is then inset back
		// inside it.
		r.right += RIGHT_MARGIN;
		r.bottom--;
		pen.fillRoundRect(r,BORDER_ROUND_RECT_CORNER,BORDER_ROUND_RECT_CORNER);
		r.top++;
		r.left+=2;
		r.right -= (RIGHT_MARGIN+1);
		r.bottom -= 2;
		pen.setColor(mStyle.getFrameColor(false));
		pen.setSize(2,2);
		pen.drawRoundRect(r,BORDER_ROUND_RECT_CORNER,BORDER_ROUND_RECT_CORNER);
		pen.setSize(1,1);
		r.bottom+=3;
		pen.drawBitmap(r.right-tail.getWidth(),r.bottom-tail.getHeight(),tail);
		RectCache.release(r);
	}
	
	public void paint(Pen pen)
	{
		try {
			if (mCurrentIndex < 0 || mCurrentIndex >= mList.size())
				return;
			
			drawFrame(pen);
			MarqueeAlert alert = (MarqueeAlert) mList.elementAt(mCurrentIndex);
			
			Bitmap icon = alert.getIcon();
			if (icon != null)
				pen.drawBitmap(LEFT_MARGIN,(getHeight()-icon.getHeight())/2-1,icon);
			
			paintChildren(pen);
		} catch (Exception e) {}
	}

	int idle()
	{
		int retval = 0;
		if (mList.size() == 0)
		{
			return retval;
		}
		boolean advance = true;
		if ( isVisible() && mMarqueeView.isVisible() ) {
			// A positive result means the text is still scrolling, which holds the current alert
			// in place.
			retval = mMarqueeView.idle();
			if ( retval > 0 )
				advance = false;				
		}
		int ticks = Hardware.getAbsoluteTime();
		// Example: ticks 100 against mDelay 96 advances, sets mDelay to 104 and returns
		// MARQUEE_TIMER.
		if (advance && ticks > mDelay)
		{
			advance();
			mDelay = ticks+DISPLAY_INTERVAL;
			retval = MARQUEE_TIMER;
		}
		if (retval > 0)
			invalidate();
		return retval;
	}

	void advance()
	{
		if (mList.size() == 0)
			mCurrentIndex = -1;
		else
		{
			if (mCurrentIndex >= 0 && mCurrentIndex < mList.size())
			{
				MarqueeAlert alert = (MarqueeAlert) mList.elementAt(mCurrentIndex);
				if (alert != null) {
					alert.advanceLoopIndex(1);
					if (alert.hasExpired()) {
						remove(mCurrentIndex);
						// Undoes the increment below so the index lands on the alert that slid
						// into the removed slot.
						mCurrentIndex --;
					}
				}
			}
			mCurrentIndex++;
			// After the last alert the index resets and the control hides, giving a gap between
			// rounds.
			if (mCurrentIndex >= mList.size())
			{
				debugLoop("looped...");
				// re-set current alert
				mCurrentIndex = -1;
				hide();
			}
			else
			{
				debugLoop("mCurrentIndex == "+mCurrentIndex);
				layout();
			}
		}
	}

	void resetTimer()
	{
		mDelay = 0;
	}

	public TitleBarNotifier()
	{
		super();
		setSize(MARQUEE_MAX_WIDTH,24);

		setAcceptFocus(false);
		// One bold system font is shared by every instance and loaded once.
		if (sFont == null)
			sFont = Font.findBoldSystemFont();
		initialize();
	}

    static final boolean _DEBUGLOOP = false;
    static void debugLoop(String msg){
    }
}
