package danger.ui.photopicker;

import danger.app.Application;
import danger.app.Event;
import danger.app.IPCMessage;
import danger.app.Listener;
import danger.app.PhotoGallery;
import danger.app.PhotoRecord;
import danger.app.PhotoRecordIPCPayload;
import danger.app.Registrar;
import danger.app.ResourceDatabase;
import danger.system.Hardware;
import danger.system.Strings;
import danger.ui.AlertWindow;
import danger.ui.Bitmap;
import danger.ui.Menu;
import danger.ui.ScreenWindow;
import danger.ui.View;
import danger.util.format.StringFormat;

import java.util.Vector;

/**
 * Screen window holding the photo views, with exactly one shown at a time through setVisibleView.
 * In DIALOG_MODE picked photos go to the listener given to setEvent; in APP_MODE they are sent as
 * a Registrar message.
 */
public final class PhotoPicker extends ScreenWindow {

  // Constants identifying our child views.
  public static final int BROWSER_VIEW = 1;
  /**
   * These IDs arrive as event data with CMD_SET_VISIBLE_VIEW. BROWSER_VIEW is handled as
   * EXPLORER_VIEW.
   */
  public static final int FULL_SCREEN_VIEW = 2;
  public static final int CAPTURE_VIEW = 3;
  public static final int REVIEW_VIEW = 4;
  public static final int EXPLORER_VIEW = 5;
  public static final int SLIDESHOW_VIEW = 6;
  public static final int IMAX_VIEW = 7;
  
  public static final int DIALOG_MODE = 1;
  public static final int APP_MODE = 2;

  private int mVisibleView;
  private PhotoCaptureView mCaptureView;
  private PhotoReviewView mReviewView;

  // view modes -- the encompassing app sets the mode and the
  // photo picker updates the UI appropriately.
  private int mMode = DIALOG_MODE;

  // Event sent when photos are picked.
  private Listener mExitListener;
  private int mExitEventType;
  private int mExitEventWhat;
  private int mExitEventData;

  /**
   * Integer.MAX_VALUE means no limit on the selection count.
   */
  private int mMaxSelectionCount = Integer.MAX_VALUE;

  // Set by the host app to make show() switch to the capture view.
  private boolean mStartInCaptureView = false;
  /**
   * Mirrors the last value passed to Hardware.pollMicjack; true only while the window is active.
   */
  private boolean mPollingMicjack = false;

  private PhotoGalleryProxy mGalleryProxy;

  private PhotoBaseView mCurrentView;

  private PhotoZoomView mFullScreenView;
  private PhotoExplorerView mExplorerView;
  private PhotoSlideShowView mSlideShowView;
  private PhotoImaxView mImaxView;

  private static final int mvpMainWindowID = -8067;

  public static final PhotoPicker createPicker () {
    // The cast assumes the factory builds a PhotoPicker for this screen resource.
    return (PhotoPicker)ResourceDatabase.getSystemResources().getScreen (mvpMainWindowID, null, PhotoPickerFactory.instance());
  }

  public final void onDecoded () {
    // assign child views to local variables for easier management
    mFullScreenView = (PhotoZoomView)getDescendantWithID(12);
    mCaptureView = (PhotoCaptureView)getDescendantWithID(18);
    mReviewView = (PhotoReviewView)getDescendantWithID(23);
    mExplorerView = (PhotoExplorerView)getDescendantWithID(9);
    mSlideShowView = (PhotoSlideShowView)getDescendantWithID(25);
    mImaxView = (PhotoImaxView)getDescendantWithID(24);

    // set the gallery proxy
    mFullScreenView.setGalleryProxy(mGalleryProxy);
    mCaptureView.setGalleryProxy(mGalleryProxy);
    mReviewView.setGalleryProxy(mGalleryProxy);
    mExplorerView.setGalleryProxy(mGalleryProxy);

    // determine which view should be visible.

    // Default always is Explorer View
    int initialView = EXPLORER_VIEW;

    // if the micjack is already inserted, show the capture view straight away.
    if (Hardware.getMicjackStatus() == 2) {
      initialView = CAPTURE_VIEW;
    }

    setVisibleView(initialView, null);


    // Registered only here; hide() unregisters both.
    Application.registerForEvent (this, -41);
    Application.registerForEvent (this, -40);
  }

  public final void adjustActionMenuState(Menu actionMenu)
  {
    if (mCurrentView != null)
      mCurrentView.adjustActionMenuState(actionMenu);
  }

