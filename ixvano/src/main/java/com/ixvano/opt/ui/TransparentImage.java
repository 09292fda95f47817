/*
 * An Image subclass that wraps another Image so that one color index can be shown as transparent;
 * transparency is switched on or off separately.
 */
package com.ixvano.opt.ui;

import com.ixvano.ui.Graphics;
import com.ixvano.ui.Image;

public class TransparentImage extends Image {

	protected TransparentImage(){}

	public static TransparentImage createTransparentImage(Image org) {
		return null;
	}
	
	public void setTransparentEnabled(boolean enabled) {
	}

	public void setTransparentColor(int index) {
	}

	public final Graphics getGraphics() {
		return null;
	}

	public void dispose() {
	}
	
}
