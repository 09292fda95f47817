/*
 * Marks one link in the text as selected by laying a single ClickSpan, mClickSpan, over the range
 * of a clickable span, and moves that marker link by link on wheel, arrow, page and shortcut
 * input. selectNextLink and selectPreviousLink search only the part of the text the window shows.
 * When no further link is in view, the input falls through to the inherited scrolling. A page move
 * the superclass does not consume posts a deferred event, which receiveEvent turns into a
 * selection. Return, the wheel button, the context menu and addLinkMenuItems act on the marker
 * only while clickSpanVisible finds it on screen.
 */
package danger.ui;

import danger.app.Event;
import danger.text.span.AnchorSpan;
import danger.text.span.Anchored;
import danger.text.span.ClickSpan;
import danger.text.span.ClickableSpan;
import danger.text.span.Spannable;
import danger.text.span.Spanned;
import danger.util.StringUtils;

public class LinkTextBox extends ScrollingTextBox implements Anchored 
{
    // implementation declarations

    ClickSpan mClickSpan;
    /**
     * When false, every key and wheel handler passes straight to the superclass and no link is
     * selected.
     */
    private boolean mLinksFocusable;
    private boolean mAcceptFocusOnlyWhenLinksVisible;
    /**
     * Element classes looked up once by loadClass and then shared by every instance.
     */
    static Class clickableSpanClass;
    static Class clickSpanClass;
    static Class anchorSpanClass;

    public void /* View */ takeFocus (boolean fromAbove)
    {
        super.takeFocus(fromAbove);
        // If no marker is in view, the search starts before the first offset or after the last
        // one. Entering from above then picks the topmost visible link, and entering from below
        // picks the bottommost.
        if (mLinksFocusable) {
            if (fromAbove)
                selectNextLink();
            else
                selectPreviousLink();
        }
    }

    public void loseFocus ()
    {
        super.loseFocus();
        // Removing the marker makes the next takeFocus start its search from an end of the text
        // rather than from the old link.
        CharSequence text = getContents();
        if (text instanceof Spannable)
            ((Spannable)text).removeSpan(mClickSpan);
    }

    // handle 5-way navigation

    public boolean /* View */ eventWidgetUp (int which, Event e)
    {
        if (!isOnScreen() || !mLinksFocusable)
            return super.eventWidgetUp(which, e);
        switch (which) {
        case Event.DEVICE_WHEEL_PAGE_UP:
            // If the superclass handled the key, the link is reselected at once. Otherwise the
            // reselection is posted as EVENT_LINK_TEXT_BOX_HAS_PAGED_UP for receiveEvent, and false is returned.
            if (super.eventWidgetUp(which, e)) {
                selectPreviousLink();
                return true;
            }
            // select the previous link once the scroll has been handled
            sendEvent(new Event(this, Event.EVENT_LINK_TEXT_BOX_HAS_PAGED_UP));
            return false;
        case Event.DEVICE_MULTIPLE_WHEEL:
        case Event.DEVICE_WHEEL:
            // True only when an earlier link is in view; otherwise the break lets the superclass
            // scroll the text.
            if (selectPreviousLink())
                return true;
            break;
        case Event.DEVICE_WHEEL_BUTTON:
            {
                // The wheel button clicks the selected link only while it is on screen; otherwise
                // the superclass gets the input.
                CharSequence text = getContents();
                if (text instanceof Spanned && clickSpanVisible((Spanned)text))
                    return mClickSpan.click(this);
            }
            break;
        }
        return super.eventWidgetUp(which, e);
    }

    public boolean /* View */ eventWidgetDown (int which, Event e)
    {
        if (!isOnScreen() || !mLinksFocusable)
            return super.eventWidgetDown(which, e);
        switch (which) {
        case Event.DEVICE_WHEEL_PAGE_DOWN:
            if (super.eventWidgetDown(which, e)) {
                selectNextLink();
                return true;
            }
            // select the next link once the scroll has been handled
            sendEvent(new Event(this, Event.EVENT_LINK_TEXT_BOX_HAS_PAGED_DOWN));
            return false;
        case Event.DEVICE_MULTIPLE_WHEEL:
        case Event.DEVICE_WHEEL:
            if (selectNextLink())
                return true;
            break;
        case Event.DEVICE_ARROW_DOWN:
            // While e.modifierIsActive(2) holds, the arrows skip link selection and go straight to
            // the superclass.
            if (e.modifierIsActive(2))
                return super.eventWidgetDown(which, e);
            if (selectNextLink())
                return true;
            break;
        case Event.DEVICE_ARROW_UP:
            if (e.modifierIsActive(2))
                return super.eventWidgetDown(which, e);
            if (selectPreviousLink())
                return true;
            break;
        }
        return super.eventWidgetDown(which, e);
    }