  public final boolean receiveEvent (Event e) {
    switch (e.type)
    {
      // explorer or full screen view
      case PhotoPickerCommands.CMD_SET_VISIBLE_VIEW:
        setVisibleView(e.data, e.argument);
        return true;

      // Only leaves the capture view, and only for a positive what.
      case Event.EVENT_NUM_ACTIVE_VOICE_CALLS_CHANGED:
        if ((e.what > 0) && (mCurrentView == mCaptureView)) {
          setVisibleView(EXPLORER_VIEW, null);
        }
        return true;
      case Event.EVENT_CAMERA_STATUS:
        // Switching to capture needs the explorer or full-screen view visible and polling on, so
        // it never happens while the window is inactive.
        if ((e.what == Event.WHAT_CAMERA_JACKED_IN) &&
            ((mVisibleView == EXPLORER_VIEW) || (mVisibleView == FULL_SCREEN_VIEW)) &&
            mPollingMicjack) {
          setVisibleView(CAPTURE_VIEW, null);
        }
        // if we were capturing, go back to explorer view.
        else if ((e.what == Event.WHAT_CAMERA_JACKED_OUT) &&
                 (mVisibleView == CAPTURE_VIEW)) {
          setVisibleView(EXPLORER_VIEW, null);
        }
        return true;

      case PhotoPickerCommands.CMD_USE_SELECTED_PHOTOS:
        handleUseSelectedPhotos (e.argument);
        return true;

      case PhotoPickerCommands.CMD_EXIT_PICKER:
        handleExitPicker ();
        return true;

      case PhotoPickerCommands.CMD_SEND_PHOTO:
        handleSendPhoto ((PhotoGalleryProxyRecordContainer)e.argument);
        return true;

      default:
        return super.receiveEvent(e);
      
    }
  }
  
  /**
   * setVisibleView may refuse CAPTURE_VIEW when the gallery is full, leaving the earlier view
   * shown.
   */
  public final void show()
  {
    // If we were set to start in capture view, show it.
    // Otherwise only force capture view if we're in app mode,
    // not reviewing, and the micjack is inserted.
    if (mStartInCaptureView || ((mMode == APP_MODE) && (mVisibleView != REVIEW_VIEW) && (Hardware.getMicjackStatus() == 2)))
      setVisibleView(CAPTURE_VIEW, null);

    super.show();
  }

  public final void hide()
  {
    // The events registered in onDecoded stop arriving after this.
    Application.unregisterForEvent (this, -41);
    Application.unregisterForEvent (this, -40);
    super.hide();
  }

  // ----------------------------------------------------------------------
  // Public API for using the PhotoPicker from another app.

  public final void applicationResumed() {}
  public final void applicationSuspended() {}

  public final void setEvent (Listener listener, int type, int what, int data) {
    mExitListener = listener;
    mExitEventType = type;
    mExitEventWhat = what;
    mExitEventData = data;
  }

  /**
   * what and data default to 0.
   */
  public final void setEvent (Listener listener, int type) {
    setEvent (listener, type, 0, 0);
  }

  public final void setStartInCaptureView (boolean startInCapture) {
    mStartInCaptureView = startInCapture;
  }

  // used by dialog mode
  public final void setTitle (String t)
  {
    // Needs onDecoded to have run; mExplorerView is null before then.
    mExplorerView.setTitle(t);
  }
  
  // used by dialog mode
  public final void setIcon (Bitmap b)
  {
    mExplorerView.setIcon(b);
  }

  /**
   * Only stored here; show, handleUseSelectedPhotos and handleExitPicker read it. When photos are
   * used, any value but APP_MODE takes the listener path.
   */
  public final void setMode (int m)
  {
    mMode = m;
  }
  
  public final int getMode () {
    return mMode;
  }

  // picker checks this before exiting with picked photos when set
  public final void setMaxSelectionCount (int c) {
    // Checked only by handleUseSelectedPhotos, never by single-photo send. The check is "more
    // than", so an empty selection always passes.
    mMaxSelectionCount = c;
  }

  public final int getMaxSelectionCount() {
    return mMaxSelectionCount;
  }

  // ----------------------------------------------------------------------

  // ScreenWindow callbacks.

  protected final void onScreenWindowActivate()
  {
    // Always poll when the app is up!
    pollMicjack(true);

    // CaptureView needs to do some thread management.
    if (mCurrentView == mCaptureView)
      mCaptureView.startCaptureThread();

    // Ask all children to restore their transient state.
    for (View child = getFirstChild();
         child != null;
         child = child.getSibling())
      if (child instanceof PhotoBaseView)
        ((PhotoBaseView)child).restoreSettings();
  }

