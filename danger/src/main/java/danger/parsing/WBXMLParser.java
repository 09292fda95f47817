/*
 * Decodes a WBXML byte stream into a tree of WBXMLElement objects, whose root getRootElement
 * returns. parse reads the header fields in stream order (version, public identifier, charset,
 * string table), picks token tables for the document type, then walks the body by recursive
 * descent: parseElement reads a start token, its attributes and its content, and parseContent
 * dispatches on the peeked byte. All methods share one read position in mStream, so each must
 * consume exactly the bytes of its own construct.
 */
package danger.parsing;

import danger.util.DEBUG;
import danger.util.StringUtils;

public class WBXMLParser extends BinaryPDUParser implements WBXMLConstants
{
	// pieces we parse
	private int mCurrentToken;
	/**
	 * Latest tag code page read from a SWITCH_PAGE before an element start; 0 until one is seen.
	 */
	private int mTagCodePage;
	/**
	 * Latest attribute code page, updated in parseAttributeStart and parseAttributeValue.
	 */
	private int mAttributeCodePage;
	private WBXMLElement mRootElement;
	// document-type-specific token tables (see updateTokenTables)
	private WBXMLTagToken[] mTagTokenTable; 
	private WBXMLAttributeStartToken[] mAttributeStartTokenTable;
	private WBXMLAttributeValueToken[] mAttributeValueTokenTable;
		
	// header pieces
	private int mMajorVersion;
	private int mMinorVersion;
	private int mPublicIdentifier;
	private String mPublicIdentifierString;
	/**
	 * Only read when the identifier is the string-table marker; otherwise it keeps 0 from init.
	 */
	private int mPublicIdentifierStringTableOffset;
	private int mCharset;
	
	public final int getMajorVersion() { return mMajorVersion; }
	public final int getMinorVersion() { return mMinorVersion; }
	public final int getDocumentType() { return mPublicIdentifier; }
	public final WBXMLElement getRootElement() { return mRootElement; }
	
	// main parse
	public void parse()
	{
		// Any throwable, such as the IllegalStateException from parseOpaque, is caught here,
		// logged with a hex dump of the whole buffer and swallowed. mRootElement is set only once
		// parseElement returns, so a failure inside the body leaves it unset.
		try 
		{
			parseVersion();
			parsePublicIdentifier();
			parseCharset();
			parseStringTable();
			// Must run after parsePublicIdentifier and before parseBody, because the attribute
			// lookups read the tables it sets.
			updateTokenTables();
			
			parseBody();
		}
		catch (Throwable t)
		{
			DEBUG.p("WBMXMLParser.parse() caught throwable: " + t);
			
			DEBUG.p("*** SHOW ALEX ***");
			DEBUG.p("Buffer:");
			String buffer = StringUtils.bytesToHexString(mStream.getBytes());
			DEBUG.p(buffer);
			DEBUG.p("End Buffer --------");
			
			t.printStackTrace();
		}
	}
	
	private final void parseVersion()
	{
		// high nibble holds the major version minus one
		int version = readUInt8();
		// Example: byte 0x13 gives major ((0x10 >> 4) + 1) = 2 and minor 3; byte 0x03 gives major
		// 1 and minor 3.
		mMajorVersion = (((version & 0xf0) >> 4) + 1);
		mMinorVersion = (version & 0x0f);
	}
	
	private final void parsePublicIdentifier()
	{
		// Note: stringtable, if present, is ignored (see "5.7. The Document Body" for more info)
		mPublicIdentifier = readUIntVar();
		// Only in this case does one extra byte follow the identifier; it is kept as the offset.
		if (mPublicIdentifier == WBXLM_PUBLIC_ID_STRING_TABLE)
		{
			mPublicIdentifierStringTableOffset = readUInt8();
		}
	}
	
	private final void parseCharset()
	{
		// Note: Charset specified here is an IANA standard charset. Currently ignored.
		mCharset = readUIntVar();
	}
	
	private final void parseStringTable()
	{
		int length = readUIntVar();
		if (length > 0)
		{
			// The table bytes are skipped rather than stored, so nothing later reads them.
			mStream.advancePosition(length);
		}
	}
	
