package danger.parsing;

// Token representing an attribute value literal. This token represents
// only the value of the literal, not the entire literal.
//
class WBXMLAttributeValueToken extends WBXMLTagToken
{

	// The value of the attribute in the token
	//
	protected String mValue;
	
	// Accessor function to get the value of the token
	//
	public final String getValue()
	{
		return mValue;
	}

	// Initialize the token with a token value and the value of the literal
	//
	public WBXMLAttributeValueToken(String value, int token, int page)
	{
		// A value token has no name of its own, so the base name is left empty and the text is
		// kept in mValue.
		super("", token, page);
		mValue = value;
	}
}
