package danger.ui;

import danger.app.Event;
import danger.text.span.CharacterSpan;
import danger.text.span.Spanned;
import danger.util.StringUtils;

public class StaticText extends Control implements TextControl
{
	/** justification flags for setAlignment */
	public static final int HALIGN_LEFT = 0;
	public static final int HALIGN_RIGHT = HALIGN_LEFT + 1;
	public static final int HALIGN_CENTER = HALIGN_RIGHT + 1;

	/** truncation flags for setText */
	public static final int TRUNCATE_IN_MIDDLE = 1 << 0;
	public static final int TRUNCATE_AT_END = 1 << 1;
	public static final int TRUNCATE_AT_FRONT = 1 << 2;
	
	public static final int TRUNCATE_NO_ELLIPSIS = 1 << 3;
	
	/** resize flags for setText */
	public static final int RESIZE_TO_FIT = 1 << 4;	// text goes on one line, width unconstrained
	public static final int GROW_TO_FIT = 1 << 5;	// grow bounds if needed
	
	protected Font mFont;	// font used for content
	
	private CharSequence mText;	// text to display
	private int mAlignFlag;	// current alignment flag, one of HALIGN_*
	
	
	/** Calculate the size needed to display the current font and text, and 
	 * resize to that. If the actual size is already large enough, it will not 
	 * shrink back down.
	 */
	public void calcSizeToFit()
	{
		calcSizeToFit(false);
	}
	
	public void calcSizeToFit(boolean shrinkIfNecessary)
	{
		// With no text the size is left unchanged.
		if (mText == null)
		{
			return;
		}
			
		int width = CharacterSpan.Series.getWidth(mFont, mText);
		
		if (getAcceptFocus())
		{
			// Focusable text gets a 2-pixel margin on each side, matching the offsets paint
			// applies.
			width += 4;
		}
		// Width only grows unless shrinkIfNecessary is set, and height never shrinks below the
		// current height.
		if (width < getWidth() && !shrinkIfNecessary)
		{
			width = getWidth();
		}
		
		int height = mFont.getAscent() + mFont.getDescent();
		
		if (height < getHeight())
		{
			height = getHeight();
		}
		
		setSize(width, height);
	}
	
	
	/** truncate our current text to fit in our current width */
	public void fitTextToWidth()
	{
		// The 4 pixels reserved here match the focus margins added in calcSizeToFit.
		mText = StringUtils.truncateSequence(mText, getWidth() - 4, mFont, TRUNCATE_AT_END);
	}
	
	/** Set whether the item can take focus. If it can, resize to fit. */
	public void setAcceptFocus(boolean inCanTakeFocus)
	{
		super.setAcceptFocus(inCanTakeFocus);
		// Turning focus off does not narrow the control, since calcSizeToFit keeps the larger
		// current width.
		calcSizeToFit();
	}
	
	/** set the text to display. */
	public void setText(String inText) 
	{
		setText(inText, 0);
	}

	/** set the specified Spanned text, but use the 0 flags */
	public void setText(CharSequence inText) 
	{
		setText(inText, 0);
	}

	/** set the text to display, and truncate as specified. 
	 * If flags is 0, does not resize.
	 */
	public void setText(String inText, int flags) 
	{
		setText((CharSequence) inText, flags);
	}

	/** set the specified Spanned text, truncating as specified. 
	 * If flags is 0, does not resize.
	 */
	public void setText(CharSequence inText, int flags) 
	{
		inText = StringUtils.stringOrSpannedString(inText);
		
		// mText is compared by reference with the value returned by stringOrSpannedString. When
		// they are the same object, resizing, truncation and repaint are skipped.
		if (mText != inText)
		{
			mText = inText;
			
			boolean resizeToFit = (flags & RESIZE_TO_FIT) != 0;
			
			// RESIZE_TO_FIT may shrink the width and GROW_TO_FIT only grows it; with either one,
			// truncation flags are ignored.
			if (resizeToFit || (flags & GROW_TO_FIT) != 0)
			{
				calcSizeToFit(resizeToFit);
			}
			else
			{
				if (flags != 0)
				{
					// Truncation uses the full width, without the 4-pixel margin that
					// fitTextToWidth reserves.
					mText = StringUtils.truncateSequence(inText, getWidth(), mFont, flags);
				}
			}
			
			invalidate();
		}
	}
	
