/*
 * Builds on Menu by keeping mValue, the chosen index, apart from mCurrentSelection, the highlight
 * while the menu is open. enterMenu copies the value into the selection and opens the window at
 * the control's global top-left corner; exitMenu(true) copies the selection back. On the closed
 * control, Enter, newline or space on key-up opens the menu, and a typed letter or digit picks a
 * matching item at once. paint draws only the closed box.
 */
package danger.ui;

import danger.app.Event;

/**
 * A control showing the chosen item of a menu (its value); activating it opens the menu at the
 * control, and choosing an item makes it the value.
 */
public class PopupMenu extends Menu
{
    /**
     * These pixel sizes are shared by drawing and resizeToFitLongestItem, so a fitted control
     * leaves room for the arrow.
     */
    private static final int ARROW_WIDTH = 7;
    private static final int PADDING = 3;

    /** the index of the chosen item */
    protected int mValue = -1;
    /**
     * On by default, so selectionChanged reports true even when the same item is picked again.
     */
    private boolean mAlwaysSendEvents = true;
    private boolean mWrap;

    public PopupMenu(String inTitle)
    {
        super(inTitle);
        setAcceptFocus(true);
    }

    public PopupMenu()
    {
        this("");
    }

    /** The index of the chosen item, -1 when none is. */
    public int getValue()
    {
        return mValue;
    }

    public void setValue(int inIndex)
    {
        mValue = inIndex;
        // Keeps the value and the open highlight in step, and invalidates so the closed box shows
        // the new title.
        mCurrentSelection = inIndex;
        invalidate();
    }

    public void setValueWithItemID(int inID)
    {
        // An unknown ID leaves the value unchanged.
        MenuItem m = getItemWithID(inID);
        if (m != null)
            setValue(indexOfItem(m));
    }

    /** Whether choosing the item that is already the value sends its event again. */
    public void setAlwaysSendEvents(boolean inAlways)
    {
        mAlwaysSendEvents = inAlways;
    }

    public boolean selectionChanged()
    {
        // When sending is forced, Menu's own change test is skipped entirely.
        return mAlwaysSendEvents || super.selectionChanged();
    }

    private boolean mHandleClosedPrefixSelection = true;

    /** Whether typing on the closed control chooses the item starting with the typed letter. */
    public void setHandleClosedPrefixSelection(boolean inHandle)
    {
        mHandleClosedPrefixSelection = inHandle;
    }

    public boolean eventKeyDown(char inKey, Event inEvent)
    {
        // The search is given mValue + 1, the index after the current value, or 0 when nothing is
        // chosen yet.
        if (mHandleClosedPrefixSelection && Character.isLetterOrDigit(inKey)) {
            int i = getPrefixSelection(String.valueOf(inKey), mValue + 1);
            // A match becomes the value and its event is sent at once, without opening the menu;
            // other keys go to Menu's handling.
            if (i >= 0) {
                setValue(i);
                MenuItem m = getItem(i);
                if (m != null)
                    m.sendEvent();
                return true;
            }
        }
        return super.eventKeyDown(inKey, inEvent);
    }

    private boolean mAdvanceFocusOnExit;

    /** Whether choosing an item moves the focus on to the next view. */
    public void setAdvanceFocusOnExit(boolean inAdvance)
    {
        mAdvanceFocusOnExit = inAdvance;
    }

    /** The down arrow at the right end of r. */
    protected void drawPopupArrows(Pen p, Rect r)
    {
        // Draws an arrow 7 wide and 4 high, 3 pixels in from the right and centered vertically:
        // for r of height 20 its top is at r.top + 8. It is drawn as disabled when the control is.
        Style.drawArrow(p, mStyle, r.right - ARROW_WIDTH - PADDING, r.top + (r.getHeight() - 4) / 2, ARROW_WIDTH, 4, !isEnabled(), 1);
    }

    public void setWrap(boolean inWrap)
    {
        mWrap = inWrap;
    }

