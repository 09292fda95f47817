/*
 * Wraps a finished parser and answers queries over the element tree it built: a depth-first search
 * for the first element with a given tag number, and a lookup of an element's attribute by name.
 * Both only read the parser's trees and vectors.
 */
package danger.parsing;

import java.util.Vector;

public class WBXMLDocument implements WBXMLConstants
{
	protected WBXMLParser mParser;
	
	public WBXMLElement findChildElementWithToken(int token)
	{
		return findChildElementWithToken(token, mParser.getRootElement());
	}
	
	/**
	 * The root is checked before its children, then element-type content is searched recursively
	 * in order, so the result is the first match in pre-order. A null root gives null.
	 */
	public WBXMLElement findChildElementWithToken(int token, WBXMLElement root)
	{
		if (root == null) return null;
		
		if (root.getTag() == token) return root;
		
		WBXMLElement returnElement = null;
		
		if (root.hasContent())
		{
			Vector content = root.getContentParts();
			int i;
			// The loop condition stops the scan at the first hit found in any subtree.
			for (i = 0; i < content.size() && returnElement == null; i++)
			{
				WBXMLContent item = (WBXMLContent)content.elementAt(i);
				if (item.getType() == WBXMLContent.ELEMENT_TYPE)
				{
					returnElement = findChildElementWithToken(token, item.getElement());
				}
			}
		}
		
		return returnElement;
	}
	
	/**
	 * Returns the first attribute whose name equals attrName, or null. The element must not be
	 * null.
	 */
	public WBXMLAttribute getAttribute(String attrName, WBXMLElement element)
	{
		WBXMLAttribute attribute = null;
		
		if (element.hasAttributes())
		{
			Vector attrs = element.getAttributeParts();
			int i;
			for (i = 0; i < attrs.size() && attribute == null; i ++)
			{
				WBXMLAttribute av = (WBXMLAttribute)attrs.elementAt(i);
				if (av.getName().equals(attrName))
				{
					attribute = av;
				}
			}
		}
	
		return attribute;
	}
	
	public WBXMLDocument(WBXMLParser parser)
	{
		mParser = parser;
	}
}
