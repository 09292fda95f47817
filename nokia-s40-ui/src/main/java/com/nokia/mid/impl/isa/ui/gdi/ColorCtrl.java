package com.nokia.mid.impl.isa.ui.gdi;

/**
 * Base for color conversion and the current drawing color state. Subclasses supply the conversions
 * between plain and GDI color values.
 */
public abstract class ColorCtrl {
	
	/**
	 * Each flag is a separate power of two, so any of them can be ORed together into one colorComp
	 * value.
	 */
	public static final int colorCompCopy=1;
	public static final int colorCompOr=2;
	public static final int colorCompXor=4;
	public static final int colorCompAnd=8;
	public static final int colorCompNot=16;
	public static final int colorCompBlink=32;
	public static final int colorCompDarker=64;
	public static final int colorCompBrighter=128;
	public static final int colorCompTransparent=256;
	public static final int colorCompBlend=512;

	public ColorCtrl(byte displayType) {
		this.displayType = displayType;
		// displayType is assigned before this call, so it is already set when the native
		// initialisation runs.
		nativeInit();		
	}
	
	public abstract int fromGdi(int gdiColor);
	public abstract int toGdi(int color);
	public abstract int brighter(int color, int percent);
	public abstract int darker(int color, int percent);
	
	/**
	 * Gets the foreground color.
	 * @return Returns the foreground color.
	 */
	public int getFgColor() {
		return fgColor;
	}
	
	/**
	 * Sets the foreground color.
	 * @param fgColor The foreground color.
	 */
	public void setFgColor(int fgColor) {
		this.fgColor = fgColor;
	}
	
	/**
	 * Gets the background color.
	 * @return Returns the background color.
	 */
	public int getBgColor() {		
		return bgColor;
	}
	
	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}
	
	/**
	 * Returns the number of different colors supported by this color control unit.
	 * @return Returns the number of different colors supported by this color control.
	 */
	public int getColorsNo() {		
		return colorsNo;
	}
	
	/**
	 * Returns the color operations defined to be performed together with basic GDI primitives.
	 * @return Returns the color operations defined to be performed together with basic GDI primitives.
	 */
	public int getColorComp() {		
		return colorComp;
	}
	
	/**
	 * Returns the display type of the native screen associated with this color control.
	 * @return Returns the display type of the native screen associated with this color control.
	 */
	public byte getDisplayType() {
		return displayType;
	}
	
	/**
	 * Defines the color operations to be performed together with basic GDI primitives.
	 * The value can be a combination of flags:
	 * <code>
	 * colorCompCopy
	 * colorCompOr
	 * colorCompXor
	 * colorCompAnd
	 * colorCompNot
	 * colorCompBlink
	 * colorCompDarker
	 * colorCompBrighter
	 * colorCompTransparent
	 * colorCompBlend
	 * </code>
	 * @param colorComp Color composition operation.
	 */
	public void setColorComp(int colorComp) {
		this.colorComp = colorComp;
	}
	
	/**
	 * Returns the blending factor, used when the color composition includes blending.
	 * @return Returns the blending factor.
	 */
	public int getBlendFactor() {
		return blendFactor;
	}
	
	/**
	 * Sets the blending factor, used when the color composition includes blending.
	 * @param blendFactor The blending factor to set.
	 */
	public void setBlendFactor(int blendFactor) {
		this.blendFactor = blendFactor;
	}
	
	protected native void nativeInit();
	
	public abstract int toGrayGdi( int gdiColor );

	private int fgColor;
	/**
	 * Defaults: background -1, foreground 0.
	 */
	private int bgColor=-1;
	private int colorsNo;
	/**
	 * A new control starts with plain copy composition and blend factor 0.
	 */
	private int colorComp=colorCompCopy;
	private int blendFactor=0;
	private byte displayType;

}
