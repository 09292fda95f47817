package danger.app;

import danger.util.ByteArray;
import danger.util.DEBUG;

import java.io.UnsupportedEncodingException;

/**
 * Named settings (int, string or bytes values) kept as records of a DataStore. A record is: byte
 * 0 the type (1 int, 2 string, 3 bytes), byte 1 the key's length, the key (UTF-8), then the value
 * (an int as 4 bytes, a string as UTF-8). Event -23 asks the database to resolve duplicates that
 * auto-sync left behind.
 */
public class SettingsDB extends Listener
{
	public static final int TYPE_INT = 1;
	public static final int TYPE_STRING = 2;
	public static final int TYPE_BYTES = 3;

	protected DataStore mDataStore;
	protected Listener mAutoSyncNotifyee;

	public SettingsDB(String inDBName)
	{
		this(inDBName, false);
	}

	public SettingsDB(String inDBName, boolean inAutoSync)
	{
		this(inDBName, inAutoSync, false);
	}

	public SettingsDB(String inDBName, boolean inAutoSync, boolean inFullName)
	{
		mDataStore = DataStore.createDataStore(inDBName, inAutoSync, inFullName);
	}

	/** Whether the database inDBName of the current application exists. */
	public static boolean findDB(String inDBName)
	{
		return DataStore.findDataStore(inDBName, false) != null;
	}

	public boolean receiveEvent(Event inEvent)
	{
		if (inEvent.type == EventType.EVENT_DATASTORE_RESTORED) {
			resolveAutoSyncConflicts();
			return true;
		}
		return super.receiveEvent(inEvent);
	}

	/** Listener told (event -24) when auto-sync changes values under it. */
	public void setAutoSyncNotifyee(Listener inListener)
	{
		mAutoSyncNotifyee = inListener;
	}

	protected void resolveAutoSyncConflicts()
	{
		synchronized (mDataStore) {
			resolveAllRecords();
		}
		mDataStore.doneResolvingConflict();
	}

	/** Of two records with the same key, the later one stays. */
	protected void resolveAllRecords()
	{
		for (int i = getNumEntries() - 1; i >= 0; i--) {
			String key = getKey(i);
			for (int j = i - 1; j >= 0; j--) {
				if (key != null && key.equals(getKey(j))) {
					mDataStore.removeRecord(j);
					i--;
				}
			}
		}
	}

	public int getNumEntries()
	{
		return mDataStore.getRecordCount();
	}

	public String getKey(int inIndex)
	{
		byte[] r = mDataStore.getRecordData(inIndex);
		if (r == null || r.length < 2)
			return null;
		return utf8(r, 2, r[1] & 0xff);
	}

	public int getDataType(int inIndex)
	{
		byte[] r = mDataStore.getRecordData(inIndex);
		return (r == null || r.length == 0) ? 0 : r[0];
	}

	/** The index of inKey, or -1. */
	public int find(String inKey)
	{
		int n = getNumEntries();
		for (int i = 0; i < n; i++)
			if (inKey.equals(getKey(i)))
				return i;
		return -1;
	}

	/** The index of inKey, or where it would go in key order when it is missing. */
	protected int find2(String inKey)
	{
		int i = find(inKey);
		if (i >= 0)
			return i;
		int n = getNumEntries();
		for (i = 0; i < n; i++) {
			String k = getKey(i);
			if (k != null && k.compareToIgnoreCase(inKey) > 0)
				return i;
		}
		return n;
	}

	/** Puts the records in key order (case ignored). */
	protected void sort()
	{
		synchronized (mDataStore) {
			int n = getNumEntries();
			for (int i = 1; i < n; i++) {
				for (int j = i; j > 0; j--) {
					String a = getKey(j - 1);
					String b = getKey(j);
					if (a == null || b == null || a.compareToIgnoreCase(b) <= 0)
						break;
					byte[] ra = mDataStore.getRecordData(j - 1);
					mDataStore.setRecordData(j - 1, mDataStore.getRecordData(j));
					mDataStore.setRecordData(j, ra);
				}
			}
		}
	}

