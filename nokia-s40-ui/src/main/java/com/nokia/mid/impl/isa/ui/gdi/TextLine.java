package com.nokia.mid.impl.isa.ui.gdi;

/**
 * Represents one line of text.
 */
public class TextLine {

	public int getTextLineWidth() {
		return _textWidthInPixels;
	}	


	/**
	 * Heights are packed one per byte: bits 0-7 height, 8-15 base, 16-23 leading. Example:
	 * 0x020A0C gives height 12, base 10, leading 2.
	 */
	public int getTextLineHeight() {
		return (_textHeightInfoPixels & 0xFF); // Select HEIGHT from infos.
	}


	public int getTextLineBase() {
		return ((_textHeightInfoPixels >> 8) & 0xFF); // Select BASE from infos.
	}


	public int getTextLineLeading() {
		return ((_textHeightInfoPixels >> 16) & 0xFF); // Select LEADING from infos.
	}

	/** 
	 * @param nat_ref native text reference
	 * @param width text width in pixels
	 * @param height packed height, base and leading info
	 */
	TextLine(int nat_ref, int width, int height) {
		/* Ref, width and height cannot be empty */
		if ((nat_ref == 0) || (width == 0) || (height == 0)) {
			// Zero values are rejected. TextBreaker.getTextLine turns this exception into a null
			// result.
			throw new IllegalArgumentException();
		}

		_nativeTextRef        = nat_ref;
		_textWidthInPixels    = width;
		_textHeightInfoPixels = height;

		nativeInit();
	}

	int getTextLineRef() {
		return _nativeTextRef;
	}

	void setTextLineRef(int nat_ref) {
		// TextBreaker sets this to 0 after freeing the line; 0 marks a line that is already
		// deleted.
		_nativeTextRef = nat_ref;
	}

	native void nativeInit();
    
	/* Data */
	private int _nativeTextRef        = 0;
	private int _textWidthInPixels    = 0;
	private int _textHeightInfoPixels = 0;
}
