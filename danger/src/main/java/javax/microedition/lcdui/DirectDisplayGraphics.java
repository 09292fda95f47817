/*
 * Adds the Nokia DirectGraphics operations to the graphics that draw on a Canvas's backing bitmap.
 * The ARGB colour is kept in the inherited mColor under GRAPHICS_LOCK. Every drawing call hands
 * this object to DirectGraphicsFactory, which does the work, while pixel reads go to the backing
 * bitmap itself. The native format comes from the colorspace table in DirectImageGraphics.
 */
package javax.microedition.lcdui;

import com.nokia.mid.ui.DirectGraphics;

import danger.ui.Bitmap;

/** Nokia DirectGraphics on the display (a Canvas's back buffer). */
class DirectDisplayGraphics extends DisplayGraphics implements DirectGraphics {

	DirectDisplayGraphics(Bitmap backingstore) {
		super(backingstore);
	}

	public void setARGBColor(int argbColor) {
		synchronized (GRAPHICS_LOCK) {
			// The whole 32-bit value is stored, alpha included, and getAlphaComponent reads it
			// back from there.
			mColor = argbColor;
		}
	}

	public int getAlphaComponent() {
		synchronized (GRAPHICS_LOCK) {
			// The unsigned shift keeps alpha in 0..255: 0x80FF0000 gives 128, where a signed shift
			// would give -128.
			return mColor >>> 24;
		}
	}

	public int getNativePixelFormat() {
		return DirectImageGraphics.nativePixelFormat(mBackingstore);
	}

	public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
		// Passes this graphics as the target, so both DirectGraphics classes share one drawing
		// implementation in the factory.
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
		// Pixels are read from mBackingstore directly, not through this graphics object.
		DirectGraphicsFactory.getPixels(mBackingstore, pixels, offset, scanlength, x, y, width, height, format);
	}

	public void getPixels(byte[] pixels, byte[] transparencyMask, int offset, int scanlength, int x, int y,
			int width, int height, int format) {
		DirectGraphicsFactory.getPixels(mBackingstore, pixels, transparencyMask, offset, scanlength, x, y, width,
				height, format);
	}

	public void getPixels(short[] pixels, int offset, int scanlength, int x, int y, int width, int height,
			int format) {
		DirectGraphicsFactory.getPixels(mBackingstore, pixels, offset, scanlength, x, y, width, height, format);
	}
}
