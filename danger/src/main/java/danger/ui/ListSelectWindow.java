/*
 * The popup list for a ListSelectMenu, opened below that menu's TypeAheadTextField. Most keys,
 * shortcuts and pulses, and many widget events, are passed to that field, so text entry goes on
 * while the list is open. Plain arrow up and down, and widgets not handled here, go to
 * BaseMenuWindow to move the highlight. Return key-up and wheel-button-up commit the highlighted
 * item through select(). calcMenuSize works out the size from item titles, icons and the screen
 * space below the field, and recalcMetrics applies it.
 */
package danger.ui;

import danger.app.Event;
import danger.text.span.CharacterSpan;

//WARNING - WARNING - WARNING - WARNING - WARNING
// be certain that any keystroke eventually tunnels to mParentView's domain!
class ListSelectWindow extends BaseMenuWindow
{
	boolean				mStyleTypeAhead;
	boolean				mAcceptKeyRepeats;
	boolean				mAutoFill;
	public void
setAcceptKeyRepeats(boolean inAccept)
{ mAcceptKeyRepeats = inAccept; }
public boolean
getAcceptKeyRepeats()
{ return mAcceptKeyRepeats; }
	public void
setWrap(boolean inWrap)
{
	super.setWrap(inWrap);
	recalcMetrics();
}

	/**
	 * Run after the items or the wrap setting change: it measures with calcMenuSize, resizes, then
	 * refreshes the short height and the first visible entry.
	 */
	public void
recalcMetrics()
{
	Rect r = RectCache.uninitialized();
	calcMenuSize(r);
	setSize(r.getWidth(), r.getHeight());
	RectCache.release(r);
	calcShortMenuHeight();
	updateFirstVisibleEntry();
}
static private final int MENU_EDGE_CORNER_SIZE = 5;

	public void
drawOpenMenuFrame(Pen inPen,int inWidth, int inHeight)
{
	// Draws a 2-pixel frame one pixel down and right, then fills and frames again 2 pixels smaller
	// at the origin.
	inPen.setColor(mStyle.getColor(47));
	inPen.setSize(2, 2);
	inPen.drawRoundRect(1, 1, inWidth-1, inHeight-1, MENU_EDGE_CORNER_SIZE, MENU_EDGE_CORNER_SIZE);
	inPen.setSize(1, 1);
	inWidth-=2;
	inHeight-=2;
	inPen.setColor(mStyle.getBackgroundColor(false));
	inPen.fillRoundRect(0, 0, inWidth, inHeight, MENU_EDGE_CORNER_SIZE, MENU_EDGE_CORNER_SIZE);
	inPen.setColor(mStyle.getColor(48));
	inPen.setSize(2, 2);
	inPen.drawRoundRect(0, 0, inWidth, inHeight, MENU_EDGE_CORNER_SIZE, MENU_EDGE_CORNER_SIZE);
	inPen.setSize(1, 1);
}

   protected void
drawMenuItem(Pen						inPen,
             int						inLeft,
             int						inTop,
             int						inRight,
             int						inBottom,
             MenuItem					inItem,
             int						inItemNumberFromOne,
             boolean					inEnabled,
             boolean					inHilighted)
{
    Font mf = inItem.getFont();
	int textOffset = mTextOffset;   

    // The icon is centred in the row at inLeft+5. For example, a row from 20 to 40 with a 12-high
    // icon draws it at y = 30-6 = 24. Text starts at mTextOffset, set in calcMenuSize, so every
    // row's text lines up.
    Bitmap currentIcon = inItem.getIcon();
    if (currentIcon != null)
        inPen.drawBitmap(
        		inLeft + 5,
        		(inTop + inBottom) / 2 - currentIcon.getHeight() / 2,
        		currentIcon
        	);
    int menuWidth = mWidth - textOffset - 5;
    drawMenuText(inItem, inPen, inLeft+textOffset, inTop+mf.getAscent(), menuWidth, inHilighted);
}

public boolean
willPassEventToWindow(Event inEvent, Window inWindow)
{
	// Returns true only for the parent field's window and the listed input and pulse types.
	View parent = ((ListSelectMenu)mBaseMenu).mParentView;
	if (inWindow != parent.getWindow())
		return false;
	switch(inEvent.type)
	{
	case Event.EVENT_KEY_REPEAT:
	case Event.EVENT_PERIODIC_PULSE:
	case Event.EVENT_KEY_HELD:
	case Event.EVENT_SHORTCUT:
	case Event.EVENT_WIDGET_DOWN:
	case Event.EVENT_WIDGET_UP:
	case Event.EVENT_KEY_DOWN:
	case Event.EVENT_KEY_UP:
		return true;
	default:
		return false;
	}
}	

	public boolean
eventShortcut(char inKey, Event inEvent)
{
		return ((ListSelectMenu)mBaseMenu).mParentView.eventShortcut(inKey, inEvent);
}
	public boolean
eventKeyRepeat(char inKey, Event inEvent)
{
	// With key repeats turned off, repeats are swallowed here by returning true, not passed on.
	if (mAcceptKeyRepeats)
		return ((ListSelectMenu)mBaseMenu).mParentView.eventKeyRepeat(inKey, inEvent);
	else
		//NOTHING
		return true;
}

