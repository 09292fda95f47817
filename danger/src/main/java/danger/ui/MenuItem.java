/*
 * Holds the state of one menu entry and reports every visible change to its owning menu through
 * changed(), which invalidates mParent. Most state lives as bits in mFlags, but the submenu bit is
 * derived from whether a submenu is attached. When chosen, the item builds an Event from the
 * stored listener, type, what, data and argument and sends it; an item with a submenu instead
 * opens it beside the parent menu window. The font and the line height fall back to the owning
 * menu's style when the item has no font of its own.
 */
package danger.ui;

import danger.app.Event;
import danger.app.Listener;
import danger.util.LineBreaker;
import danger.util.StringUtils;

/**
 * One entry of a menu: a title (and icon), an optional keyboard shortcut, and the event it sends
 * when chosen, or a submenu it opens. Flags (getFlags): 1 disabled, 2 checked, 4 divider,
 * 8 marked, 0x10 has a submenu, 0x80 hidden.
 */
public class MenuItem
{
    public static final int FLAG_DISABLED = 0x01;
    public static final int FLAG_CHECKED = 0x02;
    public static final int FLAG_DIVIDER = 0x04;
    public static final int FLAG_MARKED = 0x08;
    public static final int FLAG_SUBMENU = 0x10;
    public static final int FLAG_HIDDEN = 0x80;

    /**
     * Pixels added to each line, used both for text lines and for an icon's height.
     */
    private static final int LINE_GAP = 2;

    /**
     * Never null, because setTitle maps null to an empty string.
     */
    private CharSequence mTitle = "";
    private Bitmap mIcon;
    private int mFlags;
    private char mShortcut;
    private int mShortcutModifiers;
    private String mShortcutLabel;
    private int mShortcutAlign;
    private Listener mListener;
    private int mEventType;
    private int mEventWhat;
    private int mEventData;
    private Object mEventArg;
    private Object mUserData;
    private Menu mSubMenu;
    private Font mFont;
    private Font mDisabledFont;
    private boolean mWrap;
    private int mWrapWidth;
    int mID;
    /**
     * The owning menu. While it is null, changed() invalidates nothing and getFont falls back to
     * the system style.
     */
    BaseMenu mParent;

    public MenuItem()
    {
    }

    public MenuItem(CharSequence inTitle)
    {
        setTitle(inTitle);
    }

    public MenuItem(CharSequence inTitle, int inEventType, int inData, Object inArg, Listener inListener)
    {
        setTitle(inTitle);
        setEvent(inListener, inEventType, 0, inData, inArg);
    }

    /** A divider line between groups of items. */
    public static MenuItem newDivider()
    {
        MenuItem m = new MenuItem();
        // Sets the field directly; a new item has no parent yet, so there is nothing to
        // invalidate.
        m.mFlags = FLAG_DIVIDER;
        return m;
    }

    public final int getFlags()
    {
        // FLAG_SUBMENU is never stored; it is reported from mSubMenu, so addSubMenu(null) clears
        // it. A checked item with a submenu returns 0x02 | 0x10 = 0x12.
        return mFlags | (mSubMenu != null ? FLAG_SUBMENU : 0);
    }

    public final String getTitle() { return mTitle.toString(); }
    public final CharSequence getTitleSequence() { return mTitle; }

    public void setTitle(String inTitle)
    {
        setTitle((CharSequence) inTitle);
    }

    public void setTitle(CharSequence inTitle)
    {
        // Null becomes an empty string, so getTitle and the length checks in getLineHeight never
        // see null.
        mTitle = inTitle == null ? "" : StringUtils.stringOrSpannedString(inTitle);
        changed();
    }

    public final Bitmap getIcon() { return mIcon; }
    public void setIcon(Bitmap inIcon) { mIcon = inIcon; changed(); }

    public final boolean isDivider() { return (mFlags & FLAG_DIVIDER) != 0; }
    public final boolean isDisabled() { return (mFlags & FLAG_DISABLED) != 0; }
    public final boolean isHidden() { return (mFlags & FLAG_HIDDEN) != 0; }
    public final boolean isChecked() { return (mFlags & FLAG_CHECKED) != 0; }
    public final boolean isMarked() { return (mFlags & FLAG_MARKED) != 0; }
    public final boolean hasSubmenu() { return mSubMenu != null; }

