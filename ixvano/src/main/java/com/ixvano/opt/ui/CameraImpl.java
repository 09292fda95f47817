/*
 * A camera backed by native calls. Picture and movie capture match takePicture0, which returns an
 * array of strings, and takeMovie0, which returns one string. Image length and image data are then
 * fetched from the platform by file name. The three attribute fields start at continuous shot off,
 * high quality and minimum volume.
 */
package com.ixvano.opt.ui;

import com.ixvano.ui.MediaImage;

import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.Vector;

class CameraImpl extends Camera {
	private int shot = ATTR_CONTINUOUS_SHOT_OFF;
	private int quality = ATTR_QUALITY_HIGH;
	private int sound = ATTR_VOLUME_MIN;
	private Vector imageFiles;
	protected CameraImpl(int device) {
	}
	public static Camera getCamera(int device) {
		return null;
	}
	public void takePicture() throws InterruptedIOException {
	}
	public void takeMovie() throws InterruptedIOException {
	}
	public int getNumberOfImages() {
		return 0;
	}
	public long getImageLength(int offset) {
		return 0L;
	}
	public long getMaxImageLength() {
		return 0L;
	}
	public MediaImage getImage(int offset) {
		return null;
	}
	public InputStream getInputStream(int offset) {
		return null;
	}
	public void disposeImages() {
	}
	public void setImageSize(int width, int height) {
	}
	public boolean isAvailable(int device) {
		return false;
	}
	public void setAttribute(int device, int attr) {
	}
	public int getAttribute(int device) {
		return 0;
	}
	private static native String[] takePicture0(int size);
	private native static String takeMovie0();
	private static native int getImageLength0(String fileName);
	private static native byte[] getImageData(String fileName);
	private native static int getDevices();
	private static native int getMaxImageLength0();
	/**
	 * This static table is sized once, when the class is initialized, from the native device
	 * count, so only device numbers from 0 to that count minus one can index it.
	 */
	private static boolean[] device = new boolean[getDevices()];
}
