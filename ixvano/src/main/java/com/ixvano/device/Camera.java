/*
 * Declares the camera API that applications use. Its methods get a device from the static
 * getCamera, configure it through setImageSize, setFrameImage and setAttribute/getAttribute,
 * capture with takePicture or takeMovie, and read results back by index with getNumberOfImages,
 * getImage, getInputStream and getImageLength, with disposeImages among them. CameraImpl in the
 * same package subclasses it and supplies versions backed by native calls.
 */
package com.ixvano.device;

import com.ixvano.system.InterruptedOperationException;
import com.ixvano.ui.MediaImage;

import java.io.InputStream;

public class Camera {

    /**
     * Each DEV_* key selects the setting that setAttribute, getAttribute and isAvailable act on,
     * and the ATTR_* constants after it are the values that setting takes. Keys and values share
     * numbers (DEV_CONTINUOUS_SHOT and ATTR_QUALITY_HIGH are both 0), so an int means something
     * only through the argument it is passed as.
     */
    public static final int DEV_CONTINUOUS_SHOT = 0;
    public static final int ATTR_CONTINUOUS_SHOT_OFF = 0;
    public static final int ATTR_CONTINUOUS_SHOT_ON = 1;

    public static final int DEV_QUALITY = 1;
    public static final int ATTR_QUALITY_HIGH = 0;
    public static final int ATTR_QUALITY_STANDARD = 1;
    public static final int ATTR_QUALITY_LOW = 2;

    public static final int DEV_SOUND = 2;
    /**
     * Volume is a range rather than a fixed set of choices: any value from 0 to 127 inclusive.
     */
    public static final int ATTR_VOLUME_MIN = 0;
    public static final int ATTR_VOLUME_MAX = 127;

    /**
     * Unlike the other keys, no ATTR_* values are declared for this one.
     */
    public static final int DEV_CONTINUOUS_IMAGES = 3;

    public static final int DEV_FRAME_SHOT = 4;
    public static final int ATTR_FRAME_OFF = 0;
    public static final int ATTR_FRAME_ON = 1;

    /**
     * Protected, so only subclasses and classes in this package can construct a Camera directly.
     */
    protected Camera() {
    }

    public static Camera getCamera(int device) {
        return null;
    }

    public void takeMovie() throws InterruptedOperationException {
    }

    public void takePicture() throws InterruptedOperationException {
    }

    public void setFrameImage(MediaImage frame) {
    }

    public int[][] getAvailablePictureSizes() {
        return null;
    }

    public int[][] getAvailableFrameSizes() {
        return null;
    }

    public int getNumberOfImages() {
        return 0;
    }

    public int[][] getAvailableMovieSizes() {
        return null;
    }

    public long getImageLength(int index) {
        return 0;
    }

    public void setImageSize(int width, int height) {
    }

    public long getMaxImageLength() {
        return 0;
    }

    public MediaImage getImage(int index) {
        return null;
    }

    public InputStream getInputStream(int index) {
        return null;
    }

    public void disposeImages() {
    }

    public boolean isAvailable(int device) {
        return false;
    }

    public void setAttribute(int device, int attribute) {
    }

    public int getAttribute(int device) {
        return 0;
    }

}
