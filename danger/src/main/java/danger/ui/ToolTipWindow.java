package danger.ui;

import danger.app.Application;
import danger.app.Event;
import danger.text.span.CharacterSpan;
import danger.util.LineBreaker;
import danger.util.StringUtils;

/**
 * Window to contain and display tooltips for other Windows
 */
public final class ToolTipWindow extends DialogWindow
{
    public static final int TIP_DELAY_MS = 2000; // Time to wait before showing a tool tip

    /** When creating a tool tip window, indicates the tool tip may be moved to the 
        left side of the screen if necessary. */
    public static final int FLAG_MOVABLE_LEFT = 0x01;

    /** Shared font for all tool tips */
    private static Font sFont;
    
    /** The text of the tip */
    private CharSequence mTip;
    
    /** The calculated width of the tip */
    private int mTipWidth;
    
    /** The calculated height of the tip */
    private int mTipHeight;
    
    /** The desired left/top of this tool tip */
    private int mTipLeft, mTipTop;
    
    /** The original top of the window */
    private int mOrigTop;
    
    /** Max number of lines to allow in the tool tip */
    private int mMaxLines;
    
    /** Flags for showing this tooltip */
    private int mFlags;
    
    /** Window for which we are a tool tip */
    private Window mWindow;
    
    /* Constant for flags indicating that the tip has been hidden */
    private static final int FLAG_HIDDEN = 0x10000;

    /* -- Public API */
    
    /** Creates a new ToolTipWindow for display using the given tip string and position */
    public static final ToolTipWindow showToolTip(MenuItem item, int left, int top, int max, Window window)
    {
        return showToolTip(item.getTitleSequence(), left, top, max, window);
    }
    
    /** Creates a new ToolTipWindow for display using the given tip string and position */
    public static final ToolTipWindow showToolTip(CharSequence text, int left, int top, int max, Window window)
    {
        return showToolTip(text, left, top, max, window, 0);
    }
    
    /** Creates a new ToolTipWindow for display using the given tip string and position */
    public static final ToolTipWindow showToolTip(CharSequence text, int left, int top, int max, Window window, int flags)
    {
        // If our owner window isn't the front window, don't display the tip
        Application app = Application.getCurrentApp();
        Window frontWindow = WindowManager.getFrontWindow(app);
        // Tips appear only for the current app's front window and never over a system app window.
        // Callers must handle a null return.
        if( window != frontWindow || WindowManager.sysAppWindowIsFrontWindow()) return null;
        
        ToolTipWindow tipWindow = new ToolTipWindow(text, left, top, window, flags);
        tipWindow.setMaxLines(max);
        tipWindow.show();
        return tipWindow;
    }
    
    /** Sets the maximum number of lines a displayed tip can have. A value of 0 means unlimited */
    private final void setMaxLines(int max)
    {
	if (max == mMaxLines) return;
	mMaxLines = max;
	// The size is recalculated only when the current height exceeds what mMaxLines lines plus 10
	// pixels need. Example: ascent 10, descent 3 and max 2 give a limit of 36.
	if (mTipHeight > ((mMaxLines * (sFont.getAscent() + sFont.getDescent())) + 10))
	{
	    calcSize();
	}
    }
    
    /* -- Window Overrides */
    
    /**
     * This window does not block the chooser
     */
    public final boolean blocksChooser()
    {
        return false;
    }
    
    /** Only applies the calculated size of the tip; other sizes are ignored */
    public final void setSize(int w, int h)
    {
	// Only the size computed by calcSize reaches the window, and other sizes are dropped.
	// mTipWidth and mTipHeight must therefore be set before calling this.
	if ((w == mTipWidth) &&
	    (h == mTipHeight))
	{
	    super.setSize(w,h);
	}
    }
    
    /** Only applies the calculated position of the tip; other positions are ignored */
    public final void setPosition(int x, int y)
    {
	if ((x == mTipLeft) &&
	    (y == mTipTop))
	{
	    super.setPosition(x,y);
	}
    }
    
