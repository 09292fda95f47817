/*
 * Extends Graphics2 and implements Graphics3D, adding public setters and render calls next to
 * twenty-five static natives. Every native takes a Graphics as its first argument. Figures,
 * textures and transforms appear in the native signatures as int handles, int arrays or object
 * arrays rather than single wrapper objects. All public methods have empty bodies, and the private
 * checkRenderAttr returns false.
 */
package com.ixvano.opt.ui.j3d;

import com.ixvano.opt.ui.Graphics2;
import com.ixvano.ui.Graphics;

public class Micro3DGraphics extends Graphics2 implements Graphics3D {
	
	private boolean flg_set_texture = false;
	
	/**
	 * The three view natives take an int array, an AffineTrans[] and an int position. These line
	 * up with the setViewTrans(AffineTrans), setViewTransArray and setViewTrans(int) overloads.
	 */
	private static native void GraSetViewTrans(Graphics graphics, int[] it);
	private static native void GraSetViewTransArray(Graphics graphics, AffineTrans[] ats);
	private static native void GraSetViewTransIndex(Graphics graphics, int pos);
	private static native void GraSetScreenCenter(Graphics graphics, int center1, int center2);
	private static native void GraSetOrthographicWH(Graphics graphics, int width, int height);
	private static native void GraSetScreenScale(Graphics graphics, int width, int height);
	private static native void GraSetPerspectiveFov(Graphics graphics, int fov, int z_near, int z_far);
	private static native void GraSetPerspectiveWH(Graphics graphics, int selected, int fig_num, int width, int height);
	/**
	 * Both figure natives take the figure's int handle and a flag, not a Figure object.
	 */
	private static native void GraDrawFigure(Graphics graphics, int fig, int flag);
	private static native void GraRenderFigure(Graphics graphics, int fig, int flag);
	private static native void GraFlush(Graphics graphics);
	private static native void GraEnableSphereMap(Graphics graphics, boolean flag);
	/**
	 * Takes a texture handle and a forenv flag. These match the int tex and boolean forenv fields
	 * that Texture keeps package-private, so classes in this package can read them.
	 */
	private static native void GraSetSphereTexture(Graphics graphics, int texture, boolean forenv);
	private static native void GraEnableLight(Graphics graphics, boolean flag);
	private static native void GraSetAmbientLight(Graphics graphics, int color);
	private static native void GraSetDirectionLight(Graphics graphics, int[] it, int color);
	private static native void GraEnableSemiTransparent(Graphics graphics, boolean flag);
	private static native void GraSetClipRect3D(Graphics graphics, int x1, int y1, int x2, int y2);
	private static native void GraEnableToonShader(Graphics graphics, boolean flag);
	private static native void GraSetToonParam(Graphics graphics, int z_limit, int sub_level, int zero_level);
	private static native void GraSetTextureArray(Graphics graphics, Texture[] texture);
	private static native void GraSetTextureIndex(Graphics graphics, int index);
	/**
	 * Vertex, normal, color and UV data travel as four separate int arrays, together with a type,
	 * a count and three vertex-range values.
	 */
	private static native void GraRenderPrimitives(Graphics graphics, int type, int num, int[] verts, int[] norms, int[] colors, int[] uvs, int vex_no, int vex_num, int vex_offset);
	private static native int GraDrawCommandList(Graphics graphics, int[] it);
	private static native boolean GraIsDisposed(Graphics graphics);
	/**
	 * Protected, so only subclasses or classes in this package can construct instances.
	 */
	protected Micro3DGraphics()
	{
		
	}
	
	
	/**
	 * Takes a single AffineTrans, whereas the matching native takes an int array.
	 */
	public void setViewTrans(AffineTrans at)
	{
		
	}
	public void setViewTransArray(AffineTrans[] ar) {
		
	}
	public void setViewTrans(int mat_no)
	{
		
	}
	
	public void setScreenCenter(int x, int y)
	{
		
	}
	
	public void setScreenView(int width, int height)
	{
		
	}

	public void setScreenScale(int x, int y)
	{
		
	}
	public void setPerspective(int fov, int znear, int zfar)
	{
		
	}
	/**
	 * The four-argument overload takes a width and height instead of a field-of-view value. The
	 * three-argument form above takes fov, znear and zfar.
	 */
	public void setPerspective(int width, int height, int znear, int zfar)
	{
		
	}
	
	public void drawFigure(Figure fig)
	{
		
	}
	public void renderFigure(Figure fig)
	{
		
	}
	
	public void flush()
	{
		
	}
	
	public void enableSphereMap(boolean env)
	{
		
	}
	
	public void setSphereTexture(Texture texture)
	{
		
	}
	
	public void enableLight(boolean llight)
	{
		
	}
	public void setAmbientLight(int rgb)
	{
		
	}
	public void setDirectionLight(Vector3D lvec, int color)
	{
		
	}
	
	public void enableSemiTransparent(boolean flag)
	{
		
	}
	
	public void setClipRect3D(int left, int top, int right, int bottom)
	{
		
	}
	
	public void enableToonShader(boolean enable)
	{
		
	}
	
	public void setToonParam(int parallel, int sub_scan, int pixel)
	{
		
	}
	public void setPrimitiveTextureArray(Texture texture)
	{
		
	}
	/**
	 * Overloaded to take either one Texture or an array, while GraSetTextureArray accepts only a
	 * Texture[].
	 */
	public void setPrimitiveTextureArray(Texture[] texture_ar)
	{
		
		
	}
	public void setPrimitiveTexture(int texture_no)
	{
		
	}
	public void renderPrimitives(PrimitiveArray pa, int flag)
	{
		
	}
	/**
	 * This overload adds vex_offset and vex_num, which the two-argument form lacks, for choosing a
	 * vertex range.
	 */
	public void renderPrimitives(PrimitiveArray pa, int vex_offset, int vex_num, int flag)
	{
		
	}
	/**
	 * The command list is a plain int array, and the corresponding native returns an int.
	 */
	public void executeCommandList(int[] cmdl)
	{
		
	}
	
	private boolean checkRenderAttr(int subdv)
	{
		return false;
	}
	

}
