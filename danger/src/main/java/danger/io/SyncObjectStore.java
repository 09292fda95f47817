/*
 * Keeps a Vector of SyncObjects guarded by this store's lock. addAndUpdateObject and removeObject
 * serialize a command record and send it in a fresh transaction made from the default one.
 * handleNetworkEvent merges incoming objects by UID. Nothing is sent until start is called.
 */
package danger.io;

import danger.app.Listener;
import danger.util.DEBUG;

import java.util.Vector;

/**
 * Keeps an application's SyncObjects in step with the service: objects made or removed on the
 * device are sent as transactions (command ADD/REMOVE with the object in ObjectOutputStream
 * form); objects the service sends (handed on by the owner's network event) update the local
 * copy with the same UID.
 */
public class SyncObjectStore
{
    public static final int COMMAND_ADD = 0;
    public static final int COMMAND_REMOVE = 1;

    private final int mContext;
    /**
     * Prototype from which newTransaction asks for each fresh transaction.
     */
    private final SyncObjectTransaction mDefaultTransaction;
    private final Vector mObjects = new Vector();
    /**
     * Used for any transaction made before start is called.
     */
    private int mProtocolVersion = 1;
    private boolean mStarted;
    private String mAppName = "";

    public SyncObjectStore(int inContext, Listener inListener, SyncObjectTransaction inDefaultTransaction)
    {
        mContext = inContext;
        mDefaultTransaction = inDefaultTransaction;
    }

    /** Names the owner in debug output. */
    public void debugAppName(String inName)
    {
        mAppName = inName;
    }

    /** Begins syncing with the given protocol version. */
    public void start(int inProtocolVersion)
    {
        mProtocolVersion = inProtocolVersion;
        mStarted = true;
        DEBUG.p("SyncObjectStore(" + mAppName + "): started, " + mObjects.size() + " objects, context " + mContext);
    }

    /** A transaction of the store's kind, for the protocol version in use. */
    public SyncObjectTransaction newTransaction()
    {
        // Each command gets its own transaction, stamped with the version that start chose.
        SyncObjectTransaction t = mDefaultTransaction.newSyncObjectTransaction();
        t.mVersion = mProtocolVersion;
        return t;
    }

    /** Tracks an object the device already holds (no message). */
    public synchronized void addObject(SyncObject inObject)
    {
        // Vector.contains uses equals, so an object added twice is tracked once.
        if (!mObjects.contains(inObject))
            mObjects.addElement(inObject);
    }

    /** Tracks a new object and sends it to the service. */
    public void addAndUpdateObject(SyncObject inObject)
    {
        addObject(inObject);
        // Runs before sendCommand serializes the object, so whatever it changes is part of the
        // bytes sent.
        inObject.touchDeviceMod();
        sendCommand(COMMAND_ADD, inObject);
    }

    public void removeObject(SyncObject inObject)
    {
        // Only the Vector change holds the lock; the send runs after the lock is released.
        synchronized (this) {
            mObjects.removeElement(inObject);
        }
        sendCommand(COMMAND_REMOVE, inObject);
    }

    private void sendCommand(int inCommand, SyncObject inObject)
    {
        // Before start, changes are tracked locally but are never sent or queued.
        if (!mStarted)
            return;
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // Record layout is the command, the UID, then the object's own fields; removing UID 7
            // writes 1, then 7, then the object.
            out.writeInt(inCommand);
            out.writeInt(inObject.mUID);
            inObject.writeToStream(out);
            SyncObjectTransaction t = newTransaction();
            t.mCommand = inCommand;
            t.mObject = inObject;
            t.mBytes = bytes.toByteArray();
            t.send(false);
        } catch (java.io.IOException e) {
            // A failed send is only logged; the local add or removal still stands.
            DEBUG.p("SyncObjectStore(" + mAppName + "): send failed: " + e);
        }
    }

    /**
     * Takes an object the service sent: it updates the tracked object with the same UID (or is
     * tracked anew) and the listener is told. False when the data is no SyncObject.
     */
    public boolean handleNetworkEvent(Object inData)
    {
        if (!(inData instanceof SyncObject))
            return false;
        SyncObject in = (SyncObject) inData;
        synchronized (this) {
            SyncObject mine = null;
            // A linear search by UID that stops at the first match.
            for (int i = 0; i < mObjects.size() && mine == null; i++)
                if (((SyncObject) mObjects.elementAt(i)).mUID == in.mUID)
                    mine = (SyncObject) mObjects.elementAt(i);
            if (mine != null)
                mine.update(in);
            else
                mObjects.addElement(in);
        }
        return true;
    }
}
