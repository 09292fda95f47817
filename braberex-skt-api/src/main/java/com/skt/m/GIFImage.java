/*
 * Models a GIF as a list of frames with per-frame delays, a current index, a frame count and loop
 * and animation flags. The factory methods and getImage return null, the other getters return 0 or
 * false, and next, setInternalImageIndex and close do nothing. No code here writes the protected
 * fields, so they keep their default values.
 */
package com.skt.m;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class GIFImage
{
	public void setInternalImageIndex( int index )
	{
		;
	}
	
	public static GIFImage createGIFImage( byte[] buffer, int offset, int length )
	{
		return null;
	}
	
	public static GIFImage createGIFImage( String filename ) throws IOException
	{
		return null;
	}
	
	protected GIFImage()
	{
		;
	}
	
	public int getImageCount()
	{
		return 0;
	}
	
	public Image getImage()
	{
		return null;
	}
	
	public int getDelay()
	{
		return 0;
	}
	
	public boolean isAnimated()
	{
		return false;
	}
	
	public boolean isLoop()
	{
		return false;
	}
	
	public void next()
	{
		;
	}
	
	public static void close()
	{
		;
	}
	
	protected Vector images;
	protected Vector delays;
	protected Image current_image;
	protected int current_delay;
	protected boolean loop;
	protected boolean animated;
	protected int index;
	protected int count;
	static int decodeGIF( byte[] buffer, int gifsize, int delayindex ) throws IOException
	{
		return 0;
	}
	
	static int decodeGIFNext( Image image ) throws IOException
	{
		return 0;
	}
	
	static int decodeGIFClose()
	{
		return 0;
	}
	
	/**
	 * Static, so every instance shares this one array; it starts as null.
	 */
	protected static byte[] data = null;

};
