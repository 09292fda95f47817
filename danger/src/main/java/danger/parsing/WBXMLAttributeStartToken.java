package danger.parsing;

// Token representing a parsed attribute or content start tag.
//
class WBXMLAttributeStartToken extends WBXMLTagToken
{

	// The value of the attribute preceding the end value
	//
	protected String mPrefix;
	
	// Accessor function to the prefix property
	//
	public final String getPrefix()
	{
		return mPrefix;
	}

	// Initialize the token with a token value and attribute name
	//
	public WBXMLAttributeStartToken(String name, String prefix, int token, int page)
	{
		super(name, token, page);
		// The prefix may be empty, as it is for created or si-id. It becomes the start of the
		// attribute value and is not part of the name.
		mPrefix = prefix;
	}
}