	private byte[] value(String inKey, int inType) throws SettingsDBException
	{
		int i = find(inKey);
		if (i < 0)
			throw new SettingsDBException("no setting " + inKey);
		byte[] r = mDataStore.getRecordData(i);
		if (r[0] != inType)
			throw new SettingsDBException("setting " + inKey + " has type " + r[0]);
		int start = 2 + (r[1] & 0xff);
		byte[] v = new byte[r.length - start];
		System.arraycopy(r, start, v, 0, v.length);
		return v;
	}

	public int getIntValue(String inKey) throws SettingsDBException
	{
		return ByteArray.readInt(value(inKey, TYPE_INT), 0);
	}

	public int getIntValue(int inIndex) throws SettingsDBException
	{
		String key = getKey(inIndex);
		if (key == null)
			throw new SettingsDBException("no setting at " + inIndex);
		return getIntValue(key);
	}

	/** The string value of inKey, or null when there is none. */
	public String getStringValue(String inKey)
	{
		try {
			byte[] v = value(inKey, TYPE_STRING);
			return utf8(v, 0, v.length);
		} catch (SettingsDBException e) {
			return null;
		}
	}

	public byte[] getBytes(String inKey) throws SettingsDBException
	{
		return value(inKey, TYPE_BYTES);
	}

	public void setIntValue(String inKey, int inValue)
	{
		setIntValue(inKey, inValue, true);
	}

	/** inSync false keeps the change on the device (not sent with auto-sync). */
	public void setIntValue(String inKey, int inValue, boolean inSync)
	{
		byte[] v = new byte[4];
		ByteArray.writeInt(v, 0, inValue);
		put(inKey, TYPE_INT, v, inSync);
	}

	public void setStringValue(String inKey, String inValue)
	{
		setStringValue(inKey, inValue, true);
	}

	public void setStringValue(String inKey, String inValue, boolean inSync)
	{
		put(inKey, TYPE_STRING, bytes(inValue), inSync);
	}

	public void setBytes(String inKey, byte[] inValue)
	{
		setBytes(inKey, inValue, true);
	}

	public void setBytes(String inKey, byte[] inValue, boolean inSync)
	{
		put(inKey, TYPE_BYTES, inValue, inSync);
	}

	private void put(String inKey, int inType, byte[] inValue, boolean inSync)
	{
		byte[] key = bytes(inKey);
		byte[] r = new byte[2 + key.length + inValue.length];
		r[0] = (byte) inType;
		r[1] = (byte) key.length;
		System.arraycopy(key, 0, r, 2, key.length);
		System.arraycopy(inValue, 0, r, 2 + key.length, inValue.length);
		synchronized (mDataStore) {
			int i = find(inKey);
			if (i >= 0)
				mDataStore.setRecordData(i, r);
			else
				i = mDataStore.addRecord(r);
			if (!inSync)
				mDataStore.keepChangeWithoutAutoSync(i);
		}
	}

	public void remove(String inKey)
	{
		synchronized (mDataStore) {
			int i = find(inKey);
			if (i >= 0)
				mDataStore.removeRecord(i);
		}
	}

	public void renameKey(int inIndex, String inNewKey)
	{
		synchronized (mDataStore) {
			byte[] r = mDataStore.getRecordData(inIndex);
			int start = 2 + (r[1] & 0xff);
			byte[] v = new byte[r.length - start];
			System.arraycopy(r, start, v, 0, v.length);
			byte[] key = bytes(inNewKey);
			byte[] n = new byte[2 + key.length + v.length];
			n[0] = r[0];
			n[1] = (byte) key.length;
			System.arraycopy(key, 0, n, 2, key.length);
			System.arraycopy(v, 0, n, 2 + key.length, v.length);
			mDataStore.setRecordData(inIndex, n);
		}
	}

	public void clearAll()
	{
		// record by record, so an auto-synced store tells the service of each removal
		for (int i = mDataStore.getRecordCount() - 1; i >= 0; i--)
			mDataStore.removeRecord(i);
	}

	public void dump()
	{
		int n = getNumEntries();
		DEBUG.p("SettingsDB " + mDataStore.getFullName() + ": " + n + " entries");
		for (int i = 0; i < n; i++)
			DEBUG.p("  " + getKey(i) + " (type " + getDataType(i) + ")");
	}

	private static byte[] bytes(String s)
	{
		try {
			return s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s.getBytes();
		}
	}

	private static String utf8(byte[] b, int off, int len)
	{
		try {
			return new String(b, off, len, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return new String(b, off, len);
		}
	}
}
