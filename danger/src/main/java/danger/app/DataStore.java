package danger.app;

import danger.io.BackingStoreTransaction;
import danger.io.Service;
import danger.system.SysApp;
import danger.util.DEBUG;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A named store of records on the device's flash. Each record has bytes, flags and a unique id
 * (UID): records made on the device get negative UIDs until the service confirms them, records
 * from the service keep the service's UID. A store's full name is its owner's bundle name, a
 * slash and its name, or "shared/" and its name for shared stores. Stores persist through the
 * application host (AppImpl): every change writes the store out, and initialize() reads back
 * what the host recovers. An auto-synced store keeps its records' adds, updates and removes
 * pending until autoSyncToService() sends them to the service.
 */
public class DataStore
{
    private static final int FORMAT_VERSION = 2;
    private static final Hashtable sStores = new Hashtable();
    private static final Vector sAutoSyncDoneListeners = new Vector();
    private static boolean sAllowAutoSyncToService;

    private static class Record
    {
        byte[] mData;
        int mUID;
        int mFlags;
        boolean mWaitForConfirm;
        /** added or changed on the device and not sent to the service yet */
        boolean mPending;
    }

    private final String mFullName;
    private final boolean mAutoSync;
    private final Vector mRecords = new Vector();
    /** UIDs (Integer) of records removed on the device, not sent to the service yet */
    private final Vector mRemoved = new Vector();
    private int mVersion;
    private int mNextUID = 1;
    private long mLastModified = System.currentTimeMillis();
    private boolean mDiscardOnReboot;

    private DataStore(String inFullName, boolean inAutoSync)
    {
        mFullName = inFullName;
        mAutoSync = inAutoSync;
    }

    private static String fullName(String inName, boolean inIsFullName)
    {
        if (inIsFullName)
            return inName;
        Application app = Application.getCurrentApp();
        String owner = (app != null && app.getBundle() != null) ? app.getBundle().getName() : "system";
        return owner + "/" + inName;
    }

    public static DataStore findDataStore(String inName, boolean inIsFullName)
    {
        return (DataStore) sStores.get(fullName(inName, inIsFullName));
    }

    /** The store with that name, made empty if it does not exist yet. */
    public static DataStore createDataStore(String inName, boolean inAutoSync, boolean inIsFullName)
    {
        synchronized (sStores) {
            String name = fullName(inName, inIsFullName);
            DataStore ds = (DataStore) sStores.get(name);
            if (ds == null) {
                ds = new DataStore(name, inAutoSync);
                sStores.put(name, ds);
                ds.flush();
            }
            return ds;
        }
    }

    public static DataStore findSharedDataStore(String inName)
    {
        return findDataStore("shared/" + inName, true);
    }

    public static DataStore createSharedDataStore(String inName, boolean inAutoSync)
    {
        return createDataStore("shared/" + inName, inAutoSync, true);
    }

    public static void deleteDataStore(DataStore inStore)
    {
        sStores.remove(inStore.mFullName);
        inStore.mRecords.removeAllElements();
        inStore.flush();
    }

    public static String[] getAllFullNames()
    {
        synchronized (sStores) {
            String[] names = new String[sStores.size()];
            int i = 0;
            for (Enumeration e = sStores.keys(); e.hasMoreElements(); )
                names[i++] = (String) e.nextElement();
            return names;
        }
    }

    /** Deletes the stores of a bundle being removed. */
    public static void discardDataStores(Bundle inBundle)
    {
        String prefix = inBundle.getName() + "/";
        String[] names = getAllFullNames();
        for (int i = 0; i < names.length; i++)
            if (names[i].startsWith(prefix))
                deleteDataStore((DataStore) sStores.get(names[i]));
    }

    /**
     * Loads the stores the host kept. The returned key stands for this boot's store journal and
     * goes back into journalReconcile.
     */
    public static Object initialize()
    {
        AppImpl host = Application.sAppImpl;
        if (host != null) {
            DataStore ds;
            while ((ds = host.recoverDataStore()) != null)
                sStores.put(ds.mFullName, ds);
        }
        return sStores;
    }

    /** Writes the named store out again after it was filled from the service. */
    public static void journalReconcile(Object inKey, String inFullName)
    {
        DataStore ds = (DataStore) ((Hashtable) inKey).get(inFullName);
        if (ds != null)
            ds.flush();
    }