    /**
     * Used to determine whether Return should activate a link or make changes here.
     * @return false by default, so that Return activates the focused link.
     */

    public boolean getCanMakeChanges()
    {
        return false;
    }

    public boolean /* View */ eventKeyUp (char ch, Event e)
    {
        if (!isOnScreen() || !mLinksFocusable)
            return super.eventKeyUp(ch, e);
        // Return clicks the selected link only when getCanMakeChanges is false and the marker is
        // on screen; otherwise the superclass handles it.
        if (ch == '\r' && !getCanMakeChanges()) {
            CharSequence text = getContents();
            if (text instanceof Spanned && clickSpanVisible((Spanned)text))
                return mClickSpan.click(this);
        }
        return super.eventKeyUp(ch, e);
    }

    // handle keys too

    public boolean /* View */ eventShortcut (char ch, Event e)
    {
        if (!isOnScreen() || !mLinksFocusable)
            return super.eventShortcut(ch, e);
        // For these two characters the selection follows only if the superclass consumed them. If
        // it did not, false is returned and the selection stays as it was.
        switch (ch) {
        case '\u0013':
            if (super.eventShortcut(ch, e)) {
                selectNextLink();
                return true;
            }
            break;
        case '\u0014':
            if (super.eventShortcut(ch, e)) {
                selectPreviousLink();
                return true;
            }
            break;
        default:
            return super.eventShortcut(ch, e);
        }
        return false;
    }

    public boolean willFocusWithin(Rect bounds, boolean fromAbove)
    {
        if (!mAcceptFocusOnlyWhenLinksVisible)
            return super.willFocusWithin(bounds, fromAbove);
        // In this mode the direction is ignored.
        return willFocusWithin(bounds);
    }

    public boolean willFocusWithin(Rect bounds)
    {
        if (!mAcceptFocusOnlyWhenLinksVisible)
            return super.willFocusWithin(bounds);
        
        // Subtracting getTop() puts the bounds in this view's coordinates. A band wholly above or
        // below the view is refused; otherwise focus is accepted only if a clickable span lies in
        // it. Example: with getTop() 100 and height 50, bounds 160..200 give top 60, which is at
        // least 50, so the result is false.
        int top = bounds.top - getTop();
        int bottom = bounds.bottom - getTop();
        if (bottom < 0 || top >= getHeight())
            return false;
        
        Object[] spans = getVisibleSpans(ClickableSpan.CLICKABLE_SPAN_TYPE, top, bottom);
        return spans != null;
    }
    
    public boolean getAcceptFocusOnlyWhenLinksVisible()
    {
        return mAcceptFocusOnlyWhenLinksVisible;
    }
    
    public void setAcceptFocusOnlyWhenLinksVisible(boolean whether)
    {
        mAcceptFocusOnlyWhenLinksVisible = whether;
    }
    
    public Menu getLinkOptionsMenu()
    {
        // Gives null rather than an empty menu when the selected link offers no items.
        Menu mnu = new Menu("");
        if (!addLinkMenuItems(mnu))
            return null;
        
        return mnu;
    }
    
    public boolean addLinkMenuItems(Menu addTo)
    {
        CharSequence text = getContents();
        if (!(text instanceof Spanned) || !clickSpanVisible((Spanned)text))
            return false;

        // The menu comes from the marker and describes the link it currently wraps.
        Menu m = mClickSpan.getContextMenu((Spanned) text);
        if (m == null)
            return false;

        int n = m.itemCount();
        if (n == 0)
            return false;

        // A divider separates the link items from any items already in the menu.
        if (addTo.itemCount() != 0)
            addTo.addDivider();

        for (int i = 0; i < n; i++)
            addTo.addItem(m.getItem(i));
        return true;
    }

    
    /// Providing context menu when there are links on page

