/*
 * Holds an ordered Vector of MenuItems, each pointing back through mParent to the menu holding it,
 * plus a selection index. Lookups by id and by shortcut search depth first into submenus.
 * selectionChanged compares the current index with the one noteSelectionAtEnter recorded, which
 * stays -1 if it never ran. sendSelectionChangedEvent reports the index to a listener, and icons
 * are loaded lazily and cached per menu.
 */
package danger.ui;

import danger.app.Event;
import danger.app.Listener;
import danger.system.Bitmaps;

import java.util.Vector;

/**
 * The items of a menu and its selection, shown by a BaseMenuWindow while the menu is entered.
 * Items may carry ids (getItemWithID); mCurrentSelection is the selected index or -1.
 */
public abstract class BaseMenu extends Control
{
    /** event types of the standard text edit items */
    static final int EVENT_CUT = -55;
    static final int EVENT_COPY = -56;
    static final int EVENT_PASTE = -57;
    static final int EVENT_SELECT_ALL = -58;
    /** event type of a link option item: copy the focused link */
    static final int EVENT_COPY_LINK = -109;

    int mCurrentSelection = -1;
    int mDividerHeight = 5;
    /**
     * When set, getOwnerWindow climbs through it to its parent menu.
     */
    BaseMenuWindow mParentWindow;
    int mMaxToolTipLines = 3;
    /**
     * Non-null exactly when isSubmenu returns true.
     */
    MenuItem mParentItem;

    private final Vector mItems = new Vector();
    private boolean mShowTitle;
    private boolean mSpringLoaded;
    private boolean mIgnoreFirstKeyUp;
    private boolean mAutoHideIfIdle = true;
    private boolean mDefaultSelectionToFirst;
    private boolean mEllipsize = true;
    private boolean mCenteredInParent;
    private Bitmap mCheckedIcon;
    private Bitmap mMarkedIcon;
    private int mMaxItemID;
    /**
     * The index recorded by noteSelectionAtEnter, -1 until then.
     */
    private int mSelectionAtEnter = -1;
    private Listener mSelectionListener;
    private int mSelectionEventType;

    /** Adds the items of menu resource inID of inDB, their events going to inListener. */
    public void addFromResource(danger.app.ResourceDatabase inDB, int inID, Listener inListener)
    {
        inDB.addMenuItems(this, inID, inListener);
    }

    /** Opens the menu's window. */
    public abstract void enterMenu();

    /** Closes the menu's window. */
    public abstract void exitMenu();

    /** Closes the menu; inSelected tells that an item was chosen. */
    public void exitMenu(boolean inSelected)
    {
        exitMenu();
    }

    public final int itemCount() { return mItems.size(); }

    public final MenuItem getItem(int inIndex)
    {
        return (inIndex >= 0 && inIndex < mItems.size()) ? (MenuItem) mItems.elementAt(inIndex) : null;
    }

    public final int indexOfItem(MenuItem inItem) { return mItems.indexOf(inItem); }

    public MenuItem getSelectedItem() { return getItem(mCurrentSelection); }

    public MenuItem addItem(MenuItem inItem)
    {
        // The back link lets removeItemWithID remove the item from whichever menu or submenu holds
        // it.
        inItem.mParent = this;
        mItems.addElement(inItem);
        invalidate();
        return inItem;
    }

    public void addItems(MenuItem[] inItems)
    {
        for (int i = 0; i < inItems.length; i++)
            addItem(inItems[i]);
    }

    public MenuItem addItemAtPosition(MenuItem inItem, int inIndex)
    {
        inItem.mParent = this;
        // The index is clamped into 0..size: with 3 items, 10 appends at 3 and -2 inserts at 0.
        mItems.insertElementAt(inItem, Math.max(0, Math.min(inIndex, mItems.size())));
        invalidate();
        return inItem;
    }

    public MenuItem addItem(String inTitle)
    {
        return addItem(new MenuItem(inTitle));
    }

    /** An item sending (inType, inWhat, inData, inArg) to inListener, with id inID. */
    public MenuItem addItem(String inTitle, int inType, int inWhat, int inData, Object inArg, Listener inListener, short inID)
    {
        MenuItem m = new MenuItem(inTitle);
        m.setEvent(inListener, inType, inWhat, inData, inArg);
        m.mID = inID;
        return addItem(m);
    }

    public MenuItem addDivider()
    {
        return addItem(MenuItem.newDivider());
    }

    public MenuItem addDivider(short inID)
    {
        MenuItem m = MenuItem.newDivider();
        m.mID = inID;
        return addItem(m);
    }

    public MenuItem addDividerAtPosition(int inIndex)
    {
        return addItemAtPosition(MenuItem.newDivider(), inIndex);
    }

