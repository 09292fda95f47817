/*
 * Adds key, wheel and shortcut scrolling to a static text box, gated by mScrolling (set true by
 * both constructors) and by isOnScreen. Each handler tries an inherited scroll call and reports
 * the event handled only if that call returns true. If the call fails, or the box's top or bottom
 * edge lies outside the window, the event goes on to the superclass handler. The edge checks map
 * the window bounds into local coordinates. On taking focus, the view jumps to the start or the
 * end, depending on the direction focus arrives from.
 */
package danger.ui;

import danger.app.Event;

//
// ScrollingTextBox is a static text box whose contents can be scrolled
// with the wheel and the arrow keys.
//
public class ScrollingTextBox extends StaticTextBox
{
    /**
     * Gates every key, wheel and shortcut path below; when false, each handler defers straight to
     * the superclass.
     */
    private boolean     mScrolling;

    public int getTextColor()
    {
        return mStyle.getTextColor(isEnabled(), false);
    }
    
    public int getTextOutlineColor()
    {
        return mStyle.getTextOutlineColor(isEnabled(), false);
    }
    
    public int getBackgroundColor()
    {
        return mStyle.getColor(0);
    }

    protected int getFocusPadding()
    {
        return 0;
    }

    public void takeFocus(boolean inFocusFromTop)
    {
        super.takeFocus(inFocusFromTop);
        if (inFocusFromTop)
            setVerticalScroll(0);
        else
        {
            // Scroll offset that puts the last text line at the bottom of the text area; e.g. text
            // 300 tall in a 120 area gives 180.
            int n = getTextHeight() - getTextAreaHeight();
            // Text shorter than the area would give a negative offset, so it is clamped to the
            // top.
            if (n < 0)
                n = 0;
            setVerticalScroll(n);
        }
    }

    public Rect getInterestingRect(Rect outRect)
    {
        // Starts from the window's centre point, as a zero-size rect in window coordinates; left
        // and right stay at that centre x in the result.
        outRect.top = outRect.bottom = getWindow().getHeight() / 2;
        outRect.left = outRect.right = getWindow().getWidth() / 2;
        
        windowToLocal(outRect);
        if (outRect.top < 0)
            outRect.top = 0;
        if (outRect.bottom > getHeight())
            outRect.top = getHeight();
        // The rect is widened vertically to the full line under the centre, shifted by the
        // vertical padding to match the drawn text.
        int currentline = getLineForVertical(outRect.top);
        outRect.top = getLineTop(currentline) + getVerticalPadding();
        outRect.bottom = getLineBottom(currentline) + getVerticalPadding();

        return outRect;
    }
    
    public boolean eventWidgetUp(int inWhichWidget, Event inEvent)
    {
        // With scrolling off or the box not shown, no wheel handling happens here at all.
        if (!isOnScreen() || !mScrolling)
            return super.eventWidgetUp(inWhichWidget, inEvent);

        int       count;
        int       p_count;
        boolean   handled;

        handled = false;
        p_count = 0;
        switch (inWhichWidget)
        {
            // Falls through to the superclass when pageUp returns false, so an enclosing view can
            // page instead.
            case Event.DEVICE_WHEEL_PAGE_UP:
                // If we can't page up, we are not handling it;
                // pass it up.
                if (pageUp())
                    handled = true;
                break;
            case Event.DEVICE_MULTIPLE_WHEEL:
            case Event.DEVICE_WHEEL:
                // Scroll one step per wheel count; handled if any
                // step moved.
                if (!topOnScreen())
                    return super.eventWidgetUp(inWhichWidget, inEvent);

                count = inEvent.getWheelCount();
                // Each wheel count is one scrollDown step; p_count counts the steps that moved, so
                // a wheel at the limit stays unhandled.
                for (int i = 0; i < count; i++)
                {
                    if (scrollDown())
                        p_count += 1;
                }
                if (p_count > 0)
                    handled = true;
                break;
        }

        return handled || super.eventWidgetUp(inWhichWidget, inEvent);
    }        
    
