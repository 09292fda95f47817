/*
 * Carries no fields and neither writes nor reads any bytes, so the object conveys meaning only
 * through its class ID and version.
 */
package danger.io.ServiceObjects;

import danger.io.ObjectInputStream;
import danger.io.ObjectOutputStream;
import danger.io.Storable;

import java.io.IOException;

/**
   Request for the SIM properties.
*/
public class SIMPropertiesRequest implements Storable
{
    public void readFromStream(ObjectInputStream in, int version) throws IOException
    {
    }

    public void writeToStream(ObjectOutputStream out) throws IOException
    {	
    }

    public int getClassID()
    {
        return 110;
    }

    public int getClassVersion()
    {
        return 1;
    }

    public SIMPropertiesRequest() {
    }
};
