/*
 * Decodes an MMS PDU header block from the inherited stream into typed fields, and for some
 * message types keeps the remaining octets as the body. parse() expects a fixed opening order: the
 * message-type tag first, then transaction ID and version when that type carries them. After that,
 * parseHeaders reads a tag octet and calls one field reader per tag, each advancing the shared
 * stream. init() sets the integer fields to -1 so absent headers can be told apart from decoded
 * zeros. parse catches and logs errors, keeping the fields decoded so far.
 */
package danger.parsing;

import danger.internal.Date;
import danger.system.ATDriver;
import danger.util.DEBUG;
import danger.util.StringUtils;

import java.util.Vector;

public class MMSBinaryPDUParser extends BinaryPDUParser implements MMSBinaryPDUParserConstants
{
	/**
	 * The address lists are created on the first matching header and hold only non-empty
	 * addresses; each stays null if its header never appears.
	 */
	private Vector  mBcc;
	private Vector  mCc;
	private String  mContentLocation;
	private String  mContentType;
	private Date    mDate;
	private boolean mDeliveryReportRequested;
	private Date    mDeliveryTime;
	private Date    mExpirationDate;
	private String  mFrom;
	private String  mPreviouslySentBy;
	private Date    mPreviouslySentDate;

	/**
	 * These integer fields hold -1 until their header is decoded; see init().
	 */
	private int mMessageClass;
	private String mMessageID;
	private int mMessageType;
	private int mMessageSize;
	private int mMMSMajorVersion;
	private int mMMSMinorVersion;
	private int     mPriority;
	private boolean  mReadReport;
	private int     mReadStatus;
	private int mReplyCharging;
	private Date    mReplyChargingDeadline;
	private String  mReplyChargingID;
	private int mReplyChargingSize;
	private boolean mReportAllowed;
	private int mResponseStatus;
	private String  mResponseText;
	private int mRetrieveStatus;
	private String  mRetrieveText;
	private boolean mSenderVisibility;
	private int     mStatus;
	private String  mSubject;
	private Vector  mTo;
	private String  mTransactionID;

	/**
	 * Set only when parseHeaders stops at the content type for message type 128 or 132, and null
	 * otherwise.
	 */
	private byte[] mBody;

	public final Vector getBcc() { return mBcc;  }
	public final Vector getCc() { return mCc;  }
	public final String getContentLocation() { return mContentLocation;  }
	public final String getContentType() { return mContentType;  }
	public final Date getDate() { return mDate;  }
	public final boolean getDelieveryReportRequested() { return mDeliveryReportRequested;  }
	public final Date getDeliveryTime() { return mDeliveryTime;  }
	public final Date getExpirationDate() { return mExpirationDate;  }
	public final String getFrom() { return mFrom;  }
	public final String getPreviouslySentBy() { return mPreviouslySentBy;  }
	public final Date getPreviouslySentDate() { return mPreviouslySentDate;  }

	public final int getMessageClass() { return mMessageClass;  }
	public final String getMessageID() { return mMessageID; }
	public final int getMessageType() { return mMessageType;  }
	public final int getMessageSize() { return mMessageSize;  }
	public final int getMMSMajorVersion() { return mMMSMajorVersion;  }
	public final int getMMSMinorVersion() { return mMMSMinorVersion;  }
	public final int getPriority() { return mPriority; }
	public final boolean getReadReport() { return mReadReport;  }
	public final int getReadStatus() { return mReadStatus;  }
	public final int getReplyCharging() { return mReplyCharging; }
	public final Date getReplyChargingDeadline() { return mReplyChargingDeadline; }
	public final String getReplyChargingID() { return mReplyChargingID; }
	public final int getReplyChargingSize() { return mReplyChargingSize;  }
	public final boolean getReportAllowed() { return mReportAllowed;  }
	public final int getResponseStatus() { return mResponseStatus;  }
	public final String getResponseText() { return mResponseText;  }
	public final int getRetrieveStatus() { return mRetrieveStatus;  }
	public final String getRetrieveText() { return mRetrieveText; }
	public final boolean getSenderVisibility() { return mSenderVisibility;  }
	public final int getStatus() { return mStatus;  }
	public final String getSubject() { return mSubject;  }
	public final Vector getTo() { return mTo;  }
	public final String getTransactionID() { return mTransactionID; }

	public final Vector getParameters() { return mParameters; }

	public final byte[] getBody() { return mBody; }

	public void parse()
	{
		int wspValue;

		try
		{
			// readShortInteger strips the high bit, so a tag octet 0x8C compares as 12.
			wspValue = readShortInteger();
			if (12 != wspValue) throw new Exception("X-MMS-Message-Type field not where it should be!");
			parseMessageTypeField();

			// Depends on mMessageType, which was just read as the raw octet.
			if (hasTransactionIDField())
			{
				wspValue = readShortInteger();
				if (24 != wspValue) throw new Exception("X-MMS-Transaction-ID not where it should be!");
				parseTransactionIDField();
			}

			if (hasMMSVersionField())
			{
				wspValue = readShortInteger();
				if (13 != wspValue) throw new Exception("X-MMS-Version not where it should be!");
				parseMMSVersionField();
			}

			parseHeaders();
		}
		catch (Exception e)
		{
			DEBUG.p("MMSBinaryPDUParser.parse() caught exception = " + e);
			DEBUG.p("*** SHOW ROBIN ***");
			DEBUG.p("Index: " + mStream.getCurrentPosition());
			DEBUG.p("Buffer:\"" + mStream.toString() + '"');
			e.printStackTrace();
		}
	}

