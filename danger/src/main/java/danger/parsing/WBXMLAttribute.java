package danger.parsing;

/*
 The class represents an attribute of the WBXMLElement class
*/
public class WBXMLAttribute implements WBXMLConstants
{
	
	// Private properties set during parsing
	//
	private int mToken;
	private String mName;
	private String mPrefix;
	
	// Private helper property - allows stitching attibutes together
	//	
	private String mStringValue;
	
	// Private helper property - allows stitching attibutes together
	//
	private byte[] mOpaqueValue;
	
	// Property set methods
	//
	public final void setToken(int token)
	{
		mToken = token;
	}

	// Property get methods
	//	
	public final int getToken()
	{
		return mToken;
	}
	
	// Property set methods
	//	
	public final void setName(String name)
	{
		mName = name;
	}
	
	// Property get methods
	//	
	public final String getName()
	{
		return mName;
	}	
	
	// The prefix also becomes the start of the string value
	//
	public final void setPrefix(String prefix)
	{
		mPrefix = prefix;
		// Resets the value to the prefix, so this must be called before any addStringValue. A
		// later call drops the parts already added.
		mStringValue = mPrefix;
	}
	
	public final String getPrefix()
	{
		return mPrefix;
	}
		
	// Adds string value part to current string value
	//
	public final void addStringValue(String value)
	{
		// Before setPrefix the value is null, and Java string concatenation would then start the
		// result with the text "null".
		mStringValue = mStringValue + value;
	}
	
	public final String getStringValue()
	{
		return mStringValue;
	}
	
	// Adds opaque data to the attribute value
	//
	public final void addOpaqueValue(byte[] value)
	{
		// The first part is kept by reference, not copied. Each later part is appended by building
		// a new array of the combined length.
		if (mOpaqueValue == null) 
		{
			mOpaqueValue = value;
		}
		else 
		{
			// Allocate a larger array holding both parts
			byte[] temp = new byte[mOpaqueValue.length+value.length];
			System.arraycopy(mOpaqueValue, 0, temp, 0, mOpaqueValue.length);
			System.arraycopy(value, 0, temp, mOpaqueValue.length, value.length);
			mOpaqueValue = temp;
		}
	}
	
	public final byte[] getOpaqueValue()
	{
		// Returns null until addOpaqueValue has been called. The returned array is the stored one,
		// not a copy.
		return mOpaqueValue;
	}
}
