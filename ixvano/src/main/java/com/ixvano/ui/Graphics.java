/*
 * A drawing context owned by a Frame. Its public methods draw lines, rectangles, polygons, arcs,
 * strings, chars and images, read and write pixels, and set color, font, origin, clipping and flip
 * mode; package-level helpers create instances, set line styles, enable the context and test for
 * sub-graphics. Most native methods take an int gp_id first, the same type as the id field, while
 * a few instance natives act on the Graphics object itself. Colors are ints obtained from a name
 * number or from RGB, and four common ones are resolved once at class load. lock, unlock and reset
 * are synchronized on the instance.
 */
package com.ixvano.ui;

import com.ixvano.lang.XString;

public class Graphics {

	/**
	 * 黒色カラーナンバーです。
	 */
	public static final int BLACK = 0;
	/**
	 * 青色カラーナンバーです。
	 */
	public static final int BLUE = 1;
	/**
	 * ライム色カラーナンバーです。
	 */
	public static final int LIME = 2;
	/**
	 * 水色カラーナンバーです。
	 */
	public static final int AQUA = 3;
	/**
	 * 赤色カラーナンバーです。
	 */
	public static final int RED = 4;
	/**
	 * 紫色カラーナンバーです。
	 */
	public static final int FUCHSIA = 5;
	/**
	 * 黄色カラーナンバーです。
	 */
	public static final int YELLOW = 6;
	/**
	 * 白色カラーナンバーです。
	 */
	public static final int WHITE = 7;
	/** 
	 * グレー色カラーナンバーです。
	 */
	public static final int GRAY = 8;
	/**
	 * ネイビー色カラーナンバーです。
	 */
	public static final int NAVY = 9;
	/**
	 * 緑色カラーナンバーです。
	 */
	public static final int GREEN = 10;
	/**
	 * ティール色カラーナンバーです。
	 */
	public static final int TEAL = 11;
	/**
	 * マルーン色カラーナンバーです。
	 */
	public static final int MAROON = 12;
	/**
	 * 紫色カラーナンバーです。
	 */
	public static final int PURPLE = 13;
	/**
	 * オリーブ色カラーナンバーです。
	 */
	public static final int OLIVE = 14;
	/**
	 * 銀色カラーナンバーです。
	 */
	public static final int SILVER = 15;

	/**
	 * 描画イメージを反転しないモードを指定します。
	 */
	public static final int FLIP_NONE = 0;
	/**
	 * 水平方向の描画イメージ反転モードを指定します。
	 */
	public static final int FLIP_HORIZONTAL = 1;
	/**
	 * 垂直方向の描画イメージ反転モードを指定します。
	 */
	public static final int FLIP_VERTICAL = 2;
	/**
	 * 180度回転した描画イメージ反転モードを指定します。
	 */
	public static final int FLIP_ROTATE = 3;
	/**
	 * 左に90度回転した描画イメージ反転モードを指定します。
	 */
	public static final int FLIP_ROTATE_LEFT = 4;
	/**
	 * 右に90度回転した描画イメージ反転モードを指定します。
	 */
	public static final int FLIP_ROTATE_RIGHT = 5;

	/**
	 * These run during class initialization and call the native getColorOfName0. The native
	 * library must therefore be loaded before Graphics is first used, or initialization fails with
	 * an UnsatisfiedLinkError. After that, the four finals hold whatever getColorOfName0 returned
	 * for the names BLACK, WHITE, GRAY and SILVER, so later code can use them without another
	 * native call.
	 */
	static final int black = getColorOfName0(BLACK);
	static final int white = getColorOfName0(WHITE);
	static final int gray = getColorOfName0(GRAY);
	static final int silver = getColorOfName0(SILVER);

	/**
	 * owner is the Frame this context belongs to. id is an int, matching the gp_id parameter that
	 * most natives below take.
	 */
	private Frame owner;
	int id;

	/**
	 * These two codes, 0 and 1, are static but not final. They are therefore not compile-time
	 * constants, and other classes read their current values at run time instead of inlined
	 * copies.
	 */
	static int LINE_STYLE_NORMAL = 0;
	static int LINE_STYLE_DOTTED = 1;
	private boolean pictoColor = false;

	protected Graphics() {
	}

