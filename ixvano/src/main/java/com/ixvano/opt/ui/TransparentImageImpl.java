/*
 * A transparent image backed by native code. Size, choice of the transparent color and disposal go
 * to private native methods, and the static instantiate method wraps the source Image.
 */
package com.ixvano.opt.ui;

import com.ixvano.ui.Image;

class TransparentImageImpl extends TransparentImage {
	/**
	 * transparentColor starts at -1 and transFlag at false, so a new image has no color index
	 * chosen and transparency off.
	 */
	int transparentColor = -1;
	boolean transFlag = false;
	private Object finalizer;
	
	protected TransparentImageImpl(){}
	public int getWidth() {
		return 0;
	}
	public int getHeight() {
		return 0;
	}
	public static TransparentImage createTransparentImage(Image org) {
		return null;
	}
	public void setTransparentEnabled(boolean enabled) {
	}
	public void setTransparentColor(int index) {
	}
	public void dispose() {
	}
	private native int getWidth0();
	private native int getHeight0();
	private static native TransparentImage instantiate(Image org);
	private native void setTransparentColor0(int index);
	private native void dispose0();

}
