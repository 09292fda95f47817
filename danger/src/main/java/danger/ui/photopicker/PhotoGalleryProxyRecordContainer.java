/*
 * Wraps one PhotoRecord for the gallery proxy, adding a selection flag and relaying the record's
 * events to weakly held observers. The constructor subscribes the container to its record.
 * receiveEvent re-labels each record event as a container event, and setSelected sends the
 * selection code 32 the same way. The proxy registers as an observer of each container it creates,
 * which is how selection changes reach it.
 */
package danger.ui.photopicker;

import danger.app.Event;
import danger.app.Listener;
import danger.app.PhotoRecord;

import java.lang.ref.WeakReference;
import java.util.Vector;

public final
class PhotoGalleryProxyRecordContainer
        extends Listener
{
    // Attributes

    private PhotoRecord             mPhotoRecord;
    /**
     * The proxy given at construction. getController returns it, but nothing else here uses it.
     */
    private PhotoGalleryProxy       mChooser;
    private boolean                 mSelected;

    private Vector                  mObservers;



    // Proxied Event Handlers

    public final boolean
    receiveEvent(Event event)
    {
        switch (event.type)
        {
            /* forward any photo record event to the container's observers */
            case(Event.EVENT_PHOTO_RECORD):
            {
                // Keeps what and data but replaces the argument with this container, so observers
                // know which record the event came from.
                this.notifyObservers(Event.EVENT_PHOTO_PROXY_RECORD_CONTAINER, event.what, event.data, this);
                break;
            }

            default:
            {
               return super.receiveEvent(event);
            }
        }

        return true;
    }


    // Observer Pattern

    final void
    addObserver(Listener listener)
    {
        synchronized (mObservers)
        {
            // A weak entry, as in the proxy; a listener added twice is notified twice.
            mObservers.addElement(new WeakReference(listener));
        }
    }


    final void
    removeObserver(Listener listener)
    {
        synchronized (mObservers)
        {
            // Walks backwards so a removal never skips an entry, and every registration of the
            // listener is removed.
            for (int i = mObservers.size()-1; i >= 0; i-- )
            {
               WeakReference ref = (WeakReference) mObservers.elementAt(i);
               Object observer = ref.get();

               if (listener == observer)
               {
                   mObservers.removeElementAt(i);
               }
            }
        }
    }



    // Read Methods

    final PhotoGalleryProxy
    getController()
    {
        return mChooser;
    }


    final boolean
    isSelected()
    {
        return mSelected;
    }


    final void
    setSelected(boolean selected)
    {
        // Sends a notification even when the value does not change.
        mSelected = selected;
        /* selection changed */
        notifyObservers(Event.EVENT_PHOTO_PROXY_RECORD_CONTAINER, 32, 0, this);
    }


    public final PhotoRecord
    getPhotoRecord()
    {
        return mPhotoRecord;
    }



    // Misc

    private final void
    notifyObservers(int type, int what, int data, Object argument)
    {
        synchronized (mObservers)
        {
            // Pruning works as in the proxy: i and n both drop, so the entry that moves into slot
            // i is still visited.
            for (int i = 0, n = mObservers.size(); i < n; i++)
            {
                WeakReference ref = (WeakReference) mObservers.elementAt(i);
                Listener observer = (Listener) ref.get();

                if (observer != null)
                {
                    observer.sendEvent(type, what, data, argument);
                }
                else
                {
                    mObservers.removeElementAt(i);
                    i--;
                    n--;
                }
            }
        }
    }



    // Object Construction

    public PhotoGalleryProxyRecordContainer(PhotoGalleryProxy chooser, PhotoRecord photoRecord, boolean selected)
    {
        super();

        mChooser = chooser;
        mPhotoRecord = photoRecord;
        mSelected = selected;
        mObservers = new Vector();

        // photoRecord must not be null. Subscribing comes last, after the fields that receiveEvent
        // uses have been set.
        mPhotoRecord.addObserver(this);
    }


}
