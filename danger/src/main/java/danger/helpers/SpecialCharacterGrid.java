package danger.helpers;

import danger.app.Event;
import danger.app.EventType;
import danger.app.Listener;
import danger.app.ResourceDatabase;
import danger.app.ResourceEvents;
import danger.system.Strings;
import danger.ui.EditText;
import danger.ui.Font;
import danger.ui.Menu;
import danger.ui.MenuItem;
import danger.ui.Pen;
import danger.ui.Rect;
import danger.util.StringUtils;
import danger.util.format.StringFormat;

/** (INTERNAL) Widget for picking an arbitrary Unicode character. */
public class SpecialCharacterGrid extends SpecialCharacterHelper {

	/**
	* Creates a new SpecialCharacterGrid and connects it to <b>inListener</b>.
	*/
	public SpecialCharacterGrid(Listener inListener) {
		initDefaults();
		initCommon(inListener);
	}

	/**
	* Creates a widget for picking characters to be inserted into <b>inEditText</b>.
	*/
	public SpecialCharacterGrid(EditText inEditText) {
		initDefaults();
		initCommon(inEditText);
	}

	/**
	* Centers this SpecialCharacterGrid horizontally, then shifts it two pixels
	* to the right.
	*/
	public void centerHorizontal() {
		super.centerHorizontal();
		setLeft(getLeft() + 2);
	}

	///// PAINTING, SCROLLING, MISC GUI STUFF, ADD TO FAVORITES, MENUS ////

	protected final void adjustHeight() {
		// The height is fixed whatever the page; rows beyond NUM_DISPLAY_LINES are scrolled
		// instead.
		setHeight(160);
	}
	
	protected final void drawTitle(Pen pen, Font f, Rect r) {
		pen.push();
		pen.setSize(1, 1);
		char c = mRows[mSet][mColumn];
		// Identity check: only the all-characters page retitles itself from the code page of the
		// selected character; other pages keep the name set by showPage.
		if (mRows == sAllRows) {
			mPageName = StringFormat.fromRsrc(
				-8054,
				pageNameFromChar(c));
			}
		pen.setFont(Font.findBoldOutlineSystemFont());
		pen.drawText(r.left + 3, 1 + r.top + 
			f.getAscent(), mPageName);
		// Only the first four characters of mHex are drawn.
		makeHex(c);
		// box with the hex code at the right end of the title
		r.top++;
		r.bottom = r.top + 14;
		r.right -= 4;
		r.left = r.right - 40;
		pen.setColor(mStyle.getBackgroundColor(false));
		pen.fillRect(r);
		pen.setColor(mStyle.getFrameColor(true));
		pen.drawRect(r);
		pen.setColor(mStyle.getLabelColor(false));
		pen.setFont(mStyle.getMenuFont(false));
		// Centers the hex text: (box width - text width) / 2, done with a shift.
		pen.drawText(r.left + ((r.right - r.left 
			- f.getWidth(mHex, 0, 4)) >> 1),
			1 + r.top + f.getAscent(), mHex, 0, 4);
		pen.pop();
	}

	protected final boolean addFavorite() {
		return addFavorite(mRows[mSet][mColumn]);
	}

	/**
	* Common constructor code.
	*/
	private final void initCommon(Listener inListener) {
		mSet = 0;
		mColumn = 0;
		loadRows();
		mRowWidth = NUM_CHARS_PER_LINE * CELL_WIDTH;
		// With 16 cells of 14 pixels, mRowWidth is 224 and the widget is 3+224+1+2+2+4+8 = 244
		// pixels wide.
		setWidth(3 + mRowWidth + 1
			+ 2 + 2 + BLANK_SIDE_SPACE + 8);
		adjustHeight();
		centerHorizontal();
		centerVertical();
		mTextListener = inListener;
		// These tables are static, so they are loaded once and shared by every grid.
		if (sRecent == null) {
			loadFavorites();
		}
		if (sCodePages == null) {
			loadCodePageNames();
		}
		// Build the action menu;
		// get the resource database for Danger resources
		ResourceDatabase resources = ResourceDatabase.getSystemResources();
		// inflate the "special character picker" menu
		mMenu = resources.getMenu(-8035, this);
		mMenu.setActionMenu(true);
		mMenu.setAcceptFocus(false);
		addChild(mMenu);
		// Update the character associated with "add to favourites"
		MenuItem inserter = mMenu.getItemWithID(1);
		// Lowercased so onShortcutConsumed can compare case-insensitively.
		mAddShortcut = Character.toLowerCase(inserter.getShortcut());
	}

