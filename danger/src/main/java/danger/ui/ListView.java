package danger.ui;

import danger.app.Event;
import danger.app.Listener;
import danger.system.Hardware;
import danger.text.CollationKey;
import danger.text.CollationKeyUtils;
import danger.text.Collator;
import danger.text.DangerCollator;
import danger.text.span.CharacterSpan;
import danger.util.Collections;
import danger.util.LineBreaker;
import danger.util.StringUtils;
import danger.util.VectorUtils;

import java.util.Comparator;
import java.util.Vector;

public class ListView extends Control implements ToolTipOwner
{
	
	public static final Comparator CASE_INSENSITIVE_COMPARATOR= new
		caseInsensitiveComparator();
	public static final Comparator LOCALE_SENSITIVE_COMPARATOR= new
		localeSensitiveComparator();
		
static final int	BORDER_SIDE_MARGIN	= 2;
static final int	BORDER_TOP_MARGIN	= 2;
static final int	TEXT_OFFSET			= 3;
static final int	SCROLLBAR_GAP		= 2;
static final int	SELECTION_ARC_SIZE	= 3;

protected	Font		mFont;			// font used for drawing items.
protected	Vector		mListItems;		// list items.
protected	Comparator	mComparator;	// The comparator to use during insert sort.

protected	int			mTextLeftOffset;// Offset from the left margin of the text.
protected	int			mNumDisplayLines; /* number of lines that will be drawn 
								with the current height. */
protected	int			mLeftMargin,mTopMargin,mRightMargin,mBottomMargin; 	// boundry in between widget extremes and drawing area.
protected	int			mLineHeight;	// the height of each row.
private		boolean		mHasScrollbar;
protected	Scrollbar	mScrollbar;
private		int			mFirstVisibleEntry; // store the index of the top line from start.
private		boolean		mWrap;	
protected	boolean		mAutoResize;	// if true, then ListBox will snap to current number of items.
protected	boolean		mInsertSorted;	// If true, then it will use insertion sorting when adding
										// a new element to the list.
protected	boolean		mCanFocusWhenEmpty;		// can we get focus when we have no items?
private		boolean		mNeedsToolTip;	// If set, then when the tip timer is fired, do ToolTipWindow.showToolTip().
private		int			mToolTipY;		// The local Y position to draw the tip under.
private ToolTipHandler	mToolTipHandler;// Toolip handler.
private	int			mMaxToolTipLines;		// Max number of lines for tool tip.

private String		mKeyString;
private int			mLastKeyTime;

/*
 *	Function: setWrap
 *		Set whether or not the menu item labels should wrap when too
 *		long to fit on a single line.
 */
public void
setWrap(boolean inWrap)
{	
	mWrap = inWrap;

	// now tell the items what their wrapping should be.
	int	numItems = mListItems.size();
	for (int i=0; i < numItems; i++)
	{
		MenuItem item = (MenuItem)mListItems.elementAt(i);
		// Items wrap to the widget width less the icon offset.
		item.setWrap(inWrap, getWidth() - mTextLeftOffset);
	}
}

/* 
*	Function: getWrap
*		Returns true if the items of the list are set to be wrapped.
*/
public boolean
getWrap()
{
	return mWrap;
}				

/* Function: addItem (String)
	Add a new menu item to the list given only the text to display.*/
public final MenuItem
addItem(String inTitle)
{
	return addItem(inTitle, null, 0, 0, null);
}

public final MenuItem
addItem(CharSequence inTitle)
{
	return addItem(inTitle, null, 0, 0, null);
}

/* Function: addItem (String, int)
	Add a new menu item to the list given the text and an event to
	generate for this item.*/
public final MenuItem
addItem(String inTitle, int inEventType)
{
	return addItem(inTitle, null, inEventType, 0, null);
}

public final MenuItem
addItem(CharSequence inTitle, int inEventType)
{
	return addItem(inTitle, null, inEventType, 0, null);
}

/* Function: addItem (String, int, int, Object)
	Add a new menu item to the list given the text, an event to
	generate for this item, and detailed information that will be
	supplied with the event.*/
public final MenuItem
addItem(String inTitle, int inEventType, int inData, Object inArgument)
{
	return addItem(inTitle, null, inEventType, inData, inArgument);
}

public final MenuItem
addItem(CharSequence inTitle, int inEventType, int inData, Object inArgument)
{
	return addItem(inTitle, null, inEventType, inData, inArgument);
}

/* Function: addItem (String, Listener, int, int, Object)
	Add a new menu item to the list given the text, the listener that
	receives the item's event, and the event details.*/
public final MenuItem
addItem(String inTitle, Listener listener, int inEventType, int inData, Object inArgument)
{
	return addItem(inTitle, listener, inEventType, 0, inData, inArgument);
}

public final MenuItem
addItem(CharSequence inTitle, Listener listener, int inEventType, int inData, Object inArgument)
{
	return addItem(inTitle, listener, inEventType, 0, inData, inArgument);
}

public final MenuItem
addItem(String inTitle, Listener listener, int inEventType, int eventWhat, int inData, Object inArgument)
{
	return addItem((CharSequence)inTitle, listener, inEventType, eventWhat, inData, inArgument);
}

public final MenuItem
addItem(CharSequence inTitle, Listener listener, int inEventType, int eventWhat, int inData, Object inArgument)
{
	MenuItem  m = new MenuItem();

	// Now set the font for the item.
	m.setFont(mFont, mFont); 

	// Assign the title.
	m.setTitle(inTitle);

	// Integer.MIN_VALUE means no event for this item.
	if (inEventType != Integer.MIN_VALUE) {
		m.setEvent(listener, inEventType, eventWhat, inData, inArgument);
	}

	if (mInsertSorted) {
		VectorUtils.insertSorted(mListItems, m, mComparator);
	}
	else {
		mListItems.addElement(m);
	}
	
	// The first item added to a list with no selection becomes selected.
	if (-1 == mValue)
		mValue = 0;
		
	// Layout is updated before the scrollbar, because the scrollbar data uses the recounted
	// visible lines.
	if (mAutoResize) {
		doAutoResize();
	} else {
		recalcDisplayArea();
	}
	updateScrollbar();
	
	return m;
}

/* 
*	Function: getSelectedItem
*		Returns the currently hilited item. If mValue is less than zero,
*		then null is returned.
*/
public MenuItem
getSelectedItem()
{
	if (mValue < 0)
		return null;

	return (MenuItem) mListItems.elementAt(mValue);
}

/*
* 	Function: getItem
*		Returns the MenuItem object specified by inIndex.
*/
public MenuItem
getItem(int inIndex)
{
	return (MenuItem) mListItems.elementAt(inIndex);
}

/* 
*	Function: getItemText
*		Returns the String representation of the label of the MenuItem specified by inIndex.
*/
public String
getItemText(int inIndex)
{
	MenuItem	m;

	m = (MenuItem)mListItems.elementAt(inIndex);
	if (m != null) 
		return m.getTitle();
	return null;
}

public void
setItem(int inIndex, String inTitle, int inEventType, int inData, Object inArgument) {
    setItem(inIndex, inTitle, null, inEventType, inData, inArgument);
}

public void
setItem(int inIndex, CharSequence inTitle, int inEventType, int inData, Object inArgument) {
    setItem(inIndex, inTitle, null, inEventType, inData, inArgument);
}

public void
setItem(int inIndex, String inTitle, Listener inListener, int inEventType, int inData, Object inArgument) {
    setItem(inIndex, (CharSequence)inTitle, inListener, inEventType, inData, inArgument);
}

public void
setItem(int inIndex, CharSequence inTitle, Listener inListener, int inEventType, int inData, Object inArgument)
{
	MenuItem m = (MenuItem)mListItems.elementAt(inIndex);
	if (m != null) {
		m.setTitle(inTitle);
		m.setEvent( inListener, inEventType, inData, inArgument);
	}
}  	

/*
*   Function: removeItem(int)
*     Removes the specifed item from the list. 
*	  0 is the first element.
*/
public void
removeItem(int inIndex)
{
	int itemCount = mListItems.size();
	mListItems.removeElementAt(inIndex);	// remove the element from the menu structure.

	// fix the value.
	if (mValue > inIndex) 
	  mValue--;
	else if (mValue == inIndex) {
	  if (itemCount == 1) {
		mValue = -1;
	  } else if (inIndex == itemCount - 1) {
	    mValue--;
	  }
	}
	
	if (mAutoResize) {
		doAutoResize();
	} else {
		recalcDisplayArea();
	}
	
	updateScrollbar();
}

/*
*   Function: removeAllItems
*		Removes all menu items from this list.
*/
public void
removeAllItems()
{
	mListItems.removeAllElements();			// remove all elements from the menu structure.

	mValue = -1;
	// Scrolling is reset so that the display area is recounted from entry 0.
	mFirstVisibleEntry = 0;
	
	if (mAutoResize) {
		doAutoResize();
	} else {
		recalcDisplayArea();
	}

	updateScrollbar();
}

public int
itemCount() {
	return mListItems.size();
}

/* 
*	Function: onSetHasBorder
*/
public void 
onSetHasBorder(boolean inHasBorder)
{   
	int left, top, right, bottom;

	if (inHasBorder)
	{
		left = BORDER_SIDE_MARGIN;
		top = BORDER_TOP_MARGIN;
		right = BORDER_SIDE_MARGIN;
		bottom = BORDER_TOP_MARGIN;
	}
	else
	{
		left = 0;
		top = 0;
		right = 0;
		bottom = 0;
	}
	
	setMargins(left, top, right, bottom);
	// Without a border, the scrollbar floats.
	mScrollbar.setFloating(!inHasBorder);

	resizeScrollbar();
}

/* 
*	Function: setMargins(int, int, int, int)
*		Set the spacing between the border of the list and the list elements.
*/
public void 
setMargins(int inLeft, int inTop, int inRight, int inBottom)
{
	mLeftMargin 	= inLeft;
	mTopMargin 		= inTop;
	mRightMargin 	= inRight;
	mBottomMargin 	= inBottom;
	
	recalcDisplayArea();
}

/*
*	Function:	scrollToShow
*		Scrolls to reveal the given entry.
*/
private final void
scrollToShow(int toShow)
{
	int zone1 = 0,zone2 = 0, old = -1;
	int itemCount = mListItems.size();
	
	mToolTipHandler.resetTimer();
	recalcDisplayArea();
		
	// Item heights can differ, so the view moves one entry at a time and recounts the visible
	// lines after each step. The zones keep the selection away from the edges. For example, with
	// 10 visible lines, zone1 is 2 and zone2 is 7, so scrolling starts once fewer than two rows
	// are left above or below the selection.
	for (;;)
	{
		// figure out the hilite zones when the number of lines changes.
		if (old != mNumDisplayLines)
		{
			old = mNumDisplayLines;
			
			// if the list is too small to fit even a few items,
			// use smaller zones.
			if (mNumDisplayLines < 3) 
			{
				zone1 = 0;
				zone2 = Math.max(0, mNumDisplayLines - 1);
			}
			else if (mNumDisplayLines < 8)
			{
				zone1 = 1;
				zone2 = mNumDisplayLines - 2;
			}
			else
			{
				zone1 = 2;
				zone2 = mNumDisplayLines - 3;
			}
		}
	
		int value = (toShow - mFirstVisibleEntry) ;

		// test for top of the top zone. 
		if (value < zone1)
		{
			if (mFirstVisibleEntry == 0) return;
			mFirstVisibleEntry--;
		}
		// test for bottom of the bottom zone.
		else if ((value > zone2 && (mFirstVisibleEntry + mNumDisplayLines) < itemCount))
		{
			mFirstVisibleEntry++;
		}
		else break;

		recalcDisplayArea();
	}
}

/*
*	Function: setHasScrollbar
*/
public void
setHasScrollbar(boolean inHasScrollbar)
{
	mHasScrollbar = inHasScrollbar;
	
	if (mHasScrollbar) 
	{
		mScrollbar.show();
	} 
	else 
	{
		mScrollbar.hide();
	}
}

/*
*	Function: getHasScrollbar
*/
public boolean
getHasScrollbar()
{
	return mHasScrollbar;
}

private final void
resizeScrollbar()
{
	// the -1 keeps the scrollbar off the bottom edge of the
	// widget if it has a frame.
	mScrollbar.setSize(0,getHeight()-1);
	// Position on the right side of our viewable area.
	mScrollbar.setPosition(getWidth() - mScrollbar.getWidth(), 0);
	updateScrollbar();
}

private final void
updateScrollbar()
{
	mScrollbar.setData(mFirstVisibleEntry, mNumDisplayLines, mListItems.size());
}
			
private final int
getMaxIconWidth() {
	int width;
	int maxWidth = 0;

	int size = mListItems.size();
	
	for (int i=0; i < size; i++) {
		MenuItem item = (MenuItem)mListItems.elementAt(i);
		Bitmap icon = item.getIcon();
		
		if (icon != null) {
			width = icon.getWidth();
			if (width > maxWidth) {
				maxWidth = width;
			}
		}
	}	
	
	return maxWidth;
}

public int
getContentWidth()
{
	return getWidth() - (mHasScrollbar ? mScrollbar.getWidth() : 0);
}

protected void
drawBackground(Pen p, Rect bound)
{
	//Clear the background (also in style)
	//by drawing a rounded rect.
	
	p.setColor(mStyle.getBackgroundColor(false));
	p.fillRoundRect(bound,5,5);

	drawIdleBox(p, bound, true);	
}

/* 
*	Function: paint
*/
public final void
paint(Pen p)
{
	Rect		r; 
	int			mIndex;
	int			maxIconWidth;
	int			TOP;
	int			BOTTOM;
	
	maxIconWidth = getMaxIconWidth();
	
	MenuItem	mi;

	r = this.getBounds();
	int	itemCount = mListItems.size();
	boolean focused = isFocused();
	
	// set the offset based on the icon widths.
	int oldOffset = mTextLeftOffset;
	
	// Icons push the text right by the widest icon plus TEXT_OFFSET. Because this changes the
	// width left for text, wrapping is redone when the offset changes.
	mTextLeftOffset = (maxIconWidth > 0 ? maxIconWidth + TEXT_OFFSET : 0);

	// if the offset has changed then reset the wrapping.
	if (mTextLeftOffset != oldOffset) {
		setWrap(mWrap);
	}

	drawBackground( p, r );

	// reset to the top
	r.left	 	= mLeftMargin;
	r.top 		+= mTopMargin;
	r.right 	= (mHasScrollbar ? getContentWidth() - SCROLLBAR_GAP : getWidth()) - mRightMargin;
	TOP = p.getVisibleTop();
	BOTTOM = p.getVisibleBottom();

	// Cleared on every paint. drawItem sets it again only if the selected item is drawn truncated,
	// and showToolTip reads it.
	mNeedsToolTip = false;

	for (mIndex = mFirstVisibleEntry; mIndex < itemCount; mIndex++)
	{
		mi = (MenuItem)mListItems.elementAt(mIndex);
		
		r.bottom = r.top + getLineHeight(mi);
		// Rows that end above the visible top are skipped but still advance r, so later rows land
		// in the right place.
		if (r.bottom >= TOP) {
			// Calculate selection inside the loop so we only do list box
			// items.
			boolean isCurrent = false;
			
			if (focused) {
				if (mIndex == mValue) {
					isCurrent = true;
				}
			}
		
			boolean bIsSelected = isCurrent;
				
			if (bIsSelected) {
				drawSelection(p, r);
			}

			// Indent the item a tad.
			r.left += TEXT_OFFSET;
			r.right -= TEXT_OFFSET;
			
			Font font = mi.getFont(true);
			p.setFont(font);
			
			drawListItem(p, mi, r, bIsSelected);

			// Make sure its good to go for next one.
			r.left -= TEXT_OFFSET;
			r.right += TEXT_OFFSET;
		}
		
		r.translate(0, getLineHeight(mi));

		// only draw until the end of the visible area.
		if (r.top > BOTTOM) break;				
	}
	
	if (!autoResize() && mHasScrollbar && mScrollbar != null && mScrollbar.getWillPaint()) {
		paintChildren(p);
	}

	RectCache.release(r);
}

public void
takeFocus(boolean inFromAbove)
{	
	// Focus from above selects the first item; from below, the last. An empty list gets -1 either
	// way. The typed prefix is cleared.
	if (inFromAbove) 
	{
		if (itemCount() == 0)
			mValue = -1;
		else 
			mValue = 0;
	}
	else
	{
		mValue = mListItems.size() - 1;
	}
	
	scrollToShow(mValue);
	updateScrollbar();
	resetKeyInput();
	super.takeFocus(inFromAbove);
}

/*
*	Function: setFocusWhenEmpty
*		- Sets whether we can be focused when we have no items.
*/
public void
setFocusWhenEmpty(boolean inFlag)
{
	mCanFocusWhenEmpty = inFlag;
}

/*
*	Function: canFocusWhenEmpty
*		- Returns whether we can be focused when we have no items.
*/
public boolean
canFocusWhenEmpty()
{
	return mCanFocusWhenEmpty;
}

public boolean
isFocusable()
{
	// An empty list takes focus only when mCanFocusWhenEmpty is set.
	return super.isFocusable() && (mListItems.size() > 0 || mCanFocusWhenEmpty);
}

/* 
*	Function:	getInterestingRect(Rect)
*		Return the interesting rect, which is the rectangle around the
*		current selection.
*/
public Rect
getInterestingRect(Rect r)
{
	int		first;
	
	// calculate the offset from the top.
	r.left = mLeftMargin;
	r.top = mTopMargin;
	r.right = getWidth() - mRightMargin;
	
	// depending on the mode, we need to do start in different places.
	first = 0;
	// In auto-resize mode all items are laid out from the top, so counting starts at entry 0
	// rather than at the scroll position.
	if (!mAutoResize) first = mFirstVisibleEntry;
			
	// align the rect correctly, item heights may differ.
	for (int mIndex = first; mIndex < mValue; mIndex++)
		r.translate(0, getLineHeight((MenuItem)mListItems.elementAt(mIndex)));
		
	// Add the height on.
	if (mValue >= 0 && mValue < mListItems.size()) 
	{
		r.bottom = r.top + getLineHeight((MenuItem)mListItems.elementAt(mValue));
	}
	else 
	{
		// With no valid selection, the rect is one default line tall.
		r.bottom = r.top + getLineHeight();
	}

    return r;
}


/* 
*	Function: drawListItem
*		Support method of paint(Pen).
*/
protected void
drawListItem(Pen p, MenuItem inItem, Rect inRect, boolean isSelected)
{
	p.setColor(mStyle.getLabelColor(isEnabled(), isSelected));
	drawItem(p, inRect, inItem, isSelected);
}

/*
*	Function: drawSelection
*		Support function called by paint.
*/
protected void
drawSelection(Pen p, Rect r)
{
	p.setColor(mStyle.getColor(30));
	p.fillRoundRect(r, SELECTION_ARC_SIZE, SELECTION_ARC_SIZE);
}

protected void
drawItem(Pen p, Rect r, MenuItem inItem, boolean isSelected)
{
	Font current = inItem.getFont(true);
	CharSequence s = inItem.getTitleSequence();
	int width = CharacterSpan.Series.getWidth(current, s);
	int rwidth = r.getWidth() - mTextLeftOffset;
	
	Bitmap icon = inItem.getIcon();

	// Draw the icon if there is one.
	if (icon != null) {
		int x = r.left;
		int y = (r.top + r.bottom)/2 - icon.getHeight()/2;
	
		// If the icon is selected and it can be drawn inverted, then do so.
		boolean invertIcon = (isSelected && icon.canDrawInverted() ? true : false);
		
		p.drawBitmap(x, y, icon, invertIcon);
	}
	
	// Baseline.
	int y = r.top + current.getAscent();
	
	// Center the text vertically.
	if (icon != null) {
		y += (r.bottom - r.top - getLineHeight(inItem))/2;
	}
	
	// Draw text, if can fit, or if wrapping.
	if (width > rwidth) {
		if (mWrap) {
			CharSequence[] lines =
				LineBreaker.breakSequence(s, current, rwidth);
			
				int nLines = lines.length;
				for (int i=0; i < nLines; i++) {
					CharacterSpan.Series.drawText(p, r.left + mTextLeftOffset, y, lines[i]);
					y += current.getAscent() + current.getDescent();
				}			
		}
		else {
			// Stick ellipses on the end.
			CharSequence st = StringUtils.truncateSequence(s, rwidth,
				current, 2);
			
			CharacterSpan.Series.drawText(p, r.left + mTextLeftOffset, y, st);
			
			// Enqueue tooltip
			if (isSelected) {
				mNeedsToolTip = true;
				// The tooltip is placed under the truncated row.
				mToolTipY = r.bottom;
			}
		}
	}
	else {
		CharacterSpan.Series.drawText(p, r.left + mTextLeftOffset, y, s);
	}
}
	
/*
*	Function:	recalcDisplayArea
*		Recaluates the number of displayable lines.
*/
protected void
recalcDisplayArea()
{
	int 		height = 0;
	int			index;
	MenuItem 	item;
	int 		elements;

	mNumDisplayLines = 0;
	height = getHeight() - mTopMargin - mBottomMargin;
	
	elements = mListItems.size();
	
	// Only items that fit completely below mFirstVisibleEntry are counted. A partly visible last
	// row does not add to mNumDisplayLines.
	for (index = mFirstVisibleEntry; index < elements; index++) 
	{
		item = (MenuItem)mListItems.elementAt(index);

		height -= getLineHeight(item);
		
		if (height < 0) break;
		mNumDisplayLines++;	
	}

}

/*
 * Function:	getPageLines.
 */
 
private final int
getPageLines(boolean pageUp) {

	/*
	 * Find out how many lines will fit in the visible area.
	 */
	 
	int numLines = 0;
	int height = getPageHeight();
	
	// Page just down or up the same amount all the time.
	if (height == getHeight()) height -= (mTopMargin + mBottomMargin);

	int size = mListItems.size();	
	int index = mValue;

	// Counts how many items, starting at the selection and moving in the paging direction, fit in
	// one page of height.
	while (index >= 0) {
		MenuItem item = (MenuItem)mListItems.elementAt(index);

		height -= getLineHeight(item);
		
		// If there's no room left for this item, bag it.
		if (height < 0) break;
		
		// It'll fit.
		numLines++;
		
		if (pageUp) {
			// Stop if increment goes below index of first line.
			if (--index < 0) break;
		}
		else {
			// Stop if increments go past index of last line.
			if (++index >= size) break;
		}
	}

	return numLines;
}

/*
 * Function:	snapHeight.
 */

public void
snapHeight() {

	if (autoResize())
		return;
	
	int origHeight = getHeight();
	int height = mTopMargin + mBottomMargin;
	int nItems = mListItems.size();

	// Takes as many whole items as fit strictly below the current height, then fills the rest with
	// whole lines of the default height. For example: height 50, margins 4, items and default line
	// 12 each. The items give 40, 10/12 adds no lines, so the new height is 40.
	for (int i=0; i < nItems; i++) {
		MenuItem item = (MenuItem)mListItems.elementAt(i);
		int newHeight = height + getLineHeight(item);
		
		if (newHeight >= origHeight)
			break;

		height = newHeight;
	}
	
	// Fill the remaining space with whole lines of the
	// default line height.
	
	int lineHeight = getLineHeight();
	int partialLines = (origHeight - height) / lineHeight;

	height += partialLines * lineHeight;
	
	setHeight(height);
	resizeScrollbar();
}

public boolean
eventWidgetDown(int inWhichWidget, Event event)	
{
	switch (inWhichWidget) {
	
		case Event.DEVICE_WHEEL_PAGE_DOWN: {

			// With modifier bit 2 set, this jumps to the end instead of moving by the wheel count.
			if ((event.modifiers & 2) != 0) {
				if (pageToEnd()) return true;
				break;
			}

			// Advance by whole pages.
			if (advanceHilite(event.getWheelCount() * getPageLines(false))) return true;

			break;

		}
		case Event.DEVICE_MULTIPLE_WHEEL:
		case Event.DEVICE_WHEEL:
		{ 
			if (advanceHilite(event.getWheelCount())) return true;
			break;
		}
		case Event.DEVICE_ARROW_DOWN: {

			// With modifier bit 2 set, this jumps to the end.
			if ((event.modifiers & 2) != 0) {
				if (pageToEnd()) return true;
				break;
			}

			if (advanceHilite(event.getWheelCount())) return true;
			break;

		}
		case Event.DEVICE_ARROW_UP: {
		
			// With modifier bit 2 set, this jumps to the start.
			if ((event.modifiers & 2) != 0) {
				if (pageToHome()) return true;
				break;
			}
			
			if (reverseHilite(event.getWheelCount())) return true;
			break;

		}
	}
	
	return super.eventWidgetDown(inWhichWidget, event);
}

/* 
*	Function: eventWidgetUp(int, Event)
*/
public final boolean
eventWidgetUp(int inWhichWidget, Event event)
{

	switch (inWhichWidget) {
	
		case Event.DEVICE_WHEEL_PAGE_UP:
		{
			// With modifier bit 2 set, this jumps to the start.
			if ((event.modifiers & 2) != 0) {
				if (pageToHome()) return true;
				break;
			}

			// Back up by whole pages.
			if (reverseHilite(event.getWheelCount() * getPageLines(true))) return true;

			break;
		}
		case Event.DEVICE_MULTIPLE_WHEEL: 
		case Event.DEVICE_WHEEL:
		{
			if (reverseHilite(event.getWheelCount())) return true;
			break;
		}
		case Event.DEVICE_WHEEL_BUTTON:
		{
			select();
			return true;
		}
	}
	
	return super.eventWidgetUp(inWhichWidget, event);
}

private final void
resetKeyInput()
{
	mLastKeyTime = 0;
	mKeyString = "";
}

/* 
*	Function: eventKeyDown
*		Handle all of the key presses, this will allow the user to quickly
*		maneuver through the list.
*/
public boolean
eventKeyDown(char inChar, Event event)
{
	if (inChar == '\b')
	{
		resetKeyInput();
		return true;
	}
	else
	{	
		int when = Hardware.getSystemTime();
		
		// The typed prefix is dropped after more than 1500 time units of idle. It is also dropped
		// when the clock reads earlier than the last key, so a clock that went backwards cannot
		// keep a stale prefix alive.
		if (when - mLastKeyTime > 1500 || when < mLastKeyTime) 
		{
			mKeyString = "";
		}
		
		char key = (char)event.data;
		mLastKeyTime = when;
		
		mKeyString = mKeyString + Character.toLowerCase(key);

		// A prefix that matches nothing is not kept. The search is retried with only the newest
		// key, which looks from the item after the current one.
		if (handlePrefixHilite() == -1 && mKeyString.length() > 1)
		{
			/* The typed key caused a dead-end search.
			   Start again with just that key. */
			mKeyString = Character.toString(Character.toLowerCase(key));
			handlePrefixHilite();
		}
	}
	
	return true;
}
	
public boolean
eventKeyUp(char inChar, Event event)
{
	if (0x0D == inChar)
	{		
		select();
		return true;
	}
	
	return false; 
}

/*
*	Function: eventShortcut
*		
*/
public boolean
eventShortcut(char c, Event e)
{
	switch (c) {
		case 0x13: {
			if (pageToHome()) return true;
			break;
		}
		case 0x14: {
			if (pageToEnd()) return true;
			break;
		}
	}
	return super.eventShortcut(c, e);
}

private final int
handlePrefixHilite()
{
	int sz = mListItems.size();
	
	if (sz == 0)
		return -1;
	
	DangerCollator dc = (DangerCollator)DangerCollator.getInstance();
	CollationKey ck; 
	int flags = Collator.PRIMARY|Collator.TERTIARY|Collator.IDENTICAL;
	
	// When the first typed character is lowercase, Collator.TERTIARY is left out of the comparison
	// flags.
	if (Character.isLowerCase(mKeyString.charAt(0)) == true)
	{
		flags = Collator.PRIMARY|Collator.IDENTICAL;
	}
	
	ck = dc.getCollationKey(mKeyString, flags);
	
	/* See if it's something we can look for. */
	if (CollationKeyUtils.getBase(ck).equals("") && CollationKeyUtils.getAccent(ck).equals("")
		&& CollationKeyUtils.getCase(ck).equals("") && CollationKeyUtils.getPunctuation(ck).equals(""))
		return -1;
	
	/*
	 * If it's a multiple-character string, start from here. Otherwise, start from
	 * the next item.
	 */
	int startValue;
	int endValue;
	
	// A longer prefix starts at the current item so that typing more letters keeps a match already
	// found. A single key starts at the next item so that pressing the same key again cycles
	// through items with that initial.
	if (mKeyString.length() > 1) {
		startValue = mValue;
		endValue = (mValue + sz - 1) % sz;
	}
	else {
		startValue = (mValue + 1) % sz;
		endValue = mValue;
	}
	
	// The search walks the list as a ring and stops after testing endValue, so each item is tested
	// at most once. With 5 items and mValue 3, one typed key tests 4, 0, 1, 2, 3, while a longer
	// prefix tests 3, 4, 0, 1, 2.
	for (int i = startValue; ; i = ((i + 1) % sz))
	{
		MenuItem item = (MenuItem)mListItems.elementAt(i);
		if (item.isDivider() == false &&
			item.isDisabled() == false &&
			item.isHidden() == false &&
			dc.startsWith(item.getTitle(), mKeyString, flags)) {
			
			mValue = i;
			scrollToShow(mValue);
			updateScrollbar();
			invalidate();
			
			return mValue;
		}
				
		if (i == endValue)
			break;
	}
	
	/* It was a dead-end search. */
	return -1;
}

/* 
*	Function: pageToHome()
*/
public boolean
pageToHome()
{
	return reverseHilite(Short.MAX_VALUE);
}

/* 
*	Function: pageToEnd()
*/
public boolean
pageToEnd()
{
	return advanceHilite(Short.MAX_VALUE); 
}

/* 
*	Function: advanceHilite(int)
*		Advance the hilite by delta elements.
*/
protected boolean
advanceHilite(int delta)
{
	// Clamps to the last index. This is why pageToEnd can pass Short.MAX_VALUE. On an empty list
	// the result is -1, which matches an unselected list, so nothing changes.
	int value = (mValue + delta < mListItems.size() - 1 
		? mValue + delta 
		: mListItems.size() - 1);
		
	if (mValue != value)
	{
		mValue = value;
		
		resetKeyInput();
		scrollToShow(mValue);
		updateScrollbar();
		
		/*Note that changing value may make us resize, so this
		  may want to be smarter than it is*/
		  
		try
		{
			// Keeping the new selection in view is best effort, and any exception from the parent
			// is ignored.
			Rect r = RectCache.uninitialized();
			getInterestingRect(r);
			mParent.keepRectInView(this, r);
			invalidate();
		}
		catch (Exception e) { }
		
		return true;
	}
	
	return false;
	
}

/* 
*	Function: reverseHilite
*		Backup the hilite by delta elements.
*/
protected boolean
reverseHilite(int delta)
{
	// Clamps to 0, then to the last index. On an empty list this gives -1.
	int value = (mValue - delta > -1
					? mValue - delta
					: 0);
									
	if (value >= mListItems.size())
		value = mListItems.size() - 1;
						
	if (mValue != value)
	{
		mValue = value;
		
		resetKeyInput();
		scrollToShow(mValue);
		updateScrollbar();
		
		try
		{
			Rect r = RectCache.uninitialized();
			getInterestingRect(r);
			mParent.keepRectInView(this, r);
			invalidate();
			RectCache.release(r);
		}
		catch (Exception e) { }
		
		return true;
	}
	
	return false;
}

/* 
*	Function: willFocusWithin
*		Returns true if the child is willing to handle the focus in the rect.
*/
public boolean
willFocusWithin(Rect r, boolean inFromAbove)
{
	int lineHeight;
		
	if (mFirstVisibleEntry < mListItems.size())
	{
		MenuItem item = (MenuItem)mListItems.elementAt(mFirstVisibleEntry);
		lineHeight = getLineHeight(item);
	}
	else
		lineHeight = getLineHeight();
		
	if (inFromAbove)
	{
		// From above, the incoming rect must reach down to at least the first line. From below, it
		// must reach up to at least the last line.
		if (r.top > mTop) 
			return false;
		
		if (r.bottom < mTop + lineHeight + mTopMargin) 
			return false;
	} 
	else 
	{
		if (r.bottom < mTop + mHeight) 
			return false;
			
		if (r.top > mTop + mHeight - (lineHeight + mBottomMargin)) 
			return false;
	}
		
	return true;
}

/*
*	Function: setSelection(int)
*		Set the hilite row to index.
*/
public void
setSelection(int index)
{
	// An index outside the list is ignored.
	if (index >= 0 && index < mListItems.size())
	{
		mValue = index;
		scrollToShow(mValue);
		updateScrollbar();

		try
		{
			Rect r = RectCache.uninitialized();
			getInterestingRect(r);
			// Redraws directly only when the parent did not scroll to show the selection.
			if (!mParent.keepRectInView(this, r))
				invalidate();
		}
		catch (Exception e) { }
	}
}

/*
*	Function: setSelection(MenuItem)
*		Set the hilite to the MenuItem specified.
*/	
public void
setSelection(MenuItem inItem) {
	setSelection(VectorUtils.eqIndexOf(mListItems, inItem));
}

/* 
*	Function: select()
*		Sends the list's event, then the selected item's event if it
*		isn't disabled or hidden.
*/
void
select()
{
	MenuItem m;
	
	// An empty list sends no events.
	if (mListItems.size() == 0) {
		return;
	}
	else {
		// The list's own event is sent before the selected item's event.
		sendEvent();
	}
	
	m = (MenuItem)mListItems.elementAt(mValue);
	if (m != null && !m.isDisabled() && !m.isHidden())
		m.sendEvent();
}

/*
* Function: setLineHeight.
*	Sets a fixed height for every line. Zero means each item's own
*	line height is used.
*/
public void
setLineHeight(int lineHeight)
{
	mLineHeight = lineHeight;
	if (mAutoResize) {
		doAutoResize();
	} else {
		recalcDisplayArea();
	}
}

/* 
*	Function: getLineHeight()
*		Returns the line height for the current list. (Common.)
*/
private final int
getLineHeight()
{									
	// We have to do this since it can vary for the size of the font.
	return (mLineHeight != 0 ? mLineHeight : mFont.getAscent()+mFont.getDescent()+1);
}

/* 
*	Function: getLineHeight(MenuItem)
*		Support function, determines the necessary height for an individual line.
*/
private final int
getLineHeight(MenuItem item)
{									
	// A fixed line height set by setLineHeight overrides each item's own height.
	return (mLineHeight != 0 ? mLineHeight : item.getLineHeight());
}

/*
*	Function: setFont
*		Set the font of the entire menu object.
*/
public void 
setFont(Font inFont)
{
	mFont = inFont;
	int size = mListItems.size();
	
	for (int i=0; i < size; i++)
	{
		MenuItem m = (MenuItem)mListItems.elementAt(i);
		m.setFont(mFont, mFont); 
	}

	if (mAutoResize) {
		doAutoResize();
	} else {
		recalcDisplayArea();
	}
}

/* 
*	Function: setValue
*		Specify the row to hilite.
*	Arguments:
*		int	: the new row to hilite.
*	Notes:
*		0 is the first entry.
*/
public void
setValue(int inValue)
{
	// Only the upper bound is clamped here. An index past the end becomes the last item, or -1
	// when the list is empty.
	if (inValue >= mListItems.size()) inValue = mListItems.size() - 1;
	super.setValue(inValue);
	updateScrollbar();
}

/*
*	Function: setSize
*/
public void
setSize(int inWidth, int inHeight)
{
	// Items are rewrapped only when the width changes, since wrapping depends only on width.
	boolean reWrap =  (inWidth != getWidth()) ? true : false;
	
	super.setSize(inWidth, inHeight);
	
	if (reWrap) {
		setWrap(mWrap);
	}
	
	recalcDisplayArea();
	resizeScrollbar();
}

/*
*	Function: autoResize
*
*		Set whether the list should autoresize itself when adding or deleting items
*/
public final void
autoResize(boolean inAutoResize)
{
	mAutoResize = inAutoResize;

	if (mAutoResize) {
		doAutoResize();
	}
}

/*
*	Function: autoResize
*
*		Returns true is auto resizing of the is on.
*/
public final boolean
autoResize()
{
	return mAutoResize;
}

/*
*	Function: doAutoResize
*
*		Change the size of the ListView view so all its items fit appropriately.
*/
void
doAutoResize()
{
	// The height is read before resizing so that the parent is told the change in height.
	int oldHeight = getHeight();
	
	Rect bounds = RectCache.uninitialized();
	calcListSize(bounds);
	setHeight(bounds.getHeight());
	RectCache.release(bounds);
	recalcDisplayArea();

	// Reflow our parents.
	if (mParent != null) {
		mParent.reflowChildren(this, getHeight() - oldHeight);
	}
	
	resizeScrollbar();
}

/*
*	Function: calcListSize
*
*		Calculate the bounds of the entire series of items that it will take to view all
*		of the items of the list.
*/
void
calcListSize(Rect outRect)
{
	// This is the top of the list.
	outRect.top = 0;
	outRect.left = 0;
	outRect.right = getWidth();
	
	// Calculate now, the area the list will take.
	// Start with the margins.
	outRect.bottom = mTopMargin + mBottomMargin;
	
	// Now add on space to show the contents of all menu items.
	int size = mListItems.size();
	
	for (int index = 0; index < size; index++) {
		MenuItem item = (MenuItem)mListItems.elementAt(index);
		outRect.bottom += getLineHeight(item);
	}
}


/*
* Function: resizeToFitWidestItem()
*	Sizes the list so it fits the widest item.
*/
public void
resizeToFitWidestItem()
{
	// First get the width of the icon...
	int maxIconWidth = getMaxIconWidth();

	int maxWidth = 0;
	
	int itemCount = mListItems.size();
	int width;
	
	for (int i = 0; i < itemCount; i++) {
		MenuItem d = (MenuItem)mListItems.elementAt(i);
		
		// We need to do the item specific font's so the
		// width can be determined correctly.
		Font sFont = d.getFont(true);
		
		width = CharacterSpan.Series.getWidth(sFont, d.getTitleSequence());
		maxWidth = Math.max(maxWidth, width);
	}
	
	// Update using the icon if there is one.
	if (maxIconWidth > 0) {
		// Worked width: text 80, icon 16, margins 2 and 2 gives 80 + (2 + 16 + 2) + 6 + 2 + 2 =
		// 110.
		maxWidth += mLeftMargin + maxIconWidth + 2;
	}
	
	// Plus a little on the end for the h spacing and plus margins.
	maxWidth += 6 + mLeftMargin + mRightMargin;
	setWidth(maxWidth);

	resizeScrollbar();
}

/* 
*	Function: sort
*		Sort the list, the comparator needs to be set using setComparator()
*		before this call is made.
*/
public void 
sort()
{
	Collections.sort(mListItems, mComparator);
}

/* 
*	Function: setComparator
*		Set the comparator to use when sorting the list.
*/
public void
setComparator(Comparator inComparator)
{
	mComparator = inComparator;
}

/* 
*	Function: setInsertSorted
*		When set, a new item added to the list is inserted sorted using the
* 		comparator.
*/
public void
setInsertSorted(boolean inSorted)
{
	mInsertSorted = inSorted;
}

public boolean
getInsertSorted()
{
	return mInsertSorted;
}

/*	
*	Function: showToolTip
*		Shows the tool tip for the currently selected item, if it was truncated.
*/
public void
showToolTip()
{
	if (!mNeedsToolTip) return;
	
	MenuItem item = (MenuItem)mListItems.elementAt(mValue);
	
	// Uses the row position recorded during the last paint.
	ToolTipWindow.showToolTip(item, localToGlobalH(mLeftMargin), localToGlobalV(mToolTipY), mMaxToolTipLines, getWindow());
}

/*	
*	Function: setMaxToolTipLines
*		Sets the maximum number of lines the tool tip will use.
*/
public void
setMaxToolTipLines(int maxLines)
{
	mMaxToolTipLines = maxLines;
}

private final void
initDefaults() {
	mNumDisplayLines = 0;
	mLeftMargin = BORDER_SIDE_MARGIN;
	mTopMargin = BORDER_TOP_MARGIN;
	mRightMargin = BORDER_SIDE_MARGIN; 
	mBottomMargin = BORDER_TOP_MARGIN;
	mFirstVisibleEntry = 0;
	mWrap = false;				// default to no wrapping of items.
	mCanFocusWhenEmpty = true;
	
	mKeyString = "";
}

/*
*	Function: ListView
*/
public ListView()
{
	super();
	
	// The order matters here. The defaults and the item vector must exist before setFont, which
	// walks the items and recounts the display area. The scrollbar must exist before
	// resizeScrollbar.
	initDefaults();
	
	mToolTipHandler = new ToolTipHandler(this);
	mValue = -1;
	mListItems = new Vector();
	
	mComparator = null;
	
	// The scrollbar is created after setFont, so this setFont call must not reach doAutoResize or
	// resizeScrollbar. mAutoResize is still false at this point.
	setFont(Font.findSystemFont());
	
	mScrollbar = new Scrollbar();
	resizeScrollbar();
	mScrollbar.show();
	
	addChild(mScrollbar);
}

/////////////////////////////////////////////////////////////////////
//	Inner Classes
/////////////////////////////////////////////////////////////////////
static private class caseInsensitiveComparator implements Comparator {

/*
* Function: compare
*/
public int
compare(Object key1, Object key2) {
	// Sort case insensitive. Item arguments, uses item titles as keys.
	MenuItem item1 = (MenuItem)key1;
	MenuItem item2 = (MenuItem)key2;

	// Orders items by title, ignoring case.
	return (item1.getTitle().compareToIgnoreCase(item2.getTitle()));
}

};

static private class localeSensitiveComparator implements Comparator {
	private Collator mCollator;

/*
* Function: compare
*/	
public int
compare(Object key1, Object key2) {
	
	// item arguments, uses item titles as keys.
	MenuItem item1 = (MenuItem)key1;
	MenuItem item2 = (MenuItem)key2;

	// The collator is created on first use and then reused.
	if (mCollator == null)
		mCollator = Collator.getInstance();

	return (mCollator.compare(item1.getTitle(), item2.getTitle()));
}

};

}; /*ListView */
