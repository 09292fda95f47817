/*
 * Holds one child item of a parsed element, tagged with one of the type codes below. The parser
 * fills mElement only for element items and mString only for string items, so the other types
 * carry just their code.
 */
package danger.parsing;

public class WBXMLContent implements WBXMLConstants
{
	public static final int ELEMENT_TYPE = 1;
	public static final int STRING_TYPE = 2;
	public static final int EXTENSION_TYPE = 3;
	public static final int ENTITY_TYPE = 4;
	public static final int PROCESSING_INSTRUCTION_TYPE = 5;
	public static final int OPAQUE_TYPE = 6;
	
	/**
	 * Stays 0, which matches no type code, until setType is called.
	 */
	private int mType = 0; // an integer token indicating the type of content, e.g. ELEMENT_TYPE
	private WBXMLElement mElement; // a WBXMLElement when the type is ELEMENT_TYPE
	private String mString; // a String when the type is STRING_TYPE
	
	public final int getType() { return mType; }
	public final void setType(int type) { mType = type; }
	
	public final WBXMLElement getElement() { return mElement; }
	public final void setElement(WBXMLElement element) { mElement = element; }
	
	public final String getString() { return mString; }
	public final void setString(String value) { mString = value; }
}
