/*
 * A camera viewfinder screen that streams live preview frames, then takes full-resolution photos
 * on demand. A background thread started by show powers the camera and fills two preview bitmaps
 * in turn, posting one paint event at a time to the window so scaling and drawing happen in
 * receiveEvent. capturePhoto hands off to the nested ShutterView, which plays an animation and
 * runs a second thread that captures while holding the camera lock, pausing the preview loop. The
 * photo then opens in a review view or goes straight into the gallery proxy. Capture size, mode
 * and environment are read from and written back to PhotoPickerPrefs.
 */
package danger.ui.photopicker;

import danger.SystemStrings;
import danger.app.Event;
import danger.app.PhotoGallery;
import danger.app.PhotoRecord;
import danger.app.ResourceDatabase;
import danger.app.ResourceIDs;
import danger.audio.Sound;
import danger.internal.BitmapIDs;
import danger.system.Bitmaps;
import danger.system.CameraDevice;
import danger.system.Config;
import danger.system.Hardware;
import danger.system.Settings;
import danger.system.Strings;
import danger.system.SysApp;
import danger.ui.AlertWindow;
import danger.ui.AnimatedBitmapView;
import danger.ui.Bitmap;
import danger.ui.Button;
import danger.ui.Container;
import danger.ui.Font;
import danger.ui.ImageCodec;
import danger.ui.Layout;
import danger.ui.Menu;
import danger.ui.MenuItem;
import danger.ui.Pen;
import danger.ui.Rect;
import danger.util.DEBUG;
import danger.util.Fixed;

import java.util.Random;
import java.util.Vector;

/**
 * Handles its own button events and, through run, serves as the preview thread's body.
 */
