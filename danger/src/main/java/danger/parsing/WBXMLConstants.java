package danger.parsing;

//Constants used to incrementaly read and interprate WBXML stream
//
public interface WBXMLConstants
{
	
	//Mask used to test bit 7 of a Tag Token.  Bit 7 is set if the tag contains attributes.
	//
	public static final int WBXML_HAS_ATTRIBUTES_MASK = 0x80;
	
	//Mask used to test bit 6 of a Tag Token.  Bit 6 is set if the tag contains content.
	//
	public static final int WBXML_HAS_CONTENT_MASK = 0x40;
	
	//Mask used to extract the Tag value out of a Tag Token
	//
	public static final int WBXML_TAG_MASK = 0x3F;

	//
	//Code spaces and Public Identifier Constants
	//
	public static final int WBXML_CONTENT_CODE_SPACE		= 1;
	/**
	 * The masks above split a tag byte. For example, 0xC6 has both mask bits set and gives tag
	 * 0x06 under WBXML_TAG_MASK. A plain 0x06 is the same tag with neither attributes nor content.
	 */
	public static final int WBXML_ATTRIBUTE_CODE_SPACE		= 2;
	
	public static final int WBXLM_PUBLIC_ID_STRING_TABLE 				= 0x00;
	public static final int WBXLM_PUBLIC_ID_UNKNOWN 					= 0x01;
	public static final int WBXLM_PUBLIC_ID_WML_10 						= 0x02;
	public static final int WBXLM_PUBLIC_ID_WTA_EVENT_10 				= 0x03;
	public static final int WBXLM_PUBLIC_ID_WML_11 						= 0x04;
	/**
	 * 0x05 and 0x06 identify the Service Indication and Service Loading documents whose token
	 * tables appear below.
	 */
	public static final int WBXLM_PUBLIC_ID_SERVICE_INDICATION_10 		= 0x05;
	public static final int WBXLM_PUBLIC_ID_SERVICE_LOADING_10 			= 0x06;
	public static final int WBXLM_PUBLIC_ID_CACHE_OPERATION_10 			= 0x07;
	public static final int WBXLM_PUBLIC_ID_CHANNEL_11 					= 0x08;
	public static final int WBXLM_PUBLIC_ID_WML_12 						= 0x09;
	public static final int WBXLM_PUBLIC_ID_WML_13 						= 0x0A;
	public static final int WBXLM_PUBLIC_ID_PROVISIONING_10 			= 0x0B;
	public static final int WBXLM_PUBLIC_ID_WTA_WML_12 					= 0x0C;
	public static final int WBXLM_PUBLIC_ID_CHANNEL_12 					= 0x0D;

	//
	//Constants representing Reserved Global Tags defined by the WBXML specification
	//
	public static final int WBXML_TAG_SWITCH_PAGE			= 0x00;
	/**
	 * The global tags reuse the low codes 0x00 to 0x04 with bits 6 and 7 varied. For this reason
	 * the document tables below start their codes at 0x05 or 0x85.
	 */
	public static final int WBXML_TAG_END					= 0x01;
	public static final int WBXML_TAG_ENTITY				= 0x02;
	public static final int WBXML_TAG_STR_I					= 0x03;
	public static final int WBXML_TAG_LITERAL				= 0x04;
	public static final int WBXML_TAG_EXT_I_0				= 0x40;
	public static final int WBXML_TAG_EXT_I_1				= 0x41;
	public static final int WBXML_TAG_EXT_I_2				= 0x42;
	public static final int WBXML_TAG_PI					= 0x43;
	public static final int WBXML_TAG_LITERAL_C				= 0x44;
	public static final int WBXML_TAG_EXT_T_0				= 0x80;
	public static final int WBXML_TAG_EXT_T_1				= 0x81;
	public static final int WBXML_TAG_EXT_T_2				= 0x82;
	public static final int WBXML_TAG_STR_T					= 0x83;
	public static final int WBXML_TAG_LITERAL_A				= 0x84;
	public static final int WBXML_TAG_EXT_0					= 0xC0;
	public static final int WBXML_TAG_EXT_1					= 0xC1;
	public static final int WBXML_TAG_EXT_2					= 0xC2;
	public static final int WBXML_TAG_OPAQUE				= 0xC3;
	/**
	 * In the tables below, several start tokens share a name and differ only in prefix, so the
	 * name alone does not identify the code. A full value is the prefix followed by inline strings
	 * and value tokens such as 0x85 ".com/". Start codes stay below 0x80 and value codes begin at
	 * 0x85, and every entry uses page 0.
	 */
	public static final int WBXML_TAG_LITERAL_AC			= 0xC4;

