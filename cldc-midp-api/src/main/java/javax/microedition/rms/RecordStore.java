/*
 * Record store API whose methods keep no data. openRecordStore returns null, queries return 0 or
 * null, and writes and deletes do nothing. Static methods lock on the class and instance methods
 * lock on the store, except the two-argument openRecordStore, which is unsynchronized.
 */
package javax.microedition.rms;

public class RecordStore {

  /**
   * Authorization modes for the four-argument openRecordStore and for setMode; neither method
   * reads them.
   */
  public static final int AUTHMODE_ANY = 1;
  public static final int AUTHMODE_PRIVATE = 0;

  /**
   * Returns null, so a chained call such as openRecordStore("name", true).getNumRecords() throws
   * NullPointerException.
   */
  public static RecordStore openRecordStore(String recordStoreName, boolean createIfNecessary) throws RecordStoreException, RecordStoreFullException, RecordStoreNotFoundException {
    return null;
  }

  public synchronized static RecordStore openRecordStore(String recordStoreName, boolean createIfNecessary, int authmode, boolean writable) throws RecordStoreException, RecordStoreFullException, RecordStoreNotFoundException {
    return null;
  }

  public synchronized static RecordStore openRecordStore(String recordStoreName, String vendorName, String suiteName) throws RecordStoreException, RecordStoreNotFoundException {
    return null;
  }

  /**
   * Private, so instances can come only from this class, and none of its factories calls it.
   */
  private RecordStore(String recordStoreName, String vendorName, String suiteName, boolean createIfNecessary, int authmode, boolean writable) throws RecordStoreNotFoundException, RecordStoreException, SecurityException, IllegalArgumentException {}

  /**
   * Returns null rather than an empty array of store names.
   */
  public synchronized static String[] listRecordStores() {
    return null;
  }

  public synchronized static void deleteRecordStore(String recordStoreName) throws RecordStoreException, RecordStoreNotFoundException {}

  public synchronized void closeRecordStore() throws RecordStoreNotOpenException, RecordStoreException {}

  public synchronized String getName() throws RecordStoreNotOpenException {
    return null;
  }

  public synchronized int getVersion() throws RecordStoreNotOpenException {
    return 0;
  }

  public synchronized int getNumRecords() throws RecordStoreNotOpenException {
    return 0;
  }

  public synchronized int getSize() throws RecordStoreNotOpenException {
    return 0;
  }

  public synchronized int getSizeAvailable() throws RecordStoreNotOpenException {
    return 0;
  }

  public synchronized long getLastModified() throws RecordStoreNotOpenException {
    return 0;
  }

  public synchronized void addRecordListener(RecordListener rl) {}

  public synchronized void removeRecordListener(RecordListener rl) {}

  /**
   * Returns 0, and addRecord also returns 0, so every added record reports the same ID.
   */
  public synchronized int getNextRecordID() throws RecordStoreNotOpenException, RecordStoreException {
    return 0;
  }

  public synchronized int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreNotOpenException, RecordStoreException, RecordStoreFullException {
    return 0;
  }

  public synchronized void deleteRecord(int recordId) throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {}

  public synchronized int getRecordSize(int recordId) throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
    return 0;
  }

  /**
   * Returns 0 and writes nothing, so buffer keeps its prior contents from offset on.
   */
  public synchronized int getRecord(int recordId, byte[] buffer, int offset) throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
    return 0;
  }

  /**
   * Returns null rather than an array, even for an ID that addRecord has just returned.
   */
  public synchronized byte[] getRecord(int recordId) throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
    return null;
  }

  public synchronized void setMode(int authmode, boolean writable) throws RecordStoreException {}

  /**
   * Neither offset nor numBytes is checked against the length of newData, and nothing is stored.
   */
  public synchronized void setRecord(int recordId, byte[] newData, int offset, int numBytes) throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException, RecordStoreFullException {}

  /**
   * Returns null, so the filter, comparator and keepUpdated flag have no effect, and iterating the
   * result throws NullPointerException.
   */
  public synchronized RecordEnumeration enumerateRecords(RecordFilter filter, RecordComparator comparator, boolean keepUpdated) throws RecordStoreNotOpenException {
    return null;
  }
}
