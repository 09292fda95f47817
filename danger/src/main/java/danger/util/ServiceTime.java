/*
 * Restores a last sync time from a stored object stream into a static field that getLastSyncTime
 * exposes; nothing is written back out.
 */
package danger.util;

import danger.io.ObjectInputStream;
import danger.io.ObjectOutputStream;
import danger.io.Storable;

import java.io.IOException;

public class ServiceTime implements Storable {
    public void readFromStream (ObjectInputStream s, int version) throws IOException {
	mLastSyncTime = s.readInt();
	System.err.println("service time = " + mLastSyncTime);
    }

    /**
     * Writes no fields, so a stream written here carries no sync time.
     */
    public void writeToStream (ObjectOutputStream s) throws IOException {
    }
    
    public int getClassID() {
	return 0x1b;
    }
    public int getClassVersion() { 
	return 1;
    }

    public static int getLastSyncTime() {
	return mLastSyncTime;
    }

    static int mLastSyncTime = -1;
}
