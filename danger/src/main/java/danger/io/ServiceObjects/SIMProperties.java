/*
 * Sends SIM identifiers as a counted list of key/value string pairs. The values are read from the
 * phone interface when the object is built, and each write reuses that snapshot.
 */
package danger.io.ServiceObjects;

import danger.io.ObjectInputStream;
import danger.io.ObjectOutputStream;
import danger.io.Storable;
import danger.system.Hardware;

import java.io.IOException;

/**
   SIM properties sent to the service as key/value pairs.
*/
public class SIMProperties implements Storable
{
    private String mICCID;
    private String mEFGID1;
    private String mEFGID2;
	
    public void readFromStream(ObjectInputStream in, int version) throws IOException
    {
    }

    public void writeToStream(ObjectOutputStream out) throws IOException
    {	
        // This count has to equal the number of pairs written after it, so adding a pair means
        // raising it.
        out.writeShort((short)3);

        out.writeString("iccid");
        out.writeString(mICCID);
        out.writeString("efgid1");
        out.writeString(mEFGID1);
        out.writeString("efgid2");
        out.writeString(mEFGID2);
    }

    public int getClassID()
    {
        return 109;
    }

    public int getClassVersion()
    {
        return 1;
    }

    public SIMProperties() {
        mICCID = Hardware.getPhoneInterface().getICCID();
        mEFGID1 = Hardware.getPhoneInterface().getGID1();
        mEFGID2 = Hardware.getPhoneInterface().getGID2();
    }
};