    /** Whether a store made on this device still waits for the service to accept it. */
    public static boolean dataStoresPendingActivation()
    {
        synchronized (sStores) {
            for (Enumeration e = sStores.elements(); e.hasMoreElements(); ) {
                DataStore ds = (DataStore) e.nextElement();
                if (ds.mAutoSync && ds.hasUnconfirmedRecords())
                    return true;
            }
        }
        return false;
    }

    public static void discardAllOnReboot()
    {
        String[] names = getAllFullNames();
        for (int i = 0; i < names.length; i++) {
            DataStore ds = (DataStore) sStores.get(names[i]);
            if (ds != null && ds.mDiscardOnReboot)
                deleteDataStore(ds);
        }
    }

    public static void allowAutoSyncToService(boolean inAllow)
    {
        sAllowAutoSyncToService = inAllow;
    }

    /**
     * Sends every auto-synced store's pending adds, updates and removes to the service, one
     * BackingStoreTransaction each; the added records then wait for the service's confirmation
     * (processBackingStoreResponse). False when nothing can be sent now (auto sync not allowed
     * yet, or not signed in to the service): the caller tries again later.
     */
    public static boolean autoSyncToService()
    {
        if (!sAllowAutoSyncToService || !Service.isLoggedIn())
            return false;
        String[] names = getAllFullNames();
        for (int i = 0; i < names.length; i++) {
            DataStore ds = (DataStore) sStores.get(names[i]);
            if (ds != null && ds.mAutoSync)
                ds.sendPending();
        }
        return true;
    }

    private synchronized void sendPending()
    {
        Vector adds = new Vector();
        Vector updates = new Vector();
        for (int i = 0; i < mRecords.size(); i++) {
            Record r = record(i);
            if (r.mPending)
                (r.mUID < 0 ? adds : updates).addElement(r);
            r.mPending = false;
        }
        if (adds.isEmpty() && updates.isEmpty() && mRemoved.isEmpty())
            return;
        send(BackingStoreTransaction.EVENT_BACKINGSTORE_ADD, adds);
        send(BackingStoreTransaction.EVENT_BACKINGSTORE_UPDATE, updates);
        if (!mRemoved.isEmpty()) {
            int[] uids = new int[mRemoved.size()];
            for (int i = 0; i < uids.length; i++)
                uids[i] = ((Integer) mRemoved.elementAt(i)).intValue();
            mRemoved.removeAllElements();
            Service.send(transaction(BackingStoreTransaction.EVENT_BACKINGSTORE_REMOVE, uids, null));
        }
        flush();
    }

    /** Sends the records' UIDs and bytes as one transaction of inCommand. */
    private void send(short inCommand, Vector inRecords)
    {
        if (inRecords.isEmpty())
            return;
        int[] uids = new int[inRecords.size()];
        byte[][] data = new byte[uids.length][];
        for (int i = 0; i < uids.length; i++) {
            uids[i] = ((Record) inRecords.elementAt(i)).mUID;
            data[i] = ((Record) inRecords.elementAt(i)).mData;
        }
        Service.send(transaction(inCommand, uids, data));
    }

    private BackingStoreTransaction transaction(short inCommand, int[] inUIDs, byte[][] inData)
    {
        BackingStoreTransaction bt = new BackingStoreTransaction();
        bt.setDBName(mFullName);
        bt.setDBVersion(mVersion);
        bt.setCommand(inCommand);
        bt.setUIDs(inUIDs);
        bt.setRecords(inData);
        return bt;
    }

    public static void registerListenerForAutoSyncDone(Listener inListener)
    {
        if (!sAutoSyncDoneListeners.contains(inListener))
            sAutoSyncDoneListeners.addElement(inListener);
    }

    /** Tells the registered listeners (EVENT_AUTO_SYNC_DONE) that the service sync finished. */
    public static void broadcastAutoSyncDone()
    {
        for (int i = 0; i < sAutoSyncDoneListeners.size(); i++) {
            Listener l = (Listener) sAutoSyncDoneListeners.elementAt(i);
            l.sendEvent(new Event(l, Event.EVENT_AUTO_SYNC_DONE, 0, 0, null));
        }
    }