	protected final void parseHeaders()
	{
		// Parses from the current position to the end of the stream.
		parseHeaders(mStream.getLength() - mStream.getCurrentPosition());
	}

	protected final void parseHeaders(int length)
	{
		int tagValue;
		int headersEndPosition = mStream.getCurrentPosition() + length;

		while (mStream.getCurrentPosition() < headersEndPosition)
		{
			// Tags are compared without their high bit; values are read by each field method.
			tagValue = readShortInteger();

			switch (tagValue)
			{
				case 1:
					parseBccField();
					break;

				case 2:
					parseCcField();
					break;

				case 3:
					parseContentLocationField();
					break;

				case 4:
					parseContentTypeField();
					break;

				case 5:
					parseDateField();
					break;

				case 6:
					parseDeliveryReportField();
					break;

				case 7:
					parseDeliveryTimeField();
					break;

				case 8:
					parseExpiryField();
					break;

				case 9:
					parseFromField();
					break;

				case 10:
					parseMessageClassField();
					break;

				case 11:
					parseMessageIDField();
					break;

				case 12:
					parseMessageTypeField();
					break;

				case 13:
					parseMMSVersionField();
					break;

				case 14:
					parseMessageSizeField();
					break;

				case 15:
					parsePriorityField();
					break;

				case 16:
					parseReadReportField();
					break;

				case 17:
					parseReportAllowedField();
					break;

				case 18:
					parseResponseStatusField();
					break;

				case 19:
					parseResponseTextField();
					break;

				case 20:
					parseSenderVisibilityField();
					break;

				case 21:
					parseStatusField();
					break;

				case 22:
					parseSubjectField();
					break;

				case 23:
					parseToField();
					break;

				case 24:
					parseTransactionIDField();
					break;

				case 25:
					parseRetrieveStatusField();
					break;

				case 26:
					parseRetrieveTextField();
					break;

				case 27:
					parseReadStatusField();
					break;

				case 28:
					parseReplyChargingField();
					break;

				case 29:
					parseReplyChargingDeadlineField();
					break;

				case 30:
					parseReplyChargingIDField();
					break;

				case 31:
					parseReplyChargingSizeField();
					break;

				case 32:
					parsePreviouslySentByField();
					break;

				case 33:
					parsePreviouslySentDateField();
					break;

				// Only the tag octet has been consumed, so the loop reads the next octet as a tag.
				default:
					DEBUG.p("MMSBinaryPDUParser.parse came across unknown tag: " + ATDriver.toHexString(tagValue, 2));
					DEBUG.p("*** SHOW ROBIN ***");
					DEBUG.p("Buffer:\"" + mStream.toString() + '"');
					break;
			}

			// For types 128 and 132 the content type ends the headers, so everything after it
			// becomes mBody and the loop ends.
			if ((4 == tagValue) && (128 == mMessageType || 132 == mMessageType))
			{
				// The content type is the last header; copy the remaining body to a buffer
				mBody = mStream.copy(mStream.getCurrentPosition());
				break;
			}
		}
	}

	/**
	 * Each Bcc header adds one address, so repeated headers build the list.
	 */
	private final void parseBccField()
	{
		String strBcc = readEncodedString();
		if (null == mBcc) mBcc = new Vector(5);
		if (!StringUtils.isEmpty(strBcc)) mBcc.addElement(strBcc);
	}

	private final void parseCcField()
	{
		String strCc = readEncodedString();
		if (null == mCc) mCc = new Vector(5);
		if (!StringUtils.isEmpty(strCc)) mCc.addElement(strCc);
	}

	private final void parseContentLocationField()
	{
		mContentLocation = readTextString();
	}

	protected final void parseContentTypeField()
	{
		mContentType = readContentType();
	}

	private final void parseDateField()
	{
		// The long integer is passed straight to Date without conversion.
		int date = readLongInteger();

		mDate = new Date(date);
	}

	private final void parseDeliveryReportField()
	{
		// Only octet 128 sets the flag; any other value clears it.
		mDeliveryReportRequested = (128 == readUInt8());
	}

	private final void parseDeliveryTimeField()
	{
		mDeliveryTime = readTimeStamp();
	}

	private final void parseExpiryField()
	{
		mExpirationDate = readTimeStamp();
	}

	private final void parseFromField()
	{
		// The length is read only to skip it.
		readValueLength();

		int addressPresentToken = readUInt8();

		if (128 == addressPresentToken) // Address-present-token (0x80)
		{
			mFrom = readEncodedString();
		}
		else // Insert-address-token
		{
			// For any token other than 128, no address octets are read and mFrom becomes empty.
			mFrom = "";
		}
	}

