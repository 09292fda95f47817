package danger.parsing;

/**
 * Holds the href and action attributes of the sl element of a Service Loading document.
 */
public class ServiceLoadingDocument extends WBXMLDocument
{
	
	// Properties
	//
	private String mHref;
	private String mAction;
	
	public final String getHref()
	{
		return mHref;
	}

	public final String getAction()
	{
		return mAction;
	}
	
	public ServiceLoadingDocument(WBXMLParser parser)
	{
		super(parser);
		// here we are looking for an sl child element as a top-level
		// token as all the info we need is in its attributes
		WBXMLElement loadingElement = findChildElementWithToken(5);
		// Token 5 is "sl" in SERVICE_LOADING_10_TAG_TOKENS. When that element is missing, both
		// properties stay null.
		if (loadingElement == null) return;
				
		// Do a search by attributes to get attribute values
		WBXMLAttribute attribute = getAttribute("href", loadingElement);
		if (attribute != null) mHref = attribute.getStringValue();
		
		attribute = getAttribute("action", loadingElement);
		if (attribute != null) 
		{
			mAction = attribute.getStringValue();
		}
	}
}
