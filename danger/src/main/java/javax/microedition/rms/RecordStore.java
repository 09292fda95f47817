/*
 * Implements MIDP record stores on top of the platform DataStore. Each store is one DataStore,
 * named from the suite's vendor, the suite name and the store name. Each DataStore also holds a
 * hidden metadata record (RecordZero) with the auth mode, writable flag, version and next ID.
 * Every add, delete and set reads that record, changes the data, bumps the version and commits the
 * record back, all under a lock on the DataStore. Open RecordStore objects are cached per current
 * Application and reference-counted, so repeated opens return the same object and each open needs
 * its own closeRecordStore.
 */
package javax.microedition.rms;

import danger.app.Application;
import danger.app.DataStore;
import danger.midlet.Manifest;
import danger.system.SysApp;
import danger.util.IdentityHashtable;
import danger.util.WeakHashtable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Persistent storage via small byte-array records.
 */
public class RecordStore {
  public static final int AUTHMODE_PRIVATE = 0;
  public static final int AUTHMODE_ANY = 1;

  /**
   * Stored in place of a null data argument, so a record is always a non-null, possibly empty,
   * array.
   */
  private static final byte[] NO_DATA = new byte[0];

  /**
   * Maps each current Application to a Hashtable from full store name to its open RecordStore; the
   * constructor fills it and openRecordStore checks it before touching any DataStore.
   */
  private static final WeakHashtable sAppsToOpenStores = new WeakHashtable();

  private final DataStore mDangerDataStore;

  /**
   * True for owners, and taken from the metadata's writable flag for non-owners; every mutating
   * call checks it through checkWritable.
   */
  private final boolean mWritable;
  /**
   * True when the store was opened under the vendor and suite names that built its full name; only
   * owners may change the mode or delete.
   */
  private final boolean mOwner;
  private final String mShortName;

  /**
   * Open count
   */
  private int mOpenCt;

  /**
   * Listener collection
   */
  private IdentityHashtable mListeners;

  /**
   * Opens and at once closes the store to get its object, so a missing store throws
   * RecordStoreNotFoundException. On success the store leaves the open-store cache before its
   * DataStore is deleted, so a later open cannot return the old object.
   */
  public static void deleteRecordStore(String recordStoreName)
      throws RecordStoreException, RecordStoreNotFoundException {
    if (recordStoreName == null)
      throw new NullPointerException("null record store name");
    if (recordStoreName.length() < 1
        || recordStoreName.length() > 32)
      throw new IllegalArgumentException("invalid record store name");
    checkRecovering();
    RecordStore recordStore = openRecordStore(recordStoreName, false);
    recordStore.closeRecordStore();
    if (!recordStore.mOwner)
      throw new RecordStoreException("only a record store's owner can delete it");
    // After the close above, zero means no other caller holds it open: an earlier unclosed open
    // gives 2 before the close and 1 after, which throws.
    if (recordStore.mOpenCt != 0)
      throw new RecordStoreException("record store is open");
    Application app = Application.getCurrentApp();
    Hashtable openStores = (Hashtable )sAppsToOpenStores.get(app);
    if (openStores != null)
      openStores.remove(makeFullName(recordStoreName));
    DataStore dangerDataStore = recordStore.mDangerDataStore;
    synchronized (dangerDataStore) {
      DataStore.deleteDataStore(dangerDataStore);
    }
  }

  /**
   * Creates, when asked, with AUTHMODE_PRIVATE and the writable flag for other suites set to
   * false.
   */
  public static RecordStore openRecordStore(String recordStoreName,
                                            boolean createIfNecessary)
      throws RecordStoreException, RecordStoreFullException,
             RecordStoreNotFoundException {
    return openRecordStore(recordStoreName, createIfNecessary,
                                        AUTHMODE_PRIVATE, false);
  }

  public static RecordStore openRecordStore(String recordStoreName,
                                            boolean createIfNecessary,
                                            int authmode,
                                            boolean writable)
      throws RecordStoreException, RecordStoreFullException,
             RecordStoreNotFoundException {
    // The vendor and suite come from the running suite's manifest, so the match flag is true and
    // the caller is the owner.
    Manifest manifest = Manifest.getCurrentManifest();
    return openRecordStore(recordStoreName,
                           manifest.getStringAttribute("MIDlet-Vendor"),
                           manifest.getStringAttribute("MIDlet-Name"),
                           createIfNecessary, authmode, writable, true);
  }

