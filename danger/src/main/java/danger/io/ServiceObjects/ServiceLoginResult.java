/*
 * Reads the reply to a login: a short result code, an explanation string and, in some cases, a new
 * location key. The getters only return what readFromStream stored; writeToStream writes nothing,
 * so this object only comes inbound.
 */
package danger.io.ServiceObjects;

import danger.io.ObjectInputStream;
import danger.io.ObjectOutputStream;
import danger.io.Storable;
import danger.util.NETDEBUG;

import java.io.IOException;

public class ServiceLoginResult implements Storable {
    
    /**
     * Zero means success and every failure code is negative; the values are compared against the
     * short read into mResult.
     */
    public static final short LOGIN_SUCCESS                = (short)0;
    public static final short BAD_PASSWORD                 = (short)-1;
    public static final short BAD_PASSWORD_ALLOW_RETRY     = (short)-2;
    public static final short SERVER_ERROR                 = (short)-3;
    public static final short IDENTITY_CHECK_REQUIRED      = (short)-4;
    public static final short NEED_PAYMENT                 = (short)-5;
    public static final short BAD_BEHAVIOR                 = (short)-6;
    public static final short USER_CLOSED_ACCOUNT          = (short)-7;
    public static final short CCC_CLOSED_ACCOUNT           = (short)-8;
    public static final short INSUFFICIENT_FUNDS           = (short)-11;

    private short  mResult;
    private String mExplanation;
    private byte[] mNewLocKey;  // can be null
    
    public void readFromStream(ObjectInputStream is,int v) throws IOException
    {
        // The order here (code, explanation, then an optional key) must match the sender's layout.
        mResult = is.readShort();
        mExplanation = is.readString();

        // the new location key is only sent on success, from version 2 on
        if (v > 1 && mResult == LOGIN_SUCCESS)
            mNewLocKey = is.readBinary();
        NETDEBUG.p("ServiceLoginResult: done reading.");
    }

    public void writeToStream(ObjectOutputStream os) throws IOException 
    {
	// noop
    }

    public int getClassID()
    {
        return 44;
    }
    
    public int getClassVersion()
    {
        return 2;
    }

    public short GetResult()
    {
        return mResult;
    }

    public String GetExplanation()
    {
        return mExplanation;
    }

    public byte[] GetNewLocationKey()
    {
        return mNewLocKey;
    }
}