	private final void parseBody()
	{
		// "5.7. The Document Body": An XML document MAY contain zero or more PIs before the root element. 
		int token = peekUInt8();
		// Leading PIs are consumed and discarded; each call eats a PI byte, one attribute and an
		// END byte.
		while (token == WBXML_TAG_PI)
		{
			parseProcessingInstruction();
			token = peekUInt8();
		}
		
		// body/root element
		mRootElement = parseElement();

		// processing instructions may also follow the root element
		if (mStream.getCurrentPosition() < mStream.getLength() - 1)
		{
			// Trailing PIs are looked for only when at least two bytes remain after the root,
			// since the check is position < length - 1.
			token = peekUInt8();
			while (token == WBXML_TAG_PI)
			{
				parseProcessingInstruction();
				token = peekUInt8();
			}
		}
	}
	
	private final void parseProcessingInstruction()
	{
		int pi = readUInt8(); 
		// A mismatch is only logged; the byte has been consumed either way.
		if (pi != WBXML_TAG_PI)
		{
			DEBUG.p("WBXMLParser.parseProcessingInstruction() expected PI tag where there wasn't one!");
		}
		
		// A PI's target and value are encoded like an attribute, so parseAttribute reads them; the
		// result is dropped.
		parseAttribute();
		
		// skip the END token
		readUInt8();
	}
	
	private final WBXMLElement parseElement()
	{
		WBXMLElement element = new WBXMLElement();

		// may switch page
		int token = peekNextTag();
		// The byte is masked before the comparison, and parseSwitchPage then consumes both the
		// SWITCH_PAGE byte and the page byte.
		if (token == WBXML_TAG_SWITCH_PAGE) 
		{
			mTagCodePage = parseSwitchPage();
		}
		
		// token content: tag, attributeFlag, contentFlag
		token = readUInt8();
		// One byte carries the tag number and the attribute and content flags. The masks split
		// them, and the element keeps only the number.
		int tag = (token & WBXML_TAG_MASK);
		boolean hasAttributes = ((token & WBXML_HAS_ATTRIBUTES_MASK) > 0 ? true : false);
		boolean hasContent = ((token & WBXML_HAS_CONTENT_MASK) > 0 ? true : false);

		// update element
		element.setTag(tag);
		element.setHasAttributes(hasAttributes);
		element.setHasContent(hasContent);
		
		// get literal tag instead
		if (isLiteralTag(tag))
		{
			// For a literal tag, the next single byte is a string-table index, read before any
			// attributes.
			int tableIndex = readUInt8();
			String literal = getStringFromStringTable(tableIndex);
			element.setLiteralTag(literal);
		}

		// new attribute start	
		if (hasAttributes)
		{
			// The attribute flag promises at least one attribute, so one is parsed before any END
			// check. The loop ends on the first byte whose tag bits equal END, and that byte is
			// then consumed.
			do 
			{
				WBXMLAttribute attr = parseAttribute();
				element.addAttribute(attr);
				
			} while ((token = peekNextTag()) != WBXML_TAG_END);
			
			// end of start tag
			token = readUInt8();
		}

		// element may have null content and still not be immediately closed
		if (hasContent)
		{
			// Unlike the attribute loop, this compares the raw byte with END. Parts are appended
			// in stream order, then the END byte is read.
			while ((token = peekUInt8()) != WBXML_TAG_END)
			{
				WBXMLContent content = parseContent();
				element.addContent(content);
			}
			
			// end of content
			token = readUInt8();
		}

		return element;
	}

	
	private final WBXMLContent parseContent()
	{
		WBXMLContent content = new WBXMLContent();
		
		// The byte is only peeked, because each branch's parser reads its own leading token.
		int token = peekUInt8();
		
		// Order matters: any byte that is not a string, extension, entity, PI or opaque token
		// falls through to parseElement, which treats it as a tag.
		if (isStringTag(token))
		{
			String s = parseString();
			content.setType(WBXMLContent.STRING_TYPE);
			content.setString(s);
		}
		else if (isExtensionTag(token))
		{
			
			// Extension bytes are consumed but not stored, so this content carries only its type.
			parseExtension();
			content.setType(WBXMLContent.EXTENSION_TYPE);
		}
		else if (isEntityTag(token))
		{
			parseEntity();
			content.setType(WBXMLContent.ENTITY_TYPE);
		}
		else if (isProcessingInstructionTag(token))
		{
			parseProcessingInstruction();
			content.setType(WBXMLContent.PROCESSING_INSTRUCTION_TYPE);
		}
		else if (isOpaqueTag(token))
		{
			parseOpaque();
			content.setType(WBXMLContent.OPAQUE_TYPE);
		}
		else
		{
			WBXMLElement element = parseElement();
			content.setType(WBXMLContent.ELEMENT_TYPE);
			content.setElement(element);
		}
		
		return content;
	}
	
