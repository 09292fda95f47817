/*
 * Declares a camera device whose per-device instances sit in a static array sized by a native
 * device count, with captured data reached through static native calls that take file-name
 * strings. Java-side state keeps the chosen picture size, integer capture settings, an optional
 * frame image and a vector of image files.
 */
package com.ixvano.device;

import com.ixvano.system.InterruptedOperationException;
import com.ixvano.ui.MediaImage;

import java.io.InputStream;
import java.util.Vector;

class CameraImpl extends Camera {
	
	/**
	 * Sized once during class initialization by the native device count, so loading the class
	 * already needs the native library; each slot starts null.
	 */
	static private CameraImpl[] device=new CameraImpl[CameraImpl.getDevices()];
	private Vector imageFiles;
	private MediaImage frameImage=null;
	
	private int shot;
	private int quality;
	private int sound;
	private int frame;
	private final int continuousImages=5;
	
	/**
	 * The default 288 by 352 matches the first row of AVAILABLE_SIZES.
	 */
	private int pictureWidth=288;
	private int pictureHeight=352;
	
	/**
	 * Each of the three rows is a {width, height} pair.
	 */
	private static final int[][] AVAILABLE_SIZES = {
		{288,352},{120,120},{144,144}
	};
	
	protected CameraImpl() {
	}
	
	public static Camera getCamera(int n){
		return null;
	}

	
	public void takePicture() throws InterruptedOperationException {
	}
	
	public void takeMovie() throws InterruptedOperationException {
	}
	
	public int getNumberOfImages() {
		return 0;
	}
	
	public long getImageLength(int n) {
		return 0;
	}
	
	public long getMaxImageLength() {
		return 0;
	}
	
	public MediaImage getImage(int n) {
		return null;
	}
	
	public void setFrameImage(MediaImage mImage) {
	}
	
	public InputStream getInputStream(int n) {
		return null;
	}
	
	public void disposeImages() {
	}
	
	public void setImageSize(int width, int height) {
	}
	
	public int[][] getAvailablePictureSizes() {
		return null;
	}
	
	public int[][] getAvailableFrameSizes() {
		return null;
	}
	
	public int[][] getAvailableMovieSizes() {
		return null;
	}
	
	public boolean isAvailable(int n) {
		return false;
	}

	public void setAttribute(int n, int m) {
	}
	
	public int getAttribute(int n) {
		return 0;
	}
		
	private void printAttribute(){
	}	

	static private native boolean isFrame(com.ixvano.ui.Image img);
	
	static private native boolean isUse(com.ixvano.ui.Image img);
	
	static private native int getDevices();
	
	/**
	 * Returns several strings per call, while getImageLength0 and getImageData each take one
	 * file-name string.
	 */
	static private native String[] takePicture0(int onlyFlash);
	
	static private native String takeMovie0();
	
	static private native int getImageLength0(String fileName);
	
	static private native byte[] getImageData(String fileName);
	
	static private native int getMaxImageLength0();
}
