/*
 * Declares an abstract Canvas subclass for sprite and background drawing into a frame buffer, with
 * a palette, a pattern table and a packed character command. Every constructor and method body
 * throws a RuntimeException, so any call fails at run time. A subclass cannot be built either,
 * because its super call throws.
 */
package com.valrolix.graphics.sprite;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Ticker;

public abstract class SpriteCanvas extends Canvas {

	public SpriteCanvas(int characterCount, int spriteCount) { throw new RuntimeException(); }

	/**
	 * The title and ticker accessors are final, so subclasses cannot override them.
	 */
	public final String getTitle() { throw new RuntimeException(); }

	public final Ticker getTicker() { throw new RuntimeException(); }

	public final void setTicker(Ticker ticker) { throw new RuntimeException(); }

	public final void setTitle(String s) { throw new RuntimeException(); }

	public void createFrameBuffer(int width, int height) { throw new RuntimeException(); }

	public void disposeFrameBuffer() { throw new RuntimeException(); }

	public static int getVirtualWidth() { throw new RuntimeException(); }

	public static int getVirtualHeight() { throw new RuntimeException(); }

	public void setPalette(int index, int rgb) { throw new RuntimeException(); }

	public void setPattern(int index, byte[] pattern) { throw new RuntimeException(); }

	/**
	 * Static, and returns a short, the same type drawSpriteChar and drawBackground take as their
	 * first argument.
	 */
	public static short createCharacterCommand(int pattern, boolean horizontalFilp, int rgbMap, boolean reverse, boolean visible, int depth) { throw new RuntimeException(); }

	public void drawSpriteChar(short character, short x, short y) { throw new RuntimeException(); }

	public void drawBackground(short tile, short x, short y) { throw new RuntimeException(); }

	public void copyArea(int x, int y, int width, int height, int destinationX, int destinationY) { throw new RuntimeException(); }

	public void copyFullScreen(int destinationX, int destinationY) { throw new RuntimeException(); }

	public void drawFrameBuffer(int driver, int destination) { throw new RuntimeException(); }

}
