package danger.ui.photopicker;

import danger.app.Event;
import danger.app.PhotoRecord;
import danger.app.ResourceDatabase;
import danger.audio.Meta;
import danger.ui.AnimatedBitmapView;
import danger.ui.Bitmap;
import danger.ui.ImageCodec;
import danger.ui.Menu;
import danger.ui.MenuItem;
import danger.ui.Pen;
import danger.ui.Rect;
import danger.util.DEBUG;

/**
 * Shows one photo at its own pixel size, decoded on a background thread, with a looping animation
 * in the center until decoding ends. Pans in steps of kPanDelta pixels, doubled for some widget
 * IDs.
 */
final class PhotoImaxView extends PhotoBaseView implements Runnable {
  private static final int kPanDelta = 8;

  private PhotoRecord mPhotoRecord;
  private AnimatedBitmapView mAnimationView;
  private Bitmap mBitmap;
  // In view coordinates.
  // This frame is 1:1 with the image's pixels, scaling is not supported.
  private Rect mFrameRect = new Rect();
  // The most recently started decoder thread; only its result is shown.
  private volatile Thread mDecodeThread;
  
  /**
   * Must run before setRecordContainer or show, because decodeBitmap calls show on mAnimationView.
   */
  public final void onDecoded () {
    // Create the animated view from the system resources.
    mAnimationView = new AnimatedBitmapView ();
    mAnimationView.setAnimation (ResourceDatabase.getSystemResources().getAnimatedBitmap (-1198, 0));
    mAnimationView.setLoop (true);
    // Center it.
    int centerX = (getWidth() - mAnimationView.getWidth()) / 2;
    int centerY = (getHeight() - mAnimationView.getHeight()) / 2;
    mAnimationView.setLeft(centerX);
    mAnimationView.setTop(centerY);
    addChild(mAnimationView);
  }
  
  public final void adjustActionMenuState(Menu actionMenu)
  {
    actionMenu.removeAllItems();
    actionMenu.addFromResource( ResourceDatabase.getSystemResources(), -8082, this );
    actionMenu.getItemWithID(1).setEnabled(mBitmap != null);
    actionMenu.getItemWithID(2).setEnabled(mBitmap != null);
    actionMenu.getItemWithID(3).setEnabled(mBitmap != null);
    actionMenu.getItemWithID(4).setEnabled(mBitmap != null);
  }

  public final void show ()
  {
    super.show();
    // Only decode if we haven't already done it.
    if (mBitmap == null && (mDecodeThread == null || !mDecodeThread.isAlive())) {
      // But make sure we do have a PhotoRecord to view!
      if (mRecordContainer != null) {
        decodeBitmap();
      }
    }
  }

  /**
   * The decoded bitmap is dropped on hide, so the next show() decodes the photo again.
   */
  public final void hide ()
  {
    super.hide();
    // Throw away the Bitmap and let the GC clean it up.
    mBitmap = null;
  }

  /**
   * IDs -10 and -1 pan the frame down by kPanDelta here and up in eventWidgetDown, so a press and
   * release cancel out unless a clamp cut one of the steps.
   */
  public final boolean eventWidgetUp(int widgetID, Event event) {
    switch (widgetID)
    {
    case Event.DEVICE_BUTTON_CANCEL:
    case Event.DEVICE_BUTTON_DONE:
    case Event.DEVICE_BUTTON_BACK:
      showFullScreenView (mRecordContainer);
      return true;

    case Event.DEVICE_WHEEL_PAGE_UP:
      panBitmap (0, kPanDelta * 2);
      return true;

    case Event.DEVICE_MULTIPLE_WHEEL:
    case Event.DEVICE_WHEEL:
      panBitmap (0, kPanDelta);
      return true;
    }
    return super.eventWidgetUp(widgetID, event);
  }

  public final boolean eventWidgetDown(int widgetID, Event event) {
    switch (widgetID)
    {
    case Event.DEVICE_WHEEL_PAGE_DOWN:
      panBitmap (0, -kPanDelta * 2);
      return true;

    case Event.DEVICE_MULTIPLE_WHEEL:
    case Event.DEVICE_WHEEL:
      panBitmap (0, -kPanDelta);
      return true;

    case Event.DEVICE_ARROW_DOWN:
      panBitmap (0, -kPanDelta);
      return true;

    case Event.DEVICE_ARROW_RIGHT:
      panBitmap (-kPanDelta, 0);
      return true;

    case Event.DEVICE_ARROW_UP:
      panBitmap (0, kPanDelta);
      return true;

    case Event.DEVICE_ARROW_LEFT:
      panBitmap (kPanDelta, 0);
      return true;
    }
    return super.eventWidgetDown(widgetID, event);
  }
  
  /**
   * Deltas move the frame, not a window onto it: PAN_LEFT shifts the image right to bring its left
   * part into view.
   */
  public final boolean receiveEvent(Event event) {
    switch (event.type)
    {
      case PhotoPickerCommands.CMD_PHOTO_PAN_LEFT:
        panBitmap (kPanDelta, 0);
        return true;
        
      case PhotoPickerCommands.CMD_PHOTO_PAN_RIGHT:
        panBitmap (-kPanDelta, 0);
        return true;
        
      case PhotoPickerCommands.CMD_PHOTO_PAN_UP:
        panBitmap (0, kPanDelta);
        return true;
        
      case PhotoPickerCommands.CMD_PHOTO_PAN_DOWN:
        panBitmap (0, -kPanDelta);
        return true;
        
      case PhotoPickerCommands.CMD_SHOW_FULLSCREEN_VIEW:
        showFullScreenView (mRecordContainer);
        return true;
        
      default:
        return super.receiveEvent(event);
    }
  }
  
