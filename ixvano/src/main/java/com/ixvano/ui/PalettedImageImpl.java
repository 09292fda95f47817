/*
 * Wraps a paletted image that native code identifies by an int handle. Static natives build a
 * handle from a byte array, read width, height, colour count and the palette as an int array,
 * replace that palette and dispose the handle. Java-side state is the palette field and a
 * finalizer object.
 */
package com.ixvano.ui;

import java.io.InputStream;

class PalettedImageImpl extends PalettedImage {
	private Object finalizer;
	private Palette palette;

	protected PalettedImageImpl() {
	}

	PalettedImageImpl(int handle) {
	}

	public int getWidth() {
		return 0;
	}

	public int getHeight() {
		return 0;
	}

	public static PalettedImage createPalettedImage(InputStream in) {
		return null;
	}

	public static PalettedImage createPalettedImage(byte[] data) {
		return null;
	}

	public void setPalette(Palette palette) {
	}

	void setPaletteInternal(Palette newPalette) {
	}

	public Palette getPalette() {
		return null;
	}

	public void dispose() {
	}

	/**
	 * Every native here except installFinalizer takes or returns a bare int handle rather than an
	 * object, so the image lives on the Java side only as that integer.
	 */
	private static native int instantiate(byte[] data);

	private static native int getColors0(int handle);

	private static native int[] getPalette0(int handle);

	private static native void setPalette0(int handle, int[] rgbPalette);

	private static native int getWidth0(int handle);

	private static native int getHeight0(int handle);

	private static native void dispose0(int handle);

	private native void installFinalizer();
}
