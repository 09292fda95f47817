package danger.system;

import danger.ui.Bitmap;
import danger.ui.ImageCodec;
import danger.ui.Screen;
import danger.util.DEBUG;

/**
 * The system's camera device interface
 *
 * @see		Hardware
 * @see		Bitmap
 */

public class CameraDevice {

    /**
     * Colorspace of the bitmaps old_capture returns. Frames the camera reports in any other
     * colorspace go through sFrame first.
     */
    private static final int DEFAULT_COLORSPACE = 265;

    // Simulator camera capture width
    private static final int SIMULATOR_CAPTURE_WIDTH = 320;
    // Simulator camera capture height
    private static final int SIMULATOR_CAPTURE_HEIGHT = 240;
    // Simulator camera preview width
    private static final int SIMULATOR_PREVIEW_WIDTH = 160;
    // Simulator camera preview height
    private static final int SIMULATOR_PREVIEW_HEIGHT = 120;

    /**
     * Created eagerly when the class loads, so HardwareCapabilities is queried at that point.
     */
    private static CameraDevice sTheCamera = new CameraDevice();

    /**
     * Get the system camera device
     */
    public static CameraDevice getSystemCamera() {
        return sTheCamera;
    }

    /**
     * Power on (enable) the camera device
     */
    public void powerOn()
    {
        // Power on the camera
        if (!Config.SIMULATOR()) {
            // Power calls do nothing in the simulator.
            _power_on();
        }
    }

    /**
     * Power off (disable) the camera device
     */
    public void powerOff()
    {
        // Power off the camera
        if (!Config.SIMULATOR())
            _power_off();
    }

    //
    // Properties
    //

    /**
     * Get the camera's preview colorspace
     *
     * @return		the colorspace of the images that the camera is
     *			capable of generating
     */
    public int getPreviewColorSpace()
    {
        // The simulator reports the screen's colorspace rather than asking the camera.
        if (!Config.SIMULATOR())
            return _get_preview_colorspace();
        else
            return Screen.getColorSpace();
    }

    /**
     * Get the camera's preview width
     *
     * @return		the width of the images that the camera is
     *			capable of generating
     */
    public int getPreviewWidth()
    {
        // The simulator gives fixed sizes: 160x120 for preview and 320x240 for capture.
        if (!Config.SIMULATOR())
            return _get_preview_width();
        else
            return SIMULATOR_PREVIEW_WIDTH;
    }

    /**
     * Get the camera's preview height
     *
     * @return		the height of the images that the camera is
     *			capable of generating
     */
    public int getPreviewHeight()
    {
        if (!Config.SIMULATOR())
            return _get_preview_height();
        else
            return SIMULATOR_PREVIEW_HEIGHT;
    }

    /**
     * Get the camera's capture colorspace
     *
     * @return		the colorspace of the images that the camera is
     *			capable of generating
     */
    public int getCaptureColorSpace()
    {
        if (!Config.SIMULATOR())
            return _get_capture_colorspace();
        else
            return Screen.getColorSpace();
    }

    /**
     * Get the camera's capture width
     *
     * @return		the width of the images that the camera is
     *			capable of capturing
     */
    public int getCaptureWidth()
    {
        if (!Config.SIMULATOR())
            return _get_capture_width();
        else
            return SIMULATOR_CAPTURE_WIDTH;
    }

    /**
     * Get the camera's capture height
     *
     * @return		the height of the images that the camera is
     *			capable of capturing
     */
    public int getCaptureHeight()
    {
        if (!Config.SIMULATOR())
            return _get_capture_height();
        else
            return SIMULATOR_CAPTURE_HEIGHT;
    }

    //
    // Modifiers
    //

    /**
     * Set the camera's light condition.  When this is set to true,
     * the camera will be in a low-light/indoor mode.  Otherwise,
     * the camera will be in a bright condition/outdoor mode.
     *
     * @param	condition	low-light condition in effect?
     */
    public void setLightCondition(boolean condition)
    {
        // All modifiers are ignored in the simulator.
        if (!Config.SIMULATOR())
            _set_light_condition(condition);
    }