	public boolean
eventKeyHeld(char inKey, Event inEvent)
{
	if (mAcceptKeyRepeats)
		return ((ListSelectMenu)mBaseMenu).mParentView.eventKeyHeld(inKey, inEvent);
	else
		//NOTHING
		return true;
}

	public boolean
eventKeyDown(char inKey, Event inEvent)
{
	// A key value below 1 is left unhandled.
	if (inKey < 1)
		return false;
	return ((ListSelectMenu)mBaseMenu).mParentView.eventKeyDown(inKey, inEvent);
}
public boolean
eventKeyUp(char inKey, Event inEvent)
{
	if (inKey < 1)
		return false;
	switch(inKey)
	{
		// Return commits the highlighted item before the field sees the key-up.
		case '\r':
			select();
			break;
	}
	return ((ListSelectMenu)mBaseMenu).mParentView.eventKeyUp(inKey, inEvent);
}

public boolean
eventPeriodicPulse(int inTimeStamp)
{
	return ((ListSelectMenu)mBaseMenu).mParentView.eventPeriodicPulse(inTimeStamp);
}
public boolean
eventWidgetDown(int inWhichWidget, Event inEvent)
{
	switch(inWhichWidget)
	{
	// Jump closes the list, passes the press to the field, and returns false.
	case Event.DEVICE_BUTTON_JUMP:
		((ListSelectMenu)mBaseMenu).exitMenu();
		((ListSelectMenu)mBaseMenu).mParentView.eventWidgetDown(inWhichWidget, inEvent);
		return false;
	case Event.DEVICE_ARROW_DOWN:
	case Event.DEVICE_ARROW_UP:
		// With any modifier, up and down go to the field and the list is repainted. Without a
		// modifier they fall through to super and move the highlight.
		if (inEvent.modifiers != 0)
		{
			((ListSelectMenu)mBaseMenu).mParentView.eventWidgetDown(inWhichWidget, inEvent);
			invalidate();
			return true;
		}
		break;
	case Event.DEVICE_ARROW_RIGHT:
	case Event.DEVICE_ARROW_LEFT:
		((ListSelectMenu)mBaseMenu).mParentView.eventWidgetDown(inWhichWidget, inEvent);
		invalidate();
		return true;

	}
	return super.eventWidgetDown(inWhichWidget, inEvent);
}
public final boolean
eventWidgetUp(int inWhichWidget, Event inEvent)
{
	switch (inWhichWidget)
	{
	// The menu button only closes the list.
	case Event.DEVICE_BUTTON_MENU:
		((ListSelectMenu)mBaseMenu).exitMenu();
		return true;
	case Event.DEVICE_BUTTON_BACK:
		return ((ListSelectMenu)mBaseMenu).mParentView.eventWidgetUp(inWhichWidget, inEvent);
	case Event.DEVICE_ARROW_DOWN:
	case Event.DEVICE_ARROW_UP:
		if (inEvent.modifiers != 0)
		{
			((ListSelectMenu)mBaseMenu).mParentView.eventWidgetUp(inWhichWidget, inEvent);
			return true;
		}
		break;
	case Event.DEVICE_ARROW_RIGHT:
	case Event.DEVICE_ARROW_LEFT:
		((ListSelectMenu)mBaseMenu).mParentView.eventWidgetUp(inWhichWidget, inEvent);
		return true;
	case Event.DEVICE_BUTTON_CANCEL:
		return ((ListSelectMenu)mBaseMenu).mParentView.eventWidgetUp(inWhichWidget, inEvent);
	// The wheel button commits the item first, then the field also gets the event.
	case Event.DEVICE_WHEEL_BUTTON:
		select();
		return ((ListSelectMenu)mBaseMenu).mParentView.eventWidgetUp(inWhichWidget, inEvent);
	default:
		break;
   }
   return super.eventWidgetUp(inWhichWidget, inEvent);
}
   protected void
reverseHilite(int inLast)
{
	// at the top of the list, step back no further than the default selection
	int currentSel = mBaseMenu.mCurrentSelection;
	// Runs only when the selection is at 0 or below and not above the first visible entry. It
	// steps back one, but never below mDefaultSelection. So an inclusive menu (default 0) stays on
	// the first item, while one with default -1 can move to having no selection.
	if (currentSel <= 0 && currentSel >= mFirstVisibleEntry)
	{
		if (currentSel > ((ListSelectMenu)mBaseMenu).mDefaultSelection)
			mBaseMenu.mCurrentSelection--;
		invalidate();
	}
	super.reverseHilite(inLast);
}

