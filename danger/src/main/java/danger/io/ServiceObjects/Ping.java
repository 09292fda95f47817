package danger.io.ServiceObjects;

import danger.io.ObjectInputStream;
import danger.io.ObjectOutputStream;
import danger.io.Storable;

import java.io.IOException;

/// Ping sent to server, with an optional zero-filled payload
public class Ping implements Storable
{
    public void writeToStream(ObjectOutputStream out) throws IOException
    {
        // The payload is all zero bytes of the requested size. A size of zero or less sends null
        // binary instead.
        if (mPayloadSize > 0) {
            out.writeBinary(new byte[mPayloadSize]);
        } else {
            out.writeBinary(null);
        }
    }

    public void readFromStream(ObjectInputStream in, int version) throws IOException
    {
        // Only versions above 1 carry a payload. For version 1 the size stays at its current
        // value.
        if (version > 1) {
            byte[] buf = in.readBinary();
            mPayloadSize = buf.length;
        }
    }

    // getClassID():
    // return the unique service object ID number, which is usually the same as
    // the packet ID that this class instance corresponds to
    public int getClassID()
    {
        return 15;
    }


    // getClassVersion(): 
    // return the version of this class
    public int getClassVersion() {
        return 1;
    }

    // methods to set mPayloadSize and read mPayloadSize (use the usual naming convention and return types)
    public void SetPayloadSize(int inPayloadSize)
    {
        mPayloadSize = inPayloadSize;
    }
    public int GetPayloadSize()
    {
        return mPayloadSize;
    }

    // Reset the payload size
    private void initFields()
    {
        mPayloadSize = 0;
    }

    public Ping()
    {
        initFields();
    }
	
    /**
     * Only the size is kept, because the payload written is always zeros.
     */
    private int    mPayloadSize;
}
