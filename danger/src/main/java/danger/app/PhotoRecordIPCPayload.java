package danger.app;

import java.util.Vector;

/**
 * Carries PhotoRecords to a receiving process. Records are held by reference in the order they
 * were added.
 */
public final class PhotoRecordIPCPayload
{
    private Vector mRecords = new Vector();

    /**
     * addRecord is used by the sender of records to add a record to the payload.
     * @param pr the PhotoRecord to add
     */
    public final void addRecord(PhotoRecord pr)
    {
        mRecords.addElement(pr);
    }

    /**
     * addRecords is used by the sender of records to add records to the payload.
     * @param vec The vector of PhotoRecords to add
     */
    public final void addRecords(Vector vec)
    {
        // Elements that are not PhotoRecords are skipped. A null vector or any other failure stops
        // the adding silently.
        try
        {
            int len = vec.size();
            for (int i = 0; i < len; i++)
            {
                Object o = vec.elementAt(i);
                if (o instanceof PhotoRecord)
                    addRecord((PhotoRecord) o);
            }
        }
        catch (Exception e)
        {
            ;
        }
    }

    /**
     * getRecordAt is called by the receiving process after the IPC payload has been received.
     * @param i The record index to query
     * @return  The PhotoRecord from the payload, or null if none exists at that index
     */
    public final PhotoRecord getRecordAt(int i)
    {
        // An out-of-range index yields null instead of an exception.
        PhotoRecord r = null;
        try
        {
            r = (PhotoRecord) mRecords.elementAt(i);
        }
        catch (Exception e)
        {
            ;
        }
        return r;
    }

    public final int getRecordCount()
    {
        return mRecords.size();
    }
}
