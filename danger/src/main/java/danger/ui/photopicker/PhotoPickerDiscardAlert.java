/*
 * Shows a confirmation alert for discarding photos and keeps its wording in step with the gallery.
 * Setting the gallery proxy or the record container makes the alert an observer of it and rebuilds
 * the text; later change events from either rebuild it again. Each rebuild picks single-image or
 * selected-images wording, binds frame button 1 to the matching discard event, and shows the
 * window. When that event comes back, receiveEvent plays a sound and asks the proxy to discard;
 * hide detaches both observers.
 */
package danger.ui.photopicker;

import danger.SystemStrings;
import danger.app.Event;
import danger.app.ResourceIDs;
import danger.audio.Meta;
import danger.system.Strings;
import danger.ui.AlertWindow;
import danger.util.format.StringFormat;

/**
 * A dialog box window that asks the user if they really want to discard
 * selected pictures.
 */
final class PhotoPickerDiscardAlert
    extends AlertWindow
    implements
        PhotoPickerCommands,
        ResourceIDs,
        SystemStrings
{
public PhotoPickerDiscardAlert()
{
}

public final void
onDecoded()
{
}
     
public final void
hide()
{
    // Observers are removed after hiding so that later change events cannot rebuild the alert and
    // show it again.
    super.hide();
    
    if (mGalleryProxy != null)
        mGalleryProxy.removeObserver(this);
    if (mRecordContainer != null)
        mRecordContainer.removeObserver(this);
}

public final boolean
receiveEvent(Event e)
{
    switch (e.type) {
        case Event.EVENT_PHOTO_PROXY_RECORD_CONTAINER:
            updateAlertMessage();
            return true;
            
        case Event.EVENT_PHOTO_GALLERY_PROXY:
            // Only RECORD_ADDED and RECORD_REMOVED rebuild the text. Other kinds are consumed without any
            // effect.
            if (e.what == Event.RECORD_ADDED ||
                e.what == Event.RECORD_REMOVED) {
                updateAlertMessage();
            }
            return true;
            
        case 5025: {  // confirm discard image
            Meta.play(1879048283);
            // Discards only the container this alert was given, whatever the current selection is.
            mGalleryProxy.discardRecordContainerFromGallery(mRecordContainer);
            return true;
        }
        
        case 5026: {  // confirm discard all selected images
            Meta.play(1879048283);
            mGalleryProxy.discardAllSelectedRecordContainersFromGallery();
            return true;
        }
        
        default:
            return super.receiveEvent(e);
    }
}

public final void
setGalleryProxy(PhotoGalleryProxy proxy)
{
    if (mGalleryProxy != null)
        mGalleryProxy.removeObserver(this);
    mGalleryProxy = proxy;
    // The proxy must be non-null here, and it must be set before setRecordContainer, because
    // updateAlertMessage reads the selected count from it.
    mGalleryProxy.addObserver(this);
    
    updateAlertMessage();
}

public final void
setRecordContainer(PhotoGalleryProxyRecordContainer container)
{
    if (mRecordContainer != null)
        mRecordContainer.removeObserver(this);
    mRecordContainer = container;
    // Same swap as setGalleryProxy: the old container stops notifying this alert before the new
    // one is observed.
    mRecordContainer.addObserver(this);

    updateAlertMessage();
}

private final void
updateAlertMessage()
{
    int     selectedCount = mGalleryProxy.getSelectedCount();

    String      message = new String();
    String      title = new String();
    int         buttonEventType = 0;
    Object      buttonEventArg = null;
    
    // With 0 selected and a container, the alert names that one image, and its button sends 5025
    // with the container as argument. With 1 selected it uses the singular count text. Any other
    // count, including 0 with no container, uses the plural text. Both of those send 5026 with no
    // argument.
    if (selectedCount == 0 && mRecordContainer != null) {
        message = StringFormat.fromRsrc(
                       -9023, 
                       mRecordContainer.getPhotoRecord().getName());
        title = Strings.get(-9183);
        buttonEventType = 5025;
        buttonEventArg = mRecordContainer;
    }
    else if (selectedCount == 1) {
        message = StringFormat.fromRsrc(
                       -9027, 
                       Integer.toString(selectedCount));
        title = Strings.get(-9189);
        buttonEventType = 5026;
    }
    else {
        message = StringFormat.fromRsrc(
                       -9044, 
                       Integer.toString(selectedCount));
        title = Strings.get(-9189);
        buttonEventType = 5026;
    }
    
    Event e = new Event(this, buttonEventType, 0, 0, buttonEventArg);
    setEventForFrameButtonWithID(1, e);
    setMessage(message);
    setTitle(title);
    layout();
    
    // Each rebuild shows the window, so this runs for every observed change until hide removes the
    // observers.
    showInternal();
}

private PhotoGalleryProxy mGalleryProxy;
private PhotoGalleryProxyRecordContainer mRecordContainer;

}  // class PhotoPickerDiscardAlert
