/*
 * Holds a transform in twelve public int fields named by row and column, three rows of four, next
 * to static natives that take int arrays plus a rotation or vector argument. Every public
 * constructor and method body here is empty. A new instance therefore keeps all twelve fields at
 * Java's default of zero, and calls such as setIdentity or mul leave the fields as they were.
 */
package com.ixvano.opt.ui.j3d;

public class AffineTrans {

	public int m00;
	public int m01;
	public int m02;
	public int m03;
	public int m10;
	public int m11;
	public int m12;
	public int m13;
	public int m20;
	public int m21;
	public int m22;
	public int m23;

	/**
	 * These natives receive only int arrays, never an AffineTrans, so the twelve fields can reach
	 * them only after being copied into an array.
	 */
	private static native void AffSetIdentity (int[] it);
	private static native void AffMul (int[] it, int[] it2);
	private static native void AffMul2 (int[] it, int[] it2, int[] it3);
	private static native void AffSetRotateX (int[] it, int rot);
	private static native void AffSetRotateY (int[] it, int rot);
	private static native void AffSetRotateZ (int[] it, int rot);
	private static native void AffSetRotateV (int[] it, int [] vec, int rot);
	private static native void AffLookAt (int[] it, int [] c1, int[] c2, int[] c3);
	private static native void AffTransform(int[] it, int[] vec, int[] vec2);

	public AffineTrans()
	{
		
	}
	/**
	 * The twelve parameters follow the field order row by row, m00 through m23. The body assigns
	 * none of them, so the fields stay zero.
	 */
	public AffineTrans(int m00, int m01, int m02, int m03,
                   int m10, int m11, int m12, int m13,
                   int m20, int m21, int m22, int m23)
	{
		
	}
	
	public void setElement(int row, int col, int value)
	{
		
	}
	
	/**
	 * This overload takes all twelve values in the same row-by-row order as the constructor. It is
	 * distinct from the three-argument setElement that names a single row and column.
	 */
	public void setElement(int m00, int m01, int m02, int m03,
			int m10, int m11, int m12, int m13,
			int m20, int m21, int m22, int m23)
	{
		
	}
	public void setRow(int row, int m00, int m01, int m02, int m03)
	{
		
	}
	public void setColumn(int col, int m00, int m01, int m02)
	{
		
	}
	public void setIdentity()
	{
		
	}
	
	
	public void mul(AffineTrans affine)
	{
		
	}
	public void mul(AffineTrans affine1, AffineTrans affine2)
	{
		
	}
	public void setRotateX(int rx)
	{
		
	}
	public void setRotateY(int ry)
	{
		
	}
	public void setRotateZ(int rz)
	{
		
	}
	public void setRotateV(Vector3D v, int r)
	{
		
	}
	
	/**
	 * Takes three Vector3D arguments, which lines up with the three int-array arguments of
	 * AffLookAt after the target array.
	 */
	public void lookAt(Vector3D eye, Vector3D center, Vector3D up)
	{
		
	}
	
	public void transform(Vector3D src, Vector3D dst)
	{
		
	}
	
	
}