	/** Get the text. */
	public String getText()
	{
		if (mText == null)
		{
			return null;
		}

		return mText.toString();
	}

	/** Get the text. */
	public CharSequence getTextSequence()
	{
		return mText;
	}
	
	/** Set the font. */
	public void setFont(Font newFont) 
	{
		mFont = newFont;
		calcSizeToFit();
		invalidate();
	}

	/** Get the font. */
	public Font getFont() 
	{
		return mFont;
	}

	/** Set the alignment. This should be one of HALIGN_*. 
	 * The default is left-aligned.
	 */
	public void setAlignment(int flag)
	{
		mAlignFlag = flag;
		invalidate();
	}

	/** Return the current alignment code. This should be one of HALIGN_*. */
	public int getAlignment()
	{
		return mAlignFlag;
	}

	/**
	 * Draw the control and text.
	 */
	public void paint(Pen p)
	{
	    int x = 0;
		Rect dim = getBounds();
		CharSequence text;
		
		if (mText == null)
		{
			// Null text paints as empty, so measuring and drawing need no null checks.
			text = "";
		}
		else
		{
			text = mText;
		}
		
		boolean canTakeFocus = getAcceptFocus();
		super.paint(p);
		
		int kAscent = mFont.getAscent();
		int y;
		
		// calculate x location (y too if using focus)
		if (mAlignFlag != HALIGN_LEFT)
		{
			if (mAlignFlag == HALIGN_RIGHT)
			{
				int stringWidth = CharacterSpan.Series.getWidth(mFont, text);
				
				// With width 100 and text 60, right alignment gives x 40 (38 when focusable) and
				// centring gives 20; centring adds no margin.
				x = getWidth() - stringWidth;
				
				if (canTakeFocus)
				{
					x -= 2; // interior margin
				}
			}
			else // center
			{
				int stringWidth = CharacterSpan.Series.getWidth(mFont, text);
				x = (getWidth() - stringWidth) / 2;
			}
		}
		else if (canTakeFocus)
		{
			x += 2; // for left-justified: interior margin
		}
		
		if (canTakeFocus)
		{
			// Focusable text has its baseline centred vertically: height 20, ascent 10 and descent
			// 4 give (20 - 14) / 2 + 10 = 13. getBaseline must use the same formula.
			y = (dim.getHeight() - (kAscent + mFont.getDescent())) / 2 + kAscent;
		}
		else
		{
			y = kAscent;
		}
		
		boolean enabled = isEnabled();
		boolean focused = enabled && isFocused();
		
		if (focused)
		{
			// A transparent control gets no focus fill, only the focused text colours.
			if (!this.isTransparent())
			{
				// fill the focus background
				dim.inset(-1);
				p.setColor(mStyle.getColor(30));
				p.fillRect(dim);
			}
		}
		else if (getHasBorder())
		{
			dim.inset(-1);
			drawIdleBox(p, dim);
		}

		p.setColor(mStyle.getTextColor(enabled, focused));
		p.setTextOutlineColor(mStyle.getTextOutlineColor(enabled, focused));
		p.setFont(mFont);
		CharacterSpan.Series.drawText(p, x, y, text);
		
		// The bounds rect goes back to RectCache, so dim is not used after this.
		RectCache.release(dim);
	}

	/** Returns the baseline (top of the descenders) from the top of this
	    widget. It is the baseline of our internal text. */
	public int getBaseline() 
	{
		int kAscent = mFont.getAscent();
		
		if (getAcceptFocus())
		{
			// This mirrors the y calculation in paint so callers can align to the drawn text.
			return (getHeight() - (kAscent + mFont.getDescent())) / 2 + kAscent;
		}
		
		return kAscent;
	}
	
	/**
	 * Handle the given widget event. This is a widget-specific way of delivering 
	 * hardware events.
	 */
	public boolean eventWidgetUp(int inWhichWidget, Event event)
	{	
		boolean isHandled = false;
		switch (inWhichWidget)
		{
			case Event.DEVICE_WHEEL_BUTTON:
			{
				// Only a focused control with an event consumes this; otherwise false is returned
				// without calling the superclass.
				if (isFocused())
				{
					Event e = getEvent();
					if (e != null)
					{
						sendEventToWindow(e);
						isHandled = true;
					}
				}
				break;
			}
		}
		return isHandled;
	}
	
