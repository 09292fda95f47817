/*
 * Pairs a tag name with its token number and code page, forming one entry of a tag table that is
 * scanned by token.
 */
package danger.parsing;

class WBXMLTagToken implements WBXMLConstants
{
	protected String mName;
	protected int mToken;
	protected int mCodePage;
	
	public final String getName() { return mName; }
	public final int getToken() { return mToken; }
	public final int getCodePage() { return mCodePage; }
	
	public WBXMLTagToken (String name, int token, int page)
	{
		mName = name;
		mToken = token; 
		mCodePage = page;
	}
}
