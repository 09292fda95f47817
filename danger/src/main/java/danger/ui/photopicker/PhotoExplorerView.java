package danger.ui.photopicker;

import danger.app.Event;
import danger.app.ResourceDatabase;
import danger.ui.Bitmap;
import danger.ui.Container;
import danger.ui.Menu;
import danger.ui.MenuItem;
import danger.ui.Rect;
import danger.ui.ScrollView;
import danger.ui.View;
import danger.util.Fixed;

import java.util.Vector;

final class PhotoExplorerView extends PhotoBaseView
{
  // View mode constants
  static final int LIST_DISPLAY_MODE = 1000;
  static final int ICON_DISPLAY_MODE = 1001;
  
  // Fixed point aspect ratio (4:3)
  private static final int kViewAspectRatio = Fixed.divide(Fixed.fromInt(4), Fixed.fromInt(3));
  
  private static final int kViewGap = 2;
  private static final int SCROLLBAR_WIDTH = 2;
  
  /**
   * 0 - # of thumbnails each run
   * 1 - detailed view - item height
   */
  private static final int[][] kZoomConstants = { {2, 72}, {3, 48}, {4, 36}, {6, 24} };
  
  private int mZoomLevel = 1; // Index into kZoomConstants
  
  private PhotoTitleBarView mTitleBarView;
  private ScrollView mScrollView;
  private Container mEmptyGalleryView;
  
  private int mDisplayMode = ICON_DISPLAY_MODE;
  
  private boolean mInRangeSelectionMode;
  private boolean mRangeSelectionModeSelecting;
  
  private int mThumbnailsPerLine = kZoomConstants[mZoomLevel][0];
  private int mDetailsViewItemHeight = kZoomConstants[mZoomLevel][1];
  
  private PhotoGalleryProxyRecordContainer mLastContainerSelected;
  private PhotoGalleryProxyRecordContainer mRangeSelectionStartContainer;
  
  ////////////////////////////////////////////////////////////////////////////////////
  //
  // danger.ui.View overrides
  
  public void onDecoded()
  {
    mTitleBarView = (PhotoTitleBarView)getDescendantWithID(6);
    mScrollView = (ScrollView)getDescendantWithID(7);
    mEmptyGalleryView = (Container)getDescendantWithID(8);
    mTitleBarView.setBackgroundColor(mStyle.getColor(59));
    mTitleBarView.setAcceptFocus(false);
    setBackgroundColor(0);
    restoreSettings();
  }
  
  public void adjustActionMenuState(Menu actionMenu)
  {
    actionMenu.removeAllItems();
    actionMenu.addFromResource(ResourceDatabase.getSystemResources(), -8008, this);
    addModeSpecificMenuItems(actionMenu, mPhotoPicker, false);
    if (mGalleryProxy.getRecordCount() == 0 || getFocusedRecordContainer() == null)
    {
      actionMenu.getItemWithID(1).disable();
      actionMenu.getItemWithID(2).disable();
      actionMenu.getItemWithID(3).disable();
      actionMenu.getItemWithID(4).disable();
      actionMenu.getItemWithID(5);
    }
    Menu viewSubMenu = actionMenu.getItemWithID(1).getSubMenu();
    if (mDisplayMode == ICON_DISPLAY_MODE)
    {
      viewSubMenu.getItemWithID(1).disable();
      viewSubMenu.getItemWithID(1).setMarked(true);
      viewSubMenu.getItemWithID(2).enable();
      viewSubMenu.getItemWithID(2).setMarked(false);
    }
    else
    {
      viewSubMenu.getItemWithID(1).enable();;
      viewSubMenu.getItemWithID(1).setMarked(false);
      viewSubMenu.getItemWithID(2).disable();
      viewSubMenu.getItemWithID(2).setMarked(true);
    }
    if (mZoomLevel == 0)
    {
      viewSubMenu.getItemWithID(3).disable();
    }
    else
    if (mZoomLevel == kZoomConstants.length - 1)
    {
      viewSubMenu.getItemWithID(4).disable();
    }
    Menu sortMenu = actionMenu.getItemWithID(5).getSubMenu();
    MenuItem sortItem = null;
    int id = mGalleryProxy.getSortStyle();
    if (id == 0)
    {
      sortItem = sortMenu.getItemWithID(1);
    }
    else
    if (id == 1)
    {
      sortItem = sortMenu.getItemWithID(2);
    }
    else
    if (id == 2)
    {
      sortItem = sortMenu.getItemWithID(3);
    }
    else
    if (id == 3)
    {
      sortItem = sortMenu.getItemWithID(4);
    }
    if (sortItem != null)
    {
      sortItem.mark();
      sortItem.disable();
    }
    if (mGalleryProxy.getRecordCount() == 0)
    {
      actionMenu.getItemWithID(6).disable();
    }
  }
  
