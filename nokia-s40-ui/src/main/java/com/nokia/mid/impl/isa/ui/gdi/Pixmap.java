package com.nokia.mid.impl.isa.ui.gdi;

/**
 * The class representing off-screen image operations. It represents either a planar array of pixels or a native graphical display.
*/
public class Pixmap  {

	/** Creates an empty pixmap of the given size.
	 * @param width Width
	 * @param height Height
	 * @param alpha Whether the pixmap is transparent
	*/
	public Pixmap(short width, short height, boolean alpha) {
		// The size is stored before the native call, so it is already set when that call runs.
		this.width  = width;
		this.height = height;

		nativeInitEmptyPixmap(alpha);
	}

	/* 
	 * Construct the system pixmap instance.
	*/
	public Pixmap() {
		// Unlike the sized constructor, no width or height is assigned here before the native
		// call.
		nativeInitSystemPixmap();
	}

	/**
	 * Creates new instance of the Pixmap object as a copy of the provided one.
	 * @param orig Original pixmap
	*/
	public Pixmap(Pixmap orig) {
		// Copies the size and the contents of nativeData into a new array, so the two pixmaps do
		// not share that array. No native init is called. Throws NullPointerException if orig or
		// its nativeData is null.
		this.height = orig.height;
		this.width  = orig.width;
		this.dataType = orig.dataType;
		this.nativeData    = new short[orig.nativeData.length];
		System.arraycopy(orig.nativeData, 0, nativeData, 0, orig.nativeData.length);
	}

	/**
	 * Returns the image's width.
	*/
	public short getWidth() {
		return width;
	}

	/**
	 * Returns the image's height.
	 * @return 
	*/
	public short getHeight() {
		return height;
	}

	/**
	 * Returns type of underlying native graphics HW.
	 * @return 
	*/
	public native byte getDisplayType();

	/**
	 * @param alpha_size 
	*/
	private native void nativeInitEmptyPixmap(boolean alpha_size);

	private native void nativeInitSystemPixmap();

	/**
	 * Fills all pixels of the pixmap with the color.
	* @param color Set the pixels to given color
	*/
	public native void setImageColor(int color);

	/**
	 * Returns a new Graphics object drawing on this pixmap.
	* @return Graphics object
	*/
	public Graphics getGraphics() {
		// Each call returns a fresh Graphics with default state: full clip, default font, no
		// rotation. Settings made on an earlier Graphics do not carry over.
		return new Graphics(this);
	}

	
	/**
	 * Inverts the pixels of the pixmap.
	*/
	public native void invert();

	private short[] nativeData;
	private short width;
	private short height;
	private short dataType;
}
