/*
 * A Graphics whose target is the display: it keeps the backing bitmap passed in and rejects
 * copyArea with IllegalStateException.
 */
package javax.microedition.lcdui;

import danger.ui.Bitmap;

class DisplayGraphics extends FastGraphicsImpl {
	
	////////////////////////////////////////////////////////////////////////
	// javax.microedition.lcdui.Graphics methods
	//
	
	public void copyArea(int x_src, int y_src, int width, int height,
			int x_dest, int y_dest, int anchor) {
		throw new IllegalStateException("destination of this Graphics object is the display device");
	}
	
	
	////////////////////////////////////////////////////////////////////////
	// non-public class methods
	//
	
	DisplayGraphics(Bitmap backingstore) {
		mBackingstore = backingstore;
	}
	
	/**
	 * Stored by the constructor.
	 */
	Bitmap mBackingstore;
}
