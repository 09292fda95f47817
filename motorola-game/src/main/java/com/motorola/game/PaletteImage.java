package com.motorola.game;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * This class is for loading and decoding any supported image
 * format where the encoded image contains an indexed palette and manipulating
 * contents of the decoded palette.
 * This class takes any kind of binary file data, tries to decode it into an
 * image with an indexed palette.
 */
public class PaletteImage {

	/**
	 * Array containing palette data of this image.
	 */
	int[] palette;
	/**
	 * Array of bytes for the imageData for this image.
	 */
	byte[] imgData;
	/**
	 * Image width.
	 */
	int width;
	/**
	 * Image height.
	 */
	int height;
    
	/**
	 * Contains the palette index whose colour is used as the transparent value
	 * used for this image.
	 * If set to -1 then none of the indexes from the palette is used as the
	 * transparent value.
	 */
	int transparentIndex = -1;

	/**
	 * Image object containing the native data for this image.
	 */
	private Image image;
	/**
	 * Byte array containg the encoded image contained in this object.
	 */
	private byte[] rawData;
    /**
     * Bytes for the palette data of an image.
     */
    private byte[] paletteData;

    static {
        // Class loading fails without the gaming API, so neither constructor can run on such
        // devices.
        if (!GameScreen.hasGamingSupport())
            throw new RuntimeException("Gaming API not supported");
    }

    /**
     * loads a new image.
     */
    static native byte[] loadImage1(byte[] data, int offset, int length, int[] size);

    /**
     * loads a palette.
     */
    static native int[] loadPalette1(byte[] data, int offset, int length, int[] size);

    /**
     * Create a new PaletteImage object.
     * @param data the encoded image bytes
     * @param offset the offset into the encoded image bytes
     * @param length the length to consider for the encoded image bytes
     * @throws IOException if there are IOException
     * @throws IllegalArgumentException if the immutable image cannot be decoded
     * correctly or an emtpy image is decoded or the we have insufficient
     * memory to decode the image
     * @throws NullPointerException if data is null
     * @throws ArrayIndexOutOfBoundsException if either offset or length is not
     * within the bounds of data
     */
	public PaletteImage(byte[] data, int offset, int length)
			throws IOException, IllegalArgumentException, NullPointerException,
			ArrayIndexOutOfBoundsException {
		if (data == null)
			throw new NullPointerException();
		// A length of 0 or less is rejected, so an empty range never reaches the decoder.
		if ((offset + length > data.length) || (offset < 0) || (length <= 0) || (offset > data.length))
			throw new ArrayIndexOutOfBoundsException();
		/* Keeps a reference to the encoded bytes of the image as a byte array
		 * so that we can recreate an image with a new palette easily.
		 */
		rawData = new byte[length];
		// Only the given range is copied, so rawData always starts at 0. Later changes to the
		// caller's array do not affect this image.
		System.arraycopy(data, offset, rawData, 0, length);
		createPaletteImage(data, offset, length);
		if (palette == null)
			throw new IllegalArgumentException();
	}

	/**
	 * Loads the image with the given path name.
	 * @param name The name of the image to load.  If the first character of the
	 * name is the Unicode forward slash character '/' (U+002F), the image is located
	 * by searching for the remaining characters of the name.  If the first
	 * character of the name is not '/', then it is treated as if a '/' were specified
	 * as the first character:
	 * <pre>
	 *   <CODE>res/image.png</CODE> is equivalent to <CODE>/res/image.png</CODE>
	 * </pre>
	 * @exception IOException if the image cannot be loaded
	 * @exception IllegalArgumentException if the image cannot be
	 * decoded or the data represents an emtpy image or there is not enough
	 * memory to decode it
	 * @throws NullPointerException if name is <code>null</code>
	 */
	public PaletteImage(String name) throws IOException, IllegalArgumentException, NullPointerException {
		if (name == null)
			throw new NullPointerException("Name of image to load is <null>");
		// Only one leading '/' is removed, so "/res/a.png" and "res/a.png" load the same resource.
		rawData = null;
		// strip a leading '/' from the resource name
		if ((name.length() > 0) && (name.charAt(0) == '/'))
			name = name.substring(1);
		
		try {
			rawData = loadImage0(name);
		}
		catch (OutOfMemoryError oome){
			// Running out of memory while loading is reported as an IOException. Running out while
			// decoding becomes an IllegalArgumentException in createPaletteImage.
			throw new IOException("Not enough memory to load image");
		}
		if (rawData == null) {
			throw new IOException("Image cannot be loaded or decoded");
		}
		createPaletteImage(rawData, 0, rawData.length);
		if (palette == null)
			throw new IllegalArgumentException();
	}
    
	/**
	 * Loads an image and returns its byte based encoding
	 * @param name Path of the resource which to load from
	 * @return a byte[] containing the image data
	 */
	static native byte[] loadImage0(String name);

    /**
     * Obtain a representation of the image based on the current palette 
     * and transparent index.
     * @return a new image using the current palette and transparent index.
     */
	public Image getImage() {
		// Builds a new Image on every call. Palette changes show up only in images obtained
		// afterwards.
		return generateImage(palette, transparentIndex);
	}

    /**
     * Obtain the transparent index of this image.
     * @return the index into the palette that is used as transparent.
     */
	public int getTransparentIndex() { 
		return transparentIndex;
	}

    /**
     * Sets the index of palette to be used as transparent.
     * @param index The index into the palette, or -1 for none.
     * @exception IndexOutOfBoundsException if index is less than -1 or not less
     * than palette size.
     */
	public void setTransparentIndex(int index) throws IndexOutOfBoundsException {
		// -1 is accepted and means no transparent index.
		if ((index >= palette.length) | (index < -1))
			throw new IndexOutOfBoundsException();
		this.transparentIndex = index; 
	}
    
