package danger.ui;

import danger.system.Bitmaps;
import danger.text.span.CharacterSpan;
import danger.util.StringUtils;

/**
 * The class Menu uses to display menus. This class holds information about the screen
 * location and size of a given menu as well as the first visible menu entry (in case the
 * window can't show all its items).
 */

public class MenuWindow extends BaseMenuWindow {
    /**
     * Shared by every MenuWindow, so the next window compares against the flat state the previous
     * one last had.
     */
    private static boolean sLastTopIsFlat;
    private static boolean sLastBottomIsFlat;

    // Menu corners...
    private static Bitmap[] MENU_CORNERS = new Bitmap[4];
    private static final int NW = 0;
    private static final int NE = 1;
    private static final int SE = 2;
    private static final int SW = 3;

    private static final int SUBMENU_ARROW_WIDTH = 10;

    boolean mCheckForTruncation;
    boolean mTruncateOKToEllipsize;
    private boolean mTopIsFlat;
    private boolean mBottomIsFlat;

    /**
     *  If <code>true</code> the menu entries and the title are word wrapped.
     */

    public void setWrap(boolean wrap) {
	super.setWrap(wrap);
	updateSize();
    }

    public void setParentMenu(Menu inParentMenu) {
	super.setParentMenu(inParentMenu);
	updateSize();
        setFontFromParent(inParentMenu);
    }

    /**
     * Width and height come from calcMenuSize. The rect goes back to RectCache only after both
     * values are read. calcShortMenuHeight runs after the new size is set.
     */
    private final void updateSize() {
        Rect workRect = RectCache.uninitialized();
        calcMenuSize(workRect);
	setSize(workRect.getWidth(), workRect.getHeight());
        RectCache.release(workRect);
	calcShortMenuHeight();
    }

    private final Bitmap[] getMenuCornersBitmap() {
	if (MENU_CORNERS[NW] == null) {
	    MENU_CORNERS[NW] = new Bitmap(Bitmaps.get(-1186));
	    MENU_CORNERS[NE] = new Bitmap(Bitmaps.get(-1187));
	    MENU_CORNERS[SE] = new Bitmap(Bitmaps.get(-1188));
	    MENU_CORNERS[SW] = new Bitmap(Bitmaps.get(-1189));
	    // Laid out as pairs: a fixed palette color, then the style color that goes with it.
	    int[] replace = {
		0xffffff, mStyle.getColor(0),
		0x999999, mStyle.getColor(68),
		0x444444, mStyle.getColor(69),
	    };
	    MENU_CORNERS[NW].replacePaletteColors(replace);
	    MENU_CORNERS[NE].replacePaletteColors(replace);
	    MENU_CORNERS[SE].replacePaletteColors(replace);
	    MENU_CORNERS[SW].replacePaletteColors(replace);
	}
	return MENU_CORNERS;
    }

