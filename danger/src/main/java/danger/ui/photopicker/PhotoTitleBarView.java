package danger.ui.photopicker;

import danger.app.Application;
import danger.app.Bundle;
import danger.app.Event;
import danger.app.PhotoGallery;
import danger.ui.Bitmap;
import danger.ui.ImageView;
import danger.ui.StaticText;
import danger.util.DEBUG;
import danger.util.format.StringFormat;

/**
 * Title bar showing the application icon and title, plus the remaining and selected photo counts.
 */
final class PhotoTitleBarView extends PhotoBaseView
{
    /**
     * Called when the view has been decoded.
     *
     * @see danger.ui.View#onDecoded
     */
    public final void onDecoded()
    {
        // These ids must match the view's layout resource, and each cast fails if the element
        // there has another type.
        mIconView      = (ImageView) getDescendantWithID(1);
        mTitleTextView = (StaticText) getDescendantWithID(2);
        mCaptureHintTextView = (StaticText) getDescendantWithID(4);
        mPhotosSelectedTextView = (StaticText) getDescendantWithID(3);
        mPhotosRemainingTextView = (StaticText) getDescendantWithID(5);

        Bundle bundle = Application.getCurrentApp().getBundle();

        // Icon and title default to the running application's bundle; setTitle and setIcon can
        // replace them later.
        mIconView.setImage(bundle.getSmallIcon());
        mTitleTextView.setText(bundle.getDisplayName());
        mTitleTextView.calcSizeToFit();

        mTitleTextView.setStyleColor( 6,  mStyle.getColor(60));             
        mTitleTextView.setStyleColor( 7,  mStyle.getColor(62)); 


        mCaptureHintTextView.setStyleColor( 6,  mStyle.getColor(60));             
        mCaptureHintTextView.setStyleColor( 7,  mStyle.getColor(62)); 

        mPhotosSelectedTextView.setStyleColor( 6,  mStyle.getColor(60));             
        mPhotosSelectedTextView.setStyleColor( 7,  mStyle.getColor(62)); 

        mPhotosRemainingTextView.setStyleColor( 6,  mStyle.getColor(60));             
        mPhotosRemainingTextView.setStyleColor( 7,  mStyle.getColor(62)); 

        // The title bar never takes focus.
        setAcceptFocus(false);

        // Observed events -101 and -102, from the gallery or the proxy, refresh the counts.
        sPhotoGallery.addObserver(this);

        // set up the window subtitle
        updateWindowSubtitle();
    }

    /**
     * Called with external events (Timer, UI...).
     *
     * @see danger.ui.View#receiveEvent
     */
    public final boolean receiveEvent(Event event)
    {
        boolean result = true;

        // CHECKSTYLE:OFF MagicNumber
        switch (event.type)
        {

        case Event.EVENT_PHOTO_GALLERY:
        case Event.EVENT_PHOTO_GALLERY_PROXY:

            updateWindowSubtitle();
            break;

        default:

            result = super.receiveEvent(event);
            break;
        }
        // CHECKSTYLE:ON

        return result;
    }

    /**
     *
     * Sets the title of the title bar
     *
     */
    final void setTitle(String title)
    {
        mTitleTextView.setText(title);
        mTitleTextView.calcSizeToFit();

    }

    /**
     *
     * Sets the icon of the title bar
     *
     */
    final void setIcon(Bitmap icon)
    {
        mIconView.setImage(icon);
    }

    /**
     *
     * Sets the gallery proxy and observes it for selection changes
     *
     */
    final void setGalleryProxy(PhotoGalleryProxy aProxy)
    {
        DEBUG.p("PHOTO_TITLE_BAR GOT setGalleryProxy()");

        // Unregister from the old proxy first, so it no longer notifies this view. Both steps
        // allow a null proxy.
        if (mGalleryProxy != null)
        {
            mGalleryProxy.removeObserver(this);
        }

        super.setGalleryProxy(aProxy);

        if (mGalleryProxy != null)
        {
            mGalleryProxy.addObserver(this);
        }

        // Refresh so the selected count comes from the new proxy.
        updateWindowSubtitle();
    }

    /**
     * Updates the subtitle texts with the number of photos left and
     * the number of photos selected
     */
    private final void updateWindowSubtitle()
    {
        // Clamped at 0 so the count never goes negative. For example, a maximum of 100 with 103
        // records shows 0.
        final int remaining = Math.max(PhotoGallery.getMaxRecordCount() - PhotoGallery.instance().getRecordCount(), 0);
        int selected = 0;
        // With no proxy yet, the selected count shows 0.
        if (mGalleryProxy != null) {
            selected = mGalleryProxy.getSelectedCount();
        }
        mPhotosRemainingTextView.setText(StringFormat.fromRsrc(-9002, 
                                                               Integer.toString(remaining)));

        mPhotosSelectedTextView.setText(StringFormat.fromRsrc(-9254,
                                                              Integer.toString(selected)));
    }

    // CHECKSTYLE IGNORE MemberNameCheck FOR NEXT 1 LINE
    private ImageView mIconView;
    // CHECKSTYLE IGNORE MemberNameCheck FOR NEXT 1 LINE
    private StaticText mTitleTextView;
    // CHECKSTYLE IGNORE MemberNameCheck FOR NEXT 1 LINE
    private StaticText mCaptureHintTextView;
    // CHECKSTYLE IGNORE MemberNameCheck FOR NEXT 1 LINE
    private StaticText mPhotosSelectedTextView;
    // CHECKSTYLE IGNORE MemberNameCheck FOR NEXT 1 LINE
    private StaticText mPhotosRemainingTextView;

}
