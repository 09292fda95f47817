/*
 * Scans a DataStore's records in order, loading each record's bytes into one shared template
 * DataRecord, and stops at the first record where the template finds the needle. mRecord holds the
 * index after the last hit, so repeated calls continue the search and rewind starts it over. The
 * finder passes itself to the template's search, and its getters report column, offset and length
 * only after a hit.
 */
package danger.app;

public class DataFinder {
	DataStore mDataStore;
	DataRecord mTemplate;

	int mRecord;
	int mOffset;
	int mColumn;
	int mLength;

	boolean mFound;

	public DataFinder(DataStore dataStore, DataRecord template) {
		mDataStore = dataStore;
		mTemplate = template;
		mRecord = 0;
	}

	public void rewind() {
		mRecord = 0;
		mFound = false;
	}
	
	/**
	 * Returns the shared template, whose data the next call overwrites. After a miss mRecord is
	 * unchanged, so a repeated call scans the same range again.
	 */
	public DataRecord findNextContains(byte[] needle, int item, int column) {
		int recordCount = mDataStore.getRecordCount();
		int i = mRecord;
		DataRecord template = mTemplate;
		
		for (; i < recordCount; i++) {
			template.mData = mDataStore.getRecordData(i);
			if (template.findStringContains(this, needle, item, column)) {
				mFound = true;
				mRecord = i + 1;
				mColumn = column;
				return template;
			}
		}

		mFound = false;
		return null;
	}
	
	/**
	 * Tries each column of the item in turn and records the first column that matches.
	 */
	public DataRecord findNextContains(byte[] needle, int item) {
		int recordCount = mDataStore.getRecordCount();
		int i = mRecord;
		DataRecord template = mTemplate;
		
		for (; i < recordCount; i++) {
			template.mData = mDataStore.getRecordData(i);
			int columnCount = template.countColumns(item);
			
			for (int j = 0; j < columnCount; j++) {
				if (template.findStringContains(this, needle, item, j)) {
					mFound = true;
					mRecord = i + 1;
					mColumn = j;
					return template;
				}
			}
		}
		
		mFound = false;
		return null;
	}
	
	/**
	 * Subtracts one because mRecord points just past the hit.
	 */
	public int getRecordNumber() {
		if (mFound)
			return mRecord - 1;
		return -1;
	}
	
	public int getColumn() {
		if (mFound)
			return mColumn;
		return -1;
	}

	public int getOffset() {
		if (mFound)
			return mOffset;
		return -1;
	}
	
	public int getLength() {
		if (mFound)
			return mLength;
		return -1;
	}
	
	/**
	 * Builds the string from the matched bytes using the platform default charset.
	 */
	public String getMatchedString() {
		if (mFound)
			return new String(mTemplate.mData, mOffset, mLength);
		return null;
	}
}
