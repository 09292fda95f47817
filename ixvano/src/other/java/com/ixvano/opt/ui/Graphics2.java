/*
 * Extends Graphics with flip modes, single-pixel reads and writes, scaled image drawing, and
 * drawing of sprite sets and image maps. The native drawImage0 takes a source rectangle, a
 * destination point and a flip mode.
 */
package com.ixvano.opt.ui;

import com.ixvano.ui.Graphics;
import com.ixvano.ui.Image;

public class Graphics2 extends Graphics {
	public static final int FLIP_NONE = 0x0000;
	public static final int FLIP_HORIZONTAL = 0x0001;
	public static final int FLIP_VERTICAL = 0x0002;
	/**
	 * FLIP_ROTATE is 0x0003, which equals FLIP_HORIZONTAL | FLIP_VERTICAL (1 | 2). Flipping an
	 * image both ways is the same as turning it 180 degrees.
	 */
	public static final int FLIP_ROTATE = 0x0003;

	protected Graphics2() {

	}

	public void setFlipMode(int flip_mode) {
	}

	public void setPixel(int x, int y) {
	}

	/**
	 * One setPixel overload takes only coordinates and the other adds an explicit pixel color.
	 */
	public void setPixel(int x, int y, int pixel_color) {
	}

	public int getPixel(int x, int y) {
		return 0;
	}

	/**
	 * Source and destination each get their own width and height, so the source rectangle can be
	 * stretched or shrunk to any destination size.
	 */
	public void drawScaledImage(Image image, int src_x, int src_y, int src_width, int src_height, int dst_x, int dst_y, int dst_width, int dst_height) {
	}

	public void drawSpriteSet(SpriteSet sprite_set) {
	}

	/**
	 * Takes an x and y offset on top of the plain sprite-set overload, to shift the whole set at
	 * once.
	 */
	public void drawSpriteSet(SpriteSet sprite_set, int off_x, int off_y) {
	}

	private void drawSprite(Sprite sprite) {
		
	}
	
	public void drawImageMap(ImageMap immap, int pos_x, int pos_y) {
	}
	
	private native void drawImage0(Image image, int src_x, int src_y, int src_width, int src_height, int dst_x, int dst_y, int flip_mode);

}
