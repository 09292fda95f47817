package danger.io;

import java.io.IOException;

/**
 * <p>A ConnectionStatus is sent when a connection goes UP or DOWN.  Note:
 * this is not a Event subclass.
 *
 */
public class ConnectionStatus implements Storable
{
    /**
     * Written as a plain int; readFromStream accepts any value, not only these two.
     */
    public static final int CONNECTION_UP = 1;
    public static final int CONNECTION_DOWN = 2;
    
    // Implements Storable

    /**
    * This method is called by ObjectOutputStream while serializing this
    * object.  It writes the connection status to the stream as an integer.
    * @param s An ObjectOutputStream instance.
    * @exception IOException during a write operation.
    */ 
    public void writeToStream(ObjectOutputStream s)
        throws IOException
    {
        s.writeInt(mConnectionStatus);
    }

    /**
    * This method is called by ObjectInputStream while deserializing this
    * object.  This method reads an integer and assigns it to the
    * connection status.
    * @param s An ObjectInputStream instance.
    * @param version The version of this class as specified in the stream.
    * @exception IOException during a read operation.
    */ 
    public void readFromStream(ObjectInputStream s, int version)
        throws IOException
    {
        mConnectionStatus = s.readInt();
    }

    /**
    * This method returns an integer uniquely identifying this subclass of
    * Storable as defined in {@link ClassID ClassID}.
    * @return The class id of this Storable as defined in
    * {@link ClassID ClassID}.
    */ 
    public int getClassID()
    {
        // This ID tags the object in the stream, so it must not change or collide with another
        // Storable.
        return 20;
    }


    /**
    * This method returns an integer identifying a specific version of
    * its subclass of Storable.  It is used while using ObjectInputStream and
    * ObjectOutputStream to serialize and deserialize the object.
    */ 
    public int getClassVersion()
    {
        return 1;
    }

    public ConnectionStatus(int status)
    {
        mConnectionStatus = status;
    }

    /**
     * Public and overwritten by readFromStream.
     */
    public int mConnectionStatus;        
}