	/**
	* Paints the widget.
	*/
	public final void paint(Pen inPen) {
		Font font = Font.findSystemFont();
		inPen.push();
		drawFrame(inPen, BLANK_SIDE_SPACE, BLANK_BOTTOM_SPACE);
		inPen.pop();
		Rect r = getBounds(mWorkRect2);
		r.top += 18;
		r.left += 7;
		r.right = r.left + mRowWidth;
		r.bottom = r.top + CELL_WIDTH + 1;
		int leftX = r.left;
		int rightX = r.right - 1;
		mWorkRect.setTo(mWorkRect2);
		mWorkRect.right = mWorkRect.left + CELL_WIDTH;
		inPen.setFont(font);
		calcFirstDisplayLine();
		int maxLine = mFirstDisplayLine + NUM_DISPLAY_LINES;
		int lastLine = mRows.length;
		// Computed before maxLine is clamped, so it records whether rows remain below the visible
		// window.
		boolean more = maxLine < lastLine;
		maxLine = maxLine > lastLine ? lastLine : maxLine;
		// Up indicator appears only when rows are scrolled off the top.
		if (mFirstDisplayLine != 0) {
			int xLoc = (leftX + rightX) / 2;
			inPen.drawBitmap(xLoc, r.top,
				ResourceDatabase.getSysBitmap(-1207));
		}
		for (int line = mFirstDisplayLine; line < maxLine; ++line) {
			r.setTo(mWorkRect);
			// Characters sit on a baseline 12 pixels below the row top, and the separator line is
			// drawn on that same baseline.
			int labelY = r.top + 12;
			inPen.setColor(mStyle.getColor(27));
			inPen.drawLine(leftX, labelY, rightX, labelY);
			int len = mRows[line].length;
			for (int i = 0; i < len; ++i) {
				if (line == mSet && i == mColumn) {
					inPen.setColor(mStyle.getColor(30));
					// The highlight extends one pixel further left than the cell.
					--r.left;
					inPen.fillRect(r);
					++r.left;
					inPen.setColor(mStyle.getLabelColor(true));
				} else {
					inPen.setColor(mStyle.getLabelColor(false));
				}
				int labelLen = font.charWidth(mRows[line][i]);
				inPen.drawChar(r.left + ((r.right - r.left - labelLen) >> 1), labelY,
					mRows[line][i]);
				r.translate(CELL_WIDTH, 0);
			}
			// Rows are CELL_WIDTH + 1 (15) pixels apart.
			mWorkRect.translate(0, CELL_WIDTH + 1);
		}
		if (more) {
			int xLoc = (leftX + rightX) / 2;
			inPen.drawBitmap(xLoc, r.top + 12,
				ResourceDatabase.getSysBitmap(-1208));
		}
		paintChildren(inPen);
	}

	/////// KEY HANDLING etc. etc. etc. ////////

	/**
	* Handles the page tabs and the add-to-favorites command.
	*/
	public final boolean receiveEvent(Event inEvent) {
		switch (inEvent.type) {
		case ResourceEvents.EVENT_GRID_RECENT :
			showPage(SpecialCharacterGrid.RECENT_PAGE);
			return true;
		case ResourceEvents.EVENT_GRID_FAVORITES :
			showPage(SpecialCharacterGrid.FAVORITES_PAGE);
			return true;
		case ResourceEvents.EVENT_GRID_LATIN :
			showPage(SpecialCharacterGrid.LATIN_PAGE);
			return true;
		case ResourceEvents.EVENT_GRID_MATH :
			showPage(SpecialCharacterGrid.MATH_PAGE);
			return true;
		case ResourceEvents.EVENT_GRID_PUNCTUATION :
			showPage(SpecialCharacterGrid.PUNCTUATION_PAGE);
			return true;
		case ResourceEvents.EVENT_GRID_CURRENCY :
			showPage(SpecialCharacterGrid.CURRENCY_PAGE);
			return true;
		case ResourceEvents.EVENT_GRID_SYMBOLS :
			showPage(SpecialCharacterGrid.SYMBOLS_PAGE);
			return true;
		case ResourceEvents.EVENT_GRID_ALL :
			showPage(SpecialCharacterGrid.ALL_PAGE);
			return true;
		case ResourceEvents.EVENT_GRID_GREEK :
			showPage(SpecialCharacterGrid.GREEK_PAGE);
			return true;
		case ResourceEvents.EVENT_GRID_ADD:
			// The base class is only told about this unless mAddShortcut is itself zero.
			onShortcutConsumed((char)0, addFavorite());
			return true;
		default :
			break;
		}
		return super.receiveEvent(inEvent);
	}

