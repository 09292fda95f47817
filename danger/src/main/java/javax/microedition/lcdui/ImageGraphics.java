/*
 * Draws into a mutable Image through a pen on its Danger bitmap. copyArea copies the source region
 * into a separate Image and draws that back with drawRegion.
 */
package javax.microedition.lcdui;

import danger.ui.Bitmap;
import danger.ui.Rect;

/** Graphics drawing into a mutable Image. */
class ImageGraphics extends FastGraphicsImpl {
	final Image mImage;

	ImageGraphics(Image img) {
		super(img.getDangerBitmap().createPen());
		mImage = img;
	}

	/** Copies a region of the image to (x_dest, y_dest), placed by the anchor, through the clip. */
	public void copyArea(int x_src, int y_src, int width, int height, int x_dest, int y_dest, int anchor) {
		synchronized (GRAPHICS_LOCK) {
			Bitmap bitmap = mImage.getDangerBitmap();
			// The source rectangle is checked in bitmap coordinates after translation, and a zero
			// width or height passes the check but copies nothing. Copying first means an
			// overlapping destination still gets the original pixels.
			int left = x_src + getTranslateX();
			int top = y_src + getTranslateY();
			if (width < 0 || height < 0 || left < 0 || top < 0
					|| left + width > bitmap.getWidth() || top + height > bitmap.getHeight()) {
				throw new IllegalArgumentException("copyArea outside the image");
			}
			if (width == 0 || height == 0) {
				return;
			}
			Image copy = new Image(Bitmap.copy(bitmap, new Rect(left, top, left + width, top + height)), false);
			drawRegion(copy, 0, 0, width, height, 0, x_dest, y_dest, anchor);
		}
	}
}
