/*
 * Keeps named categories in a SettingsDB, with each name as a key and its int category ID as that
 * key's value. Names are looked up with a case-insensitive linear scan, or with the superclass
 * search when sorting is on, and IDs are looked up with a linear scan. A datastore-restored event
 * runs resolveAutoSyncConflicts. That method locks the data store, drops records whose names match
 * ignoring case, re-sorts if enabled, marks resolution done and sends a fresh restored event. The
 * listener set through setAutoSyncNotifyee is told when a dropped record's category ID differs
 * from the surviving record's.
 */
package danger.app;

import danger.system.Hardware;
import danger.util.DEBUG;
import danger.util.StringUtils;

public class CategoryDB extends SettingsDB
{
	static final int MAX_FIND_UNIQUE_IDTRIES = 5;

	/**
	 * When false, find, find2 and sort skip the superclass and keep records in stored order.
	 */
	boolean mSortCategories;
	/**
	 * Added to every generated ID and then incremented, so two calls that read identical clock
	 * values still produce IDs one apart.
	 */
	int mIDOffset;

    public static final boolean SORT_CATEGORIES = false;

    public CategoryDB(String inDBName, boolean inAutoSync)
    {
		this(inDBName, inAutoSync, false);
	}
	
    public CategoryDB(String inDBName)
    {
		this(inDBName, false);
	}
	
    public CategoryDB(String inDBName, boolean inAutoSync, boolean inFullName)
    {
		super(inDBName, inAutoSync, inFullName);
    }

    /**
     * The restored event is handled here and returns true, so the superclass never sees it.
     */
    public boolean receiveEvent(Event inEvent)
    {
        switch (inEvent.type)
        {
            case EventType.EVENT_DATASTORE_RESTORED:
                resolveAutoSyncConflicts();
	            return true;
        }

        return super.receiveEvent(inEvent);
    }

    public void setSortCategories(boolean inSort)
    {
		mSortCategories = inSort;
	}

    public boolean getSortCategories()
    {
		return mSortCategories;
	}
    
    public int numCategories()
    {
    	return getNumEntries();
    }

	/**
	 * Returns the first index whose key equals the name ignoring case, or -1 when there is none or
	 * the list is empty. A null name throws NullPointerException from equalsIgnoreCase.
	 */
	public int find(String inCategoryName)
	{
		// Use super() sorting if we have sort enabled
		if (mSortCategories)
			return super.find(inCategoryName);
		int theIndex = -1;
		for(int i = 0, numCats = numCategories(); i < numCats; ++i)
		{
			String theCatName = getKey(i);
			if (inCategoryName.equalsIgnoreCase(theCatName))
			{
				theIndex = i;
				break;
			}
		}
		return theIndex;
	}
	
	/**
	 * Unsorted, a missing name maps to the last index; with 5 categories that is 4, and with none
	 * it is -1.
	 */
	protected int find2(String inCategoryName)
	{
		// Use super() sorting if we have sort enabled
		if (mSortCategories)
			return super.find2(inCategoryName);
		int retVal = find(inCategoryName);
		if (retVal == -1)
			return (numCategories() - 1);
		return retVal;
	}
	
	public String getCategory(int inIndex)
	{
		return getKey(inIndex);
	}

	public int getCategoryFlags(int inIndex)
	{
		return mDataStore.getRecordFlags(inIndex);
	}

	public void setCategoryFlags(int inIndex, int inFlags)
	{
		mDataStore.setRecordFlags(inIndex, inFlags);
	}

	/**
	 * An unreadable value also yields -1, so a stored ID of -1 cannot be told apart from a failed
	 * read.
	 */
	public int getCategoryID(int inIndex)
	{
		try
		{
			return getIntValue(inIndex);
		}
		catch (SettingsDBException e)
		{
		}
		return -1;
	}

	/**
	 * Linear search; asking for -1 matches the first entry whose ID could not be read.
	 */
	public int getCategoryIndexByID(int inCatID)
	{
		int theIndex = -1;

		int theNumCats = numCategories();
		for (int i = 0; i < theNumCats; ++i)
		{
			int theCurCatID = getCategoryID(i);
			if (theCurCatID == inCatID)
			{
				theIndex = i;
				break;
			}
		}

		return theIndex;
	}

	public String getCategoryByID(int inCatID)
	{
		int theIndex = getCategoryIndexByID(inCatID);
		if (theIndex == -1)
			return null;

		return getCategory(theIndex);
	}

