package com.ixvano.opt.ui;

import com.ixvano.ui.Image;

/**
 * <p>
 * SubDisplay class.
 * </p>
 */
public class SubDisplay {

	/**
	 * Default constructor
	 */
	protected SubDisplay() {
	}

	/**
	 * <p>
	 * SubDisplay.getWidth.
	 * </p>
	 * 
	 * @return width of submoniter.
	 */
	public static int getWidth() {
		return 0;
	}

	/**
	 * <p>
	 * SubDisplay.getHeight.
	 * </p>
	 * 
	 * @return height of submoniter.
	 */
	public static int getHeight() {
		return 0;
	}

	/**
	 * <p>
	 * SubDisplay.isColor.
	 * </p>
	 * 
	 * @return color property of submoniter.
	 */
	public static boolean isColor() {
		return false;
	}

	/**
	 * <p>
	 * SubDisplay.numColors.
	 * </p>
	 * 
	 * @return color numbers of submoniter.
	 */
	public static int numColors() {
		return 0;
	}

	/**
	 * <p>
	 * SubDisplay.setImage.
	 * </p>
	 * 
	 * @param img
	 *            Image to display on the submoniter.
	 */
	public static void setImage(Image img) {
	}

	/**
	 * All members are static and the class has no instance state. The protected constructor only
	 * lets subclasses exist.
	 */
	private static native int getWidth0();
	private static native int getHeight0();
	private static native boolean isColor0();
	private static native int numColors0();
	private static native void setImage0(Image img);

}