  public static RecordStore openRecordStore(String recordStoreName,
                                            String vendorName,
                                            String suiteName)
      throws RecordStoreException, RecordStoreNotFoundException {
    Manifest manifest = Manifest.getCurrentManifest();
    // Opening another suite's store never creates it; the caller owns it only when both names
    // equal this suite's manifest values.
    boolean vendorAndSuiteMatch =
        vendorName.equals(manifest.getStringAttribute("MIDlet-Vendor"))
        && suiteName.equals(manifest.getStringAttribute("MIDlet-Name"));
    return openRecordStore(recordStoreName, vendorName, suiteName,
                           false, AUTHMODE_PRIVATE, false, vendorAndSuiteMatch);
  }

  /**
   * Shared path of all public opens. It validates the arguments and checks recovery, then returns
   * the cached object with its count raised if this app already has it. Otherwise it wraps an
   * existing DataStore, or creates one when allowed; a new object starts with a count of one.
   */
  private static final RecordStore openRecordStore(String recordStoreName,
                                                   String vendorName,
                                                   String suiteName,
                                                   boolean createIfNecessary,
                                                   int authmode,
                                                   boolean writable,
                                                   boolean vendorAndSuiteMatch)
      throws RecordStoreException, RecordStoreNotFoundException {
    if (recordStoreName == null)
      throw new NullPointerException("null record store name");
    if (vendorName == null)
      throw new NullPointerException("null vendor name");
    if (suiteName == null)
      throw new NullPointerException("null suite name");
    if (recordStoreName.length() < 1
        || recordStoreName.length() > 32)
      throw new IllegalArgumentException("invalid record store name");
    if (authmode != AUTHMODE_PRIVATE
        && authmode != AUTHMODE_ANY)
      throw new IllegalArgumentException("invalid mode");
    checkRecovering();
    String fullName = makeFullName(recordStoreName, vendorName, suiteName);
    Application app = Application.getCurrentApp();
    Hashtable openStores = (Hashtable )sAppsToOpenStores.get(app);
    // A cached object may be at zero after being closed; incrementing brings it back to one
    // without touching the DataStore.
    if (openStores != null) {
      RecordStore recordStore = (RecordStore )openStores.get(fullName);
      if (recordStore != null) {
        recordStore.mOpenCt++;
        return recordStore;
      }
    }
    DataStore dangerDataStore;
    dangerDataStore = DataStore.findDataStore(fullName, true);
    if (dangerDataStore != null) {
      if (vendorAndSuiteMatch)
        return new RecordStore(dangerDataStore, true, true,
                               recordStoreName, fullName);
      else {
        // A non-owner gets in only when the metadata says AUTHMODE_ANY, and may write only if its
        // writable flag is set.
        RecordZero recordZero = new RecordZero(dangerDataStore);
        if (recordZero.authmode == RecordStore.AUTHMODE_PRIVATE)
          throw new SecurityException("private record store");
        else
          return new RecordStore(dangerDataStore, recordZero.writable, false,
                                 recordStoreName, fullName);
      }
    }
    else if (createIfNecessary) {
      // The RecordZero constructor adds a default metadata record to the empty DataStore, and init
      // plus commit overwrite it with the chosen mode, version 0 and next ID 1.
      dangerDataStore = DataStore.createDataStore(fullName, true, true);
      RecordZero recordZero = new RecordZero(dangerDataStore);
      recordZero.init(authmode, writable);
      recordZero.commit();
      return new RecordStore(dangerDataStore, true, true,
                             recordStoreName, fullName);
    }
    else
      throw new RecordStoreNotFoundException(recordStoreName);
    /*NOTREACHED*/
  }

  /**
   * Rewrites only the mode and writable fields; version and next ID are read back and kept
   * unchanged. mWritable of open objects is fixed at open and does not change here.
   */
  public void setMode(int authmode, boolean writable)
      throws RecordStoreException {
    if (authmode != AUTHMODE_PRIVATE
        && authmode != AUTHMODE_ANY)
      throw new IllegalArgumentException("invalid mode");
    if (!mOwner)
      throw new SecurityException("only a record store's owner can change its mode");
    RecordZero recordZero = new RecordZero(mDangerDataStore);
    recordZero.authmode = authmode;
    recordZero.writable = writable;
    recordZero.commit();
  }

  /**
   * Closes this RecordStore.
   */
  public void closeRecordStore()
      throws RecordStoreNotOpenException, RecordStoreException {
    // The last close drops all listeners, but the object stays cached for a later reopen.
    checkOpen();
    if (--mOpenCt == 0)
      mListeners.clear();
  }

