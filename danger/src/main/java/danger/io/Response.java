/*
 * Reads a reply record: a short request sequence number, then a short count, then that many
 * objects, each decoded by readObject into mResponses.
 */
package danger.io;

import java.io.IOException;

public class Response implements Storable
{
    public Storable[] mResponses;
    public short mRequestSequence;
    public Storable mRequest;

    public void writeToStream (ObjectOutputStream outs) throws IOException
    {
	throw new IOException("WriteToStream: not implemented.");
    }

    public void readFromStream(ObjectInputStream ins, int version)
	throws IOException
    {
	mRequestSequence = ins.readShort();

	short objects = ins.readShort();

	// A count of zero leaves an empty array.
	mResponses = new Storable[objects];

	for (int x=0; x<objects; x++)
	{
	    mResponses[x] = ins.readObject();
	}
    }

    public int getClassID() { return 18; }
    public int getClassVersion() { return 1; }
}