  /**
   * Reverses activation: polling stops, the capture thread stops, and each direct PhotoBaseView
   * child saves its settings. The sibling walk doesn't reach deeper descendants.
   */
  protected final void onScreenWindowDeactivate()
  {
    pollMicjack(false);

    if (mCurrentView == mCaptureView)
      mCaptureView.stopCaptureThread();

    // Ask all children to save their transient state.
    for (View child = getFirstChild();
         child != null;
         child = child.getSibling())
      if (child instanceof PhotoBaseView)
        ((PhotoBaseView)child).saveSettings();
  }

  private final void pollMicjack (boolean poll) {
    // Hardware is called only when the state changes.
    if (poll != mPollingMicjack) {
      Hardware.pollMicjack(poll);
      mPollingMicjack = poll;
    }
  }

  /**
   * Each case hides every other view, then shows and focuses the target and updates mCurrentView
   * and mVisibleView. Only the full-screen and explorer views are saved as the last visible view.
   * An unknown ID changes nothing.
   */
  private final void setVisibleView (int whichView, Object arg) {
    if (whichView == BROWSER_VIEW) {
      whichView = EXPLORER_VIEW;
    }
    switch (whichView)
    {
    case FULL_SCREEN_VIEW:
      // unmap all the other views, make full screen view visible,
      // and set the full screen view gallery proxy container to current photo record container
      mCaptureView.hide();
      mReviewView.hide();
      mExplorerView.hide();
      mSlideShowView.hide();
      mImaxView.hide();
      // A non-container arg is ignored and the view keeps its current container.
      if (arg != null && arg instanceof PhotoGalleryProxyRecordContainer) {
        mFullScreenView.setRecordContainer((PhotoGalleryProxyRecordContainer)arg);
      }
      mFullScreenView.show();
      setFocusedChild(mFullScreenView);
      mCurrentView = mFullScreenView;
      mVisibleView = FULL_SCREEN_VIEW;
      PhotoPickerPrefs.getInstance().setLastVisibleView(FULL_SCREEN_VIEW);
      break;
      
    case CAPTURE_VIEW:
      // unmap all the other views, make the capture view visible, and set its
      // photo gallery proxy record container
      // But first, check if the gallery is full -- don't display the viewfinder on a full gallery!
      if (PhotoGallery.instance().isFull()) {
        // Use a different alert if there are more records than the gallery maximum.
        int dialogID = -8025;
        // A gallery holding more records than the maximum gets a different alert than one that is
        // merely full.
        if (mGalleryProxy.getRecordCount() > PhotoGallery.getMaxRecordCount()) {
          dialogID = -8007;
        }
        // Nothing is hidden in this branch, so the earlier view stays current.
        AlertWindow a = ResourceDatabase.getSysAlert (dialogID);
        a.show();
      }
      else {
        mFullScreenView.hide();
        mReviewView.hide();
        mExplorerView.hide();
        mSlideShowView.hide();
        mImaxView.hide();
        if (arg != null && arg instanceof PhotoGalleryProxyRecordContainer) {
          mCaptureView.setRecordContainer((PhotoGalleryProxyRecordContainer)arg);
        }
        mCaptureView.show();
        setFocusedChild(mCaptureView);
        mCurrentView = mCaptureView;
        mVisibleView = CAPTURE_VIEW;
      }
      break;
      
    case REVIEW_VIEW:
      mFullScreenView.hide();
      mCaptureView.hide();
      mExplorerView.hide();
      mSlideShowView.hide();
      mImaxView.hide();
      // Review, slideshow and IMAX cast arg with no type check; a wrong type throws
      // ClassCastException.
      mReviewView.setPhotoRecord((PhotoRecord)arg);
      mReviewView.show();
      setFocusedChild(mReviewView);
      mCurrentView = mReviewView;
      mVisibleView = REVIEW_VIEW;
      break;
      
    case EXPLORER_VIEW:
      mFullScreenView.hide();
      mCaptureView.hide();
      mReviewView.hide();
      mSlideShowView.hide();
      mImaxView.hide();
      if (arg != null && arg instanceof PhotoGalleryProxyRecordContainer) {
        mExplorerView.setRecordContainer((PhotoGalleryProxyRecordContainer)arg);
      }
      mExplorerView.show();
      setFocusedChild(mExplorerView);
      mCurrentView = mExplorerView;
      mVisibleView = EXPLORER_VIEW;
      PhotoPickerPrefs.getInstance().setLastVisibleView(EXPLORER_VIEW);
      break;

    case SLIDESHOW_VIEW:
      mFullScreenView.hide();
      mCaptureView.hide();
      mReviewView.hide();
      mExplorerView.hide();
      mImaxView.hide();
      mSlideShowView.setSlideShowContainer((PhotoSlideShowContainer)arg);
      mSlideShowView.show();
      setFocusedChild(mSlideShowView);
      mCurrentView = mSlideShowView;
      mVisibleView = SLIDESHOW_VIEW;
      break;

    case IMAX_VIEW:
      mFullScreenView.hide();
      mCaptureView.hide();
      mReviewView.hide();
      mExplorerView.hide();
      mSlideShowView.hide();
      // Set the record container on the IMAX view and show it.
      // The view handles decoding and displaying the image.
      mImaxView.setRecordContainer((PhotoGalleryProxyRecordContainer)arg);
      mImaxView.show();
      setFocusedChild(mImaxView);
      mCurrentView = mImaxView;
      mVisibleView = IMAX_VIEW;
      break;
    }
  }