    public boolean showContextMenu(int entryFlags)
    {
        CharSequence text = getContents();
        if (text instanceof Spanned && clickSpanVisible((Spanned)text)) {
            Menu m = mClickSpan.getContextMenu((Spanned)text);
            if (m != null) {
                m.setWindow(getWindow());

                String title = m.getTitle();
                // The title is shown only when it is non-empty.
                if (!StringUtils.isEmpty(title))
                    m.setShowTitle(true);

                Layout.centerHorizontal(m);
                Layout.centerVertical(m);

                m.enterMenu(entryFlags);
                return true;
            }
        }
        return super.showContextMenu(entryFlags);
    }

    public boolean receiveEvent (Event e)
    {
        // The deferred page events are acted on only while the box is focused and links are
        // focusable.
        if (!isFocused() || !mLinksFocusable)
            return super.receiveEvent(e);

        // deferred link selection posted by the 5-way handlers
        if (e.type == Event.EVENT_LINK_TEXT_BOX_HAS_PAGED_DOWN) {
            if (isFocused())
                selectNextLink();
            return true;
        }
        else if (e.type == Event.EVENT_LINK_TEXT_BOX_HAS_PAGED_UP) {
            if (isFocused())
                selectPreviousLink();
            return true;
        }
        else
            return super.receiveEvent(e);
    }

    private final int visibleTop ()
    {
        // Converting the window's origin to local coordinates gives the window's top relative to
        // this view. Subtracting the top border and adding the scroll turns it into a text
        // coordinate, the form the selection methods take. With no window the result is 0, the
        // start of the text.
        Window w = getWindow();
        if (w == null)
            return 0;
        Rect r = RectCache.zeroed();
        windowToLocal(r);
        try {
            return r.top - getTopBorder() + getVerticalScroll();
        } finally {
            RectCache.release(r);
        }
    }

    private final int visibleBottom ()
    {
        Window w = getWindow();
        // Same conversion for the window's bottom edge; with no window the whole text height is
        // used, so the whole text is searched.
        if (w == null)
            return getTextHeight();
        Rect r = RectCache.make(0, 0, 0, w.getHeight());
        windowToLocal(r);
        try {
            return r.bottom - getTopBorder() + getVerticalScroll();
        } finally {
            RectCache.release(r);
        }
    }

    protected final boolean selectNextLink ()
    {
        return selectNextLink(visibleTop(), visibleBottom(), false);
    }

    protected final boolean selectNextLinkBelow(int offset)
    {
        // The band starts at the later of the offset's line top and the visible top. With
        // belowOnly set, nothing moves if the current selection already sits on or below that
        // line.
        return selectNextLink(Math.max(getLineTop(offset), visibleTop()),
                              visibleBottom(), true);
    }

    protected final boolean selectNextLinkOn(int offset)
    {
        // Limits the search to the offset's line, clipped to the visible part.
        return selectNextLink(Math.max(getLineTop(offset), visibleTop()),
                              Math.min(getLineBottom(offset), visibleBottom()),
                              false);
    }

    private final boolean selectNextLink (int top, int bottom, boolean belowOnly)
    {
        CharSequence text = getContents();
        if (!(text instanceof Spannable))
            return false;
        Spannable span = (Spannable) text;

        int otop = top;
        // Adding the top border and subtracting the scroll reverses the conversion in visibleTop,
        // giving the view coordinates getVisibleSpans expects. otop keeps the text coordinate for
        // the belowOnly test.
        top += getTopBorder() - getVerticalScroll();
        bottom += getTopBorder() - getVerticalScroll();

        Object[] clickables = null;
        Class c = clickableSpanClass;
        if (c == null) {
            c = loadClass("[Ldanger.text.span.ClickableSpan;", false);
            clickableSpanClass = c;
        }
        clickables = getVisibleSpans(c, top, bottom);
        // With no clickable in the band, false is returned and the marker is left alone, so
        // callers can scroll instead.
        if (clickables == null)
            return false;

        // Stays -1 when the marker is not in view, so any link start beats it.
        int pos = -1;
        c = clickSpanClass;
        if (c == null) {
            c = loadClass("[Ldanger.text.span.ClickSpan;", false);
            clickSpanClass = c;
        }
        Object[] clicks = getVisibleSpans(c);

        if (clicks != null) {
            for (int i = 0, n = clicks.length; i < n; i++) {
                if (clicks[i] == mClickSpan) {
                    pos = getSpanStart(clicks[i]);
                    // The marker's line already starts at or below the band's top, so the
                    // belowOnly move is refused.
                    if (belowOnly && getLineTop(getLineForOffset(pos)) >= otop)
                        return false;
                    break;
                }
            }
        }

        getLineForOffset(pos);

        // Picks the clickable with the smallest start after pos. Example: with starts 10, 40 and
        // 90, a marker at 40 gives 90, no marker gives 10, and a marker at 90 gives none, so the
        // result is false.
        Object best = null;
        int bestpos = Integer.MAX_VALUE;

        if (clickables != null) {
            for (int i = 0, n = clickables.length; i < n; i++) {
                int start = getSpanStart(clickables[i]);
                if (start <= pos)
                    continue;
                if (start < bestpos) {
                    bestpos = start;
                    best = clickables[i];
                }
            }
        }

        if (best == null)
            return false;

        // Points the marker at the chosen clickable and lays it over the same start and end, so
        // clickSpanVisible and click then act on that link.
        mClickSpan.setClickable((ClickableSpan) best);
        span.setSpan(mClickSpan, getSpanStart(best), getSpanEnd(best), 1);
        return true;
    }