	/**
	 * There are three package-level factories: one from an existing Graphics, one from an owning
	 * Frame, and one from a Frame plus an int type, the same parameter type as the native
	 * createGraphics.
	 */
	static Graphics create(Graphics gp) {
		return null;
	}
        
	static Graphics create(Frame owner) {
		return null;
	}
        
	static Graphics create(Frame owner, int type) {
		return null;
	}

	public Graphics copy() {
            return null;
	}

	synchronized void reset() {
	}

	public void dispose() {
	}

	private Object finalizer;
	private Font initFont;

	public void clearRect(int x, int y, int width, int height) {
	}

	public void drawLine(int x0, int y0, int x1, int y1) {
	}

	public void drawRect(int x, int y, int width, int height) {
	}

	public void drawString(String str, int x, int y) {
	}
	
	/**
	 * This String overload with anchor and alpha has package access, while the XString overload
	 * with the same arguments is public. Outside com.ixvano.ui, anchor and alpha can therefore
	 * only be given with an XString.
	 */
	void drawString(String str, int x, int y, int anchor, int alpha) {
	}
	
	public void drawString(XString str, int x, int y) {
	}

	public void drawString(XString str, int x, int y, int anchor, int alpha) {
	}

	public void drawChars(char[] data, int offset, int length, int x, int y) {
	}

	public void fillRect(int x, int y, int width, int height) {
	}
	
	public void drawPolyline(int[] xPts, int[] yPts, int npts) {
	}
	
	public void fillPolygon(int[] xPts, int[] yPts, int npts) {
	}

	public void drawPolyline(int[] xPts, int[] yPts, int npts, int type) {
	}
	
	public void fillPolygon(int[] xPts, int[] yPts, int npts, int type) {
	}

	// Filled or not filled rounded rectangle
	void roundRect(int x, int y, int width, int height, int arcAngle,
			boolean flag) {
	}

	public void drawImage(Image img, int x, int y) {
	}

	/**
	 * sx, sy, sw and sh appear in the same order that drawImage0 takes them after gp_id, the image
	 * and the x, y destination.
	 */
	public void drawImage(Image img, int x, int y, int sx, int sy, int sw,
			int sh) {
	}

	/**
	 * Both color lookups are static, so color values can be computed before any Graphics instance
	 * exists.
	 */
	public static int getColorOfName(int color_code) {
            return 0;
	}

	public static int getColorOfRGB(int r, int g, int b) {
		return 0;
	}

	public void setColor(int color_code) {
	}

	public void setFont(Font font) {
	}
	
	public void setOrigin(int x, int y) {
	}

	/**
	 * lock and unlock are both synchronized, as is reset. On one Graphics object, no two of these
	 * three run at the same time.
	 */
	public synchronized void lock() {
	}

	public synchronized void unlock(boolean flag) {
	}

	public void setPictoColorEnabled(boolean flag) {
	}

	public void setClip(int x, int y, int width, int height) {
	}
	
	void setClipInternal(int x, int y, int width, int height) {
	}

	public void clearClip() {
	}
	
	public void clipRect(int x, int y, int width, int height) {
	}

	public void copyArea(int sx, int sy, int width, int height, int dx,
			int dy) {
	}

	public void setFlipMode(int mode) {
	}
	
