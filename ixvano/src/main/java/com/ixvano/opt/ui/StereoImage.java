package com.ixvano.opt.ui;

import com.ixvano.ui.Image;

/**
 * <p>
 * StereoImage class.
 * </p>
 */
public class StereoImage extends Image {

    /**
     * Static: shared by every StereoImage rather than held per instance.
     */
    private static StereoImage sImg = null;
    /**
     * Static, like sImg, so one value serves the whole class.
     */
    private static Image Img3D = null;
    /**
     * Static as well; at most one current image exists for the class at a time.
     */
    private static Image currentImage = null;

    @SuppressWarnings("unused")
    private Object finalizer;

    /**
     * Default constructor
     */
    protected StereoImage() {
    }

    /**
     * <p>
     * StereoImage.createStereoImage.
     * </p>
     * 
     * @param image
     *            left Image.
     * @return StereoImage instance.
     */
    public static StereoImage createStereoImage(Image image) {
        return null;
    }

    /**
     * <p>
     * StereoImage.createStereoImage.
     * </p>
     * 
     * @param image
     *            initial image.
     * @param pairImage
     *            pair image.
     * @return StereoImage instance.
     */
    public static StereoImage createStereoImage(Image image, Image pairImage) {
        return null;
    }

    /**
     * <p>
     * StereoImage.createStereoImage.
     * </p>
     * 
     * @param width
     *            image width.
     * @param height
     *            image height.
     * @param stereoimage
     *            base stereoimage.
     * @return StereoImage instance.
     */
    public static StereoImage createStereoImage(int width, int height, StereoImage stereoimage) {
        return null;
    }

    /**
     * <p>
     * StereoImage.setLeftImage.
     * </p>
     * 
     * @param parent
     *            image to set as the left image.
     */
    public void setLeftImage(Image parent) {
    }

    /**
     * <p>
     * StereoImage.setRightImage.
     * </p>
     * 
     * @param parent
     *            image to set as the right image.
     */
    public void setRightImage(Image parent) {
    }

    /**
     * Native factory. The public createStereoImage overloads are the entry points.
     */
    private static native StereoImage instantiate(Image img);
    private static native StereoImage checkStereoImage(StereoImage img);
    private native void dispose0();
    private static native Image checkImage(Image img);
    private native int getWidth0();
    private native int getHeight0();

    public void dispose() {
    }

    /**
     * <p>
     * Gets the image width.
     * </p>
     * 
     * @return Image width in units of pixel. 
     */
    @Override
        public int getWidth() {
            // Overrides Image.getWidth, so callers holding a plain Image reference get this
            // version.
            return 0;
        }

    /**
     * <p>
     * Gets the image height.
     * </p>
     * 
     * @return Image height in units of pixel. 
     */
    @Override
        public int getHeight() {
            // Overrides Image.getHeight for the same reason as getWidth.
            return 0;
        }
}
