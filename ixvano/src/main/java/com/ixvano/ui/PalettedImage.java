/*
 * Image subclass with static factories from a stream or byte array, plus palette accessors. Each
 * factory and getter returns null, and setPalette and dispose do nothing.
 */
package com.ixvano.ui;

import java.io.InputStream;

public class PalettedImage extends Image {
	/**
	 * Protected, so only subclasses or same-package code can construct one.
	 */
	protected PalettedImage() {

	}

	public static PalettedImage createPalettedImage(InputStream ins) {
		return null;
	}

	public static PalettedImage createPalettedImage(byte[] bytes) {
		return null;
	}

	public void setPalette(Palette pa) {

	}

	public Palette getPalette() {
		return null;
	}

	public final Graphics getGraphics() {
		return null;
	}

	public void dispose() {

	}

}
