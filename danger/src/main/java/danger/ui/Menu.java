package danger.ui;

import danger.app.Listener;

/**
 * A pull-down or pop-up menu: entered, it opens a MenuWindow at its open position (set with
 * setOpenWindowOffset or setPosition, else the top left of its window) and closes when an item
 * is chosen or it is left. Items opening submenus open them next to the chosen entry.
 */
public class Menu extends BaseMenu
{
    MenuWindow mOpenWindow;
    private int mOpenX = -1;
    private int mOpenY = -1;
    private boolean mActionMenu;

    public Menu(String inTitle)
    {
        setTitle(inTitle);
    }

    public Menu()
    {
        this("");
    }

    /** A menu that shows its title at the top (inShowTitle) or not. */
    public Menu(String inTitle, boolean inShowTitle)
    {
        this(inTitle);
        setShowTitle(inShowTitle);
    }

    private boolean mPrefixHilite;

    /** Typing highlights the first item starting with the typed letters. */
    public void enablePrefixHilite(boolean inEnable)
    {
        mPrefixHilite = inEnable;
    }

    /** Places the open menu centered over its window. */
    public void centerOnParentWindow(boolean inCenter)
    {
        setCenteredInParent(inCenter);
    }

    /** Makes item inIndex the selected one. */
    public void setValue(int inIndex)
    {
        mCurrentSelection = inIndex;
    }

    /** Called before the menu opens. */
    protected void onEnter() { }

    /** Called when the menu has closed. */
    protected void onExit() { }

    /** An item sending (inType, inData, inArg) to inListener. */
    public MenuItem addItem(String inTitle, int inType, int inData, Object inArg, Listener inListener)
    {
        return addItem(new MenuItem(inTitle, inType, inData, inArg, inListener));
    }

    /** Marks the window's action menu (opened by the menu key). */
    public void setActionMenu(boolean inActionMenu) { mActionMenu = inActionMenu; }

    public void setOpenWindowOffset(int x, int y)
    {
        mOpenX = x;
        mOpenY = y;
    }

    public void setPosition(int x, int y)
    {
        super.setPosition(x, y);
        setOpenWindowOffset(x, y);
    }

    public void setListenerForAllItems(Listener inListener)
    {
        for (int i = 0; i < itemCount(); i++)
            getItem(i).setListener(inListener);
    }

    public void selectItem(int inIndex)
    {
        mCurrentSelection = inIndex;
        if (mOpenWindow != null)
            mOpenWindow.setSelection(inIndex);
    }

    /** The item itself when it is in this menu, else the entry whose submenu (at any depth) holds it. */
    public MenuItem getItemOrParentOfItem(MenuItem inItem)
    {
        for (int i = 0; i < itemCount(); i++) {
            MenuItem m = getItem(i);
            if (m == inItem)
                return m;
            Menu sub = m.getSubMenu();
            if (sub != null && sub.getItemOrParentOfItem(inItem) != null)
                return m;
        }
        return null;
    }

    public boolean isShortcutForSubmenu(char inKey)
    {
        MenuItem m = getItemFromShortcut(inKey);
        return m != null && m.hasSubmenu();
    }

    public void enterSubmenuForShortcut(char inKey)
    {
        MenuItem m = getItemFromShortcut(inKey);
        if (m != null && m.hasSubmenu()) {
            if (mOpenWindow == null)
                enterMenu();
            mOpenWindow.setAutoSelectItem(m);
            mOpenWindow.setSelection(m);
        }
    }

    /** Shows the text edit items only when the focused view of inWindow is text that allows them. */
    public void updateTextEditItems(ScreenWindow inWindow)
    {
        View focused = focusedView(inWindow);
        SelectTextBox text = focused instanceof SelectTextBox ? (SelectTextBox) focused : null;
        int[] types = { EVENT_CUT, EVENT_COPY, EVENT_PASTE, EVENT_SELECT_ALL };
        for (int i = 0; i < itemCount(); i++) {
            MenuItem m = getItem(i);
            int t = m.getEventType();
            for (int k = 0; k < types.length; k++) {
                if (t != types[k])
                    continue;
                m.setHidden(text == null);
                if (text != null) {
                    m.setListener(text);
                    m.setEnabled(k == 0 ? text.canCut() != 0 : k == 1 ? text.canCopy() != 0 : k == 2 ? text.canPaste() != 0 : true);
                }
            }
        }
    }

    /** Shows the link options only when the focused view is a link box. */
    public void updateLinkOptionItems(ScreenWindow inWindow)
    {
        View focused = focusedView(inWindow);
        for (int i = 0; i < itemCount(); i++) {
            MenuItem m = getItem(i);
            if (m.getEventType() == EVENT_COPY_LINK) {
                m.setHidden(!(focused instanceof LinkTextBox));
                if (focused instanceof LinkTextBox)
                    m.setListener(focused);
            }
        }
    }

    private static View focusedView(Container inContainer)
    {
        View v = inContainer.getFocusedChild();
        while (v instanceof Container && ((Container) v).getFocusedChild() != null)
            v = ((Container) v).getFocusedChild();
        return v;
    }

    public void enterMenu()
    {
        enterMenu(false);
    }

    /** Opens the menu; a spring-loaded menu chooses on key release. */
    public void enterMenu(boolean inSpringLoaded)
    {
        if (itemCount() == 0)
            return;
        setSpringLoaded(inSpringLoaded);
        onEnter();
        if (mOpenWindow == null)
            mOpenWindow = new MenuWindow(this);
        mOpenWindow.setEnablePrefixHilite(mPrefixHilite);
        noteSelectionAtEnter();
        int x = mOpenX, y = mOpenY;
        if (x < 0 || y < 0) {
            Window w = getOwnerWindow();
            x = w != null ? w.getLeft() : 0;
            y = w != null ? w.getTop() : 0;
        }
        mOpenWindow.setPosition(x, y);
        mOpenWindow.show();
        mOpenWindow.setSelection(mCurrentSelection);
    }

    /** Opens the menu from a pointer press: spring-loaded while buttons are held. */
    public void enterMenu(int inButtons)
    {
        enterMenu(inButtons != 0);
    }

    public void exitMenu()
    {
        if (mOpenWindow != null && mOpenWindow.isVisible()) {
            mOpenWindow.hide();
            onExit();
        }
        mOpenWindow = null;
    }
}