  public boolean showContextMenu(int mouseButtons)
  {
    View focusedView = mScrollView.getFocusedChild();
    if (focusedView != null && focusedView instanceof PhotoBaseView)
    {
      Menu contextMenu = new Menu("");
      contextMenu.addFromResource(ResourceDatabase.getSystemResources(), -8100, this);
      if (mGalleryProxy.getSelectedCount() > 0)
      {
        contextMenu.addDivider();
        addModeSpecificMenuItems(contextMenu, this, false);
      }
      int x = focusedView.getFrame().left;
      int y = focusedView.getFrame().top;
      contextMenu.setWindow(mPhotoPicker);
      contextMenu.setPosition(x, y);
      contextMenu.enterMenu(mouseButtons);
    }
    return true;
  }
  
  public boolean eventShortcut(char theChar, Event e)
  {
    switch (theChar)
    {
      case 'u':
        mGalleryProxy.setAllRecordsSelected(false);
        return true;
      case 'a':
        mGalleryProxy.setAllRecordsSelected(true);
        return true;
      case 'x':
        mGalleryProxy.clearAllThumbnails();
        return true;
      case '\u0007':
        PhotoGalleryProxyRecordContainer selectedContainer;
        if ((selectedContainer = getFocusedRecordContainer()) != null)
        {
          showFullScreenView(selectedContainer);
        }
        return true;
      default:
        return super.eventShortcut(theChar, e);
    }
  }
  
  public boolean eventRawKeyDown(int theKeyCode, Event e)
  {
    // Holding either range key starts a range selection from the focused record
    if ((theKeyCode == 90 || theKeyCode == 88) && !mInRangeSelectionMode)
    {
      PhotoGalleryProxyRecordContainer record = getFocusedRecordContainer();
      if (record != null)
      {
        mInRangeSelectionMode = true;
        mRangeSelectionModeSelecting = !record.isSelected();
        mRangeSelectionStartContainer = record;
      }
    }
    return super.eventRawKeyDown(theKeyCode, e);
  }
  
  public boolean eventRawKeyUp(int theKeyCode, Event e)
  {
    if (theKeyCode == 90 || theKeyCode == 88)
    {
      mInRangeSelectionMode = false;
      mRangeSelectionStartContainer = null;
    }
    return super.eventRawKeyUp(theKeyCode, e);
  }
  
  public boolean eventKeyUp(char theChar, Event e)
  {
    boolean result = false;
    switch (theChar)
    {
      case '\r':
        PhotoGalleryProxyRecordContainer record = getFocusedRecordContainer();
        if (record != null)
        {
          if (e.modifierIsActive(1))
          {
            mGalleryProxy.setRecordsInRangeSelected(record, mLastContainerSelected, !record.isSelected());
          }
          else
          {
            record.setSelected(!record.isSelected());
          }
          mLastContainerSelected = record;
        }
        result = true;
        break;
      case '\b':
        if (mGalleryProxy.getRecordCount() > 0)
        {
          showDiscardDialog(mGalleryProxy, getFocusedRecordContainer());
        }
        result = true;
        break;
      default:
        result = super.eventKeyUp(theChar, e);
    }
    return result;
  }
  