   void
select()
{
	ListSelectMenu parentList = (ListSelectMenu)mBaseMenu;
	// A selection below 0 means nothing is highlighted, so nothing happens.
	if (parentList.mCurrentSelection >= 0)
	{
		MenuItem m = mBaseMenu.getItem(mBaseMenu.mCurrentSelection);
		TypeAheadTextField parent = parentList.mParentView;
		// With autofill on, the title and user data are copied into the field before the item's
		// event is sent.
		if (mAutoFill)
		{
			parent.setText(m.getTitle());
			parent.setUserData(m.getUserData());
		}
		m.sendEvent();
	}
}

	void
calcMenuSize(Rect outDim)
{
	Font font = mStyle.getMenuFont(true);
    boolean tooHigh = false;
    
	ListSelectMenu parentList = (ListSelectMenu)mBaseMenu;
	EditText parentView = parentList.mParentView;
   	Rect r = parentView.getBounds();
	r = parentView.localToGlobal(r);
   		
	// Space runs from the field's left edge plus 2 to the right side of the screen, and from the
	// field's bottom minus 2 to the bottom of the screen. The +1 and -1 cancel out. Example: a
	// screen 240 wide with the field at left 10 gives maxWidth 228.
	int maxWidth = Screen.getWidth() - (r.left + 2);
	int	maxHeight = Screen.getHeight() - (r.bottom - 2) + 1;
    maxHeight -= 1;
	outDim.left = 0;
    outDim.top = 0;
	outDim.right = 0;
	outDim.bottom = 10;	//some extra border junk
	int initialBottom = outDim.bottom;
	int iconWidth = 0;
	int sz = parentList.itemCount();
	for (int i = 0; i < sz; i++)
	{
		MenuItem m = parentList.getItem(i);
		if (m.isDivider())
			continue;
		// Finds the widest non-divider title, counting icon width + 2 for items that have an icon.
		// iconWidth tracks the widest icon alone.
		int w = CharacterSpan.Series.getWidth(font, m.getTitleSequence());
		if (m.getIcon() != null)
			w += m.getIcon().getWidth() + 2;
		if (w > outDim.right)
			outDim.right = w;
	    Bitmap singleIcon = m.getIcon();
	    if (singleIcon != null)
	    {
 	        int iconW = singleIcon.getWidth();
		    if (iconW > iconWidth)
		    	iconWidth = iconW;
	    }
	}
/*
 * Add the border to the widest title, then widen for icons. Menus that are
 * not type-ahead are at least as wide as the parent field.
 */
	outDim.right += 12;
	if (!mStyleTypeAhead)
		outDim.right = Math.max(outDim.right,  r.getWidth());
	// If any item has an icon, text starts at 6 plus the widest icon + 2. Example: a 60 title with
	// a 16 icon gives 78, then 90 after the border, then 108, with textOffset 24.
	int textOffset = 6;
	if (iconWidth != 0)
	{
		int offset = iconWidth + 2;
		outDim.right += offset;
		textOffset += offset;
	}
	mTextOffset = textOffset;
	if (outDim.right > maxWidth)
		outDim.right = maxWidth;
	// Row heights add up until one goes past maxHeight. That row is taken back off, tooHigh is
	// set, and no later rows are counted. If even the first row does not fit (the bottom would be
	// back to its starting 10), it is kept, so at least one row shows.
	for (int i = 0; i < sz; i++)
	{
		MenuItem m = parentList.getItem(i);
		m.setWrap(mWrap, maxWidth - mTextOffset);
		if (m.isDivider())
		{
			if (!tooHigh)
				outDim.bottom += parentList.mDividerHeight;
		}
		else
		{
			if (!tooHigh)
				outDim.bottom += m.getLineHeight();
		}
		if (!tooHigh)
		{
			int oldHeight = outDim.bottom;
			if (outDim.bottom > maxHeight)
			{
				if (m.isDivider())
					outDim.bottom -= parentList.mDividerHeight;
				else
					outDim.bottom -= m.getLineHeight();	
				if (outDim.bottom == initialBottom)
					outDim.bottom = oldHeight;
				else
					tooHigh = true;
			}
		}
	}
	// One extra pixel is added when the list overflows, and mMenuTooHigh records the overflow.
	if (tooHigh)		//need to add MENU_OVERFLOWER
		outDim.bottom++;
	mMenuTooHigh = tooHigh;
	RectCache.release(r);
	updateFirstVisibleEntry();
}

protected int
getMaxHeight()
{
	ListSelectMenu parentList = (ListSelectMenu)mBaseMenu;
	EditText parentView = parentList.mParentView;
   	Rect r = parentView.getBounds();
	r = parentView.localToGlobal(r);
	// The same room below the field as calcMenuSize uses before its -1.
	return Screen.getHeight() - (r.bottom - 2) + 1;
}

   ListSelectWindow(ListSelectMenu inParentMenu, boolean inStyleTypeAhead, boolean inAutoFill)
{
	super(inParentMenu);
	mStyleTypeAhead = inStyleTypeAhead;
	// Sizing runs in the constructor, so the menu's items must already be in place. Prefix
	// highlighting is on only when the list is not type-ahead.
	recalcMetrics();
	setEnablePrefixHilite(!mStyleTypeAhead);
    mAutoFill = inAutoFill;
}

}