	/**
	* Handles user navigation for picking special characters.
	*/
	public final boolean eventKeyUp(char inKey, Event inEvent) {
		switch (inKey) {
		case '1' :
			showPage(SpecialCharacterGrid.SYMBOLS_PAGE);
			return true;
		case '$' :
			showPage(SpecialCharacterGrid.CURRENCY_PAGE);
			return true;
		case '.' :
		case ',' :
		case '!' :
		case '?' :
			showPage(SpecialCharacterGrid.PUNCTUATION_PAGE);
			return true;
		case '\r' :
		case '\n' :
			acceptKey(mRows[mSet][mColumn]);
			hide();
			return true;
		case '*' :
		case '%' :
		case '#' :
		case '/' :
			showPage(SpecialCharacterGrid.MATH_PAGE);
			return true;
		default :
			break;
		}
		return mMenu.matchAndDispatchNonMenuShortcut(inKey, inEvent);
	}

	public final boolean eventKeyDown(char inKey, Event inEvent) {
		switch (inKey) {
		case '\b' :
			SpecialCharacterGrid.this.deleteFavorite();
			return true;
		default :
			break;
		}
		return true;
	}

	public void deleteFavorite() {
		if (mPage != FAVORITES_PAGE) {
			return;
		}
		// mColumn indexes the compacted row, so the zero slots in sFavorites are skipped while
		// counting to find the slot to delete.
		int indexInFavorites = mColumn;
		for (int i = 0; i < NUM_DISPLAY_LINES; ++i) {
			if (sFavorites[i] != 0) {
				if (indexInFavorites == 0) {
					deleteFavorite(i);
					break;
				}
				--indexInFavorites;
			}
		}
		// switchToRow throws on an all-zero row, so an emptied favorites list falls back to the
		// all-characters page first.
		if (numEntries(sFavorites) == 0) {
			showPage(SpecialCharacterGrid.ALL_PAGE);
			return;
		}
		switchToRow(sFavorites);
		// Deleting the last entry leaves mColumn one past the end; step it back.
		if (mColumn >= mRows[0].length) {
			--mColumn;
		}
		invalidate();
	}

	public final boolean eventShortcut(char inKey, Event inEvent) {
		if (inKey == '\u0014') {
			// 32767 is clamped by deltaSet to the last row; the negative value below goes to the
			// first row.
			deltaSet(32767);
			return true;
		} else if (inKey == '\u0013') {
			deltaSet(-32767);
			return true;
		}
		return mMenu.matchAndDispatchShortcut(inKey, inEvent) ||
			super.eventShortcut(inKey, inEvent);
	}
	
	protected void onShortcutConsumed(char inKey, boolean inSuccess) {
		// Shortcuts matching the add-to-favorites key skip the base handling, case-insensitively.
		if (Character.toLowerCase(inKey) != mAddShortcut) {
			super.onShortcutConsumed(inKey, inSuccess);
		}
	}

