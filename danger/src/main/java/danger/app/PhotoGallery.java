/*
 * Keeps the device's photo records in a shared DataStore and mirrors them, in the same order, in
 * the in-memory mRecords list, so an index in one names the same record in the other. The single
 * instance keeps that pair in step with a sync object store, which reports remote changes back
 * through receiveEvent. Local adds that need saving go onto the mPendingRecordsToAdd queue, and
 * the "PhotoGallery" thread hands them to the store. Every add or remove is reported to observers,
 * which are held through weak references. mGalleryLock guards the list and DataStore, while
 * mObservers and the pending queue each lock on themselves.
 */
package danger.app;

import danger.io.NetworkObject;
import danger.io.PhotoGallerySyncObjectStore;
import danger.system.Settings;
import danger.ui.photopicker.PhotoGalleryProxy;
import danger.util.DEBUG;
import danger.util.VectorUtils;

import java.lang.ref.WeakReference;
import java.util.Vector;

//---------------------------------------------------------------------------------
final public class PhotoGallery extends Listener implements Runnable
//---------------------------------------------------------------------------------
{
	/**
	 * Record limit used unless the max_photo_count setting holds a larger value that is at most
	 * 100.
	 */
	private static int DEFAULT_MAX_RECORD_COUNT = 36;
	private static final String MAX_RECORD_SETTING = "max_photo_count";
    private static final String DATA_STORE_NAME = "photoGallery";

	//  ------------------------------------------------------------
	//  Singleton Interface
	//  ------------------------------------------------------------

	//  ------------------------------------------------------------
    public final static PhotoGallery instance ()
    //  ------------------------------------------------------------
    {
		// Creation, initGallery and the thread start happen once under this lock, so records are
		// loaded before this returns.
		synchronized (sSingletonLock)
		{
			// Only the first caller builds the gallery; later callers get the same object even if
			// loading or thread start failed partway.
			if (sInstance == null)
			{
				sInstance = new PhotoGallery ();
				sInstance.initGallery ();
				sInstance.openGallery ();
			}
		}
		
		return sInstance;
    }

	//  ------------------------------------------------------------
    public final void initGalleryController (PhotoGalleryProxy controller, boolean addAsObserver)
	//  ------------------------------------------------------------
	{
		// Holding the gallery lock keeps any add or remove from slipping in between replaying the
		// current records to the controller and registering it. It would otherwise miss that
		// change or see it twice.
		synchronized (mGalleryLock)
		{
			PhotoRecord	currentRecord;
			
			int count = mRecords.size ();
			for (int i = 0; i < count; i++)
			{
				currentRecord = (PhotoRecord) mRecords.elementAt (i);
				controller.addPhotoRecord (currentRecord, false);
			}

			if (addAsObserver)
				addObserver (controller);
		}
	}
	
	//  ------------------------------------------------------------
	//  Event Interface
	//  ------------------------------------------------------------

	//  ------------------------------------------------------------
    public final boolean receiveEvent (Event event)
	//  ------------------------------------------------------------
	{
		// The negative event types come from the sync object store and apply remote changes
		// locally. Each handled type returns true so the event counts as consumed.
		switch (event.type)
        {
		case -1000:
            handleObjectVersionPref (event.data);
        	return true;

		case -1001:
            handleObjectUpdate ((PhotoRecord) event.argument);
            return true;

		case -1002:
            handleObjectUpdateAll ((Vector) event.argument);
            return true;

		case -1003:
            handleObjectDelete ((PhotoRecord) event.argument);
            return true;

		case -1004:
            handleObjectDeleteAll ();
            return true;

		case -1006:
			handleObjectAdd ((PhotoRecord) event.argument);
			return true;

		// Sent by a record this gallery observes when it changes: a name change is also passed to
		// the object store, and the record's new bytes overwrite its slot in the DataStore. This
		// relies on the list index matching the DataStore index.
		case EventType.EVENT_PHOTO_RECORD:
			{
				PhotoRecord modifiedRecord = (PhotoRecord) event.argument;
				synchronized (mGalleryLock)
				{
					if (event.what == EventType.NAME_CHANGED)
						mObjectStore.renameRecord (modifiedRecord);
					mGalleryDB.setRecordData (getIndexForRecordWithUid (modifiedRecord.getUid ()), modifiedRecord.getByteArray ());
				}
			}
			return true;

		// Network traffic for the registered handler is forwarded to the object store, which
		// parses it.
		case EventType.EVENT_APP_NETWORK:
				networkEvent (event.argument);
			return true;
		}

		return super.receiveEvent (event);
	}

	//  ------------------------------------------------------------
	//  Network Interface
	//  ------------------------------------------------------------

	//  ------------------------------------------------------------
    public final void networkEvent (Object s)
	//  ------------------------------------------------------------
	{
		mObjectStore.handleNetworkEvent(s);
	}

	/**
	 * Worker loop started by openGallery. initGallery here does nothing once the instance has been
	 * loaded, since sInitialized is already set. Each pass takes the oldest queued add and pushes
	 * it to the object store outside the queue lock, so callers adding records are not blocked by
	 * store work.
	 */
	public final void run ()
	{
		initGallery ();
		
		while (mKeepWorking)
		{
			try
			{
				PhotoRecord record = null;
				synchronized (mPendingRecordsToAdd)
				{
					// Sleeps until addRecord queues an event and calls notify. Clearing
					// mKeepWorking alone does not wake a waiting thread.
					if ( (mPendingRecordsToAdd.size () < 1) && (mKeepWorking == true) )
						mPendingRecordsToAdd.wait ();

					// Events are taken first in, first out; the record travels as the event
					// argument set in addRecord.
					Event	event = (Event) mPendingRecordsToAdd.elementAt (0);
					mPendingRecordsToAdd.removeElementAt (0);
					record = (PhotoRecord) event.argument;
				}

				if (record != null)
				{
					mObjectStore.addAndUpdateObject (record);
				}
			}
			catch (Throwable e)
			{
				// Any failure is logged and the loop continues, so one bad record does not stop
				// later saves.
				DEBUG.p ("*** SHOW KENNY ***");
				DEBUG.p ("PhotoGallery.Run threw an exception!");
				e.printStackTrace ();
			}
		}
		
		// Cleared on exit so a later openGallery call can start a new thread.
		mGalleryThread = null;
	}
	
	public static final int getProtocolVersion ()
	{
		return PROTOCOL_VERSION;
	}
	
	// OBSERVER CONTROLS
	
	//  ------------------------------------------------------------
    public final void addObserver (Listener observer)
	//  ------------------------------------------------------------
	{
		// Only a weak reference is kept, so an observer that is no longer referenced elsewhere can
		// be collected; notifyObservers then prunes its entry.
		synchronized (mObservers)
		{
			mObservers.addElement (new WeakReference (observer));
		}
	}
	
	//  ------------------------------------------------------------
    public final void removeObserver (Listener observer)
	//  ------------------------------------------------------------
	{
		synchronized (mObservers)
		{
			WeakReference	observerReference;
			Listener		currentObserver;
			
			// Walking from the end means removing an entry never shifts an entry not yet visited.
			// Every entry holding this observer is dropped, covering repeated adds.
			for (int i = (mObservers.size () - 1); i >= 0; i--)
			{
				observerReference = (WeakReference) mObservers.elementAt (i);
				currentObserver = (Listener) observerReference.get ();
				if (observer == currentObserver)
					mObservers.removeElementAt (i);
			}
		}
	}
	
	//  ------------------------------------------------------------
    public final void rotateRecord (PhotoRecord record, int degreesRotated)
	//  ------------------------------------------------------------
	{
		mObjectStore.rotateRecord (record, degreesRotated);
	}

	//  ------------------------------------------------------------
    public final boolean addRecord (PhotoRecord newRecord, boolean saveRecord)
	//  ------------------------------------------------------------
	{
		// A null record or a full gallery is refused with false, and nothing is stored or
		// announced.
		if (newRecord == null)
			return false;

		synchronized (mGalleryLock)
		{
			if (isFull () == true)
				return false;

			// DataStore and list are appended together so their indices stay aligned.
			mGalleryDB.addRecord (newRecord.getByteArray ());

			mRecords.addElement (newRecord);
			newRecord.addObserver (this);
			newRecord.setSyncedWithObjectStore (true);
		}

		// Remote adds pass false and are only stored locally. A local add is queued and the worker
		// thread is woken to send it to the object store.
		if (saveRecord) {
			synchronized (mPendingRecordsToAdd)
			{
				mPendingRecordsToAdd.addElement (new Event (0,
															0,
															((saveRecord == true) ? 1 : 0),
															newRecord));

				mPendingRecordsToAdd.notify ();
			}
		}

		// Observers are told outside the gallery lock, after the record is already visible to
		// getRecordAtIndex.
		notifyObservers (EventType.EVENT_PHOTO_GALLERY, EventType.RECORD_ADDED, 0, newRecord);

		return true;
	}

	//  ------------------------------------------------------------
    public final boolean removeRecord (PhotoRecord record)
	//  ------------------------------------------------------------
	{
		synchronized (mGalleryLock)
		{
			// An unknown uid gives index -1, which removeRecordAtIndex turns into a false result.
			final int	index = getIndexForRecordWithUid (record.getUid ());
			return removeRecordAtIndex (index, true);
		}
	}

	//  ------------------------------------------------------------
    public final int getRecordIndexWithUid (int uid)
	//  ------------------------------------------------------------
	{
		return getIndexForRecordWithUid (uid);
	}

	//  ------------------------------------------------------------
    public final PhotoRecord getRecordWithUid (int uid)
	//  ------------------------------------------------------------
	{
		synchronized (mGalleryLock)
		{
			final int index = getIndexForRecordWithUid (uid);
			return getRecordAtIndex (index);
		}
	}

	//  ------------------------------------------------------------
    public final PhotoRecord getRecordAtIndex (int index)
	//  ------------------------------------------------------------
	{
		synchronized (mGalleryLock)
		{
			// Out-of-range indexes, including the -1 from a failed uid lookup, give null rather
			// than an exception.
			if ((index < 0) || (index >= mRecords.size ()) )
				return null;

			return (PhotoRecord) mRecords.elementAt (index);
		}
	}

	//  ------------------------------------------------------------
    public final int getRecordCount ()
	//  ------------------------------------------------------------
	{
		return mGalleryDB.getRecordCount ();
	}

	//  ------------------------------------------------------------
    public final void lowMemoryPanic ()
	//  ------------------------------------------------------------
	{
		// Only cached decoded bitmaps are released; the records and their stored data stay.
		synchronized (mGalleryLock)
		{
			final int count = mRecords.size ();
			for (int i = 0; i < count; i++)
			{
				final PhotoRecord currentRecord = (PhotoRecord) mRecords.elementAt (i);
				currentRecord.releaseDecodedBitmap ();
			}
		}
	}

	//  ------------------------------------------------------------
    public final static int getMaxRecordCount ()
	//  ------------------------------------------------------------
	{
		return sMaxRecordCount;
	}

	//  ------------------------------------------------------------
    public final boolean isFull ()
	//  ------------------------------------------------------------
	{
		// Counts DataStore records against the limit, e.g. with the default 36, a 36th record
		// makes the gallery full and the next addRecord returns false.
		synchronized (mGalleryLock)
		{
			return (mGalleryDB.getRecordCount () >= sMaxRecordCount);
		}
	}

	/* --------------------------------------------------
	 * --------------------------------------------------
	 * PRIVATE METHODS
	 * --------------------------------------------------
	 * ------------------------------------------------*/

	//  ------------------------------------------------------------
	private final void handleObjectVersionPref (int version)
	//  ------------------------------------------------------------
	{
		// Accepts the peer's version but never above our own, e.g. 3 becomes 1, while 0 stays 0.
		if (version > PROTOCOL_VERSION)
		 	mProtocolVersion = PROTOCOL_VERSION;
		else
			mProtocolVersion = version;
	}

	//  ------------------------------------------------------------
	private final void handleObjectAdd (PhotoRecord newRecord)
	//  ------------------------------------------------------------
	{
		synchronized (mGalleryLock)
		{
			// A remote add replaces any local record with the same uid. Neither step touches the
			// object store or the pending queue, since the change came from there.
			final int index = getIndexForRecordWithUid (newRecord.getUid ());
			removeRecordAtIndex (index, false);

			addRecord (newRecord, false);
		}
	}

	//  ------------------------------------------------------------
	private final void handleObjectUpdate (PhotoRecord newRecord)
	//  ------------------------------------------------------------
	{
	}

	//  ------------------------------------------------------------
	private final void handleObjectUpdateAll (Vector newRecords)
	//  ------------------------------------------------------------
	{
		synchronized (mGalleryLock)
		{
			// remove old records
			for (int i = mGalleryDB.getRecordCount () - 1; i >= 0; i--)
				removeRecordAtIndex (i, false);

			// Old records are removed from the highest index down so earlier indices stay valid,
			// then the new set is added in the given order. Adds beyond the record limit are
			// dropped.
			int count = newRecords.size ();
			for (int i = 0; i < count; i++)
			{
				PhotoRecord newRecord = (PhotoRecord) newRecords.elementAt (i);
				addRecord (newRecord, false);
			}
		}
	}

	//  ------------------------------------------------------------
	private final void handleObjectDelete (PhotoRecord newRecord)
	//  ------------------------------------------------------------
	{
		synchronized (mGalleryLock)
		{
			// Removes locally only; the object store already knows of the delete.
			final int index = getIndexForRecordWithUid (newRecord.getUid ());
			removeRecordAtIndex (index, false);
		}
	}

	//  ------------------------------------------------------------
	private final void handleObjectDeleteAll ()
	//  ------------------------------------------------------------
	{
		synchronized (mGalleryLock)
		{
			// Removing from the last index down keeps the remaining indices valid after each
			// removal.
			for (int i = mGalleryDB.getRecordCount () - 1; i >= 0; i--)
				removeRecordAtIndex (i, false);
		}
	}

	//  ------------------------------------------------------------
	private final int getIndexForRecordWithUid (int uid)
	//  ------------------------------------------------------------
	{
		synchronized (mGalleryLock)
		{
			PhotoRecord	currentRecord;
	
			// Linear search by uid; the first match wins and -1 means no record has that uid.
			int count = mRecords.size ();
			for (int i = 0; i < count; i++)
			{
				currentRecord = (PhotoRecord) mRecords.elementAt (i);
				if (currentRecord.getUid () == uid)
					return i;
			}
		}

		return -1;
	}

	//  ------------------------------------------------------------
	private final boolean removeRecordAtIndex (int index, boolean removeFromObjectStore)
	//  ------------------------------------------------------------
	{
		// A null record here covers both a bad index and an unknown uid, so nothing else is
		// changed.
		final PhotoRecord record = getRecordAtIndex (index);
		if (record == null)
			return false;

		//check pending records and remove it before any object store ops
		synchronized (mPendingRecordsToAdd)
		{
			int count = mPendingRecordsToAdd.size ();
			for (int i = 0; i<count; i++)
			{
				Event	pendingEvent = (Event) mPendingRecordsToAdd.elementAt (i);
				PhotoRecord	pendingRecord = (PhotoRecord) pendingEvent.argument;

				// A queued add for this record is dropped, so the worker thread cannot later send
				// a record that is already gone. Only the first match is removed.
				if (record.getUid () == pendingRecord.getUid ())
				{
					mPendingRecordsToAdd.removeElementAt (i);
					break;
				}
			}
		}

		synchronized (mGalleryLock)
		{
			// Only local removals tell the store; sync-driven removals pass false.
			if (removeFromObjectStore)
				mObjectStore.removeObject (record);

			// The same index is removed from both the DataStore and the list, keeping them
			// aligned.
			mGalleryDB.removeRecord (index);
			VectorUtils.eqRemoveElement (mRecords, record);
			record.removeObserver (this);

			notifyObservers (EventType.EVENT_PHOTO_GALLERY, EventType.RECORD_REMOVED, 0, record);
		}

		return true;
	}

	//  ------------------------------------------------------------
	private final void notifyObservers (int type, int what, int data, Object argument)
	 //  ------------------------------------------------------------
	{
		synchronized (mObservers)
		{
			int count = mObservers.size ();
			for (int i = 0; i < count; i++)
			{
				WeakReference	observerReference = (WeakReference) mObservers.elementAt (i);
				Listener		currentObserver = (Listener) observerReference.get ();
		
				if (currentObserver != null)
					currentObserver.sendEvent (type, what, data, argument);
				else
				{
					// Drops a collected observer in place: count and i step back so the element
					// that moved into slot i is checked next. With three entries and slot 1
					// cleared, i returns to 0, then visits the former slot 2 at index 1.
					mObservers.removeElementAt (i);
					count--;
					i--;
				}			
			}
		}
	}
	
	private final void openGallery ()
	//  ------------------------------------------------------------
	{
		synchronized (mGalleryLock)
		{
			// Starts the worker only if none is running; mKeepWorking must be true before start or
			// run would exit at once.
			if (mGalleryThread == null) {
				mKeepWorking = true;
				mGalleryThread = new Thread (this, "PhotoGallery");
				mGalleryThread.start ();
			}
		}
	}
	
	//  ------------------------------------------------------------
	private final void initGallery ()
	//  ------------------------------------------------------------
	{
		synchronized (mGalleryLock)
		{
			if (sInitialized == false)
			{
				PhotoRecord currentRecord;

				// A setting outside the range above 36 and up to 100 is ignored, e.g. 50 is used
				// but 20 or 150 leave the current limit.
				int maxRecordCountPref = Settings.getIntValue (MAX_RECORD_SETTING, -1);
				if (maxRecordCountPref > DEFAULT_MAX_RECORD_COUNT && maxRecordCountPref <= 100 ) {
					sMaxRecordCount = maxRecordCountPref;
				}

				int dataStoreCount = mGalleryDB.getRecordCount ();
				for (int i = 0; i < dataStoreCount; i++) {
					// Each stored record is parsed and written straight back, so every slot holds
					// bytes in the form getByteArray produces.
					PhotoRecord record = new PhotoRecord (mGalleryDB.getRecordData (i));

					// write the record back to mGalleryDB
					mGalleryDB.setRecordData (i, record.getByteArray ());

					record.addObserver (this);
					mRecords.addElement (record);
				}
	
				// register object stored container class that handles a packet sequence.
                final Application currentApp = Application.getCurrentApp ();

                // The handler class is the component type of the PhotoRecordTransaction array class.
				Class arrayClass = photoRecordTransactionArrayClass;
				// The handler class is resolved once and cached in a static field for later loads.
				if (arrayClass == null)
					photoRecordTransactionArrayClass = arrayClass =
							loadClass ("[Ldanger.app.PhotoRecordTransaction;", false);

                // Registers this gallery as the handler for that network object type in the
                // current app, so EVENT_APP_NETWORK events reach receiveEvent.
                NetworkObject.registerHandler (
					55,
					currentApp,
					this,
					arrayClass);

				// The store is created only after the records are loaded so each one can be handed
				// to it before start.
				mObjectStore = new PhotoGallerySyncObjectStore (1, this, new PhotoRecordTransaction ());
				mObjectStore.debugAppName ("PhotoGallery");
	
				int recordsCount = mRecords.size ();
				for (int i = 0; i < recordsCount; i++)
				{
					currentRecord = (PhotoRecord) mRecords.elementAt (i);
					if (currentRecord != null) {
						mObjectStore.addObject (currentRecord);
					}
				}
				
				// Each start uses this side's protocol version; a peer's preference arrives later
				// through handleObjectVersionPref.
				mProtocolVersion = PROTOCOL_VERSION;
				mObjectStore.start (mProtocolVersion);

				sInitialized = true;
			}
		}
	}

    static Class loadClass (String class_name, boolean isPrimitive)
    {
        try
		{
            // For an array descriptor the component type is the element class, e.g. the
            // PhotoRecordTransaction class from its array descriptor.
            Class classType = Class.forName (class_name);
			if (!isPrimitive) 
                classType = classType.getComponentType ();
            
            return classType;
		}
        catch (ClassNotFoundException e)
        {
            // A missing class is rethrown as an Error carrying the same message, so callers need
            // no checked-exception handling.
            String str = e.getMessage ();
            throw new NoClassDefFoundError (str);
        }
    }

	//  ------------------------------------------------------------
    private PhotoGallery ()
	//  ------------------------------------------------------------
    {
    	// Make sure our data store is open.
    	if (mGalleryDB == null) {
			// The field initializer has already looked up an existing shared store; one is created
			// only when that lookup found none.
			mGalleryDB = DataStore.createSharedDataStore (DATA_STORE_NAME, false);
	}
		
		
		mObservers = new Vector ();
		mRecords = new Vector ();
		mPendingRecordsToAdd = new Vector ();
    }

	// PRIVATE MEMBER VARIABLES

	private final static int					PROTOCOL_VERSION				= 1;

    private static PhotoGallery      	sInstance = null;
	/**
	 * Set once loading and store start complete; initGallery is skipped from then on, including
	 * its second call from run.
	 */
	private static boolean				sInitialized = false;
	private static Object				sSingletonLock = new Object ();
	/**
	 * Static, so the limit chosen from settings holds for the whole process.
	 */
	private static int					sMaxRecordCount = DEFAULT_MAX_RECORD_COUNT;

	private Vector						mObservers;
	private Vector						mRecords;
	/**
	 * Holds Events whose argument is a PhotoRecord waiting to be sent to the object store. It also
	 * serves as the monitor for the worker's wait and addRecord's notify.
	 */
	private Vector						mPendingRecordsToAdd;
	private Object 						mGalleryLock = new Object ();
	private int 						mProtocolVersion = PROTOCOL_VERSION;

	private DataStore					mGalleryDB = DataStore.findSharedDataStore (DATA_STORE_NAME);
	

	private PhotoGallerySyncObjectStore		mObjectStore;
	private Thread					mGalleryThread;
	/**
	 * Loop condition for run; openGallery sets it before starting the thread.
	 */
	private boolean					mKeepWorking;

	static Class photoRecordTransactionArrayClass;
    
}
