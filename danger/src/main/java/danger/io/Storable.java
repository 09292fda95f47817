/*
 * Objects write their own fields to an ObjectOutputStream and read them back given a class
 * version; each is identified by its class id.
 */
package danger.io;

import java.io.IOException;

/** An object that travels to and from the service in the ObjectOutputStream/ObjectInputStream format. */
public interface Storable
{
    void writeToStream(ObjectOutputStream out) throws IOException;

    void readFromStream(ObjectInputStream in, int version) throws IOException;

    /** The unique service object id, usually the packet id. */
    int getClassID();

    int getClassVersion();
}