	private final void parsePreviouslySentByField()
	{
		// The field value is not read
	}

	private final void parsePreviouslySentDateField()
	{
		// The field value is not read
	}

	private final void parseMessageClassField()
	{
		mMessageClass = readUInt8();
	}

	private final void parseMessageIDField()
	{
		mMessageID = readTextString();
	}

	private final void parseMessageTypeField()
	{
		// Kept as the raw octet, for example 128 for 0x80, unlike the tags, which lose their high
		// bit.
		mMessageType = readUInt8();
	}

	private final void parseMessageSizeField()
	{
		mMessageSize = readLongInteger();
	}

	private final void parseMMSVersionField()
	{
		// Bits 4–6 hold the major version and bits 0–3 the minor, so 0x92 becomes 0x12, which
		// gives major 1 and minor 2.
		int version = readShortInteger();
		mMMSMajorVersion = ((version >> 4) & 0x07);
		mMMSMinorVersion = (version & 0x0f);
	}

	private final void parsePriorityField()
	{
		mPriority = readUInt8();
	}

	private final void parseReadReportField()
	{
		mReadReport = (128 == readUInt8());
	}

	private final void parseReadStatusField()
	{
		mReadStatus = readUInt8();
	}

	private final void parseReplyChargingField()
	{
		mReplyCharging = readUInt8();
	}

	private final void parseReplyChargingDeadlineField()
	{
		mReplyChargingDeadline = readTimeStamp();
	}

	private final void parseReplyChargingIDField()
	{
		mReplyChargingID = readTextString();
	}

	private final void parseReplyChargingSizeField()
	{
		mReplyChargingSize = readLongInteger();
	}

	private final void parseReportAllowedField()
	{
		mReportAllowed = (128 == readUInt8());
	}

	private final void parseResponseStatusField()
	{
		mResponseStatus = readUInt8();
	}

	private final void parseResponseTextField()
	{
		mResponseText = readEncodedString();
	}

	private final void parseRetrieveStatusField()
	{
		mRetrieveStatus = readUInt8();
	}

	private final void parseRetrieveTextField()
	{
		mRetrieveText = readEncodedString();
	}

	private final void parseSenderVisibilityField()
	{
		// Only octet 129 makes the sender visible.
		mSenderVisibility = (129 == readUInt8());
	}

	private final void parseStatusField()
	{
		mStatus = readUInt8();
	}

	private final void parseSubjectField()
	{
		mSubject = readEncodedString();
	}

	private final void parseToField()
	{
		String strTo = readEncodedString();
		if (null == mTo) mTo = new Vector(5);
		if (!StringUtils.isEmpty(strTo)) mTo.addElement(strTo);
	}

	private final void parseTransactionIDField()
	{
		mTransactionID = readTextString();
	}

	/**
	 * Compares against the raw message-type octets stored by parseMessageTypeField.
	 */
	private final boolean hasTransactionIDField()
	{
		boolean hasTransactionIDField = false;

		if (128 == mMessageType || 129 == mMessageType || 130 == mMessageType || 131 == mMessageType || 132 == mMessageType || 133 == mMessageType || 137 == mMessageType || 137 == mMessageType)
		{
			hasTransactionIDField = true;
		}

		return hasTransactionIDField;
	}

	private final boolean hasMMSVersionField()
	{
		boolean hasMMSVersionField = false;

		if (128 == mMessageType || 129 == mMessageType || 130 == mMessageType || 131 == mMessageType || 132 == mMessageType || 133 == mMessageType || 137 == mMessageType || 137 == mMessageType || 134 == mMessageType || 135 == mMessageType || 136 == mMessageType)
		{
			hasMMSVersionField = true;
		}

		return hasMMSVersionField;
	}

	/**
	 * The value length is skipped. Token 128 is followed by a long integer passed to Date, and 129
	 * by a count of seconds added to the current time. Any other token returns null.
	 */
	private final Date readTimeStamp()
	{
		int date;
		Date result = null;

		readValueLength();

		int absoluteRelativeToken = readUInt8();

		if (128 == absoluteRelativeToken) // absolute-token
		{
			date = readLongInteger();

			result = new Date(date);
		}
		else if (129 == absoluteRelativeToken) // relative-token
		{
			date = readIntegerValue();

			result = new Date();
			result.addSeconds(date);
		}

		return result;
	}

	/**
	 * Runs after the superclass constructor so every parse starts from the -1 markers.
	 */
	private final void init()
	{
		mMessageClass = -1;
		mMessageType = -1;
		mMessageSize = -1;
		mMMSMajorVersion = -1;
		mMMSMinorVersion = -1;
		mPriority = -1;
		mReadStatus = -1;
		mReplyCharging = -1;
		mReplyChargingSize = -1;
		mResponseStatus = -1;
		mRetrieveStatus = -1;
		mStatus = -1;
	}

	public MMSBinaryPDUParser(String buffer)
	{
		super(buffer);

		init();
	}

	public MMSBinaryPDUParser(byte[] buffer)
	{
		super(buffer);

		init();
	}
}
