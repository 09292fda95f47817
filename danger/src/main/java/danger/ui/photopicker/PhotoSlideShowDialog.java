/*
 * A dialog that collects slide show options and hands them to the target of a supplied start
 * event. On event 5035, setupSlideShow reads the duration menu, loop box, ring tone picker and
 * radio group into a new PhotoSlideShowContainer. It then attaches the container as the start
 * event's argument and sends that event. setStartSlideShowEvent must be called first or nothing is
 * sent.
 */
package danger.ui.photopicker;

import danger.SystemStrings;
import danger.app.Event;
import danger.app.ResourceIDs;
import danger.internal.LocaleResources;
import danger.ui.CheckBox;
import danger.ui.DialogWindow;
import danger.ui.MenuItem;
import danger.ui.PopupMenu;
import danger.ui.RadioButton;
import danger.ui.RadioGroup;
import danger.ui.RingTonePicker;
import danger.util.DEBUG;

final class PhotoSlideShowDialog
    extends DialogWindow
    implements PhotoPickerCommands, ResourceIDs, SystemStrings, LocaleResources
{
public PhotoSlideShowDialog()
{
}

public final void
onDecoded()
{
    mSlideDurationMenu  = (PopupMenu)getDescendantWithID(2);
    mShowCriteriaGroup  = (RadioGroup)getDescendantWithID(6);
    mLoopSlideShowBox   = (CheckBox)getDescendantWithID(3);
    mRingTonePicker     = (RingTonePicker)getDescendantWithID(9);

    mRingTonePicker.setGroupFilter(1289);

}
     
public final void
show()
{
    // With a proxy and nothing selected, the radio button with ID 5 is disabled before showing.
    if (mGalleryProxy != null && 
        mGalleryProxy.getSelectedCount() < 1) {
        RadioButton showCheckedRadio = (RadioButton)getDescendantWithID(5);
     
        showCheckedRadio.disable();
    }

    super.show();
}
    

public final boolean
receiveEvent(Event e)
{
    switch (e.type) {
        case 5035: {
            setupSlideShow();
            return true;
        }
        
        default:
            return super.receiveEvent(e);
    }
}

public final void
setGalleryProxy(PhotoGalleryProxy proxy)
{
    mGalleryProxy = proxy;
}

public final void
setStartSlideShowEvent(Event event)
{
    mStartSlideShowEvent = event;
}


    
private final void
setupSlideShow()
{
    try {
        PhotoSlideShowContainer container = new PhotoSlideShowContainer();
        MenuItem selectedMenuItem = mSlideDurationMenu.getItem(mSlideDurationMenu.getValue());
        // The duration in seconds comes from the data field of the chosen menu item's event, not
        // from the item's position.
        container.setSlideDuration(selectedMenuItem.getEvent().data);
        container.setLoopSlideShow(mLoopSlideShowBox.getValue() == 1);
        container.setRingTone(mRingTonePicker.getRingTone());
        
        // Without a supplied proxy, a new PhotoGalleryProxy is made and kept for later calls.
        if (mGalleryProxy == null)
            mGalleryProxy = new PhotoGalleryProxy();
        // Radio value 0 takes all gallery records; any other value takes only the selected ones.
        if (mShowCriteriaGroup.getValue() == 0 ) 
            container.setPhotoRecords(mGalleryProxy.getAllPhotoRecords());
        else 
            container.setPhotoRecords(mGalleryProxy.getSelectedPhotoRecords());
        
        if (mStartSlideShowEvent != null) {
            mStartSlideShowEvent.argument = container;
            mStartSlideShowEvent.sendToTarget();
        }
    }
    catch (Exception ex) {
        DEBUG.p("PhotoSlideShowDialog.setupSlideShow() caught exception: " + 
                ex.toString());
        ex.printStackTrace();
    }
}
    
private PopupMenu             mSlideDurationMenu;
private RadioGroup          mShowCriteriaGroup;
private CheckBox            mLoopSlideShowBox;
private RingTonePicker      mRingTonePicker;

private PhotoPicker         mPhotoPicker;    
private PhotoGalleryProxy   mGalleryProxy;
private Event               mStartSlideShowEvent;

}  // class PhotoSlideShowDialog
