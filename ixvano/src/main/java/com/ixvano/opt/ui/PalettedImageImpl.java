/*
 * A paletted image backed by native code. Width, height, color count, the palette table and
 * disposal each go through a private native method. The static instantiate method builds the image
 * from a byte buffer, and setPalette0 sends the palette to the platform as a plain int table.
 */
package com.ixvano.opt.ui;

class PalettedImageImpl extends PalettedImage {
	private Palette palette;
	private Object finalizer;
	
	protected PalettedImageImpl(){}
	public int getWidth() {
		return 0;
	}
	public int getHeight() {
		return 0;
	}
	public static PalettedImage createPalettedImage(byte [] data) {
		return null;
	}
	public void setPalette(Palette palette) {
	}
	public Palette getPalette() {
		return null;
	}
	public void dispose() {
	}

	private native int getColors0();
	private native int [] getPalette0();
	private native void setPalette0(int [] table);
	private native int getWidth0();
	private native int getHeight0();
	private static native PalettedImage instantiate(byte [] buf);
	private native void dispose0();

}
