/*
 * Stores one decoded element: its tag number, an optional literal name, a code page, the two flags
 * from its start token, and ordered lists of attributes and content parts that the parser appends
 * to while reading. The getters return the live vectors, so changes made through them alter the
 * element.
 */
package danger.parsing;

import java.util.Vector;

public class WBXMLElement implements WBXMLConstants
{
	/**
	 * -1 until the parser sets the tag number.
	 */
	private int mTag = -1;
	private String mLiteralTag = "";
	private int mCodePage = 0;
	/**
	 * Both flags come from the start token and are set apart from the lists, so hasContent can be
	 * true while the content list is empty.
	 */
	private boolean mHasContent = false;
	private boolean mHasAttributes = false;
	private Vector mContentParts = new Vector();
	private Vector mAttributeParts = new Vector();
	
	public final int getTag() { return mTag; }
	public final void setTag(int tag) { mTag = tag; }
	
	public final String getLiteralTag() { return mLiteralTag; }
	public final void setLiteralTag(String literal) { mLiteralTag = literal; }
	
	public final int getCodePage() { return mCodePage; }
	public final void setCodePage(int page) { mCodePage = page; }
		
	public final boolean hasContent() { return mHasContent; }
	public final void setHasContent(boolean hasContent) { mHasContent = hasContent; }
	
	public final boolean hasAttributes() { return mHasAttributes; }
	public final void setHasAttributes(boolean hasAttributes) { mHasAttributes = hasAttributes; }
	
	public final void addContent(WBXMLContent content)
	{
		mContentParts.addElement(content);
	}
	
	public final Vector getContentParts()
	{
		return mContentParts;
	}
	
	public final void addAttribute(WBXMLAttribute attribute)
	{
		mAttributeParts.addElement(attribute);
	}
	
	public final Vector getAttributeParts()
	{
		return mAttributeParts;
	}
}