    /* -- Window Callbacks */
    
    /**
     * Draws the tooltip
     */
    public final void paint(Pen pen)
    {
	final int round = 4;
	final int space = 5;
        int frameColor = mStyle.getColor(62);
        pen.setColor(mStyle.getColor(58));
	pen.fillRoundRect(0, 0, mWidth, mHeight, round, round);
        pen.setColor(frameColor);
	pen.drawRoundRect(0, 0, mWidth, mHeight, round, round);
	
	pen.setColor(16777215);
	pen.setTextOutlineColor(frameColor);
	pen.setFont(sFont);
	CharSequence[] lines = LineBreaker.breakSequence(mTip, sFont, getWidth()-(space*2));
	int y = sFont.getAscent() + space;
	int x = space;
	int numlines = lines.length;
	// A tip longer than mMaxLines is cut at the last allowed line, which gets "..." and is then
	// trimmed back to the width.
	if ((numlines > mMaxLines) && (mMaxLines > 0)) 
	{
	    CharSequence last = lines[mMaxLines-1];
            last = new StringBuffer().append((Object) last).append("...").toString();
	    last = StringUtils.truncateSequence(last, 
                getWidth()-(space*2), sFont, 2);
	    lines[mMaxLines-1] = last;
            numlines = mMaxLines;
	}
	for (int i = 0; i < numlines; ++i)
	{
	    CharacterSpan.Series.drawText(pen, x, y, lines[i]);
	    y += sFont.getAscent() + sFont.getDescent();
	}
    }
    
    /**
     * Only shows the tip if the window hasn't previously been hidden 
     */
    public final void show()
    {
        // Hiding is one-way, because FLAG_HIDDEN is never cleared. A hidden tip cannot be shown
        // again; create a new window instead.
        if((mFlags & FLAG_HIDDEN) != 0) {
            throw new UIException("Can't show a ToolTipWindow once it's been hidden");
        }
        
        super.show();
    }
    
    /**
     * If this tip hasn't previously been hidden, shows it otherwise hides it
     */
    protected final void showInternal()
    {
        // After the tip has been hidden, an internal show request hides it again instead of
        // displaying it.
        if((mFlags & FLAG_HIDDEN) == 0) {
            super.showInternal();
        } else {
            hide();
        }
    }


    // Record that the tip has been hidden and hides it
    public final void hide()
    {
        mFlags |= FLAG_HIDDEN;
        super.hide();
    }
    
    public final boolean wantsSendButton()
    {
        return (mWindow.wantsSendButton());
    }
    
    public final boolean wantsEndButton()
    {
        return (mWindow.wantsEndButton());
    }
    
    /** Hide ourself */
    public final boolean receiveEvent(Event e)
    {
        switch (e.type) {
	  case Event.EVENT_ENTERING_KEY_GUARD:
            hide();
            break;
        }
        return(super.receiveEvent(e));
    }
    
    /**
     * Hides the tip and passes the widget up to the owner window
     */
    public final boolean eventWidgetUp(int which, Event data)
    {
        hide();
	mWindow.eventWidgetUp(which, data);
	// The tip hides before forwarding the widget. Only this widget is reported as unhandled.
	if (which == Event.DEVICE_BUTTON_JUMP) return false;
        return true;
    }
    
    /**
     * For certain widgets, hides the tip and passes the widget down to the owner window
     */
    public final boolean eventWidgetDown(int which, Event data)
    {
        switch(which) {
	  case Event.DEVICE_WHEEL_PAGE_DOWN:
	  case Event.DEVICE_WHEEL:
	    hide();
            mWindow.eventWidgetDown(which, data);
	    return true;
          default:
            break;
        }
        return false;
    }
    
    /** Keyboard and hotkey events are sent to owner window */    
    public final boolean eventKeyDown(char which, Event data)
    {
        // A key always hides the tip and is forwarded to the owner window. The tip reports the key
        // as handled.
        hide();
        mWindow.eventKeyDown(which, data);
        return true;
    }
    
