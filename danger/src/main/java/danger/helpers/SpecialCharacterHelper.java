package danger.helpers;

import danger.app.Event;
import danger.app.EventType;
import danger.app.Listener;
import danger.app.ResourceDatabase;
import danger.app.Timer;
import danger.system.Bitmaps;
import danger.system.KeyboardManager;
import danger.system.RawKeymap;
import danger.system.Settings;
import danger.system.Strings;
import danger.ui.AlertWindow;
import danger.ui.Bitmap;
import danger.ui.EditText;
import danger.ui.Font;
import danger.ui.Pen;
import danger.ui.Rect;
import danger.ui.Screen;
import danger.ui.Window;

import java.util.Hashtable;

/**
 * Pop-up showing one row of characters at a time. Rows 0-28 come from the character table, 29 is
 * favorites and 30 is recents. mColumn runs from 0 to mRow.length, and mRow.length selects the
 * "All" footer.
 */
public class SpecialCharacterHelper extends Window {

/**
 * Newest first, with zero marking unused slots, so sRecent[0] == 0 means there are no recents. A
 * null value means loadFavorites has not run yet.
 */
protected static char[] sRecent;		// list of recently used characters
/**
 * Fixed slots where zero means empty. Holes are allowed, and every change is written to Settings.
 */
protected static char[] sFavorites;		// list of favorite characters
protected static String sRecentTitle;	// title strings
protected static String sFavoriteTitle;
protected static Bitmap sLeftArrow;		// little arrows pointing to motion keys
protected static Bitmap sRightArrow;

private static final char[] sHexChars = { '0', '1', '2', '3',
                                          '4', '5', '6', '7',
                                          '8', '9', 'A', 'B',
                                          'C', 'D', 'E', 'F' };

private static char sAllShortcut;		// the short cut to show special characrer grid
private static String sAllShortcutString;
private static char sNewShortcut;		// the short cut to add new char to favorites

// The number of favorites and number of recently used characters to
// track.
protected static final int NUM_FAVORITES = 9;
protected static final int NUM_RECENT = 10;

// visual constants
protected static final int BORDER_THICKNESS = 2;
protected static final int INSET_THICKNESS = 1;
protected static final int SHADOW_THICKNESS = 2;

protected static final int HEADER_HEIGHT = 16;
protected static final int FOOTER_HEIGHT = 15;
protected static final int LINE_HEIGHT = 15;
protected static final int DIVIDER_HEIGHT = 5;
protected static final int OVERHANG = 4;
protected static final int CORNER_RADIUS = 3;

private static char[] sRowTitles;
private static Hashtable sRowKeys;

// constants defining the row indices; used by the rowFromBaseChar()
// method
private static final int FIRST_ROW = 0;
private static final int FAVORITES_ROW = 29;
private static final int RECENT_ROW = FAVORITES_ROW + 1;
private static final int NUM_SETS = RECENT_ROW + 1;

// Number of rows to scroll on page up or page down.
private static final int PAGE_SCROLL_SIZE = LINE_HEIGHT * 3 / 5;

// The "hover" time before showing the hex code
protected static final int HOVER_TIMER_DELAY = 2000;

protected int mRowWidth;					// pixel width of contents
protected Listener mTextListener;	// who we deliver events to
protected String mTitle;					// title

protected char[] mHex;					// array to hold hex code
/**
 * For the favorites and recent rows this is the static array itself, not a copy.
 */
protected char[] mRow;					// characters of the current row
protected int mSet;						// index of the current row
/**
 * Holds -1 until the first switchSet.
 */
protected int mColumn;					// index of the selected entry
protected Rect mWorkRect;	// work rect for title drawing
protected Rect mWorkRect2;	// work rect for border drawing

protected boolean mShowCode;			// state used by drawing routines
protected boolean mAlwaysShowCode;	// state used by drawing routines
protected Timer mHoverTimer;			// timer for the hover-over-code feature

protected char[][] mCharacterTables;	// array of arrays of characters

// Indicates whether the pop up should ignore the first SYM key up when
// it gets shown, so that it doesn't get dismissed right away when the
// same key that was used to invoke it generates a key up event.
private boolean mIgnoreFirstSymKeyUp;

// Updated after any scrolling is done.
private int mTopIndex;	// Index of the first visible row.

/**
 * Runs once, because a non-zero sAllShortcut marks it as done. The shortcuts are lower-cased to
 * match the keys given to eventShortcut.
 */
private static final void initShortcuts()
{
	if (sAllShortcut != 0) {
		return;
	}
	
	char shortcut = ResourceDatabase.getSysString(-8078).charAt(0);
	sAllShortcut = Character.toLowerCase(shortcut);
	sAllShortcutString = "\uf007"+Character.toUpperCase(shortcut);

	shortcut = ResourceDatabase.getSysString(-8079).charAt(0);
	sNewShortcut = Character.toLowerCase(shortcut);
}

/**
 * Each string serves one set. Its first char is the row title, and every char in it is a key that
 * selects that row. At least NUM_SETS non-empty strings are required. A char listed for several
 * rows maps to the last one.
 */
private static final void initRowKeys()
{
	if (sRowKeys != null) {
		return;
	}
	
	// fill up the row keys hashtable if we haven't yet
	String[] rowKeys = ResourceDatabase.getSysStringArray(-8056);

	sRowTitles = new char[NUM_SETS];
	sRowKeys = new Hashtable();
	
	for(int index = 0; index < NUM_SETS; index++) {
		sRowTitles[index] = rowKeys[index].charAt(0);
		
		int length = rowKeys[index].length();
		Integer rowInt = new Integer(index);
		
		for(int charIndex = 0; charIndex < length; charIndex++) {
			sRowKeys.put(Character.toString(rowKeys[index].charAt(charIndex)), rowInt);
		}
	}
}

/**
 * mSet must start at -1 so that the first switchSet always differs from the current set. The hover
 * timer must exist before any switchSet, because adjustHeight and resetPosition reset its delay.
 */
private final void initCommon(Listener inListener, char inBaseCharacter)
{
	// create an array of arrays for accessing special characters
	mSet = -1;
	mColumn = -1;
	mRowWidth = ResourceDatabase.getSysInt(-8130);
	loadCharacterTable();
	
	// create and start the hover timer
	mHoverTimer = new Timer(HOVER_TIMER_DELAY, true, this);
	mHoverTimer.start();

	// if we don't have a favorites list
	if (sRecent == null) {
		// allocate our favorites
    	loadFavorites();
	}

	if (sLeftArrow == null) {
		sLeftArrow = Bitmaps.get(-7606);
		sRightArrow = Bitmaps.get(-7607);
		sFavoriteTitle = Strings.get(-9372);
		sRecentTitle = Strings.get(-9373);
	}

	// select the row
	int set = FAVORITES_ROW;

	if (inBaseCharacter != 0) {
		// Determine the base character
		set = rowFromBaseChar(inBaseCharacter);
		if (set != FAVORITES_ROW && set != RECENT_ROW) {
			switchSet(set);
		}
	}

	// Fallback order is favorites if any exist, then recents if any exist, then row 0.
	if (set == FAVORITES_ROW || set == RECENT_ROW) {
		if (hasFavorites()) {
			switchSet(FAVORITES_ROW);
		} else if (sRecent[0] != 0) {
			switchSet(RECENT_ROW);
		} else {
			switchSet(0);
		}
	}
	
	// configure our window
	setWidth(BORDER_THICKNESS + INSET_THICKNESS + mRowWidth + INSET_THICKNESS + BORDER_THICKNESS + SHADOW_THICKNESS + OVERHANG);
	// The width set above is mRowWidth plus 12 pixels of border, inset, shadow and overhang.
	centerHorizontal();

	// remember the target of the characters we select
	mTextListener = inListener;
}

public boolean eventShortcut(char inKey, Event inEvent)
{
	if ((inKey == 'i')) {
		// provide a clean way to turn this feature on and off
		mAlwaysShowCode = ! mAlwaysShowCode;
		mShowCode = mAlwaysShowCode;
		mHoverTimer.resetDelay(HOVER_TIMER_DELAY);
		invalidate();
		return true;
	}

	if ((inKey == sNewShortcut)) {
		return addFavorite();
	}

	if ((inKey == sAllShortcut)) {
		new SpecialCharacterGrid(mTextListener).show();
		// don't forget to dismiss ourselves
		hide();
		return true;
	}
	
	if ((inKey == '\u0013')) {
		deltaColumn(-Short.MAX_VALUE);
		return true;
	}
	
	if ((inKey == '\u0014')) {
		deltaColumn(Short.MAX_VALUE);
		return true;
	}

	return super.eventShortcut(inKey, inEvent);
}

public boolean eventKeyDown(char inKey, Event e)
{
	int index = shortcutToIndex(inKey);

	if (mSet == FAVORITES_ROW) {
		// Consumed even when there are no recents to switch to.
		if (inKey == ' ') {
			if (sRecent[0] != 0) {
				switchSet(RECENT_ROW);
			}

			return true;
		}

		// There are only nine favorite slots, so "0" on this row inserts the most recent character
		// instead.
		if (inKey == '0') {
			if (sRecent[0] == 0) {
				return false;
			}

			// pressing "0" inserts the most recent character
			acceptKey(sRecent[0]);
			hide();

			return true;
		}
	}

	if (inKey == '\b') {
		deleteFavorite();
		return true;
	}

	if (index != -1) {
		if (index < mRow.length) {// is this index valid for this row?
			char key = mRow[index];
			
			// only accept the key if it is valid
			if (key != 0) {
				// hand it over
				acceptKey(key);

				// hide ourselves
				hide();

				return true;
			}
		}
	} else {
		// Returns false when the key maps to the current row, so the key is left unhandled.
		if (switchBaseCharacter(inKey)) {
			// redraw
			invalidate();

			return true;
		}
	}
	
	return false;
}

public boolean eventKeyUp(char inKey, Event e)
{
	if (inKey != '\r' && inKey != '\n') {
		return false;
	}

	// A column equal to mRow.length means the footer is selected.
	if (mColumn < mRow.length) {
		// inserts the currently selected character
		acceptKey(mRow[mColumn]);
	} else {
		// switch to using the character grid
		new SpecialCharacterGrid(mTextListener).show();
	}

	// dismiss ourselves
	hide();

	// mark the event as handled
	return true;
}

public boolean eventRawKeyUp(int keycode, Event event)
{
	if (keycode == RawKeymap.KEY_SYM) {
		if (mIgnoreFirstSymKeyUp) {
			mIgnoreFirstSymKeyUp = false;
		} else {
			// Dismiss the pop up when SYM key up happens.
			hide();
		}
		return true;
	}
	
	return super.eventRawKeyUp(keycode, event);
}

public void setIgnoreFirstSymKeyUp(boolean ignore)
{
	mIgnoreFirstSymKeyUp = ignore;
}

public boolean eventWidgetDown(int inWhichWidget, Event event)
{
	switch (inWhichWidget) {
		case EventType.DEVICE_WHEEL_PAGE_DOWN:
			pageDown();
			return true;
			
		case EventType.DEVICE_MULTIPLE_WHEEL:
		case EventType.DEVICE_WHEEL:
			// Allow scrolling one row for each wheel event.
			deltaColumn(event.getWheelCount());
			return true;
			
		case EventType.DEVICE_ARROW_DOWN:
			if ((event.modifiers & EventType.EVENT_MODIFIER_ALT)!=0) {
				deltaColumn(Short.MAX_VALUE);
				return true;
			}
			deltaColumn(1);
			return true;
			
		case EventType.DEVICE_ARROW_RIGHT:
			deltaSet(+1);
			return true;
			
		case EventType.DEVICE_ARROW_UP:
			if ((event.modifiers & EventType.EVENT_MODIFIER_ALT)!=0) {
				deltaColumn(-Short.MAX_VALUE);
				return true;
			}
			deltaColumn(-1);
			return true;
			
		case EventType.DEVICE_ARROW_LEFT:
			deltaSet(-1);
			return true;
	}

	return super.eventWidgetDown(inWhichWidget, event);
}

public boolean eventWidgetUp(int inWhichWidget, Event event)
{
	switch (inWhichWidget) {
		case EventType.DEVICE_BUTTON_CANCEL:
		case EventType.DEVICE_BUTTON_BACK:
			hide();
			return true;
		case EventType.DEVICE_WHEEL_PAGE_UP:
			pageUp();
			return true;
			
		case EventType.DEVICE_MULTIPLE_WHEEL:
		case EventType.DEVICE_WHEEL:
			deltaColumn(-event.getWheelCount());
			return true;
			
		case EventType.DEVICE_WHEEL_BUTTON:
			if (mColumn < mRow.length) {
				// inserts the currently selected character
				acceptKey(mRow[mColumn]);
			} else {
				// switch to using the character grid
				new SpecialCharacterGrid(mTextListener).show();
			}

			// dismiss ourselves
			hide();

			// mark the event as handled
			return true;
	}

	return super.eventWidgetUp(inWhichWidget, event);
}

/**
 * mHoverTimer is only created in initCommon, hence the null check.
 */
public final void hide()
{
	if (mHoverTimer != null) {
		mHoverTimer.stop();
	}
    
	super.hide();
}

/**
 * The set index wraps over all NUM_SETS (31) sets: 30 + 1 gives 0, and 0 - 1 gives 30. An empty
 * recent row is skipped by retrying with the step grown by one in the same direction. The
 * favorites row is never skipped, even when empty.
 */
protected void deltaSet(int inDelta) {
    int set = mSet + inDelta;
    while (set >= NUM_SETS) {
        set -= NUM_SETS;
    }
    while (set < 0) {
        set += NUM_SETS;
    }
    if (set == RECENT_ROW && sRecent[0] == 0) {
        // keep going since there are no recents
        deltaSet(inDelta > 0 ? inDelta + 1 : inDelta - 1);
    } else {
	    // Always select the first entry of the new row.
	    mColumn = 0;

	    // make our window visible and invoke switchSet makes it so
	    switchSet(set);
	    invalidate();
	}
}

/**
 * Scroll up one page. If the window is not scrolled far up, move a
 * whole page. Otherwise, if the selection is already on the first
 * row of the view, move a whole page; else move the selection to the
 * first row of the view.
 */
protected void pageUp() {
	if (getTop() >= -18) {
		deltaColumn(-PAGE_SCROLL_SIZE);
	} else {
		final int pageBoundary = 1;
		int value = mColumn - mTopIndex;
		if (value == pageBoundary) {
			deltaColumn(-PAGE_SCROLL_SIZE);
		} else {
			deltaColumn(pageBoundary - value);
		}
	}
}

/**
 * Scroll down one page. If the window fits on the screen, move a
 * whole page. Otherwise, if the selection is already on the last row
 * of the view, move a whole page; else move the selection to the last
 * row of the view.
 */
protected void pageDown() {
	if (getBottom() <= Screen.getHeight() + 2) {
		deltaColumn(PAGE_SCROLL_SIZE);
	} else {
		// Matches the bottom boundary of 6 used by adjustPosition, so the first page-down lands on
		// the last row kept in view.
		final int pageBoundary = 6;
		int value = mColumn - mTopIndex;
		if (value == pageBoundary) {
			deltaColumn(PAGE_SCROLL_SIZE);
		} else {
			deltaColumn(pageBoundary - value);
		}
	}
}

/**
 * inDelta counts non-empty slots only, so empty (zero) slots are skipped. Movement stops at slot 0
 * or at mRow.length, the footer. Passing ±Short.MAX_VALUE therefore jumps to the first valid slot
 * or to the footer.
 */
protected void deltaColumn(int inDelta) {
	// Remembers the last non-empty slot passed, so a walk that ends on an empty slot 0 can fall
	// back to it.
	int lastColumn = mColumn;
	// pre-calculate the direction we'll be traveling in
	int incrementDelta = inDelta > 0 ? +1 : -1;

	// if our delta is positive
	if (incrementDelta > 0) {
		// and if we're already at the right
		if (mColumn == mRow.length) {
			// there is nothing further to move to
			return;
		}
	} else {
		// if we're at the left
		if (mColumn == 0) {
			// there is nothing further to move to
			return;
		}
	}

	// advance until inDelta is zero, stopping at either end
	do {
		// advance one column left or right
		mColumn += incrementDelta;

		// if we hit the left or right...
		if (mColumn == 0 || mColumn == mRow.length) {
			// and we're at the left,
			// and the left column is invalid...
			if (mColumn == 0 && mRow[0] == 0) {
				// stay on the last valid column
				mColumn = lastColumn;
			}
			break;
		}

	    // get the new character at the new column
	    char c = mRow[mColumn];

		// if this is an acceptable slot
		if (c != 0) {
			// consume our delta
			inDelta -= incrementDelta;

			// keep the column we were at
			lastColumn = mColumn;
		}

	} while (inDelta != 0);

	// adjust position and invalidate
	adjustPosition();
	invalidate();
}

private final boolean switchBaseCharacter(char inBaseCharacter) {
    int set = mSet;

    // check all the different tables for this base character
    set = rowFromBaseChar(inBaseCharacter);

    // if we're about to end up with the recent row but
    // we don't have any recent characters
    if (set == RECENT_ROW && sRecent[0] == 0) {
        // switch to the favorites row instead
        set = FAVORITES_ROW;
    }

    return switchSet(set);
}

/**
 * Checked in this order: space toggling between favorites and recents, the row key table, a search
 * of the character tables, the current set, and finally favorites.
 */
private final int rowFromBaseChar(char inBaseCharacter)
{
	int set;
	
	// if we hit space
	if (inBaseCharacter == ' ') {
		// we want to be in either the favorites row or recent row
		if (mSet != FAVORITES_ROW) {
			// favorites are preffered
			set = FAVORITES_ROW;
		} else {
			// but recent chars are ok too
			if (sRecent[0] != 0) {
				set = RECENT_ROW;
			} else {
				set = FAVORITES_ROW;
			}
		}
	} else {
		String baseString = Character.toString(inBaseCharacter);
		Integer baseInt = (Integer)sRowKeys.get(baseString);
	
		if (baseInt != null) {
			set = baseInt.intValue();
		} else {
			set = rowFromSpecialChar(inBaseCharacter);
			if (set == -1) {
				// keep on our current set
				if (mSet != -1) {
					set = mSet;
				} else {
					// but if we have no current set, use favorites
					set = FAVORITES_ROW;
				}
			}
		}
	}
	
	return set;
}

/**
 * Returns the first row whose table contains the char, or -1 if none does.
 */
private final int rowFromSpecialChar(char inBaseCharacter)
{
	// check the special chars.
	int numRows = mCharacterTables.length;
	
	for (int set = FIRST_ROW; set < numRows; set++) {
		char[] row = mCharacterTables[set];
		
		// check all the characters in this row
		int length = row.length;
		for (int index = 0; index < length; index++) {
			// if this character matches ours
			if (inBaseCharacter == row[index]) {
				// then "we've arrived", ha, ha
				return set;
			}
		}
	}
	
	// failed to find row. return -1
	return -1;
}

private final String titleFromSet(int set) {
    switch (set) {
        case FAVORITES_ROW:
            return sFavoriteTitle;
            
        case RECENT_ROW:
            return sRecentTitle;
        default:
            return Character.toString(sRowTitles[set]);
    }
}

/**
 * Does nothing and returns false if inSet is already current, so callers keep their selection.
 * Otherwise it selects the first non-empty slot, or the footer for an empty row, then recomputes
 * the height and resets scrolling.
 */
private final boolean switchSet(int inSet)
{
	// bail if we're already in that row
	if (inSet == mSet) {
		return false;
	}

	mSet = inSet;
	
	if (mSet == RECENT_ROW) {
		mTitle = sRecentTitle;
		mRow = sRecent;
	} else if (mSet == FAVORITES_ROW) {
		mTitle = sFavoriteTitle;
		mRow = sFavorites;
	} else {
		mTitle = titleFromSet(mSet);
		mRow = mCharacterTables[mSet];
	}

	mColumn = getFirstValidEntry();
	
	adjustHeight();
	resetPosition();
	
	return true;
}

private final int getFirstValidEntry()
{
	int entry = getNextValidEntry(-1);
	if (entry == -1) {
		entry = mRow.length;
	}
	return entry;
}

private final int getNextValidEntry(int start)
{
	for (int index = start + 1; index < mRow.length; index++) {
		char c = mRow[index];
		if (c != 0) {
			return index;
		}
	}
	return -1;
}

private final int getPreviousValidEntry(int start)
{
	for (int index = start - 1; index >= 0; index--) {
		char c = mRow[index];
		if (c != 0) {
			return index;
		}
	}
	return -1;
}

/**
 * The height is 42 plus 15 per non-empty char, so nine favorites give 177. An empty row reserves
 * six lines for the note drawn by paint.
 */
protected void adjustHeight()
{
	int height = 42;
	mShowCode = false;
	mHoverTimer.resetDelay(HOVER_TIMER_DELAY);

	int count = 0;
	for (int index = 0; index < mRow.length; index++) {
		char c = mRow[index];
		if (c != 0) {
			count++;
		}
	}
	
	if (count == 0) {
		count = 6;
	}

	height += count * LINE_HEIGHT;
	
	setHeight(height);
}

private final void resetPosition()
{
	mShowCode = false;
	mHoverTimer.resetDelay(HOVER_TIMER_DELAY);
	mTopIndex = 0;
	setTop(0);
}

/**
 * Scrolls only when the window is more than 2 pixels taller than the screen. It keeps mColumn -
 * mTopIndex between 1 and 6 (LINE_HEIGHT * 2 / 5 = 15 * 2 / 5 = 6), counted in slot indices.
 * mTopIndex only grows while mTopIndex + 9 <= mRow.length, since PAGE_SCROLL_SIZE is 15 * 3 / 5 =
 * 9.
 */
private final void adjustPosition()
{
	mShowCode = false;
	mHoverTimer.resetDelay(HOVER_TIMER_DELAY);

	if (getHeight() > Screen.getHeight() + 2) {
		final int topBoundary = 1;
		final int bottomBoundary = LINE_HEIGHT * 2 / 5;
		// the window is taller than the screen: scroll so the selection
		// stays between the top and bottom boundaries
		for (;;) {
			int value = mColumn - mTopIndex;
			if (value < topBoundary) {
				if (mTopIndex == 0) {
					// We are already at the top.
					break;
				}
				--mTopIndex;
			} else if (value > bottomBoundary &&
					(mTopIndex + PAGE_SCROLL_SIZE <= mRow.length)) {
				++mTopIndex;
			} else {
				break;
			}
		}
	} else {
		mTopIndex = 0;
	}
	// For example, mTopIndex 3 gives a top of -45.
	setTop(-mTopIndex * LINE_HEIGHT);
}

public boolean receiveEvent(Event e)
{
	// The first event after a reset shows the code and stops the timer. adjustHeight,
	// resetPosition and adjustPosition clear mShowCode again.
	if (e.type == EventType.EVENT_TIMER) {
		// We haven't displayed the hex code yet?
		if (! mShowCode) {
			// no more hovering
			mHoverTimer.stop();
			mShowCode = true;
			invalidate();
		} else {
			mShowCode = true;
		}
		
		// we handled this event
		return true;
	}
	
	// not something we understand, if we can pass it up
	return super.receiveEvent(e);
}

/**
 * Only non-empty slots take a line, but shortcut digits follow the slot index, so labels stay
 * fixed across holes.
 */
public void paint(Pen p)
{
	Font font = Font.findBoldSystemFont();

	// prepare to scan the characters
	int len = mRow.length;
	int i;
	boolean emptySlots = true;
    
	// draw our frame with no insets or header
	p.push();
	drawFrame(p, 0,0);
	p.pop();

	// create a rect we can use as we scan rows
	Rect r = getBounds(mWorkRect);

	// adjust the drawing area
	r.top += HEADER_HEIGHT + BORDER_THICKNESS;
	r.left += BORDER_THICKNESS + INSET_THICKNESS;
	r.right = r.left + mRowWidth;
	r.bottom = r.top + LINE_HEIGHT;

	// prepare to render
	p.setFont(font);

	// scan the entire run of characters
	for (i = 0; i < len; i++) {
		char c = mRow[i];
		
		if (c != 0) {
			emptySlots = false;

			// if the selection has been moved
			if (i == mColumn) {
				// highlight it
				p.setColor(mStyle.getColor(30));

				// may need to draw the highlight a little differently
				// if the hex code should be shown
				if (!mShowCode && !mAlwaysShowCode || c == 0) {
					// fill rect with highlight
					p.fillRoundRect(r, CORNER_RADIUS, CORNER_RADIUS);
				} else {
					// fill highlighted rect extended to make room for indicator
					p.fillRoundRect(r.left, r.top, r.right + BORDER_THICKNESS + INSET_THICKNESS + BORDER_THICKNESS + SHADOW_THICKNESS + OVERHANG,
							r.bottom, CORNER_RADIUS, CORNER_RADIUS);

					// draw a little indicator to point to the hex code
					p.setColor(0x00FFFFFF);
					p.setSize(2, 1);
					p.drawLine(r.left + 26, r.top, r.left + 19, r.top + 7);
					p.drawLine(r.left + 27, r.top + 15, r.left + 19, r.top + 7);
					p.setSize(1, 1);
				}
				// switch to rover text color
				p.setColor(mStyle.getLabelColor(true));
			} else {
				// set color to the separator color
				p.setColor(mStyle.getColor(27));

				// draw the separator now - once we overdraw it, it is lost
				p.drawLine(r.left + 4, r.top + LINE_HEIGHT, r.left + 22, r.top + LINE_HEIGHT);

				// switch to safe text color
				p.setColor(mStyle.getLabelColor(false));
			}

			// draw the character
			char cDisplay = (c == 0) ? 0x20 : c;
            p.drawChar(r.left + 7, r.top + 12, cDisplay);

			// overdraw the text with the hex code if we should
			if (i == mColumn && c != 0 && (mShowCode || mAlwaysShowCode)) {
				makeHex(c);
				p.drawText(r.left + 28, r.top + 12, mHex, 0, 4);
			} else {
				// Only slots 0-9 have a digit, and slot 9 shows "0".
				if (i <= 9) {
					p.setColor(mStyle.getLightTextColor(i == mColumn));
					p.drawChar(r.left + mRowWidth - 10, r.top + 12, indexToShortcut(i));
				}
			}

			// move down to the next character
			r.translate(0, LINE_HEIGHT);
		}
	}

	// After the loop i equals len, so the footer is drawn selected when mColumn is mRow.length.
	if (emptySlots) {
		int center = (r.left + r.right) / 2;

		String[] note = ResourceDatabase.getSysStringArray(-8060);
			
		r.translate(0, LINE_HEIGHT);
		p.setColor(mStyle.getColor(35));
		
		for (String text : note) {
			int halfWidth = font.getWidth(text) / 2;
			p.drawText(center - halfWidth, r.top + 12, text);
			r.translate(0, LINE_HEIGHT);
		}
		
		// Skip the row for a spacer
		r.translate(0, LINE_HEIGHT);
	}

	// the footer is selected when the column is past the last entry
	drawFooter(p, r, i == mColumn ? true : false);
}

/**
 * Maps 0 to '1', 8 to '9' and 9 to '0'.
 */
private static final char indexToShortcut(int index)
{
    // only handle 0-9
    index = (index + 1) % 10;
    
    // make it printable and return
    return (char)('0' + index);
}

/**
 * The inverse of indexToShortcut: '1' gives 0 and '0' gives 9. Any non-digit gives -1.
 */
private static final int shortcutToIndex(char key)
{
    // only handle 0-9
    int index = key - '0';
    
    // if what we read is out of bounds
    if (index < 0 || index > 9)	{
        return -1;
    }
    
    // 0 goes at the "bottom"
    return ((index + 9) % 10);
}

protected void drawFrame(Pen p, int insetWidth, int bottomInset)
{
    // grab the border of the window, trimming it down to sit in the lower right
    Rect bounds = getBounds(mWorkRect2);
	bounds.right -= OVERHANG;
    
	// now inset down to the real border and draw the shadow around it
	bounds.inset(3);
	p.setSize(3, 3);
	p.setColor(mStyle.getBackgroundColor(false));
	bounds.inset(-INSET_THICKNESS);
	p.drawRoundRect(bounds, CORNER_RADIUS, CORNER_RADIUS);

	// inset again and draw the outermost border edge
	bounds.inset(INSET_THICKNESS);
	bounds.left -= BORDER_THICKNESS;
	bounds.top -= BORDER_THICKNESS;
	bounds.right -= INSET_THICKNESS;
	bounds.bottom -= INSET_THICKNESS;
	p.setSize(BORDER_THICKNESS, BORDER_THICKNESS);
	bounds.inset(-INSET_THICKNESS);
	p.drawRoundRect(bounds, CORNER_RADIUS, CORNER_RADIUS);
	
	// inset once for generic background painting
	bounds.inset(INSET_THICKNESS);
	bounds.left += BORDER_THICKNESS;
	bounds.top += BORDER_THICKNESS;
	bounds.right += INSET_THICKNESS;
	bounds.bottom += INSET_THICKNESS;
	p.setColor(mStyle.getColor(32));
	p.fillRect(bounds);

	// draw another border around the edges
	p.setSize(3, 3);
	p.setColor(mStyle.getColor(47));
	p.drawRoundRect(bounds, CORNER_RADIUS, CORNER_RADIUS);

	// draw yet another edge to finish up the three levels
	bounds.left -= BORDER_THICKNESS;
	bounds.top -= BORDER_THICKNESS;
	bounds.right -= INSET_THICKNESS;
	bounds.bottom -= INSET_THICKNESS;
	p.setSize(BORDER_THICKNESS, BORDER_THICKNESS);
	p.setColor(mStyle.getColor(35));
	p.drawRoundRect(bounds, CORNER_RADIUS, CORNER_RADIUS);
	p.setSize(INSET_THICKNESS, INSET_THICKNESS);
	bounds.left += BORDER_THICKNESS;
	bounds.top += BORDER_THICKNESS;
	bounds.right -= INSET_THICKNESS;
	bounds.bottom -= INSET_THICKNESS;

	// colors for the title
	p.setColor(mStyle.getColor(31));
	p.setTextOutlineColor(mStyle.getColor(33));

	// title gets bounds if it wants it
	mWorkRect.setTo(bounds);
	// bounds was copied into mWorkRect just above, so it can be restored after drawTitle.
	drawTitle(p, Font.findFont("BortBoldOutline9"), bounds);

    // now reset the bounds back to the position for the grid background
	bounds.setTo(mWorkRect);
    bounds.left += INSET_THICKNESS + insetWidth;
    bounds.right -= INSET_THICKNESS + insetWidth;
    bounds.top += HEADER_HEIGHT;
	bounds.bottom--;
	bounds.bottom -= bottomInset;

	// draw a backdrop for the window's contents
	p.setColor(mStyle.getBackgroundColor(false));
	p.fillRoundRect(bounds, CORNER_RADIUS, CORNER_RADIUS);
}

/**
 * Centres the title over the row. With mRowWidth 100 and a title 40 wide, the offset is 30.
 */
protected void drawTitle(Pen p, Font f, Rect r)
{
	// Draw the arrows
	p.drawBitmap(BORDER_THICKNESS + 3, 6, sLeftArrow);
	p.drawBitmap(4 + mRowWidth - 3 - sRightArrow.getWidth(), 6, sRightArrow);

	// draw the title
	p.setFont(f);
	p.drawText(BORDER_THICKNESS + r.left - 2 +
                    (mRowWidth - f.getWidth(mTitle) >> 1),
               r.top + f.getAscent() + 2, mTitle);
}

/**
 * Moves r, which the caller passes in from paint.
 */
private final void drawFooter(Pen p, Rect r, boolean selected)
{
	// trim down footer rect
	r.left++;
	r.right--;
	p.setColor(mStyle.getColor(27));

	// draw the divider line
	p.drawLine(r.left, r.top + 3, r.right, r.top + 3);
	r.translate(0, 5);

	// Fill the "All" background when is selected		
	if (selected) {
		p.setColor(mStyle.getColor(30));
		p.fillRoundRect(r.left - 1, r.top, r.right + 1, r.bottom - 2,
			CORNER_RADIUS, CORNER_RADIUS);
		p.setColor(mStyle.getLabelColor(true));
	} else {
		p.setColor(mStyle.getLabelColor(false));
	}

	String allString = ResourceDatabase.getSysString(-9093);
	p.drawText(r.left + 2, r.bottom - 5, allString);

	// Draw the shortcut
	p.setColor(mStyle.getLightTextColor(selected));
	p.drawText(r.right - p.getFont().getWidth(sAllShortcutString) - 1,
			r.bottom - 5, sAllShortcutString);
}

/**
 * Moves inKey to the front and drops its older copy, keeping at most NUM_RECENT entries. For
 * example, recents b,a,c with a accepted become a,b,c.
 */
protected final void acceptKey(char inKey)		{
	// duplicate the old recent array
	char[] r = new char[NUM_RECENT];

	// the first char is always the same
	r[0] = inKey;
	int index = 1;

	// move the rest of the characters down one slot
	for (int i = 0; i < NUM_RECENT && index < NUM_RECENT; i++) {
		// skip any duplicates
		if (sRecent[i] != inKey) {
			r[index++] = sRecent[i];
		}
	}

	// commit the change
	sRecent = r;

	// capitalize the key if shift's locked
	if (KeyboardManager.isShiftLockActive()) {
		// Recents are stored before this, so they keep the character as it was before shift-lock
		// capitalisation.
		inKey = Character.toUpperCase(inKey);
	}
	
	// hand the new character to our listener
	Event e = new Event(EventType.EVENT_KEY_DOWN, inKey);
	mTextListener.sendEvent(e);
}

/**
 * Returns false only when the footer is selected.
 */
protected boolean addFavorite()	{
	if (mSet == FAVORITES_ROW) {
		// Cannot add to favorites when the current row is favorites.
		// Alert here.
		AlertWindow alert = ResourceDatabase.getSysAlert(-8089);
		alert.show();
		return true;
	}

	// nothing to add when the footer is selected
	if (mColumn >= mRow.length) {
		return false;
	}
	
	return addFavorite(mRow[mColumn]);
}

protected static void replaceFavorite(int index, char c)
{
	sFavorites[index] = c;
	Settings.setInputMethodFavorites(sFavorites);
}

private final static boolean hasFavorites()
{
	for (int i = 0; i < NUM_FAVORITES; i++) {
		if (sFavorites[i] != 0) {
			return true;
		}
	}
	
	return false;
}

/**
 * Returns false for zero or an existing favorite. Returns true when the char is added, or when all
 * slots are full and the replace dialog is shown instead.
 */
protected static boolean addFavorite(char c)
{
	if (c == 0) {
		return false;
	}

	for (int i = 0; i < NUM_FAVORITES; i++) {
		if (sFavorites[i] == c) {
			// Already a favorite
			return false;
		}
	}

	int i;
	// Finds the first empty slot, so holes are filled before the dialog is needed.
	for (i = 0; i < NUM_FAVORITES && sFavorites[i] != 0; i++);
	if (i == NUM_FAVORITES) {
		ReplaceFavoriteDialog dialog = new ReplaceFavoriteDialog();
		ResourceDatabase.getSysDialog(-8052, null, dialog);
		dialog.init(sFavorites, c);
		dialog.show();
		return true;
	}

	sFavorites[i] = c;
	Settings.setInputMethodFavorites(sFavorites);
	
	AlertWindow alert = ResourceDatabase.getSysAlert(-8047);
	alert.setMessageFormatText(Character.toString(c));
	alert.show();

	return true;
}

/**
 * Leaves a hole instead of shifting, so the other favorites keep their slots and shortcut digits.
 */
public final void deleteFavorite(int index)
{
	sFavorites[index] = 0;
	Settings.setInputMethodFavorites(sFavorites);
}

/**
 * Ignored outside the favorites row or when the footer is selected. The selection then moves to
 * the next non-empty slot, else the previous one, else the footer.
 */
public void deleteFavorite()
{
	if (mSet != FAVORITES_ROW || mColumn >= mRow.length) {
		return;
	}

	deleteFavorite(mColumn);
	adjustHeight();
	adjustPosition();
	
	int newColumn = getNextValidEntry(mColumn);
	if (newColumn == -1) {
		newColumn = getPreviousValidEntry(mColumn);
		if (newColumn == -1) {
			newColumn = mRow.length;
		}
	}
	
	mColumn = newColumn;
	
	invalidate();
}

/**
 * Always writes four uppercase digits, which covers every char. For example, 0x00E9 gives "00E9".
 */
protected final void makeHex(char inKey)
{
	int c = (int) inKey; 
	mHex[0] = sHexChars[c >>12 & 0x0F];
	mHex[1] = sHexChars[c >> 8 & 0x0F];
	mHex[2] = sHexChars[c >> 4 & 0x0F];
	mHex[3] = sHexChars[c & 0x0f];
}

/**
 * One row per string, and a zero char in a row is an empty slot.
 */
private final void loadCharacterTable()
{
	String[] s = Strings.getArray(-11000);
	mCharacterTables = new char[s.length][];
	for (int i = 0; i < s.length; i++) {
		mCharacterTables[i] = new char[s[i].length()];
		s[i].getChars(0, s[i].length(), mCharacterTables[i], 0);
	}
}

/**
 * Reallocating both arrays also clears the recents. The stored string is cut to NUM_FAVORITES
 * chars, and a shorter one leaves trailing empty slots.
 */
protected static final void loadFavorites()
{
	String s = Settings.getInputMethodFavorites();

	sRecent = new char[NUM_RECENT];
	sFavorites = new char[NUM_FAVORITES];

	s.getChars(0, Math.min(NUM_FAVORITES, s.length()), sFavorites, 0);
}

public static final int getMaxFavorites()
{
	return NUM_FAVORITES;
}

/**
 * n must be in 0..NUM_FAVORITES-1. Returns 0 for an empty slot.
 */
public static final char getNthFavorite(int n)
{
	if (sRecent == null) {
		loadFavorites();
	}
	if ( sFavorites[n]==0 ) {
		return 0;
	}
	return sFavorites[n];
}

private final void initFields()
{
	mTitle = "";
	mHex = new char[4];
	mWorkRect  = new Rect();
	mWorkRect2 = new Rect();
}

///////////////////////////////////////////////////////////////////////////////////////////////////
//	SpecialCharacterHelper()
///////////////////////////////////////////////////////////////////////////////////////////////////

protected SpecialCharacterHelper()
{
	// initialize fields
    	initFields();
    	
    // get the key shortcuts
    	initRowKeys();
    	// This constructor does only the shared static setup. initCommon is done by the public
    	// constructors.
    	initShortcuts();
}

public SpecialCharacterHelper(Listener inListener)
{
	this();
	initCommon(inListener, (char) 0);
}

public SpecialCharacterHelper(EditText inListener)
{
	this((Listener) inListener);
}

public SpecialCharacterHelper(Listener inListener, char inBaseCharacter)
{
	this();
	initCommon(inListener, inBaseCharacter);
}

public SpecialCharacterHelper(EditText inListener, char inBaseCharacter)
{
	this((Listener) inListener, inBaseCharacter);
}

}
