package com.ixvano.opt.ui;

import com.ixvano.ui.Graphics;
import com.ixvano.ui.Image;
import com.ixvano.ui.MediaImage;

/**
 * The Graphics2 class.
 * 
 */
public class Graphics2 extends Graphics {

	/** Display at 100% ratio. */
	public static final int CM_NORMAL = 0x0;
	/** Display at zoom ratio. */
	public static final int CM_ZOOM = 0x100;
	/** No-conversion display. */
	public static final int FLIP_NONE = 0;
	/** Horizontally flipped display. */
	public static final int FLIP_HORIZONTAL = 1;
	/** Vertically flipped display. */
	public static final int FLIP_VERTICAL = 2;
	/** Horizontally and vertically flipped display. */
	public static final int FLIP_ROTATE = 3;
	/** Color superimpose. (color selection) */
	public static final int OP_REPL = 0;
	/** Color superimpose. (color addition) */
	public static final int OP_ADD = 1;
	/** Color superimpose. (color subtraction) */
	public static final int OP_SUB = 2;

	/**
	 * デフォルトコンストラクタ
	 */
	protected Graphics2() {
		// Protected, so application code cannot call new Graphics2 directly; only subclasses and
		// this package can.
		super();
	}

	/**
	 * <p>
	 * Specifies the display ratio of the drawing position.
	 * </p>
	 * 
	 * @param percent
	 *            Display ratio.
	 */
	public void setCoordinateMode(int percent) {
	}

	/**
	 * One int carries the mode. CM_NORMAL is 0 and CM_ZOOM is 0x100 (256).
	 */
	private native void setCoordinateMode0(int percent);

	/**
	 * <p>
	 * Sets the inversion settings for drawing.
	 * </p>
	 * 
	 * @param flipmode
	 *            Inversion.
	 */
	public void setFlipMode(int flipmode) {
	}

	/**
	 * <p>
	 * Sets the color superimpose mode for drawing.
	 * </p>
	 * 
	 * @param opt
	 *            Color superimpose operation.
	 * @param r
	 *            First operation parameter.
	 * @param g
	 *            Second operation parameter.
	 */
	public void setRenderMode(int opt, int r, int g) {
	}

	/**
	 * Takes a single mode value, unlike setRenderMode, which takes opt, r and g separately.
	 */
	private native void setRenderMode0(int mode);

	/**
	 * <p>
	 * Draws specified pixels.
	 * </p>
	 * 
	 * @param x
	 *            The x-coordinate of a point.
	 * @param y
	 *            The y-coordinate of a point.
	 */
	public void setPixel(int x, int y) {
	}

	/**
	 * <p>
	 * Overwritten setPixel to set color to pixel.
	 * </p>
	 * 
	 * @param x
	 *            The x-coordinate of a point.
	 * @param y
	 *            The y-coordinate of a point.
	 * @param color
	 *            Color.
	 */
	public void setPixel(int x, int y, int color) {
	}

	/**
	 * <p>
	 * Returns the color of the pixel at specified coordinates.
	 * </p>
	 * 
	 * @param x
	 *            X-coordinate of the target pixel.
	 * @param y
	 *            Y-coordinate of the target pixel
	 * @return color Pixel color.
	 */
	public int getPixel(int x, int y) {
		return 0;
	}

	/**
	 * <p>
	 * Gets an area from the specified screen and returns its screenshot as an image.
	 * </p>
	 * 
	 * @param x
	 *            Coordinates (the x-coordinate of the upper-left corner in the specified capture area) to compute the image capture area.
	 * @param y
	 *            Coordinate (the y-coordinate of the upper-left corner in the specified capture area) to compute the image capture area.
	 * @param width
	 *            Width of the image capture area. Unit: Dot.
	 * @param height
	 *            Height of the image capture area. Unit: Dot.
	 * @return Imge Object generated from the specified area.
	 */
	public Image getImage(int x, int y, int width, int height) {
		return null;
	}

	/**
	 * wid and hei are the width and height of the capture area in dots. The returned Image is
	 * created on the native side.
	 */
	private native Image getImage0(int x, int y, int wid, int hei);