  public boolean eventWidgetUp(int theWidget, Event e)
  {
    switch (theWidget)
    {
      case Event.DEVICE_WHEEL:
        View view = mScrollView.getPrevFocusableChild(mScrollView.getFocusedChild());
        if (view != null)
        {
          mScrollView.setFocusedChild(view);
        }
        handleReverseScroll(e);
        return true;
      case Event.DEVICE_BUTTON_BACK:
        int mode = mPhotoPicker.getMode() == 2 ? 1 : 0;
        Event event = new Event(mPhotoPicker, 5027 + mode);
        mPhotoPicker.sendEvent(event);
        return true;
      case Event.DEVICE_WHEEL_BUTTON:
        PhotoGalleryProxyRecordContainer record = getFocusedRecordContainer();
        if (record != null)
        {
          if (e.modifierIsActive(1))
          {
            mGalleryProxy.setRecordsInRangeSelected(record, mLastContainerSelected, !record.isSelected());
          }
          else
          {
            record.setSelected(!record.isSelected());
          }
          mLastContainerSelected = record;
        }
        return true;
      case Event.DEVICE_BUTTON_CANCEL:
        mPhotoPicker.sendEvent(new Event(5028));
        return true;
      case Event.DEVICE_BUTTON_RIGHT_SHOULDER:
        showCaptureView(getFocusedRecordContainer());
        return true;
      default:
        return super.eventWidgetUp(theWidget, e);
    }
  }
  
  public boolean eventWidgetDown(int theWidget, Event e)
  {
    switch (theWidget)
    {
      
      case Event.DEVICE_WHEEL:
      case Event.DEVICE_ARROW_RIGHT:
        View view = mScrollView.getNextFocusableChild(mScrollView.getFocusedChild());
        if (view != null)
        {
          mScrollView.setFocusedChild(view);
        }
        handleAdvanceScroll(e);
        return true;
      case Event.DEVICE_ARROW_UP:
        view = mScrollView.getPrevFocusableChild(mScrollView.getFocusedChild());
        if (mDisplayMode == ICON_DISPLAY_MODE && view != null)
        {
          int newIndex = mScrollView.getChildIndex(view);
          newIndex = Math.max(newIndex - (mThumbnailsPerLine - 1), 0);
          view = mScrollView.getChildAt(newIndex);
        }
        if (view != null)
        {
          mScrollView.setFocusedChild(view);
        }
        handleReverseScroll(e);
        return true;
      case Event.DEVICE_ARROW_DOWN:
        view = mScrollView.getNextFocusableChild(mScrollView.getFocusedChild());
        if (mDisplayMode == ICON_DISPLAY_MODE && view != null)
        {
          int newIndex = mScrollView.getChildIndex(view);
          newIndex = Math.min(newIndex + (mThumbnailsPerLine - 1), mScrollView.childCount() - 1);
          view = mScrollView.getChildAt(newIndex);
        }
        if (view != null)
        {
          mScrollView.setFocusedChild(view);
        }
        handleAdvanceScroll(e);
        return true;
      case Event.DEVICE_ARROW_LEFT:
        view = mScrollView.getPrevFocusableChild(mScrollView.getFocusedChild());
        if (view != null)
        {
          mScrollView.setFocusedChild(view);
        }
        handleReverseScroll(e);
        return true;
      default:
        return super.eventWidgetDown(theWidget, e);
    }
  }
  