	private final WBXMLAttribute parseAttribute()
	{
		WBXMLAttribute attribute = new WBXMLAttribute();
		
		// attribute start token
		parseAttributeStart(attribute);

		// attribute value token(s)
		while (isNextTokenAnAttributeValue())
		{
			// Values repeat until a byte that cannot start one, and they accumulate on the same
			// attribute in order.
			parseAttributeValue(attribute);
		}
		
		return attribute;
	}
	
	private final WBXMLAttribute parseAttributeStart(WBXMLAttribute attribute)
	{
		int token = peekUInt8();
		
		// A literal start takes two bytes, the LITERAL tag and a one-byte string-table index, and
		// sets no prefix.
		if (token == WBXML_TAG_LITERAL)
		{
			// advance current position
			readUInt8();
			int index = readUInt8();
			String name = getStringFromStringTable(index);
			
			// update WBXMLAttribute
			attribute.setToken(WBXML_TAG_LITERAL);
			attribute.setName(name);
		}
		else
		{
			// may switch page
			if (token == WBXML_TAG_SWITCH_PAGE) 
			{
				mAttributeCodePage = parseSwitchPage();
			}
		
			// This is the start token itself, read after any page switch.
			token = readUInt8();
			
			// update WBXMLAttribute
			attribute.setToken(token);
			
			// map token -> name
			String name = getAttributeNameForToken(token);
			// An unknown token gives an empty name and prefix, because the lookups return "" when
			// nothing matches.
			attribute.setName(name);
			
			// map token -> prefix
			String prefix = getAttributePrefixForToken(token);
			attribute.setPrefix(prefix);
		}
	
		return attribute;
	}
	
	private final WBXMLAttribute parseAttributeValue(WBXMLAttribute attribute)
	{
		// The branch order mirrors isNextTokenAnAttributeValue, which has already confirmed that
		// this byte starts a value.
		int token = peekUInt8();
		
		// string
		if (isStringTag(token))
		{
			String s = parseString();
			attribute.addStringValue(s);
		}
		// extension: ignored
		else if (isExtensionTag(token))
		{
			// Extension data is read and discarded, adding nothing to the attribute.
			parseExtension();
		}
		// entity
		else if (isEntityTag(token))
		{
			// An entity joins the string values as a one-character string.
			String s = parseEntity();
			attribute.addStringValue(s);
		}
		// opaque
		else if (isOpaqueTag(token))
		{
			byte[] data = parseOpaque();
			attribute.addOpaqueValue(data);
		}
		else // attribute value token
		{
			// may switch page
			if (token == WBXML_TAG_SWITCH_PAGE) 
			{
				mAttributeCodePage = parseSwitchPage();
			}
		
			// A token missing from the value table adds an empty string.
			token = readUInt8();
			String s = getAttributeValueForToken(token);
			attribute.addStringValue(s);
		}

		return attribute;
	}
	
	private final String parseString()
	{
		// Stays empty if the token is neither STR_I nor STR_T; that token byte is consumed anyway.
		String s = new String();
		
		int token = readUInt8();
		
		// inline string: term-str
		if (token == WBXML_TAG_STR_I)
		{
			int next;
			StringBuffer buffer = new StringBuffer();
			// Each byte becomes one char, so the header charset plays no part. A string of n bytes
			// consumes n + 1 bytes, counting the 0x00 terminator.
			while ((next = readUInt8()) != 0x00)
			{
				buffer.append((char)next);
			}
			s = buffer.toString();
		}
		// string-table string
		else if (token == WBXML_TAG_STR_T)
		{
			// Here the index is a multi-byte integer, unlike the single-byte index read after
			// LITERAL.
			int index = readUIntVar();
			s = getStringFromStringTable(index);
		}
		
		return s;
	}
	
	private final int parseSwitchPage()
	{
		// A wrong tag is only logged; the next byte is still returned as the page number.
		int token = readTag();
		if (token != WBXML_TAG_SWITCH_PAGE)
		{
			DEBUG.p("WBXMLParser.parseSwitch() expected SWITCH_PAGE tag where there wasn't one!");
		}
		
		return readUInt8();
	}

