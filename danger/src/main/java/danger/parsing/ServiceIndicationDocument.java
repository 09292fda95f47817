package danger.parsing;

import danger.internal.Date;
import danger.internal.TimeZone;

import java.util.Vector;

/**
 * Holds the properties read from the indication element of a Service Indication document. Each
 * property stays null when its element or attribute is absent.
 */
public class ServiceIndicationDocument extends WBXMLDocument
{
	
	// Properties
	//
	private String mIndicationContent;
	private String mHref;
	private String mID;
	private Date mCreationDate;
	private Date mExpirationDate;
	private String mAction;

	public final String getIndicationContent()
	{
		return mIndicationContent;
	}

	public final String getHref()
	{
		return mHref;
	}
	
	public final String getID()
	{
		return mID;
	}
	
	public final Date getCreationDate()
	{
		return mCreationDate;
	}
	
	public final Date getExpirationDate()
	{
		return mExpirationDate;
	}
	
	public final String getAction()
	{
		return mAction;
	}

	/**
	 * Reads seven BCD bytes in this order: year high, year low, month, day, hours, minutes,
	 * seconds. For example, byte 0x47 gives 10 * 4 + 7 = 47, and year bytes 0x12 0x34 give 12 *
	 * 100 + 34 = 1234.
	 */
	private final Date convertOpaqueDataToDate(WBXMLAttribute attribute)
	{
		byte[] data = attribute.getOpaqueValue();
		// Decode the BCD-encoded date and time fields
		int year = 0, month = 0, day = 0;
		int hours = 0, minutes = 0, seconds = 0;
		// Any exception ends decoding early, for example too few bytes or no opaque data at all.
		// Fields not yet read stay 0, and a Date is still returned, never null.
		try
		{
			year = 10 * (data[0]/16) + data[0]%16;
			year *= 100;
			year += 10 * (data[1]/16) + data[1]%16;
			month = 10 * (data[2]/16) + data[2]%16;
			day = 10 * (data[3]/16) + data[3]%16;
			hours = 10 * (data[4]/16) + data[4]%16;
			minutes = 10 * (data[5]/16) + data[5]%16;
			seconds = 10 * (data[6]/16) + data[6]%16;
		}
		catch (Exception e)
		{
		}
		Date date = new Date(year, month, day);	
		date.setHours(hours);
		date.setMinutes(minutes);
		date.setSeconds(seconds);
		date.setTimeZone(TimeZone.getTimeZone(24));
		return date;
	}
	
	public ServiceIndicationDocument(WBXMLParser parser)
	{
		super(parser);
		// Only the first content part of the indication element is read
		
		// here we are looking for an indication child element as a top-level
		// token as all the info we need is enclosed by <indication> ... </indication>
		WBXMLElement indicationElement = findChildElementWithToken(6);
		// Token 6 is "indication" in SERVICE_INDICATION_10_TAG_TOKENS. When that element is
		// missing, every getter returns null.
		if (indicationElement == null) return;
			
		// Get the indication value
		if (indicationElement.hasContent())
		{
			Vector contentParts = indicationElement.getContentParts();
			// A first part whose type is not 2 leaves mIndicationContent null. Later parts are not
			// examined.
			WBXMLContent content = (WBXMLContent) contentParts.elementAt(0);
			if (content.getType() == WBXMLContent.STRING_TYPE)
			{
				mIndicationContent = content.getString();
			}
		}
		
		// Do a search by attributes to get attribute values
		WBXMLAttribute attribute = getAttribute("href", indicationElement);
		if (attribute != null) mHref = attribute.getStringValue();
		
		attribute = getAttribute("action", indicationElement);
		if (attribute != null) 
		{
			mAction = attribute.getStringValue();
		}
		
		attribute = getAttribute("si-id", indicationElement);
		if (attribute != null) 
		{
			mID = attribute.getStringValue();
		}
		
		attribute = getAttribute("created", indicationElement);
		if (attribute != null) 
		{
			// created and si-expires carry their value as opaque bytes, so they are decoded as
			// dates rather than read as strings.
			mCreationDate = convertOpaqueDataToDate(attribute);
		}		
		
		attribute = getAttribute("si-expires", indicationElement);
		if (attribute != null) 
		{
			mExpirationDate = convertOpaqueDataToDate(attribute);
		}
	}
}
