package danger.parsing;

import danger.util.StringUtils;

import java.io.StringReader;
import java.io.StringWriter;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class XMLUtils
{


	// //////////////////////////////////////////////////////////////////////////////////////////
	//
	// XmlPullParser Helpers
	//
	// //////////////////////////////////////////////////////////////////////////////////////////


	/**
	 * This method tests to see if the current XML element has an attribute with the given name and (optional) value.
	 * <P>
	 * This works by checking every attribute, looking for the first one whose key matches the given inKey.  If
	 * (inValue == null), then we will return true as soon as inKey is found.  If (inValue != null), then we return
	 * true or false depending on whether that key's value is equal to inValue.
	 *
	 */
	public static final boolean hasXMLAttribute(XmlPullParser inParser, String inKey, String inValue)
	{
		int		numAttributes;
		String 	key;
		String 	value;
			
		// Do we have the attribute we're looking for here ?
		if (0 != (numAttributes = inParser.getAttributeCount()))
		{
			// Find a key == inKey
			for (int i = 0; i < numAttributes; ++i)
			{
				key = inParser.getAttributeName(i);
				value = inParser.getAttributeValue(i);
				// Only the first attribute named inKey is checked, so a later duplicate with a
				// matching value is never seen. inKey must not be null, since equals() is called
				// on it.
				if (inKey.equals(key))
				{
					// If we didn't get a value to compare, we're done
					if (inValue == null)
					{
						return true;
					}
					// Otherwise, compare (inValue) to the key's value
					else
					{
						return inValue.equals(value);
					}
				}
			}
		}
		
		// Couldn't find it.
		return false;
	}		
	
	
	/**
	 * This method returns the value associated with the given (inKey).  We will check every attribute for its key, 
	 * and stop as soon as we find the key.  If (inKey) isn't found, then return an empty string.
	 *
	 */
	public static final String getXMLAttribute(XmlPullParser inParser, String inKey)
	{
		int		numAttributes;
		String 	key;
		String 	value;
			
		// Do we have the attribute we're looking for here ?
		if (0 != (numAttributes = inParser.getAttributeCount()))
		{
			// Find a key == inKey
			for (int i = 0; i < numAttributes; ++i)
			{
				key = inParser.getAttributeName(i);
				value = inParser.getAttributeValue(i);
				// A missing attribute returns "", so callers cannot tell an absent attribute from
				// an empty one. A null value from the parser is returned as is.
				if (inKey.equals(key))
				{
					return value;
				}
			}
		}
		
		// Couldn't find it.
		return "";
	}		
	

	// //////////////////////////////////////////////////////////////////////////////////////////
	//
	// Element Helpers
	//
	// //////////////////////////////////////////////////////////////////////////////////////////


	/**
	 * This method tests to see if the current XML element has an attribute with the given name and (optional) value.
	 * <P>
	 * This works by checking every attribute, looking for the first one whose key matches the given inKey.  If
	 * (inValue == null), then we will return true as soon as inKey is found.  If (inValue != null), then we return
	 * true or false depending on whether that key's value is equal to inValue.
	 *
	 */
	public static final boolean hasXMLAttribute(Element inElement, String inKey, String inValue)
	{
		int		numAttributes;
		String 	key;
		String 	value;
			
		// Do we have the attribute we're looking for here ?
		if (0 != (numAttributes = inElement.getAttributeCount()))
		{
			// Find a key == inKey
			for (int i = 0; i < numAttributes; ++i)
			{
				key = inElement.getAttributeName(i);
				value = inElement.getAttributeValue(i);
				// This uses the same first-match rule and non-null inKey requirement as the
				// XmlPullParser version above.
				if (inKey.equals(key))
				{
					// If we didn't get a value to compare, we're done
					if (inValue == null)
					{
						return true;
					}
					// Otherwise, compare (inValue) to the key's value
					else
					{
						return inValue.equals(value);
					}
				}
			}
		}
		
		// Couldn't find it.
		return false;
	}		
	
	
	/**
	 * This method returns the value associated with the given (inKey).  We will check every attribute for its key, 
	 * and stop as soon as we find the key.  If (inKey) isn't found, then return an empty string.
	 *
	 */
	public static final String getXMLAttribute(Element inElement, String inKey)
	{
		int		numAttributes;
		String 	key;
		String 	value;
			
		// Do we have the attribute we're looking for here ?
		if (0 != (numAttributes = inElement.getAttributeCount()))
		{
			// Find a key == inKey
			for (int i = 0; i < numAttributes; ++i)
			{
				key = inElement.getAttributeName(i);
				value = inElement.getAttributeValue(i);
				// As above, a missing attribute and an empty one both come back as "".
				if (inKey.equals(key))
				{
					return value;
				}
			}
		}
		
		// Couldn't find it.
		return "";
	}		
	

	/**
	 * This method returns all the text in a DOM element.  Text children are appended as they are,
	 * element children are serialized as XML.
	 * 
	 */
	public static final String getAllText(Element inElement)
	{
		StringBuffer out = new StringBuffer();
		int numElements = inElement.getChildCount();
		
		for (int i = 0; i < numElements; i++)
		{
			if (inElement.isText(i))
			{
				String s = inElement.getText(i);
				out.append(s);
			}
			else
			{
				// A child that fails to serialize is logged and left out, so the result can lack
				// content without any error reaching the caller. A null from newXMLSerializer()
				// also ends up in this catch.
				try
				{
					Element e = (Element) inElement.getChild(i);
					XmlSerializer serializer = XMLUtils.newXMLSerializer();
					StringWriter writer = new StringWriter();
					serializer.setOutput(writer);
					e.write(serializer);
					out.append(writer.getBuffer());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		
		// Clean it up
		return StringUtils.trimWhitespace(out.toString());
	}
	

	// //////////////////////////////////////////////////////////////////////////////////////////
	//
	// Factory methods
	//
	// //////////////////////////////////////////////////////////////////////////////////////////


	/**
	 * Returns an XmlPullParser.
	 *
	 */
	public static final XmlPullParser newXMLParser(String inSource, boolean inNamespaceAware)
	{

		// Returns null if building the factory or setInput fails, so callers must check before
		// use.
		XmlPullParser 		parser = null;

		// Naming the kXML classes directly makes the factory use them instead of looking up
		// another XmlPull implementation. A new factory is built on every call.
		try
		{
			XmlPullParserFactory		factory;
			StringReader				stream;

			
			/// Construct an XmlPullParserFactory.
			factory = XmlPullParserFactory.newInstance("org.kxml2.io.KXmlParser,org.kxml2.io.KXmlSerializer", null);
			
			// And construct a StringReader.
			stream = new StringReader(inSource);
			
			// Namespace awareness must be set on the factory before newPullParser(), because it
			// applies to parsers created afterwards.
			factory.setNamespaceAware(inNamespaceAware);
			parser = factory.newPullParser();
			parser.setInput(stream);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
				
		return parser;
	}
		
	
	/**
	 * Returns an XmlSerializer.
	 *
	 */
	public static final XmlSerializer newXMLSerializer()
	{

		// Returns null if the factory cannot be built. getAllText() relies on its catch block to
		// absorb that.
		XmlSerializer serializer = null;
		
		try
		{
			XmlPullParserFactory		factory;
			factory = XmlPullParserFactory.newInstance("org.kxml2.io.KXmlParser,org.kxml2.io.KXmlSerializer", null);
			serializer = factory.newSerializer();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
				
		return serializer;
	}
}