    private void setFlag(int inFlag, boolean inOn)
    {
        // Sets or clears only the given bits, then invalidates the owning menu even when nothing
        // changed.
        mFlags = inOn ? (mFlags | inFlag) : (mFlags & ~inFlag);
        changed();
    }

    public void enable() { setFlag(FLAG_DISABLED, false); }
    public void disable() { setFlag(FLAG_DISABLED, true); }
    /**
     * The argument is inverted because the stored bit means disabled.
     */
    public void setEnabled(boolean inEnabled) { setFlag(FLAG_DISABLED, !inEnabled); }
    public void setHidden(boolean inHidden) { setFlag(FLAG_HIDDEN, inHidden); }
    public void check() { setFlag(FLAG_CHECKED, true); }
    public void uncheck() { setFlag(FLAG_CHECKED, false); }
    public void mark() { setFlag(FLAG_MARKED, true); }
    public void setMarked(boolean inMarked) { setFlag(FLAG_MARKED, inMarked); }

    private void changed()
    {
        // Invalidating the parent makes the menu redraw with the changed title, flags, icon, font
        // or shortcut.
        if (mParent != null)
            mParent.invalidate();
    }

    public final char getShortcut() { return mShortcut; }

    public void setShortcut(char inShortcut)
    {
        setShortcut(inShortcut, 0);
    }

    /** inModifiers: the modifier keys to hold with the shortcut key (Event modifiers). */
    public void setShortcut(char inShortcut, int inModifiers)
    {
        mShortcut = inShortcut;
        // Any label set earlier is kept, and it still takes precedence over the character in
        // shortcutText.
        mShortcutModifiers = inModifiers;
        changed();
    }

    public void setShortcut(char inShortcut, String inLabel)
    {
        mShortcut = inShortcut;
        // Leaves the modifiers from an earlier call unchanged.
        mShortcutLabel = inLabel;
        changed();
    }

    public void setShortcutLabel(String inLabel)
    {
        mShortcutLabel = inLabel;
        changed();
    }

    private String shortcutText()
    {
        // A custom label wins. Otherwise only a character above space is shown, upper-cased, so
        // 'q' shows as "Q", while 0 or a control character gives null and no shortcut is drawn.
        if (mShortcutLabel != null)
            return mShortcutLabel;
        return mShortcut > ' ' ? String.valueOf(Character.toUpperCase(mShortcut)) : null;
    }

    /** Width the shortcut takes in inFont; 0 without one. */
    public int getShortcutWidth(Font inFont)
    {
        String s = shortcutText();
        // The width is 0 when either the shortcut text or the font is missing.
        return (s == null || inFont == null) ? 0 : inFont.getWidth(s);
    }

    /** Right-aligns the shortcuts of a menu to the widest one. */
    public void alignShortcut(int inWidth)
    {
        mShortcutAlign = inWidth;
    }

    /** Draws the shortcut ending at x (baseline y), inGap pixels in from it. */
    public void drawShortcut(Pen p, int x, int y, int inGap, boolean inSelected)
    {
        String s = shortcutText();
        if (s == null || p.getFont() == null)
            return;
        // Right-aligns the text so it ends inGap pixels left of x; with x 100, gap 4 and width 8
        // it starts at 88. The pen's current font is used.
        int w = p.getFont().getWidth(s);
        p.drawText(x - inGap - w, y, s);
    }

    public void drawShortcut(Pen p, Style inStyle, int x, int y, int inGap, boolean inSelected)
    {
        // Picks the text color from the style by enabled state and selection, then draws through
        // the overload above.
        p.setColor(inStyle.getMenuTextColor(!isDisabled(), inSelected));
        drawShortcut(p, x, y, inGap, inSelected);
    }

    public void setFont(Font inFont, Font inDisabledFont)
    {
        mFont = inFont;
        mDisabledFont = inDisabledFont;
        changed();
    }

    public Font getFont()
    {
        return getFont(!isDisabled());
    }

    /** The item's own font, else its menu's menu font. */
    public Font getFont(boolean inEnabled)
    {
        // Disabled items use mDisabledFont, or mFont when none is set; enabled items ignore
        // mDisabledFont. A null result falls back to the parent menu's style, or the system style
        // for an item in no menu.
        Font f = inEnabled ? mFont : (mDisabledFont != null ? mDisabledFont : mFont);
        if (f == null)
            f = (mParent != null ? mParent.getStyle() : Style.getSystemStyle()).getMenuFont(inEnabled);
        return f;
    }