	/**
	 * Sums the wall-clock seconds, hardware clocks, boot count and the running offset; each
	 * compound += narrows to int, and overflow wraps.
	 */
	int generateRandomID()
	{
		int theVal;
		
		theVal = (int)(System.currentTimeMillis() / 1000L);
		theVal += Hardware.getAbsoluteTime();
		theVal += Hardware.getSystemTime();
		theVal += Hardware.getBootCount();
		theVal += mIDOffset++;
		
		return theVal;
	}
	
	/**
	 * A name already present in any letter case returns the existing ID and adds nothing; adding
	 * "Work" after "work" returns the ID of "work".
	 */
	public int addCategory(String inCategoryName)
	{
        int theIndex = find(inCategoryName);
        if (theIndex >= 0)
        	return getCategoryID(theIndex);
		
        int theCatID = generateRandomID();

        setIntValue(inCategoryName, theCatID);

		return theCatID;
	}
	
	/**
	 * Fails on an out-of-range index or a name already held by another entry. Renaming an entry to
	 * a case variant of its own name passes, because find returns inIndex itself.
	 */
	public boolean editCategory(int inIndex, String inName)
	{
		if ((inIndex >= 0) && (inIndex < numCategories()))
		{
	        int theIndex = find(inName);
	        if ((theIndex >= 0) && (theIndex != inIndex))
	        	return false;
	        
	        String oldName = getCategory(inIndex);
	        if (oldName.equals(inName))
	        	return true;
	        
	        renameKey(inIndex, inName); 
	        return true;
		}

		return false;
	}
	
	/**
	 * Removes by key name, not by index, so the name read at inIndex is what gets deleted.
	 */
	public boolean removeCategory(int inIndex)
	{
        if ((inIndex >= 0) && (inIndex < numCategories()))
        {
            String oldName = getCategory(inIndex);
            remove(oldName);
            return true;
        }
	
        return false;
	}

	/**
	 * A no-op while sorting is off, so stored order is kept.
	 */
	protected void sort()
	{
		if (mSortCategories)
			super.sort();
	}

	static final boolean DEBUG_RESOLVE = false;
	
	/**
	 * Records are read as byte 0 type, byte 1 name length, and the name from offset 2. A null or
	 * empty first record sorts after the second, including when both are empty. Any exception
	 * while comparing counts as equal, which makes the caller treat the records as duplicates.
	 */
	private static final int compareCategoryNames(byte[] inRecord1, byte[] inRecord2)
	{
		int theComparison = 0;

		if ((inRecord1 == null) || (inRecord1.length == 0))
		{
			theComparison = 1;
		}
		else if ((inRecord2 == null) || (inRecord2.length == 0))
		{
			theComparison = -1;
		}
		else
		{
			try
			{
				theComparison = StringUtils.compareToIgnoreCase(inRecord1, 2, inRecord1[1], inRecord2, 2, inRecord2[1]); 	    	
			}
			catch (Exception e)
			{
				theComparison = 0;
			}	    	
		}

		return theComparison;
	}