  public boolean receiveEvent(Event e)
  {
    switch (e.type)
    {
      case Event.EVENT_PHOTO_GALLERY_PROXY: 
        if (e.what == Event.RECORD_ADDED ||
            e.what == Event.RECORD_REMOVED ||
            e.what == Event.SORT_CHANGED)
        {
          updateView();
        }
        return true;
      case 5021: 
        PhotoGalleryProxyRecordContainer selectedContainer;
        if ((selectedContainer = getFocusedRecordContainer()) != null)
        {
          showEditInfoDialog(selectedContainer.getPhotoRecord());
        }
        return true;
      case 5022: 
        if ((selectedContainer = getFocusedRecordContainer()) != null)
        {
          showDiscardDialog(mGalleryProxy, selectedContainer);
        }
        return true;
      case 5024: 
        mGalleryProxy.setSortStyle(e.data);
        return true;
      case 5034: 
        if ((selectedContainer = getFocusedRecordContainer()) != null)
        {
          showRotateDialog(selectedContainer.getPhotoRecord());
        }
        return true;
      case 5040: 
        setDisplayMode(ICON_DISPLAY_MODE);
        updateView();
        return true;
      case 5041: 
        setDisplayMode(LIST_DISPLAY_MODE);
        updateView();
        return true;
      case 5042: 
        setZoomLevel(mZoomLevel - 1);
        updateView();
        return true;
      case 5043: 
        setZoomLevel(mZoomLevel + 1);
        updateView();
        return true;
      case 5048: 
        if ((selectedContainer = getFocusedRecordContainer()) != null)
        {
          showFlickrDialog(selectedContainer.getPhotoRecord());
        }
        return true;
      case 6000: 
        showCaptureView(getFocusedRecordContainer());
        return true;
      case 6002: 
        showFullScreenView(getFocusedRecordContainer());
        return true;
    }
    return super.receiveEvent(e);
  }
  
  ////////////////////////////////////////////////////////////////////////////////////
  
  final void setTitle(String title)
  {
    mTitleBarView.setTitle(title);
  }
  
  public final void setIcon(Bitmap icon)
  {
    mTitleBarView.setIcon(icon);
  }
  
  final void setGalleryProxy(PhotoGalleryProxy proxy)
  {
    super.setGalleryProxy(proxy);
    mTitleBarView.setGalleryProxy(proxy);
    mGalleryProxy.addObserver(this);
    updateView();
    setRecordContainer(mGalleryProxy.getRecordContainerAtIndex(0));
  }
  
  final void setRecordContainer(PhotoGalleryProxyRecordContainer container)
  {
    super.setRecordContainer(container);
    if (mScrollView == null)
    {
      return;
    }
    PhotoBaseView child = (PhotoBaseView)mScrollView.getFirstChild();
    while (child != null)
    {
      if (child.getRecordContainer() == container)
      {
        mScrollView.setFocusedChild(child);
        break;
      }
      child = (PhotoBaseView)child.getSibling();
    }
  }
  
  ////////////////////////////////////////////////////////////////////////////////////
  
  final void saveSettings()
  {
    PhotoPickerPrefs.getInstance().setExplorerDisplayMode(mDisplayMode);
    PhotoPickerPrefs.getInstance().setExplorerZoomLevel(mZoomLevel);
  }
  
  final void restoreSettings()
  {
    int displayMode = PhotoPickerPrefs.getInstance().getExplorerDisplayMode();
    if (displayMode != ICON_DISPLAY_MODE && displayMode != LIST_DISPLAY_MODE)
    {
      displayMode = ICON_DISPLAY_MODE;
    }
    int zoom = PhotoPickerPrefs.getInstance().getExplorerZoomLevel();
    if (zoom < 0 || zoom >= kZoomConstants.length)
    {
      zoom = Math.min(1, kZoomConstants.length - 1);
    }
    setDisplayMode(displayMode);
    setZoomLevel(zoom);
    updateView();
  }
  
  ////////////////////////////////////////////////////////////////////////////////////
  
  private void handleAdvanceScroll(Event e)
  {
    if (e.modifierIsActive(1) && mInRangeSelectionMode)
    {
      PhotoGalleryProxyRecordContainer record = getFocusedRecordContainer();
      if (record != null)
      {
        mGalleryProxy.setRecordsInRangeSelected(mRangeSelectionStartContainer, record, mRangeSelectionModeSelecting);
      }
    }
  }
  
  private void handleReverseScroll(Event e)
  {
    if (e.modifierIsActive(1) && mInRangeSelectionMode)
    {
      PhotoGalleryProxyRecordContainer record = getFocusedRecordContainer();
      if (record != null)
      {
        mGalleryProxy.setRecordsInRangeSelected(mRangeSelectionStartContainer, record, mRangeSelectionModeSelecting);
      }
    }
  }
  