    /** Cut, Copy, Paste and Select All for the text views of inWindow (ids from inID on). */
    public void addTextEditItems(Window inWindow, short inID)
    {
        String[] titles = { "Cut", "Copy", "Paste", "Select All" };
        int[] types = { EVENT_CUT, EVENT_COPY, EVENT_PASTE, EVENT_SELECT_ALL };
        char[] keys = { 'x', 'c', 'v', 'a' };
        for (int i = 0; i < titles.length; i++) {
            // Ids run from inID to inID+3, and the short cast wraps past 32767. Shortcuts are x,
            // c, v and a, and no listener is given.
            MenuItem m = addItem(titles[i], types[i], 0, 0, null, null, (short) (inID + i));
            m.setShortcut(keys[i]);
            m.setHidden(true);
        }
    }

    /** A Copy Link item for the focused link of inWindow (id inID). */
    public void addLinkOptionItems(Window inWindow, short inID)
    {
        MenuItem m = addItem("Copy Link", EVENT_COPY_LINK, 0, 0, null, null, inID);
        m.setHidden(true);
    }

    public void removeAllItems()
    {
        mItems.removeAllElements();
        mCurrentSelection = -1;
        invalidate();
    }

    public void removeItem(int inIndex)
    {
        if (inIndex >= 0 && inIndex < mItems.size()) {
            mItems.removeElementAt(inIndex);
            // Keeps the selection in range: with 3 items and selection 2, removing any item clamps
            // it to 1, and emptying the menu leaves -1.
            if (mCurrentSelection >= mItems.size())
                mCurrentSelection = mItems.size() - 1;
            invalidate();
        }
    }

    public MenuItem getItemWithID(int inID)
    {
        for (int i = 0; i < mItems.size(); i++) {
            MenuItem m = (MenuItem) mItems.elementAt(i);
            // Id 0 never matches. The first match in item order wins, and a submenu is searched
            // right after its parent item.
            if (m.mID == inID && inID != 0)
                return m;
            if (m.getSubMenu() != null) {
                MenuItem s = m.getSubMenu().getItemWithID(inID);
                if (s != null)
                    return s;
            }
        }
        return null;
    }

    public void removeItemWithID(int inID)
    {
        MenuItem m = getItemWithID(inID);
        if (m != null && m.mParent != null)
            m.mParent.removeItem(m.mParent.indexOfItem(m));
    }

    public void enableItemWithID(int inID, boolean inEnabled)
    {
        MenuItem m = getItemWithID(inID);
        if (m != null)
            m.setEnabled(inEnabled);
    }

    public void setMaxItemID(int inMaxID) { mMaxItemID = inMaxID; }

    /** The first usable item whose shortcut is inKey (letters in either case), submenus included. */
    public MenuItem getItemFromShortcut(char inKey)
    {
        for (int i = 0; i < mItems.size(); i++) {
            MenuItem m = (MenuItem) mItems.elementAt(i);
            // A skipped item's submenu is skipped with it.
            if (m.isDisabled() || m.isHidden() || m.isDivider())
                continue;
            // Shortcut 0 means none, and letter case is ignored, so 'X' finds an item whose
            // shortcut is 'x'.
            if (m.getShortcut() != 0 && Character.toLowerCase(m.getShortcut()) == Character.toLowerCase(inKey))
                return m;
            if (m.getSubMenu() != null) {
                MenuItem s = m.getSubMenu().getItemFromShortcut(inKey);
                if (s != null)
                    return s;
            }
        }
        return null;
    }

    /** Sends the event of the item with shortcut inKey (pressed with the menu key); false if none. */
    public boolean matchAndDispatchShortcut(char inKey, Event inEvent)
    {
        MenuItem m = getItemFromShortcut(inKey);
        // An item that opens a submenu is not dispatched, and false comes back as if nothing
        // matched.
        if (m == null || m.hasSubmenu())
            return false;
        m.sendEvent();
        return true;
    }

    /** Same for keys used without the menu key (back, send, delete...). */
    public boolean matchAndDispatchNonMenuShortcut(char inKey, Event inEvent)
    {
        // Only control characters below the space character (32) can match: '\b' is tried, while
        // 'a' returns false.
        if (inKey >= ' ')
            return false;
        return matchAndDispatchShortcut(inKey, inEvent);
    }

    /** The first selectable item from inFrom on whose title starts with inPrefix, or -1. */
    public int getPrefixSelection(String inPrefix, int inFrom)
    {
        int n = mItems.size();
        for (int k = 0; k < n; k++) {
            // The search starts at inFrom (a negative value counts as 0) and wraps, so with 5
            // items and inFrom 3 it checks 3, 4, 0, 1, 2. With no items the loop never runs, so
            // there is no modulo by zero.
            int i = (Math.max(inFrom, 0) + k) % n;
            MenuItem m = getItem(i);
            // regionMatches ignores case and fails when the title is shorter than the prefix.
            if (!m.isDivider() && !m.isHidden() && !m.isDisabled()
                && m.getTitle().regionMatches(true, 0, inPrefix, 0, inPrefix.length()))
                return i;
        }
        return -1;
    }

