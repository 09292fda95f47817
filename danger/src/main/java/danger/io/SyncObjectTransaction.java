/*
 * Base class for sync transactions that travel as a Storable record: reading takes a command int
 * and then keeps the rest of the body as raw bytes, while writing sends only those bytes back out.
 * Subclasses supply the class ID and the factory methods. send() passes the transaction to
 * Service. The class version starts at 1 unless a constructor gives another.
 */
package danger.io;

import java.io.IOException;

public abstract class SyncObjectTransaction implements Storable {

  public int mCommand;
  public byte mBytes[];
  protected SyncObject mObject;
  public int mVersion;
  
  protected abstract SyncObjectTransaction newSyncObjectTransaction();
  protected abstract SyncObject newSyncObject();
  
  public void writeToStream(ObjectOutputStream s) throws IOException {
    // Only mBytes goes out here; mCommand and mVersion are not written by this method.
    s.writeBytes(mBytes);
  }
  
  public void readFromStream(ObjectInputStream s, int version)
                                                    throws IOException {
    mCommand = s.readInt();
    // The 4 bytes of the command int just read are part of the body, so they are subtracted; a
    // 20-byte body leaves 16 payload bytes. If the result is zero or less, mBytes keeps whatever
    // it held before.
    int length = s.flatBodyLength() - 4;
    if (length > 0) {
      try {
	mBytes = new byte[length];
	s.readBytes(mBytes);
      } catch (Exception e) {
	System.err.println("SyncObjectTransaction.ReadFromStream caught exception: " + e);
	e.printStackTrace();
      }
    }
  }

  protected void send() {
    Service.send(this);
  }

  protected void send(boolean displayError) {
    Service.send(this, displayError);
  }
    
  public abstract int getClassID();

  public int getClassVersion() {return mVersion;}

  private final void init(){
    mVersion = 1;
  }

  public SyncObjectTransaction(){
    init();
  }
  
  public SyncObjectTransaction(int inVersion){
    init();
    // init() sets 1 first, so the caller's version replaces the default.
    mVersion = inVersion;
  }

}
