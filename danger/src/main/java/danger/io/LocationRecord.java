/*
 * Plain holder for an address, a port, a retry count and whether to encrypt.
 */
package danger.io;

/** One service address handed out by a SessionLocationResult. */
public class LocationRecord
{
    public String mIPAddr;
    public int mPort;
    public int mRetryCount;
    public boolean mUseEncryption;
}
