package danger.ui.photopicker;

import danger.app.Event;
import danger.app.PhotoRecord;
import danger.app.ResourceDatabase;
import danger.app.Timer;
import danger.audio.Meta;
import danger.audio.RingToneObject;
import danger.ui.Bitmap;
import danger.ui.Menu;
import danger.ui.Pen;
import danger.ui.Rect;

import java.util.Vector;

/**
 * Full screen slide show of the photo records of a slide show container.
 */
final class PhotoSlideShowView extends PhotoBaseView
{
    /**
     * Called when the view has been decoded.
     *
     * @see danger.ui.View#onDecoded
     */
    public final void onDecoded()
    {
        // Black background, so a photo narrower or shorter than the screen is framed in black.
        setBackgroundColor(0);
    }

    /**
     * Updates an action menu.
     *
     * @see danger.ui.RootView#adjustActionMenuState
     */
    public final void adjustActionMenuState(Menu menu)
    {
        menu.removeAllItems();
        menu.addFromResource(ResourceDatabase.getSystemResources(),
                             -8093, this);
    }

    /**
     * Starts the slide show from the first slide before showing.
     *
     * @see danger.ui.View#show
     */
    public final void show()
    {
        // Every showing restarts at the first slide. setSlideShowContainer must already have run
        // with at least one photo record, because setSlideIndex reads mPhotoRecords.
        setSlideIndex(0);
        startSlideShow();
        super.show();
    }

    /**
     * Handles widget up events, keys and menu items.
     *
     * @see danger.ui.View#eventWidgetUp
     */
    public final boolean eventWidgetUp(int widgetID, Event event)
    {
        boolean handled = false;

        switch (widgetID)
        {
        case Event.DEVICE_BUTTON_CANCEL:
        case Event.DEVICE_BUTTON_DONE:
        case Event.DEVICE_BUTTON_BACK:
            stopSlideShow();
            showExplorerView(null);
            handled = true;
            break;

        // The show is stopped and the view switched before the close command is passed on.
        case Event.DEVICE_BUTTON_JUMP:
            stopSlideShow();
            showExplorerView(null);
            /*
             * we want the main application shell to  handle the
             * close command since we might be switching views.
             */
            handled = super.eventWidgetUp(widgetID, event);
            break;

        default:
            handled = super.eventWidgetUp(widgetID, event);
            break;
        }

        return handled;
    }

    /**
     * Called with external events (Timer, UI...).
     *
     * @see danger.ui.View#receiveEvent
     */
    public final boolean receiveEvent(Event event)
    {
        boolean eventHandled = false;

        switch (event.type)
        {
        case 6003:
            stopSlideShow();
            showExplorerView(null);
            eventHandled = true;
            break;
            
        case Event.EVENT_TIMER:
            // timer tick: move on to the next slide
            advanceSlideIndex();
            eventHandled = true;
            break;

        default:
            eventHandled = super.receiveEvent(event);
            break;
        }

        return eventHandled;
    }

    /**
     * Handles a paint request.
     *
     * @see danger.ui.View#paint
     */
    public final void paint(Pen pen)
    {
        // The whole view is cleared before drawing, so a smaller new bitmap leaves nothing of the
        // previous slide behind.
        pen.setColor(0);
        pen.fillRect(0, 0, getWidth(), getHeight());

        if (mBitmap != null)
        {
            pen.drawBitmap(mFrameRect.left, mFrameRect.top, mBitmap);
        }

        paintChildren(pen);
    }

    /**
     * Sets the slide show container and takes the timer, photos,
     * looping and ring tone settings from it.
     * 
     * @param container - the slide show to present
     */
    public final void setSlideShowContainer(PhotoSlideShowContainer container)
    {
        mSlideShowContainer = container;

        mTimer = new Timer(container.getSlideDuration(), true, this, null);
        mPhotoRecords = mSlideShowContainer.getPhotoRecords();
        mLoopSlideShow = container.getLoopSlideShow();
        mRingTone = container.getRingTone();
    }

    /**
     * Shows the next slide, wraps around when looping, otherwise
     * ends the slide show.
     */
    private final void advanceSlideIndex()
    {
        // Example with 5 records: index 3 moves to 4. At index 4 the show wraps to 0 when the
        // container loops; otherwise it ends and returns to the explorer.
        if ((mSlideIndex+1) < mPhotoRecords.size())
        {
            setSlideIndex(mSlideIndex+1);
        }
        else if (mSlideShowContainer.getLoopSlideShow())
        {
            setSlideIndex(0);
        }
        else
        {
            // Stop before switching views, so no further ticks advance a show that is no longer
            // visible.
            stopSlideShow();
            showExplorerView(null);
        }
    }

    /**
     * Starts the ring tone, if there is one, and then the slide timer.
     */
    private final void startSlideShow()
    {
        if (mRingTone != null)
        {
            // Looping is set before playback starts, so the ring tone repeats for the whole show.
            Meta.setLoop(mRingTone.getID(), true);
            Meta.playSync(mRingTone.getID());
        }
        mTimer.start();
    }

    /**
     * Stops the timer and the ring tone, if there is one.
     */
    private final void stopSlideShow()
    {
        mTimer.stop();
        if (mRingTone != null)
            Meta.stop(mRingTone.getID());
    }

    /**
     * Sets the slide index and fetches the associated bitmap.  Does no
     * scaling or anything else.
     */
    private final void setSlideIndex(int index)
    {
        // An out-of-range index is clamped to the first or last record rather than rejected.
        if (index < 0)
        {
            index = 0;
        }
        else if (index >= mPhotoRecords.size())
        {
            index = mPhotoRecords.size()-1;
        }

        PhotoRecord record = (PhotoRecord)mPhotoRecords.elementAt(index);

        // decode it synchronously...
        mBitmap = record.getDecodedBitmap(false, null, null);
        
        // recalculate the coordinates since "mBitmap" may have changed
        mFrameRect.left   = (getWidth() - mBitmap.getWidth())/2;
        // The left edge centres the bitmap horizontally. For example, a view 240 wide and a bitmap
        // 200 wide give left 20. The top is pinned to 0, so a short photo leaves space only below
        // it.
        mFrameRect.top    = 0;

        mFrameRect.right  = mFrameRect.left + mBitmap.getWidth();
        mFrameRect.bottom = mFrameRect.top  + mBitmap.getHeight();

        // Stored after clamping, so advanceSlideIndex counts from the slide actually shown.
        mSlideIndex = index;

        invalidate();
    }

    // CHECKSTYLE IGNORE MemberNameCheck FOR NEXT 1 LINE
    private PhotoSlideShowContainer mSlideShowContainer;
    // CHECKSTYLE IGNORE MemberNameCheck FOR NEXT 1 LINE
    private Vector                  mPhotoRecords;
    // CHECKSTYLE IGNORE MemberNameCheck FOR NEXT 1 LINE
    private Timer                   mTimer;
    // CHECKSTYLE IGNORE MemberNameCheck FOR NEXT 1 LINE
    private int                     mSlideIndex;
    // CHECKSTYLE IGNORE MemberNameCheck FOR NEXT 1 LINE
    private boolean                 mLoopSlideShow;
    // CHECKSTYLE IGNORE MemberNameCheck FOR NEXT 1 LINE
    private RingToneObject          mRingTone;

    /**
     * Null until the first setSlideIndex; paint skips the bitmap while it is null.
     */
    private Bitmap                  mBitmap;
    private Rect                    mFrameRect = new Rect();
};