    // If titleH > 0 then the title box is drawn at top.
    private final void drawMenuFrame(Pen pen, int l, int t, int r, int b, boolean topIsFlat, boolean bottomIsFlat, int titleH) {
	Bitmap[] corners = getMenuCornersBitmap();

	// If neither edge is flat, use the "normal" menu shape.
	// If both are flat, the shape is a simple rectangle without corners.
	// If one is flat, only the other edge gets corners.

	// Two normal corners...
	if (!topIsFlat && !bottomIsFlat) {
	    pen.setColor(mStyle.getColor(0));
	    pen.fillRect(l + 2, t + 2, r - 4, b - 4 );
	    pen.drawBitmap(l, t, corners[NW]);
	    pen.drawBitmap(r - 8, t, corners[NE]);
	    pen.drawBitmap(r - 8, b - 8, corners[SE]);
	    pen.drawBitmap(l, b - 8, corners[SW]);

	    pen.setColor(mStyle.getColor(68));
	    pen.fillRect(l + 8, t, r - 8, t + 2);
	    pen.fillRect(l + 8, b - 4, r - 8, b - 2);
	    pen.fillRect(l, t + 8, l + 2, b - 8);
	    pen.fillRect(r - 4, t + 8, r - 2, b - 8);

	    pen.setColor(mStyle.getColor(69));
	    pen.drawLine(l + 8, b - 2, (r - 8) - 1, b - 2);
	    pen.drawLine(r - 2, t + 8, r - 2, (b - 8) - 1);

	    pen.setColor(mStyle.getColor(0));
	    pen.drawLine(l + 8, b - 1, (r - 8) - 1, b - 1);
	    pen.drawLine(r - 1, t + 8, r - 1, (b - 8) - 1);
	}
	// Double flat... (no corners)
	else if (topIsFlat && bottomIsFlat) {
	    pen.setColor(mStyle.getColor(0));
	    pen.fillRect(l + 2, t, r - 4, b);

	    pen.setColor(mStyle.getColor(68));
	    pen.fillRect(l, t, l + 2, b);
	    pen.fillRect(r - 4, t, r - 2, b);

	    pen.setColor(mStyle.getColor(69));
	    pen.drawLine(r - 2, t, r - 2, b - 1);

	    pen.setColor(mStyle.getColor(0));
	    pen.drawLine(r - 1, t, r - 1, b - 1);
	}

	// Flat top...
	else if ( topIsFlat ) {
	    pen.setColor(mStyle.getColor(0));
	    pen.fillRect(l + 2, t, r - 4, b - 4);
	    pen.drawBitmap(r - 8, b - 8, corners[SE]);
	    pen.drawBitmap(l, b - 8, corners[SW]);

	    pen.setColor(mStyle.getColor(68));
	    pen.fillRect(l + 8, b - 4, r - 8, b - 2);
	    pen.fillRect(l, t, l + 2, b - 8);
	    pen.fillRect(r - 4, t, r - 2, b - 8);

	    pen.setColor(mStyle.getColor(69));
	    pen.drawLine(l + 8, b - 2, (r - 8) - 1, b - 2);
	    pen.drawLine(r - 2, t, r - 2, (b - 8) - 1);

	    pen.setColor(mStyle.getColor(0));
	    pen.drawLine(l + 8, b - 1, (r - 8) - 1, b - 1);
	    pen.drawLine(r - 1, t, r - 1, (b - 8) - 1);
	}

	// Flat bottom...
	else if ( bottomIsFlat ) {
	    pen.setColor(mStyle.getColor(0));
	    pen.fillRect(l + 2, t + 2, r - 4, b);
	    pen.drawBitmap(l, t, corners[NW]);
	    pen.drawBitmap(r - 8, t, corners[NE]);

	    pen.setColor(mStyle.getColor(68));
	    pen.fillRect(l + 8, t, r - 8, t + 2);
	    pen.fillRect(l, t + 8, l + 2, b);
	    pen.fillRect(r - 4, t + 8, r - 2, b);

	    pen.setColor(mStyle.getColor(69));
	    pen.drawLine(r - 2, t + 8, r - 2, b - 1);

	    pen.setColor(mStyle.getColor(0));
	    pen.drawLine(r - 1, t + 8, r - 1, b - 1);
	}

	// Draw the box for the title, if there is one
	if ( titleH > 0 ) {
	    int titleBoxT, titleBoxH, titleBoxL, titleBoxR;

	    final int Y_OFFSET = 4;
	    final int HIGHTLIGHT_PADDING = 2;
	    final int X_OFFSET = 4;
	    final int X_PADDING = 6;

	    titleBoxT = t + Y_OFFSET;
	    titleBoxH = titleH + HIGHTLIGHT_PADDING;

	    titleBoxL = l + X_OFFSET;
	    titleBoxR = (r - X_PADDING);

	    // border of the title entry
	    pen.setColor(mStyle.getColor(32));
	    pen.fillRoundRect(titleBoxL, titleBoxT, titleBoxR, titleBoxT + titleBoxH, 3,3);
	    pen.fillRect(titleBoxL, (titleBoxT + titleBoxH) - 2, titleBoxL + 2, titleBoxT + titleBoxH);
	    pen.fillRect((titleBoxR) - 2, (titleBoxT + titleBoxH) - 2, titleBoxR, titleBoxT + titleBoxH);
	}
    }