    /** Keyboard and hotkey events are sent to owner window */    
    public final boolean eventShortcut(char which, Event data)
    {
        hide();
        return(mWindow.eventShortcut(which, data));
    }
    
    
    /* -- PRIVATE API */
    
    /** Calculates the size of the tool tip */
    private final void calcSize()
    {
        
        // Break the tip into lines for the current width
        CharSequence[] lines = LineBreaker.breakSequence(mTip, sFont, mTipWidth-10);
        int numlines = lines.length;
        if (mMaxLines != 0) //0 means infinity
	    numlines = mMaxLines < numlines ? mMaxLines : numlines;

        if (numlines == 1) { // if we only have one line...
            // Change the text size based on the new width
            mTipWidth = CharacterSpan.Series.getWidth(sFont, mTip) + 10;
	}
        else
        {
	    // A multi-line tip with FLAG_MOVABLE_LEFT is shifted left so the whole text can fit on one
	    // line. Example: screen 240 and text 150 give mTipLeft = 240-4-10-150 = 76 and a width of
	    // 160.
	    if (((mFlags & FLAG_MOVABLE_LEFT)!=0) && 
		(mTipLeft > 4))
	    {
		int width = CharacterSpan.Series.getWidth(sFont, mTip);
		mTipLeft = Screen.getWidth() - 4 - 10 - width;
		if (mTipLeft < 4) mTipLeft = 4;
		mTipWidth = Screen.getWidth() - 4 - mTipLeft;
		calcSize();
		// The left edge is re-derived from the width calcSize settled on, so the right edge stays
		// 4 pixels from the screen edge.
		mTipLeft = Screen.getWidth() - 4 - mTipWidth;
		if (mTipLeft != 4) {
		    setLeft(mTipLeft);
		}
		return;
	    }
            // Change the text size based on the longest line
            mTipWidth = 0;
            for(int i = 0; i < numlines; i++) {
                int width = CharacterSpan.Series.getWidth(sFont, lines[i]) + 10;
                if(width > mTipWidth) {
                    mTipWidth = width;
                }
            }
        }
        // The height is the line height times the number of lines, plus 10 pixels, which matches
        // the 5-pixel inset used in paint.
        mTipHeight = ((sFont.getAscent() + sFont.getDescent()) * numlines) + 10;
        
        // Move window up if it would extend past the bottom of the screen
        mTipTop = mOrigTop;
        int max = Screen.getHeight() - 2; 
        // Example: screen 320, top 300 and height 36 move the top to 282, so the bottom sits 2
        // pixels above the screen edge.
        if((mTipTop+mTipHeight) > max) {
            mTipTop = max - mTipHeight;
        }
        // Both setters apply only values equal to the fields just computed.
        setPosition(mTipLeft, mTipTop);
        setSize(mTipWidth,mTipHeight);
    }
    
    /* -- Constructors */
    
    /** Creates a new ToolTipWindow for display using the given tip string and position */
    private ToolTipWindow(CharSequence text, int left, int top, Window window, int flags)
    {
        super();
	    
	    // Load the system font for display
	    if (sFont == null) sFont = Font.findOutlineSystemFont();
	    
        // Keep track of the given window
        mWindow = window;

	// Register for the event that hides the tip
	Application.registerForEvent(this, -64);
	
	// Save the tip, tip position and our owner window
	mTip = StringUtils.stringOrSpannedString(text);
	mTipLeft = left; mOrigTop = top;
	mFlags = flags;
	
	// A requested left edge beyond 190 is replaced by the 4-pixel margin.
	if (mTipLeft > 190) mTipLeft = 4;
	
	// Calculate the initial width and height of the tip string
	mTipWidth = Screen.getWidth() - 4 - mTipLeft;
	calcSize();
        
        setSleepScreenMessage("");
        setWindowStyle(1);
    }
}
