package com.nokia.mid.impl.isa.ui.gdi;

/**
 * Font used for rendering text. Provides access to the font's properties and per-character dimensions.
 */
public class Font {

	/** Plain style attribute. */
	public static final int STYLE_PLAIN = 1;

	/** Bold style attribute. */
	public static final int STYLE_BOLD = 1<<1;

	/** Italic style attribute. */
	public static final int STYLE_ITALIC = 1<<2;

	/** Underline style attribute. */
	public static final int STYLE_UNDERLINED = 1<<3;

	/** Strike through style attribute. */
	public static final int STYLE_STRIKE_THROUGH = 1<<4;


	/**
	 * Returns the shared system default font.
	 */
	public static Font getDefaultFont() {
		return defaultFont;
	}


	/**
	 * Creates a font of the specified size and style. The style is a combination of the STYLE_ flags.
	 */
	public Font(int size, int style) {
		nativeInit(size, style);
	}

	/**
	 * Native constructor.
	 * @param size 
	 * @param style 
	 */
	private native boolean nativeInit(int size, int style);;

	public native int getCharWidth(char c);

	public native int getCharHeight(char c);

	public native int getCharBaseline(char c);

	public native int getCharASpace(char c);

	public native int getCharCSpace(char c);


	/**
	 * Returns the font's dimension above the baseline.
	 */
	public native int getAbove();

	/**
	 * Returns the font's dimension below the baseline.
	 */
	public native int getBelow();

	/**
	 * @return 
	 */
	public int getStyle() {
		return style;
	}

	/**
	 * @return 
	 */
	public int getSize() {
		return size;
	}


	/**
	 * Returns the width in pixels of the given string in this font, measured as a single line without word wrapping.
	 * @param str String to be measured
	 * @return width in pixels
	 */
	public int stringWidth(String str) throws NullPointerException  {
		// Word wrapping is switched off so the whole string is measured as one line; setText reads
		// that setting, so it must come first.
		TextBreaker tb = TextBreaker.getBreaker();
		TextLine tl    = null;
		int      ret = 0;

		tb.enableWordWrapping(false);
		tb.setFont(this);
		tb.setText(str);

		// 255 is the widest line getTextLine allows, since wider requests are clamped to it. A
		// null or empty string sets no text, so no line comes back and the width is 0.
		tl = tb.getTextLine(255);
		if (tl != null) {
			ret = tl.getTextLineWidth();
		} 
		// deleteTextLine accepts null, so this runs whether or not a line came back.
		tb.deleteTextLine(tl);
		tb.destroyBreaker();

		return ret;
	}


	/**
	 * Returns a string suitable for printing by low level functions. Characters not contained in the font are substituted by compatible characters.
	 * @param str String to be converted
	 * @return converted string
	 */
	public String getStringWithCompatibleFont(String str) {
		return new String( getCharsWithCompatibleFont( str ) );
	}
	
	private native char[] getCharsWithCompatibleFont( String str );

	/**
	 * Size 9, bold. TextBreaker keeps its own separate Font built with the same values.
	 */
	private static final Font defaultFont = new Font(9, Font.STYLE_BOLD);

	private int style;

	private int size;

	private int nativeData;
}
