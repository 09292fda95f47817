/*
 * Holds one int identifier that is written and read back as a single int, under class ID 36.
 */
package danger.io;

import java.io.IOException;

/**
  A unique identifier for an object.
*/
public class UniqueID implements Storable {
  public int mUID;
  
  public void writeToStream(ObjectOutputStream s) throws IOException {
    s.writeInt(mUID);
  }
  
  public void readFromStream(ObjectInputStream s, int version) throws IOException {
    mUID = s.readInt();
  }

  public int getClassID() {return 36;}
  public int getClassVersion() {return 1;}
}
