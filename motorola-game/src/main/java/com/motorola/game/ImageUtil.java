package com.motorola.game;

import javax.microedition.lcdui.Image;

/**
 * Provides methods for pixel directed access to the image bitmaps and allows for
 * images to be scaled to a larger/smaller size
 */
public class ImageUtil {

	/**
	 * Static constants for choosing scaling methods
	 * @see #getScaleImage
	 */
	public static final int SCALE_REPLICATE = 0;
	/**
	 * These values are passed unchanged to the native scaler as its method argument.
	 */
	public static final int SCALE_AREA      = 1;
	public static final int SCALE_SMOOTH    = 2;
	
	static native void getScaleImage0(int iw, int ih, 
											int[] pix, 
											int ow, int oh, 
											int[] scalePix,
											int method);
	static {
	    if (!GameScreen.hasGamingSupport())
	        throw new RuntimeException("Gaming API not supported");
	}

	/**
	 * Assembles four bytes low-first into an int. For example, bytes 0x10, 0x20, 0x30, 0xFF give
	 * 0xFF302010. Masking with 0xFF stops negative bytes from sign-extending.
	 */
	static int getRGBColor(byte[] data, int offset) {
		int converted;
		converted  = (data[offset    ] & 0xFF);
		converted += (data[offset + 1] & 0xFF) << 8;
		converted += (data[offset + 2] & 0xFF) << 16;
		converted += (data[offset + 3] & 0xFF) << 24;
		return converted;
	}

	/**
	 * Returns a section of pixel color values from a specified Image.
	 *
	 * @param img The source image
	 * @param x The x coordinate where the pixel data must be read; must
	 * be greater than or equal to 0 and less than the width of the source image
	 * @param y The y coordinate where the pixel data must be read; must
	 * be greater than or equal to 0 and less than the height of the source image
	 * @param width The width of the pixel data to read
	 * @param height The height of the pixel data to read
	 * @param rgb An output array for the pixel data
	 * @throws NullPointerException if img is null, or if rgb is null
	 * @throws ArrayIndexOutOfBoundsException if the width and height parameters
	 * specify an area not within the range of the array's bounds
	 */
	public static void getPixels(Image img, int x, int y, int width, int height,
			int[] rgb) throws ArrayIndexOutOfBoundsException {

		// Only the array size is checked here. x and y are not validated, so an out-of-range
		// position fails only when it indexes past the end of the image data.
		if (width * height > rgb.length)
			throw new ArrayIndexOutOfBoundsException("width and height do not specify a valid range");

		// get pixels from img
		int offset;

		for (int row = 0; row < height; row++)
			for (int column = 0; column < width; column++)
			{
				 // Four bytes per pixel, with rows img.getWidth() pixels long. For example, width
				 // 10, x = 2 and y = 3 give 4 * (3 * 10 + 2) = 128.
				 offset = (4 * (((y+row) * (img.getWidth())) + (x+column)));
				 // The output is packed row by row, width entries per row, starting at index 0.
				 rgb[(row * width) + column] = getRGBColor(img.getData(), offset);
			}		
	}

	/**
	 * Reads all of the pixel color data from the image and puts it into the
	 * rgb array.  The ARGB values are packed as follows: AAAAAAAARRRRRRRRGGGGGGGGBBBBBBBB.
	 *
	 * @param img The source image
	 * @param rgb An output array for the pixel data
	 * @throws NullPointerException if img is null and/or if rgb is null
	 * @throws ArrayIndexOutOfBoundsException if rgb is not long enough to store
	 * all of the pixel color data
	 */
	public static void getPixels(Image img, int[] rgb) throws ArrayIndexOutOfBoundsException {
		getPixels(img, 0, 0, img.getWidth(), img.getHeight(), rgb);
	}

