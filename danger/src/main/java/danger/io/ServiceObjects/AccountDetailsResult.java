/*
 * Decodes a reply made of a short result code followed by an explanation string; writing produces
 * no bytes, so the object is only ever filled from the stream.
 */
package danger.io.ServiceObjects;

import danger.io.ObjectInputStream;
import danger.io.ObjectOutputStream;
import danger.io.Storable;

import java.io.IOException;

/***  Result code and explanation reported for account details ***/

public class AccountDetailsResult implements Storable
{
    short mResult;
    String mExplanation;
	
	public void readFromStream(ObjectInputStream in, int version) throws IOException
	{
		// The short is read before the string to match the order on the wire.
		mResult = in.readShort();
		mExplanation = in.readString();
	}
	
	public void writeToStream(ObjectOutputStream out) throws IOException
	{
	}
	
	public int getClassID()
	{
		return 51;
	}
	
	public int getClassVersion()
	{
		return 1;
	}
	
	public short GetResult ()
	{
		return mResult;
	}
	
	public String GetExplanation ()
	{
		return mExplanation;
	}
}