  private final void handleSendPhoto (PhotoGalleryProxyRecordContainer container)
  {
    // A null container is ignored and the picker stays open.
    if (container == null) {
      return;
    }

    // Sends exactly this one record in either mode, with no max-selection check, and always hides
    // afterwards, even with no listener.
    Vector selphotos = new Vector();
    selphotos.addElement(container.getPhotoRecord());

    PhotoRecordIPCPayload ipcObject = new PhotoRecordIPCPayload();
    ipcObject.addRecords(selphotos);  
    if (mExitListener != null) {
      mExitListener.sendEvent (mExitEventType, mExitEventWhat, mExitEventData, ipcObject);
    }
    hide();
  }

  private final void handleUseSelectedPhotos (Object arg) {

    // check max selection count
    Vector selphotos = mGalleryProxy.getSelectedPhotoRecords();

    // build the IPC payload
    PhotoRecordIPCPayload ipcObject = new PhotoRecordIPCPayload();
    // The payload is built before the count check and is discarded when the limit is exceeded.
    ipcObject.addRecords(selphotos);

    // check #selected photos, if more than expected then inform the user
    if (selphotos.size() > mMaxSelectionCount) {
      String format = null;
      String numSelectedString = Integer.toString(selphotos.size());
      String maxSelectable = Integer.toString(mMaxSelectionCount);
      // One message is used for a limit above 1, another otherwise. Example: 5 selected with a
      // limit of 3 fills the format with "5" and "3".
      if (mMaxSelectionCount > 1) {
        format = Strings.get(-9048);
      }
      else {
        format = Strings.get(-9019);
      }
      String message = StringFormat.withFormat(format, numSelectedString, maxSelectable);
      AlertWindow a = ResourceDatabase.getSysAlert(-8065);
      a.setMessage(message);
      a.show();
      // Returning here keeps the selection so the user can reduce it.
      return;
    }

    // App mode leaves the picker open after sending.
    if (mMode == APP_MODE) {
      // Send to Email unless another provider was given.
      String provider = "Email";
      if ((arg != null) && (arg instanceof String))
        provider = (String)arg;
      
      IPCMessage ipcMessage = new IPCMessage();
      ipcMessage.addItem("action", "send");
      ipcMessage.addItem("photo-records", ipcObject);
      // No response is expected, so no ResponseListener is passed.
      Registrar.sendMessage (provider, ipcMessage, null);
    } else {
      if (mExitListener != null) {
        mExitListener.sendEvent (mExitEventType, mExitEventWhat, mExitEventData, ipcObject);
      }
      hide();
    }
    
    // clear any selection set by marks
    mGalleryProxy.setAllRecordsSelected(false);
  }

  private final void handleExitPicker () {
    if (mMode == DIALOG_MODE)
      hide();
    else {
      // In app mode, go back to the home screen.
      Application.getCurrentApp().returnToLauncher();
    }
  }


  // ----------------------------------------------------------------------
  
  PhotoPicker () {
    // Created here so onDecoded can hand it to the child views.
    mGalleryProxy = new PhotoGalleryProxy ();
    // Getting the prefs object the first time initializes it.
    PhotoPickerPrefs.getInstance();
  }
}
