/*
 * Describes a font by face, size and style int codes and measures text in it: ascent, descent,
 * height, bounding boxes, string widths and line-break positions, with String and XString
 * overloads. Private natives take size, style and type codes for ascent, descent, width, italic
 * adjustment and line breaks. A class-wide default font is built once during class initialization,
 * and its height, the width of "m", its ascent and its descent are cached in static fields.
 */
package com.ixvano.ui;

import com.ixvano.lang.XString;

public class Font {
	/**
	 * Each group uses its own field of the int. Faces differ in the top byte (0x71 to 0x73),
	 * styles in bits 16 to 23 (0x10 to 0x13) and sizes in bits 8 to 15 (1 to 4), so codes from
	 * different groups never collide.
	 */
	public static final int FACE_SYSTEM = 0x71000000;
	public static final int FACE_MONOSPACE = 0x72000000;
	public static final int FACE_PROPORTIONAL = 0x73000000;
	public static final int STYLE_PLAIN = 0x70100000;
	public static final int STYLE_BOLD = 0x70110000;
	public static final int STYLE_ITALIC = 0x70120000;
	public static final int STYLE_BOLDITALIC = 0x70130000;
	public static final int SIZE_MEDIUM = 0x70000200;
	public static final int SIZE_SMALL = 0x70000100;
	public static final int SIZE_LARGE = 0x70000300;
	public static final int SIZE_TINY = 0x70000400;
	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_HEADING = 1;
	/**
	 * In the same layout, 0x71100400 has top byte 0x71 (as FACE_SYSTEM), style field 0x10 (as
	 * STYLE_PLAIN) and size field 0x04 (as SIZE_TINY).
	 */
	static Font defaultFont = new Font(0x71100400);
	/**
	 * Static initializers run in textual order. These four must stay below defaultFont: above it
	 * they would call methods on a null reference, and class initialization would fail with a
	 * NullPointerException.
	 */
	static int defaultHeight = Font.defaultFont.getHeight();
	static int defaultWidth = Font.defaultFont.stringWidth("m");
	static int defaultAscent = Font.defaultFont.getAscent();
	static int defaultDescent = Font.defaultFont.getDescent();

	int face;
	int size;
	int style;

	protected Font() {}

	Font(int type) {
	}

	public static Font getDefaultFont() {
		return null;
	}

	public static void setDefaultFont(Font fnt) {
	}

	public static Font getFont(int type) {
		return null;
	}
	
	public int getAscent() {
		return 0;
	}
	
	public int getDescent() {
		return 0;
	}
	
	public int getHeight() {
		return 0;
	}
	
	public int getBBoxHeight(String str) {
		return 0;
	}
	
	public int getBBoxHeight(XString xs) {
		return 0;
	}
	
	public int getBBoxWidth(String str) {
		return 0;
	}
	
	public int getBBoxWidth(XString xs) {
		return 0;
	}
	
	public int getBBoxWidth(XString xs, int start, int count) {
		return 0;
	}

	public int stringWidth(String str) {
		return 0;
	}
	
	public int stringWidth(XString xs) {
		return 0;
	}
	
	public int stringWidth(XString xs, int start, int count) {
		return 0;
	}

	/**
	 * equals and hashCode are overridden as a pair. Any two fonts that equals reports as equal
	 * must return the same hashCode, or lookups in hash tables keyed by Font will miss.
	 */
	public int hashCode() {
		return 0;
	}

	public boolean equals(Object obj) {
		return false;
	}

	int stringWidth(String str, int start, int count) {
		return 0;
	}
	
	int getItalicAdj() {
		return 0;
	}

	private native int getAscent(int size, int style, int type);
	private native int getDescent(int size, int style, int type);
	private native int stringWidth0(int size, int style, int type, String str, int offset, int count);
	private native int getItalicAdj0(int style);
	
	public int getLineBreak(String str, int start, int length, int width) {
		return 0;
	}
	
	public int getLineBreak(XString xs, int start, int length, int width) {
		return 0;
	}
	
	private native int getLineBreak0(int size, int style, int type, String str, int offset, int length, int width);
}
