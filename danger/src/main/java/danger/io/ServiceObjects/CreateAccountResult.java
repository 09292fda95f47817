/*
 * Receives the outcome of an account-creation request: a short result code and, for some codes, a
 * string of suggested usernames. CopyFrom and the setters let another result be copied in or a
 * code be set locally; writing produces nothing.
 */
package danger.io.ServiceObjects;

import danger.io.ObjectInputStream;
import danger.io.ObjectOutputStream;
import danger.io.Storable;

import java.io.IOException;

/**
   Result of creating account on Snap server.
*/
public class CreateAccountResult implements Storable
{
    private short mResult;
    /**
     * Starts as an empty string, so a reply that carries no suggestions still leaves a non-null
     * value.
     */
    private String mSuggestedUsernames = "";
	
    public void readFromStream(ObjectInputStream in, int version) throws IOException
    {
        // Only version 2 payloads are decoded, and any other version leaves both fields as they
        // were. For example, a result of -2 reads one more string, while 0 leaves
        // mSuggestedUsernames untouched.
        if ( version == 2 )
        {
            mResult = in.readShort();
            // these result codes carry suggested usernames
            if ( mResult == (short) -2 || mResult == (short) -6 ) 
                mSuggestedUsernames = in.readString();
        }
    }
	
    public void writeToStream(ObjectOutputStream out) throws IOException
    {
    }
	
    public int getClassID()
    {
        return 49;
    }
	
    public int getClassVersion()
    {
        return 2;
    }

    public void CopyFrom( CreateAccountResult fromResult )
    {
        mResult = fromResult.GetResult();
        // Copies the text into a new String instance instead of sharing the reference.
        mSuggestedUsernames = new String(fromResult.GetSuggestedUsernames());
    }
	
    public short GetResult()
    {
        return mResult;
    }
	
    public String GetSuggestedUsernames()
    {
        return mSuggestedUsernames;
    }
	
    public void SetResult( short inResult )
    {
        mResult = inResult;
    }
	
    public void SetSuggestedUsernames( String inSuggestedUsernames )
    {
        mSuggestedUsernames = inSuggestedUsernames;
    }
};