    protected final boolean selectPreviousLink()
    {
        return selectPreviousLink(visibleTop(), visibleBottom(), false);
    }

    protected final boolean selectPreviousLinkAbove(int offset)
    {
        // The band ends at the earlier of the offset's line bottom and the visible bottom. With
        // aboveOnly set, nothing moves if the selection's line already ends above that bound.
        return selectPreviousLink(visibleTop(),
                                  Math.min(getLineBottom(offset), visibleBottom()),
                                  true);
    }

    protected final boolean selectPreviousLinkOn(int offset)
    {
        return selectPreviousLink(Math.max(getLineTop(offset), visibleTop()),
                                  Math.min(getLineBottom(offset), visibleBottom()),
                                  false);
    }

    /**
     * Mirrors selectNextLink using span ends. pos is the marker's end, or Integer.MAX_VALUE when
     * it is not in view, and the clickable with the largest end below pos wins. Example: with ends
     * 20, 50 and 100, a marker ending at 50 gives 20, no marker gives 100, and a marker ending at
     * 20 gives false.
     */
    private final boolean selectPreviousLink(int top, int bottom, boolean aboveOnly)
    {
        CharSequence text = getContents();
        Object[] clickables = null;
        int obottom = bottom;

        top += getTopBorder() - getVerticalScroll();
        bottom += getTopBorder() - getVerticalScroll();

        if (!(text instanceof Spannable))
            return false;

        Spannable span = (Spannable) text;

        Class c = clickableSpanClass;
        if (c == null) {
            c = loadClass("[Ldanger.text.span.ClickableSpan;", false);
            clickableSpanClass = c;
        }
        clickables = getVisibleSpans(c, top, bottom);
        if (clickables == null)
            return false;

        int pos = Integer.MAX_VALUE;
        c = clickSpanClass;
        if (c == null) {
            c = loadClass("[Ldanger.text.span.ClickSpan;", false);
            clickSpanClass = c;
        }
        Object[] clicks = getVisibleSpans(c);

        if (clicks != null) {
            for (int i = 0, n = clicks.length; i < n; i++) {
                if (clicks[i] == mClickSpan) {
                    pos = getSpanEnd(clicks[i]);

                    // The marker's line ends at or above obottom - 1, already above the band's
                    // bottom, so the aboveOnly move is refused.
                    if (aboveOnly && getLineBottom(getLineForOffset(pos)) <= obottom - 1)
                        return false;
                    break;
                }
            }
        }

        getLineForOffset(pos);

        Object best = null;
        int bestpos = -1;

        if (clickables != null) {
            for (int i = 0, n = clickables.length; i < n; i++) {
                int end = getSpanEnd(clickables[i]);
                if (end >= pos)
                    continue;
                if (end > bestpos) {
                    bestpos = end;
                    best = clickables[i];
                }
            }
        }

        if (best == null)
            return false;

        mClickSpan.setClickable((ClickableSpan) best);
        span.setSpan(mClickSpan, getSpanStart(best), getSpanEnd(best), 1);
        return true;
    }

