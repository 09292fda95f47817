package danger.io;

import danger.util.DEBUG;

import java.io.IOException;

/**
*
* <p> A BackingStoreTransaction is a flat object which contains a sequence of
* BackingStore operations.  Each individual operation can be either an add, an
* update or a remove.</p>
*
*/
public class BackingStoreTransaction implements Storable
{
    /**
    * Setting a BackingStoreTransaction's command to EVENT_BACKINGSTORE_ADD will
    * tell the recipient to add these objects to their BackingStore.
    */
    public static final short EVENT_BACKINGSTORE_ADD = 0;
    /**
    * Setting a BackingStoreTransaction's command to EVENT_BACKINGSTORE_REMOVE
    * will tell the recipient to remove these objects from their BackingStore. 
    */ 
    public static final short EVENT_BACKINGSTORE_REMOVE = 1;
    /**
    * Setting a BackingStoreTransaction's command to EVENT_BACKINGSTORE_UPDATE
    * will tell the recipient to update these objects in their BackingStore. 
    */ 
    public static final short EVENT_BACKINGSTORE_UPDATE = 2;
    /**
    * Setting a BackingStoreTransaction's command to
    * EVENT_BACKINGSTORE_RETRIEVE will tell the recipient to add these objects
    * to their BackingStore, updating any that already exist.
    */ 
    public static final short EVENT_BACKINGSTORE_RETRIEVE = 3;
    /**
    * With this command each UID is written together with its new UID
    * instead of record data.
    */
    public static final short EVENT_BACKINGSTORE_UPDATE_UID = 4;
    /**
    * Setting a BackingStoreTransaction's command to
    * EVENT_BACKINGSTORE_ACTIVATE will tell the recipient to mark a database as
    * being active.
    */ 
    public static final short EVENT_BACKINGSTORE_ACTIVATE = 5;
    /**
    * Setting a BackingStoreTransaction's command to
    * EVENT_BACKINGSTORE_DEACTIVATE will tell the recipient to mark a database
    * as not being active.
    */ 

    public static final short EVENT_BACKINGSTORE_DEACTIVATE = 6;
    /**
     * No check against the EVENT_BACKINGSTORE_ values; any short is stored and written.
     */
    public void setCommand(short inCommand)
    {
        mCommand = inCommand;
    }

    
    /**
    * Returns the command code for this transaction.
    * @see #EVENT_BACKINGSTORE_ADD
    * @see #EVENT_BACKINGSTORE_REMOVE
    * @see #EVENT_BACKINGSTORE_UPDATE
    */ 
    public short getCommand()
    {
        return mCommand;
    }

    /**
    * Sets the name of the database this transaction addresses.
    * @param inName string containing name of the database
    */ 
    public void setDBName(String inName)
    {
        mDBName = inName;
    }

    
    /**
    * Returns the name of the database this transaction addresses.
    * @return String containing the name of the database
    * @see #setDBName
    */ 
    public String getDBName()
    {
        return mDBName;
    }

    public void setDBVersion(int inVersion)
    {
        mDBVersion = inVersion;
    }

    public int getDBVersion()
    {
        return mDBVersion;
    }

    /**
    * Returns an array of all of the UIDs in this transaction
    * @return An array of integers containing object UIDs
    */ 
    public int [] getUIDs()
    {
        return mUIDs;
    }

    /**
    * Sets the array of object UIDs associated with this transaction
    * @param ids an array of integers containing object UIDs
    */ 
    public void setUIDs(int []ids)
    {
        mUIDs = ids;
    }

    /**
    * Sets the array of new UIDs to update object UIDs
    * @param ids an array of integers containing object UIDs
    */ 
    public void setNewUIDs(int []ids)
    {
        // For EVENT_BACKINGSTORE_UPDATE_UID this array must be at least as long as the UID array,
        // or writeToStream indexes past its end.
        mNewUIDs = ids;
    }

    /**
    * Returns an array of all of the serialized records in this transaction
    * @return An array of arrays of bytes containing the serialized object
    * records
    */ 
    public byte [][] getRecords()
    {
        return mData;
    }

    /**
    * Sets the array of serialized records associated with this transaction.
    * @param inData An array of arrays of bytes containing the serialized object
    * records
    */ 
    public void setRecords(byte [][]inData)
    {
        // If non-null, this needs at least one entry per UID; null entries are written as
        // zero-length records.
        mData = inData;
    }

    // Implements Storable

    /**
    * This method is called by ObjectOutputStream while serializing this
    * object.  It writes the name of the database, its version, the command and
    * the number of UIDs to the stream, followed by each UID with either its new
    * UID or its serialized bytes.  If there are no objects in the update list,
    * it writes a count of zero.
    * @param s An ObjectOutputStream instance.
    * @exception IOException during a write operation
    */ 
    public void writeToStream(ObjectOutputStream s) throws IOException
    {
        int numUIDs = 0;

        s.writeString(mDBName);
        // The version field is written only for class version 2 and up, matching the version check
        // in readFromStream.
        if (getClassVersion() > 1)
        {
            s.writeInt(mDBVersion);
        }
        s.writeShort(mCommand);

        // A null UID array is written as a count of zero.
        if (mUIDs != null)
            numUIDs = mUIDs.length;

        s.writeInt(numUIDs);

        for (int i = 0; i < numUIDs; i++)
        {
            s.writeInt(mUIDs[i]);
            // Each entry is the UID followed by either the new UID or a length-prefixed record.
            if (mCommand == EVENT_BACKINGSTORE_UPDATE_UID)
                 s.writeInt(mNewUIDs[i]);
            else  if (mData != null && mData[i] != null)
            {

                s.writeInt(mData[i].length);
                s.writeBytes(mData[i]);

            }
            else
                s.writeInt(0);
        }
    }

