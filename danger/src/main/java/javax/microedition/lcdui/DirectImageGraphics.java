/*
 * Gives a mutable Image's graphics the Nokia DirectGraphics operations, in the same way as the
 * display variant. The ARGB colour sits in the inherited mColor under GRAPHICS_LOCK, drawing is
 * delegated to DirectGraphicsFactory with this object as target, and pixel reads take the image's
 * Danger bitmap. It also owns the table that turns a bitmap's colorspace code into a
 * DirectGraphics pixel format, and the display variant reuses that table.
 */
package javax.microedition.lcdui;

import com.nokia.mid.ui.DirectGraphics;

import danger.ui.Bitmap;

/** Nokia DirectGraphics on a mutable Image. */
class DirectImageGraphics extends ImageGraphics implements DirectGraphics {

	DirectImageGraphics(Image img) {
		super(img);
	}

	public void setARGBColor(int argbColor) {
		synchronized (GRAPHICS_LOCK) {
			mColor = argbColor;
		}
	}

	public int getAlphaComponent() {
		synchronized (GRAPHICS_LOCK) {
			// The unsigned shift gives 255 for an opaque colour such as 0xFF00FF00, never a
			// negative value.
			return mColor >>> 24;
		}
	}

	public int getNativePixelFormat() {
		// The bitmap is fetched from the image on each call rather than kept here.
		return DirectImageGraphics.nativePixelFormat(mImage.getDangerBitmap());
	}

	public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
		// The image is drawn by the factory with this object as target, the same call shape the
		// display variant uses.
		DirectGraphicsFactory.drawImage(this, img, x, y, anchor, manipulation);
	}

	public void drawTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int argbColor) {
		DirectGraphicsFactory.drawTriangle(this, x1, y1, x2, y2, x3, y3, argbColor);
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int argbColor) {
		DirectGraphicsFactory.fillTriangle(this, x1, y1, x2, y2, x3, y3, argbColor);
	}

	public void drawPolygon(int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints, int argbColor) {
		DirectGraphicsFactory.drawPolygon(this, xPoints, xOffset, yPoints, yOffset, nPoints, argbColor);
	}

	public void fillPolygon(int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints, int argbColor) {
		DirectGraphicsFactory.fillPolygon(this, xPoints, xOffset, yPoints, yOffset, nPoints, argbColor);
	}

	public void drawPixels(int[] pixels, boolean transparency, int offset, int scanlength, int x, int y,
			int width, int height, int manipulation, int format) {
		DirectGraphicsFactory.drawPixels(this, pixels, transparency, offset, scanlength, x, y, width, height,
				manipulation, format);
	}

	public void drawPixels(byte[] pixels, byte[] transparencyMask, int offset, int scanlength, int x, int y,
			int width, int height, int manipulation, int format) {
		DirectGraphicsFactory.drawPixels(this, pixels, transparencyMask, offset, scanlength, x, y, width, height,
				manipulation, format);
	}

	public void drawPixels(short[] pixels, boolean transparency, int offset, int scanlength, int x, int y,
			int width, int height, int manipulation, int format) {
		DirectGraphicsFactory.drawPixels(this, pixels, transparency, offset, scanlength, x, y, width, height,
				manipulation, format);
	}

	public void getPixels(int[] pixels, int offset, int scanlength, int x, int y, int width, int height,
			int format) {
		// Reads come from the image's own bitmap, so they return what has been drawn into the
		// Image.
		DirectGraphicsFactory.getPixels(mImage.getDangerBitmap(), pixels, offset, scanlength, x, y, width, height, format);
	}

	public void getPixels(byte[] pixels, byte[] transparencyMask, int offset, int scanlength, int x, int y,
			int width, int height, int format) {
		DirectGraphicsFactory.getPixels(mImage.getDangerBitmap(), pixels, transparencyMask, offset, scanlength, x, y, width,
				height, format);
	}

	public void getPixels(short[] pixels, int offset, int scanlength, int x, int y, int width, int height,
			int format) {
		DirectGraphicsFactory.getPixels(mImage.getDangerBitmap(), pixels, offset, scanlength, x, y, width, height, format);
	}

	/** The DirectGraphics pixel format of a bitmap's colorspace. */
	static int nativePixelFormat(Bitmap bitmap) {
		// Codes are matched exactly, and two codes share the 888 RGB result. Any code not listed
		// falls to 8888 ARGB, so an unknown colorspace still yields a format instead of failing.
		switch (bitmap.getColorSpace()) {
			case 9: return TYPE_USHORT_565_RGB;
			case 776: return TYPE_USHORT_444_RGB;
			case 780: return TYPE_USHORT_4444_ARGB;
			case 781: return TYPE_USHORT_555_RGB;
			case 782: return TYPE_USHORT_1555_ARGB;
			case 775: return TYPE_BYTE_332_RGB;
			case 257: return TYPE_BYTE_1_GRAY;
			case 258: return TYPE_BYTE_2_GRAY;
			case 259: return TYPE_BYTE_4_GRAY;
			case 260: return TYPE_BYTE_8_GRAY;
			case 769: case 773: return TYPE_INT_888_RGB;
			default: return TYPE_INT_8888_ARGB;
		}
	}
}