	/**
	 * Obtain the palette size available for this image.
	 * @return the palette size.
	 */
	public int getPaletteSize() {
		return palette.length;
	}

	/**
	 * Obtain a entry in the image's palette.
	 * @param index the paletteindex.
	 * @return The color at the specified index in the indexed palette in
	 * 0xRRGGBB format.
	 * @exception IndexOutOfBoundsException if index doesn't point to a valid position
	 */
	public int getPaletteEntry(int index) throws IndexOutOfBoundsException {
        if ((index >= palette.length) | (index < 0))
            throw new IndexOutOfBoundsException();
        // The top byte is masked off, so entries always read back as 0xRRGGBB.
        return (palette[index] & 0xFFFFFF); 
	}

    /**
     * Sets a entry in the image's palette
     * @param index The index into the indexed palette of the pixel whose color is to be changed.
     * @param color In 0xRRGGBB format, the new color to use in the image for the pixels at the specified index.
     * @exception IndexOutOfBoundsException if index doesn't point to a valid position
     * @exception IllegalArgumentException if any of the bits in mask 0xFF000000 is set
     */
	public void setPaletteEntry(int index, int color) throws IndexOutOfBoundsException, IllegalArgumentException {
		if ((index >= palette.length) | (index < 0))
			throw new IndexOutOfBoundsException();
		// Only colors with a clear top byte are stored, whereas setPalette masks the top byte
		// instead of rejecting it.
		if ((color & 0xFF000000) != 0)
			throw new IllegalArgumentException();
		else palette[index] = color;
	}

    /**
     * Get the indexed palette of this image
     * @return array of size getPaletteSize() containing the indexed
     * palette values in the array the colors are in the 0xRRGGBB format.
     */
	public int[] getPalette() {
		// Returns a copy, so changes to the returned array do not alter the palette.
		int[] c = new int[palette.length];		
		for (int i=(c.length)-1; i>=0; i--)
			c[i] = (palette[i] & 0xFFFFFF);
		return c;
	}

    /**
     * Set the palette.
     * @param c Array to use to set the palette, the colors are in the 0xRRGGBB
     * format; higher bits are ignored. If c has length greater than the palette size,
     * the elements beyond the palette size are not used.
     * @exception ArrayIndexOutOfBoundsException if c is shorter than the palette
     * @exception NullPointerException if c is null
     */
	public void setPalette(int[] c) throws ArrayIndexOutOfBoundsException, NullPointerException, IllegalArgumentException {
		if (c == null)
			throw new NullPointerException();
		if (c.length < palette.length)
			throw new ArrayIndexOutOfBoundsException();
		// Elements of c beyond the palette size are ignored, and each stored value has its top
		// byte cleared.
		for (int i=0; i<palette.length; i++)
			palette[i] = (c[i] & 0xFFFFFF);			
	}

	/**
	 * Modifies the local data members palette, imgData, width and height
	 */
	private void createPaletteImage(byte[] data, int offset, int length){
		if (data == null)
			throw new NullPointerException("Image data is null");
		if (data.length == 0)
			throw new IllegalArgumentException("Empty image cannot be decoded");
		if ((offset + length > data.length) || (offset < 0) || (length <= 0) || (offset > data.length))
			throw new ArrayIndexOutOfBoundsException("imageoffset and imagelength do not specify a valid range");
		// The native loaders fill size[0] with the width and size[1] with the height.
		int[] size = new int[2];
		// An OutOfMemoryError in any of the four steps is turned into an IllegalArgumentException.
		try {
			image = Image.createImage(data, offset, length);
			imgData = image.getData();
			paletteData = loadImage1(data, offset, length, size);
			palette = loadPalette1(data, offset, length, size);
		}
		catch (OutOfMemoryError oome){
			throw new IllegalArgumentException("Insufficient memory to decode image");
		}
		if ((imgData == null) || (palette == null))
			throw new IllegalArgumentException("Image cannot be decoded");
		width = size[0];
		height = size[1];
	}
 
	/**
	 * Method for internal use only
	 */
	Image generateImage(int palette[], int index){
		// Decodes rawData afresh, so images returned by earlier calls are never modified.
		Image img = Image.createImage(rawData, 0, rawData.length);	
		byte[] imgDat = img.getData();
		int[] modPal = new int[palette.length];
		int color;
		for (int i=(palette.length - 1); i>=0; i--)
			modPal[i] = (0x80000000 | (palette[i] & 0xFFFFFF));	
		// -1 means no transparent index, so no entry is cleared.
		if (index != -1)
			modPal[index] = 0;
		// now make each pixel the color in the palette
		for (int i=0; i<=(imgDat.length-4); i+=4) {
			// paletteData is indexed with the same byte offset as imgDat.
			color = modPal[paletteData[i] & 0xFF];
			imgDat[i] = (byte) (0xFF & color);
			imgDat[i+1] = (byte) ((color>>8) & 0xFF);
			// Only the three low bytes are copied here. The fourth byte keeps its decoded value
			// unless the pixel uses the transparent index.
			imgDat[i+2] = (byte) ((color>>16) & 0xFF);
			if ((paletteData[i] & 0xFF) == index) {
				color = (color >> 24);					
				// Multiplying by 0 always stores 0, so pixels at the transparent index get a zero
				// fourth byte.
				imgDat[i+3] = (byte) (color * 0);
			}
		}
		return img;
	}
}