    /**
     * Set the camera's flash condition.  When this is set to true,
     * the camera will attempt to turn on the flash as it takes the
     * next picture.  Otherwise, the camera will not use a flash.
     *
     * @param	on	turns flash on?
     */
    public void setFlashOnCapture(boolean on)
    {
        if (!Config.SIMULATOR())
            _set_flash_on_capture(on);
    }

    /**
     * Sets the camera's preview resolution.  Default is the size specific by
     * getPreviewWidth and getPreviewHeight.  This can be set to lower
     * resolutions for lower quality preview.
     *
     * Notes: resolutions should maintain the aspect ratio of
     * <code>getCaptureWidth</code> and <code>getCaptureHeight</code>.
     *
     * @param	width		the desired preview width resolution
     * @param	height		the desired preview height resolution
     */
    public void setPreviewResolution(int width, int height)
    {
        if (!Config.SIMULATOR())
            _set_preview_resolution(width, height);
    }

    /**
     * Sets the camera's capture resolution.  Default is the size specific by
     * getCaptureWidth and getCaptureHeight.  This can be set to lower
     * resolutions to increase the frame rate.  Higher resolutions, if
     * available, will produce higher quality capture images.
     *
     * Notes: resolutions should maintain the aspect ratio of
     * <code>getCaptureWidth</code> and <code>getCaptureHeight</code>.
     *
     * @param	width		the desired capture width resolution
     * @param	height		the desired capture height resolution
     */
    public void setCaptureResolution(int width, int height)
    {
        if (!Config.SIMULATOR())
            _set_capture_resolution(width, height);
    }

    //
    // I/O
    //

    /**
     * Captures a preview frame into the given bitmap.  Returns 0 in the
     * simulator.
     */
    public int preview(Bitmap b)
    {
        // In the simulator this returns 0 and leaves b untouched.
        int ret = 0;
        if (!Config.SIMULATOR()) {

            // A removable camera captures a full frame through old_capture. b takes those bits
            // only when a new bitmap had to be allocated. The result is 1 on success and 0 on
            // failure.
            if (sRemovable) {
                Bitmap shared_bits = old_capture(b);
                if (shared_bits != null && shared_bits != b)
                    b.setTo(shared_bits);
                return shared_bits != null ? 1 : 0;
            } else{

                ret = _preview(b);
            }
        }
        return ret;
    }

    /**
     * Returns a capture from the camera.  Images are provided
     * by a byte array, with a JPEG header scheme.  Returns null
     * if capture failed (due to camera failure, etc).
     *
     */
    public byte[] capture()
    {
        // Stays null in the simulator, so callers get null there as well.
        byte[] buf = null;

        if (!Config.SIMULATOR()) {

            // JPEG cameras encode natively. Other cameras capture a bitmap, which is then encoded
            // here.
            if(sJPEGCamera)
                buf = _capture_jpeg();
            else {
                Bitmap temp = old_capture(null);
                if (temp == null)
                    return null;

                //Allocate enough space for encoded buffer
                byte[] scratch = new byte[temp.getWidth() * temp.getHeight()/2];
                // Quality 75. The returned length trims the buffer. The scratch buffer holds
                // width*height/2 bytes, for example 38400 for 320x240.
                int sts = ImageCodec.encodeJPEG(temp, scratch, 75);
                buf = new byte[sts];
                System.arraycopy(scratch, 0, buf, 0, sts); // make array fully consistent with data
            }
        }

        return buf;
    }

    //
    // Helper methods
    //

    public boolean generatePreviewImage(Bitmap dst, Bitmap src, int angle)
    {
        // Null bitmaps are rejected before the native call.
        if (dst == null || src == null)
            throw new NullPointerException();

        while (angle < 0) angle += 360;
        while (angle >= 360) angle -= 360;
        // The angle is now within 0..359. For example, -90 becomes 270 and 450 becomes 90.
        return _generate_preview_image(dst, src, angle);
    }

    private final native boolean _generate_preview_image(Bitmap dst, Bitmap src, int angle);

    //
    // Native methods
    //