    public boolean eventWidgetDown(int inWhichWidget, Event inEvent)
    {
        if (!isOnScreen() || !mScrolling)
            return super.eventWidgetDown(inWhichWidget, inEvent);

        int         count;
        int         p_count;
        boolean     handled;

        handled = false;
        p_count = 0;
        switch (inWhichWidget)
        {
            case Event.DEVICE_WHEEL_PAGE_DOWN:
                // If we can't page down, we are not handling it;
                // pass it up.
                if (pageDown())
                    handled = true;
                break;
            case Event.DEVICE_MULTIPLE_WHEEL:
            case Event.DEVICE_WHEEL:
                // Scroll one step per wheel count; handled if any
                // step moved.
                if (!bottomOnScreen())
                    return super.eventWidgetDown(inWhichWidget, inEvent);

                count = inEvent.getWheelCount();
                for (int i = 0; i < count; i++)
                {
                    if (scrollUp())
                        p_count += 1;
                }
                if (p_count > 0)
                    handled = true;
                break;
            case Event.DEVICE_ARROW_DOWN:
                // With the modifier, jump to the end; otherwise
                // scroll one step.
                if (inEvent.modifierIsActive(2))
                {
                    if (pageToEnd())
                        handled = true;
                }
                else if (!bottomOnScreen())
                    // If the bottom isn't on screen, pass it up.
                    return super.eventWidgetDown(inWhichWidget, inEvent);
                else if (scrollUp())
                    handled = true;
                break;
            case Event.DEVICE_ARROW_UP:
                // With the modifier, jump to the start; otherwise
                // scroll one step.
                if (inEvent.modifierIsActive(2))
                {
                    if (pageToHome())
                        handled = true;
                }
                else if (!topOnScreen())
                    // If the top isn't on screen, pass it up.
                    return super.eventWidgetDown(inWhichWidget, inEvent);
                else if (scrollDown())
                    handled = true;
                break;
        }

        return handled || super.eventWidgetDown(inWhichWidget, inEvent);
    }        
    
    public boolean eventShortcut(char inChar, Event inEvent)
    {
        if (!isOnScreen() || !mScrolling)
            return super.eventShortcut(inChar, inEvent);

        boolean   handled = false;

        switch (inChar)
        {
            // Shortcut characters 19 and 20 jump to the home and end of the text; any other
            // character goes to the superclass.
            case 19:
                if (pageToHome())
                    handled = true;
                break;
            case 20:
                if (pageToEnd())
                    handled = true;
                break;
        }
        return handled || super.eventShortcut(inChar, inEvent);
    }        

    private final boolean topOnScreen()
    {
        // The top is on screen when the window's top, in local coordinates, is at or above the top
        // border.
        Rect r = getWindow().getBounds();
        windowToLocal(r);
        try 
        {
            return r.top <= getTopBorder();
        }
        finally
        {
            // The comparison is evaluated before finally runs, so the rect is released to
            // RectCache on every exit, including a throw.
            RectCache.release(r);
        }
    }

    private final boolean bottomOnScreen()
    {
        Rect r = getWindow().getBounds();
        windowToLocal(r);
        try 
        {
            // Requires the window's bottom to reach the bottom edge of the content inside the
            // bottom border.
            return r.bottom >= getHeight() - getBottomBorder();
        }
        finally
        {
            RectCache.release(r);
        }
    }

    //
    // Enable or disable scrolling by keys and wheel.
    //
    public void setScrolling(boolean inScrolling)
    {
        mScrolling = inScrolling;
    }

    //
    // Is scrolling enabled?
    //
    public boolean getScrolling()
    {
        return mScrolling;
    }

    //
    // Field defaults shared by the constructors.
    //
    private final void initFields()
    {
        mScrolling     = true;
    }

    public ScrollingTextBox()
    {
        this(null);
    }

    /**
     * Both constructors set partial focus OK and accept focus, so the box can hold focus while
     * only part of it is visible.
     */
    public ScrollingTextBox(String inLabel)
    {
        super(inLabel);
        initFields();
        setPartialFocusOK(true);
        setAcceptFocus(true);
    }

    ScrollingTextBox(String inTitle, CharSequence inBuffer, Font inFont, 
                int inWidth, int inTab)
    {
        super(inTitle, inBuffer, inFont, inWidth, inTab);
        initFields();
        setPartialFocusOK(true);
        setAcceptFocus(true);
    }
}