	/**
	* Handles the wheel and the navigation buttons; with modifier 2 held they
	* jump to the first or last row or column.
	*/
	public boolean eventWidgetDown(int inWhichWidget, Event inEvent) {
		switch (inWhichWidget) {
		case EventType.DEVICE_MULTIPLE_WHEEL :
		case EventType.DEVICE_WHEEL :
			if (inEvent.modifierIsActive(EventType.EVENT_MODIFIER_ALT)) {
				deltaSet(inEvent.getWheelCount());
			} else {
				deltaColumn(inEvent.getWheelCount());
			}
			return true;
		case EventType.DEVICE_ARROW_UP :
			if (inEvent.modifierIsActive(EventType.EVENT_MODIFIER_ALT)) {
				deltaSet(-32767);
			} else {
				deltaSet(-1);
			}
			return true;
		case EventType.DEVICE_ARROW_DOWN :
			if (inEvent.modifierIsActive(EventType.EVENT_MODIFIER_ALT)) {
				deltaSet(32767);
			} else {
				deltaSet(1);
			}
			return true;
		case EventType.DEVICE_ARROW_LEFT :
			if (inEvent.modifierIsActive(EventType.EVENT_MODIFIER_ALT)) {
				// Moving by -mColumn lands exactly on column 0.
				deltaColumn(-mColumn);
			} else {
				deltaColumn(-1);
			}
			return true;
		case EventType.DEVICE_ARROW_RIGHT :
			if (inEvent.modifierIsActive(EventType.EVENT_MODIFIER_ALT)) {
				// Lands exactly on the last column of the current row.
				deltaColumn(mRows[mSet].length - 1 - mColumn);
			} else {
				deltaColumn(1);
			}
			return true;
		case EventType.DEVICE_WHEEL_PAGE_DOWN :
			deltaSet(1);
			return true;
		default :
			break;
		}
		return super.eventWidgetDown(inWhichWidget, inEvent);
	}

	public boolean eventWidgetUp(int inWhichWidget, Event inEvent) {
		// the menu key was released
		if (inEvent.isMenuEvent()) {
			showMenu();
			return true;
		}
		switch (inWhichWidget) {
		case EventType.DEVICE_WHEEL_PAGE_UP :
			deltaSet(-1);
			return true;
		case EventType.DEVICE_MULTIPLE_WHEEL :
		case EventType.DEVICE_WHEEL :
			if (inEvent.modifierIsActive(EventType.EVENT_MODIFIER_ALT)) {
				// Same wheel widgets as in eventWidgetDown, but here the count is negated.
				deltaSet(-inEvent.getWheelCount());
			} else {
				deltaColumn(-inEvent.getWheelCount());
			}
			return true;
		case EventType.DEVICE_WHEEL_BUTTON :
			acceptKey(mRows[mSet][mColumn]);
			hide();
			return true;
		default :
			break;
		}
		return super.eventWidgetUp(inWhichWidget, inEvent);
	}

	/**
	* Enables/disables particular commands as appropriate, then enters the menu.
	*/
	private final void showMenu() {
		MenuItem item = mMenu.getItemWithID(1);
		// A character already on the favorites page cannot be added again from it.
		if (mPage == SpecialCharacterGrid.FAVORITES_PAGE) {
			item.disable();
		} else {
			item.enable();
		}
		item = mMenu.getItemWithID(3);
		if (numEntries(sRecent) == 0) {
			item.disable();
		} else {
			item.enable();
		}
		item = mMenu.getItemWithID(2);
		if (numEntries(sFavorites) == 0) {
			item.disable();
		} else {
			item.enable();
		}
		item = mMenu.getItemWithID(3);
		if (numEntries(sRecent) == 0) {
			item.disable();
		} else {
			item.enable();
		}
		mMenu.enterMenu();
	}

	/////////// EVERYTHING ELSE, PLEASE ////////////

	/**
	* Shows page <b>inPage</b>.  The "favorites" page may consist of less than
	* a full row, so we scrub that for zeroes to avoid getting an exception
	* when it's accessed.  Other pages just pull out the necessary items.
	*/
	private final void showPage(int inPage) {
		mPage = inPage;
		int stringID = 0;
		// Selection resets to the top-left cell on every page change.
		mSet = 0;
		mColumn = 0;
		switch (inPage) {
		case RECENT_PAGE :
			switchToRow(sRecent);
			stringID = -8042;
			break;
		case LATIN_PAGE :
			loadPage(-8037);
			stringID = -8043;
			break;
		case MATH_PAGE :
			loadPage(-8036);
			stringID = -8044;
			break;
		case PUNCTUATION_PAGE :
			loadPage(-8038);
			stringID = -8045;
			break;
		case CURRENCY_PAGE :
			loadPage(-8039);
			stringID = -8046;
			break;
		case SYMBOLS_PAGE :
			loadPage(-8058);
			stringID = -8059;
			break;
		case GREEK_PAGE :
			loadPage(-8050);
			stringID = -8048;
			break;
		case ALL_PAGE :
			// loadRows also refreshes sAllRows, which drawTitle compares against.
			loadRows();
			break;
		case FAVORITES_PAGE :
		default :
			switchToRow(sFavorites);
			stringID = -8041;
			break;
		}
		if (stringID != 0) {
			mPageName = ResourceDatabase.getSysString(stringID);
		}
		invalidate();
	}

