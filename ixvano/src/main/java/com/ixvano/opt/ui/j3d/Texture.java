/*
 * Declares a texture holding an int handle and a forenv flag. Its natives load byte data with a
 * forEnv choice and select normal or toon shading by handle with three int parameters. Its
 * constructors and setters have empty bodies.
 */
package com.ixvano.opt.ui.j3d;

import java.io.IOException;
import java.io.InputStream;

public class Texture {
	int tex;
	boolean forenv;
	private Object finalizer;
	
	private static native int TexInitialize(Texture obj, byte[] data, boolean forEnv);
	private static native void TexSetNormalShader(int tex);
	private static native void TexSetToonShader(int tex, int sub_level, int shade_level, int toon_type);

	
	public Texture(InputStream in, boolean forEnv) throws IOException
	{
		
	}
	public Texture(byte[] data, boolean forEnv)
	{
		
	}
	public void setNormalShader()
	{
		
	}
	public void setToonShader(int sub_level, int shade_level, int toon_type)
	{
		
	}
}
