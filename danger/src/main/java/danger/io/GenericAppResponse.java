/*
 * Storable with class ID 58 and version 1 and no fields, so writing or reading it leaves the
 * stream untouched.
 */
package danger.io;

import java.io.IOException;

public class GenericAppResponse implements Storable
{
    public GenericAppResponse(){}
    
    public void writeToStream(ObjectOutputStream s)
    throws IOException
    {
    }
    public void readFromStream(ObjectInputStream s, int version)
    throws IOException
    {
    }
    
    public int getClassID()
    {
        return 58;
    }
    
    public int getClassVersion()
    {
        return 1;
    }
}
