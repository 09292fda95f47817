/*
 * Reports the current cell to the service as three strings plus a flag short, with the flags built
 * from user settings at construction time. Reading takes the three strings only.
 */
package danger.io.ServiceObjects;

import danger.io.ObjectInputStream;
import danger.io.ObjectOutputStream;
import danger.io.Storable;
import danger.system.Settings;

import java.io.IOException;

public class CellUpdate implements Storable
{
    public void readFromStream(ObjectInputStream in, int version) throws IOException
    {
        mOper = in.readString();
        mLac = in.readString();
        mCid = in.readString();
    }

    public void writeToStream(ObjectOutputStream out) throws IOException
    {
        out.writeString(mOper);
        out.writeString(mLac);
        out.writeString(mCid);
        out.writeShort(mFlags);
    }
    
    public int getClassID()
    {
        return 68;
    }

    public int getClassVersion()
    {
        return 2;
    }

    public CellUpdate(String inOper, String inLac, String inCid)
    {
        mOper = inOper;
        mLac = inLac;
        mCid = inCid;
        // Bit 1 comes from location_reveal and bit 2 from location_query, both defaulting to
        // false; with both set, mFlags is 1|2 = 3, and with neither it stays 0.
        mFlags = 0;
        if (Settings.getBooleanValue("location_reveal", false)) {
            mFlags |= 1;
        }
        if (Settings.getBooleanValue("location_query", false)) {
            mFlags |= 2;
        }
    }
    
    /**
     * Leaves mFlags at 0 and the strings null until readFromStream fills the strings.
     */
    public CellUpdate()
    {
    }

    public String mOper;
    public String mLac;
    public String mCid;
    public short mFlags;
}