    /**
     * Compares every pair (i, j) with j > i. Two records are duplicates when they have the same
     * type, the same length byte and names equal ignoring case. One record of each duplicate pair
     * is removed.
     */
    protected void resolveAllRecords()
    {
		// loop through and do dual comparisons, then remove one of them
		Application theApp = Application.getCurrentApp();
		int theNumEntries = mDataStore.getRecordCount();
		for (int i = 0; i < theNumEntries; ++i)
		{
			byte[] theRecord = mDataStore.getRecordData(i);
			if ((theRecord == null) || (theRecord.length == 0))
				continue;
			
	    	boolean	swappedIDs = false;
			int		fromCatID = 0;
			int		toCatID = 0;
			int		theType = theRecord[0];
			int		theLength = theRecord[1];				
			
		  inner:
			for(int j = i + 1; j < theNumEntries; ++j)
			{
				byte[] theRecord2 = mDataStore.getRecordData(j);
				if ((theRecord2 == null) || (theRecord2.length == 0))
					continue;
				
				int theType2 = theRecord2[0];
				int theLength2 = theRecord2[1];
				
				// compare names, ignoring case
				if ((theType2 == theType) && (theLength2 == theLength) &&
					(compareCategoryNames(theRecord, theRecord2) == 0))
				{
			        // names match
					// Don't need to compare data
					
					// a record with a negative UID is dropped in favour of its duplicate;
					// if it mirrors the other UID and awaits confirmation, only the
					// confirmation is cleared, otherwise its ID is remapped
			        int theUniqueID1 = mDataStore.getRecordUID(i);
			        int theUniqueID2 = mDataStore.getRecordUID(j);
			        // Record i is removed in both branches below. The --i re-examines the record
			        // that shifts into slot i, and the loop breaks because i no longer exists.
			        if (theUniqueID1 < 0)
			        { 
			        	// UIDs mirror each other when one is the negation of the other, for
			        	// example -7 and 7.
			        	if (theUniqueID1 == -theUniqueID2)
			        	{
			        		if (mDataStore.autoSyncWaitForConfirm(i))
			        			mDataStore.autoSyncWaitForConfirm(i, false);
			        		else
			        		{
			        			// something is up, swap it
					        	fromCatID = getCategoryID(i);
					        	toCatID = getCategoryID(j);
					        	swappedIDs = true;
					        }
			        	}
			        	else
			        	{
				        	swappedIDs = true;
				        	fromCatID = getCategoryID(i);
					        toCatID = getCategoryID(j);
			        	}
			        	mDataStore.removeRecord(i);
			        	--i;
			        	break inner;
			        }
			        else if (theUniqueID2 < 0)
			        {	// i +ve, j -ve
			        	if (theUniqueID2 == -theUniqueID1)
			        	{
			        		if (mDataStore.autoSyncWaitForConfirm(j))
			        			mDataStore.autoSyncWaitForConfirm(j, false);
			        		else
			        		{
			        			// something is up, swap it
					        	fromCatID = getCategoryID(j);
					        	toCatID = getCategoryID(i);
					        	// Unlike the i branch, a swap is flagged here only when the two
					        	// IDs really differ.
					        	swappedIDs = (fromCatID != toCatID);
				        	}
			        	}
			        	else
			        	{
				        	fromCatID = getCategoryID(j);
				        	toCatID = getCategoryID(i);
				        	swappedIDs = (fromCatID != toCatID);
			        	}
			        	mDataStore.removeRecord(j);
			        	--j;
			        }
			        else
			        {
			        	// both +ve, better look at both guys
			        	DEBUG.p("### CategoryDB(" + mDataStore.getFullName() + "): dupl. recs with +uids");
			        	// With both UIDs positive, the lower one survives. For UIDs 3 and 9,
			        	// record 9 is removed and its category ID is mapped to record 3's.
			        	if (theUniqueID1 < theUniqueID2)
			        	{
			        		DEBUG.p("- remove rec, uid = " + theUniqueID2);
				        	fromCatID = getCategoryID(j);
				        	toCatID = getCategoryID(i);
				        	swappedIDs = (fromCatID != toCatID);
			        		mDataStore.removeRecord(j);
			        		--j;
			        	}
			        	else if (theUniqueID1 > theUniqueID2)
			        	{
			        		DEBUG.p("- remove rec, uid = " + theUniqueID1);
				        	fromCatID = getCategoryID(i);
				        	toCatID = getCategoryID(j);
				        	swappedIDs = (fromCatID != toCatID);
			        		mDataStore.removeRecord(i);
				        	--i;
				        	break inner;
			        	}
			        	else
			        	{
			        		// got duplicate unique IDs
			        		DEBUG.p("- ALERT: dupl. recs have matching uids!");
			        		DEBUG.p("- remove rec " + j + ", no autosync");
			        		// Identical UIDs: record j is removed without autosync, and no ID
			        		// change is reported.
			        		mDataStore.removeRecordWithoutAutoSync(j);
			        		--j;
			        	}
			        }
				}
			}
							
			// At most one event is sent per outer record, carrying the last from/to pair found for
			// it.
			if (swappedIDs && (mAutoSyncNotifyee != null) && (theApp != null) && (fromCatID != toCatID))
			{
				Event theEvent = theApp.event(mAutoSyncNotifyee, EventType.EVENT_AUTOSYNC_CATEGORYID_CHANGED, fromCatID, toCatID, null);
				theApp.sendEvent(theEvent);
			}
		}
    }

    /**
     * Exceptions from resolving or sorting are swallowed, so doneResolvingConflict and the
     * restored broadcast always follow.
     */
    protected void resolveAutoSyncConflicts()
    {
    	try {
			synchronized(mDataStore)
			{
				resolveAllRecords();
				
				if (mSortCategories)
					sort();
			}
    	}
    	catch (Exception e)
    	{}

		mDataStore.doneResolvingConflict();

		// Additional, pass on the resolve event	
		Application theApp = Application.getCurrentApp();
		if (theApp != null)
		{
			Event theEvent = theApp.event(EventType.EVENT_DATASTORE_RESTORED, 0, 0, mDataStore.getFullName());
			theApp.sendEvent(theEvent);
		}
    }


 	/**
 	 * Null means ID-remap events are not sent.
 	 */
 	Listener mAutoSyncNotifyee;
 	
 	public void setAutoSyncNotifyee(Listener inNotifyee)
 	{
 		mAutoSyncNotifyee = inNotifyee;
 	}
 	
 	
 	public void dumpStats()
 	{
 	}

}