	/**
	 * This method is for internal use only.
	 */
	static void setPixels(Image img, int x, int y, int width, int height, int[] rgb, boolean useAlpha)
			throws ArrayIndexOutOfBoundsException, IllegalArgumentException{

		if (width * height > rgb.length)
			throw new ArrayIndexOutOfBoundsException("width and height do not specify a valid range");

		// Checked after the length test, so a short array on an immutable image reports the array
		// error first.
		if (!img.isMutable())
			throw new IllegalArgumentException("Image is immutable");
		
		byte [] data = img.getData();
		int offset;
		
		// write pixels to imgData
		for(int row = 0; row < height; row++)
			for(int column = 0; column < width; column++)
			{
				offset = (4 * (((y+row) * (img.getWidth())) + (x+column)));
				// When useAlpha is false the alpha byte keeps its existing value. That is why the
				// public setPixels ignores alpha, while scaling passes true to keep the scaled
				// alpha.
				if (useAlpha)
					data[offset+3] = (byte) ((rgb[(row*width)+column] >> 24) & 0xFF);
				data[offset+2] =  (byte) ((rgb[(row*width)+column] >> 16) & 0xFF);
				data[offset+1] =  (byte) ((rgb[(row*width)+column] >> 8) & 0xFF);
				// Written in the same byte order that getRGBColor reads back.
				data[offset] =  (byte) (rgb[(row*width)+column] & 0xFF);
			}
	}

	/**
	 * Writes each pixel in the portion of the mutable image specified by the
	 * parameters <code>x</code>, <code>y</code>, 
	 * <code>width</code> and <code>height</code> from the
	 * specified entry in the rgb array.  The ARGB values are packed as follows:
	 * AAAAAAAARRRRRRRRGGGGGGGGBBBBBBBB. The alpha parameters are ignored.
	 *
	 * @param img The image where the pixel data must be written
	 * @param x The x coordinate where the pixel data must be written; must
	 * be greater than or equal to 0 and less than the width of the source image
	 * @param y The y coordinate where the pixel data must be written; must
	 * be greater than or equal to 0 and less than the height of the source image
	 * @param width The width of the pixel data to write
	 * @param height The height of the pixel data to write
	 * @param rgb The array containing the pixel data to be written to the image
	 * @throws ArrayIndexOutOfBoundsException if the width and height parameters
	 * specify an area not within the range of the array's bounds
	 * @throws IllegalArgumentException if the image is immutable
	 */
	public static void setPixels(Image img, int x, int y, int width, int height, int[] rgb)
			throws ArrayIndexOutOfBoundsException, IllegalArgumentException {
		setPixels(img, x, y, width, height, rgb, false);
	}

	/**
	 * Writes each pixel in the mutable image from the <code>rgb</code>
	 * integer array.  The ARGB values are packed as follows:
	 * AAAAAAAARRRRRRRRGGGGGGGGBBBBBBBB. The alpha parameters are ignored.
	 * <p>
	 *
	 * @param img The image where the pixel data must be written
	 * @param rgb The array containing the pixel data
	 * @throws NullPointerException if img is null and/or if rgb is null
	 * @throws ArrayIndexOutOfBoundsException if rgb is not long enough to hold
	 * all of the pixel color data
	 * @throws IllegalArgumentException if the image is immutable
	 */
	public static void setPixels(Image img, int[] rgb) throws ArrayIndexOutOfBoundsException, IllegalArgumentException {
		setPixels(img, 0, 0, img.getWidth(), img.getHeight(), rgb, false);
	}
	
	/**
	 * Scales the inputed java image and returns it
	 *
	 * @param img The source image
	 * @param ow The output image width
	 * @param oh The output image height
	 * @param method The scale algorithm, this can be one of SCALE_REPLICATE, SCALE_AREA or SCALE_SMOOTH
	 * @return A MIDP Image
	 * @throws IllegalArgumentException if ow or oh is less than 1 or if method is specified to an unknown type
	 */
	public static Image getScaleImage(Image img, int ow, int oh, int method) throws IllegalArgumentException{
		// The arguments are validated before anything is allocated.
		if ((ow < 1) || (oh < 1))
			throw new IllegalArgumentException("width and height do not specify a valid range");
		switch (method)
		{
			case SCALE_REPLICATE:
			case SCALE_AREA:
			case SCALE_SMOOTH:
				break;
			default:
				throw new IllegalArgumentException("Wrong scaling method");
		}

		// createImage(int, int) returns a mutable image, so the setPixels call below accepts it.
		Image sImg = Image.createImage(ow, oh);
		// Both buffers are sized to exactly width times height, which satisfies the length checks
		// in getPixels and setPixels.
		int[] originalPix  = new int[img.getWidth() * img.getHeight()];		
		getPixels(img, originalPix);
		int[] scalePix = new int[sImg.getWidth() * sImg.getHeight()];		
		getScaleImage0(img.getWidth(), img.getHeight(), originalPix, 
				       sImg.getWidth(), sImg.getHeight(), scalePix,
				       method);
		setPixels(sImg, 0, 0, sImg.getWidth(), sImg.getHeight(), scalePix, true);
		return sImg;
	}
    
}