	/** Respond to selection keys while focused. */
	public boolean eventKeyUp(char inChar, Event event)
	{
		switch (inChar)
		{
			case '\r':
			{
				if (isFocused())
				{
					Event e = getEvent();
					if (e != null)
					{
						sendEventToWindow(e);
					}
				}
				// Return is consumed even when not focused or when there is no event to send.
				return true;
			}
		}
		return super.eventKeyUp(inChar, event);
	}
	
	public String toString()
	{
		if (mText != null)
		{
			return mText.toString();
		}
		
		return "";
	}
	
	// ------------------ implement CharSequence ------------------------

	public char charAt(int i)
	{
		// These dereference mText directly, so null text throws NullPointerException here, while
		// getText returns null and toString returns an empty string.
		return mText.charAt(i);
	}
	
	public int length()
	{
		return mText.length();
	}

	public CharSequence subSequence(int start, int end)
	{
		return mText.subSequence(start, end);
	}
	
	// ------------------ implement Spanned ------------------------
	
    /**
     * Return the start of the span for the given tag, or -1 if the text
     * is not Spanned.
     */
	public int getSpanStart(Object tag)
	{
		CharSequence text = mText;

		if (text instanceof Spanned) {
			return ((Spanned) text).getSpanStart(tag);
		} else {
			return -1;
		}
	}
	
    /**
     * Return the end of the span for the given tag, or -1 if the text
     * is not Spanned.
     */
	public int getSpanEnd(Object tag)
	{
		CharSequence text = mText;

		if (text instanceof Spanned) {
			return ((Spanned) text).getSpanEnd(tag);
		} else {
			return -1;
		}
	}

    /**
     * Return the flags of the span for the given tag, or 0 if the text
     * is not Spanned.
     */
	public int getSpanFlags(Object tag)
	{
		CharSequence text = mText;

		if (text instanceof Spanned) {
			return ((Spanned) text).getSpanFlags(tag);
		} else {
			return 0;
		}
	}
	
    /**
     * Return the next offset where a span of the given kind starts or
     * ends, or <code>limit</code> if there is none or the text is not
     * Spanned.
     */
	public int nextSpanTransition(int start, int limit, Class type)
	{
		CharSequence text = mText;

		if (text instanceof Spanned) {
			return ((Spanned) text).nextSpanTransition(start, limit, type);
		} else {
			return limit;
		}
	}

	/**
	* Return an array of all the objects of the given kind that overlap
	* the specified range, or null if the text is not Spanned.
	*/
	public Object[] getSpansOverlapping(int start, int end, Class type) {
		
		CharSequence text = mText;

		if (text instanceof Spanned) {
			return ((Spanned) text).getSpansOverlapping(start, end, type);
		} else {
			return null;
		}
	}
	
	/**
	 * Return all spans of the given kind, or null if the text is not
	 * Spanned.
	 */
	public Object[] getAllSpans(Class clazz)
	{
		CharSequence text = mText;

		if (text instanceof Spanned) {
			return ((Spanned) text).getAllSpans(clazz);
		} else {
			return null;
		}
	}

	/**
	 * Copy the specified range of chars from this sequence into the
	 * specified array, beginning at the specified offset.
	 */
	public void getChars(int start, int end, char[] dest, int destoff)
	{
		StringUtils.getChars(mText, start, end, dest, destoff);
	}

	private final void initFields()
	{
		mAlignFlag = HALIGN_LEFT;
	}
	
	/** construct a StaticText with empty text and the default font */
	public StaticText()
	{
		this("");
	}

	/** construct a StaticText with the specified text and default font */
	public StaticText(String inText)
	{
		this(inText, Font.findSystemFont());
	}

	/** construct a StaticText with the specified text and default font */
	public StaticText(CharSequence inText)
	{
		this(inText, Font.findSystemFont());
	}

	/** construct a StaticText with the specified text and font */
	public StaticText(String inText, Font inFont)
	{
		this((CharSequence) inText, inFont);
	}

	/** construct a StaticText with the specified text and font */
	public StaticText(CharSequence inText, Font inFont)
	{
		initFields();
		
		if (inFont == null)
		{
			// The font is set before setText and setAcceptFocus, since sizing reads it.
			mFont = Font.findSystemFont();
		}
		else
		{
			mFont = inFont;
		}

		setText(inText);
		setHasBorder(false); 
		setAcceptFocus(false); // calls calcSizeToFit()
		calcSizeToFit();
	}
	
}
