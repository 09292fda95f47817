/*
 * Decodes the service's answer to an identity check: an action code, followed by the current
 * user's name for some codes and payload versions. The constants name the action codes this class
 * recognizes, and writing produces nothing.
 */
package danger.io.ServiceObjects;

import danger.io.ObjectInputStream;
import danger.io.ObjectOutputStream;
import danger.io.Storable;

import java.io.IOException;

public class IdentityCheckResult implements Storable
{
    // Server error
    public static final short SERVER_ERROR= -1;
    
    // Normal login
    public static final short STATUS_NORMAL_LOGIN=0;
    
    // Registration is required
    public static final short STATUS_REGISTRATION=1;
    
    // Registration is optional
    public static final short STATUS_OPTIONAL_REGISTRATION=2;
    
    // Credit card login
    public static final short STATUS_CREDIT_CARD_LOGIN=3;
    
    /// Upgrade
    public static final short STATUS_UPGRADE=4;
    
    //instance vars
    private short mAction;
    /**
     * Stays null whenever the received action carries no user name.
     */
    private String mCurrentUser;
    
    public void readFromStream(ObjectInputStream in, int version) throws IOException
    {
        mAction = in.readShort ();		
		// The action code decides what follows it, and codes not listed here read nothing further.
		// For example, STATUS_UPGRADE in a version 1 payload leaves mCurrentUser null, while in
		// version 2 a name is read.
		switch (mAction)
		{
			case STATUS_REGISTRATION:
				break;

			case STATUS_NORMAL_LOGIN:
			case STATUS_CREDIT_CARD_LOGIN:
				mCurrentUser = in.readString();
				break;
				
			case SERVER_ERROR:
				break;
				
			case STATUS_UPGRADE:
			case STATUS_OPTIONAL_REGISTRATION:
				// only version 2 carries the current user here
				if ( version == 2 )
					mCurrentUser = in.readString();
				
				break;
		} // switch			
    } // readFromStream
	
    public void writeToStream(ObjectOutputStream out) throws IOException
    {
    }
    
    public int getClassID()
    {
        return 46;
    }
    
    public int getClassVersion()
    {
        return 1;
    }
    
    public short GetAction()
    {
        return mAction;
    }
    
    public void SetAction(short inAction)
    {
        mAction = inAction;
    }
    
    public String GetCurrentUser()
    {
        return mCurrentUser;
    }
};