	private final void switchToRow(char[] inRow) {
		// Throws when no entry is non-zero, so callers must ensure at least one entry exists
		// before switching to favorites or recent.
		int numEntries = numEntries(inRow);
		if (numEntries == 0) {
			throw new RuntimeException("Zero rows in SpecialCharacterGrid");
		}
		int len = inRow.length;
		mRows = new char[1][numEntries];
		int j = 0;
		for (int i = 0; i < len; ++i) {
			if (inRow[i] != 0) {
				mRows[0][j++] = inRow[i];
			}
		}
	}

	private final int numEntries(char[] inRow) {
		int len = inRow.length;
		int result = 0;
		for (int i = 0; i < len; ++i) {
			if (inRow[i] != 0) {
				++result;
			}
		}
		return result;
	}

	/**
	* Moves the selection by <b>inDelta</b> rows, skipping rows that are too
	* short to hold the current column.
	*/
	protected final void deltaSet(int inDelta) {
		int row = mSet + inDelta;
		if (row < 0) {
			row = 0;
		}
		if (row >= mRows.length) {
			row = mRows.length - 1;
		}
		// A one-row step keeps searching in the direction of travel. A larger jump such as ±32767
		// is first clamped to the first or last row, then searches back toward where it came from.
		// If no row is long enough for mColumn, mSet is left unchanged.
		int sign = inDelta > 0 ? 1 : -1;
		if (inDelta > 1 || inDelta < -1) {
			sign = -sign;
		}
		while (true) {
			if (mColumn < mRows[row].length) {
				mRow = mRows[row];
				mSet = row;
				invalidate();
				return;
			}
			row += sign;
			if (row >= 0 && row < mRows.length) {
			} else {
				break;
			}
		}
	}

	protected final void deltaColumn(int inDelta) {
		mColumn += inDelta;
		// going too far left...
		if (mColumn < 0) {
			// unless at first line, in which case stay put.
			if (mSet == 0) {
				mColumn = 0;
				return;
			} else {
				// Wrapping left moves to the end of the previous usable row; deltaSet may skip
				// rows too short for the old column.
				deltaSet(-1);
				mColumn = mRows[mSet].length - 1;
			}
		} else
		// going too far right...
		if (mColumn >= mRows[mSet].length) {
			// unless at last line, in which case stay put.
			if (mSet == mRows.length - 1) {
				mColumn = mRows[mSet].length - 1;
				return;
			} else {
				// The column is reset before deltaSet so that any row can accept it.
				mColumn = 0;
				deltaSet(1);
			}
		}
		invalidate();
	}

	/**
	* Loads all the relevant Unicode characters from the resources.  Called
	* at construction time.
	*/
	private final void loadRows() {
		loadPage(-11001);
		sAllRows = mRows;
	}

	private final void loadPage(int inArrayID) {
		String[] strings = Strings.getArray(inArrayID);
		// Each string becomes one row, so rows may differ in length; navigation must check the row
		// length.
		mRows = new char[strings.length][];
		for (int i = 0; i < strings.length; ++i) {
			mRows[i] = new char[strings[i].length()];
			strings[i].getChars(0, strings[i].length(), mRows[i], 0);
		}
	}

	private final void loadCodePageNames() {
		String[] strings = Strings.getArray(-11002);
		if (strings == null) {
			// A missing array yields an empty table rather than null, so pageNameFromChar still
			// works.
			sCodePages = new CodePage[0];
			return;
		}
		sCodePages = new CodePage[strings.length];
		for (int i = 0; i < strings.length; ++i) {
			sCodePages[i] = new CodePage(strings[i]);
		}
	}