    private final boolean clickSpanVisible(Spanned text)
    {
        // Visible only when set over a range. The rect runs from the top of the start point to the
        // bottom of the end point. It must overlap the view between its borders and then the
        // window, when there is one; touching an edge still counts.
        int start = text.getSpanStart(mClickSpan);
        // A negative start means the marker is not in the text.
        if (start < 0)
            return false;

        Rect r = RectCache.uninitialized();
        getPointRect(r, start);
        int top = r.top;
        getPointRect(r, text.getSpanEnd(mClickSpan));
        r.top = top;

        try {
            // These first two tests use local coordinates against the area between the borders;
            // after localToWindow the remaining tests use the window's height.
            if (r.bottom < getTopBorder())
                return false;
            if (r.top > getHeight() - getBottomBorder())
                return false;

            localToWindow(r);

            if (r.bottom < 0)
                return false;
            if (getWindow() != null && r.top > getWindow().getHeight())
                return false;
        } finally {
            // Releasing in finally returns the rectangle to RectCache on every path, including the
            // early returns.
            RectCache.release(r);
        }

        return true;
    }

    public ClickSpan getClickSpan()
    {
        // Null unless the selected link is on screen.
        CharSequence c = getContents();
        if (!(c instanceof Spanned) || !clickSpanVisible((Spanned) c))
            return null;
        return mClickSpan;
    }

    // implement Anchored

    public boolean moveToAnchor (String anchor)
    {
        Class c = anchorSpanClass;
        if (c == null) {
            c = loadClass("[Ldanger.text.span.AnchorSpan;", false);
            anchorSpanClass = c;
        }
        Object[] anchors = getAllSpans(c);

        if (anchors != null) {
            for (int i = 0, n = anchors.length; i < n; i++) {
                // The first anchor whose name equals the argument wins. The marker is removed,
                // then a SelectTextBox moves its insertion point to the anchor, while any other
                // box only scrolls it into view.
                if (((AnchorSpan)anchors[i]).getAnchor().equals(anchor)) {
                    Spannable span = (Spannable) getContents();
                    span.removeSpan(mClickSpan);

                    if (this instanceof SelectTextBox)
                        ((SelectTextBox)this).setInsertionPoint(getSpanStart(anchors[i]));
                    else
                        bringPointIntoView(getSpanStart(anchors[i]));
                    return true;
                }
            }
        }

        // With no matching anchor nothing changes and false is returned.
        return false;
    }

    // public methods/etc

    public final void setLinksFocusable (boolean whether)
    {
        // Locks the contents while the flag flips, and a repeated value does nothing. On enabling,
        // a link is selected before the flag is set; selectNextLink does not read the flag.
        synchronized (getContents()) {
            if (whether == mLinksFocusable)
                return;

            if (whether) {
                selectNextLink();
                mLinksFocusable = true;
            } else {
                CharSequence text = getContents();
                if (text instanceof Spannable)
                    ((Spannable)text).removeSpan(mClickSpan);
                mLinksFocusable = false;
            }
        }
    }

    public final boolean getLinksFocusable ()
    {
        return mLinksFocusable;
    }

    public boolean pageToHome ()
    {
        // After the superclass jumps, the selection follows among the links now in view. A false
        // result leaves the selection untouched.
        if (super.pageToHome()) {
            selectPreviousLink();
            return true;
        } else
            return false;
    }

    public boolean pageToEnd ()
    {
        if (super.pageToEnd()) {
            selectNextLink();
            return true;
        } else
            return false;
    }

    // class-literal lookup helper

    static Class loadClass (String className, boolean keepArray)
    {
        try {
            // Class.forName on an array descriptor such as the ones passed here gives the array
            // class; with keepArray false, its element class is returned. A missing class is
            // rethrown as NoClassDefFoundError with the same message.
            Class c = Class.forName(className);
            if (!keepArray)
                c = c.getComponentType();
            return c;
        } catch (ClassNotFoundException e) {
            String s = e.getMessage();
            throw new NoClassDefFoundError(s);
        }
    }

    // private methods

    private final void init ()
    {
        // Run by each constructor after the superclass constructor. It builds the marker from
        // mStyle, turns link focus on, and leaves focus unrestricted.
        mClickSpan = new ClickSpan(mStyle);
        mLinksFocusable = true;
        mAcceptFocusOnlyWhenLinksVisible = false;
    }

    // public constructors

    public LinkTextBox ()
    {
        // A null title is passed on to the titled constructor.
        this(null);
    }

    public LinkTextBox (String title)
    {
        super(title);
        init();
    }

    // package-scoped constructors

    LinkTextBox (String title, CharSequence buffer, Font f,
                 int width, int tab)
    {
        super(title, buffer, f, width, tab);
        init();
    }
}
