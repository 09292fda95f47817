/*
 * Holds one marquee message: its text, an optional icon and a count of loops left. setText turns
 * the text into a String or SpannedString and by default cuts it to 65 characters ending in an
 * ellipsis. The loop count is decreased through advanceLoopIndex, and the alert has expired once
 * it reaches zero or less.
 */
package danger.ui;

import danger.text.span.SpannedString;
import danger.util.StringUtils;

public
class MarqueeAlert
{
	public static final int DONT_TRUNCATE = 0;
	public static final int TRUNCATE_AT_END = 1;

	public
	int getLoop()
	{
		return mLoop;
	} 

	public
	void setLoop(int loop)
	{
		mLoop = loop;
	}

 	public
	void advanceLoopIndex(int step)
	{
       // Clamped at zero, so once expired the alert stays expired.
       mLoop -= step;
       if (mLoop < 0)
               mLoop = 0;
	}   

	public
	Bitmap getIcon()
	{
		return mIcon;
	}

	public
	String getText()
	{
		if (mText == null) return null;
		return mText.toString();
	}

	public
	CharSequence getTextSequence()
	{
		return mText;
	}

	public
	void setText(String text)
	{
		setText(text, TRUNCATE_AT_END);
	}

	public
	void setText(CharSequence text)
	{
		setText(text, TRUNCATE_AT_END);
	}

	public
	void setText(String text, int truncate)
	{
		setText((CharSequence)text, truncate);
	}

	public
	void setText(CharSequence text, int truncate)
	{
		text = StringUtils.stringOrSpannedString(text);
		// Only the two truncation modes are accepted.
		if (truncate != DONT_TRUNCATE && truncate != TRUNCATE_AT_END)
			throw new IllegalArgumentException();
		if (text != null && truncate == TRUNCATE_AT_END) {
			int strlen = text.length();
			// Text of exactly 65 characters is kept; longer text keeps its first 62 characters
			// plus the ellipsis, e.g. 100 characters become 63.
			if (strlen > MARQUEE_MAX_CHARS) {
				SpannedString ss = new SpannedString(text, 0, MARQUEE_MAX_CHARS - 3);
				ss = ss.suffixWith(String.valueOf('\u2026'));
				text = ss;
			}
		}
		mText = text;
	}

 	public
	boolean hasExpired()
	{
		if (mLoop <= 0)
			return true;
		else
			return false;
	}

	public MarqueeAlert(String text, int loop)
	{
		this(text, null, loop);
	}

	public MarqueeAlert(String text, Bitmap icon)
	{
		// A loop count of -1 means hasExpired is already true.
		this(text, icon, -1);
	}

	public MarqueeAlert(String text, Bitmap icon, int loop)
	{
		setText(text);
		mIcon = icon;
		mLoop = loop;
	}

	public MarqueeAlert(CharSequence text, int loop)
	{
		this(text, null, loop);
	}

	public MarqueeAlert(CharSequence text, Bitmap icon)
	{
		this(text, icon, -1);
	}

	public MarqueeAlert(CharSequence text, Bitmap icon, int loop)
	{
		setText(text);
		mIcon = icon;
		mLoop = loop;
	}

	static final int MARQUEE_MAX_CHARS = 65;

	Bitmap mIcon;
	CharSequence mText;
	/**
	 * Pixel width of the text, read by MarqueeView to decide whether to scroll.
	 */
	int mTextWidth;
	int mLoop;
}
