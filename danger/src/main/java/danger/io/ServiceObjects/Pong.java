package danger.io.ServiceObjects;

import danger.io.ObjectInputStream;
import danger.io.ObjectOutputStream;
import danger.io.Storable;

import java.io.IOException;

/// Sent by server in response to Ping
public class Pong implements Storable
{
    /**
     * Writes the same zero-filled payload layout as Ping. A size of zero or less sends null.
     */
    public void writeToStream(ObjectOutputStream out) throws IOException
    {
        if (mPayloadSize > 0) {
            out.writeBinary(new byte[mPayloadSize]);
        } else {
            out.writeBinary(null);
        }
    }

    public void readFromStream(ObjectInputStream in, int version) throws IOException
    {
        // Reads the payload as a string and keeps only its length in characters. The content is
        // discarded.
        String s = in.readString();
        mPayloadSize = s.length();
    }

    // getClassID():
    // return the unique service object ID number, which is usually the same as
    // the packet ID that this class instance corresponds to
    public int getClassID()
    {
        return 16;
    }


    // getClassVersion(): 
    // return the version of this class
    public int getClassVersion() {
        return 2;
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

    /**
     * A new instance has payload size 0, so it writes null binary until a size is set.
     */
    public Pong()
    {
        initFields();
    }
	
    private int    mPayloadSize;
}