	//Enumeration representing the tags defined for 
	//Service Indication 1.0
	//
	public static final WBXMLTagToken[] SERVICE_INDICATION_10_TAG_TOKENS = 
	{
		new WBXMLTagToken("si",					0x05,0),
		new WBXMLTagToken("indication",			0x06,0),
		new WBXMLTagToken("info",					0x07,0),
		new WBXMLTagToken("item",					0x08,0)
	};
	
	//Enumeration representing the attributes defined for 
	//Service Indication 1.0
	//Complete attribute names and values can be formed by concantenating the prefixes
	//with attribute values or attribute value tokens by order of appearance in this table
	//
	public static final WBXMLAttributeStartToken[] SERVICE_INDICATION_10_ATTRIBUTE_START_TOKENS = 
	{
		new WBXMLAttributeStartToken("action",	"signal-none",0x05, 0),
		new WBXMLAttributeStartToken("action", 	"signal-low",0x06, 0),
		new WBXMLAttributeStartToken("action", 	"signal-medium",0x07, 0),
		new WBXMLAttributeStartToken("action", 	"signal-high",0x08, 0),
		new WBXMLAttributeStartToken("action", 	"delete",0x09, 0),
		new WBXMLAttributeStartToken("created",	"",0x0A, 0),
		new WBXMLAttributeStartToken("href",   	"",0x0B,0),
		new WBXMLAttributeStartToken("href",   	"http://",0x0C, 0),
		new WBXMLAttributeStartToken("href",   	"http://www.",0x0D, 0),
		new WBXMLAttributeStartToken("href",   	"https://",0x0E, 0),
		new WBXMLAttributeStartToken("href",   	"https://www.",0x0F, 0),
		new WBXMLAttributeStartToken("si-expires","",0x10, 0),
		new WBXMLAttributeStartToken("si-id", 	"",0x11, 0),
		new WBXMLAttributeStartToken("class",		"",0x12, 0)
	};
	
   //Enumeration representing the attribute values defined for 
	//Service Indication 1.0
	//Complete attribute names and values can be formed by concantenating the prefixes
	//with attribute values or attribute value tokens by order of appearance in this table
	//
	public static final WBXMLAttributeValueToken[] SERVICE_INDICATION_10_ATTRIBUTE_VALUE_TOKENS = 
	{
		new WBXMLAttributeValueToken(".com/",  0x85, 0),
		new WBXMLAttributeValueToken(".edu/",  0x86, 0),
		new WBXMLAttributeValueToken(".net/",  0x87, 0),
		new WBXMLAttributeValueToken(".org/",  0x88, 0)
	};
	
	//Enumeration representing the tags defined for 
	//Service Loading 1.0
	//
	public static final WBXMLTagToken[] SERVICE_LOADING_10_TAG_TOKENS = 
	{
		new WBXMLTagToken("sl",					0x05,0)
	};
	
	//Enumeration representing the attributes defined for 
	//Service Loading 1.0
	//Complete attribute names and values can be formed by concantenating the prefixes
	//with attribute values or attribute value tokens by order of appearance in this table
	//
	public static final WBXMLAttributeStartToken[] SERVICE_LOADING_10_ATTRIBUTE_START_TOKENS = 
	{
		new WBXMLAttributeStartToken("action",	"execute-low",0x05, 0),
		new WBXMLAttributeStartToken("action", 	"execute-high",0x06, 0),
		new WBXMLAttributeStartToken("action", 	"cache",0x07, 0),
		new WBXMLAttributeStartToken("href",   	"",0x08,0),
		new WBXMLAttributeStartToken("href",   	"http://",0x09, 0),
		new WBXMLAttributeStartToken("href",   	"http://www.",0x0A, 0),
		new WBXMLAttributeStartToken("href",   	"https://",0x0B, 0),
		new WBXMLAttributeStartToken("href",   	"https://www.",0x0C, 0)
	};
	
   //Enumeration representing the attribute values defined for 
	//Service Loading 1.0
	//Complete attribute names and values can be formed by concantenating the prefixes
	//with attribute values or attribute value tokens by order of appearance in this table
	//
	public static final WBXMLAttributeValueToken[] SERVICE_LOADING_10_ATTRIBUTE_VALUE_TOKENS = 
	{
		new WBXMLAttributeValueToken(".com/",  0x85, 0),
		new WBXMLAttributeValueToken(".edu/",  0x86, 0),
		new WBXMLAttributeValueToken(".net/",  0x87, 0),
		new WBXMLAttributeValueToken(".org/",  0x88, 0)
	};
}