  /**
   * Strips the vendor-and-suite prefix from each DataStore full name that starts with it, and
   * returns null rather than an empty array when none match.
   */
  public static String[] listRecordStores() {
    String[] candidates = DataStore.getAllFullNames();
    Manifest manifest = Manifest.getCurrentManifest();
    String prefix = makePrefix(manifest.getStringAttribute("MIDlet-Vendor"),
                               manifest.getStringAttribute("MIDlet-Name"));
    int prefixLen = prefix.length();
    Vector v = new Vector(candidates.length);
    for (int i = 0; i < candidates.length; i++) {
      if (candidates[i].startsWith(prefix))
        v.addElement(candidates[i].substring(prefixLen));
    }
    if (v.isEmpty())
      return null;
    String[] retval = new String[v.size()];
    v.copyInto(retval);
    return retval;
  }

  public String getName() throws RecordStoreNotOpenException {
    checkOpen();
    return mShortName;
  }

  public int getVersion() throws RecordStoreNotOpenException {
    checkOpen();
    // A new RecordZero is read on each call, so this is the last committed version.
    return new RecordZero(mDangerDataStore).version;
  }

  public int getNumRecords() throws RecordStoreNotOpenException {
    checkOpen();
    synchronized (mDangerDataStore) {
      // The DataStore count includes the metadata record, hence the subtraction.
      return mDangerDataStore.getRecordCount() - 1;
    }
  }

  public int getSize() throws RecordStoreNotOpenException {
    checkOpen();
    synchronized (mDangerDataStore) {
      return mDangerDataStore.getBytesUsed();
    }
  }

  public int getSizeAvailable() throws RecordStoreNotOpenException {
    // Usage is capped at 65536 bytes as the DataStore reports it; with 1000 bytes used this
    // returns 64536. A closed store throws through getSize.
    return 65536 - getSize();
  }

  public long getLastModified() throws RecordStoreNotOpenException {
    checkOpen();
    synchronized (mDangerDataStore) {
      return mDangerDataStore.getLastModifiedMillis();
    }
  }

  /**
   * Keyed by identity, so adding one listener twice keeps a single entry.
   */
  public void addRecordListener(RecordListener listener) {
    mListeners.put(listener, listener);
  }

  public void removeRecordListener(RecordListener listener) {
    mListeners.remove(listener);
  }

  public int getNextRecordID()
      throws RecordStoreNotOpenException, RecordStoreException {
    checkOpen();
    // The ID addRecord will assign next, not a count of records.
    return new RecordZero(mDangerDataStore).nextID;
  }

  public int addRecord(byte[] data, int offset, int numBytes)
      throws RecordStoreNotOpenException, RecordStoreException,
             RecordStoreFullException {
    checkOpen();
    checkWritable();
    // The slice is copied before locking, so later changes to the caller's array cannot reach the
    // stored record.
    if (data != null) {
      byte[] copy = new byte[numBytes];
      System.arraycopy(data, offset, copy, 0, numBytes);
      data = copy;
    }
    else
      data = NO_DATA;
    int recordId;
    synchronized (mDangerDataStore) {
      // With 50 bytes available, a 60-byte record gives -10 and throws.
      if (getSizeAvailable() - data.length < 0)
        throw new RecordStoreFullException();
      RecordZero recordZero = new RecordZero(mDangerDataStore);
      // Post-increment gives the record the current next ID and advances the metadata, so deleted
      // IDs are not handed out again; a fresh store's first record gets 1.
      recordId = recordZero.nextID++;
      // The record's UID is the negated ID; recordIdToIndex looks up both signs.
      mDangerDataStore.addRecord(data, 0, -recordId);
      recordZero.version++;
      recordZero.commit();
    }
    // Listeners run after the lock is released and get the ID just assigned.
    for (Enumeration e = mListeners.keys(); e.hasMoreElements(); ) {
      ((RecordListener )e.nextElement()).recordAdded(this, recordId);
    }
    return recordId;
  }

  /**
   * @param   recordId  If this record does not exist or is already deleted,
   * an InvalidRecordIDException is thrown.
   */
  public void deleteRecord(int recordId)
      throws RecordStoreNotOpenException, InvalidRecordIDException,
             RecordStoreException {
    checkOpen();
    checkWritable();
    synchronized (mDangerDataStore) {
      RecordZero recordZero = new RecordZero(mDangerDataStore);
      // An unknown or already removed ID throws from recordIdToIndex before the version changes.
      mDangerDataStore.removeRecord(recordIdToIndex(recordId));
      recordZero.version++;
      recordZero.commit();
    }
    for (Enumeration e = mListeners.keys(); e.hasMoreElements(); ) {
      ((RecordListener )e.nextElement()).recordDeleted(this, recordId);
    }
  }