    /**
     * The service accepted records: their local (negative) UIDs become the confirmed ones, and
     * the service is told the new UIDs (EVENT_BACKINGSTORE_UPDATE_UID).
     */
    public static void processBackingStoreResponse(BackingStoreTransaction inTransaction)
    {
        DataStore ds = findDataStore(inTransaction.getDBName(), true);
        int[] uids = inTransaction.getUIDs();
        if (ds == null || uids == null)
            return;
        int[] confirmed = new int[uids.length];
        int n = 0;
        synchronized (ds) {
            for (int i = 0; i < uids.length; i++) {
                int index = ds.getRecordIndexByUID(-Math.abs(uids[i]));
                if (index >= 0) {
                    Record r = ds.record(index);
                    r.mUID = Math.abs(uids[i]);
                    r.mWaitForConfirm = false;
                    confirmed[n++] = r.mUID;
                }
            }
        }
        ds.flush();
        if (n > 0) {
            int[] old = new int[n];
            int[] now = new int[n];
            for (int i = 0; i < n; i++) {
                old[i] = -confirmed[i];
                now[i] = confirmed[i];
            }
            BackingStoreTransaction bt = ds.transaction(BackingStoreTransaction.EVENT_BACKINGSTORE_UPDATE_UID, old, null);
            bt.setNewUIDs(now);
            Service.send(bt);
        }
    }

    public static void dumpList()
    {
        String[] names = getAllFullNames();
        for (int i = 0; i < names.length; i++) {
            DataStore ds = (DataStore) sStores.get(names[i]);
            DEBUG.p("DataStore " + names[i] + ": " + ds.getRecordCount() + " records, " + ds.getBytesUsed() + " bytes");
        }
    }

    private boolean hasUnconfirmedRecords()
    {
        for (int i = 0; i < mRecords.size(); i++)
            if (record(i).mUID < 0 && (record(i).mPending || record(i).mWaitForConfirm))
                return true;
        return false;
    }

    private Record record(int inIndex)
    {
        return (Record) mRecords.elementAt(inIndex);
    }

    public String getFullName() { return mFullName; }
    public int getVersion() { return mVersion; }
    public synchronized void setVersion(int inVersion) { mVersion = inVersion; changed(); }
    public long getLastModifiedMillis() { return mLastModified; }
    public void discardOnReboot(boolean inDiscard) { mDiscardOnReboot = inDiscard; }

    public synchronized int getRecordCount() { return mRecords.size(); }
    public synchronized byte[] getRecordData(int inIndex) { return record(inIndex).mData; }
    public synchronized int getRecordUID(int inIndex) { return record(inIndex).mUID; }
    public synchronized int getRecordFlags(int inIndex) { return record(inIndex).mFlags; }

    public synchronized void setRecordFlags(int inIndex, int inFlags)
    {
        record(inIndex).mFlags = inFlags;
        changed();
    }

    public synchronized int getBytesUsed()
    {
        int n = 0;
        for (int i = 0; i < mRecords.size(); i++)
            n += record(i).mData.length;
        return n;
    }

    /** All records' bytes, in order. */
    public synchronized byte[][] getRecords()
    {
        byte[][] all = new byte[mRecords.size()][];
        for (int i = 0; i < all.length; i++)
            all[i] = record(i).mData;
        return all;
    }

    public synchronized int getRecordIndexByUID(int inUID)
    {
        for (int i = 0; i < mRecords.size(); i++)
            if (record(i).mUID == inUID)
                return i;
        return -1;
    }

    public synchronized byte[] getRecordDataByUID(int inUID)
    {
        int i = getRecordIndexByUID(inUID);
        return i < 0 ? null : record(i).mData;
    }

    /** Adds a record with a new local UID; returns its index. */
    public synchronized int addRecord(byte[] inData)
    {
        return addRecord(inData, 0, -(mNextUID++));
    }

    public synchronized int addRecord(byte[] inData, int inFlags, int inUID)
    {
        Record r = new Record();
        r.mData = inData;
        r.mFlags = inFlags;
        r.mUID = inUID;
        r.mWaitForConfirm = inUID < 0 && mAutoSync;
        r.mPending = r.mWaitForConfirm;
        if (Math.abs(inUID) >= mNextUID && inUID != Integer.MAX_VALUE && inUID != Integer.MIN_VALUE)
            mNextUID = Math.abs(inUID) + 1;
        mRecords.addElement(r);
        changed();
        return mRecords.size() - 1;
    }