    public void drawOpenMenuFrame(Pen pen, int w, int h) {
	Font f = null;
	int titleH = 0;

	// The title is only drawn when the top edge is rounded.
	if(!mTopIsFlat) {
            f = mBaseMenu.getShowTitle() ? mStyle.getFont(34) : null;
  	    // The box height is font ascent plus descent, e.g. 9 + 2 gives 11. Zero skips both the box
  	    // and the text.
  	    titleH = (f != null)  ? f.getAscent() + f.getDescent() : 0;
	}

	drawMenuFrame( pen, 0, 0, w, h, mTopIsFlat, mBottomIsFlat, titleH);

	if (titleH > 0) {
	    CharSequence title = mBaseMenu.getTitleSequence();
	    pen.setColor(mStyle.getColor(31));
	    pen.setTextOutlineColor(mStyle.getColor(33));
	    pen.setFont(f);
	    final int HIGHTLIGHT_PADDING = 2;
	    final int Y_OFFSET = 3;
	    CharacterSpan.Series.drawText( pen,
                    (getWidth() - CharacterSpan.Series.getWidth(f, title))/2,
                    f.getAscent() + HIGHTLIGHT_PADDING + Y_OFFSET, title);
	}
    }

    protected void drawMenuText(MenuItem item, Pen p, int x, int y, int width, boolean selected) {
        // Truncation only happens when calcMenuSize had to clip the width and wrapping is off. A
        // wrapped title keeps its full text.
        if (!mCheckForTruncation || (mCheckForTruncation && mWrap)) {
            super.drawMenuText(item, p, x, y, width, selected);
        } else {
            int truncateFlags;
            if (mTruncateOKToEllipsize) {
                truncateFlags = 2;
            } else {
                truncateFlags = 10;
            }
            CharSequence title = StringUtils.truncateSequence(item.getTitleSequence(),
                    width, item.getFont(), truncateFlags);
            drawMenuText(item, title, p, x, y, width, selected);
        }
    }

    void drawUpArrow(Pen p, int width, int y) {
        // We need to add in the height of the title bar
        super.drawUpArrow(p, width, y + getTitleHeight());
    }

    // The last drawn flat state is kept statically, so edges are only
    // repainted when they turned from flat to rounded.
    private final boolean invalidateEdges() {
        // Only a change back to rounded needs a repaint, because a rounded edge leaves pixels
        // outside the old flat outline. The return value is true only when both edges were
        // invalidated.
        boolean topNeedsInvalidate = false;
        if(!mTopIsFlat)
            if(sLastTopIsFlat != mTopIsFlat) topNeedsInvalidate = true;
        boolean bottomNeedsInvalidate = false;
        if(!mBottomIsFlat)
            if(sLastBottomIsFlat != mBottomIsFlat) bottomNeedsInvalidate = true;

        // Invalidate the titlebar if it is showing, otherwise the app window.
        if(topNeedsInvalidate)
        {
            TitleBar t = TitleBar.getInstance();

            if(t.isVisible())
                t.invalidate();
            else
                bottomNeedsInvalidate = true;
        }

        if(bottomNeedsInvalidate)
        {
            Screen.getActiveAppWindow().invalidate();
	}

	// Remember our last state so next time we don't have to do a full invalidate.
	sLastTopIsFlat = mTopIsFlat;
	sLastBottomIsFlat = mBottomIsFlat;

	return bottomNeedsInvalidate && topNeedsInvalidate;

    }

    protected void onSelectionChanged() {
	invalidateEdges();
        mBaseMenu.sendSelectionChangedEvent();
    }