    /**
    * This method is called by ObjectInputStream while deserializing this
    * object.  This method reads an array of object ids and serialized bytes.
    * @param s An ObjectInputStream instance.
    * @param version The version of this class as specified in the stream.
    * @exception IOException during a read operation
    * @exception SizeMismatchException
    */ 
    public void readFromStream(ObjectInputStream s, int version) throws IOException
    {
        int numUIDs;

        mDBName = s.readString();
        
        // Version 1 streams carry no DBVersion, so it reads as 0.
        if (version > 1)
        {
            mDBVersion = s.readInt();
        }
        else
            mDBVersion = 0;

        mCommand = s.readShort();

        numUIDs = s.readInt();
        try
        {
            // A count of zero or less leaves mUIDs and mData as they were.
            if (numUIDs > 0)
            {
                // Arrays start at no more than 16 and double as entries arrive, so a large count
                // in the stream allocates only as data is read. For 40 entries the size goes 16,
                // 32, 40.
                int capacity = Math.min(numUIDs, INITIAL_CAPACITY);
                int[] uids = new int[capacity];
                int[] newUIDs = new int[capacity];
                byte[][] data = new byte[capacity][];
            
                for (int i = 0; i < numUIDs; i++)
                {
                    if (i == capacity)
                    {
                        // Long math keeps the doubling from overflowing int; the cap makes the
                        // final arrays exactly numUIDs long.
                        capacity = (int) Math.min(2L * capacity, (long) numUIDs);
                        int[] moreUIDs = new int[capacity];
                        System.arraycopy(uids, 0, moreUIDs, 0, i);
                        uids = moreUIDs;
                        int[] moreNewUIDs = new int[capacity];
                        System.arraycopy(newUIDs, 0, moreNewUIDs, 0, i);
                        newUIDs = moreNewUIDs;
                        byte[][] moreData = new byte[capacity][];
                        System.arraycopy(data, 0, moreData, 0, i);
                        data = moreData;
                    }
                    uids[i] = s.readInt();
                    if (mCommand == EVENT_BACKINGSTORE_UPDATE_UID)
                    {
                        newUIDs[i] = s.readInt();
                        continue;
                    }
                    int count = s.readInt();
                    // A negative length would break readRecord's sizing, so it is rejected here.
                    if (count < 0)
                        throw new SizeMismatchException("Negative record length " + count);

                    data[i] = readRecord(s, count);
                }
                mUIDs = uids;
                mData = data;
                if (mCommand == EVENT_BACKINGSTORE_UPDATE_UID)
                    mNewUIDs = newUIDs;
            }
        }
        catch (SizeMismatchException e)
        {
            DEBUG.p("### BackingStoreTransaction.ReadFromStream() caught SizeMismatchException");
            DEBUG.p("    dbName = " + mDBName);
            DEBUG.p("    command = " + mCommand);
            DEBUG.p("    num records = " + numUIDs);
            throw (e);
        }
    }

    /**
    * This method returns an integer uniquely identifying this subclass of
    * Storable as defined in {@link ClassID ClassID}.
    * @return The class id of this Storable as defined in
    * {@link ClassID ClassID}.
    */ 
    public int getClassID()
    {
        return 11;
    }

    /**
     * Reads exactly count bytes, growing the buffer by doubling from 4096 so a large declared
     * length is allocated only as bytes arrive. For 10000 the sizes go 4096, 8192, 10000; a count
     * of 0 gives an empty array.
     */
    private static byte[] readRecord(ObjectInputStream s, int count) throws IOException
    {
        byte[] record = new byte[Math.min(count, READ_CHUNK)];
        s.readBytes(record);
        while (record.length < count)
        {
            int length = record.length;
            byte[] larger = new byte[(int) Math.min(2L * length, (long) count)];
            byte[] piece = new byte[larger.length - length];
            s.readBytes(piece);
            System.arraycopy(record, 0, larger, 0, length);
            System.arraycopy(piece, 0, larger, length, piece.length);
            record = larger;
        }
        return record;
    }

    private static final int INITIAL_CAPACITY = 16;
    private static final int READ_CHUNK = 4096;

    /**
    * This method returns an integer identifying a specific version of
    * its subclass of Storable.  It is used while using ObjectInputStream and
    * ObjectOutputStream to serialize and deserialize the object.
    */ 
    public int getClassVersion()
    {
        // Version 2 added DBVersion; writeToStream keys on this value, so raising it changes the
        // wire format.
        return 2;
    }

    short mCommand;
    String mDBName;
    int mDBVersion;
    int mUIDs[];
    int mNewUIDs[];
    byte[][] mData;

    public static final boolean DEBUG_LARGE_TRANSACTION = false ;
}