    /** Wrapped items take as many lines as their title needs in inWidth. */
    public void setWrap(boolean inWrap, int inWidth)
    {
        // Does not call changed(), so the owning menu is not invalidated here.
        mWrap = inWrap;
        mWrapWidth = inWidth;
    }

    /** Height of the item: one line of its font (or its icon), or all its wrapped lines. */
    public int getLineHeight()
    {
        Font f = getFont();
        // Without a font a line is 12 pixels; otherwise it is ascent plus descent plus LINE_GAP.
        int line = f == null ? 12 : f.getAscent() + f.getDescent() + LINE_GAP;
        // A taller icon raises the line: an icon 20 high against a 14-pixel text line gives 22.
        if (mIcon != null && mIcon.getHeight() + LINE_GAP > line)
            line = mIcon.getHeight() + LINE_GAP;
        // Counts lines by asking the LineBreaker for successive break offsets until the title's
        // end. A break that does not move forward stops the count, so the loop cannot run forever.
        if (mWrap && f != null && mWrapWidth > 0) {
            LineBreaker lb = new LineBreaker(mTitle, f, mWrapWidth);
            int lines = 0;
            int offset = 0;
            while (offset < mTitle.length()) {
                int next = lb.nextLineBreak();
                if (next <= offset)
                    break;
                offset = next;
                lines++;
            }
            // A title that fits on one line keeps the single-line height; three lines of 16 give
            // 48.
            if (lines > 1)
                return line * lines;
        }
        return line;
    }

    /** What the item sends: type, what and data go to inListener with inArg as argument. */
    public void setEvent(Listener inListener, int inType, int inWhat, int inData, Object inArg)
    {
        mListener = inListener;
        mEventType = inType;
        mEventWhat = inWhat;
        mEventData = inData;
        mEventArg = inArg;
    }

    /**
     * The what field is set to 0 in this overload.
     */
    public void setEvent(Listener inListener, int inType, int inData, Object inArg)
    {
        setEvent(inListener, inType, 0, inData, inArg);
    }

    public void setListener(Listener inListener) { mListener = inListener; }
    /**
     * Package-private; Menu reads it to find the cut, copy, paste, select-all and copy-link items.
     */
    final int getEventType() { return mEventType; }
    public final Object getEventArg() { return mEventArg; }
    public void setEventArg(Object inArg) { mEventArg = inArg; }

    /** The event the item sends, or null when it has no listener. */
    public Event getEvent()
    {
        // Without a listener there is no event, so sendEvent does nothing.
        if (mListener == null)
            return null;
        // A new Event is built on each call, so every send carries the current field values.
        return new Event(mListener, mEventType, mEventWhat, mEventData, mEventArg);
    }

    public void sendEvent()
    {
        Event e = getEvent();
        if (e != null)
            mListener.sendEvent(e);
    }

    public final Object getUserData() { return mUserData; }
    public void setUserData(Object inData) { mUserData = inData; }

    public void addSubMenu(Menu inMenu)
    {
        // Also links the submenu back to this item through mParentItem.
        mSubMenu = inMenu;
        if (inMenu != null)
            inMenu.mParentItem = this;
        changed();
    }

    public final Menu getSubMenu() { return mSubMenu; }

    /** Opens the submenu next to the menu window inParent. */
    public void enterSubMenu(BaseMenuWindow inParent)
    {
        if (mSubMenu == null)
            return;
        // Opens the submenu 4 pixels inside the parent window's right edge, level with the
        // selected row. A parent at left 10, width 120 and top 30 with a selection top of 24 opens
        // it at (126, 54); without a selection rectangle it opens level with the parent's top.
        mSubMenu.mParentWindow = inParent;
        Rect r = inParent.mSelectionRect;
        mSubMenu.setOpenWindowOffset(inParent.getLeft() + inParent.getWidth() - 4,
                                     inParent.getTop() + (r != null ? r.top : 0));
        mSubMenu.enterMenu();
    }

    public String toString()
    {
        // Returns the plain title text, dropping any spans.
        return getTitle();
    }
}