    void calcMenuSize(Rect outDim) {
        Font font = mStyle.getMenuFont(true);
	Font shortcutFont = mStyle.getMenuFont(false);
	int shortcutW = 0;
	boolean foundCheck = false;
	boolean foundMark = false;
	boolean foundSub = false;
	boolean foundShortcut = false;

        int widestIcon = 0;
        final Menu parentMenu = (Menu)mBaseMenu;
        boolean menuTooHigh = false;

	int maxw;
        if (parentMenu.isCenteredInParent() && parentMenu.getWindow() != null) {
	    maxw = parentMenu.getWindow().getWidth();
	} else {
	    maxw = Screen.getWidth();
	}
        int maxh = getMaxHeight();

	mIndicatorWidth = 0;
        mShortcutMargin = 0;

        // The height starts at 10 pixels, taken from SUBMENU_ARROW_WIDTH, before the title and
        // items are added.
        outDim.left = 0;
        outDim.top = 0;
        outDim.right = 0;
        outDim.bottom = SUBMENU_ARROW_WIDTH;

        // Do the title, if it exists
        if (parentMenu.getShowTitle()) {
	    CharSequence title = parentMenu.getTitleSequence();
            int w = CharacterSpan.Series.getWidth(font, title);
            if(w > outDim.right) outDim.right = w;     // save off if this is longer name
            outDim.bottom += getTitleHeight();
        }

        // Calculate mark sizes.
	Bitmap checkIcon = parentMenu.getCheckedIcon();
	int checkW = checkIcon.getWidth() + 2;
	Bitmap markIcon = parentMenu.getMarkedIcon();
	int markW = markIcon.getWidth() + 2;
        
        // Walk the list of items, looking for the widest menu name and the width of
        // the marks.
        final int sz = parentMenu.itemCount();
        for (int i = 0; i < sz; i++) {
            MenuItem m = parentMenu.getItem(i);
            Font itemFont = m.getFont();
	    int mflags = m.getFlags();

	    // don't do anything for invisible menus
	    if( (mflags & 0x80) != 0 ) continue;

	    if ((mflags & 2) != 0) {
		foundCheck = true;
	    }
	    if ((mflags & 8) != 0) {
		foundMark = true;
	    }
	    if ((mflags & 0x10) != 0) {
		foundSub = true;
	    }
	    int wd = m.getShortcutWidth(shortcutFont);
	    if (wd > shortcutW) shortcutW = wd;
	    if (wd > 0) {
	        foundShortcut = true;
	    }

            // dividers have no title or icon
            if ((mflags & 4) == 0) {
                int w = CharacterSpan.Series.getWidth(itemFont, m.getTitleSequence());        // get width of string
                if (w > outDim.right) outDim.right = w;     // save off if this is longer name
    
                Bitmap icon = m.getIcon();
                if (icon != null ) {
                    int iw = icon.getWidth();
                    if (iw > widestIcon) widestIcon = iw;
                }
            }
        }

	if (foundCheck) mIndicatorWidth = checkW;
	if (foundMark && markW > mIndicatorWidth) mIndicatorWidth = markW;

	if (foundSub) {
	    mSubMenuArrowWidth = SUBMENU_ARROW_WIDTH;
	    outDim.right += mSubMenuArrowWidth;
	} else {
	    mSubMenuArrowWidth = 0;
	}

        // The text starts after a 6 pixel margin, the widest indicator plus 2, and the widest icon
        // plus 2. For example, a 10 pixel check icon gives checkW 12, so textOffset is 6 + 14 =
        // 20.
        int textOffset = ( 6 + ((mIndicatorWidth > 0) ? mIndicatorWidth + 2 : 0) );

        if(widestIcon != 0)
	{
	    widestIcon += 2;
	    outDim.right += widestIcon;
	    textOffset += widestIcon;
        }
	mTextOffset = textOffset;

        // Worked example: widest title 80 with a 30 pixel shortcut gives 80 + 9 + 20 = 109. That
        // 109 becomes mShortcutMargin. Adding 30 + 2 and then 6 gives 147.
        outDim.right += 9;
  	if (mIndicatorWidth > 0) outDim.right += mIndicatorWidth + 2;
	if (foundShortcut) {
	    outDim.right += 20;
	    mShortcutMargin = outDim.right;
	    outDim.right += shortcutW + 2;
	}
        outDim.right += 6;

        // The widest entry plus margins is now in outDim.right; clip it to the
        // available width.

        int unclippedW = outDim.getWidth();
        int w = Math.min(unclippedW, maxw);
	// If only 120 pixels are available in that example, clipW is 27. The shortcut margin moves
	// left to 82, and item titles get truncated when drawn.
	int clipW = Math.max(0, unclippedW - w);
	mCheckForTruncation = (clipW > 0);
	mShortcutMargin -= clipW;
        outDim.right = outDim.left + w;         // set the right bound now that we know how much room it will take in X

	// try again, this time with knowledge of the desired width

	for (int i = 0; i < sz; i++) {
            MenuItem m = parentMenu.getItem(i);
	    m.setWrap(mWrap, w - mTextOffset);
	    // don't do anything for invisible menus
	    if(m.isHidden()) continue;

	    int mheight;
	    if (m.isDivider()) {
		mheight = parentMenu.mDividerHeight;
	    } else {
		mheight = m.getLineHeight();
	    }
	    // Once one item would pass maxh, no later heights are added, even smaller ones. The whole
	    // window is then forced to maxh so it can scroll.
	    if (!menuTooHigh) {
		int newHeight = outDim.bottom + mheight;
		if (newHeight <= maxh) outDim.bottom = newHeight;
		else menuTooHigh = true;
	    }
	    m.getShortcutWidth(shortcutFont);
	    m.alignShortcut(shortcutW);
	}
	int clampedHeight = Math.min(outDim.getHeight(), maxh);
	outDim.bottom = outDim.top + clampedHeight;
	if (menuTooHigh) {
	    outDim.top = 0;
	    outDim.bottom = maxh;
	}
	mMenuTooHigh = menuTooHigh;

	updateFirstVisibleEntry(); // could be different as a result of the layout
    }

