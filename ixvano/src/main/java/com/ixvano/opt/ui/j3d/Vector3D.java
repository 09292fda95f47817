/*
 * Holds three public int components, with natives for normalizing and for dot and cross products
 * over int arrays. All Java methods here are empty or return 0, so the components change only
 * through direct field writes.
 */
package com.ixvano.opt.ui.j3d;

public class Vector3D {
	public int x;
	public int y;
	public int z;
	
	private static native void VecNormalize(int[] it);
	private static native int VecDot(int[] it, int[] it2);
	private static native void VecCross(int[] it, int[] it2);
	private static native void VecCross2(int[] it, int[] it2, int[] it3);
	
	public Vector3D()
	{
		
	}
	
	public Vector3D(int x, int y, int z)
	{
		
	}
	
	public void normalize()
	{
		
	}
	
	public int dot(Vector3D vec)
	{
		return 0;
	}
	
	/**
	 * This static overload takes two vectors, matching the two array arguments of VecDot.
	 */
	public static int dot(Vector3D vec1, Vector3D vec2)
	{
		return 0;
	}
	
	public void cross(Vector3D vec)
	{
		
	}
	
	public void cross(Vector3D vec1, Vector3D vec2)
	{
		
	}
}
