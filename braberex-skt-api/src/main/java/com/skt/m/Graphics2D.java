/*
 * Adds drawing operations on top of a Graphics: images that can be masked, LCD capture, image copy
 * by raster operation, rectangle inversion, and reading and writing single pixels and mask bits.
 * getGraphics2D returns null, so no instance comes out of it.
 */
package com.skt.m;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Graphics2D
{
	public static Image createMaskableImage( int width, int height )
	{
		return null;
	}
	
	public static Image captureLCD( int x, int y, int width, int height )
	{
		return null;
	}
	
	public void drawImage( int xDest, int yDest, Image src, int xSrc, int ySrc, int width, int height, int nDrawMode )
	{
		;
	}
	
	public void invertRect( int x, int y, int width, int height )
	{
		;
	}
	
	public int getPixel( int x, int y )
	{
		return 0;
	}
	
	public void setPixel( int x, int y, int pixel )
	{
		;
	}
	
	public boolean getPixelMask( int x, int y )
	{
		return false;
	}
	
	public void setPixelMask( int x, int y, boolean isTransparent )
	{
		;
	}
	
	/**
	 * Values for the nDrawMode argument of drawImage, numbered 0 to 3.
	 */
	static public final int DRAW_COPY = 0;
	static public final int DRAW_AND = 1;
	static public final int DRAW_OR = 2;
	static public final int DRAW_XOR = 3;
	
	public static Graphics2D getGraphics2D( Graphics graphics )
	{
		return null;
	}

};