    protected void firstVisibleEntryChanged() {
        super.firstVisibleEntryChanged();

	// The top turns flat, and so loses its title, whenever the list is scrolled or the menu sits
	// at or near the bottom. getTitleHeight then returns 0, so layout and arrow positions shift
	// with this flag.
	mTopIsFlat = (mFirstVisibleEntry > 0) || mAtMenuBottom || mNearMenuBottom;

	// Entries below the last visible one give a flat bottom
	mBottomIsFlat = ((mLastVisibleEntry + 1) < mBaseMenu.itemCount());
    }

    public void setPosition(int x, int y) {
	// keep the menu from starting offscreen
	if (x < 0) x = 0;
	if (y < 0) y = 0;

	super.setPosition(x, y);
    }

    public void show(){
        super.show();
	// The auto-select item is applied after the window is shown, so a pending item can open its
	// sub-menu.
	if (mAutoSelectItem != null) {
	    setSelection(mAutoSelectItem);
        }
    }

    /**
     * An item that is not directly in this menu is reached through the entry that leads to it.
     * That sub-menu is opened, and the search repeats one level down, so nesting of any depth ends
     * at the item. If no entry leads to the item, nothing is selected.
     */
    void setSelection(MenuItem item) {
	int index = mBaseMenu.indexOfItem(item);
	if (index != -1) {
            setSelection(index);
	} else {
            Menu parentMenu = (Menu)mBaseMenu;
            MenuItem m = parentMenu.getItemOrParentOfItem(item);
            if(m == null) return;
            
            index = mBaseMenu.indexOfItem(m);
	    mAutoSelectItem = null;     // so we don't re-open item in onSelectionRectChanged()

	    setSelection(index);

	    computeSelectionRect();                                 // get the selection rect for this item
	    m.enterSubMenu(this);		                    // make sure sub-menu is opened
	    Menu subMenu = m.getSubMenu();
     	    MenuWindow sw = subMenu.mOpenWindow;
	    sw.setAutoSelectItem(item);					// turn on auto select for that item
	    sw.setSelection(item);					// select the item in the sub-menu
        }
    }

    protected void onSelectionRectChanged() {
        if (mAutoSelectItem != null) {
            select();
	    mAutoSelectItem = null;
        }
    }

    protected int getTitleHeight() {
	return mTopIsFlat ? 0 : super.getTitleHeight();
    }

    public MenuWindow(Menu inParentMenu)
    {
	super(inParentMenu);
	updateSize();
        setFontFromParent(inParentMenu);
    }

    // do not use
    public MenuWindow() {}

}
