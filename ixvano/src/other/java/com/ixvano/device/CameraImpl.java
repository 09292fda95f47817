/*
 * Implements Camera through native code. Static natives report the number of devices, capture
 * pictures (takePicture0, which returns a String array) and movies (takeMovie0, one String), and
 * read an image's length and bytes given a path string. The device array is sized once at class
 * load from getDevices. Each instance keeps its own attribute fields (shot, quality, sound,
 * frame), the chosen picture and movie sizes, a frame image and a Vector named imageFiles.
 */
package com.ixvano.device;

import com.ixvano.system.InterruptedOperationException;
import com.ixvano.ui.Image;
import com.ixvano.ui.MediaImage;

import java.io.InputStream;
import java.util.Vector;

class CameraImpl extends Camera {

    /**
     * Width-height pairs from largest to smallest. Row 3 (128x96) supplies the starting picture
     * width.
     */
    private static final int[][] AVAILABLE_PICTURE_SIZES = {
        {640,480}, {352,288}, {176,144}, {128,96}
    };

    /**
     * The two smallest picture sizes, 176x144 and 128x96, repeated as the movie sizes.
     */
    private static final int[][] AVAILABLE_MOVIE_SIZES = {
        {176,144}, {128,96}
    };

    /**
     * One slot per device reported by getDevices. Every slot starts null because that is Java's
     * default for object arrays.
     */
    private static CameraImpl[] device;

    private Vector imageFiles;
    private MediaImage frameImage = null;

    private int shot;
    private int quality;
    private int sound;
    private int frame;
    /**
     * Final and fixed at 5, so no code can reassign it, unlike the other attribute fields.
     */
    private final int continuousImages = 5;
    /**
     * The starting picture size is 128 wide (row 3 of the table) by 128 high, the height being a
     * literal.
     */
    private int pictureWidth = AVAILABLE_PICTURE_SIZES[3][0];
    private int pictureHeight = 128;
    /**
     * The starting movie size is likewise 128 wide (row 1 of the movie table) by 128 high.
     */
    private int movieWidth = AVAILABLE_MOVIE_SIZES[1][0];
    private int movieHeight = 128;

    static {
        // Runs once when the class loads, so the count from getDevices fixes the array length for
        // the life of the class. A negative count would throw NegativeArraySizeException here and
        // make class initialization fail.
        device = new CameraImpl[getDevices()];
    }

    private static final int METHOD_TAKE_PICTURE = 0;
    private static final int METHOD_TAKE_MOVIE = 1;

    protected CameraImpl() {
    }

    /**
     * Static, so this method hides Camera.getCamera instead of overriding it. Which version runs
     * depends on the class named in the call, not on any object.
     */
    public static Camera getCamera(int device) {
        return null;
    }

    private static native int getDevices();

    @Override
    public void takePicture() throws InterruptedOperationException {
    }

    @Override
    public void takeMovie() throws InterruptedOperationException {
    }

    @Override
    public int getNumberOfImages() {
        return 0;
    }

    @Override
    public long getImageLength(int index) {
        return 0;
    }

    @Override
    public long getMaxImageLength() {
        return 0;
    }

    @Override
    public MediaImage getImage(int index) {
        return null;
    }

    @Override
    public void setFrameImage(MediaImage frame) {
    }

    @Override
    public InputStream getInputStream(int index) {
        return null;
    }

    @Override
    public void disposeImages() {
    }

    @Override
    public void setImageSize(int width, int height) {
    }

    @Override
    public int[][] getAvailablePictureSizes() {
        return null;
    }

    @Override
    public int[][] getAvailableFrameSizes() {
        return null;
    }

    @Override
    public int[][] getAvailableMovieSizes() {
        return null;
    }

    @Override
    public boolean isAvailable(int device) {
        return false;
    }

    @Override
    public void setAttribute(int device, int attribute) {
    }

    @Override
    public int getAttribute(int device) {
        return 0;
    }

    private void printAttribute(int device) {
    }

    /**
     * Pictures come back from a single call taking only a width as an array of strings, while a
     * movie comes back as one string. The length and data natives take a String path.
     */
    private static native String[] takePicture0(int width);
    private static native String takeMovie0();
    private static native int getImageLength0(String path);
    private static native byte[] getImageData(String path);
    private static native int getMaxImageLength0();
    private static native boolean isFrame(Image image);
    private static native boolean isUse(Image image);

}