    // Power on the camera
    private final native void _power_on();

    // Power off the camera
    private final native void _power_off();

    // Get the camera's preview colorspace
    private final native int _get_preview_colorspace();

    // Get the camera's preview width
    private final native int _get_preview_width();

    // Get the camera's preview height
    private final native int _get_preview_height();

    // Get the camera's capture colorspace
    private final native int _get_capture_colorspace();

    // Get the camera's capture width
    private final native int _get_capture_width();

    // Get the camera's capture height
    private final native int _get_capture_height();

    // Set the camera's light condition
    private final native void _set_light_condition(boolean condition);

    // Set the camera's flash condition
    private final native void _set_flash_on_capture(boolean flash);

    // Sets the camera's preview resolution.
    private final native void _set_preview_resolution(int width, int height);

    // Sets the camera's capture resolution.
    private final native void _set_capture_resolution(int width, int height);

    // Returns a capture from the camera.
    private final native int _preview(Bitmap b);

    // Returns a JPEG capture from the camera.
    private final native byte[] _capture_jpeg();

    //for older camera hack
    private final Bitmap old_capture(Bitmap sDstBits)
    {
        int width = 0;
        int height = 0;
        int cspace = 0;

        Bitmap sSharedBitmap;
        int sts = 1;
        // At most two attempts. Only a positive status retries; 0 returns the bitmap, and a
        // negative status ends the loop with null.
        int tries = 2;
        while (tries-- > 0 && sts > 0) {
            width = getCaptureWidth();
            height = getCaptureHeight();
            // The size comes from the capture settings but the colorspace from the preview.
            cspace = getPreviewColorSpace();

             // The caller's bitmap is reused only if it matches the capture size and
             // DEFAULT_COLORSPACE. Otherwise a new bitmap is allocated and returned in its place.
             if (sDstBits == null || sDstBits.getWidth() != width || sDstBits.getHeight() != height
                || sDstBits.getColorSpace() != DEFAULT_COLORSPACE) {
                sDstBits = new Bitmap(null, width, height, DEFAULT_COLORSPACE, -1);
             }

            // When the camera colorspace differs, capture into the cached sFrame and copy it into
            // sDstBits afterwards.
            if(cspace != DEFAULT_COLORSPACE) {
                if (sFrame == null || sFrame.getWidth() != width ||
                    sFrame.getHeight() != height || sFrame.getColorSpace() != cspace) {
                    DEBUG.p("CAMERA DEVICE IS REALLOCATING THE STATIC FRAME");
                    sFrame = new Bitmap(null, width, height, cspace, -1);
                }

                sSharedBitmap = sFrame;
            } else {
                // A direct capture into sDstBits needs no intermediate frame, so the cached one is
                // dropped.
                clearFrame();
                sSharedBitmap = sDstBits;
            }

            sts = _capture_bitmap(sSharedBitmap);
            if (sts == 0) {
                if(cspace != DEFAULT_COLORSPACE){
                    sFrame.copyBitsTo(sDstBits, null, null);
                }
                return sDstBits;
            }
        }
        return null;
    }

    /**
     * Captures a frame from the camera into the given bitmap.
     * Returns 0 on success.
     */
    private final native int _capture_bitmap(Bitmap b);

    private final void clearFrame() {
        sFrame = null;
    }

    /**
     * Deny instantiation
     *
     * This constructor is private to prevent any instances from being created.
     * Since the camera is a singleton, only a single instance may exist.  The
     * system camera is obtained through the getSystemCamera()
     * static call.
     *
     * @see #getSystemCamera()
     */
    private CameraDevice() {
        // The frame cache starts empty; old_capture allocates it on demand.
        clearFrame();

        // The capture format and removability are read once, at construction.
        sJPEGCamera = HardwareCapabilities.cameraCaptureFormat().equals("jpeg");
        sRemovable = HardwareCapabilities.cameraIsRemovable();
    }

    /**
     * Instance fields of the single camera object, despite the s prefix.
     */
    private Bitmap sFrame;
    private boolean sJPEGCamera;
    private boolean sRemovable;
 }
