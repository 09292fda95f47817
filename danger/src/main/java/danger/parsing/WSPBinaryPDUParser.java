/*
 * Decodes a binary WSP PDU held in the inherited mStream. It reads, in order, a transaction id
 * octet (connectionless mode only), the PDU type octet and, for push and confirmed-push PDUs, the
 * uintvar headers length, the leading content type and the header fields after it. parseHeaders
 * sends each header, by its first octet, to a small parse method that stores the decoded value in
 * a field, and the getters return those fields afterwards, with -1 or null meaning the header was
 * not seen. Each constructor runs init, which sets the connectionless flag and the -1 sentinels,
 * before parse() is called. getDataAsByteArray reuses mHeadersLength and that flag to find and
 * copy the body after the headers.
 */
package danger.parsing;

import danger.internal.Date;
import danger.util.DEBUG;
import danger.util.StringUtils;

/**
 * Parse WSP Binary PDUs with this class.
 *
 */
public class WSPBinaryPDUParser extends BinaryPDUParser
   implements WSPParserConstants
{
   // These variables are kept when doing multiple parse()s.
   private boolean mIsConnectionlessData;
   
   
   // These variables are only valid between calls to parse().
   private int mTransactionIdentifer;
   /**
    * Raw PDU type octet; parse() goes on to the headers only for 6 (push) and 7 (confirmed push).
    */
   private int mPDUTypeIdentifer;
   /**
    * Uintvar read after the PDU type; it counts the leading content type plus all header fields,
    * so the body begins that many octets after the content type starts.
    */
   private int mHeadersLength;
   /**
    * Content type that comes right after the headers length, kept apart from mContentTypeValue,
    * which comes from a Content-Type header field (code 17).
    */
   private String mHeaderContentType;
   /**
    * Set only by an application header whose name equals Encoding-Version, ignoring case.
    */
   private String mEncodingVersion;
   private int mAgeValue;
   private int mAllowValue;
   private int mContentLengthValue;
   private String mContentLocationValue;
   private String mContentTypeValue;
   private Date mDateValue;
   private String mEtagValue;
   private Date mExpiresValue;
   private String mFromValue;
   private String mHostValue;
   private Date mIfModifiedSinceValue;
   private String mIfMatchValue;
   private String mIfNoneMatchValue;
   private String mIfRangeValue;
   private Date mIfUnmodifiedSinceValue;
   private Date mLastModifiedValue;
   private String mLocationValue;
   /**
    * init does not reset this, so it reads 0 rather than -1 until a Max-Forwards header is parsed.
    */
   private int mMaxForwardsValue;
   private String mRefererValue;
   private String mServerValue;
   private String mUpgradeValue;
   private String mUserAgentValue;
   private String mViaValue;
   /**
    * Set only when the id arrives as a short integer; a text id is read and dropped, so this stays
    * -1.
    */
   private int mXWapApplicationIDValue;
   private String mXWapContentURIValue;
   private String mXWapInitiatorURIValue;
   private int mBearerIndicationValue;
   private int mPushFlagValue;
   private String mProfileValue;
   private Date mXWapTodValue;
   private String mContentIDValue;
   private int mWapSecurityValue;
   private String mContentDispositionValue;
   
   
   /**
    * Initializers.
    *
    */
   private final void init(boolean isConnectionlessData)
   {
      // Keep this variable
      mIsConnectionlessData = isConnectionlessData;
      
      // Reset these variables
      mTransactionIdentifer = -1;
      mPDUTypeIdentifer = -1;
      // -1 marks an int header as absent. init leaves the String and Date fields alone, so after
      // construction they are null.
      mAgeValue = -1;
      mAllowValue = -1;
      mContentLengthValue = -1;
      mXWapApplicationIDValue = -1;
      mBearerIndicationValue = -1;
      mPushFlagValue = -1;
   }
   
   
   /**
    * Accessors.
    *
    */
   public final int getTransactionIdentifier()
   {
      // -1 unless parse() ran in connectionless mode and read the leading octet.
      return mTransactionIdentifer;
   }
   
   
   public final int getTypeIdentifier()
   {
      // The raw type octet, or -1 before parse() has read it.
      return mPDUTypeIdentifer;
   }
   
   
   public final String getHeaderContentType()
   {
      // Null until parseAsPushData reads the content type that leads the headers.
      return mHeaderContentType;
   }
   
   
   public final String getEncodingVersion()
   {
      return mEncodingVersion;
   }
   
   
   public final int getAgeValue()
   {
      // -1 when no Age header was read; otherwise the integer value, short or long form.
      return mAgeValue;
   }
   
   
   public final int getAllowValue()
   {
      // Holds one short-integer code; a second Allow header replaces the first, as with every
      // field here.
      return mAllowValue;
   }
   
   
   public final int getContentLengthValue()
   {
      return mContentLengthValue;
   }
   
   
   public final String getContentLocationValue()
   {
      return mContentLocationValue;
   }
   
   
   public final String getContentIDValue()
   {
      return mContentIDValue;
   }
   
   
   public final String getContentTypeValue()
   {
      return mContentTypeValue;
   }
   
   
   public final Date getDateValue()
   {
      // Built from the long-integer seconds value of the Date header; null when none was read.
      return mDateValue;
   }
   
   
   public final String getEtagValue()
   {
      return mEtagValue;
   }
   
   
   public final Date getExpiresValue()
   {
      return mExpiresValue;
   }
   
   
   public final String getFromValue()
   {
      return mFromValue;
   }
   
   
   public final String getHostValue()
   {
      return mHostValue;
   }
   
   
   public final Date getIfModifiedSinceValue()
   {
      return mIfModifiedSinceValue;
   }
   
   
   public final String getIfMatchValue()
   {
      return mIfMatchValue;
   }
   
   
   public final String getIfNoneMatchValue()
   {
      return mIfNoneMatchValue;
   }
   
   
   public final String getIfRangeValue()
   {
      return mIfRangeValue;
   }
   
   
   public final Date getIfUnmodifiedSinceValue()
   {
      return mIfUnmodifiedSinceValue;
   }
   
   
   public final Date getLastModifiedValue()
   {
      return mLastModifiedValue;
   }
   
   
   public final String getLocationValue()
   {
      return mLocationValue;
   }
   
   
   public final int getMaxForwardsValue()
   {
      // 0 when no Max-Forwards header was read, since init does not set it to -1.
      return mMaxForwardsValue;
   }
   
   
   public final String getRefererValue()
   {
      return mRefererValue;
   }
   
   
   public final String getServerValue()
   {
      return mServerValue;
   }
   
   
   public final String getUpgradeValue()
   {
      return mUpgradeValue;
   }
   
   
   public final String getUserAgentValue()
   {
      return mUserAgentValue;
   }
   
   
   public final String getViaValue()
   {
      return mViaValue;
   }
   
   
   public final int getXWapApplicationIDValue()
   {
      // -1 when the header is absent or was sent as text.
      return mXWapApplicationIDValue;
   }
   
   
   public final String getXWapContentURIValue()
   {
      return mXWapContentURIValue;
   }
   
   
   public final String getXWapInitiatorURIValue()
   {
      return mXWapInitiatorURIValue;
   }
   
   
   public final int getBearerIndicationValue()
   {
      return mBearerIndicationValue;
   }
   
   
   public final int getPushFlagValue()
   {
      return mPushFlagValue;
   }
   
   
   public final String getContentDispositionValue()
   {
      // Either an entry of WSP_CONTENT_DISPOSITIONS or the token text read from the header.
      return mContentDispositionValue;
   }
   
   
   /**
    * Since WSP is binary, return an byte array to store the remaining data.
    *
    */
   public final byte[] getDataAsByteArray()
   {
      // The 1 counts the PDU type octet, and lengthOctets the octets of the uintvar headers
      // length. For example, mHeadersLength 10 gives start 12, or 13 when connectionless. The
      // result only means something after parse() has read a push PDU, since mHeadersLength is
      // set nowhere else; before that it is 0.
      int lengthOctets = 1;
      // Each uintvar octet carries 7 bits, so this counts how many octets the value needs. For
      // example, 200 >>> 7 is 1 and then 0, giving 2 octets. This matches the stream only when the
      // sender used the shortest uintvar encoding.
      for (int rest = mHeadersLength >>> 7; rest != 0; rest >>>= 7)
      {
         lengthOctets++;
      }
      int start = 1 + lengthOctets + mHeadersLength;
      
      if (mIsConnectionlessData == true)
      {
         // For connectionless WSP, the first byte is the transaction identifier.  The second the PDU type, followed by the length
         // of the headers.  For connection-oriented WSP, the first byte is the PDU type, followed by the length of the headers.
         start++;
      }
      
      // start counts from the first octet of the PDU, so the copy holds only what follows the
      // headers.
      return mStream.copy(start);
   }
   
   
   /**
    * Parse the WAP binary data.
    *
    */
   public final void parse()
   {
      try
      {
         // In connectionless mode a transaction id octet comes before the PDU type, so it must be
         // consumed first or every later offset is off by one.
         if (mIsConnectionlessData == true)
         {
            parseTransactionIdentifier();
         }
         parsePDUTypeIdentifier();
         
         // Other types are only logged: no header fields are filled, and the stream stays just
         // after the type octet.
         switch (mPDUTypeIdentifer)
         {
            case 6:  // Push
            case 7:  // Confirmed push
               parseAsPushData();
               break;
               
            default:
               // Unsupported types are not an error to the caller; parse() returns normally.
               DEBUG.p("WSPBinaryPDUParser.parse() was given an unsupported WSP PDU type: " + mPDUTypeIdentifer);
               DEBUG.p("*** SHOW KENNY ***");
               break;
         }
      }
      catch (Exception exception)
      {
         // Any exception thrown while reading ends up here and is not rethrown. Fields decoded
         // before the failure keep their values, and the caller gets no signal.
         DEBUG.p("WSPBinaryPDUParser.parse() caught exception = " + exception);
         DEBUG.p("*** SHOW KENNY ***");
         DEBUG.p("Index: " + mStream.getCurrentPosition());
         DEBUG.p("Buffer:" + '"' + mStream + '"');
         exception.printStackTrace();
      }
   }
   
   
   /**
    * After the PDUType has been parsed, if its type is either PUSH or CONFIRMED_PUSH, then
    * use this method.
    *
    */
   private final void parseAsPushData()
   {
      int contentTypeStart, contentTypeLength, userDataStart;
      
      // Must come before the content type, because userDataStart below depends on this length.
      parseHeadersLength();
      
      // The position is taken before and after readContentType so the number of octets it consumed
      // is known.
      contentTypeStart = mStream.getCurrentPosition();
      parseHeaderContentType();
      // The current position minus contentTypeLength is contentTypeStart again, so userDataStart
      // is contentTypeStart + mHeadersLength. For example, content type at 5 using 3 octets with
      // mHeadersLength 10 gives 8 - 3 + 10 = 15.
      contentTypeLength = mStream.getCurrentPosition() - contentTypeStart;
      
      // Where the user data actually begins (vs. where this field begins)
      userDataStart = mStream.getCurrentPosition() - contentTypeLength + mHeadersLength;
      
      // Parse all the headers
      parseHeaders(userDataStart);
   }
   
   
   /**
    * The 'userDataStartIndex' parameter is where the user data starts in the stream buffer.
    *
    */
   public final void parseHeaders(int userDataStartIndex)
   {
      // The loop checks the bound only between headers, so a header whose value runs past
      // userDataStartIndex is still read in full before the loop ends.
      while (mStream.getCurrentPosition() < userDataStartIndex)
      {
         // Peeks rather than reads, so that an application header's name text still starts at its
         // first character.
         int token = peekUInt8();
         
         // 32..127 starts a text header name, 128..255 is a well-known field code with the high
         // bit set, and 0..31 reaches the else branch below.
         if (token >= 32 && token <= 127)
         {
            // This header is an application header
            parseApplicationHeader();
         }
         else if (token >= 128 && token <= 255)
         {
            // This header is a well known field header
            int wellKnownField = readShortInteger();
            
            // The short-integer read drops the high bit, so the labels are the bare field codes.
            // For example, octet 0x85 selects 5 (Age).
            switch (wellKnownField)
            {
               case 5:  // Age
                  parseAgeField();
                  break;
                  
               case 6:  // Allow
                  parseAllowField();
                  break;
                  
               case 13:  // Content-Length
                  parseContentLengthField();
                  break;
                  
               case 14:  // Content-Location
                  parseContentLocationField();
                  break;
                  
               case 17:  // Content-Type
                  parseContentTypeField();
                  break;
                  
               case 18:  // Date
                  parseDateField();
                  break;
                  
               case 19:  // Etag
                  parseEtagField();
                  break;
                  
               case 20:  // Expires
                  parseExpiresField();
                  break;
                  
               case 21:  // From
                  parseFromField();
                  break;
                  
               case 22:  // Host
                  parseHostField();
                  break;
                  
               case 23:  // If-Modified-Since
                  parseIfModifiedSinceField();
                  break;
                  
               case 24:  // If-Match
                  parseIfMatchField();
                  break;
                  
               case 25:  // If-None-Match
                  parseIfNoneMatchField();
                  break;
                  
               case 26:  // If-Range
                  parseIfRangeField();
                  break;
                  
               case 27:  // If-Unmodified-Since
                  parseIfUnmodifiedSinceField();
                  break;
                  
               case 29:  // Last-Modified
                  parseLastModifiedField();
                  break;
                  
               case 28:  // Location
                  parseLocationField();
                  break;
                  
               case 30:  // Max-Forwards
                  parseMaxForwardsField();
                  break;
                  
               case 36:  // Referer
                  parseRefererField();
                  break;
                  
               case 38:  // Server
                  parseServerField();
                  break;
                  
               case 40:  // Upgrade
                  parseUpgradeField();
                  break;
                  
               case 41:  // User-Agent
                  parseUserAgentField();
                  break;
                  
               case 43:  // Via
                  parseViaField();
                  break;
                  
               case 47:  // X-Wap-Application-Id
                  parseXWapApplicationIDField();
                  break;
                  
               case 48:  // X-Wap-Content-URI
                  parseXWapContentURIField();
                  break;
                  
               case 49:  // X-Wap-Initiator-URI
                  parseXWapInitiatorURIField();
                  break;
                  
               case 51:  // Bearer-Indication
                  parseBearerIndicationField();
                  break;
                  
               case 52:  // Push-Flag
                  parsePushFlagField();
                  break;
                  
               case 53:  // Profile
                  parseProfileField();
                  break;
                  
               case 63:  // X-Wap-Tod
                  parseXWapTodField();
                  break;
                  
               case 64:  // Content-ID
                  parseContentIDField();
                  break;
                  
               case 70:  // X-Wap-Security
                  parseWapSecurityField();
                  break;
                  
               case 46:  // Content-Disposition
               // Both codes are decoded by one method, so their values land in the same field.
               case 69:  // Content-Disposition (later encoding)
                  parseContentDisposition();
                  break;
                  
               // Dumps the whole buffer, not just this header, and then tries to step over the
               // value so later headers can still be parsed.
               default:
                  DEBUG.p("*** SHOW KENNY - SHOW Ceej - SHOW KENNY - SHOW Ceej ***");
                  DEBUG.p("WSPBinaryPDUParser.parseHeaders came across unsupported or unknown 'well-known-field': " + wellKnownField);
                  
                  DEBUG.p("WSP Buffer is:");
                  StringBuffer output = new StringBuffer();
                  String hexData = StringUtils.bytesToHexString(mStream.getBytes());
                  int length = hexData.length();
                  for (int index = 0; index < length; index++)
                  {
                     // On index 0 this prints an empty line, because output is still empty; after
                     // that, each printed row holds 64 hex characters.
                     if (index % 64 == 0)
                     {
                        DEBUG.p(output.toString());
                        output.setLength(0);
                     }
                     output.append(hexData.charAt(index));
                  }
                  DEBUG.p(output.toString());
                  
                  parseUnknownField();
                  DEBUG.p("*** End SHOW KENNY - End SHOW Ceej - End SHOW KENNY - End SHOW Ceej ***");
                  break;
            }
         }
         else
         {
            // An octet below 32 where a header should start stops all header parsing, leaving the
            // position on that octet.
            break;
         }
      }
   }
   
   
   private final void parseTransactionIdentifier()
   {
      // One octet, so the identifier is in 0..255.
      mTransactionIdentifer = readUInt8();
   }
   
   
   private final void parsePDUTypeIdentifier()
   {
      mPDUTypeIdentifer = readUInt8();
   }
   
   
   private final void parseHeadersLength()
   {
      mHeadersLength = readUIntVar();
   }
   
   
   private final void parseHeaderContentType()
   {
      mHeaderContentType = readContentType();
   }
   
   
   private final void parseApplicationHeader()
   {
      // Every application header is consumed as a name text and a value text, but only
      // Encoding-Version is kept.
      String headerName = readTextString();
      String value = readTextString();
      
      if (headerName.compareToIgnoreCase("Encoding-Version") == 0)
      {
         mEncodingVersion = value;
      }
   }
   
   
   private final void parseAgeField()
   {
      mAgeValue = readIntegerValue();
   }
   
   
   private final void parseAllowField()
   {
      mAllowValue = readShortInteger();
   }
   
   
   private final void parseContentLengthField()
   {
      mContentLengthValue = readIntegerValue();
   }
   
   
   private final void parseContentLocationField()
   {
      mContentLocationValue = readTextString();
   }
   
   
   private final void parseContentTypeField()
   {
      mContentTypeValue = readContentType();
   }
   
   
   private final void parseDateField()
   {
      // The long-integer seconds value goes straight into the Date constructor; the same pattern
      // serves Expires, the If-*-Since fields, Last-Modified and X-Wap-Tod.
      int seconds = readLongInteger();
      mDateValue = new Date(seconds);
   }
   
   
   private final void parseEtagField()
   {
      mEtagValue = readTextString();
   }
   
   
   private final void parseExpiresField()
   {
      int seconds = readLongInteger();
      mExpiresValue = new Date(seconds);
   }
   
   
   private final void parseFromField()
   {
      mFromValue = readTextString();
   }
   
   
   private final void parseHostField()
   {
      mHostValue = readTextString();
   }
   
   
   private final void parseIfModifiedSinceField()
   {
      int seconds = readLongInteger();
      mIfModifiedSinceValue = new Date(seconds);
   }
   
   
   private final void parseIfMatchField()
   {
      mIfMatchValue = readTextString();
   }
   
   
   private final void parseIfNoneMatchField()
   {
      mIfNoneMatchValue = readTextString();
   }
   
   
   private final void parseIfRangeField()
   {
      mIfRangeValue = readTextString();
   }
   
   
   private final void parseIfUnmodifiedSinceField()
   {
      int seconds = readLongInteger();
      mIfUnmodifiedSinceValue = new Date(seconds);
   }
   
   
   private final void parseLastModifiedField()
   {
      int seconds = readLongInteger();
      mLastModifiedValue = new Date(seconds);
   }
   
   
   private final void parseLocationField()
   {
      mLocationValue = readTextString();
   }
   
   
   private final void parseMaxForwardsField()
   {
      mMaxForwardsValue = readIntegerValue();
   }
   
   
   private final void parseRefererField()
   {
      mRefererValue = readTextString();
   }
   
   
   private final void parseServerField()
   {
      mServerValue = readTextString();
   }
   
   
   private final void parseUpgradeField()
   {
      mUpgradeValue = readTextString();
   }
   
   
   private final void parseUserAgentField()
   {
      mUserAgentValue = readTextString();
   }
   
   
   private final void parseViaField()
   {
      mViaValue = readTextString();
   }
   
   
   private final void parseContentDisposition()
   {
      // startPosition is taken after the value length, so parametersEnd below works out to
      // startPosition + length. For example: start 20, one length octet holding 5, and one
      // disposition octet give startPosition 21, position 22 and amountRead 1, so parametersEnd
      // is 22 + 4 = 26.
      int length = readValueLength();
      int startPosition = mStream.getCurrentPosition();
      // Peeks so that, in the text case, readTextString still sees the first character.
      int disposition = peekUInt8();
      
      // 128, 129 and 130 are the encoded dispositions; anything else is a token text
      if (disposition == 128 || disposition == 129 ||
          disposition == 130)
      {
         disposition = readUInt8();
         // Subtracting 128 maps codes 128, 129 and 130 to indexes 0, 1 and 2.
         mContentDispositionValue = WSP_CONTENT_DISPOSITIONS[disposition - 128];
      }
      else
      {
         mContentDispositionValue = readTextString();
      }
      
      int newPosition = mStream.getCurrentPosition();
      // amountRead is the number of octets the disposition value used; the rest of the declared
      // length belongs to the parameters.
      int amountRead = newPosition - startPosition;
      
      // Last, read the parameters and throw them away for now
      int parametersEnd = mStream.getCurrentPosition() + (length - amountRead);
      readParameters(parametersEnd);
   }
   
   
   private final void parseXWapApplicationIDField()
   {
      // A quick peek at the next ubyte
      int token = peekUInt8();
      
      // 0x80 and above is a short-integer application code. Anything lower starts a text id, which
      // is read only to move past it.
      if (token >= 0x80)
      {
         mXWapApplicationIDValue = readShortInteger();
      }
      else
      {
         readTextString();
      }
   }
   
   
   private final void parseXWapContentURIField()
   {
      mXWapContentURIValue = readTextString();
   }
   
   
   private final void parseXWapInitiatorURIField()
   {
      mXWapInitiatorURIValue = readTextString();
   }
   
   
   private final void parseBearerIndicationField()
   {
      mBearerIndicationValue = readIntegerValue();
   }
   
   
   private final void parsePushFlagField()
   {
      mPushFlagValue = readShortInteger();
   }
   
   
   private final void parseProfileField()
   {
      mProfileValue = readTextString();
   }
   
   
   private final void parseXWapTodField()
   {
      int seconds = readLongInteger();
      mXWapTodValue = new Date(seconds);
   }
   
   
   private final void parseContentIDField()
   {
      // Content-ID is read as a quoted string, unlike the text-string fields around it.
      mContentIDValue = readQuotedString();
   }
   
   
   private final void parseWapSecurityField()
   {
      // Stored as the raw octet, 0..255, with no decoding.
      mWapSecurityValue = readUInt8();
   }
   
   
   private final void parseUnknownField()
   {
      int firstOctet, length;
      
      // Marks the start so that the text branch can return to the first octet.
      mStream.mark(Integer.MAX_VALUE);
      firstOctet = readUInt8();
      
      // 0..30 is a short length: that many value octets follow and are skipped. For example, 0x03
      // skips 3 octets.
      if (firstOctet <= 0x1E)
      {
         mStream.advancePosition(firstOctet);
      }
      else if (firstOctet == 0x1F)
      {
         // 0x1F means a uintvar length follows, giving the number of value octets to skip.
         length = readUIntVar();
         mStream.advancePosition(length);
      }
      else if (firstOctet >= 32 && firstOctet <= 127)
      {
         // This is presumably an extended header.
         // For now, simply skip over the text string and return
         mStream.reset();
         
         // Rereads from the marked first octet, so that octet becomes part of the text string. A
         // first octet of 128 or above is a one-octet short integer, already consumed by
         // readUInt8.
         readTextString();
      }
   }
   
   
   /**
    * Constructors.
    *
    */
   public WSPBinaryPDUParser(String data, boolean isConnectionlessData)
   {
      super(data);  // Calls BinaryPDUParser constructor
      // init must follow super so the stream is set up; parse() still has to be called before the
      // getters return header values.
      init(isConnectionlessData);
   }
   
   
   /**
    * Constructors.
    *
    */
   public WSPBinaryPDUParser(ParserInputStream stream, boolean isConnectionlessData)
   {
      super(stream);  // Calls BinaryPDUParser constructor
      // Same setup as the String constructor, but over a stream the caller supplies.
      init(isConnectionlessData);
   }
}
