/*
 * Hands out pooled breakers from a shared list and splits one string into width-limited lines
 * through native calls. A caller gets a breaker with getBreaker, sets the font and word wrapping,
 * then calls setText. setText passes the current wrapping flag and leading to the native breaker,
 * so both must be set before it. getTextLine is then called for each line, each line is freed with
 * deleteTextLine, and destroyBreaker releases the native resources.
 */
package com.nokia.mid.impl.isa.ui.gdi;

import java.util.Vector;

/**
 * TextBreaker is an API encapsulating line breaking of a single text stream.
 */
public class TextBreaker {
	
	/**
	 * Reuses the first pooled instance that is not breaking, resetting its font to the default and
	 * its leading to zero; if none is free, a new one is created and added. The lock guards the
	 * shared list.
	 */
	public synchronized static TextBreaker getBreaker() {
		TextBreaker tb = null;

		boolean found  = false;

		for(int cnt = 0; cnt < _breakerInstances.size() && found == false; cnt++) {
			tb = (TextBreaker)_breakerInstances.elementAt(cnt);

			if (tb != null && tb._currently_breaking == false) {
				found           = true;
				tb._font        = _defaultFont;
				tb._leading     = 0;
			}
		}

		if (found == false) {
			tb = new TextBreaker();
			_breakerInstances.addElement(tb);
		}

		return tb;
    }

	private static Vector _breakerInstances = new Vector(2);

	private static final Font   _defaultFont = new Font(9, Font.STYLE_BOLD);

	TextBreaker() {
		_font = _defaultFont;
	}

	
	/**
	 * Returns the line of a text.
	 * @return TextLine.
	 */
	public TextLine getTextLine(int width) {
		int nativeTextRef       = 0;
		TextLine lineGot        = null;
		int[] pureTextResults   = new int[2];
		int realWidth           = width;

		// A zero width, or text never set, gives null. Widths above 255 are clamped, so a request
		// of 300 becomes 255.
		if (realWidth != 0 && _currently_breaking)
		{
			if (realWidth > 255) {
				realWidth = 255;
			}

			nativeTextRef = getLine(realWidth, pureTextResults);

			// TextLine rejects a zero reference, width or height, so an empty native result gives
			// null.
			try {
				lineGot = new TextLine(nativeTextRef, pureTextResults[0],
													pureTextResults[1]);
			} catch (IllegalArgumentException e) {
				lineGot = null;
			}

			return lineGot;
		} else {
			return null;
		}
	}

	/**
	 * set the given string to the internal structure.
	 * @param text String to be broken.
	 */
	public void setText(String text) {
		// Null or empty text leaves the breaker unstarted.
		if (text != null && text.length() != 0) {
			initNativeBreaker(text, _word_wrapping_allowed, _leading);
			_currently_breaking = true;
		}
	}


	/**
	 * Sets the font to be used; a null font keeps the current one.
	 * @param font Font to be used.
	 */
	public void setFont(Font font) {
		if (font != null) {
			_font = font;
		}
	}

	public void enableWordWrapping(boolean value) {
		_word_wrapping_allowed = value;
	}

	public boolean isWordWrappingAllowed() {
		return _word_wrapping_allowed;
	}

	public void deleteTextLine(TextLine tl) {
		int text_line = 0;

		if (tl != null) {
			text_line = tl.getTextLineRef();

			// Zeroing the reference stops a second delete of the same native line.
			if (text_line != 0) {
				deleteLine(text_line);
				tl.setTextLineRef(0);
			}
		}
	}

	public int getLeading() { 
		return _leading;
	}

	public void setLeading(int leading) {
		_leading = leading;
	}

	public void setTruncationString(String str) {
		_truncationString = str;
		storeTruncationString(str);
	}

	public String getTruncationString() {
		return _truncationString;
	}


	private native void initNativeBreaker(String str, boolean word_wrapping, int leading);

	private native int getLine(int width, int[] a_pure_text);

	private native void deleteLine(int libTextLine);
	private native void storeTruncationString(String str);

	/**
	 * destroys native layer breaker resources
	 */
	public native void destroyBreaker();


	private int _nativeBufferRef = 0;
	private int _nativeBreakerRef = 0;
	private int _temp_line = 0;

	private Font _font                = null;
	private boolean _word_wrapping_allowed = false;
	private boolean _currently_breaking = false;
	private int _leading       = 0;
	private String _truncationString = null;
}
