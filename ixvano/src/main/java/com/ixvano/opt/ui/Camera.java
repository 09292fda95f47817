/*
 * The camera interface. A static factory picks a camera by device number, and the capture calls
 * take pictures or movies and may throw InterruptedIOException. Captured images are then read by
 * offset as a length, a MediaImage or an InputStream, until disposeImages is called. Settings go
 * through setAttribute and getAttribute, keyed by the DEV_ codes, with values from the matching
 * ATTR_ group.
 */
package com.ixvano.opt.ui;

import com.ixvano.ui.MediaImage;

import java.io.InputStream;
import java.io.InterruptedIOException;

public class Camera {
	public static final int DEV_CONTINUOUS_SHOT = 0x00;
	public static final int DEV_QUALITY = 0x01;
	public static final int DEV_SOUND = 0x02;

	public static final int ATTR_CONTINUOUS_SHOT_OFF = 0x00;
	public static final int ATTR_CONTINUOUS_SHOT_ON = 0x01;
	public static final int ATTR_QUALITY_HIGH = 0x00;
	public static final int ATTR_QUALITY_STANDARD = 0x01;
	public static final int ATTR_QUALITY_LOW = 0x02;
	/**
	 * Volume values run from ATTR_VOLUME_MIN at 0x00 to ATTR_VOLUME_MAX at 0x7F, which is 0 to
	 * 127.
	 */
	public static final int ATTR_VOLUME_MIN = 0x00;
	public static final int ATTR_VOLUME_MAX = 0x7F;
	protected Camera() {}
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
}
