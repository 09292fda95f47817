/*
 * Shows a just-captured photo for review with save, send and retry buttons, a photo counter and
 * the photo's name. onDecoded finds the child widgets and wires the send button to Email, mms, or
 * a menu offering both, depending on which providers are registered. setPhotoRecord takes the
 * photo to show and sizes its frame, and paint draws a scaled copy held through a weak reference.
 * Saving adds the photo to the gallery proxy and keeps the returned container, which the send path
 * and hideView pass on to the next view.
 */
package danger.ui.photopicker;

import danger.app.Bundle;
import danger.app.Event;
import danger.app.IPCMessage;
import danger.app.PhotoGallery;
import danger.app.PhotoRecord;
import danger.app.PhotoRecordIPCPayload;
import danger.app.Registrar;
import danger.app.ResourceDatabase;
import danger.system.Bitmaps;
import danger.system.Strings;
import danger.ui.Bitmap;
import danger.ui.Button;
import danger.ui.Font;
import danger.ui.Layout;
import danger.ui.Menu;
import danger.ui.MenuItem;
import danger.ui.Pen;
import danger.ui.Rect;

import java.lang.ref.WeakReference;
import java.util.Vector;

final class PhotoReviewView extends PhotoBaseView
{
public final void
onDecoded()
{
    mSaveButton = (Button)getDescendantWithID(21);
    mSendButton = (Button)getDescendantWithID(20);
    mRetryButton = (Button)getDescendantWithID(19);
    mCounterView = (PhotoImageCounterView)getDescendantWithID(22);
    
    Bundle mail = Registrar.getProvider("Email");
    Bundle mms = Registrar.getProvider("mms");
    
    setFocusedChild(mSendButton);
    
    // With both providers, the send button opens a menu whose items each carry event 5033 with the
    // provider name as argument. With one provider, the button sends that event directly. With
    // none, the button is hidden and save moves under retry.
    if (mail != null && mms != null)
    {
        mSendMenu = new Menu("");
        mSendMenu.setWindow(getWindow());
        MenuItem item;
        item = mSendMenu.addItem(Strings.get(-9200), 
                                 5033, 0, "Email", this);
        item.setIcon(Bitmaps.get(-3030));
        item.setShortcut('M');
        item = mSendMenu.addItem(Strings.get(-9201), 
                                 5033, 0, "mms", this);
        item.setIcon(Bitmaps.get(-1225));
    }
    else if (mail != null) {
        mSendButton.setEvent(this, 5033, 0, "Email");
    }
    else if (mms != null) {
        mSendButton.setEvent(this, 5033, 0, "mms");
    }
    else {
        mSendButton.hide();
        Layout.positionBelow(mSaveButton, mRetryButton, 4);
        setFocusedChild(mSaveButton);
    }
    
    Layout.centerHorizontal(mCounterView, mSaveButton);
    // Places the counter so its bottom sits 2 pixels above the view's bottom edge.
    mCounterView.setTop(getHeight() - mCounterView.getHeight() - 2);
    
    mTextFont = Font.findFont("BortBoldOutline12");
    
    setBackgroundColor(0);
}

public final void
adjustActionMenuState(Menu menu)
{
    // Clear out old menu items so we don't end up with a lot of them
    menu.removeAllItems();
    
    menu.addFromResource(ResourceDatabase.getSystemResources(), 
                         -8005, 
                         this);
                         
    addModeSpecificMenuItems(menu, this, true);
}

public final void
show()
{
    super.show();
    
    if (mPhotoPicker.getMode() != 2) {
        mSendButton.hide();
        Layout.positionBelow(mSaveButton, mRetryButton, 4);
        setFocusedChild(mSaveButton);
    }
    else {
        setFocusedChild(mSendButton);
    }
    setFocusedChild(mSendButton);
}

public final void
setGalleryProxy(PhotoGalleryProxy proxy)
{
    super.setGalleryProxy(proxy);
    mCounterView.setGalleryProxy(proxy);
}

public final boolean
eventWidgetUp(int buttonID, Event event)
{
    switch (buttonID) {
        case Event.DEVICE_BUTTON_CANCEL: 
            hideView();  
            return true;
            
        case Event.DEVICE_BUTTON_BACK: 
            saveRecord();
            hideView();    
            return true;
    }
    return super.eventWidgetUp(buttonID, event);
}

public final boolean
receiveEvent(Event e)
{
    switch (e.type) {
        case Event.EVENT_PHOTO_RECORD:
            // A change notice from the observed record reapplies the same record, which drops the
            // cached bitmap, resizes the frame and repaints.
            setPhotoRecord(mPhotoRecord);
            return true;
            
        case 5019: {
            saveRecord();
            hideView();    
            return true;
        }
             
        case 5020:
            hideView();
            return true;
            
        case 5034:
            showRotateDialog(mPhotoRecord);
            return true;
            
        case 5021:
            showEditInfoDialog(mPhotoRecord);
            return true;

		case 5032:
            showSendMenu();
			return true;

        // Both events save first, so a container exists. Outside mode 2, the picker gets a 5033
        // event carrying the saved container. In mode 2, the photo is sent to the app named in the
        // event argument and the explorer opens on the saved container.
        case 5027:
        case 5033:
            saveRecord();
            if (mPhotoPicker.getMode() != 2) 
                mPhotoPicker.sendEvent(new Event(
                                            mPhotoPicker,
                                            5033,
                                            0, 0, 
                                            mSavedRecordContainer));
            else {
                 sendPhoto((String)e.argument);
                 showExplorerView(mSavedRecordContainer);
            }
            
            return true;
            
        default:
            return super.receiveEvent(e);
    }
}

public final void
paint(Pen pen)
{
    pen.setColor(0);
    pen.fillRect(0, 0, getWidth(), getHeight());
    
    Bitmap bitmap = null;
    // The scaled bitmap is held weakly and can be reclaimed between paints. When it is gone or was
    // never built, it is rescaled from the record's decoded image, passing this view and
    // sLoadingBitmap to the decode call.
    if (mBitmap != null)
        bitmap = (Bitmap)mBitmap.get();
    if (bitmap == null) {
        bitmap = new Bitmap(mFrameRect.getWidth(), mFrameRect.getHeight());
        bitmap.copyScaled(mPhotoRecord.getDecodedBitmap(true, this, sLoadingBitmap));
        mBitmap = new WeakReference(bitmap);
    }
    pen.drawBitmap(mFrameRect.left, mFrameRect.top, bitmap);
    
    String          text = mPhotoRecord.getName();
    pen.setColor(0);
    pen.setFont(mTextFont);
    pen.drawText(8, getHeight() - 8, text);
    paintChildren(pen);
}

public final void
setPhotoRecord(PhotoRecord record)
{
    // Dropping the cached bitmap makes paint rescale for the new record and frame size.
    mBitmap = null;
    
    if (mPhotoRecord != null)
        mPhotoRecord.removeObserver(this);
    // A null record returns after detaching the observer, leaving the previous record and frame in
    // place.
    if (record == null)
        return;
    mPhotoRecord = record;
    // The new record has not been saved yet, so any earlier container is forgotten.
    mSavedRecordContainer = null;
    
    // The frame may use the width left of the save button, less a 4-pixel gap, and the full view
    // height. It is anchored at the top-left corner, so only the thumbnail's width and height are
    // kept.
    Rect            r = calculateThumbnailRect(
                                    mSaveButton.getFrame().left - 4, 
                                    getHeight(), 
                                    mPhotoRecord);
    mFrameRect = new Rect();
    mFrameRect.left = 0;
    mFrameRect.top = 0;
    mFrameRect.right = mFrameRect.left + r.getWidth();
    mFrameRect.bottom = mFrameRect.top + r.getHeight();
    
    setFocusedChild(mSendButton);
    
    mPhotoRecord.addObserver(this);
    invalidate();
}
     
public final void
saveRecord()
{
    setPhotosTakenCount(getPhotosTakenCount() + 1);
    // Counts the photo as taken, then keeps the container returned by the proxy for the send path
    // and the next view.
    mSavedRecordContainer = mGalleryProxy.addPhotoRecord(mPhotoRecord, true);
}

public final void
hideView()
{
    if (PhotoGallery.instance().isFull())
        showExplorerView(mSavedRecordContainer);
    else        
        showCaptureView(mSavedRecordContainer);
}

private final void
sendPhoto(String appName)
{
    // A null app name, as from an event without an argument, sends nothing.
    if (appName == null)
        return;
    
    Vector array = new Vector();
    array.addElement(mPhotoRecord);
    
    PhotoRecordIPCPayload payload = new PhotoRecordIPCPayload();
    payload.addRecords(array);
    
    IPCMessage msg = new IPCMessage();
    msg.addItem("action", "send");
    msg.addItem("photo-records", payload);
    
    Registrar.sendMessage(appName, msg, null);
}

private final void showSendMenu()
{
	if (mSendMenu != null) {
		mSendMenu.exitMenu(false);
		// The menu opens at the centre of the send button. For a frame running from left 100 to
		// right 140 and from top 10 to bottom 30, x is 120 and y is 20.
		int yPos = mSendButton.getFrame().bottom - ((mSendButton.getFrame().bottom - mSendButton.getFrame().top)/2);
		int xPos = mSendButton.getFrame().left + ((mSendButton.getFrame().right - mSendButton.getFrame().left)/2);
		mSendMenu.setOpenWindowOffset(xPos, yPos);
		mSendMenu.enterMenu(false);
	}
}

private static Bitmap           sLoadingBitmap = new Bitmap(10, 10);
private PhotoRecord             mPhotoRecord;
private WeakReference			mBitmap;
private Rect                    mFrameRect;
private Font                    mTextFont;
private Button                  mRetryButton;
private Button                  mSendButton;
private Button                  mSaveButton;
private Menu					mSendMenu;
private PhotoImageCounterView   mCounterView;
private PhotoGalleryProxyRecordContainer mSavedRecordContainer;

}  // class PhotoReviewView