    public synchronized void setRecordData(int inIndex, byte[] inData)
    {
        record(inIndex).mData = inData;
        record(inIndex).mPending = mAutoSync;
        changed();
    }

    public synchronized void removeRecord(int inIndex)
    {
        if (mAutoSync)
            mRemoved.addElement(new Integer(record(inIndex).mUID));
        mRecords.removeElementAt(inIndex);
        changed();
    }

    /** Removes a record without telling the service (a duplicate that never reached it). */
    public synchronized void removeRecordWithoutAutoSync(int inIndex)
    {
        mRecords.removeElementAt(inIndex);
        changed();
    }

    /** The record's last change stays on the device: auto-sync does not send it, and an add left unsent waits for no confirmation. */
    public synchronized void keepChangeWithoutAutoSync(int inIndex)
    {
        Record r = record(inIndex);
        r.mWaitForConfirm &= !r.mPending;
        r.mPending = false;
        flush();
    }

    public synchronized void removeAllRecords()
    {
        mRecords.removeAllElements();
        changed();
    }

    public synchronized boolean autoSyncWaitForConfirm(int inIndex)
    {
        return record(inIndex).mWaitForConfirm;
    }

    public synchronized void autoSyncWaitForConfirm(int inIndex, boolean inWait)
    {
        record(inIndex).mWaitForConfirm = inWait;
        changed();
    }

    /** Conflicting duplicates were resolved: the store is written out. */
    public void doneResolvingConflict()
    {
        flush();
    }

    /** The store now holds what the service sent: nothing waits for confirmation. */
    public synchronized void autoSyncFromServiceDone()
    {
        for (int i = 0; i < mRecords.size(); i++)
            record(i).mWaitForConfirm = false;
        changed();
    }

    private void changed()
    {
        mLastModified = System.currentTimeMillis();
        flush();
        if (mAutoSync && sAllowAutoSyncToService)
            SysApp.needAutoSync();
    }

    /** Writes the store through the host, when there is one. */
    synchronized void flush()
    {
        AppImpl host = Application.sAppImpl;
        if (host == null)
            return;
        try {
            OutputStream out = host.makeDataStoreOutputStream(mFullName);
            if (out != null) {
                write(out);
                out.close();
            }
        } catch (IOException e) {
            DEBUG.p("DataStore " + mFullName + ": write failed: " + e);
        }
    }

    private void write(OutputStream inOut) throws IOException
    {
        DataOutputStream out = new DataOutputStream(inOut);
        out.writeInt(FORMAT_VERSION);
        out.writeUTF(mFullName);
        out.writeBoolean(mAutoSync);
        out.writeInt(mVersion);
        out.writeInt(mNextUID);
        out.writeInt(sStores.get(mFullName) == this ? mRecords.size() : -1);
        for (int i = 0; i < mRecords.size() && sStores.get(mFullName) == this; i++) {
            Record r = record(i);
            out.writeInt(r.mUID);
            out.writeInt(r.mFlags);
            out.writeBoolean(r.mWaitForConfirm);
            out.writeBoolean(r.mPending);
            out.writeInt(r.mData.length);
            out.write(r.mData);
        }
        out.writeInt(mRemoved.size());
        for (int i = 0; i < mRemoved.size(); i++)
            out.writeInt(((Integer) mRemoved.elementAt(i)).intValue());
        out.flush();
    }

    /** A store as write() wrote it, or null when it was deleted (for the host's recovery). */
    static DataStore read(InputStream inIn) throws IOException
    {
        DataInputStream in = new DataInputStream(inIn);
        if (in.readInt() != FORMAT_VERSION)
            throw new IOException("unknown data store format");
        DataStore ds = new DataStore(in.readUTF(), in.readBoolean());
        ds.mVersion = in.readInt();
        ds.mNextUID = in.readInt();
        int n = in.readInt();
        if (n < 0)
            return null;
        for (int i = 0; i < n; i++) {
            Record r = new Record();
            r.mUID = in.readInt();
            r.mFlags = in.readInt();
            r.mWaitForConfirm = in.readBoolean();
            r.mPending = in.readBoolean();
            r.mData = new byte[in.readInt()];
            in.readFully(r.mData);
            ds.mRecords.addElement(r);
        }
        for (int i = in.readInt(); i > 0; i--)
            ds.mRemoved.addElement(new Integer(in.readInt()));
        return ds;
    }
}