    /** Makes the control as wide as its widest item (plus the arrow) and one line high. */
    public void resizeToFitLongestItem()
    {
        // Uses the enabled menu font; without one the size is left unchanged.
        Font f = mStyle.getMenuFont(true);
        if (f == null)
            return;
        int w = 0;
        for (int i = 0; i < itemCount(); i++) {
            MenuItem m = getItem(i);
            // Dividers do not count, and an icon adds its width plus 2 pixels.
            if (!m.isDivider())
                w = Math.max(w, f.getWidth(m.getTitleSequence()) + (m.getIcon() != null ? m.getIcon().getWidth() + 2 : 0));
        }
        // Width is the widest title plus the arrow and three paddings, so a widest item of 60
        // gives 60 + 7 + 9 = 76. Height is one text line plus padding above and below.
        setSize(w + ARROW_WIDTH + 3 * PADDING, f.getAscent() + f.getDescent() + 2 * PADDING);
    }

    /** Called once the menu is open. */
    protected void onEnterDone() { }

    public void enterMenu()
    {
        // The control's bounds are converted to global coordinates, so the menu opens over the
        // control itself.
        Rect r = getBounds();
        localToGlobal(r);
        setOpenWindowOffset(r.left, r.top);
        // The chosen item is highlighted when the menu opens, because Menu.enterMenu applies
        // mCurrentSelection to the window.
        mCurrentSelection = mValue;
        super.enterMenu();
        // Runs even when the menu has no items and Menu.enterMenu returned without opening a
        // window.
        onEnterDone();
    }

    public void exitMenu()
    {
        super.exitMenu();
        // Redraws the closed control, whose title may now show a new value.
        invalidate();
    }

    /** Choosing an item makes it the value. */
    public void exitMenu(boolean inSelected)
    {
        // Only a confirmed choice changes the value; cancelling keeps the old value even if the
        // highlight moved.
        if (inSelected)
            mValue = mCurrentSelection;
        exitMenu();
        // Focus moves on only after the menu has closed, and only for a confirmed choice.
        if (inSelected && mAdvanceFocusOnExit && getWindow() != null)
            getWindow().advanceFocus();
    }

    public boolean eventWidgetUp(int inWhichWidget, Event inEvent)
    {
        // Any widget release opens the menu, whichever widget it was.
        enterMenu();
        return true;
    }

    public boolean eventKeyUp(char inKey, Event inEvent)
    {
        // Opens on key-up, so the key press that caused the opening is already over.
        if (inKey == '\r' || inKey == '\n' || inKey == ' ') {
            enterMenu();
            return true;
        }
        return super.eventKeyUp(inKey, inEvent);
    }

    public void paint(Pen p)
    {
        drawClosedMenu(p);
    }

    /** Draws the closed control: a box with the value's title and a down arrow. */
    public void drawClosedMenu(Pen p)
    {
        int w = getWidth();
        int h = getHeight();
        boolean enabled = isEnabled();
        boolean focused = isFocused();
        p.setColor(mStyle.getBackgroundColor(enabled, focused));
        // The box is filled first and then framed, so the frame stays visible on top of the
        // background.
        p.fillRect(0, 0, w, h);
        p.setColor(mStyle.getFrameColor(enabled, focused));
        p.drawRect(0, 0, w, h);
        // When no item is found for mValue, only the box and the arrow are drawn.
        MenuItem m = getItem(mValue);
        Font f = mStyle.getMenuFont(enabled);
        if (m != null && f != null) {
            p.setFont(f);
            p.setColor(mStyle.getLabelColor(enabled, focused));
            // The baseline is PADDING plus the ascent from the top, which matches the height
            // resizeToFitLongestItem sets.
            p.drawText(PADDING, PADDING + f.getAscent(), m.getTitle());
        }
        drawPopupArrows(p, new Rect(0, 0, w, h));
    }
}
