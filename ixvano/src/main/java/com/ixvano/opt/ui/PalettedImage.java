/*
 * An Image subclass tied to a Palette that can be set and read back, and created from a byte array
 * by a static factory; getGraphics is final.
 */
package com.ixvano.opt.ui;

import com.ixvano.ui.Graphics;
import com.ixvano.ui.Image;

public class PalettedImage extends Image {

	protected PalettedImage(){}

	public static PalettedImage createPalettedImage(byte [] data) {
		return null;
	}

	public void setPalette(Palette palette) {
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