	private final String pageNameFromChar(char inKey) {
		int key = inKey;
		for (int i = 0; i < sCodePages.length; ++i) {
			// Ranges are inclusive at both ends and the first matching range wins; with no match,
			// or an empty table, the title falls back to an empty name.
			if (key >= sCodePages[i].mStart && key <= sCodePages[i].mEnd) {
				return sCodePages[i].mPageName;
			}
		}
		return "";
	}

	/** A named code point range: four hex digits of start, four of end, then the name. */
	private class CodePage {
		int mStart;
		int mEnd;
		String mPageName;

		/**
		 * The data must hold at least eight characters or charAt throws. For example "00C000FFabc"
		 * gives mStart 0xC0 (192), mEnd 0xFF (255) and the name "abc".
		 */
		CodePage(String inData) {
			int i;
			for (i = 0; i < 4; i++) {
				mStart <<= 4;
				mStart += StringUtils.hexCharToInt(inData.charAt(i));
			}
			for (i = 4; i < 8; i++) {
				mEnd <<= 4;
				mEnd += StringUtils.hexCharToInt(inData.charAt(i));
			}
			mPageName = inData.substring(8);
		}
	}

	/**
	* Scrolls so that the selected row keeps two rows of context above and below.
	*/
	private final void calcFirstDisplayLine() {
		int numLines = mRows.length;
		int newFirst;
		// Keeps two rows of context around the selection. With 9 display lines, mSet 12 and a
		// first line of 0, 14 > 8 gives a new first line of 6, showing rows 6 to 14. The clamps
		// below then pull short pages back to line 0.
		if (mSet - 2 < mFirstDisplayLine) {
			newFirst = mSet - 2;
		} else if (mSet + 2 > mFirstDisplayLine + NUM_DISPLAY_LINES - 1) {
			newFirst = mSet + 2 - (NUM_DISPLAY_LINES - 1);
		} else {
			newFirst = mFirstDisplayLine;
		}
		mFirstDisplayLine = newFirst;
		if (mFirstDisplayLine + NUM_DISPLAY_LINES > numLines) {
			mFirstDisplayLine = numLines - NUM_DISPLAY_LINES;
		}
		if (mFirstDisplayLine < 0) {
			mFirstDisplayLine = 0;
		}
	}

	/* Assorted defaults. */
	private final void initDefaults() {
		// 7 is ALL_PAGE, matching the rows that initCommon loads.
		mPage = 7;
	}

	/**
	* Constructor for subclasses; skips the common setup.
	*/
	protected SpecialCharacterGrid() {
		initDefaults();
	}

	/** Rows of characters on the page currently shown. */
	private char[][] mRows;
	/** Named code point ranges, used to title the all-characters page. */
	private static CodePage[] sCodePages;

	/** Fixed settings for the grid. */
	private static final int CELL_WIDTH = 14;
	private static final int NUM_DISPLAY_LINES = 9;
	private static final int NUM_CHARS_PER_LINE = 16;
	private static final int BLANK_SIDE_SPACE = 4;
	private static final int BLANK_BOTTOM_SPACE = 3;

	/** The ID numbers of the pages shown here. */
	private static final int FAVORITES_PAGE = 0;
	private static final int RECENT_PAGE = 1;
	private static final int LATIN_PAGE = 2;
	private static final int MATH_PAGE = 3;
	private static final int PUNCTUATION_PAGE = 4;
	private static final int CURRENCY_PAGE = 5;
	private static final int SYMBOLS_PAGE = 6;
	private static final int ALL_PAGE = 7;
	private static final int GREEK_PAGE = 8;

	/** ID of the page currently being shown, one of the XXX_PAGE values. */
	private int mPage;
	/** String representing the name of the page currently being shown. */
	private String mPageName;
	/** First line of the grid currently being shown; we may have to scroll. */
	private int mFirstDisplayLine;
	/** The app menu. */
	private Menu mMenu;
	/** Lowercased shortcut of the add-to-favorites menu item. */
	private char mAddShortcut;
	/** Rows of the all-characters page. */
	private char[][] sAllRows;
}
