/*
 * Keeps a sorted, selectable list of containers that mirrors the records of the shared
 * PhotoGallery, and broadcasts each change to weakly held observers. The constructor hooks the
 * proxy into the gallery. From then on, gallery record events arrive in receiveEvent and become
 * additions, removals or re-sorts of mRecordContainers. Each container reports its selection
 * changes back here, and the proxy rebroadcasts them as EVENT_PHOTO_GALLERY_PROXY together with
 * its own notifications. Each vector is locked by synchronizing on itself, and the list is kept in
 * the order of mComparator, which setSortStyle chooses.
 */
package danger.ui.photopicker;

import danger.app.Event;
import danger.app.Listener;
import danger.app.PhotoGallery;
import danger.app.PhotoRecord;
import danger.internal.Date;
import danger.text.Collator;
import danger.util.Collections;
import danger.util.VectorUtils;

import java.lang.ref.WeakReference;
import java.util.Comparator;
import java.util.Vector;

public
class PhotoGalleryProxy
        extends Listener
{
    // Inner Types

    private static class RecordNameAToZComparator
            implements Comparator
    {
        /**
         * Compares record names with the shared Collator, so the order follows the collator's
         * locale rules rather than raw character codes.
         */
        public int compare(Object obj1, Object obj2)
        {
            String name1 = ((PhotoGalleryProxyRecordContainer) obj1).getPhotoRecord().getName();
            String name2 = ((PhotoGalleryProxyRecordContainer) obj2).getPhotoRecord().getName();
            return sCollator.compare(name1,name2);
        }
    }

    private static class RecordNameZToAComparator
            implements Comparator
    {
        public int compare(Object obj1, Object obj2)
        {
            String name1 = ((PhotoGalleryProxyRecordContainer) obj1).getPhotoRecord().getName();
            String name2 = ((PhotoGalleryProxyRecordContainer) obj2).getPhotoRecord().getName();
            // Negating the collator result turns the A to Z order into Z to A.
            return sCollator.compare(name1,name2) * -1;
        }
    }

    private static class RecordDateNewerOnTopComparator
            implements Comparator
    {
        public int compare(Object obj1, Object obj2)
        {
            Date date1 = ((PhotoGalleryProxyRecordContainer) obj1).getPhotoRecord().getDateCreated();
            Date date2 = ((PhotoGalleryProxyRecordContainer) obj2).getPhotoRecord().getDateCreated();
            // Negating compareTo puts later creation dates first. Every record needs a creation
            // date, because date1 is dereferenced.
            return date1.compareTo(date2) * -1;
        }
    }

    private static class RecordDateNewerOnBottomComparator
            implements Comparator
    {
        public int compare(Object obj1, Object obj2)
        {
            Date date1 = ((PhotoGalleryProxyRecordContainer) obj1).getPhotoRecord().getDateCreated();
            Date date2 = ((PhotoGalleryProxyRecordContainer) obj2).getPhotoRecord().getDateCreated();
            // Plain compareTo puts earlier dates first, so the newest record ends up last.
            return date1.compareTo(date2);
        }
    }


    // Class Attributes

    private static final RecordNameAToZComparator           sNameAToZComparator = new RecordNameAToZComparator();
    private static final RecordNameZToAComparator           sNameZToAComparator = new RecordNameZToAComparator();
    private static final RecordDateNewerOnTopComparator     sDateNewerAtTopComparator = new RecordDateNewerOnTopComparator();
    private static final RecordDateNewerOnBottomComparator  sDateNewerAtBottomComparator = new RecordDateNewerOnBottomComparator();

    /**
     * The comparators read this only when compare runs, so it does not matter that it is
     * initialized after the comparator instances.
     */
    private static Collator                                 sCollator = Collator.getInstance();

    

    // Attributes

    private PhotoGallery                mGallery;
    /**
     * Holds WeakReference entries, so registering does not keep a listener alive. notifyObservers
     * prunes cleared entries as it walks the list.
     */
    private Vector                      mObservers;

    /**
     * Holds one container per distinct PhotoRecord object, because addPhotoRecord rejects a record
     * that is already held. It is also the lock for multi-step reads and updates of the list.
     */
    private Vector                      mRecordContainers;
    private Comparator                  mComparator;      /* how the record containers are sorted */
    private int                         mSortStyle;       /* the sort style of the record containers */

    

    // Proxied Event Handlers

    public boolean receiveEvent(Event event)
    {
        // Event types not matched here fall through to Listener; every handled type returns true.
        switch (event.type)
        {
            /* events from the gallery's photo records */
            case(Event.EVENT_PHOTO_GALLERY):
            {
                switch(event.what)
                {
                    case(Event.RECORD_UPDATED):
                    {
                        this.handlePhotoRecordModified((PhotoRecord) event.argument);
                        break;
                    }

                    case(Event.RECORD_ADDED):
                    {
                        this.handleRecordAddedToGallery((PhotoRecord) event.argument);
                        break;
                    }

                    case(Event.RECORD_REMOVED):
                    {
                        this.handleRecordRemovedFromGallery((PhotoRecord) event.argument);
                        break;
                    }

                    case(Event.UID_CHANGED):
                    {
                        // The gallery sends the old key in data and the new key boxed as an
                        // Integer in argument.
                        this.handlePhotoRecordUidChanged(event.data, ((Integer) event.argument).intValue());
                        break;
                    }
                }

                break;
            }

            /* events from the record containers */
            case(Event.EVENT_PHOTO_PROXY_RECORD_CONTAINER):
            {
                switch (event.what)
                {
                    /* selection changed */
                    case(Event.SELECTION_CHANGED):
                    {
                        // A selection change in one container is rebroadcast as EVENT_PHOTO_GALLERY_PROXY
                        // with SELECTION_CHANGED, passing on the same data with the container as argument.
                        this.notifyObservers(Event.EVENT_PHOTO_GALLERY_PROXY, 32, event.data, event.argument);
                        break;
                    }

                    // Other container events are consumed here and do not reach Listener.
                    default:
                    {
                        break;
                    }
                }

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

    public
    void addObserver(Listener listener)
    {                
        /* obserververables will be notified in the order they have registered */
        synchronized (mObservers)
        {
            // Duplicate registrations are not checked, so a listener added twice is notified twice
            // per event.
            mObservers.addElement(new WeakReference(listener));
        }
    }


    void
    removeObserver(Listener listener)
    {
        synchronized (mObservers)
        {
            // Walking backwards means a removal only shifts entries that have already been
            // checked, so every registration of the listener is removed.
            for (int i = mObservers.size()-1 ; i >= 0; i-- )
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


    // Sorting Style

    int
    getSortStyle()
    {
        return mSortStyle;
    }


    void
    setSortStyle(int style)
    {
        // Maps the style: 0 puts the newest first, 1 puts the oldest first, 2 sorts by name A to Z
        // and 3 by name Z to A.
        mSortStyle = style;

        switch (mSortStyle)
        {
            case(1) :
            {
                mComparator = sDateNewerAtBottomComparator;
                break;
            }
            case(0) :
            {
                mComparator = sDateNewerAtTopComparator;
                break;
            }
            case(2) :
            {
                mComparator = sNameAToZComparator;
                break;
            }
            case(3) :
            {
                mComparator = sNameZToAComparator;
                break;
            }
            
            // For example, setSortStyle(7) stores 0, so a later getSortStyle returns 0, not 7.
            default :
            {
                /* fall back to the default sort for an unknown sort style */

                mSortStyle = 0;
                mComparator = sDateNewerAtTopComparator;
                break;
            }
        }

        // Re-sorts the whole list even when the style has not changed, then sends code 8 with no
        // argument, which is the same broadcast as handlePhotoRecordModified.
        Collections.sort(mRecordContainers, mComparator);
        notifyObservers(Event.EVENT_PHOTO_GALLERY_PROXY, 8, 0, null);
    }


    // Workflow

    public PhotoGalleryProxyRecordContainer
    addPhotoRecord(PhotoRecord photoRecord, boolean addPermanentlyToGallery)
    {
        // Returns null in each of three cases: the record is null, the record is already held, or
        // the gallery refuses it. Only a newly created container is returned.
        if (photoRecord == null) {
            return null;
        }
        
        PhotoGalleryProxyRecordContainer container = null;        
        // Holding the lock across the duplicate check and the insert stops two callers from adding
        // the same record. findContainerForRecord locks the same vector again, which works because
        // Java monitors are reentrant.
        synchronized (mRecordContainers)
        {
            /* if this proxy already has the photo record, do not add it */     

            if (findContainerForRecord(photoRecord) != null)
            {
                return null;
            }

            /* add the photo permanently to the gallery */

            if (addPermanentlyToGallery)
            {
                // Only when the caller asks for it. handleRecordAddedToGallery passes false,
                // because the record already came from the gallery.
                if (mGallery.addRecord(photoRecord, true) == false)
                {
                    return null;
                }
            }

            // New containers start unselected. The proxy observes each one, so that its selection
            // changes come back through receiveEvent.
            container = new PhotoGalleryProxyRecordContainer(this, photoRecord, false);
            container.addObserver(this);

            /* maintain order */

            VectorUtils.insertSorted(mRecordContainers, container, mComparator);

            // Observers get code 1 with the new container as argument. They can find its sorted
            // position with getIndexForRecordContainer.
            notifyObservers(Event.EVENT_PHOTO_GALLERY_PROXY, 1, 0, container);
        }

        return container;
    }
    

    void
    discardRecordContainerFromGallery(PhotoGalleryProxyRecordContainer container)
    {
        if (container == null)
        {
            return;
        }

        synchronized(mRecordContainers)
        {
            // The container must be held by this proxy, since its index is removed directly.
            int index = mRecordContainers.indexOf(container);
            mRecordContainers.removeElementAt(index);
            container.removeObserver(this);

            PhotoRecord photoRecord = container.getPhotoRecord();
            mGallery.removeRecord(photoRecord);

            // Unlike the removal path in handleRecordRemovedFromGallery, this one passes the old
            // index as data, so observers know which slot has gone.
            notifyObservers(Event.EVENT_PHOTO_GALLERY_PROXY, 2, index, container);
        }
    }


    void
    discardAllSelectedRecordContainersFromGallery()
    {
        synchronized (mRecordContainers)
        {
            // Walks backwards because each discard removes element i, which leaves the lower,
            // unvisited indexes where they were.
            for (int i = mRecordContainers.size() - 1; i >= 0 ; i--)
            {
               PhotoGalleryProxyRecordContainer container = (PhotoGalleryProxyRecordContainer)mRecordContainers.elementAt(i);
               
               if (container.isSelected())
               {
                   // notifications are handled by call below
                   this.discardRecordContainerFromGallery(container);
               }
            }
        }
    }           


    boolean
    isGalleryFull()
    {
      return mGallery.isFull();
    }


    // Read Methods

    public int
    getRecordCount()
    {
        // Not synchronized here; the count can change as soon as it is read.
        return mRecordContainers.size();
    }


    int
    getIndexForRecordContainer(PhotoGalleryProxyRecordContainer container)
    {
        // Returns -1 for a null container and for one this proxy does not hold.
        return (container != null) ?
                mRecordContainers.indexOf(container) : -1;
    }



    public PhotoGalleryProxyRecordContainer
    getRecordContainerAtIndex(int i)
    {
        PhotoGalleryProxyRecordContainer container = null;

        try
        {
            // Vector.elementAt throws for a negative index or one at or past the size, so any such
            // index, and any index into an empty list, yields null.
            container = (PhotoGalleryProxyRecordContainer) mRecordContainers.elementAt(i);     
        }
        catch (ArrayIndexOutOfBoundsException exception)
        {
        }

        return container;
    }


    PhotoGalleryProxyRecordContainer
    findContainerForRecord(PhotoRecord record)
    {
        synchronized (mRecordContainers)
        {
            for (int i = 0, n = mRecordContainers.size(); i < n; i++)
            {   
                PhotoGalleryProxyRecordContainer container = (PhotoGalleryProxyRecordContainer) mRecordContainers.elementAt(i);
                PhotoRecord containerRecord = container.getPhotoRecord();

                if (containerRecord == record)
                {
                    return container;
                }
            }
        }

        return null;
    }


    PhotoGalleryProxyRecordContainer
    getNextRecordContainer(PhotoGalleryProxyRecordContainer currentRecord)
    {
        if (currentRecord == null)
        {
            // With no current container, stepping starts at the first one, or gives null if the
            // list is empty.
            return getRecordContainerAtIndex(0);
        }

        try
        {
            synchronized (mRecordContainers)
            {
	      // For example, in a list of 3 with the current container at index 2, elementAt(3) throws
	      // and the method returns null.
	      int index = VectorUtils.eqIndexOf(mRecordContainers, currentRecord);
                return (PhotoGalleryProxyRecordContainer) mRecordContainers.elementAt(index+1);
            }
        }
        catch (ArrayIndexOutOfBoundsException exception)
        {
        }

        return null;
    }

    
    PhotoGalleryProxyRecordContainer
    getPreviousRecordContainer(PhotoGalleryProxyRecordContainer currentRecord)
    {
        if (currentRecord == null)
        {
            // A null current container also gives the first entry, not the last.
            return getRecordContainerAtIndex(0);
        }

        try
        {
            synchronized (mRecordContainers)
            {
	      int index = VectorUtils.eqIndexOf(mRecordContainers, currentRecord);
                // At index 0 this asks for elementAt(-1), which throws, so there is nothing before
                // the first container.
                return (PhotoGalleryProxyRecordContainer) mRecordContainers.elementAt(index-1);
            }
        }
        catch (ArrayIndexOutOfBoundsException exception)
        {
        }

        return null;
    }    


    // Wrap a selection mechanism around the containers

    int
    getSelectedCount()
    {
        // Builds the whole vector of selected records just to count it.
        Vector selected = getSelectedPhotoRecords();
        return selected.size();
    }


    Vector
    getAllPhotoRecords()
    {
        // Despite its name, this collects every record, in list order.
        Vector selected = new Vector();

        synchronized(mRecordContainers)
        {
            for (int i = 0, n = mRecordContainers.size(); i < n; i++)
            {
                PhotoGalleryProxyRecordContainer container = (PhotoGalleryProxyRecordContainer) mRecordContainers.elementAt(i);
                selected.addElement(container.getPhotoRecord());
            }            
        }

        return selected;
    }


    Vector
    getSelectedPhotoRecords()
    {
        Vector selected = new Vector();

        synchronized(mRecordContainers)
        {
            for (int i = 0, n = mRecordContainers.size(); i < n; i++)
            {
                PhotoGalleryProxyRecordContainer container = (PhotoGalleryProxyRecordContainer) mRecordContainers.elementAt(i);
                
                if (container.isSelected()) 
                {
                    selected.addElement(container.getPhotoRecord());
                }
            }            
        }

        return selected;
    }


    void
    setRecordsInRangeSelected(PhotoGalleryProxyRecordContainer r1, PhotoGalleryProxyRecordContainer r2, boolean selected)
    {
        synchronized(mRecordContainers)
        {
            int i1 = getIndexForRecordContainer(r1);
            int i2 = getIndexForRecordContainer(r2);

            // Clamping example with 5 containers, r1 absent (-1) and r2 at index 3: small becomes
            // 0, so 0 through 3 are set. If both are null, the whole list 0 through 4 is set. On
            // an empty list large becomes -1 and the loop does not run.
            int small =  Math.min(i1, i2);
            int large =  Math.max(i1, i2);

            /* clamp out-of-range bounds to the ends of the list */
            if (small < 0 || small >= mRecordContainers.size())
            {
                small = 0;
            }

            if (large < 0 || large >= mRecordContainers.size())
            {
                large = mRecordContainers.size()-1;
            }
 
            for (int i = small; i <= large; i++)            
            {
                PhotoGalleryProxyRecordContainer container = (PhotoGalleryProxyRecordContainer) mRecordContainers.elementAt(i);
                // Each setSelected sends code 32, which receiveEvent rebroadcasts, so a range of n
                // containers produces n proxy events.
                container.setSelected(selected);
            }
        }
    }


    void
    setAllRecordsSelected(boolean selected)
    {
        synchronized(mRecordContainers)
        {
            for (int i = 0, n = mRecordContainers.size(); i < n; i++)
            {
                PhotoGalleryProxyRecordContainer container = (PhotoGalleryProxyRecordContainer) mRecordContainers.elementAt(i);
                // As with a range, every container sends its own selection event, even one already
                // in the requested state.
                container.setSelected(selected);
            }            
        }
    }

    /**
     *  Clears all thumbnails by resetting each record's raw bitmap data.
     */
    void
    clearAllThumbnails()
    {
        synchronized(mRecordContainers)
        {
            for (int i = 0, n = mRecordContainers.size(); i < n; i++)
            {
                PhotoGalleryProxyRecordContainer container = (PhotoGalleryProxyRecordContainer) mRecordContainers.elementAt(i);
                PhotoRecord record = container.getPhotoRecord();
                byte[] rawImage  = record.getRawBitmapData();
                int dataSize     = record.getRawBitmapDataSize();
                int imageType    = record.getRawBitmapDataType();
                int height       = record.getHeight();
                int width        = record.getWidth();                
                // Each record's own bitmap data, size and type are passed back with width placed
                // before height, in the order setRawBitmapData takes them.
                record.setRawBitmapData(rawImage,
                                        dataSize,
                                        imageType,
                                        width,
                                        height);
            }            
        }
    }


    // Internal Workflow Helper Methods

    private final void
    handleRecordAddedToGallery(PhotoRecord photo)
    {
        // The duplicate check in addPhotoRecord makes this do nothing for a record the proxy
        // already holds.
        this.addPhotoRecord(photo, false);
    }


    private final void
    handleRecordRemovedFromGallery(PhotoRecord photo)
    {
        synchronized (mRecordContainers)
        {
            // Records that were never held here are ignored.
            PhotoGalleryProxyRecordContainer container = this.findContainerForRecord(photo);

            if (container != null) 
            {
                /* henceforth, the proxy knows nothing of the record */

                mRecordContainers.removeElement(container);
                // Unlike discardRecordContainerFromGallery, this does not call
                // mGallery.removeRecord, and it sends 0 as data rather than the old index.
                notifyObservers(Event.EVENT_PHOTO_GALLERY_PROXY, 2, 0, container);
            }
        }
    }


    private final void
    handlePhotoRecordModified(PhotoRecord photo)
    {
        // The whole list is re-sorted no matter which record changed, because a new name or date
        // may move it. The photo argument is not used to find it.
        synchronized (mRecordContainers)
        {
            /* maintain the sort order of the records in this proxy */

            Collections.sort(mRecordContainers, mComparator);
        }

        /* broadcast a re-arrangement */

        notifyObservers(Event.EVENT_PHOTO_GALLERY_PROXY, 8, 0, null);
    }  
        
    
    private final void
    handlePhotoRecordUidChanged(int oldKey, int newKey)
    {
    }



    // Misc
    
    private final void
    notifyObservers(int type, int what, int data, Object argument)
    {
        // Observers are called while this lock is held, so an observer that adds or removes
        // observers from another thread waits until the walk finishes.
        synchronized (mObservers)
        {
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
                    // Lowering both i and n keeps the walk on the shifted list. For example, with
                    // [A, cleared, B], the entry at index 1 is removed, i goes back to 0 and then
                    // on to 1, and n drops to 2, so B is still notified.
                    mObservers.removeElementAt(i);
                    i--;
                    n--;
                  }
            }
        }
    }        



    // Construction

    public PhotoGalleryProxy()
    {
        super();

        // Both vectors and the comparator are set before the proxy hands itself to the gallery, so
        // any callback into receiveEvent finds them ready.
        mRecordContainers = new Vector();
        mObservers = new Vector();

        mGallery = PhotoGallery.instance();

        mComparator = sDateNewerAtTopComparator;
        mSortStyle = 0;

        mGallery.initGalleryController(this, true);
    }

    

}