  public int getRecordSize(int recordId)
      throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
    checkOpen();
    synchronized (mDangerDataStore) {
      byte[] data = mDangerDataStore.getRecordData(recordIdToIndex(recordId));
      return data.length;
    }
  }

  public int getRecord(int recordId, byte[] buffer, int offset)
      throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
    checkOpen();
    synchronized (mDangerDataStore) {
      byte[] data = mDangerDataStore.getRecordData(recordIdToIndex(recordId));
      // Returns 0 and leaves the buffer alone when the DataStore has no data at that index.
      if (data == null)
        return 0;
      try {
        System.arraycopy(data, 0, buffer, offset, data.length);
      }
      catch (IndexOutOfBoundsException e) {
        // A buffer too small or a bad offset surfaces as ArrayIndexOutOfBoundsException.
        throw new ArrayIndexOutOfBoundsException(e.getMessage());
      }
      return data.length;
    }
  }

  public byte[] getRecord(int recordId)
      throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
    checkOpen();
    synchronized (mDangerDataStore) {
      byte[] retval = mDangerDataStore.getRecordData(recordIdToIndex(recordId)).clone();
      // An empty record is reported as null instead of a zero-length array.
      return (retval == null || retval.length <= 0) ? null : retval;
    }
  }

  public void setRecord(int recordId, byte[] newData, int offset,
                        int numBytes)
      throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException,
             RecordStoreFullException {
    checkOpen();
    checkWritable();
    if (newData != null) {
      byte[] copy = new byte[numBytes];
      System.arraycopy(newData, offset, copy, 0, numBytes);
      newData = copy;
    }
    else
      newData = NO_DATA;
    synchronized (mDangerDataStore) {
      // The old size is credited back before the new length is charged: with 20 available, an old
      // 40-byte record and 50 new bytes, 20 + 40 - 50 = 10, so the set goes ahead.
      if (getSizeAvailable() + getRecordSize(recordId) - newData.length < 0)
        throw new RecordStoreFullException();
      RecordZero recordZero = new RecordZero(mDangerDataStore);
      mDangerDataStore.setRecordData(recordIdToIndex(recordId), newData);
      recordZero.version++;
      recordZero.commit();
    }
    for (Enumeration e = mListeners.keys(); e.hasMoreElements(); ) {
      ((RecordListener )e.nextElement()).recordChanged(this, recordId);
    }
  }

  public RecordEnumeration enumerateRecords(RecordFilter filter,
                                            RecordComparator comparator,
                                            boolean keepUpdated)
      throws RecordStoreNotOpenException {
    checkOpen();
    return new RecordEnumerationImpl(this, filter, comparator, keepUpdated);
  }

  /**
   * Takes the absolute UID of each DataStore record and skips the metadata, whose UID is plus or
   * minus Integer.MAX_VALUE. The array is one shorter than the record count, which fits exactly
   * one metadata record.
   */
  int[] getAllRecordIDs() {
    synchronized (mDangerDataStore) {
      int numRecords = mDangerDataStore.getRecordCount();
      int[] retval = new int[numRecords - 1];
      int insertPt = 0;
      for (int i = 0; i < numRecords; i++) {
        int id = Math.abs(mDangerDataStore.getRecordUID(i));
        if (id != Integer.MAX_VALUE)
          retval[insertPt++] = id;
      }
      return retval;
    }
  }

  private final void checkOpen() throws RecordStoreNotOpenException {
    if (mOpenCt == 0)
      throw new RecordStoreNotOpenException();
  }

  private final void checkWritable() throws SecurityException {
    if (!mWritable)
      throw new SecurityException("RecordStore is read-only");
  }

  /**
   * Tries the positive UID, then the negated one; IDs below 1 and the metadata's ID are rejected
   * so callers cannot reach record zero.
   */
  private final int recordIdToIndex(int recordId) throws InvalidRecordIDException {
    if (recordId < 1 || recordId == Integer.MAX_VALUE)  // Magic id. for rec0.
      throw new InvalidRecordIDException();
    int retval = mDangerDataStore.getRecordIndexByUID(recordId);
    if (retval < 0)
      retval = mDangerDataStore.getRecordIndexByUID(-recordId);
    if (retval < 0)
      throw new InvalidRecordIDException();
    return retval;
  }

  private static final String makeFullName(String recordStoreName) {
    Manifest manifest = Manifest.getCurrentManifest();
    return makeFullName(recordStoreName,
                        manifest.getStringAttribute("MIDlet-Vendor"),
                        manifest.getStringAttribute("MIDlet-Name"));
  }

  private static final String makeFullName(String recordStoreName,
                                               String vendorName,
                                               String suiteName) {
    return makePrefix(vendorName, suiteName) + recordStoreName;
  }

  private static final String makePrefix(String vendorName,
                                             String suiteName) {
    // Vendor V and suite S give MIDlet-Vendor:V:MIDlet-Name:S:, which keeps each suite's store
    // names in a separate namespace.
    return "MIDlet-Vendor:" + vendorName
           + ":MIDlet-Name:" + suiteName + ':';
  }

  /**
   * Opens and deletes are refused while the system reports that recovery was needed and no
   * automatic sync has finished.
   */
  private static final void checkRecovering() throws RecordStoreException {
    if (SysApp.recoveryWasNeeded() && !SysApp.hasAutoSynced())
      throw new RecordStoreException("data recovery in progress");
  }

  /**
   * Metadata record stored in each DataStore under UID plus or minus Integer.MAX_VALUE. Each
   * instance is a snapshot read when it is built, and field changes are lost unless commit writes
   * them back.
   */
  private static final class RecordZero {
    int authmode;
    boolean writable;
    int version;
    int nextID;

    private final DataStore mDataStore;

    final void init(int authmode, boolean writable) {
      this.authmode = authmode;
      this.writable = writable;
      this.version = 0;
      this.nextID = 1;
    }

    final void commit() {
      synchronized (mDataStore) {
        // Finds the metadata under either sign of its UID before replacing its data.
        int index = mDataStore.getRecordIndexByUID(Integer.MAX_VALUE);
        if (index < 0)
          index = mDataStore.getRecordIndexByUID(-Integer.MAX_VALUE);
        mDataStore.setRecordData(index, serialize());
      }
    }

    /**
     * Writes 4 + 1 + 4 + 4 = 13 bytes in field order; the constructor reads them back in that
     * order.
     */
    private final byte[] serialize() {
      try {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        dos.writeInt(authmode);
        dos.writeBoolean(writable);
        dos.writeInt(version);
        dos.writeInt(nextID);
        byte[] retval = baos.toByteArray();
        dos.close();
        return retval;
      }
      catch (IOException e) {
        e.printStackTrace();
        // Fallback with the same 13-byte length as a normal serialization.
        return new byte[13];
      }
    }

    RecordZero(DataStore dataStore) {
      mDataStore = dataStore;
      synchronized (mDataStore) {
        // An empty DataStore has no metadata yet, so the zero-valued fields are serialized and
        // added under UID -Integer.MAX_VALUE.
        if (mDataStore.getRecordCount() > 0) {
          byte[] data = mDataStore.getRecordDataByUID(Integer.MAX_VALUE);
          if (data == null)
            data = mDataStore.getRecordDataByUID(-Integer.MAX_VALUE);
          try {
            DataInputStream dis =
                new DataInputStream(new ByteArrayInputStream(data));
            authmode = dis.readInt();
            writable = dis.readBoolean();
            version = dis.readInt();
            nextID = dis.readInt();
            dis.close();
          }
          catch (IOException e) {
            // On a read failure, fields read so far keep their values and the rest stay zero.
            e.printStackTrace();
          }
        }
        else
          mDataStore.addRecord(serialize(), 0, -Integer.MAX_VALUE);
      }
    }
  }

  private void initFields() {
    mOpenCt = 1;
    mListeners = new IdentityHashtable();
  }

  private RecordStore(DataStore dangerDataStore, boolean writable,
                      boolean owner, String shortName, String fullName) {
    initFields();
    mDangerDataStore = dangerDataStore;
    mWritable = writable;
    mOwner = owner;
    mShortName = shortName;
    // Registers the object under the current app so that app's later opens of the same full name
    // reuse it.
    Application app = Application.getCurrentApp();
    Hashtable openStores = (Hashtable )sAppsToOpenStores.get(app);
    if (openStores == null) {
      openStores = new Hashtable();
      sAppsToOpenStores.put(app, openStores);
    }
    openStores.put(fullName, this);
  }
}
