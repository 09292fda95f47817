/*
 * Reads the reply to a location check: a short count followed by that many location records. Each
 * record has an address string, a port, a retry count and an encryption flag.
 * GetPrimaryLocationRecord returns the first one. writeToStream writes nothing, so the object only
 * comes inbound.
 */
package danger.io.ServiceObjects;

import danger.io.LocationRecord;
import danger.io.ObjectInputStream;
import danger.io.ObjectOutputStream;
import danger.io.Storable;

import java.io.IOException;

public class SessionLocationResult implements Storable {
    
    private short               mIPAddrCount;
    private LocationRecord      mLocationRecords[];

    public void readFromStream(ObjectInputStream is,int v) throws IOException {

        mIPAddrCount = is.readShort();

        // A count of zero or less allocates no array, so no records are read and the primary
        // record stays null on a fresh object.
        if (mIPAddrCount > 0) {
            mLocationRecords = new LocationRecord[mIPAddrCount];

            for (int i=0; i < mIPAddrCount; i++) {
                mLocationRecords[i] = new LocationRecord();
                mLocationRecords[i].mIPAddr             = is.readString();
                mLocationRecords[i].mPort               = is.readShort();
                mLocationRecords[i].mRetryCount         = is.readShort();
                // The flag arrives as a short; any non-zero value means encryption is on, for
                // example 2 gives true.
                short useCrypto = is.readShort();
                mLocationRecords[i].mUseEncryption   = (useCrypto != 0);
            }
        }
    }

    public void writeToStream(ObjectOutputStream os) throws IOException {
       // NOTE: None: we only need to read in this object
    }

    public int getClassID() {
        return 65;
    }
    
    public int getClassVersion() {
        return 1;
    }

    public LocationRecord GetPrimaryLocationRecord() {

       // Only the first record is returned; the rest are kept but no getter shown here exposes
       // them.
       if (mLocationRecords != null)
          return (mLocationRecords[0]); // return the 1st one
       else
          return (null);
    }

}
