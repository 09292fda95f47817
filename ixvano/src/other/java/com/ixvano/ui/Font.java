/*
 * Describes a font by face, style and size codes and measures text with it: ascent, descent,
 * height, bounding boxes, string widths and line breaks. Most measurements have a native
 * counterpart that takes face, style and size. A static default font is built at class load and
 * feeds the default ascent, descent, height and width. equals and hashCode are overridden
 * together.
 */
package com.ixvano.ui;

public class Font {

    protected Font() {
    }

    Font(int code) {
    }

    public static Font getDefaultFont() {
        return null;
    }

    public static void setDefaultFont(Font font) {
    }
    public static Font getFont(int mode) {
        return null;
    }
    public int getLineBreak(String s, int position, int width, int size) {
        return 0;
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
    public int getBBoxHeight(String s) {
        return 0;
    }
    public int getBBoxWidth(String s) {
        return 0;
    }
    public int stringWidth(String s) {
        return 0;
    }
    public int hashCode() {
        return 0;
    }
    public boolean equals(Object obj) {
        return false;
    }
    /**
     * Package-private width over part of s, separate from the public stringWidth(String).
     */
    int stringWidth(String s, int position, int width) {
        return 0;
    }
    int getItalicAdj() {
        return 0;
    }
    int getMaxWidth() {
        return 0;
    }
    private native int getAscent(int face, int style, int size);
    private native int getDescent(int face, int style, int size);
    private native int stringWidth0(int face, int style, int size, final String text, int start, int end);
    private native int getLineBreak0(int face, int style, int size, final String text, int start, int end, int size_n);
    private native int getItalicAdj0(int size);
    private static native int getMaxWidth0(int face, int style, int size);

    /**
     * Code for the default font: type 0 shifted into the top byte adds nothing, and 0x71000000 |
     * 0x70100000 | 0x70000200 gives 0x71100200.
     */
    static Font defaultFont = new Font((Font.TYPE_DEFAULT << 24) | Font.FACE_SYSTEM | Font.STYLE_PLAIN | Font.SIZE_MEDIUM);

    /**
     * Computed once during class initialization from defaultFont, so they must follow it, because
     * static fields initialize in textual order.
     */
    static int defaultAscent = defaultFont.getAscent();
    static int defaultDescent = defaultFont.getDescent();
    static int defaultHeight = defaultFont.getHeight();
    static int defaultWidth = defaultFont.getMaxWidth();

    /**
     * Every code shares 0x70000000; faces differ in bits 24 to 25, styles in bits 16 to 17, and
     * sizes in bits 8 to 9, so OR-ing one of each keeps all three.
     */
    public static final int FACE_SYSTEM = 0x71000000;
    public static final int FACE_MONOSPACE = 0x72000000;
    public static final int FACE_PROPORTIONAL = 0x73000000;
    public static final int STYLE_PLAIN = 0x70100000;
    public static final int STYLE_BOLD = 0x70110000;
    public static final int STYLE_ITALIC = 0x70120000;
    /**
     * BOLDITALIC equals STYLE_BOLD | STYLE_ITALIC: 0x70110000 | 0x70120000 = 0x70130000.
     */
    public static final int STYLE_BOLDITALIC = 0x70130000;
    public static final int SIZE_MEDIUM = 0x70000200;
    public static final int SIZE_SMALL = 0x70000100;
    public static final int SIZE_LARGE = 0x70000300;

    /**
     * Type codes go into the top byte through a shift by 24, as in defaultFont.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_HEADING = 1;

    /**
     * Per-instance parts that match the face, style and size parameters of the natives.
     */
    int face;
    int style;
    int size;
}
