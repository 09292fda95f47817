/*
 * Concrete color control whose conversions and brightness changes are all native; construction
 * runs the base class's nativeInit first, then rgbNativeInit.
 */
package com.nokia.mid.impl.isa.ui.gdi;

public class RgbColorCtrl extends ColorCtrl {

	public RgbColorCtrl(byte displayType) {
		super(displayType);	
		rgbNativeInit();
	}
	
	public native int fromGdi( int gdiColor );
	
	public native int toGdi( int color ); 
	
	public native int brighter(int color, int percent);
	
	public native int darker(int color, int percent);
	
	protected native void rgbNativeInit();

	public native int toGrayGdi(int color); 

}
