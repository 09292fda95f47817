/*
 * Packages cell location values as four strings, written in a fixed order: mOper, mLac, mCid, then
 * mLoc. Reading fills nothing, so the values come only from the four-argument constructor.
 */
package danger.io.ServiceObjects;

import danger.io.ObjectInputStream;
import danger.io.ObjectOutputStream;
import danger.io.Storable;

import java.io.IOException;

public class CellLocation implements Storable
{
    public void readFromStream(ObjectInputStream in, int version) throws IOException
    {
    }

    public void writeToStream(ObjectOutputStream out) throws IOException
    {
        out.writeString(mOper);
        out.writeString(mLac);
        out.writeString(mCid);
        out.writeString(mLoc);
    }
    
    public int getClassID()
    {
        return 69;
    }

    public int getClassVersion()
    {
        return 1;
    }
    
    public CellLocation(String inOper, String inLac, String inCid, String inLocation)
    {
        mOper = inOper;
        mLac = inLac;
        mCid = inCid;
        mLoc = inLocation;
    }

    /**
     * Leaves all four fields null, and writing such an instance passes those nulls to writeString.
     */
    public CellLocation()
    {
    }
    
    String mOper;
    String mLac;
    String mCid;
    String mLoc;
}