	private final void parseExtension()
	{
		// extensions are ignored
		int token = peekUInt8();
		// A leading SWITCH_PAGE is consumed and its page discarded.
		if (token == WBXML_TAG_SWITCH_PAGE)
		{
			parseSwitchPage();
		}
		token = readUInt8();
		// The top two bits of the token choose the payload: 0x40 reads bytes up to a 0x00, 0x80
		// reads one multi-byte integer, and 0x00 or 0xC0 reads nothing more.
		if ((token & 0xc0) == 0x40)
		{
			while (readUInt8() != 0x00)
			{
			}
		}
		else if ((token & 0xc0) == 0x80)
		{
			readUIntVar();
		}
	}
	
	private final String parseEntity()
	{
		// Read only to move past the ENTITY byte.
		int token = readTag();
		int codepoint = readUIntVar();
		char[] c = new char[1];
		// The cast keeps only the low 16 bits, so code points above 0xFFFF map to another char.
		// For example, 0x41 gives "A".
		c[0] = (char)codepoint;
		return new String(c);
	}
	
	private final byte[] parseOpaque()
	{
		int token = readTag();
		int length = readUIntVar();
		int remaining = mStream.getLength() - mStream.getCurrentPosition();
		// The length is checked before allocating, so a corrupt length throws instead of
		// allocating a huge array. For example, a length of 10 with 4 bytes left throws, and parse
		// catches it.
		if (length < 0 || length > remaining)
		{
			throw new IllegalStateException("WBXMLParser.parseOpaque() length " + length + " exceeds remaining data " + remaining);
		}
		byte[] data = new byte[length];
		for (int i = 0; i < length; i ++)
		{
			data[i] = (byte)readUInt8();
		}
		return data;
	}
	
	/**
	 * Each lookup is a linear scan of the current table that returns the first matching entry, or
	 * "" if none matches. The tables must already be set by updateTokenTables.
	 */
	private final String getElementNameForToken(int token)
	{
		int i;
		for (i = 0; i < mTagTokenTable.length; i ++)
		{
			if (mTagTokenTable[i].getToken() == token) 
			{
				return mTagTokenTable[i].getName();
			}
		}
		return "";
	}
	
	private final String getAttributeNameForToken(int token)
	{
		int i;
		for (i = 0; i < mAttributeStartTokenTable.length; i ++)
		{
			if (mAttributeStartTokenTable[i].getToken() == token) 
			{
				return mAttributeStartTokenTable[i].getName();
			}
		}

		return "";
	}

	private final String getAttributePrefixForToken(int token)
	{
		int i;
		for (i = 0; i < mAttributeStartTokenTable.length; i ++)
		{
			if (mAttributeStartTokenTable[i].getToken() == token) 
			{
				return mAttributeStartTokenTable[i].getPrefix();
			}
		}

		return "";
	}
	
	private final String getAttributeValueForToken(int token)
	{
		int i;
		for (i = 0; i < mAttributeValueTokenTable.length; i ++)
		{
			if (mAttributeValueTokenTable[i].getToken() == token) 
			{
				return mAttributeValueTokenTable[i].getValue();
			}
		}
		
		return "";
	}
	
	private final String getStringFromStringTable(int index)
	{
		// The result is built from the index alone, since the table bytes were skipped.
		return new String("table string at index: " + index);
	}
	
	private final boolean isLiteralTag(int tag)
	{
		boolean result = false;
		if (tag == WBXML_TAG_LITERAL
			|| tag == WBXML_TAG_LITERAL_A
			|| tag == WBXML_TAG_LITERAL_AC
			|| tag == WBXML_TAG_LITERAL_C
			)
		{	
			result = true;
		}
		return result;
	}

	private final boolean isStringTag(int tag)
	{
		boolean result = false;
		if (tag == WBXML_TAG_STR_I
			|| tag == WBXML_TAG_STR_T
			)
		{	
			result = true;
		}
		return result;
	}
	
	private final boolean isOpaqueTag(int tag)
	{
		boolean result = false;
		if (tag == WBXML_TAG_OPAQUE)
		{
			result = true;
		}
		return result;
	}
	