	/**
	 * The source rectangle (sx, sy, sw, sh) comes before the destination rectangle (dx, dy, dw,
	 * dh), the same order drawScaledImage0 uses.
	 */
	public void drawScaledImage(Image image, int sx, int sy, int sw, int sh, 
			int dx, int dy, int dw, int dh) {
	}
	
	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		
	}	
	
	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		
	}
	
	public int getPixel(int x, int y) {
		return 0;
	}
	
	public int getRGBPixel(int x, int y) {
		return 0;
	}

	public int[] getPixels(int x, int y, int width, int height, int pixels[], int offset) {
		return null;
	}

	public int[] getRGBPixels(int x, int y, int width, int height, int rgb[], int offset) {
		return null;
	}

	public void setPixel(int x, int y) {
		
	}
	
	public void setPixel(int x, int y, int color) {
		
	}
	
	public void setRGBPixel(int x, int y, int color) {

	}

	public void setPixels(int x, int y, int width, int height, int pixels[], int offset) {

	}

	public void setRGBPixels(int x, int y, int width, int height, int rgb[], int offset){

	}

	void setLineStyle(int style, int width) {

	}
	
	boolean disposed() {
		return false; 
	}
	
	void setEnabled(boolean flag) { 

	}

	boolean isSubGraphics() {
		return false;
	}

	/**
	 * Returns an int, the same type as the gp_id that the other natives take, and takes a type
	 * code like the create overload with a type.
	 */
	private static native int createGraphics(int type);

	/**
	 * Takes both the graphics id and a frame id and returns a new int.
	 */
	private static native int copyGraphics(int gp_id, int frame_id);

	/**
	 * This static native and the one below share their names with the instance methods
	 * isSubGraphics() and setEnabled(boolean). Java tells them apart only by parameter lists, so
	 * changing a signature on either side can change which method a call resolves to.
	 */
	private static native boolean isSubGraphics(int gp_id);

	private static native void setEnabled(int gp_id, boolean flag);

	private static native void disposeGraphics(int gp_id);

	private static native void setOrigin0(int gp_id, int x, int y);

	private static native void setClip0(int gp_id, int x, int y, int width, int height);
	
	private static native void setClip1(int gp_id, int x, int y, int width, int height);

	private static native void clipRect0(int gp_id, int x, int y, int width, int height);
	
	private static native void clearClip0(int gp_id);

	private static native void copyArea0(int gp_id, int sx, int sy, int width, int height, int dx, int dy);

	private static native void setFont0(int gp_id, int size, int style, int type);

	private static native void setColor0(int gp_id, int color);

	private static native void setLineStyle0(int gp_id, int style, int width);

	private static native void drawImage0(int gp_id, Image image, int x, int y, int sx, int sy, int sw, int sh);

	private static native void drawLine0(int gp_id, int x0, int y0, int x1, int y1);

	private static native void drawRect0(int gp_id, int x, int y, int width, int height);

	private static native void fillRect0(int gp_id, int x, int y, int width, int height);

	/**
	 * Unlike the public clearRect, this takes an extra bg_color argument, so the caller passes the
	 * color explicitly.
	 */
	private static native void clearRect0(int gp_id, int x, int y, int width, int height, int bg_color);

	private static native void drawPolyline0(int gp_id, int[] xPts, int[] yPts, int npts, int type);
	
	private static native void fillPolygon0(int gp_id, int[] xPts, int[] yPts, int npts, int type);
	
	/**
	 * The argument order differs from roundRect: the arc value comes before x, y, w and h, and the
	 * fill flag is last. Keep this order when calling the native.
	 */
	private static native void roundRect0(int gp_id, int arcD, int x, int y, int w, int h, boolean fill);
	
	/**
	 * drawString0 and drawChars0 both end with an isText flag that the public drawString and
	 * drawChars methods do not take.
	 */
	private static native void drawString0(int gp_id, String str, int x, int y, int anchor, int alpha, boolean isText);

	private static native void drawChars0(int gp_id, char[] data, int offset, int length, int x, int y, boolean isText);
	
	private static native int getColorOfName0(int color_code);

	private static native int getColorOfRGB0(int r, int g, int b);

	private native int getRGBOfColor(int color);

	/**
	 * validColor and grayScale have package access and are static, so other classes in
	 * com.ixvano.ui can call them without a Graphics instance.
	 */
	static native boolean validColor(int color);

	static native int grayScale(int color);

	private static native void lock0(int gp_id);

	private static native void unlock0(int gp_id, boolean flag);

	private static native Graphics instantiate();

	private static native void setCapsuled(Graphics gp);
	
	/**
	 * These instance natives take no gp_id. Under JNI, the native side receives the Graphics
	 * object they are called on instead of an id.
	 */
	private native int getPixel0(int x, int y);

	private native void setPixel0(int x, int y);
	
	private native void setPixelColor0(int x, int y, int color);
	
	private native void drawScaledImage0(Image image, int sx, int sy, int sw, int sh, int dx, int dy, int dw, int dh);
	
	private native void setFlipMode0(int flipMode);
	
	private static native void drawArc0(int gp_id, int x, int y, int width, int height, int startAngle, int arcAngle);

	private static native void fillArc0(int gp_id, int x, int y, int width, int height, int startAngle, int arcAngle);
}
