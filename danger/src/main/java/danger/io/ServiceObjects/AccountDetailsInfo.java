/*
 * Holds a user's login and instant-messaging credentials and writes them as five strings in field
 * order: username, password, IM account, IM password, IM partner. Reading fills nothing, so the
 * values come only from the constructors and setters before the object is written.
 */
package danger.io.ServiceObjects;

import danger.io.ObjectInputStream;
import danger.io.ObjectOutputStream;
import danger.io.Storable;

import java.io.IOException;

public class AccountDetailsInfo implements Storable
{
	String  mUsername;
	String	mPassword;
	String	mIMAccount;
	String	mIMPassword;
	String  mIMPartner;
	
	public void readFromStream(ObjectInputStream in, int version) throws IOException
	{
	}
	
	public void writeToStream(ObjectOutputStream out) throws IOException
	{
		out.writeString(mUsername);
		out.writeString(mPassword);
		out.writeString(mIMAccount);
		out.writeString(mIMPassword);
		out.writeString(mIMPartner);
	}
	
	public int getClassID()
	{
		return 50;
	}

	public int getClassVersion()
	{
		return 1;
	}

	
	public void SetIMAccount(String inIMAccount)
	{
		mIMAccount = inIMAccount;
	}
		
	public void SetIMPassword(String inIMPassword)
	{
		mIMPassword = inIMPassword;
	}
	
	public void SetUsername(String inUsername)
	{
		mUsername = inUsername;
	}
	
	public void SetUserPassword(String inPassword)
	{
		mPassword = inPassword;
	}
	
	public void SetIMPartner(String inIMPartner)
	{
		mIMPartner = inIMPartner;
	}
	
	public AccountDetailsInfo()
	{
		// Delegates with four empty strings, so a default instance writes empty credentials rather
		// than nulls.
		this ( "", "", "", "");
	}
	
	public AccountDetailsInfo(String inUsername, String inPassword, String inIMAccount, String inIMPassword)
	{
		SetUsername(inUsername);
		SetUserPassword(inPassword);
		SetIMAccount (inIMAccount);
		SetIMPassword (inIMPassword);
		// The partner is not a constructor argument; it starts as a fixed string and SetIMPartner
		// can replace it afterwards.
		SetIMPartner ("Yahoo");
	}
}
