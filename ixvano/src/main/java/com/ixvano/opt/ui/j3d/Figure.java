/*
 * Declares a figure identified by an int handle. Its natives take raw bytes, or the figure handle
 * together with an action-table handle, an action number and a frame, or a pattern or texture
 * count. The public methods have empty bodies or return 0, and the private pattern-mask helper
 * also returns 0.
 */
package com.ixvano.opt.ui.j3d;

import java.io.IOException;
import java.io.InputStream;

public class Figure {
	int fig;
	private Object finalizer;
	/**
	 * Despite its name, texturearray is a single int. FigSetTextureArray instead takes a separate
	 * count together with a Texture[].
	 */
	int texturearray;
	
	private static native int FigInitialize(Figure fig, byte[] data);
	private static native void FigSetPosture(int fig, int act, int act_num, int frame);
	private static native int FigGetNumPatterns(int fig);
	private static native int FigSetPattern(int fig, int pattern);
	private static native int FigGetNumTextures(int fig);
	private static native int FigSetTextureArray(int fig, int texturearray_num, Texture[] texturearray);

	public Figure(byte[] data) 
	{
		
	}
	public Figure(InputStream in) throws IOException
	{
		
	}
	
	public void setTexture(Texture texture)
	{
		
	}
	
	public void setTexture(Texture[] texturearray)
	{
		
	}
	
	public void setPosture(ActionTable action, int action_num, int frame)
	{
		
	}
	
	public int getNumPattern()
	{
		return 0;
	}
	
	public void setPattern(int pattern)
	{
		
	}
	
	private int getPatternMask()
	{
		return 0;
	}
}