final
class PhotoCaptureView extends PhotoBaseView
    implements PhotoPickerCommands, Runnable, BitmapIDs, SystemStrings,
               ResourceIDs
{
    /**
     * Private event type posted from the preview thread, carrying a buffer index, so that the
     * scaling in paintBuffer runs when the window dispatches the event rather than on the camera
     * thread.
     */
    private static final int kCmd_PaintBuffer = 9000;

    private Button mCaptureButton;
    private Button mEnvironmentButton;
    private Button mFlipButton; // This is just a space holder, it is invisible

    private Bitmap mScaledBitmap;

    /**
     * Double buffer of raw preview frames, indexed 0 and 1; the preview thread writes one slot
     * while paintBuffer may be reading the other, each guarded by locking that slot's bitmap.
     */
    private Bitmap[] mFrames;
    private boolean[] mFrameFlip;

    private int mPaintIndex;
    private int mNewestIndex;
    /**
     * True while a kCmd_PaintBuffer event is queued and not yet handled; read and written only
     * under the mFrames lock, it keeps at most one paint event outstanding however fast frames
     * arrive.
     */
    private boolean mPaintPending;

    /**
     * Null when no preview thread is running; startCaptureThread checks it to avoid starting a
     * second one.
     */
    private Thread mThread = null;

    /**
     * Area of the view that mScaledBitmap covers, anchored at the top-left corner and as tall as
     * the view.
     */
    private Rect mFrameRect;

    /**
     * 0 makes a capture open the review view; any other value saves the photo straight to the
     * gallery.
     */
    private int mCaptureMode;

    /**
     * Size code 0, 1 or 2, mapped to 160x120, 320x240 or 640x480 by setCaptureSize.
     */
    private int mCaptureSize;

    private int mCapturedFrameWidth;
    private int mCapturedFrameHeight;

    private int mPreviewFrameWidth;
    private int mPreviewFrameHeight;

    private ShutterView mShutterView;
    private CameraDevice mCamera;
    private PhotoGallery mPhotoGallery;

    private PhotoImageCounterView mCounterView;
    private Container mAnimationView;
    private Menu mEnvironmentMenu;
    private boolean mFlipImage;
    private int mEnvironment;

    /**
     * Loop condition for run; clearing it lets the preview thread finish its current pass, power
     * off the camera and exit.
     */
    private boolean mKeepDrawing = true;

    /**
     * Stays false until the first preview frame is processed, and capturePhoto refuses to capture
     * until then.
     */
    private boolean mCameraReady = false;

    /*
    * Operation state
    */
    private boolean mCapturing;
    
    private Vector mCapturedFrames = new Vector();

    /*
     * Frame rate measurement
     */
    private int mStartTime;
    private int mFrameCount;

    /**
     * Set on right-shoulder down and cleared on its release, so holding the key takes one photo
     * instead of one per repeated down event.
     */
    private boolean mIgnoreCaptureEventsUntilWidgetUp = false;

    /**
     * Wires the decoded child widgets by ID, binds their events to this view, loads saved
     * preferences and lays out the controls. Buttons sit 4 pixels from the right edge, and the
     * counter is centred under the capture button, 2 pixels above the bottom.
     */
    public final void onDecoded() {
        mCaptureButton = (Button) getDescendantWithID(13);
        mEnvironmentButton = (Button) getDescendantWithID(14);
        mFlipButton = (Button) getDescendantWithID(15);
        mCounterView = (PhotoImageCounterView) getDescendantWithID(16);
        mAnimationView = (Container) getDescendantWithID(17);

        mCaptureButton.setEvent(this, 5007);
        mEnvironmentButton.setEvent(this, 5031);
        mFlipButton.setEvent(this, 5006);

        // Load the last saved settings
        mCaptureMode = PhotoPickerPrefs.getInstance().getCaptureModeSetting();
        mCaptureSize = PhotoPickerPrefs.getInstance().getCaptureSizeSetting();
        mEnvironment = PhotoPickerPrefs.getInstance().getEnvironmentSetting();

        // Set the default size of the Preview Image
        mPreviewFrameWidth = 160;
        mPreviewFrameHeight = 120;

        mCamera = CameraDevice.getSystemCamera();
        mPhotoGallery = PhotoGallery.instance();

        mCaptureButton.setRight(getWidth() - 4);
        mEnvironmentButton.setRight(getWidth() - 4);
        mFlipButton.setRight(getWidth() - 4);

        Layout.centerHorizontal(mCounterView, mCaptureButton);
        mCounterView.setTop(getHeight() - mCounterView.getHeight() - 2);

        mFlipButton.hide(); // We don't currently use the FlipButton on this view, so just hide it

        // Set the capture size to the last setting
        setCaptureSize(mCaptureSize);

        setBackgroundColor(0);
    }

    /**
     * Rebuilds the action menu from resources and marks and disables the entries for the current
     * settings. Size 0, 1 and 2 map to items 1, 2 and 3; mode 1 maps to item 5 and any other mode
     * to item 4.
     */
    public final void adjustActionMenuState(Menu menu) {
        menu.removeAllItems();
        menu.addFromResource(ResourceDatabase.getSystemResources(),
                             -8003, this);

        int itemID = 0;
        if( mCaptureSize == 1 ) {
            itemID = 2;
        } else if( mCaptureSize == 0 ) {
            itemID = 1;
        } else if( mCaptureSize == 2 ) {
            itemID = 3;
        }
        MenuItem menuItem = menu.getItemWithID(itemID);
        menuItem.setMarked(true);
        menuItem.disable();

        itemID = 4;
        if( mCaptureMode == 1 ) {
            itemID = 5;
        }
        menuItem = menu.getItemWithID(itemID);
        menuItem.setMarked(true);
        menuItem.disable();
    }

    /**
     * Paints the wait image and text into mScaledBitmap before the camera produces anything, so
     * that bitmap must already exist from an earlier initializeView, as setGalleryProxy runs it.
     * The buttons stay disabled and the animation shows until run marks the camera ready.
     */
    public final void show() {
        // Paint the 'Please Wait' Message
        Bitmap waitingImage = Bitmaps.get(-1241);
        Pen p = mScaledBitmap.createPen();
        p.setColor(0);
        p.fillRect(0, 0, mScaledBitmap.getWidth(), mScaledBitmap.getHeight());
        // Centres the image; the text is centred horizontally and placed one ascent plus 4 pixels
        // below the image.
        int x = (mScaledBitmap.getWidth() - waitingImage.getWidth()) / 2;
        int y = (mScaledBitmap.getHeight() - waitingImage.getHeight()) / 2;
        p.drawBitmap(x, y, waitingImage);

        Font font = Font.findFont("BortBold9");
        String waitingString = Strings.get(-9175);
        x = (mScaledBitmap.getWidth() - font.getWidth(waitingString)) / 2;
        y += waitingImage.getHeight() + font.getAscent() + 4;
        // 16777215 is 0xFFFFFF, white, against the black fill.
        p.setColor(16777215);
        p.setFont(font);
        p.drawText(x, y, waitingString);

        setFocusedChild(mCaptureButton);
        mCameraReady = false;
        mIgnoreCaptureEventsUntilWidgetUp = false;
        mCaptureButton.disable();
        mEnvironmentButton.disable();
        mAnimationView.show();
        startCaptureThread();
        super.show();
    }

    public final void hide() {
        // Stopping before super.hide joins the preview thread, so the camera is powered off by the
        // time the view is hidden.
        stopCaptureThread();
        super.hide();
    }

    public final boolean eventWidgetDown(int widget, Event event) {
        switch (widget) {
            case Event.DEVICE_BUTTON_RIGHT_SHOULDER:
                // Only the first down event after a release captures; later repeats are swallowed
                // but still reported as handled.
                if( !mIgnoreCaptureEventsUntilWidgetUp ) {
                    mIgnoreCaptureEventsUntilWidgetUp = true;
                    capturePhoto();
                }
                return true;

            default:
                return super.eventWidgetDown(widget, event);
        }
    }

    /**
     * Cancel and back stop the preview thread first so the camera is released before switching to
     * the explorer view.
     */
    public final boolean eventWidgetUp(int widget, Event event) {
        switch (widget) {
            case Event.DEVICE_BUTTON_CANCEL:
            case Event.DEVICE_BUTTON_BACK:
                stopCaptureThread();
                showExplorerView(mRecordContainer);
                return true;

            case Event.DEVICE_BUTTON_RIGHT_SHOULDER:
                mIgnoreCaptureEventsUntilWidgetUp = false;
                return true;

            default:
                return super.eventWidgetUp(widget, event);
        }
    }

    /**
     * Routes command events to their handlers; event.data carries the chosen value for size, mode
     * and environment, and the buffer index for kCmd_PaintBuffer.
     */
    public final boolean receiveEvent(Event event) {
        switch (event.type) {
            case 5007:
                capturePhoto();
                return true;

            case 6003:
                showExplorerView(mRecordContainer);
                return true;

            case kCmd_PaintBuffer:
                paintBuffer(event.data);
                return true;

            case 5031:
                showEnvironmentMenu();
                return true;

            case 5017:
                setEnvironment(event.data);
                return true;

            case 5018:
                setCaptureSize(event.data);
                return true;

            case 5011:
                setCaptureMode(event.data);
                return true;

            case 5006:
                setFlipImage(!mFlipImage);
                return true;

            default:
                return super.receiveEvent(event);
        }
    }

    /**
     * Clears to black, draws the last scaled frame at mFrameRect's corner, then draws child
     * widgets such as the shutter overlay and buttons on top.
     */
    public final void paint(Pen pen) {
        pen.setColor(0);
        pen.fillRect(0, 0, getWidth(), getHeight());
        pen.drawBitmap(mFrameRect.left, mFrameRect.top, mScaledBitmap);
        paintChildren(pen);
    }

    /**
     * The counter gets the same proxy, and initializeView then sets up the buffers and scaled
     * bitmap that show and paint rely on.
     */
    public final void setGalleryProxy(PhotoGalleryProxy galleryProxy) {
        super.setGalleryProxy(galleryProxy);
        mCounterView.setGalleryProxy(mGalleryProxy);
        initializeView();
    }

    /**
     * Resets the loop flags before starting the thread so a previous stop does not end the new
     * loop at once.
     */
    public final void startCaptureThread() {
        if( mThread == null ) {
            mFrameCount = 0;
            mKeepDrawing = true;
            mCapturing = false;

            mThread = new Thread(this, "CaptureThread");
            mThread.start();

            DEBUG.p("CAPTURE- STARTED");
        }
    }

    /**
     * Blocks until run returns. If no thread exists, the exception from join is caught and mThread
     * is still cleared, so repeated calls are harmless.
     */
    public final void stopCaptureThread() {
        try {
            mKeepDrawing = false;
            mThread.join();
            mThread = null;

            DEBUG.p("CAPTURE- STOPPED");
        } catch (Exception e) {
            mThread = null;
        }
    }

    /**
     * Preview loop: each pass fills buffer index, posts a paint event if none is pending, then
     * flips index between 0 and 1. Exceptions in a pass are logged and the loop continues until
     * mKeepDrawing is cleared.
     */
    public final void run() {
        int fcount = 0;
        int index = 0;

        // The camera is powered and configured on this thread, and the environment is re-applied
        // so light and flash settings reach the newly powered camera.
        mCamera.powerOn();
        initializeView();
        setEnvironment(mEnvironment);

        setFocusedChild(mCaptureButton);
        mStartTime = Hardware.getSystemTime();
        mFrameCount = 0;

        while( mKeepDrawing ) {
            try {
                // If the camera reports a preview size different from the cached one, the buffers
                // are rebuilt before the next frame is written.
                if( mPreviewFrameWidth != mCamera.getPreviewWidth() ||
                    mPreviewFrameHeight != mCamera.getPreviewHeight() ) {
                    initializeView();
                }

                // Locking the frame keeps paintBuffer from scaling it mid-write; the inner camera
                // lock makes the preview wait while ShutterView holds the camera for a capture.
                synchronized( mFrames[index] ) {
                        int error = 0;

                    synchronized( mCamera ) {
                        if( Config.SIMULATOR() ) {
                            mFrames[index] = fakeCaptureForSimulator();
                        } else {
                            error = mCamera.preview(mFrames[index]);
                        }
                        fcount++;
                    }
                }

                // Posting only when no paint is pending means frames produced while the window is
                // busy are simply overwritten on the next pass over that slot.
                synchronized( mFrames ) {
                    // see if we need to send a paint event

                    if( !mPaintPending ) {
                        // The event carries the index of the frame just written, which paintBuffer
                        // scales.
                        sendEventToWindow(new Event(this,
                            kCmd_PaintBuffer, 0, index, null));
                        mPaintPending = true;
                        SysApp.resetKeyGuardTimeout();
                    }
                }

                // move on to next frame to capture
                index ^= 1;

                // Runs once, after the first frame, to enable the controls and hide the waiting
                // animation.
                if ( !mCameraReady )
                {
                    mCameraReady = true;
                    mCaptureButton.enable();
                    mEnvironmentButton.enable();
                    mAnimationView.hide();
                    setFocusedChild(mCaptureButton);
                }
            } catch (Exception ex) {
                DEBUG.p("*** PhotoCaptureView.Run() Caught Exception ***!");
                DEBUG.p("*** SHOW KENNY ***");
                ex.printStackTrace();
            }
        }

        // Reached only after mKeepDrawing is cleared; invalidate repaints with whatever was last
        // scaled.
        mCamera.powerOff();
        invalidate();
    }

    /**
     * Requests the cached sizes from the camera and then reads back the sizes it actually chose,
     * so the cached values always match the hardware. It then reallocates the scaled bitmap, both
     * frame buffers and the paint state, and resizes the shutter overlay.
     */
    private final synchronized void initializeView() {
        mCamera.setPreviewResolution(mPreviewFrameWidth, mPreviewFrameHeight);
        mCamera.setCaptureResolution(mCapturedFrameWidth, mCapturedFrameHeight);

        // set preview dimensions
        mPreviewFrameWidth = mCamera.getPreviewWidth();
        mPreviewFrameHeight = mCamera.getPreviewHeight();

        mCapturedFrameWidth = mCamera.getCaptureWidth();
        mCapturedFrameHeight = mCamera.getCaptureHeight();

        // calculate the required width for the view to maintain the
        // aspect ratio, given the view's height

        int aspectRatio = Fixed.divide(Fixed.fromInt(mPreviewFrameHeight),
            Fixed.fromInt(mPreviewFrameWidth));

        // scaled view size
        int frameHeight = getHeight();
        // Width keeps the preview's aspect ratio at the view's height; for a 160x120 preview the
        // ratio is 0.75, so a view 240 high gives 240 / 0.75 = 320 pixels wide.
        int frameWidth = Fixed.divide(Fixed.fromInt(frameHeight),
            aspectRatio);
        frameWidth = Fixed.toInt(frameWidth);

        // create a bitmap for scaling
        mScaledBitmap = new Bitmap(frameWidth, frameHeight);

        // allocate buffers for 2 frames
        mFrames = new Bitmap[2];
        // Both buffers use the camera's preview colour space, so the raw preview data can be
        // written into them directly.
        mFrames[0] = new Bitmap(null, mPreviewFrameWidth, mPreviewFrameHeight,
            mCamera.getPreviewColorSpace(), -1);
        mFrames[1] = new Bitmap(null, mPreviewFrameWidth, mPreviewFrameHeight,
            mCamera.getPreviewColorSpace(), -1);

        mFrameFlip = new boolean[2];

        // New buffers make any queued paint index meaningless, so the pending flag is reset and
        // the next frame posts a fresh event.
        mPaintIndex = -1;
        mNewestIndex = -1;
        mPaintPending = false;

        // set up the area to paint the frame
        mFrameRect = new Rect();
        mFrameRect.top = 0;
        mFrameRect.left = 0;
        mFrameRect.bottom = mFrameRect.top + getHeight();
        mFrameRect.right = mFrameRect.left + frameWidth;

        // The shutter overlay is created once and reused; later calls only resize and reposition
        // it to cover the frame.
        if( mShutterView == null ) {
            mShutterView = new ShutterView(this);
            addChild(mShutterView);
        }
        mShutterView.setSize(mFrameRect.getWidth(), mFrameRect.getHeight());
        mShutterView.setPosition(mFrameRect.left, mFrameRect.top);
    }

    private final void setCaptureMode(int capturemode) {
        mCaptureMode = capturemode;
        PhotoPickerPrefs.getInstance().setCaptureModeSetting(mCaptureMode);
    }

    /**
     * Closes any open environment menu, builds a new one from resources, and marks and disables
     * the item whose event data equals the current environment.
     */
    private final void showEnvironmentMenu() {
        if( mEnvironmentMenu != null ) {
            mEnvironmentMenu.exitMenu(false);
        }
        mEnvironmentMenu = new Menu("");
        mEnvironmentMenu.addFromResource(ResourceDatabase.getSystemResources(),
                                         -8004, this);
        mEnvironmentMenu.setWindow(getWindow());
        int itemCount = mEnvironmentMenu.itemCount();
        for( int i = 0; i < itemCount; ++i ) {
            MenuItem item = mEnvironmentMenu.getItem(i);
            Event event = item.getEvent();
            if( event.data == mEnvironment ) {
                // This item is the current environment selection
                item.mark();
                item.setEnabled(false);
                break;
            }
        }

        // x is the button's vertical centre and y its horizontal centre, and they are passed to
        // setOpenWindowOffset in the order y, x.
        int x = (mEnvironmentButton.getFrame().bottom - (mEnvironmentButton.getFrame().bottom - mEnvironmentButton.getFrame().top) / 2);
        int y = mEnvironmentButton.getFrame().left + ((mEnvironmentButton.getFrame().right - mEnvironmentButton.getFrame().left) / 2);
        mEnvironmentMenu.setOpenWindowOffset(y, x);
        mEnvironmentMenu.enterMenu(false);
        // Environment 0 initially selects item 1, any other environment item 0.
        mEnvironmentMenu.selectItem((mEnvironment == 0 ? 1 : 0));
    }

    /**
     * The value is a bit set: bit value 2 enables the light-condition setting and bit value 1
     * flash on capture, so 3 turns both on. The camera is changed under its lock so it does not
     * happen mid-frame or mid-capture.
     */
    private final void setEnvironment(int environment) {
        mEnvironment = environment;
        synchronized (mCamera) {
            // light
            mCamera.setLightCondition((mEnvironment & 2) != 0);

            // flash
            mCamera.setFlashOnCapture((mEnvironment & 1) != 0);
        }

        // Each of the four environment values 0 to 3 gets its own button image; other values leave
        // the image unchanged.
        if( mEnvironment == 0 ) {
            mEnvironmentButton.setBitmap(Bitmaps
                    .get(-1226));
        } else if( mEnvironment == 1 ) {
            mEnvironmentButton.setBitmap(Bitmaps
                    .get(-1244));
        } else if( mEnvironment == 2 ) {
            mEnvironmentButton.setBitmap(Bitmaps
                    .get(-1245));
        } else if( mEnvironment == 3 ) {
            mEnvironmentButton.setBitmap(Bitmaps
                    .get(-1246));
        }

        // Saved after the camera is updated, so the stored value is the one last applied.
        PhotoPickerPrefs.getInstance().setEnvironmentSetting(mEnvironment);
    }

    /**
     * Only toggles and saves the flag; focus moves to the capture button only when the flip button
     * is both visible and focused.
     */
    private final void setFlipImage(boolean flip) {
        mFlipImage = flip;

        // Save our latest setting
        PhotoPickerPrefs.getInstance().setFlipImageSetting(mFlipImage);

        // Move the focus from the flip button to the capture button
        if( mFlipButton.isVisible() && mFlipButton.isFocused() ) {
            setFocusedChild(mCaptureButton);
        }
    }

    /**
     * Sets the capture dimensions only; the camera picks them up at the next initializeView or
     * shutter capture.
     */
    private final void setCaptureSize(int size) {
        switch (size) {
            case 0:
                mCapturedFrameWidth = 160;
                mCapturedFrameHeight = 120;
                break;

            case 1:
                mCapturedFrameWidth = 320;
                mCapturedFrameHeight = 240;
                break;

            case 2:
                mCapturedFrameWidth = 640;
                mCapturedFrameHeight = 480;
                break;

            // The recursive call stores size 2 and saves it, so a bad stored preference is
            // corrected on the next load.
            default:
                // We've been passed an invalid size; fall back to the large size
                // (and correct our preference setting as well)
                setCaptureSize(2);
                return;
        }

        mCaptureSize = size;
        PhotoPickerPrefs.getInstance().setCaptureSizeSetting(mCaptureSize);
    }

    /**
     * Ignored until the first preview frame has arrived and while a capture is in progress.
     * mCapturing stays set until the shutter thread's finally block clears it.
     */
    private final void capturePhoto() {
        if( !mCameraReady || mCapturing ) {
            return;
        }

        if( mPhotoGallery.isFull() ) {
            // When the gallery is full, alert -8007 is chosen if the proxy holds more than the
            // maximum record count, otherwise -8025.
            int alertID = mGalleryProxy.getRecordCount() > PhotoGallery
                    .getMaxRecordCount() ? -8007
                    : -8025;
            AlertWindow alert = ResourceDatabase.getSysAlert(alertID);
            alert.show();
        } else {
            mCapturing = true;
            mShutterView.shutter();
        }
    }

    /**
     * Runs on dispatch of kCmd_PaintBuffer. It scales the given frame into mScaledBitmap under
     * that frame's lock, then clears the pending flag so the preview thread may post again.
     */
    private final void paintBuffer(int index) {
        synchronized (mFrames[index]) {
            // A 120x90 preview is expanded by the camera's own generatePreviewImage; any other
            // size uses a plain scaled copy.
            if (mPreviewFrameWidth == 120 && mPreviewFrameHeight == 90) {
                mCamera.generatePreviewImage(mScaledBitmap, mFrames[index], 0);
            } else {
                mScaledBitmap.copyScaled(mFrames[index]);
            }
        }

        synchronized (mFrames) {
            mPaintIndex = -1;
            mPaintPending = false;
        }

        invalidate();
    }

    /**
     * Builds a random picture at the camera's capture size: a dark grey background (each channel
     * below 0x80) and 0 to 15 random shapes, each shifted right and down by its loop position.
     */
    private final Bitmap fakeCaptureForSimulator() {
        int w = mCamera.getCaptureWidth();
        int h = mCamera.getCaptureHeight();
    
        Bitmap pic = new Bitmap(w, h);
        Pen pen = pic.createPen();
    
        Random rnd = new Random();
        int bgcolor = rnd.nextInt(0x80);
        pen.setColor(bgcolor, bgcolor, bgcolor);
        pen.fillRect(0, 0, w, h);
    
        for (int n = rnd.nextInt(0x10), i = 0 ; i < n ; i++) {
            pen.setColor(rnd.nextInt(0x100), rnd.nextInt(0x100), rnd.nextInt(0x100));
            int cmd = rnd.nextInt(4);
            int x = i * 20 + rnd.nextInt(0x20);
            int y = i * 10 + rnd.nextInt(0x20);
            int lx = rnd.nextInt(w >> 1);
            int ly = rnd.nextInt(h >> 1);
            switch (cmd) {
            case 0:
                pen.drawRect(x, y, x + ly, y + ly); break;
            case 1:
                pen.fillRoundRect(x, y, x + lx, y + ly, 6, 6); break;
            case 2:
                pen.drawOval(x, y, x + ly, y + lx); break;
            case 3:
                pen.fillOval(x, y, x + lx, y + lx); break;
            default:
                break;
            }
        }
        
        // The 300 ms pause slows the simulated frame rate.
        try {
            Thread.sleep(300);
        } catch (InterruptedException ie) {}
        
        return pic;
    }

    /**
     * Full-frame overlay that draws viewfinder marks, shows a looping animation while a capture
     * runs, and performs the capture on its own thread.
     */
    static class ShutterView extends Container implements Runnable {
        /**
         * The enclosing view, whose camera, buttons, settings and capture flag this class reads
         * and updates directly.
         */
        final PhotoCaptureView owner;

        private AnimatedBitmapView mAnimatedShutterView;

        /**
         * Thread of the current or last capture; shutter joins it before starting another.
         */
        private Thread mShutterThread;

        public void show() {
            DEBUG.p("SHUTTERVIEW.show()");
            super.show();
            mAnimatedShutterView.show();
        }

        public void hide() {
            DEBUG.p("SHUTTERVIEW.hide()");
            super.hide();
            mAnimatedShutterView.hide();
        }

        /**
         * Draws 3-pixel white viewfinder marks on black: a rectangle inset 20 pixels and 20-pixel
         * ticks from the midpoint of each edge. Paint errors are logged rather than propagated.
         */
        public void paint(Pen pen) {
            try {
                Rect bounds = getBounds();

                int width = bounds.getWidth();
                int height = bounds.getHeight();
                int xcenter = (bounds.getWidth() >> 1);
                int ycenter = (bounds.getHeight() >> 1);

                pen.setColor(0);
                pen.fillRect(bounds);
                pen.setColor(16777215);
                pen.setSize(3, 3);
                pen.drawLine(0, ycenter, 20, ycenter);
                pen.drawLine(width - 20, ycenter, width, ycenter);
                pen.drawRect(20, 20, width - 20, height - 20);
                pen.drawLine(xcenter, 0, xcenter, 20);
                pen.drawLine(xcenter, height - 20, xcenter, height);
                paintChildren(pen);
            } catch (Exception ex) {
                DEBUG.p("ShutterView.paint() caught exception...");
                DEBUG.p(ex.toString());
            }
        }

        /**
         * Waits for any earlier capture thread, disables the owner's buttons, centres and shows
         * the animation, plays the shutter sound, then starts a new capture thread. If the join is
         * interrupted, no thread starts and the capture flag is cleared.
         */
        public void shutter() {
            DEBUG.p("SHUTTER.shutter()");
            try {
                if( mShutterThread != null ) {
                    mShutterThread.join();
                }

                owner.mCaptureButton.disable();
                owner.mEnvironmentButton.disable();
                owner.mFlipButton.disable();

                mAnimatedShutterView.setLeft((getWidth() - mAnimatedShutterView.getWidth()) / 2);
                mAnimatedShutterView.setTop((getHeight() - mAnimatedShutterView.getHeight()) / 2);
                show();
                Sound.play(-11100, 4);

                mShutterThread = new Thread(this, "ShutterView");
                mShutterThread.start();
            } catch (InterruptedException e) {
                owner.mCapturing = false;
            }
        }

        /**
         * Captures while holding the camera lock, so the preview loop blocks for the whole
         * capture, including the one-second pacing sleep below. The finally block always
         * re-enables the buttons, clears mCapturing and hides the overlay, even on failure.
         */
        public void run() {
            DEBUG.p("SHUTTER.run()");

            try {

                synchronized( owner.mCamera ) {
                    int capturestarttime = Hardware.getSystemTime();

                    owner.mCamera.setCaptureResolution(owner.mCapturedFrameWidth,
                        owner.mCapturedFrameHeight);

                    int cw = owner.mCamera.getCaptureWidth();
                    int ch = owner.mCamera.getCaptureHeight();

                    // Capture the image
                    DEBUG.p("SHUTTER.mCamera.capture()");
                    byte[] capture = owner.mCamera.capture();

                    // If we're running in the simulator, encode a generated
                    // random image as JPEG
                    if( capture == null && Config.SIMULATOR() ) {
                        // In the simulator a null capture is replaced by a random image encoded as
                        // JPEG at quality 75 into a buffer of cw*ch/2 bytes, for example 153600
                        // bytes at 640x480.
                        capture = new byte[cw * ch / 2];
                        ImageCodec.encodeJPEG(owner.fakeCaptureForSimulator(),
                                              capture, 75);
                    } else if( capture == null ) {
                        // On a device, a null capture gets one retry after power-cycling the
                        // camera and re-applying the capture size; a second null fails at
                        // capture.length and ends in the error alert.
                        DEBUG.p("Camera is acting up, restarting it.");
                        owner.mCamera.powerOff();
                        owner.mCamera.powerOn();
                        owner.mCamera.setCaptureResolution(owner.mCapturedFrameWidth,
                            owner.mCapturedFrameHeight);
                        capture = owner.mCamera.capture();
                    }

                    // The name is a resource string plus the count padded to two digits: 7 becomes
                    // " 07", 12 stays " 12".
                    int taken = owner.getPhotosTakenCount();
                    String phototaken = Strings.get(-9098) + " "
                            + (taken < 10 ? "0" : "") + taken;

                    PhotoRecord record = new PhotoRecord(capture,
                            capture.length, 2, cw, ch);

                    record.setName(phototaken);

                    // A persistent running total; usage stats are sent each time it reaches a
                    // multiple of 20.
                    Settings.setIntValue("total_photos_captured",
                        Settings.getIntValue("total_photos_captured",
                            0) + 1);

                    if( Settings.getIntValue("total_photos_captured", 0) % 20 == 0 ) {
                        SysApp.sendCameraUsageStats();
                    }

                    DEBUG.p("SHUTTER.sleep()");
                    
                    // Mode 0 decodes the record before showing the review view so the image is
                    // ready when it paints; the count and gallery are left alone here.
                    if( owner.mCaptureMode == 0 ) {
                        // Make sure the decoder gets called before
                        // the ReviewView paints.
                        record.getDecodedBitmap(false, null, null);
                        owner.showReviewView(record);

                        DEBUG.p("CAPTURE WOULD NORMALLY SHOW THE REVIEW VIEW HERE...");
                    } else {
                        // Other modes number and store the photo immediately and update the
                        // owner's current record container.
                        owner.setPhotosTakenCount(taken + 1);
                        owner.mRecordContainer = owner.mGalleryProxy
                                .addPhotoRecord(record, true);

                        // Don't allow more than one capture per second

                        int sleeptime = 1000
                                - (Hardware.getSystemTime() - capturestarttime);
                        // Pads each capture to at least one second from its start; a capture that
                        // took 300 ms sleeps 700 ms.
                        if( sleeptime > 0 ) {
                            Thread.sleep(sleeptime);
                        }
                        DEBUG.p("CAPTURE WOULD NORMALLY ADD RECORD TO GALLERY PROXY HERE...");
                    }
                }
            } catch (Throwable t) {
                DEBUG.p("ShutterView caught throwable: " + t.toString());
                t.printStackTrace();

                // Show an error alert
                AlertWindow alert = ResourceDatabase
                        .getSysAlert(-8131);
                alert.show();
            } finally {
                owner.mCaptureButton.enable();
                owner.mEnvironmentButton.enable();
                owner.mFlipButton.enable();
                owner.mCapturing = false;
                hide();
                DEBUG.p("SHUTTER.done");
            }
        }

        /**
         * Builds the looping shutter animation once as a child; shutter positions and shows it for
         * each capture.
         */
        public ShutterView(PhotoCaptureView owner) {
            super();
            this.owner = owner;
            mAnimatedShutterView = new AnimatedBitmapView();
            mAnimatedShutterView.setAnimation(ResourceDatabase
                    .getSystemResources().getAnimatedBitmap(
                            -1198, 0));
            mAnimatedShutterView.setLoop(true);
            addChild(mAnimatedShutterView);
        }
    }
}
