/*
 * Converts a PDU given as a hex-digit string into SMS fields by reading it once, front to back,
 * from a stream that holds one hex digit per entry. parse() reads the SMSC block and the first
 * octet, then runs the deliver, submit or status-report field sequence picked by the low two bits
 * of that octet. Every step shares the stream position and the instance fields: the data coding
 * scheme sets the alphabet that parseUserData decodes with, the UDHI bit decides whether a header
 * is read, and header port elements set the user data type that later heuristics act on. After
 * decoding, the text may be rewritten by the email-gateway, smart-message and talk-now handlers.
 * The getters are meaningful only after parse(); before it they return the constructor defaults.
 */
package danger.parsing;

import danger.internal.Date;
import danger.internal.TimeZone;
import danger.system.ATDriver;
import danger.system.Hardware;
import danger.util.DEBUG;
import danger.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

/**
 * Parses SMS messages formatted in the PDU format (GSM 03.40).
 */
public class SMSPDUParser
implements SMSParserConstants
{
	public final int getMessageStat() {
		return mMessageStat;
	}
	
	public final void setMessageStat(int aMessageStat) {
		mMessageStat = aMessageStat;
	}
	
	public final int getStorageSlot() {
		return mStorageSlot;
	}
	
	public final int getStorageLocation() {
		return mStorageLocation;
	}
	
	/**
	 * The argument order is location first, then slot, which is the reverse of the assignment
	 * order below.
	 */
	public final void setStorageInfo( int aLocation, int aSlot ) {
		mStorageSlot = aSlot;
		mStorageLocation = aLocation;
	}

	public final int getSmscAddressType() {
		return mSmscAddressType;
	}
	
	public final String getSmscAddress() {
		return mSmscAddress;
	}

	public final int getMessageType() {
		return mMessageType;
	}
	
	public final int getMessageClass() {
		return mMessageClass;
	}
	
	public final int getStatus() {
		return mStatus;
	}

	public final boolean getMoreMessagesToSend() {
		return mMoreMessagesToSend;
	}

	public final int getDestinationPort() {
		return mDestinationPort;
	}
	
	public final int getOriginatingAddressType() {
		return mOriginatingAddressType;
	}
	
	public final String getOriginatingAddress() {
		return mOriginatingAddress;
	}
	
	public final int getDestinationAddressType() {
		return mDestinationAddressType;
	}
	
	public final String getDestinationAddress() {
		return mDestinationAddress;
	}
	
	public final int getProtocolIdentifier() {
		return mProtocolIdentifier;
	}
	
	public final int getDataCodingGroup() {
		return mDataCodingGroup;
	}
	
	public final int getMessageWaitingType() {
		return mMessageWaitingType;
	}
	
	public final int getMessageWaitingActivation() {
		return mMessageWaitingActivation;
	}
	
	public final Date getDate() {
		return mDate;
	}

	public final void setDate( Date date ) {
		mDate = date;
	}
	
	public final Date getDischargeDate() {
		return mDischargeDate;
	}

	public final boolean isReplyPathSet() {
		return mReplyPath;
	}
	
	public final boolean isConcatenatedMessage() {
		return mIsConcatenatedMessage;
	}
	
	/**
	 * Returns true if this message should not be shown to regular users,
	 * e.g. because the data coding scheme marks it as class zero or one of
	 * the user data header elements or ports asks for it to be discarded.
	 */
	public final boolean shouldDiscardMessage() {
		// The flag is set to true in several places: data coding group 0xC, class zero, port 5505,
		// port 2948, talk-now text and a blank CPHS indicator. Only the special SMS message
		// indication header element assigns it directly, so that element can also clear an earlier
		// true.
		return mDiscardMessage;
	}

	public final int getConcatenationReferenceNumber() {
		return mConcatenationReferenceNumber;
	}

	public final int getConcatenationSequenceNumber() {
		return mConcatenationSequenceNumber;
	}
	
	public final int getTotalConcatenationPartCount() {
		return mTotalConcatenationPartCount;
	}

	public final int getUserDataContentType() {
		return mUserDataType;
	}
	
	public final String getUserData() {
		return mUserData;
	}

	/**
	 * Parses the PDU string and sets the appropriate fields.
	 */
	public void parse() {
		// Any exception, such as a bad hex digit or an index past the end of a string, is logged
		// here and stops parsing. Fields filled before the failure keep their values, and the
		// caller gets no signal that the parse stopped early.
		try {

			// parse out the SMSC information
			parseSMSCInformation();

			// parse out the message type indicator
			parseMessageTypeIndicator();
			
			// now just parse out that corresponds to the appropriate
			// message type.
			switch (mMessageType) {
				// The type comes from the low two bits of the first octet. Value 3 takes the
				// default branch, so only the SMSC and first-octet fields are filled.
				case 0: // deliver
					parseDeliverMessageType();
					break;
					
				case 1: // submit
					parseSubmitMessageType();
					break;
					
				case 2: // status report
					parseStatusReportMessageType();
					break;
					
				default:
					break;
			}
		}
		catch (Exception e) {
			DEBUG.p( "SMSPDUParser.parse() caught exception = " + e.toString() );
			DEBUG.p( "Buffer:" );
			DEBUG.p( mPDUString, 64 );
			e.printStackTrace();
		}
	}
	
	private final void parseDeliverMessageType() {
       // The calls follow the field order on the wire because each one reads from the shared
       // stream position. Swapping any two would misalign everything after them.
       // parseCPSHFormatMWI comes last because it inspects the decoded originating address and the
       // final user data.
       parseOriginatingAddress();
       parseProtocolIdentifier();
	   parseDataCodingScheme(); // needs to be before parsing the user data because here we discover the coding alphabet
	   parseServiceCenterTimeStamp();
	   parseUserData();
	   parseCPSHFormatMWI();
	}
	
	private final void parseSubmitMessageType() {
		// The validity period is skipped rather than decoded. Its size comes from bits 3 and 4 of
		// the first octet, read earlier.
		parseMessageReference();
		parseDestinationAddress();
		parseProtocolIdentifier();
		parseDataCodingScheme();
		parseValidityPeriod();
		parseUserData();
	}
	
	private final void parseStatusReportMessageType() {
		parseMessageReference();
		parseDestinationAddress();
		parseServiceCenterTimeStamp();  // SCTS
		parseDischargeTime();	// DT
		parseStatus();
		
		// Check the stream to decide if we have more information to parse out or not.
		if (mStream.getCurrentPosition() < mStream.getLength()) {
			int parameterIndicator = readOctet();
			if ((parameterIndicator & 1) == 1) {
				parseProtocolIdentifier();
			}
			if (((parameterIndicator >> 1) & 1) == 1) {
				parseDataCodingScheme();
			}
			if (((parameterIndicator >> 2) & 1) == 1) {
				parseUserData();
			}
		}
	}
	
	private final void parseSMSCInformation() {
		int smscLength;
		// The length counts octets and includes the type octet, so the address spans (length*2)-2
		// hex digits. For example, a length of 7 gives one type octet followed by 12 digits.
		smscLength = readOctet();
		if (smscLength > 0) {
			mSmscAddressType = readOctet();
			mSmscAddress = readString( (smscLength * 2) - 2 );
			// Digits are stored swapped in pairs. An odd digit count leaves a trailing filler 'f',
			// which is removed below.
			mSmscAddress = swapNibbles(mSmscAddress);
			
			// trim the trailing f if there is one
			if (mSmscAddress.endsWith("f") || mSmscAddress.endsWith("F")) {
				mSmscAddress = mSmscAddress.substring(0, mSmscAddress.length() - 1);
			}
		}
	}

	private final void parseMessageTypeIndicator() {
		// parse the message type indicator
		   
		// read the first octet
		mMessageTypeIndicator = readOctet();

		// message type (last 2 bits of mMessageTypeIndicator)
		mMessageType = mMessageTypeIndicator & 0x3;

		// TP More Messages To send (deliver or status report)
		if (mMessageType == 0 || mMessageType == 2) {
			// The More Messages To Send bit is inverted: a 0 in bit 2 means more messages follow.
			// For submit messages the field keeps its false default.
			mMoreMessagesToSend = ((mMessageTypeIndicator >> 2) & 0x1) == 0;
		}
		
		// TP Reply Path (deliver or submit)
		if (mMessageType == 0 || mMessageType == 1) {
			mReplyPath = ((mMessageTypeIndicator >> 7) & 0x1) == 1;
		}

		// TP UDHI
		mUserDataHeaderPresent = ((mMessageTypeIndicator >> 6) & 0x1) == 1; // UDHI
		mStatusReportQualifer = ((mMessageTypeIndicator >> 5) & 0x1);	// status report qualifer
	}
	
	private final void parseMessageReference() {
		// parse out message reference
		mMessageReference = readOctet();
	}
	
	private final void parseOriginatingAddress() {
		// parse out originating address
		Vector addressFields = parseAddressField();
		// Indexes 0, 1 and 2 depend on the order in which parseAddressField adds type, plan and
		// address.
		mOriginatingAddressType = ((Integer)(addressFields.elementAt(0))).intValue();
		mOriginatingAddressNumberingPlan = ((Integer)(addressFields.elementAt(1))).intValue();
		mOriginatingAddress = (String)(addressFields.elementAt(2));
	}
	
	private final void parseDestinationAddress() {
		// parse out destination address
		Vector addressFields = parseAddressField();
		mDestinationAddressType = ((Integer)(addressFields.elementAt(0))).intValue();
		mDestinationAddressNumberingPlan = ((Integer)(addressFields.elementAt(1))).intValue();
		mDestinationAddress = (String)(addressFields.elementAt(2));
	}

	/**
	 * @return 
	 *   A vector with the following fields...
	 *   
	 *     Integer type;
	 *     Integer numberingPlan;
	 *	   String  address; 
	 */
	private final Vector parseAddressField()
	{
		Vector addressFields = new Vector();
		
		// first octet indicates the length of this field
		int destAddressStringLen = readOctet();
		
			// next field is the type
		int addressTypeOctet = readOctet();
		// Bits 4 to 6 give the type of number. Type 5 is decoded as 7-bit text below.
		int addressType = (addressTypeOctet >> 4) & 0x07;

			// next we have the numbering plan identification (4 bits)
		int numberingPlanId = -1;
		// The plan is read only for types 0, 1 and 2. For any other type it stays -1, which
		// printToStream shows as "-1".
		if (addressType == 0 || addressType == 1 || addressType == 2) {
			numberingPlanId = (addressTypeOctet >> 3) & 0x0F;
		}

		// finally we parse out the destination address itself
		// if address type is alphanumeric, we decode as 7-bit.  otherwise use the swapped nibble string
		String address = "";
		if (addressType == 5) {
			// round the string length
			int roundedTo2 = (destAddressStringLen + 1) & ~1;
			String nokia7BitString = readString(roundedTo2);
			
			// this special encoded address is replaced by the CPHS operator name
			if (nokia7BitString.equals("404D64D35000")) {
				address = Hardware.getPhoneInterface( ).getCPHS_OpName( );
				if( address == null ) address = "";
			}
			else {
				byte[] encodedBytes = ATDriver.hexStringToByteArray(nokia7BitString, 0, nokia7BitString.length());
				// The character count is digits*4/7 because each digit carries 4 bits and each
				// character takes 7. For example, a length of 14 gives 56 bits, which is 8
				// characters.
				address = ATDriver.decode8BitTo7BitString(encodedBytes, 0, destAddressStringLen * 4 / 7);
			}
		}
		else {
			// an odd number of digits is padded to a whole octet, so round the length up
			address = readString( destAddressStringLen + (destAddressStringLen % 2) );
			address = swapNibbles( address );
			
			// trim the trailing f if there is one (note: similar code to parseSMSCInformation)
			if( address.endsWith("f") || address.endsWith("F")) {
				address = address.substring(0, address.length() - 1);
			}
		}
		
		addressFields.addElement(new Integer(addressType));
		addressFields.addElement(new Integer(numberingPlanId));
		addressFields.addElement(address);

		return addressFields;
	}
	   
	private final void parseProtocolIdentifier()
	{
		int protocolData = readOctet();
		// Bits 7 and 6 choose how the value is kept. Type 0 keeps the low five bits, type 1 keeps
		// the low seven bits, and types 2 and 3 store -1. For example, 0x41 has type 1 and is
		// stored as 0x41.
		int protocolTypeBits = (protocolData >> 6) & 0x3; // use bits 7 and 6
		
		switch (protocolTypeBits) {
			case 0:
				mProtocolIdentifier = (protocolData & 0x1f);
				break;
			
			case 1:
				mProtocolIdentifier = (protocolData & 0x7f);
				break;
			
			case 2:
				// Reserved
				mProtocolIdentifier = -1;
				break;
			
			case 3:
				mProtocolIdentifier = -1;
				break;
		}
	}
	
	private final void parseDataCodingScheme()
	{
		mDataEncodingScheme = readOctet();
		// Only the group is reset here. Alphabet, class and message-waiting fields keep their
		// earlier values unless a branch below assigns them.
		mDataCodingGroup = 0; // general data coding indication
		
		// A class value of 4 serves throughout this class as "no message class", matching the
		// constructor default.
		if (mDataEncodingScheme == 0x0) {
			// default: 7-bit alphabet, no message class
			mDataCodingGroup = 0;
			mCompressedText = 0;
			mEncodingAlphabet = 0;
			mMessageClass = 4;
		}
		else {
			// This is the general group, where the top two bits are 00. Bit 6 is always 0 here, so
			// the compression value is just bit 5. Alphabet 0 is 7-bit, 1 is 8-bit and 2 is UCS-2.
			// Value 3 matches none of parseUserData's branches, so no text is decoded. For
			// example, 0x08 gives UCS-2 with no class, and 0x10 gives class 0.
			if (((mDataEncodingScheme >> 6) & 0x3) == 0) {
				mDataCodingGroup = 0;
				mCompressedText = (mDataEncodingScheme >> 5) & 0x3; // bits 5 and 6
				mEncodingAlphabet = (mDataEncodingScheme >> 2) & 0x3; // bits 2 and 3
				
				if (((mDataEncodingScheme >> 4) & 0x1) != 0) {
					mMessageClass = mDataEncodingScheme & 0x3; // bits 0 and 1
				}
				else {
					mMessageClass = 4;
				}
			}
			else if ( ((mDataEncodingScheme >> 4) & 0xf) >= 0x4 && ((mDataEncodingScheme >> 4) & 0xf) <= 0xb ) {
				// Groups 4 through B leave the alphabet and class unchanged.
				mDataCodingGroup = 1; // reserved
			}
			else if ( ((mDataEncodingScheme >> 4) & 0xf) == 0xc ) {
				// Groups 0xC, 0xD and 0xE share the same layout: activation in bit 3 and
				// indication type in bits 0 and 1. 0xC also marks the message for discard, 0xD
				// keeps it as 7-bit text, and 0xE uses UCS-2. None of these groups sets a class,
				// so the default of 4 survives.
				mDataCodingGroup = 2; // message waiting indication
				mMessageWaitingActivation = (mDataEncodingScheme >> 3) & 0x1;
				mMessageWaitingType = (mDataEncodingScheme & 0x3); // bits 0 and 1
				mEncodingAlphabet = 0;
				mDiscardMessage = true;		
			}
			else if ( ((mDataEncodingScheme >> 4) & 0xf) == 0xd ) {
				mDataCodingGroup = 2;
				mMessageWaitingActivation = (mDataEncodingScheme >> 3) & 0x1;
				mMessageWaitingType = (mDataEncodingScheme & 0x3); // bits 0 and 1
				mEncodingAlphabet = 0;
			}
			else if ( ((mDataEncodingScheme >> 4) & 0xf) == 0xe ) {
				mDataCodingGroup = 2;
				mMessageWaitingActivation = (mDataEncodingScheme >> 3) & 0x1;
				mMessageWaitingType = (mDataEncodingScheme & 0x3); // bits 0 and 1
				mEncodingAlphabet = 2; // UCS-2
			}
			else if ( ((mDataEncodingScheme >> 4) & 0xf) == 0xf) {
				// Bit 2 chooses 7-bit or 8-bit, and bits 0 and 1 give the class. For example, 0xF4
				// means 8-bit with class 0, so the check below discards the message.
				mDataCodingGroup = 3; // data coding / message class
				mEncodingAlphabet = ( ( ((mDataEncodingScheme >> 2) & 0x1) == 0 ) ? 0 : 1 ); 
				mMessageClass = (mDataEncodingScheme & 0x3); // bits 0 and 1
			}
			
			// The way we handle a message class of zero is to just discard it.
			if (mMessageClass == 0) {
				// The check sees whatever class is current, including one kept from the
				// constructor default.
				mDiscardMessage = true;
			}
		}
	}
	
	private final void parseStatus()
	{
		mStatus = readOctet();
	}
	
	private final void parseServiceCenterTimeStamp()
	{
		// grab the date information
		String timeStampString = readString(14);
		timeStampString = swapNibbles(timeStampString);
		mDate = convertTimeStampToDate(timeStampString);
	}
	
	private final void parseDischargeTime()
	{
		// grab the date information
		String timeStampString = readString(14);
		timeStampString = swapNibbles(timeStampString);
		mDischargeDate = convertTimeStampToDate(timeStampString);
	}
	
	private final Date convertTimeStampToDate(String timeStampString)
	{
		// parse it up
		int year = StringUtils.toInt(timeStampString.substring(0, 2)) + 2000;
		int month = StringUtils.toInt(timeStampString.substring(2, 4));
		int day = StringUtils.toInt(timeStampString.substring(4, 6));
		int hour = StringUtils.toInt(timeStampString.substring(6, 8));
		int minute = StringUtils.toInt(timeStampString.substring(8, 10));
		int second = StringUtils.toInt(timeStampString.substring(10, 12));

		// The timezone is two decimal digits in units of quarter hours.
		// Bit 3 of the first digit is the sign bit, where 0 means
		// positive and 1 means negative.
		int zone;
		// The first zone digit is parsed as hex because a set sign bit pushes it above 9. For
		// example, "23" gives +23 quarter hours, and integer division yields +5 hours, dropping
		// the 45 minutes. "A0" has sign bit 1 and tens digit 2, giving 20 quarter hours, which
		// becomes -5.
		int zoneOctet = Integer.parseInt(timeStampString.substring(12, 13), 16);
		int multiplyBy = ((zoneOctet >> 3) == 0) ? 1 : -1;
		zoneOctet = zoneOctet & 0x7; // clear sign bit
		zone  = StringUtils.toInt( timeStampString.substring(13, 14) ); // ones digit
		zone += zoneOctet * 10; // tens digit
		zone = ( zone / 4 ) * multiplyBy; // convert to hours
		
		TimeZone timezoneObject = TimeZone.getTimeZoneFromGMTOffset(zone);
		// If no zone matches the whole-hour offset, the device default zone is used instead.
		if (timezoneObject == null) {
			timezoneObject = TimeZone.getDefault();
		}
		// The date is built in the message's own zone and then given its fields, so the wall-clock
		// time stays as sent.
		Date date = new Date( timezoneObject );
		date.set(year, month, day);
		date.setHours(hour);
		date.setMinutes(minute);
		date.setSeconds(second);
		return date;
	}
	
	private final void parseValidityPeriod()
	{
		// check to see if a validity period is present
		// 0 -- none
		// 1 -- enhanced
		// 2 -- one octet
		// 3 -- absolute
		if (((mMessageTypeIndicator >> 3) & 0x3) == 0) { // bits 3 and 4
			// validity period not present
			mValidityPeriodFormat = 0;
		}
		else if (((mMessageTypeIndicator >> 3) & 0x3) == 2) { // bits 3 and 4
			// validity period is an octet
			mValidityPeriodFormat = 2;
			mStream.setCurrentPosition(mStream.getCurrentPosition() + 2);
		}
		else if (((mMessageTypeIndicator >> 3) & 0x3) == 1) { // bits 3 and 4
			// validity period is the enhanced field
			mValidityPeriodFormat = 1;
			mStream.setCurrentPosition(mStream.getCurrentPosition() + 14);
		}
		else if (((mMessageTypeIndicator >> 3) & 0x3) == 3) { // bits 3 and 4
			// validity period is in absolute
			mValidityPeriodFormat = 3;
			mStream.setCurrentPosition(mStream.getCurrentPosition() + 14);
		}
	}
	
	/**
	 * Parses the information elements of the user data header.
	 */
	private final void parseUserDataHeader()
	{
		if (mUserDataHeaderPresent == false) {
			return;
		}
		
		// The header length counts octets and excludes this length octet itself.
		mUserDataHeaderLength = readOctet();
		// The hex copy starts with the length, padded to two digits. For example, a length of 5
		// gives "05".
		mUserDataHeader = "" + ((mUserDataHeaderLength < 16) ? "0" : "") + Integer.toHexString(mUserDataHeaderLength);
		
		// read in the user data header (e.g. 0500031A0302) without consuming it
		mStream.mark(Integer.MAX_VALUE);
		mUserDataHeader += readString( mUserDataHeaderLength * 2 );
		mStream.reset();
		
		// if there's a user data length, let's read in all of those sections
		if (mUserDataLength > 0) {
			
			int informationElementIdentifier;
			int informationElementIdentifierDataLength;

			// The limit is measured in hex digits. For example, the header 05 00 03 1A 03 02 has
			// length 5, so the limit is 10 digits. It holds element 0 with data length 3, giving
			// reference 0x1A, 3 parts and sequence number 2.
			int remainingScanLimit = mStream.getCurrentPosition() + (mUserDataHeaderLength * 2);
			while (mStream.getCurrentPosition() < remainingScanLimit) {
				informationElementIdentifier = readOctet();
				informationElementIdentifierDataLength = readOctet();
				
				// The known handlers read a fixed number of octets and do not use the element's
				// length octet. Only the default branch relies on that length to skip the
				// element's data.
				switch (informationElementIdentifier) {
					case 0: // 8-bit concatenated reference number
						parseHeaderElement8bitConcatenatedReferenceNumber();
						
						// some phones indicate "Concatenated Messages" by the way of the
						// appearance of this information element.  We'll set this flag
						// in the event that we do see this IE.
						mIsConcatenatedMessage = true;
						break;
		
					case 8: // 16-bit concatenated reference number
						parseHeaderElement16bitConcatenatedReferenceNumber();
						
						// some phones indicate "Concatenated Messages" by the way of the
						// appearance of this information element.  We'll set this flag
						// in the event that we do see this IE.
						mIsConcatenatedMessage = true;
						break;
						
					case 1: // special SMS message indication
						parseHeaderElementSMSMessageIndication();
						break;
						
					case 4: // 8-bit port addressing
						parseHeaderElement8bitPortAddressing();
						break;
						
					case 5: // 16-bit port addressing
						parseHeaderElement16bitPortAddressing();
						break;
					
					default:
						DEBUG.p("*** SHOW ROBIN ***");
						DEBUG.p("SMSPDUParser came across unsupported information element in user data header!");
						DEBUG.p("Information Element was: " + informationElementIdentifier);

						// skip over the data of the unsupported element
						mStream.setCurrentPosition(mStream.getCurrentPosition() + (informationElementIdentifierDataLength * 2));
						break;
				}
			}
			// end while
		}
		// end if there's user data to be had
	}

	private final void parseHeaderElement8bitConcatenatedReferenceNumber()
	{
		mConcatenationReferenceNumber = readOctet();
		mTotalConcatenationPartCount = readOctet();
		// The wire order is reference, then total parts, then sequence number. The getters expose
		// these in a different order.
		mConcatenationSequenceNumber = readOctet();
	}
	
	// a SMS message indication tells us whether or not the message should be discarded.
	private final void parseHeaderElementSMSMessageIndication()
	{
		int messageIndicator = readOctet();
		// A 0 in bit 7 means discard, and the bit is assigned directly. The second octet is read
		// and dropped so the stream stays aligned with the next element.
		mDiscardMessage = ((messageIndicator >> 7) & 0x1) == 0;
		mMessageWaitingType = messageIndicator & 0x03; // bits 0 and 1
		readOctet();
	}
	
	private final void parseHeaderElement8bitPortAddressing()
	{
		// Each port takes one octet here. The mapping then sets the user data type from the
		// destination port.
		mDestinationPort = readOctet();
		mOriginatorPort = readOctet();
		
		// use heuristics to figure out the user data type for this message
		decodeDestinationPort();
	}
	
	private final void parseHeaderElement16bitPortAddressing()
	{
		// Java evaluates the left operand first, so the high octet is read first. For example,
		// 0x23 followed by 0xF4 gives 9204, which maps to user data type 6.
		mDestinationPort = (readOctet() << 8) | readOctet();
		mOriginatorPort = (readOctet() << 8) | readOctet();

		// use heuristics to figure out the user data type for this message
		decodeDestinationPort();
	}
	
	private final void parseHeaderElement16bitConcatenatedReferenceNumber()
	{
		mConcatenationReferenceNumber = (readOctet() << 8) | readOctet();
		mTotalConcatenationPartCount = readOctet();
		mConcatenationSequenceNumber = readOctet();
	}
   
	private final void parseUserDataLength()
	{
		// For 7-bit text this counts septets; for the other alphabets it counts octets. In both
		// cases it includes the header.
		mUserDataLength = readOctet();
	}
	
	private final void parseUserData()
	{
		// Get the userdata length if there's supposed to be one.
		parseUserDataLength();
		
		// Extract out the user data header if there is one.
		if (mUserDataHeaderPresent == true) {
			parseUserDataHeader();
		}
		
		/**
		 * Extract the user data. Only do so if the user data length is greater than 0.
		 */
		if (mUserDataLength > 0) {
			
			// 7-bit default alphabet
			if (mEncodingAlphabet == 0) {
				int bitPaddingToAlignOctetBoundary = 0;
				int smsUserDataHeaderBitLength = 0;
				// Fill bits pad the header and its length octet out to a septet boundary. For
				// example, a header length of 5 gives 48 bits; 48%7 is 6, so 1 fill bit is added.
				// A header length of 6 gives 56 bits, which needs no padding.
				if ((mUserDataHeaderPresent == true) && (((mUserDataHeaderLength + 1) * 8) % 7) != 0) {
					smsUserDataHeaderBitLength = (mUserDataHeaderLength + 1) * 8;
					bitPaddingToAlignOctetBoundary = 7 - (smsUserDataHeaderBitLength % 7);
				}
				
				// UDL includes the header and its fill bits in septets, so take those off.
				int userdataLength7BitEncoded = mUserDataLength;
				if ((mUserDataHeaderPresent == true)) {
					// For example, with a header length of 5 and 1 fill bit, the header covers
					// (48+1)/7 = 7 septets. A data length of 160 then leaves 153 text septets.
					int headerSeptets = (((mUserDataHeaderLength + 1) * 8) + bitPaddingToAlignOctetBoundary) / 7;
					userdataLength7BitEncoded = mUserDataLength - headerSeptets;
				}
				
				// determine how many encoded hex digits will comprise this user data
				int userDataEncoded8BitStringLength  = (userdataLength7BitEncoded * 7 + bitPaddingToAlignOctetBoundary) / 8;
				userDataEncoded8BitStringLength += ((userdataLength7BitEncoded * 7 + bitPaddingToAlignOctetBoundary) % 8) > 0 ? 1 : 0;
				userDataEncoded8BitStringLength *= 2; // 2 hex digits per 8-bit

				// read in the encoded user data
				String encoded8BitUserDataString = readString(userDataEncoded8BitStringLength);

				// decode the user data to the best of our abilities
				byte[] encoded8bitByteArray = ATDriver.hexStringToByteArray(encoded8BitUserDataString, 0, (encoded8BitUserDataString.length() / 2) * 2);
				// The fill-bit count is passed so decoding starts after the padding bits in the
				// first octet.
				mUserData = ATDriver.decode8BitTo7BitString( encoded8bitByteArray, 0, userdataLength7BitEncoded, bitPaddingToAlignOctetBoundary );
			}
			else if (mEncodingAlphabet == 1) {
				// If these conditions are met, the encoding alphabet is 8-bit data.
 				// If there's a header in the user data, we only want to grab the non-header data

				int octetsToRead = (mUserDataLength - (mUserDataHeaderPresent ? mUserDataHeaderLength + 1 : 0)) * 2;

					// note: local copy of octetsToRead changes but original data (mUserDataLength) does not
				octetsToRead = Math.min(octetsToRead, (mStream.getLength() - mStream.getCurrentPosition()));
				mUserData = readString( octetsToRead );
				
				// user data type 6 is turned from hex digits back into text
				if (mUserDataType == 6) {
					mUserData = new String( ATDriver.hexStringToByteArray(mUserData, 0, mUserData.length()) );
				}
			}
			else if (mEncodingAlphabet == 2) {
				// if message encoded as UCS-2 then we read two 8-bit octets at a time, increment through that
				// way until octets to read has run out
				
				int octetsToRead = (mUserDataLength - mUserDataHeaderLength) - 1; // 8 bits
				
				for (int i = 0; i < octetsToRead; i += 2) {
					int integerCharacterRepresentation = (readOctet() << 8) | readOctet();
						// 2 8-bit values to 1 16-bit (UCS-2) value
					char characterRepresentation = (char) integerCharacterRepresentation;
					// Characters are appended to mUserData, which starts as "" from the
					// constructor, so the first append never sees null.
					mUserData += characterRepresentation;
				}
			}
		}
		else {
			mUserData = "";
		}
		
		// The originating address is read as a number. Values from 500 to 699 send the text
		// through the email-gateway parser.
		int origPortAsInt = StringUtils.toInt(getOriginatingAddress());
		// if this message is an email gateway message, we'll try to decode the sender.
		// If we don't, everything will just look as-is.
		if (origPortAsInt >= 500 && origPortAsInt <= 699) {
			parseUserDataAsEmailGatewayFormat();
		}
		
		// Nokia smart messaging text header
		if ((mUserData.length() > "//SCK".length()) && mUserData.startsWith("//SCK")) {
			parseUserDataAsNokiaSmartMessageFormat();
		}
		// Same for talk now.
		if( mUserData.length() > "//KNpt".length() && mUserData.startsWith("//KNpt") ) {
			parseUserDataAsTalkNowFormat();
		}
		
		// Text that looks like a vCard is typed as 6 only if no port has already set a type.
		if( ( mUserDataType == 0 ) && ( mUserData.length() > 20 ) && StringUtils.startsWithIgnoreCase( mUserData, "BEGIN:VCARD" ) ) {
			mUserDataType = 6;
		}
		
		// content arriving on port 2948 is discarded
		if( mUserDataType == 9 ) {
			mDiscardMessage = true;
		}
	}
	
	/**
	 * Try to read the sender's email address from a message that
	 * came through an email gateway.
	 */
	private final void parseUserDataAsEmailGatewayFormat()
	{
		int messageDataIndex = 0;
		// The gateway format is a first token containing '@', then " /", a second token, and then
		// " /" before the body. The sender and text are assigned only at the end, so any early
		// return or exception leaves both unchanged.
		byte[] messageData = getUserData().getBytes();
		
		// we'll wrap this up in a try catch block for safety
		try {
			boolean previousCharWasAtSymbol = false;
			String potentialFromEmailAddress = "";
			
			// Read in the first part of the string until the first space.
			// If we find the @ symbol, we'll assume this is the email address.
			while (messageData[messageDataIndex] != ' ') {
				if (messageData[messageDataIndex] == '@') {
					previousCharWasAtSymbol = true;
				}
				potentialFromEmailAddress += (char)(messageData[messageDataIndex]);
				messageDataIndex++;
			}

			if (previousCharWasAtSymbol == false) {
				return;
			}

			// skip the space; the next character has to be a '/'
			messageDataIndex++;
			if (messageData[messageDataIndex++] != '/') {
				return;
			}

			int addressIndex = messageDataIndex;
			String address = "";
			while (messageDataIndex < messageData.length && messageData[messageDataIndex] != ' ') {
				address += (char)(messageData[messageDataIndex++]);
			}
			messageDataIndex++; // increment past the space
			
			// without a following '/', fall back to the first address and keep the rest as the body
			if (messageDataIndex >= messageData.length || messageData[messageDataIndex++] != '/') {
				address = potentialFromEmailAddress;
				messageDataIndex = addressIndex;
			}
			
			String actualSubjectBody = mUserData.substring(messageDataIndex);
			mOriginatingAddress = address;
			mUserData = actualSubjectBody;
		}
		catch (Exception e) {
			DEBUG.p("*** SHOW ROBIN ***");
			DEBUG.p("SMSPDUParser.parseUserDataAsEmailGatewayFormat() caught exception: " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * determine if the user data represents a nokia smart messaging file
	 * (ringtone, picture, operator logo) or even a concatenated message
	 */
	private final void parseUserDataAsNokiaSmartMessageFormat()
	{
		String componentString;
		
		int currentPointer = 0;
		currentPointer += 5; // "//SCK".length();
		// After the prefix, an 'L' means ports written as four hex digits; otherwise they use two.
		boolean isLongPortFormat = mUserData.charAt(currentPointer) == 'L';
		int portLength = 2;
		if (isLongPortFormat) {
			portLength = 4;
			currentPointer++;
		}
		componentString = mUserData.substring(currentPointer, currentPointer + portLength);
		mDestinationPort = Integer.parseInt(componentString, 16);
		
		// For example, "//SCKL1581 text" gives destination port 0x1581 = 5505. That is type 2,
		// which is discarded. A space follows immediately, so there is no originator port and the
		// body is "text".
		currentPointer += portLength;
         
		// if there is no originating port, the next character is a space
		if (mUserData.charAt(currentPointer) != ' ') {
			componentString = mUserData.substring(currentPointer, currentPointer + portLength);
			mOriginatorPort = Integer.parseInt(componentString, 16);
			
			currentPointer += portLength;
			
			// concatenation information follows the ports
			if (mUserData.charAt(currentPointer) != ' ') {
				componentString = mUserData.substring(currentPointer, currentPointer + 2);
				mConcatenationReferenceNumber = Integer.parseInt(componentString, 16);
				currentPointer += 2;
				
				componentString = mUserData.substring(currentPointer, currentPointer + 2);
				mTotalConcatenationPartCount = Integer.parseInt(componentString, 16);
				currentPointer += 2;

				componentString = mUserData.substring(currentPointer, currentPointer + 2);
				mConcatenationSequenceNumber = Integer.parseInt(componentString, 16);
				currentPointer += 2;

				mIsConcatenatedMessage = true;
			}
		}
		
		// The type mapping runs after the ports are read, so it overrides any type set earlier
		// from a header element.
		decodeDestinationPort();
		
		// we've decoded this private messaging format.  Let's just split up the
		// the user data into whatever the user actually wants
		while (mUserData.charAt(currentPointer) != ' ') {
			currentPointer++;
		}
		currentPointer++;

		mUserData = mUserData.substring(currentPointer);
		// From this point the length is the character count of the stripped body, not the wire
		// value.
		mUserDataLength = mUserData.length();
	}
	
	private final void parseUserDataAsTalkNowFormat()
	{
		// Talk-now text is typed 12 and always discarded.
		mUserDataType = 12;
		mDiscardMessage = true;
	}
	
	private final void parseUserDataAsBrewFormat()
	{
		mUserDataType = 11;
		mDiscardMessage = true;
	}
	
	private final void parseCPSHFormatMWI()
	{
		// Only alphanumeric originating addresses (type 5) can carry this indicator. charAt throws
		// on an empty address, and parse() catches that exception.
		if (mOriginatingAddressType != 5) {
			return;
		}
		
		char characterByte;
		
		// 0x11 - means message waiting activated
		characterByte = mOriginatingAddress.charAt(0);
		char firstCharacter7Bit = ATDriver.get7BitValue(characterByte);
		if ((firstCharacter7Bit != 0x10) && (firstCharacter7Bit != 0x11)) {
			return;
		}
		
		characterByte = mOriginatingAddress.charAt(1);
		char secondCharacter7Bit = ATDriver.get7BitValue(characterByte);
		if ((secondCharacter7Bit != 0x0) && (secondCharacter7Bit != 0x1)) {
			return;
		}
		
		mDataCodingGroup = 2; // message waiting indication
		// A second character of 0x0 or 0x1 is required for the match, but its value is not stored.
		mMessageWaitingActivation = (firstCharacter7Bit == 0x11) ? 1 : 0;
		
		// A body of a single space carries nothing but the indicator, so the message is discarded.
		if (mUserData.equals(" ")) {
			mDiscardMessage = true;
		}
	}
	
	private final void decodeDestinationPort()
	{
		// Given which IE destination port is listed, we'll assume that the message contents
		// are of a certain type.
		switch (mDestinationPort) {
		case 226:
		case 9204:
			mUserDataType = 6;
			break;
			
		case 228:
		case 9205:
			mUserDataType = 7;
			break;
		
		case 2948:
			mUserDataType = 9;
			break;

		case 3590:
			mUserDataType = 13;
			break;

		case 5505:
			mUserDataType = 2;
			mDiscardMessage = true;
			break;
			
		case 5506:
			mUserDataType = 3;
			break;
			
		case 5507:
			mUserDataType = 4;
			break;
			
		case 5512:
			mUserDataType = 5;
			break;

		case 5514:
			mUserDataType = 10;
			break;
			
		default:
			mUserDataType = 0;
			break;
		}
	}
	
	private final int readSemiOctet()
	{
		return mStream.read();
	}

	private final int readOctet()
	{
		// read the first four bits
		// read the last four bits
		return ( mStream.read() << 4 ) | mStream.read();
	}

	/**
	 * The length counts hex digits, not octets. Each digit is written back as one lowercase hex
	 * character, so the result has length characters unless the stream runs out.
	 */
	private final String readString(int length)
	{
		int byteIn;
		StringBuffer returnValue = new StringBuffer();
		try {
			for (int ii = 0; ii < length; ii++) {
				byteIn = mStream.read();
				returnValue.append(Integer.toHexString(byteIn));
			}
		}
		catch( IndexOutOfBoundsException e ) {
			DEBUG.p("*** SHOW ROBIN ***");
			DEBUG.p("Warning SMSPDUParser.readString() tried to read more then what was in the stream.");
			DEBUG.p("Buffer:");
			DEBUG.p( mPDUString, 64 );
			DEBUG.p("*** END SHOW ROBIN ***");
		}
		return returnValue.toString();
	}
	
	/**
	 * Prints this object to the debug stream for visual inspection.
	 */
	public void printToStream()
	{
		// Any lookup index outside its string table throws here. The exception is caught below, so
		// the dump simply stops.
		try {
			DEBUG.p("--- Dumping SMS PDU Parser ---");
			
			DEBUG.p("PDU Buffer:");
			DEBUG.p( mPDUString, 64 );

			DEBUG.p("Storage Slot: " + mStorageSlot );
			DEBUG.p("Storage Location: " + mStorageLocation );
			// A value of -1 means "not set" and is printed as text instead of being used to index
			// a table.
			DEBUG.p("Message Stat: " + (mMessageStat > -1 ? kMessageStatStrings[mMessageStat] : "-1" ));
			DEBUG.p("SMSC Address: " + mSmscAddress );
			DEBUG.p("SMSC Address Type: 0x" + Integer.toHexString(mSmscAddressType) );
					
			String dateString = (mDate != null) ?
				(mDate.getMonthString() + " " + mDate.getDay() + " " + mDate.getYear() + ", " +
				mDate.getHours() + ":" + mDate.getMinutesString() + ":" + mDate.getSecondsString()) :
				 "<null>" ;
			DEBUG.p("TP-SCTS: Service center timestamp = " + dateString );
			
			dateString = (mDischargeDate != null) ?
				(mDischargeDate.getMonthString() + " " + mDischargeDate.getDay() + " " + mDischargeDate.getYear() + ", " +
					mDischargeDate.getHours() + ":" + mDischargeDate.getMinutesString() + ":" + mDischargeDate.getSecondsString()) :
				 "<null>" ;
			DEBUG.p("TP-DT: Discharge timestamp = " + dateString );
			
			DEBUG.p("TP-MTI: Message Type Indicator = " + (mMessageType > -1 ? kMessageTypeStrings[mMessageType] : "-1" ));
			DEBUG.p("TP-RP: Reply Path = " + mReplyPath );
			DEBUG.p("TP-MMS: More messages to send = " + (mMoreMessagesToSend ? "true" : "false") );
			DEBUG.p("TP-ST: Status = " + mStatus );
			DEBUG.p("TP-SRI: Status report indication = " + mStatusReportIndication );
			DEBUG.p("TP-SRR: Status report request = " + mStatusReportRequest );
			DEBUG.p("TP-SRQ: Status report qualifer = " + mStatusReportQualifer );
			DEBUG.p("TP-MR: Message reference = " + mMessageReference );
			DEBUG.p("TP-OA: Originating Address = " + (mOriginatingAddress != null ? mOriginatingAddress : "<null>" ));
			DEBUG.p("       Originating Address Type = " + ((mOriginatingAddressType > -1) ? kAddressTypeStrings[mOriginatingAddressType] : "-1" ));
			DEBUG.p("       Originating Address Plan = " +
					((mOriginatingAddressNumberingPlan > -1) ? kNumberingPlanStrings[mOriginatingAddressNumberingPlan] : "-1" ));
			DEBUG.p("TP-DA: Destination Address = " + (mDestinationAddress != null ? mDestinationAddress : "<null>" ));
			DEBUG.p("       Destination Address Type = " +
					((mDestinationAddressType > -1) ? kAddressTypeStrings[mDestinationAddressType] : "-1" ));
			DEBUG.p("       Destination Address Plan  = " +
					((mDestinationAddressNumberingPlan > -1) ? kNumberingPlanStrings[mDestinationAddressNumberingPlan] : "-1" ));
			DEBUG.p("TP-PID: Protocol Identifier = 0x" + Integer.toHexString(mProtocolIdentifier));
			DEBUG.p("TP-DCS: Data Encoding Scheme = 0x" + Integer.toHexString(mDataEncodingScheme));
			DEBUG.p("        Encoding group = " + ((mDataCodingGroup > -1) ? kDataCodingStrings[mDataCodingGroup] : "-1" ));
			DEBUG.p("        Encoding alphabet = " + ((mEncodingAlphabet > -1) ? kEncodingAlphabetStrings[mEncodingAlphabet] : "-1"));
			DEBUG.p("        Compressed text = " + mCompressedText );
			DEBUG.p("        Message class = " + ((mMessageClass > -1) ? kMessageClassStrings[mMessageClass] : "-1" ));
			DEBUG.p("        Discard message = " + (mDiscardMessage ? "true" : "false") );
			DEBUG.p("        Message waiting type = " + ((mMessageWaitingType > -1) ? kMessageWaitingTypeStrings[mMessageWaitingType] : "-1" ));
			DEBUG.p("        Message waiting indication = " +
					((mMessageWaitingActivation > -1) ? kMessageWaitingActivationStrings[mMessageWaitingActivation] : "-1" ));
					
			DEBUG.p("TP-UDHI: User data header present = " + (mUserDataHeaderPresent ? "true" : "false" ));
			DEBUG.p("        User data header length = " + mUserDataHeaderLength);
			DEBUG.p("        User data header = " + (mUserDataHeader != null ? mUserDataHeader : "<null>"));
			DEBUG.p("        Message is concatenated = " + (mIsConcatenatedMessage ? "true" : "false" ));
			DEBUG.p("        Concatenation Reference Number = " + mConcatenationReferenceNumber );
			DEBUG.p("        Concatenation Sequence Number = " + mConcatenationSequenceNumber );
			DEBUG.p("        Total Concatenation Part Count = " + mTotalConcatenationPartCount );
			DEBUG.p("        Destination Port = 0x" + Integer.toHexString(mDestinationPort));
			DEBUG.p("        Originator Port = 0x" + Integer.toHexString(mOriginatorPort));
			
			DEBUG.p("TP-UD: User Data Length = 0x" + Integer.toHexString(mUserDataLength));
			DEBUG.p("       User data type = " + ((mUserDataType > -1) ? kUserDataTypeStrings[mUserDataType] : "-1"));
			DEBUG.p("       User Data = ");
			DEBUG.p((mUserData != null) ? mUserData : "<null>", 64);
			DEBUG.p("------------------------------");
		}
		catch (Exception e) {
			DEBUG.p("*** SHOW ROBIN ***");
			DEBUG.p("SMSPDUParser.printToStream() caught exception = " + e.toString() );
			e.printStackTrace();
		}
	}
	
	/**
	 * A small utility function to reorganize a transmitted nibble string into a proper
	 * string.  For example, if a transmitted nibble string is
	 * "1234567890abcdef", it really means "2143658709badcfe".
	 * This method swaps the characters around to give you the proper string.
	 */
	public static String swapNibbles(String inputString)
	{
		try {
			byte[] byteArray = inputString.getBytes();
			byte sub;
			int inputLength = inputString.length();
			// An odd-length input throws at ii+1. The exception is caught below, and the input is
			// returned unswapped.
			for (int ii = 0; ii < inputLength; ii += 2) {
				sub = byteArray[ii];
				byteArray[ii] = byteArray[ii + 1];
				byteArray[ii + 1] = sub;
			}
			return new String( byteArray );
		}
		catch( Exception e ) {
			DEBUG.p("*** SHOW ROBIN ***");
			DEBUG.p("SMSPDUParser.SwapNibbles() caught exception = " + e.toString() );
			e.printStackTrace();
			return inputString;
		}
	}
	
	////////////////////////////////////////////////////////////////
	// Class constructor.
	public SMSPDUParser(String inputSMS)
	{	
		// the original string sms as passed in from the user
		mPDUString = inputSMS;

		// Convert the PDU string to an array with one hex digit per entry.
		// This is just making the job easier for readOctet and readString.
		ByteArrayOutputStream pduBinaryArray = new ByteArrayOutputStream();
		// Each character becomes one byte from 0 to 15. A non-hex character throws
		// NumberFormatException out of the constructor, because no catch here covers it.
		for (int ii = 0; ii < inputSMS.length(); ii++) {
			pduBinaryArray.write( Integer.parseInt( Character.toString(inputSMS.charAt(ii)), 16) );
		}
		mStream = new ParserInputStream( pduBinaryArray.toByteArray() );
		
		// set some default values that configure this class
		mStorageSlot = -1;
		mMessageStat = -1;
		mStorageLocation = -1;
		mSmscAddressType = -1;
		mSmscAddress = "";
		mMessageType = -1;
		mMessageClass = 4;
		mStatus = -1;
		mDestinationPort = -1;
		mOriginatingAddress = "";
		mOriginatingAddressType = -1;
		mOriginatingAddressNumberingPlan = -1;
		mDestinationAddress = "";
		mDestinationAddressType = -1;
		mDestinationAddressNumberingPlan = -1;
		mProtocolIdentifier = -1;
		mDataCodingGroup = -1;
		mMessageWaitingType = -1;
		mMessageWaitingActivation = -1;
		mUserDataType = 0;
		mUserData = "";
		mConcatenationReferenceNumber = -1;
		mIsConcatenatedMessage = false;
		mTotalConcatenationPartCount = -1;
	}
	
   /**
    * Positions and lengths in this stream count hex digits, and every read method advances the
    * same shared position.
    */
   private ParserInputStream mStream;	// the stream that actively parses the PDU buffer

   private String mPDUString;		// the raw PDU string

   private int mStorageSlot;		// parser value

   private int mMessageStat;

   private int mStorageLocation;		// parser value

   private int mSmscAddressType;		// the address type for this sms message's smsc

   private String mSmscAddress;			// the smsc address that this message came from

   private int mMessageTypeIndicator;		// the first octet of the message, holding the message type and flags

   private int mMessageType;				// the message type taken from the message type indicator

   private boolean mMoreMessagesToSend;	// whether there are more sms left to be sent from the sender to the smsc

   /**
    * Holds 0 for none, 1 for enhanced, 2 for one octet and 3 for absolute, taken from bits 3 and 4
    * of the first octet.
    */
   private int mValidityPeriodFormat;

   private int mValidityPeriod;
   
   private int mStatusReportIndication;
   
   private int mStatusReportRequest;

   private int mMessageReference;			// A 1-octet value to hold the sms message reference in some messages

   private String mOriginatingAddress;

   private int mOriginatingAddressType;
   
   private int mOriginatingAddressNumberingPlan;
   
   private String mDestinationAddress;	// holds a string version of the destination address

   private int mDestinationAddressType;

   private int mDestinationAddressNumberingPlan;

   private int mProtocolIdentifier;		// the type-specific sms protocol for this message

   private int mDataEncodingScheme;		// scheme pertaining to how the user data in this message is encoded

   /**
    * Holds 0 for general, 1 for reserved, 2 for message waiting and 3 for data coding or class. It
    * is -1 until a DCS or CPHS indicator is seen.
    */
   private int mDataCodingGroup;

   /**
    * Holds 0 for 7-bit, 1 for 8-bit and 2 for UCS-2, matching the branches of parseUserData.
    */
   private int mEncodingAlphabet;

   private int mCompressedText;

   private boolean mDiscardMessage;		// true if the supress/discard flag is set for this message

   /**
    * Classes 0 to 3 come from the DCS, and 4 means no class. Class 0 causes the message to be
    * discarded.
    */
   private int mMessageClass;
   
   private int mMessageWaitingType;
   
   private int mMessageWaitingActivation;
   
   private Date mDate;				// the date for this message, as obtained from the message over the air

   private Date mDischargeDate;		// the discharge time from a status report

   private int mStatus;

   private boolean mReplyPath;		// whether the reply path has been set

   private boolean mUserDataHeaderPresent;	// TP-UDHI

   /**
    * Counts octets and excludes the header's own length octet. It stays 0 when no header is
    * present.
    */
   private int mUserDataHeaderLength;
   
   private String mUserDataHeader;	// hex string that represents the user data header   
   
   private int mUserDataLength;			// TP-UDL

   private String mUserData;				// TP-UD

   /**
    * Set from ports by decodeDestinationPort, set to 6 for vCard text and 12 for talk-now text. It
    * is used as an index into kUserDataTypeStrings.
    */
   private int mUserDataType;

   private boolean mIsConcatenatedMessage;		// whether this message part is concatenated or not
	
   private int mConcatenationReferenceNumber;	// a value to hold the concatentated reference from the message

   private int mConcatenationSequenceNumber;		// a value to hold sequence number as concatenated from the message

   private int mTotalConcatenationPartCount;		// a value to hold the total part count for this concatenated message

   private int mDestinationPort;				// the destination port for this message

   private int mOriginatorPort;
   
   private int mStatusReportQualifer;
}