  /**
   * Fill the whole view first so areas the bitmap doesn't cover, or uncovers while panning, are
   * cleared. Children paint last so the animation sits on top.
   */
  public final void paint (Pen pen) {
    pen.setSize(1, 1);
    pen.setColor(0);
    pen.fillRect(getBounds());

    if (mBitmap != null) {
      pen.drawBitmap(mFrameRect.left, mFrameRect.top, mBitmap);
    }

    paintChildren(pen);
  }
  
  // Runnable for the IMAX decoder thread.
  public final void run () {
    // Runs on the thread started by decodeBitmap; mBitmap and mFrameRect are written here while
    // paint and panBitmap read them.
    try {
      PhotoRecord record = mRecordContainer.getPhotoRecord();
      byte[] rawData = record.getRawBitmapData();
      Bitmap bitmap = ImageCodec.decodeJPEG (rawData);
      // A newer decode has started; its result replaces this one.
      if (Thread.currentThread() != mDecodeThread) {
        return;
      }
      mPhotoRecord = record;
      mBitmap = bitmap;
      // Keep it 1:1: make a frame that matches the bitmap exactly.
      mFrameRect.left = 0;
      mFrameRect.top = 0;
      // right and bottom carry the bitmap size that the pan clamps compare against the view's
      // edges.
      mFrameRect.right = mBitmap.getWidth();
      mFrameRect.bottom = mBitmap.getHeight();
      centerBitmap();  // handles the invalidate too
      // If decoding throws, this is skipped and the animation keeps looping over an empty view.
      mAnimationView.hide ();
      invalidate();
    } catch (Exception e) {
      DEBUG.p("PhotoImaxView.run() caught exception: " + e.toString());
      e.printStackTrace();
    }
  }
  
  // Sets a new record container and starts decoding its photo.
  final void setRecordContainer(PhotoGalleryProxyRecordContainer container) {
    super.setRecordContainer (container);
    decodeBitmap ();
  }
  
  // Prepares to kick off the decoder thread by starting the animation view.
  // invalidate() so we get the animation repainted.
  private final void decodeBitmap () {
    // With no bitmap, paint shows only the background and animation, and show() treats the photo
    // as not decoded. Each call starts a new thread.
    mBitmap = null;
    invalidate();
    mAnimationView.show();
    Thread decodeThread = new Thread (this, "IMAX Decoder");
    mDecodeThread = decodeThread;
    decodeThread.start();
  }

  // Clamps an incoming pan amount to prevent the bitmap from
  // being pushed off the screen.
  private final void panBitmap (int deltaX, int deltaY) {
    // don't touch it if it all fits within the window.
    if (getBounds().contains(mFrameRect)) {
      return;
    }

    // Example with a 240-wide view: frame left -100 allows +8, left -4 allows only +4, left 0
    // allows 0. For a negative step, frame right 244 gives max(-8, -4) = -4.
    if (deltaX > 0) {
      deltaX = Math.min (deltaX, Math.max (0, -mFrameRect.left));
    }
    else if (deltaX < 0) {
      deltaX = Math.max (deltaX, Math.min (0, getWidth() - mFrameRect.right));
    }
    
    if (deltaY > 0) {
      deltaY = Math.min (deltaY, Math.max (0, -mFrameRect.top));
    }
    else if (deltaY < 0) {
      deltaY = Math.max (deltaY, Math.min (0, getHeight() - mFrameRect.bottom));
    }
    
    // Neither axis can move: play the feedback sound instead. invalidate still runs.
    if ((deltaX == 0) && (deltaY == 0)) {
      // don't go any farther!
      Meta.play (1879048202);
    }
    else {
      mFrameRect.translate(deltaX, deltaY);
    }
    invalidate();
  }
  
  // Initially the view is centered.
  private final void centerBitmap () {
    int deltaX = 0;
    int boundsWidth = getWidth();
    int bitmapWidth = mBitmap.getWidth();
    int deltaY = 0;
    
    
    // If the Bitmap is smaller than the screen, we want it centered in the view.
    // If it's wider than the view, show the center of it.
    if (boundsWidth > bitmapWidth) {
      // Example: view 240, bitmap 100 gives 70; bitmap 400 gives -80, showing its middle 240
      // columns. Integer division puts an odd leftover pixel on the right, and likewise at the
      // bottom.
      deltaX = (boundsWidth - bitmapWidth) / 2;
    }
    else if (boundsWidth < bitmapWidth) {
      deltaX = ((bitmapWidth - boundsWidth) / 2) * -1;
    }

    // Now Y
    boundsWidth = getHeight();
    bitmapWidth = mBitmap.getHeight();
    if (boundsWidth > bitmapWidth) {
      deltaY = (boundsWidth - bitmapWidth) / 2;
    }
    else if (boundsWidth < bitmapWidth) {
      deltaY = ((bitmapWidth - boundsWidth) / 2) * -1;
    }

    mFrameRect.setPosition (deltaX, deltaY);
    invalidate();
  }
}