	private final boolean isExtensionTag(int tag)
	{
		if (tag == WBXML_TAG_SWITCH_PAGE)
		{
			// For a SWITCH_PAGE byte, the following byte is peeked without moving the position, so
			// a page switch before an extension counts as an extension.
			int location = mStream.getCurrentPosition();
			tag = peekUInt8(location + 1);
		}
		
		boolean result = false;
		if (tag == WBXML_TAG_EXT_I_0
			|| tag == WBXML_TAG_EXT_I_1
			|| tag == WBXML_TAG_EXT_I_2
			|| tag == WBXML_TAG_EXT_T_0
			|| tag == WBXML_TAG_EXT_T_1
			|| tag == WBXML_TAG_EXT_T_2
			|| tag == WBXML_TAG_EXT_0
			|| tag == WBXML_TAG_EXT_1
			|| tag == WBXML_TAG_EXT_2
			)
		{
			result = true;
		}
		return result;
	}
	
	private final boolean isProcessingInstructionTag(int tag)
	{
		boolean result = false;
		if (tag == WBXML_TAG_PI)
		{
			result = true;
		}
		return result;
	}
	
	private final boolean isEntityTag(int tag)
	{
		boolean result = false;
		if (tag == WBXML_TAG_ENTITY)
		{
			result = true;
		}
		return result;
	}
	
	private final boolean isNextTokenAnAttributeValue()
	{
		int token = peekUInt8();
		
		// str_i, str_t
		if (isStringTag(token))
		{
			return true;
		}
		// ext_i, ext_t, ext_0 - ext_2
		else if (isExtensionTag(token))
		{
			return true;
		}
		// entity
		else if (isEntityTag(token))
		{
			return true;
		}
		else if (isOpaqueTag(token))
		{
			return true;
		}
		// attribute value token
		else if (token >= 128)
		{
			// Bytes of 128 and above are attribute value tokens on the current page.
			return true;
		}
		// switch_page
		else if (token == WBXML_TAG_SWITCH_PAGE)
		{
			// A SWITCH_PAGE starts a value only if the byte after it is 128 or more; otherwise it
			// starts a new attribute, and parseAttribute's loop stops.
			int location = mStream.getCurrentPosition();
			token = peekUInt8((location + 1));
			// attribute value token on the switched page
			if (token >= 128)
			{
				return true;
			}
		}
		
		// not...
		return false;
	}
	
	private final void updateTokenTables()
	{
		// Only these two identifiers select tables. For any other, the three table fields keep
		// their earlier values, null on a new parser, so the lookup methods need one of these
		// document types.
		switch (mPublicIdentifier)
		{
			// service indication
			case WBXLM_PUBLIC_ID_SERVICE_INDICATION_10:
				mTagTokenTable = WBXMLConstants.SERVICE_INDICATION_10_TAG_TOKENS;
				mAttributeStartTokenTable = WBXMLConstants.SERVICE_INDICATION_10_ATTRIBUTE_START_TOKENS;
				mAttributeValueTokenTable = WBXMLConstants.SERVICE_INDICATION_10_ATTRIBUTE_VALUE_TOKENS;
			break;
			// service loading
			case WBXLM_PUBLIC_ID_SERVICE_LOADING_10:
				mTagTokenTable = WBXMLConstants.SERVICE_LOADING_10_TAG_TOKENS;
				mAttributeStartTokenTable = WBXMLConstants.SERVICE_LOADING_10_ATTRIBUTE_START_TOKENS;
				mAttributeValueTokenTable = WBXMLConstants.SERVICE_LOADING_10_ATTRIBUTE_VALUE_TOKENS;
			break;
		}
	}
	
	// advances position, returns tag number only (no flag bits)
	private final int readTag() 
	{
		int token = readUInt8();
		return (token & WBXML_TAG_MASK);
	}
	
	// doesn't advance position, returns tag number only (no flag bits)
	private final int peekNextTag() 
	{
		int token = peekUInt8();
		return (token & WBXML_TAG_MASK);
	}
	
	private final void init()
	{ 
		// -1 marks header fields not yet read; code pages start at 0.
		mCurrentToken = 0;
		mTagCodePage = 0;
		mAttributeCodePage = 0;
		mMajorVersion = -1;
		mMinorVersion = -1;
		mPublicIdentifier = -1;
		mPublicIdentifierStringTableOffset = 0;
		mCharset = -1;
	}
	
	public WBXMLParser(String data) {
		super(data);
		init();
	}
	
	public WBXMLParser(byte[] data) {
		super(data);
		init();
	}
}