    public boolean isSpringLoaded() { return mSpringLoaded; }
    public void setSpringLoaded(boolean inSpringLoaded) { mSpringLoaded = inSpringLoaded; }
    public boolean ignoreFirstKeyUp() { return mIgnoreFirstKeyUp; }
    public void setIgnoreFirstKeyUp(boolean inIgnore) { mIgnoreFirstKeyUp = inIgnore; }
    public boolean getAutoHideIfIdle() { return mAutoHideIfIdle; }
    public void setAutoHideIfIdle(boolean inHide) { mAutoHideIfIdle = inHide; }
    public boolean getShowTitle() { return mShowTitle; }
    public void setShowTitle(boolean inShow) { mShowTitle = inShow; }
    public boolean isCenteredInParent() { return mCenteredInParent; }
    public void setCenteredInParent(boolean inCentered) { mCenteredInParent = inCentered; }
    public void setDefaultSelectionToFirstMenuItem(boolean inFirst) { mDefaultSelectionToFirst = inFirst; }
    public void setEllipsizeTruncatedMenuText(boolean inEllipsize) { mEllipsize = inEllipsize; }


    /** The check mark icon: the one set, else the system one, else a blank 8x8 bitmap. */
    public Bitmap getCheckedIcon()
    {
        // Loaded once on first use and cached; setCheckedIcon replaces it.
        if (mCheckedIcon == null)
            mCheckedIcon = systemIcon(-1190);
        return mCheckedIcon;
    }

    public void setCheckedIcon(Bitmap inIcon) { mCheckedIcon = inIcon; }

    public Bitmap getMarkedIcon()
    {
        // Cached the same way as the check icon.
        if (mMarkedIcon == null)
            mMarkedIcon = systemIcon(-1191);
        return mMarkedIcon;
    }

    private static Bitmap systemIcon(int inID)
    {
        Bitmap b = Bitmaps.get(inID);
        return b != null ? b : new Bitmap(8, 8);
    }

    public void setMarkedIcon(Bitmap inIcon) { mMarkedIcon = inIcon; }

    /** Whether this menu is opened from an item of another menu. */
    public boolean isSubmenu() { return mParentItem != null; }

    public boolean hasVisibleSubmenu()
    {
        for (int i = 0; i < mItems.size(); i++) {
            Menu sub = ((MenuItem) mItems.elementAt(i)).getSubMenu();
            // A submenu counts only while its window exists and is visible.
            if (sub != null && sub.mOpenWindow != null && sub.mOpenWindow.isVisible())
                return true;
        }
        return false;
    }

    /** The window the menu belongs to. */
    public Window getOwnerWindow()
    {
        if (getWindow() != null)
            return getWindow();
        // With no window of its own, the menu asks its parent window's menu, recursing up to a
        // menu that has a window. Returns null when neither is present.
        return mParentWindow != null ? mParentWindow.getParentMenu().getOwnerWindow() : null;
    }

    public boolean ownerWindowIsActive()
    {
        Window w = getOwnerWindow();
        // A menu with no owner window counts as active.
        return w == null || WindowManager.isWindowActive(w) || w.isVisible();
    }

    /** Remembers the selection on entering, so selectionChanged can tell a new choice. */
    void noteSelectionAtEnter()
    {
        // Resets the selection to the first usable item when asked to or when none is set. It can
        // still be -1 if no item is usable.
        if (mDefaultSelectionToFirst || mCurrentSelection < 0)
            mCurrentSelection = firstSelectable();
        mSelectionAtEnter = mCurrentSelection;
    }

    private int firstSelectable()
    {
        for (int i = 0; i < mItems.size(); i++) {
            MenuItem m = getItem(i);
            if (!m.isDivider() && !m.isHidden() && !m.isDisabled())
                return i;
        }
        return -1;
    }

    /** Whether the chosen item differs from the one selected when the menu opened. */
    public boolean selectionChanged()
    {
        // With no listener this is always true.
        return mSelectionListener == null || mCurrentSelection != mSelectionAtEnter;
    }

    public void setSelectionChangedListener(Listener inListener, int inEventType)
    {
        mSelectionListener = inListener;
        mSelectionEventType = inEventType;
    }

    /** Tells the selection listener (if any) the index now selected. */
    public void sendSelectionChangedEvent()
    {
        // The event carries the selected index and the selected item, which is null when the index
        // is -1.
        if (mSelectionListener != null)
            mSelectionListener.sendEvent(new Event(mSelectionListener, mSelectionEventType, 0, mCurrentSelection, getSelectedItem()));
    }

    public void setMaxToolTipLines(int inLines) { mMaxToolTipLines = inLines; }
}