  private PhotoGalleryProxyRecordContainer getFocusedRecordContainer()
  {
    View view = mScrollView.getFocusedChild();
    if (view == null || !(view instanceof PhotoBaseView))
    {
      return null;
    }
    return ((PhotoBaseView)view).getRecordContainer();
  }
  
  private void setZoomLevel(int zoom)
  {
    mZoomLevel = zoom;
    if (mZoomLevel < 0 || mZoomLevel >= kZoomConstants.length)
    {
      mZoomLevel = Math.min(1, kZoomConstants.length - 1);
    }
    mThumbnailsPerLine = kZoomConstants[mZoomLevel][0];
    mDetailsViewItemHeight = kZoomConstants[mZoomLevel][1];
    saveSettings();
  }
  
  private void setDisplayMode(int mode)
  {
    if (mode == ICON_DISPLAY_MODE || mode == LIST_DISPLAY_MODE)
    {
      mDisplayMode = mode;
      saveSettings();
    }
  }
  
  private void updateView()
  {
    PhotoGalleryProxyRecordContainer selRecord = getFocusedRecordContainer();
    View newSelectedChild = null;
    mScrollView.removeAllChildren();
    Rect rect = new Rect();
    rect.left = kViewGap;
    rect.top = kViewGap;
    if (mDisplayMode == LIST_DISPLAY_MODE)
    {
      rect.left = 0;
      rect.right = rect.left + getWidth() - SCROLLBAR_WIDTH - kViewGap;
      rect.bottom = rect.top + mDetailsViewItemHeight;
    }
    else
    if (mDisplayMode == ICON_DISPLAY_MODE)
    {
      int viewWidth = (getWidth() - SCROLLBAR_WIDTH - (mThumbnailsPerLine + 1) * kViewGap) / mThumbnailsPerLine;
      int viewHeight = Fixed.toInt(Fixed.divide(Fixed.fromInt(viewWidth), kViewAspectRatio));
      rect.right = rect.left + viewWidth;
      rect.bottom = rect.top + viewHeight;
    }
    int viewHeight = rect.getHeight();
    int viewWidth = rect.getWidth();
    if (mGalleryProxy == null)
    {
      return;
    }
    Vector allRecords = mGalleryProxy.getAllPhotoRecords();
    int recordCount = allRecords.size();
    if (recordCount == 0)
    {
      mEmptyGalleryView.show();
      mScrollView.hide();
      return;
    }
    mEmptyGalleryView.hide();
    mScrollView.show();
    for (int i = 0; i < recordCount; i++)
    {
      PhotoBaseView newPhotoView = null;
      if (mDisplayMode == LIST_DISPLAY_MODE)
      {
        newPhotoView = new PhotoDetailsView();
      }
      else
      {
        newPhotoView = new PhotoContainerView();
      }
      newPhotoView.setSize(rect.getWidth(), rect.getHeight());
      newPhotoView.setPosition(rect.left, rect.top);
      newPhotoView.show();
      PhotoGalleryProxyRecordContainer record = mGalleryProxy.getRecordContainerAtIndex(i);
      newPhotoView.setRecordContainer(record);
      if (record == selRecord)
      {
        newSelectedChild = newPhotoView;
      }
      mScrollView.addChild(newPhotoView);
      if (mDisplayMode == LIST_DISPLAY_MODE)
      {
        rect.top = rect.bottom + kViewGap;
        rect.bottom = rect.top + viewHeight;
      }
      else
      if (mDisplayMode == ICON_DISPLAY_MODE)
      {
        if (i % mThumbnailsPerLine == mThumbnailsPerLine - 1)
        {
          rect.left = kViewGap;
          rect.right = rect.left + viewWidth;
          rect.top = rect.bottom + kViewGap;
          rect.bottom = rect.top + viewHeight;
        }
        else
        {
          rect.left = rect.right + kViewGap;
          rect.right = rect.left + viewWidth;
        }
      }
    }
    if (newSelectedChild != null)
    {
      mScrollView.setFocusedChild(newSelectedChild);
    }
    else
    if (mScrollView.childCount() > 0)
    {
      mScrollView.setFocusedChild(mScrollView.getChildAt(0));
    }
  }
}