	/**
	 * <p>
	 * Draws a number.
	 * </p>
	 * 
	 * @param code
	 *            Numerical code.
	 * @param x
	 *            The x-coordinate of the upper-left corner of the rectangular frame.
	 * @param y
	 *            The y-coordinate of the upper-left corner of the rectangular frame.
	 * @param len
	 *            Number of numeral drawing positions.
	 */
	public void drawNumber(int code, int x, int y, int len) {
	}

	private native void drawNumber0(int code, int x, int y, int len);

	/**
	 * <p>
	 * Draws the specified image. ( In the specified area enlarged/reduced)
	 * </p>
	 * 
	 * @param img
	 *            The image to be drawn.
	 * @param srcX
	 *            Minimum copy-source X-coordinate.
	 * @param srcY
	 *            Minimum copy-source Y-coordinate.
	 * @param srcWidth
	 *            Source image display width.
	 * @param srcHeight
	 *            Source image display height.
	 * @param destX
	 *            Minimum copy-destination X-coordinate.
	 * @param destY
	 *            Minimum copy-destination Y-coordinate.
	 * @param destWidth
	 *            Drawing width on screen.
	 * @param destHeight
	 *            Drawing height on screen.
	 */
	public void drawScaledImage(Image img, int srcX, int srcY, int srcWidth,
			int srcHeight, int destX, int destY, int destWidth, int destHeight) {
	}

	/**
	 * The source rectangle (srcX, srcY, srcWidth, srcHeight) is drawn into the destination
	 * rectangle. For example, a 16x16 source with a 32x32 destination doubles each axis, and a
	 * 32x32 destination from a 64x64 source halves it.
	 */
	private native void drawImage0(Image img, int srcX, int srcY, int srcWidth,
			int srcHeight, int destX, int destY, int destWidth, int destHeight);

    private native void succeedCapsuledStatus(Image img);

	/**
	 * <p>
	 * Draws image in MediaImage with the specified image number.
	 * </p>
	 * 
	 * @param media
	 *            The MediaImage to be drawn.
	 * @param imageNumber
	 *            Image number.
	 * @param ofstx
	 *            The x-coordinate of the upper-left corner of the image.
	 * @param ofsty
	 *            The y-coordinate of the upper-left corner of the image.
	 */
	public void drawNthImage(MediaImage media, int imageNumber, int ofstx,
			int ofsty) {
	}

	/**
	 * imageNumber selects one image inside the MediaImage. ofstx and ofsty place its upper-left
	 * corner.
	 */
	private native void drawNthImage0(MediaImage media, int imageNumber,
			int ofstx, int ofsty);

	/**
	 * <p>
	 * Draws SpriteSet.
	 * </p>
	 * 
	 * @param sprite
	 *            Displayed SpriteSet.
	 */
	public void drawSpriteSet(SpriteSet sprite) {
	}

	/**
	 * <p>
	 * Draws SpriteSet.
	 * </p>
	 * 
	 * @param sprite
	 *            Displayed SpriteSet.
	 * @param ofstx
	 *            The x-coordinate of the upper-left corner of the image.
	 * @param ofsty
	 *            The y-coordinate of the upper-left corner of the image.
	 */
	public void drawSpriteSet(SpriteSet sprite, int ofstx, int ofsty) {
	}

	private void drawSprite(Sprite sprite) {

	}

	/**
	 * <p>
	 * Draws ImageMap.
	 * </p>
	 * 
	 * @param bgimg
	 *            ImageMap to be drawn.
	 * @param ofstx
	 *            The x-coordinate of the upper-left corner of the image.
	 * @param ofsty
	 *            The y-coordinate of the upper-left corner of the image.
	 */
	public void drawImageMap(ImageMap bgimg, int ofstx, int ofsty) {
	}

	/**
	 * <p>
	 * Calculates the intermediate color of color 1 and color 2.
	 * </p>
	 * 
	 * @param color1
	 *            Color 1 for calculating intermediate color.
	 * @param color2
	 *            Color 2 for calculating intermediate color.
	 * @param slider
	 *            Composition ratio to calculate intermediate color.
	 * @return Value indicating intermediate color.
	 */
	public static int getIntermediateColor(int color1, int color2, int slider) {
		return 0;
	}

	/**
	 * Static, so colors can be blended without a Graphics instance or any drawing state.
	 */
	private static native int getIntermediateColor0(int color1, int color2, int slider);

}
