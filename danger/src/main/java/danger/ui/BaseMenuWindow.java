/*
 * Implements the open window of a pop-up menu: it draws the items, scrolls tall menus, and turns
 * key, wheel and button events into highlight moves, shortcut dispatch or menu exit. Selection
 * state lives in the BaseMenu's mCurrentSelection, and this window holds the scroll state (first
 * and last visible entry, short and full height) and two scroll cursors. Moves go through
 * advanceHilite or reverseHilite, then scrollSelectionTo or scrollToShow, then
 * updateFirstVisibleEntry and firstVisibleEntryChanged, which resizes the window and updates
 * mLastVisibleEntry. calcShortMenuHeight must have run on a fully sized window before scrolling,
 * and setParentMenu must have run before any painting or event handling.
 */
package danger.ui;

import danger.app.Event;
import danger.audio.Meta;
import danger.system.Bitmaps;
import danger.system.Hardware;
import danger.text.span.CharacterSpan;
import danger.util.LineBreaker;
import danger.util.StringUtils;

abstract public class
BaseMenuWindow extends Window implements ToolTipOwner {
    /**
     * Cache of the two sub-menu arrow bitmaps, shared by every instance; index 0 is drawn for
     * unselected rows and index 1 for the selected row, and both are filled on first use.
     */
    private static Bitmap [] sSubMenuArrowBitmaps = new Bitmap[2];
    static final int FRAME_SIZE = 2;
    static final int SHADOW_SIZE = 1;
    static final int ITEM_GAP = 2;
    static final int LEFT_MARGIN = 4;
    static final int TOP_MARGIN = 2;
    static final int RIGHT_MARGIN = 3;
    static final int BOTTOM_MARGIN = 2;
    static final int SHORTCUT_GAP = 20;
    static final int FRAME_ARC_SIZE = 5;
    private static final int SELECTION_ARC_SIZE = 3;
    
    /**
     * Time of the last type-ahead key from Hardware.getSystemTime, used to decide whether the next
     * key extends mPrefixString or starts a new prefix.
     */
    private int mLastKeyTime;
    private String mPrefixString;
    /**
     * Created in the constructor and never replaced, so show, hide and scrollToShow can use it
     * without a null check.
     */
    private ToolTipHandler mToolTipHandler;
    private int mMaxToolTipLines;
    /**
     * Cleared at the start of each paint and set by drawMenuText only when the selected title was
     * truncated; showToolTip does nothing while it is false.
     */
    private boolean mNeedsToolTip;
    /**
     * Vertical position, in window coordinates, just below the truncated selected title, where the
     * tool tip is placed.
     */
    private int mToolTipY;
    
    /**
     * Window of the sub-menu most recently opened by select, hidden together with this window.
     */
    BaseMenuWindow mSubMenuWindow;    
    BaseMenu mBaseMenu;

    int mTextOffset;
    int mIndicatorWidth;
    int mShortcutMargin;
    Rect mSelectionRect;
    private boolean mEnablePrefixHilite;
    protected int mSubMenuArrowWidth;
    protected int mFirstVisibleEntry;
    protected int mLastVisibleEntry;
    /**
     * Set by eventKeyUp when a shortcut key names an item that has a sub-menu.
     */
    protected MenuItem mAutoSelectItem;
    /**
     * Window height before any shortening, recorded by calcShortMenuHeight from getHeight().
     */
    protected int mFullHeight;
    /**
     * Height the window shrinks to once it has scrolled down to mFirstBottomItem; equals
     * mFullHeight when the menu fits.
     */
    protected int mShortHeight;
    /**
     * Index of the first item shown when the menu is scrolled fully down; 0 when every item fits
     * in the short height.
     */
    protected int mFirstBottomItem;
    /**
     * When false, every item is visible and no scrolling, hot zone or resizing logic runs.
     */
    protected boolean mMenuTooHigh;
    /**
     * Set once the last item is the target of a scroll; findLastVisibleItem then stops adding the
     * title height.
     */
    boolean mAtMenuBottom;
    boolean mNearMenuBottom;
    /**
     * True when the whole list fits scrolled down only if the title is left out of the height.
     */
    private boolean mHideTitleAtBottom;
    /**
     * Scroll cursor for downward moves; it can run ahead of the selection while the view scrolls
     * past rows that cannot be selected.
     */
    private int mCurrentDownItem;
    /**
     * Scroll cursor for upward moves; it mirrors mCurrentDownItem and is reset with it whenever
     * the selection changes.
     */
    private int mCurrentUpItem;
    private boolean mAlwaysSendEvents;
    boolean mWrap;
    
    
    /**
     * Installs the parent's enabled and disabled menu fonts under style ids 73 and 74, as read
     * from the parent's Style.
     */
    void
        setFontFromParent(BaseMenu inParentMenu)
    {
        Style style = inParentMenu.getStyle();
        Font commandFont = style.getMenuFont(true);
        Font disabledCommandFont = style.getMenuFont(false);
        setStyleFont(73, commandFont);
        setStyleFont(74, disabledCommandFont);
    }

    public void
        show()
    {
        // Restarts the tool tip delay and clears any partial type-ahead prefix so a reopened menu
        // does not continue an old search.
        mToolTipHandler.resetTimer();
        resetKeyInput();
        super.show();
    }
    
    public void
        setWrap(boolean wrap)
    {
        // Each item is re-wrapped to the current width minus the text offset, so call this after
        // the window width is final; a later width change leaves items wrapped to the old width.
        mWrap = wrap;
			
        int count = mBaseMenu.itemCount();
        for(int i = 0; i < count; i++) {
            MenuItem item = mBaseMenu.getItem(i);
            item.setWrap(wrap, getWidth() - mTextOffset); 
        }
    }
    
    public boolean
        getWrap()
    {
        return mWrap;
    }
    
    public void
        setParentMenu(BaseMenu inParentMenu)
    {
        // Both scroll cursors start at the menu's current selection, so the first arrow move steps
        // from the selected item.
        mBaseMenu = inParentMenu;
        mCurrentDownItem = mBaseMenu.mCurrentSelection;
        mCurrentUpItem = mBaseMenu.mCurrentSelection;
    }

    public BaseMenu
        getParentMenu()
    {
        return mBaseMenu;
    }
    
    public void
        paint(Pen p)
    {
        int width = getWidth();
        int height = getHeight();
        // Cleared here so that only the drawMenuText calls of this paint can request a tool tip.
        mNeedsToolTip = false;
        
        drawOpenMenuFrame(p, width, height);
        drawOpenMenuContents(p, width, height);
    }
    
    public void hide()
    {
        // The open sub-menu window is hidden too, so hiding a parent never leaves a child on
        // screen.
        super.hide();
        mToolTipHandler.stopTimer();
        if (mSubMenuWindow != null) {
            mSubMenuWindow.hide();
        }
    }
    
    public void
        drawOpenMenuFrame(Pen p, int width, int height)
    {
    }


    int
        getCheckMarkOffset()
    {
        return 6;
    }

    
    /**
     * Recomputes, in global coordinates, the rectangle of the selected row by repeating the layout
     * walk of drawOpenMenuContents without drawing; if the selected item is not visible or not
     * enabled, the rectangle keeps its previous value.
     */
    void
        computeSelectionRect()
    {
        int first = (mFirstVisibleEntry>=0) ? mFirstVisibleEntry : 0;
        int menuDivHeight = mBaseMenu.mDividerHeight;
        // Rows start below the title, the frame and the top margin, the same start used when
        // drawing.
        int y = getTitleHeight() + FRAME_SIZE + TOP_MARGIN;

        int count = mBaseMenu.itemCount();
        int last = mLastVisibleEntry;
        
        for(int i = first; i <= last; i++) {
            MenuItem item = mBaseMenu.getItem(i);
            int flags = item.getFlags();
            // Items with bit 0x80 set take no space; bit 4 makes a divider row of mDividerHeight;
            // bit 1 set makes a row that is never treated as selected.
            if((flags & 0x80) == 0) {
                if((flags & 4) != 0) {
                    y += menuDivHeight;
                }
                else {
                    boolean enabled = ((flags & 1) == 0);
                    boolean selected =
                        enabled &&
                        (i == mBaseMenu.mCurrentSelection);

                    
                    int height = item.getLineHeight();

                    if (selected) {
                        mSelectionRect.left = 0;
                        mSelectionRect.top = y;
                        mSelectionRect.right = getWidth();                    
                        mSelectionRect.bottom = y + height;

						// Converted to global coordinates to match the rectangle that
						// drawSelection stores.
						localToGlobal(mSelectionRect);
						return;
                    }
                    y += height;
                }
            }
        }
    }
    
    /**
     * Stores the full-width row rectangle in global coordinates before insetting the coordinates
     * for the rounded fill, so mSelectionRect covers the whole row while the drawn highlight is
     * narrower; subclasses are then told through onSelectionRectChanged.
     */
    private final void
        drawSelection(Pen p, int x1, int y1, int x2, int y2)
    {
        mSelectionRect.left = x1;
        mSelectionRect.top = y1;
        mSelectionRect.right = x2;                    
        mSelectionRect.bottom = y2;
    
		localToGlobal(mSelectionRect);

        x1 = x1 + LEFT_MARGIN;
        // For a width of 100 the fill runs from x 4 to 100 - 3 - 3 = 94.
        x2 = x2 - RIGHT_MARGIN - 3;
        p.setColor(mStyle.getColor(30));
        p.fillRoundRect(x1, y1, x2, y2, 3, 3);

        onSelectionRectChanged();
    }

    protected void onSelectionRectChanged() {
    }


    private final void
        drawDivider(Pen p, int x1, int x2, int y)
    {
        x1 = x1 + LEFT_MARGIN;
        x2 = x2 - RIGHT_MARGIN - 4;
        // The line is drawn through the vertical middle of the divider's height.
        y += (mBaseMenu.mDividerHeight / 2);
        p.setColor(mStyle.getColor(27));
        p.drawLine(x1, y, x2, y);
    }

    protected void
        drawMenuText(Pen p, int l, int t, String inText, int sz, boolean selected)
    {
    }

    protected void
        drawMenuText(MenuItem item, Pen p, int l, int t, int sz, boolean selected)
    {
        drawMenuText(item, item.getTitleSequence(), p, l, t, sz, selected);
    }
    
    /**
     * Draws one title, either wrapped into several lines or truncated to width; truncating the
     * selected row requests a tool tip through mNeedsToolTip and mToolTipY.
     */
    protected void
        drawMenuText(MenuItem item, CharSequence title, Pen p, int x, int y, int width, boolean selected)
    {
        Font font = item.getFont();
        p.setFont(font);
        // Fonts whose style has bit 8 set are drawn with separate outline and fill colors; others
        // use one text color. Each color depends on whether the item is disabled and whether the
        // row is selected.
        if ((font.getStyle() & 8) != 0) {
            p.setTextOutlineColor(mStyle.getMenuTextOutlineColor(!item.isDisabled(), selected));
            p.setColor(mStyle.getMenuTextOutlineFillColor(!item.isDisabled(), selected));
        } else {
            p.setColor(mStyle.getMenuTextColor(!item.isDisabled(), selected));
        }
        int lines;
        CharSequence out[] = null;
        if (mWrap) {
            // With wrapping, each line of the result is drawn one font line height below the
            // previous one.
            out = LineBreaker.breakSequence(title, font, width);
            lines = out.length;
        } else {
        
            title = StringUtils.truncateSequence(title, width, font, 2);
            // The tool tip is requested only for the selected row and only when truncation
            // actually changed the text, comparing against the untruncated title.
            if (selected && ! title.toString().equals(item.getTitle())) {
                mNeedsToolTip = true;
                mToolTipY = y + font.getDescent() + 1;
            }
            lines = 1;
        }
        // A wrapped title that fits on one line falls through to the single-line branch and is
        // drawn unbroken; zero wrapped lines draw nothing.
        if (lines != 1) {
            for(int i = 0; i < lines; i++) {
                CharacterSpan.Series.drawText(p, x, y, out[i]);
                y += font.getAscent() + font.getDescent();
            }
        } else {
            CharacterSpan.Series.drawText(p, x, y, title);
        }
    }
    
    void
        drawUpArrow(Pen p, int width, int y)
    {
        // Centers the 5-pixel-wide arrow horizontally: a width of 100 gives x 47.
        int x_pos = (width - 5) / 2;
        y = y + SHADOW_SIZE;

        Style.drawArrow(p, mStyle, x_pos, y, 5, 3, false, 0);
    }
    
    void
        drawDownArrow(Pen p, int width, int height)
    {
        int x_pos = (width - 5) / 2;
        // The down arrow's y is height - 3 - BOTTOM_MARGIN, i.e. height - 5.
        height = height - 3 - BOTTOM_MARGIN;

        Style.drawArrow(p, mStyle, x_pos, height, 5, 3,  false, 1);
    }
    
    /**
     * Draws one row: title, then at most one of check mark, mark or sub-menu arrow, then the item
     * icon and finally the shortcut on the right.
     */
    protected void
        drawMenuItem(Pen p, int x, int y, int right, int bottom, MenuItem item, int check_offset, boolean enabled, boolean selected)
    {
        Font font = item.getFont();
        int flags = item.getFlags();
        // Text ends at the shortcut column when there is one, otherwise 5 pixels short of the
        // window's right edge.
        int text_width =  (mShortcutMargin > 0) ? ((mShortcutMargin) - (x + mTextOffset)) : mWidth - mTextOffset - 5;
        int text_y = y + (font.getAscent());
        
        Bitmap icon = item.getIcon();

        // center text
        text_y += (bottom - y - (font.getAscent() + font.getDescent() + 1)) / 2;
        drawMenuText(item, p, x + mTextOffset, text_y, text_width, selected);
        
        // Flag bit 2 takes precedence over bit 8, and both over bit 0x10, so a row shows only one
        // of the three indicators.
        if((flags & 2) != 0) {
            Bitmap checked_icon = mBaseMenu.getCheckedIcon();
            int icon_x = x + check_offset;
            // Centers the icon vertically on the row's midpoint.
            int icon_y = ((y + bottom) / 2) - (checked_icon.getHeight() / 2);
            boolean invert = selected && checked_icon.canDrawInverted();
            p.drawBitmap(icon_x, icon_y, checked_icon, invert);
        }
        else if((flags & 8) != 0) {
            Bitmap marked_icon = mBaseMenu.getMarkedIcon();
            int icon_x = x + check_offset;
            int icon_y = ((y + bottom) / 2) - (marked_icon.getHeight() / 2);
            boolean invert = selected && marked_icon.canDrawInverted();
            p.drawBitmap(icon_x, icon_y, marked_icon, invert);
        }
        else if((flags & 0x10) != 0) {
            p.drawBitmap(right - 9, y, getSubMenuArrowBitmap(selected));
        }
        if (icon != null) {
            // The item icon sits after the indicator column, 5 pixels plus mIndicatorWidth from
            // the row's left edge.
            int i_x = x + 5 + mIndicatorWidth;
            int i_y = ((y + bottom) / 2) - (icon.getHeight() / 2);
            boolean invert = selected && icon.canDrawInverted();
            p.drawBitmap(i_x, i_y, icon, invert);
        }

        // shift the shortcut over by the width of the sub-menu arrow
        int arrowAdjacentToShortcutOffset = mSubMenuArrowWidth - 4;
        // Both edges shift left by the arrow width less 4, so the shortcut ends before where a
        // sub-menu arrow would sit.
        x -= arrowAdjacentToShortcutOffset;
        right -= arrowAdjacentToShortcutOffset;

        // Shortcuts are centered with the system menu font's metrics rather than the item's own
        // font.
        Font systemFont = Style.getSystemStyle().getMenuFont(false);
        text_y = y;
        
        // center text
        text_y += (bottom - y - (systemFont.getAscent() + systemFont.getDescent() + 1)) / 2;
        item.drawShortcut(p, right, text_y, 2, selected);
    }


    /**
     * Returns the cached arrow bitmap for the row state, loading both bitmaps and recoloring them
     * on the first call.
     */
    private final Bitmap
        getSubMenuArrowBitmap(boolean selected)
    {
        if (sSubMenuArrowBitmaps[0] == null) {
			sSubMenuArrowBitmaps[0] = new Bitmap(Bitmaps.get(-1185));
			sSubMenuArrowBitmaps[1] = new Bitmap(Bitmaps.get(-1190));
			
			// Alternates fixed colors with colors from this window's style; because the cache is
			// static, the style of whichever window calls first colors the arrows for all later
			// windows.
			int [] replacements = {
				0xFFFFFF,
				mStyle.getColor(0),
				0x999999,
				mStyle.getColor(68),
				0x444444,
				mStyle.getColor(69),
				0,
				mStyle.getColor(30)				
			};
			
			sSubMenuArrowBitmaps[0].replacePaletteColors(replacements);
			sSubMenuArrowBitmaps[1].replacePaletteColors(replacements);
        }
		
        return selected ? sSubMenuArrowBitmaps[1] : sSubMenuArrowBitmaps[0];
    }

    /**
     * Chooses mFirstVisibleEntry so the selection sits about half a screen from the top, clamping
     * to the top and to mFirstBottomItem at the end of the list, then resizes and updates the last
     * visible entry.
     */
    protected void
        updateFirstVisibleEntry()
    {
        int count = mBaseMenu.itemCount();
        int current_sel = mBaseMenu.mCurrentSelection;
        int num_items_to_display = getNumDisplayLines();
        int first_entry = 0;
        // With 9 display lines the hot zone is 4: selections at index 4 or less keep the list at
        // the top.
        int hot_zone = (num_items_to_display / 2) ;
        mAtMenuBottom = false;
        mNearMenuBottom = false;
        if(mMenuTooHigh == false) {
            // every item fits, so the first visible item is the first on the list
            first_entry = 0;
        }
        else if(current_sel <= hot_zone) {
            first_entry = 0;
        }
        else if((current_sel + hot_zone) >= count) {
            // correct to handle bottom of list
            first_entry = mFirstBottomItem;
            if(current_sel == count-1) {
                    // we are at the last item
                    mAtMenuBottom = true;
            }
        }
        else if(hot_zone != 0) {
            int offset = 0;
            int pos = 0;
            
            // Walks back from the item above the selection, counting visible items until hot_zone
            // of them are found; hidden items are counted separately so they do not use up the
            // distance. With selection 12, hot zone 4 and no hidden items, first_entry is 12 - 4 =
            // 8.
            for(int i = current_sel - 1; i >= 0; i--) {
                MenuItem item = mBaseMenu.getItem(i);
                if(item.isHidden()) {
                    offset++;
                }
                else {
                    pos++;
                    if(pos == hot_zone) {
                        break;
                    }
                }
            }
            first_entry = current_sel - (pos + offset);
        }
        else {
            // A hot zone of 0 (fewer than 2 display lines) puts the selection at the top.
            first_entry = current_sel;
        }
        
        mFirstVisibleEntry = first_entry;		
        firstVisibleEntryChanged();
    }

    /**
     * Shrinks the window to mShortHeight once the view has scrolled to mFirstBottomItem and
     * restores mFullHeight otherwise; only menus whose two heights differ are resized, and
     * mLastVisibleEntry is always recomputed afterwards.
     */
    protected void
        firstVisibleEntryChanged()
    {
        if (mFullHeight != mShortHeight) {
            int new_height = mFullHeight;
            if((mFirstVisibleEntry > 0) || mAtMenuBottom) {
                int count = mBaseMenu.itemCount();
                if (mFirstVisibleEntry >= mFirstBottomItem) {
                    new_height = mShortHeight;
                }
            }
            // setHeight runs only on an actual change, avoiding needless relayout.
            if (new_height != getHeight()) {
                setHeight(new_height);
            }
        }
        updateLastVisibleEntry();
    }
    
    protected void
        updateLastVisibleEntry()
    {
        // A negative first entry is treated as 0.
        int first = (mFirstVisibleEntry >= 0) ? mFirstVisibleEntry : 0;
        int last;
        
        if (mMenuTooHigh) {
            last = findLastVisibleItem(first);
        } else {
            // When everything fits, every item counts as visible regardless of height.
            last = mBaseMenu.itemCount() - 1;
        }

		mLastVisibleEntry = last;
    }
    
    protected int
        getTitleHeight()
    {
        // Title height is the title font's line height plus ITEM_GAP above and below; a hidden
        // title takes no space.
        if (mBaseMenu.getShowTitle()) {
            Font font = mStyle.getFont(34);
            return font.getAscent() + font.getDescent() + (2 * ITEM_GAP);
        } else {
            return 0;
        }
    }
    
    /**
     * Draws the visible rows from mFirstVisibleEntry to mLastVisibleEntry, then draws scroll
     * arrows where items are out of view.
     */
    public void
        drawOpenMenuContents(Pen p, int width, int height)
    {
        int menu_check_offset = getCheckMarkOffset();
        int first = (mFirstVisibleEntry >= 0) ? mFirstVisibleEntry : 0;
        int menuDivHeight = mBaseMenu.mDividerHeight;
        int y = getTitleHeight() + FRAME_SIZE + TOP_MARGIN;
        int count = mBaseMenu.itemCount();
        int last = mLastVisibleEntry;
        
        // draw selection and text
        for(int i = first; i <= last; i++) {
            MenuItem item = mBaseMenu.getItem(i);
            int flags = item.getFlags();

            if((flags & 0x80) == 0) {
                if((flags & 4) != 0) {
                    drawDivider(p, 0, width, y);
                    y += menuDivHeight;
                }
                else {
                    boolean enabled = ((flags & 1) == 0);
                    boolean selected =
                        enabled &&
                        (i == mBaseMenu.mCurrentSelection);
                    int lineHeight = item.getLineHeight();

                    // The highlight is painted before the row so the text and icons are drawn over
                    // it.
                    if(selected) {
                        drawSelection(p, 0, y, width, y + lineHeight);
                    }
                    drawMenuItem(p, 0, y, width, y + lineHeight, item, menu_check_offset, enabled, selected);

                    y += lineHeight;
                }
            }
        }
        
        boolean draw_up_arrow = false;
        boolean draw_down_arrow = false;
        
        // test for hidden items so we know which arrows to draw
        for(int i = 0; i < mFirstVisibleEntry; i++) {
            MenuItem item = mBaseMenu.getItem(i);
            int flags = item.getFlags();
            if((flags & 0x80) == 0) {
                    draw_up_arrow = true;
                    break;
            }
        }
        // Likewise, the down arrow needs a non-skipped item below the last visible one.
        for(int i = last + 1; i < count; i++) {
            MenuItem item = mBaseMenu.getItem(i);
            int flags = item.getFlags();
            if((flags & 0x80) == 0) {
                    draw_down_arrow = true;
                    break;
            }
        }
        
        // up arrow
        if((first != 0) && draw_up_arrow) {
            drawUpArrow(p, width, 0);
        }
        
        // down arrow        
        if(((last+1) < (count)) && draw_down_arrow) {
            drawDownArrow(p, width, height);
        }
    }

    /**
     * Limits the menu to its parent window's height when it is centered in one and that window
     * exists, otherwise to the screen height.
     */
    protected int
        getMaxHeight()
    {
        int screenHeight;
		
        if (mBaseMenu.isCenteredInParent() && mBaseMenu.getWindow() != null) {
            screenHeight = mBaseMenu.getWindow().getHeight();
        } else {
            screenHeight = Screen.getHeight();
        }
        return screenHeight;
    }


    /*
      Computes the height of the menu when it is scrolled to the bottom,
      and the first item shown in that position.
    */

    protected void
        calcShortMenuHeight()
    {
        // Walks up from the last item, adding row heights to a base of 10 while they fit in the
        // maximum height; the first item that does not fit fixes mFirstBottomItem one below it.
        // mFullHeight is taken from the current height, so call this after sizing the window to
        // its full height.
        BaseMenu parent = mBaseMenu;
        int screenHeight = getMaxHeight();
        
        mFullHeight = getHeight();
        
        if (mMenuTooHigh) {            
            int menuDivHeight = parent.mDividerHeight;
            
            // One shadow pixel is reserved for every row except the first item, for which it is
            // given back.
            screenHeight -= SHADOW_SIZE;

            mShortHeight = 10;

            int total_items = parent.itemCount();
            mFirstBottomItem = 0;   
            mHideTitleAtBottom = false;
			
            for(int i = total_items-1; i >= 0; i--) {
                MenuItem m = parent.getItem(i);
                int mflags = m.getFlags();
                int new_height = mShortHeight;

                if ((mflags & 0x80) == 0) {
                    if((mflags & 4) != 0) {
                        new_height += menuDivHeight;
                    }
                    else {
                        int height = m.getLineHeight();
                        new_height += height;
                    }
                
                    if(i == 0) {
                        screenHeight += SHADOW_SIZE;
                    }

                    if(new_height  > screenHeight ) {
                        // Example: maximum 200, base 10 and rows of 20: nine rows bring the height
                        // to 190, the tenth would give 210, so mFirstBottomItem is that item's
                        // index plus one.
                        mFirstBottomItem = i+1;
                        break;
                    }
                    else {
                        mShortHeight = new_height;
                    }
                }
            }

            // If every item fits but not together with the title, the title is dropped when at the
            // bottom instead of scrolling.
            if (mFirstBottomItem == 0 && ((getTitleHeight() + mShortHeight) > screenHeight)) {
                mHideTitleAtBottom = true;
            }

        } else {
            // When the menu fits, both heights match, so firstVisibleEntryChanged never resizes.
            mShortHeight = mFullHeight;
            mFirstBottomItem = 0;   
        }
    }

    /**
     * Returns the index of the last item that fits below first, adding row heights to a fixed
     * overhead until the total exceeds the window height.
     */
    protected int
        findLastVisibleItem(int first)
    {
        // Fixed overhead: 2 + 2 + 2 + 2 + (1 + 1) = 10 pixels.
        int total_height = ITEM_GAP + TOP_MARGIN + BOTTOM_MARGIN + 
                             FRAME_SIZE  + (SHADOW_SIZE + 1);
        int menuDivHeight = mBaseMenu.mDividerHeight;
        int height = 0;
        int last = 0;
        int i;

        int count = mBaseMenu.itemCount();    
        // The title counts only when the list starts at item 0 and is not at or near the bottom,
        // the states in which the title can be dropped.
        if (!mAtMenuBottom && !mNearMenuBottom && mBaseMenu.getShowTitle() && (first == 0)) {
            total_height += getTitleHeight();
        }

		// one extra pixel while not scrolled to the bottom
        if(mFirstVisibleEntry < mFirstBottomItem) {
            total_height++;
        }
    
        for(i = first; i < count; i++) {
            MenuItem item = mBaseMenu.getItem(i);
            int flags = item.getFlags();
            if((flags & 0x80) == 0) {
                if((flags & 4) != 0) {
                    total_height += menuDivHeight;
				} else {
                    height = item.getLineHeight();
                    total_height += height;
                }
        
                // The item that overflows is excluded; if the first item already overflows, the
                // result is first - 1.
                if(total_height > getHeight()) {
                        last = i-1;
                        break;
                }

                last = i;
            }
        }
        // Reaching the end without overflow means every remaining item fits.
        if(i >= count) {
            last = count-1;
        }
        return last;
    }
    
    public boolean
        receiveEvent(Event inEvent)
    {
        // A change in the number of active voice calls closes the menu; the event is not passed on
        // to the superclass.
        if (inEvent.type == Event.EVENT_NUM_ACTIVE_VOICE_CALLS_CHANGED) {
            mBaseMenu.exitMenu(false);
            return false;
        } else {
            return super.receiveEvent(inEvent);
        }
    }
    
    public boolean
        eventWidgetDown(int inWhichWidget, Event event)
    {
        boolean myEventResult = false;
        
        // A disabled window reports every widget event as handled without acting on it.
        if (!isEnabled()) {
            return true;
        }
            
        switch (inWhichWidget) {
        case Event.DEVICE_ARROW_DOWN:
            // With modifier bit 2 the arrow jumps all the way; clamping in advanceHilite turns
            // Short.MAX_VALUE into the last selectable item.
            if ((event.modifiers & 2) != 0) {
                advanceHilite(Short.MAX_VALUE);
            } else {
                advanceHilite(1);
            }
            
            myEventResult = true;
            break;
        
        // Wheel events advance on widget-down; the same ids on widget-up move the highlight
        // backward.
        case Event.DEVICE_MULTIPLE_WHEEL:
        case Event.DEVICE_WHEEL:
            advanceHilite(event.getWheelCount());
            myEventResult = true;
            break;
        
        case Event.DEVICE_WHEEL_PAGE_DOWN:
            pageDown();
            myEventResult = true;
            break;
        
        case Event.DEVICE_ARROW_UP:
            if ((event.modifiers & 2) != 0) {
                reverseHilite(Short.MAX_VALUE);
            } else {
                reverseHilite(1);
            }
            
            myEventResult = true;
            break;
        
        case Event.DEVICE_BUTTON_JUMP:
            mBaseMenu.exitMenu(false);
			
            // The menu is closed yet false is returned.
            return false;  /* Let the default event dispatch handle it as well. */
        }
        
        return myEventResult;
    }
    
    /**
     * Tries the character first as a menu shortcut, then as a non-menu shortcut. A spring-loaded
     * menu only loses its spring-loaded state and is not closed here; otherwise a matched shortcut
     * also closes it.
     */
    private final boolean
        handleSpecialShortcut(char inShortcutCharacter, Event event)
    {
        boolean myEventResult = false;
        boolean shouldCloseMenu = false;
        
        if (mBaseMenu.isSpringLoaded()) {
            mBaseMenu.setSpringLoaded(false);
        } else {
            shouldCloseMenu = true;
        }
        
        if (processShortcut(inShortcutCharacter, 1, event)) {
            myEventResult = true;
        } else if (processShortcut(inShortcutCharacter, 0, event)) {
            myEventResult = true;
        }
        
        if (myEventResult && shouldCloseMenu) {
            mBaseMenu.exitMenu(false);
        }
        
        return myEventResult;
    }
    
    public boolean
        eventWidgetUp(int inWhichWidget, Event event)
    {
        boolean myEventResult = false;
        
        if (!isEnabled()) {
            return true;
        }
        
        switch (inWhichWidget) {
        case Event.DEVICE_ARROW_DOWN:
        case Event.DEVICE_ARROW_UP:
            // Arrow releases are consumed because the matching presses already moved the
            // highlight.
            return true;    // consume this event, since eventWidgetDown() took care of it
        
        case Event.DEVICE_WHEEL_PAGE_UP:
            pageUp();
            myEventResult = true;
            break;
        
        case Event.DEVICE_BUTTON_CANCEL:
            // Cancel closes this menu and every parent menu above it.
            mBaseMenu.exitMenu(false);
            closeParents(mBaseMenu);
            myEventResult = true;
            break;
            
        case Event.DEVICE_ARROW_RIGHT:
            {
                MenuItem item = getSelectedItem();
                // Right arrow opens the selected item's sub-menu only when it has one; a
                // spring-loaded menu first just leaves its spring-loaded state.
                if (item != null && item.hasSubmenu()) {
                    if (mBaseMenu.isSpringLoaded()) {
                        mBaseMenu.setSpringLoaded(false);
                    } else {
                        select();
                    }
                }
                myEventResult = true;
            }
            break;
            
        case Event.DEVICE_ARROW_LEFT:
            // Left arrow closes only this level and only when it is a sub-menu.
            if (mBaseMenu.isSubmenu()) {
                mBaseMenu.exitMenu(false);
            }
            myEventResult = true;
            break;
                
        case Event.DEVICE_BUTTON_MENU:
        case Event.DEVICE_BUTTON_BACK:
            mBaseMenu.exitMenu(false);
            
            myEventResult = true;
            break;
        
        case Event.DEVICE_WHEEL_BUTTON:
            if (mBaseMenu.isSpringLoaded()) {
                mBaseMenu.setSpringLoaded(false);
            } else {
                select();
            }
            myEventResult = true;
            break;
        
        case Event.DEVICE_MULTIPLE_WHEEL:
        case Event.DEVICE_WHEEL:
            reverseHilite(event.getWheelCount());
            myEventResult = true;
            break;
        
        default:
            // Other widgets are treated as shortcuts only when Shortcut maps them to a non-zero
            // character.
            char keyChar = Shortcut.shortcutCharFromWidget(inWhichWidget);
            if (keyChar != 0) {
                return handleSpecialShortcut(keyChar, event);
            }
            break;
        }
        
        return myEventResult;
    }
    
    private final void
        resetKeyInput()
    {
        mLastKeyTime = 0;
        mPrefixString = "";
    }
    
    public boolean
    eventKeyDown(char inChar, Event event)
    {
        // The character appended to the prefix is taken from event.data, not from inChar.
        char keyChar = (char)event.data;
        int key_timer = 1500;
        boolean myEventResult = false;
        
        if (mEnablePrefixHilite) {
            // With type-ahead enabled, Enter returns false, backspace clears the prefix, and all
            // other keys extend the search.
            if (inChar == '\r') {
                return false;
            } else if (inChar == '\b') {
                resetKeyInput();
            } else {
                int currentTime = Hardware.getSystemTime();
                // A gap over 1500 time units, or a clock reading lower than the last one, starts a
                // new prefix.
                if (((currentTime - mLastKeyTime) > key_timer) || (currentTime < mLastKeyTime)) {
                    mPrefixString = "";
                }
                
                mLastKeyTime = currentTime;
                mPrefixString = mPrefixString.concat(String.valueOf(keyChar));
                
                int newSelection = mBaseMenu.getPrefixSelection(mPrefixString, mBaseMenu.mCurrentSelection);
                // If the longer prefix matches nothing, the search restarts from the last key
                // alone: "ba" with no match becomes "a".
                if ((newSelection == -1) && (mPrefixString.length() > 1)) {
                    mPrefixString = Character.toString(keyChar);
                    newSelection = mBaseMenu.getPrefixSelection(mPrefixString, mBaseMenu.mCurrentSelection);
                }
                
                // A -1 result leaves the selection unchanged.
                if (newSelection != -1) {
                    setSelection(newSelection);
                }
            }
            
            myEventResult = true;
        }
        
        return myEventResult;
    }    

    public boolean
        eventKeyUp(char inChar, Event event)
    {
        char key;

            // The first key release after the menu sets this flag is swallowed once and the flag
            // cleared.
            if (mBaseMenu.ignoreFirstKeyUp()) {
				mBaseMenu.setIgnoreFirstKeyUp(false);
	            return false;
			}

			if ('\r' == inChar) {
				select();
				return true;
			}

        // Without type-ahead, a key release is a shortcut: an item with a sub-menu is selected,
        // otherwise the key goes to shortcut dispatch.
        if (! mEnablePrefixHilite) {
            
            key = (char)event.data;
            MenuItem item = mBaseMenu.getItemFromShortcut(key);

            // Only enabled, visible items with a sub-menu are taken; the item is marked for
            // auto-select and scrolled into view.
            if ((item != null) && item.hasSubmenu() && ! (item.isDisabled()) && ! (item.isHidden())) {
				setAutoSelectItem(item);
				setSelection(item); // scroll to show the sub-menu item
				return true;
            }

            // With modifier 16 active only menu shortcuts are tried; without it, non-menu
            // shortcuts are tried first and menu shortcuts second.
            boolean menuTrigger = event.modifierIsActive(16);
							
            int modifiers = 0;
            
            if (menuTrigger) {
                modifiers = 1;
            }
                
            if (processShortcut(key, modifiers, event)) {
                return true;
            } else if (!menuTrigger) {
                if (processShortcut(key, 1, event)) {
                    return true;
				}
            }
            // No match plays a sound and reports the key as unhandled.
            Meta.play(1879048194);
            return false;
        }
            
        return true;
    }
    
    public boolean
        eventShortcut(char inShortcuctCharacter, Event event)
    {
        boolean myEventResult = false;
        
        // These two characters jump to the last and the first selectable item; clamping turns the
        // large increments into the list ends.
        if (inShortcuctCharacter == '\u0014') {
            advanceHilite(Short.MAX_VALUE);
            myEventResult = true;
        } else if (inShortcuctCharacter == '\u0013') {
            advanceHilite((short)-Short.MAX_VALUE);
            myEventResult = true;
        } else {
            return processShortcut(inShortcuctCharacter, 1, event);
        }
        
        return myEventResult;
    }
    
    public final void
        setEnablePrefixHilite(boolean inEnable)
    {
        mEnablePrefixHilite = inEnable;
    }
    
    protected void
        autoHide()
    {
        if ((!mBaseMenu.hasVisibleSubmenu()) && mBaseMenu.getAutoHideIfIdle()) {
            mBaseMenu.exitMenu(false);
        }
    }
    
    /**
     * Dispatches a shortcut as a menu shortcut when inProcessingType is 1, otherwise as a non-menu
     * shortcut; a match closes this menu with true and closes all parent menus.
     */
    private final boolean
        processShortcut(char inShortcuctCharacter, int inProcessingType, Event event)
    {
        boolean success = false;
        
        if (inProcessingType == 1) {
            success = mBaseMenu.matchAndDispatchShortcut(inShortcuctCharacter, event);
        } else {
            success = mBaseMenu.matchAndDispatchNonMenuShortcut(inShortcuctCharacter, event);
        }
        
        if (success) {
            mBaseMenu.exitMenu(true);
            closeParents(mBaseMenu);
            return true;
        } else {
            return false;
        }
    }

    
    /**
     * Moves the highlight up so the target lands at the top hot zone edge, or by a full page when
     * already there or when the list is at its top.
     */
    protected void
        pageUp()
    {
        int disp_lines = getNumDisplayLines();
        if(mFirstVisibleEntry == 0) {
            // page to very top
            reverseHilite(disp_lines);
        }
        else {
            int hot_zone_top = getHotZoneTop(disp_lines);
            // Offset is measured from mCurrentDownItem, the cursor, not the selection.
            int offset = (mCurrentDownItem - mFirstVisibleEntry);
            if(offset == hot_zone_top) {
                reverseHilite(disp_lines);
            }
            else {
                reverseHilite(offset - hot_zone_top);    
            }
        }
    }

    /**
     * Moves the highlight down to the bottom hot zone edge, or by a full page when already there
     * or when scrolled to the bottom. With 10 lines the edge is 7; cursor offset 2 advances 5
     * rows.
     */
    protected void
        pageDown()
    {
        int disp_lines = getNumDisplayLines();
        if(mFirstVisibleEntry == mFirstBottomItem) {
            // page to very bottom
            advanceHilite(disp_lines);
        }
        else {
            int hot_zone_bottom = getHotZoneBottom(disp_lines);
            int offset = (mCurrentDownItem - mFirstVisibleEntry);
            if(offset == hot_zone_bottom) {
                advanceHilite(disp_lines);
            }
            else {
                advanceHilite(hot_zone_bottom - offset);    
            }
        }
    }

    /**
     * Moves the highlight down by increment, clamped to the list, to the nearest selectable item
     * at or below the target, falling back to the nearest one above. If no other item is
     * selectable, the view still scrolls and the down cursor advances.
     */
    protected void
        advanceHilite(int increment)
    {
        int total_items;
        
        // A selection below the visible range is first brought into view instead of being moved.
        if (mBaseMenu.mCurrentSelection > mLastVisibleEntry) {
            scrollSelectionTo(mBaseMenu.mCurrentSelection);
            return;
        }
        total_items = mBaseMenu.itemCount();    

        int newValue = mCurrentDownItem + increment;
        newValue = danger.internal.Math.clamp(newValue, 0, total_items - 1);
        int newIndex = findEnabledItemDown(newValue);
        if(newIndex == -1) {
                newIndex = findEnabledItemUp(newValue);
        }

        // Selection changes go through scrollSelectionTo, which resets both cursors.
        if(newIndex != mBaseMenu.mCurrentSelection) {
            scrollSelectionTo(newIndex);
			return;
        }
        else {
            // No new selectable item: the cursor moves just past the bottom hot zone so
            // scrollToShow reveals more rows, and a limit sound plays when nothing scrolls.
            newValue = findItemOutsideHotZone(newValue, false);
            if (!scrollToShow(newValue)) {
                playLimitSound(true);
            }
            mCurrentDownItem = newValue;
            return;
        }
    }
    
    /**
     * Returns the first item at or after in_value that is not a divider, hidden or disabled, or -1
     * when none exists.
     */
    private final int
        findEnabledItemDown(int in_value)
    {
        int total_items = mBaseMenu.itemCount();    

        for(int i = in_value; i < total_items; i++) {
            MenuItem item = mBaseMenu.getItem(i);
            if((item.isDivider() == false) &&
               (item.isHidden() == false) &&                   
               (item.isDisabled() == false)) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Returns the first item at or before in_value that is not a divider, hidden or disabled, or
     * -1 when none exists; in_value must be a valid index.
     */
    private final int
        findEnabledItemUp(int in_value)
    {
        for(int i = in_value; i >= 0; i--) {
            MenuItem item = mBaseMenu.getItem(i);
            if((item.isDivider() == false) &&
               (item.isHidden() == false) &&                   
               (item.isDisabled() == false)) {
               
                       return i;
            }
        }
        return -1;
    }

    /**
     * Mirror of advanceHilite for upward moves, preferring the nearest selectable item above and
     * using the up cursor.
     */
    protected void
        reverseHilite(int increment)
    {
        int total_items;
        
        if (mBaseMenu.mCurrentSelection < mFirstVisibleEntry) {
            scrollSelectionTo(mBaseMenu.mCurrentSelection);
            return;
        }
        total_items = mBaseMenu.itemCount();    // total entries of this window
        int newValue = mCurrentUpItem - increment;
        newValue = danger.internal.Math.clamp(newValue, 0, total_items - 1);
        int newIndex = findEnabledItemUp(newValue);
        if(newIndex == -1) {
                newIndex = findEnabledItemDown(newValue);
        }

        if(newIndex != mBaseMenu.mCurrentSelection) {
            scrollSelectionTo(newIndex);
			return;
        }
        else {
            newValue = findItemOutsideHotZone(newValue, true);
            if (!scrollToShow(newValue)) {
                playLimitSound(false);
            }
            mCurrentUpItem = newValue;
            return;
        }
    }

    /**
     * Starts one item above currentSel and advances by one, so the selection lands on the first
     * selectable item at or after currentSel; with currentSel 3 and item 3 disabled, item 4 is
     * chosen.
     */
    void
        setInitialSelection(int currentSel)
    {
        mCurrentDownItem = currentSel - 1;
        mCurrentUpItem = currentSel - 1;
        mBaseMenu.mCurrentSelection = currentSel - 1;
            advanceHilite(1);
    }
    

    void
        setSelection(MenuItem item)
    {
        setSelection(mBaseMenu.indexOfItem(item));
    }

    /**
     * Sets the selection directly and recenters the view through updateFirstVisibleEntry, unlike
     * scrollSelectionTo, which scrolls only as far as the hot zones require.
     */
    protected void
        setSelection(int index)
    {
        mCurrentDownItem = index;
        mCurrentUpItem = index;

        mBaseMenu.mCurrentSelection = index;
        updateFirstVisibleEntry();
        invalidate();
            onSelectionChanged();
    }


    protected MenuItem
        getSelectedItem()
    {
        return mBaseMenu.getSelectedItem();
    }
    
    protected void
        completelyCloseMenu()
    {
        mBaseMenu.exitMenu(false);
        closeParents(mBaseMenu);
    }
    
    /**
     * Makes inItemIndex the selection, scrolls it into view and resets both cursors to it before
     * telling subclasses.
     */
    protected void
        scrollSelectionTo(int inItemIndex)
    {
        mBaseMenu.mCurrentSelection = inItemIndex;
        scrollToShow(inItemIndex);
        mCurrentDownItem = inItemIndex;
        mCurrentUpItem = inItemIndex;
            onSelectionChanged();
    }

    /*
	  Scrolls the menu so the given item is shown. Returns true if the
	  visible range changed and false otherwise.
	*/
    
    private final boolean
    scrollToShow(int inValue)
        {
        int num_items_before_hot_zone = 0;
        int num_items_before_bottom_hot_zone = 0;
        int num_items = 0;
        int num_disposed_entries = 0;
        int last_num_disp_entries = -1;
        boolean did_advance = false;

        // Any scroll restarts the tool tip delay and clears the type-ahead prefix.
        mToolTipHandler.resetTimer();
        resetKeyInput();

        if(mMenuTooHigh ) {
            num_disposed_entries = getNumDisplayLines();

            // If not even one line fits, nothing scrolls.
            if(num_disposed_entries == 0) {

                return false;
            }
            
            // When everything fits at the bottom, scrolling only toggles whether the title is
            // dropped; the at-or-near state is read before updateFirstVisibleEntry clears it so
            // leaving the bottom counts as a change.
            if(mFirstBottomItem == 0) {
                boolean near_or_at_menu_bottom = (mAtMenuBottom | mNearMenuBottom);

                updateFirstVisibleEntry();
                
                if (inValue == mBaseMenu.itemCount() - 1) {
                    did_advance = true;
                    mAtMenuBottom = true;
                } else if (mHideTitleAtBottom && (inValue == mBaseMenu.itemCount() - 2)) {
                    did_advance = true;
                    mNearMenuBottom = true;
                } else if (near_or_at_menu_bottom) {
                    mAtMenuBottom = false;
                    mNearMenuBottom = false;
                    did_advance = true;
                }
            } else {
                // The menu is way too high.  Basically, we file down items
                // as the user hits a hot zone.

                while(true) {
                    if(num_disposed_entries != last_num_disp_entries) {
                        num_items_before_hot_zone = getHotZoneTop(num_disposed_entries);
                        num_items_before_bottom_hot_zone = getHotZoneBottom(num_disposed_entries);
                    }
                    num_items = (inValue - mFirstVisibleEntry);

                    // Are we in the upper hot zone?
                    if(num_items < num_items_before_hot_zone) {

                        // Handle the top of the list.
                        if(mFirstVisibleEntry == 0) {
                            break;
                        }
                        
                        did_advance = true;
                        mFirstVisibleEntry--;
                    }
                    else {
                        // Are we in the lower hot zone?
                        if(num_items > num_items_before_bottom_hot_zone) {
                            // Handle the case of being at the bottom
                            if(mFirstVisibleEntry == mFirstBottomItem) {
                                break;
                            }

                            did_advance = true;
                            mFirstVisibleEntry++;
                        }
                        else {
                            break;
                        }
                    }            
                    // The count of lines is recomputed after each step because rows can differ in
                    // height.
                    num_disposed_entries = getNumDisplayLines();
                }
            }
            if (did_advance) {
                firstVisibleEntryChanged();
            }
        }
        invalidate();
        return did_advance;
    }

    /**
     * Counts the rows that fit from mFirstVisibleEntry down, starting from 10 plus the title
     * height; hidden items add to the count without adding height, and the first row that would
     * overflow is not counted.
     */
    int
        getNumDisplayLines()
    {
        int num_items = mBaseMenu.itemCount();
        int num_lines = 0;
        int height = 10;
        MenuItem item;
        
        height += getTitleHeight();
            
        int menuDivHeight = mBaseMenu.mDividerHeight;
        int max_height = getHeight();
        for(int i = mFirstVisibleEntry; i < num_items; i++) {
            item = mBaseMenu.getItem(i);
            if(item.isHidden() == false) {
                if(item.isDivider()) {
                    height += menuDivHeight;
                }
                else {
                    height += (item.getLineHeight());
                }
                if(height > max_height) {
                    break;
                }
            }
            num_lines++;
        }
        return num_lines;
    }	

    /**
     * Rows from the top of the view inside which the target triggers scrolling up: 0 for fewer
     * than 3 lines, 1 for fewer than 8, else 2.
     */
    private final int
        getHotZoneTop(int num_items)
    {
        if(num_items < 3) {
            return 0;
        }
        else if(num_items < 8) {
            return 1;
        }
        return 2;
    }


    /**
     * Last row offset before the bottom hot zone: 10 lines give 7, 5 give 3, 2 give 1.
     */
    private final int
        getHotZoneBottom(int num_items)
    {
        if(num_items < 3) {
            return (num_items-1);
        }
        else if(num_items < 8) {
            return (num_items-2);
        }
        return (num_items-3);
    }

    /**
     * Steps new_item past the hot zone in the move's direction: downward until its offset from the
     * first visible entry exceeds the bottom edge or it reaches the last item, upward until its
     * offset is below the top edge or it reaches item 0.
     */
    private final int
        findItemOutsideHotZone(int new_item, boolean adjusting_up)
    {
        int num_entries = getNumDisplayLines();
        int hot_zone = (num_entries / 2) ;
        int adjusted_item;
        int adjusted_hot_zone_bottom;
        int total_items = mBaseMenu.itemCount();

        hot_zone = getHotZoneTop(num_entries);
        adjusted_hot_zone_bottom = getHotZoneBottom(num_entries);

        while(true) {
            adjusted_item = (new_item - mFirstVisibleEntry);

            if(adjusting_up) {
                if((adjusted_item >= hot_zone) && (new_item != 0)) {
                    new_item = new_item - 1;
                }
                else {
                    return new_item;
                }
            }
            else {
                if((adjusted_item > adjusted_hot_zone_bottom) || (new_item == (total_items-1))) {
                    return new_item;
                }
                new_item = new_item + 1;
            }            
        }
    }

    protected void
        onSelectionChanged()
    {
    }

    /**
     * Walks up the chain of parent windows recursively, exiting each parent menu and clearing its
     * link, so the whole cascade closes from a sub-menu.
     */
    private final void
        closeParents(BaseMenu bm)
    {
        if (bm.isSubmenu() && (bm.mParentWindow != null)) {
            bm.mParentWindow.mBaseMenu.exitMenu(false);
            closeParents(bm.mParentWindow.mBaseMenu);
            bm.mParentWindow = null;
        }
    }


    /**
     * Opens the sub-menu of the selected item or commits its choice; disabled, hidden or missing
     * items do nothing.
     */
    void
        select()
    {
        boolean sendEvent = false;    
        MenuItem m = mBaseMenu.getSelectedItem();
        if ((m == null) || m.isDisabled() || m.isHidden()) {
            return;        
        }

        if(m.hasSubmenu()) {
        
            m.enterSubMenu(this);    
            mSubMenuWindow = m.getSubMenu().mOpenWindow;
        }
        else {
            // Whether to send is decided before exiting the menu; the menu is then exited before
            // the item's event is sent and the parents are closed.
            if (mAlwaysSendEvents || mBaseMenu.selectionChanged()) {
                sendEvent = true;
            }
            mBaseMenu.exitMenu(true);
            if (sendEvent) {
                m.sendEvent();
            }
            closeParents(mBaseMenu);
        }
    }

    public void
        setAlwaysSendEvents(boolean alwaysSendEvents)
    {
        mAlwaysSendEvents = alwaysSendEvents;
    }
    
    
    /**
     * Follows the owner window's setting, and is false when there is no owner.
     */
    public boolean
        blocksChooser()
    {
        boolean blocksChooser = false;
        Window ownerWindow = mBaseMenu.getOwnerWindow();
        
        if (ownerWindow != null) {
            blocksChooser = ownerWindow.blocksChooser();
        }
        
        return blocksChooser;
    }
    
    
    protected final void
        hideActiveMenu(boolean inSelect)
    {
    }


    
    protected void
        setAutoSelectItem(MenuItem item)
    {
        mAutoSelectItem = item;
    }
    
    
    /**
     * Shows the selected item's full title at the text column below the truncated line, only when
     * the last paint found it truncated.
     */
    public void
        showToolTip()
    {
        if (!mNeedsToolTip) {
            return;
        }
        
        ToolTipWindow.showToolTip(mBaseMenu.getSelectedItem(), localToGlobalH(mTextOffset), localToGlobalV(mToolTipY), mMaxToolTipLines, this);
    }
    
    
    void
        setMaxToolTipLines(int inValue)
    {
        mMaxToolTipLines = inValue;
    }
    
    
    private final void
        initFields()
    {
        mPrefixString = "";
        mEnablePrefixHilite = false;
        mCurrentDownItem = -1;
        mCurrentUpItem = -1;
        // By default select sends the item's event even when the selection did not change.
        mAlwaysSendEvents = true;
        mWrap = false;
    }
    
    /**
     * Leaves mBaseMenu unset and skips the font setup; setParentMenu must be called before the
     * window is painted or receives events.
     */
    BaseMenuWindow()
    {
        this(null);
    }
    
    public
        BaseMenuWindow(BaseMenu inParentMenu)
    {
        initFields();
        mToolTipHandler = new ToolTipHandler(this);
        if (inParentMenu != null) {
            setParentMenu(inParentMenu);
        }
        // The rectangle is created after setParentMenu, and is mutated in place by
        // computeSelectionRect and drawSelection.
        mSelectionRect = new Rect();
        autoHideIfIdle(true);
        if (inParentMenu != null) {
            setFontFromParent(inParentMenu);
        }
    }
}
