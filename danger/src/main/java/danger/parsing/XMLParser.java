package danger.parsing;

import org.kxml2.io.KXmlParser;

class XMLParser extends KXmlParser
{
    /**
     * Entity codes are resolved by HTMLEntityDecoder, and the result is converted to a String.
     */
    public final String getEntityReplacement(String inCode)
    {
		// Ask our entity decoder for the replacement for the given code.
		return String.valueOf(HTMLEntityDecoder.getEntityReplacement(inCode));
    }

    public XMLParser()
    {
		super();
    }
}
