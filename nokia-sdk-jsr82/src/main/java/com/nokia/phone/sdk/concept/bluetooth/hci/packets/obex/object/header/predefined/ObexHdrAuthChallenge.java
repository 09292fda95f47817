/*
 * Builds and parses the OBEX Authentication Challenge header, whose value is a run of
 * tag-length-value triplets: a 16-byte nonce, a one-byte options field and a realm preceded by a
 * charset byte. Received bytes go through the byte-array constructor into parseTriplets, which
 * fills the nonce, option flags, charset and realm fields. For an outgoing challenge, the String
 * constructor first parses a fixed template with a zeroed nonce, then replaces the nonce with an
 * MD5 of the current time and the seed, and then calls encode. encode rebuilds the triplets from
 * the fields, so setter changes reach the header bytes only after encode runs again.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.ObexByteArrayHeader;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.util.ObexByteHelper;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.util.ObexMD5;

import java.io.UnsupportedEncodingException;
import java.util.Date;

/**
 * This class is a representation of the Obex 'Authentication Challenge Header'
 * supporting dynamic encoding to allow for changes in the data that is encapsulated.
 * The encode() method has been implemented making it possible for all
 * properties of the header to be read into the header data representation.<br>
 * <br>
 * Three tags can appear in this header, each with a size. These are
 * <ul>
 * <li>'Nonce' tag with a size of 16 bytes (fixed value).</li>
 * <li>'Options' tag with a size of 1 byte (fixed value).</li>
 * <li>'Realm' tag size may vary. Max is 255 bytes.</li>
 * </ul>
 * <br>
 * <br>
 * In the Authentication Challenge flow the inner logic will start by creating
 * this header. Ones created the challengers device (server) only task is to
 * make sure it gets a proper {@link ObexHdrAuthResponse
 * ObexHdrAuthResponse} header back or not. There is no reason to deal with the
 * internals of the header if at all. However if the service the different
 * device agreed on talk with in this flow demands special treatment of the
 * authentication request it can be reached via this header.
 */
public class ObexHdrAuthChallenge extends ObexByteArrayHeader {
    //-------------------------------------------------------------------------------------
    // Member Variables Section
    //-------------------------------------------------------------------------------------
    /** Holding the nonce triplet field value as byte array. */
	private byte[] mbrNonce;
	/** Holding the options triplet field value to request user id.*/
	private boolean mbrOptUserIdReq = false;
	/** Holding the options triplet field value to define if full access.*/
	private boolean mbrOptFullAccess = true;
    /** Holding the realm triplet field value charset descriptor. */
    private int mbrRealmCharset;
    /** Holding the realm triplet field value as byte array. */
    private byte[] mbrRealm = new byte[0];
    
    //-------------------------------------------------------------------------------------
    // Constants
    //-------------------------------------------------------------------------------------
    /** Tag identifier for the 'Nonce ' field inside an Obex 'Authentication Challenge' header. */
    private static final byte CONST_TRIPLET_TAG_NONCE   = 0x00;
    /** Tag identifier for the 'Options' field inside an Obex 'Authentication Challenge' header. */
    private static final byte CONST_TRIPLET_TAG_OPTIONS = 0x01;
    /** Tag identifier for the 'Realm' field inside an Obex 'Authentication Challenge' header. */
    private static final byte CONST_TRIPLET_TAG_REALM   = 0x02;
    
    /** Realm ASCII charset identifier of the 'Realm Charset' field inside an Obex 'Authentication Challenge' header. */
    private static final byte CONST_REALM_CHARSET_ASCII        = 0x00;
    /** Realm ISO8859_1 charset identifier of the 'Realm Charset' field inside an Obex 'Authentication Challenge' header. */
    private static final byte CONST_REALM_CHARSET_ISO8859_1    = 0x01;
    /** Realm ISO8859_2 charset identifier of the 'Realm Charset' field inside an Obex 'Authentication Challenge' header. */
    private static final byte CONST_REALM_CHARSET_ISO8859_2    = 0x02;
    /** Realm ISO8859_3 charset identifier of the 'Realm Charset' field inside an Obex 'Authentication Challenge' header. */
    private static final byte CONST_REALM_CHARSET_ISO8859_3    = 0x03;
    /** Realm ISO8859_4 charset identifier of the 'Realm Charset' field inside an Obex 'Authentication Challenge' header. */
    private static final byte CONST_REALM_CHARSET_ISO8859_4    = 0x04;
    /** Realm ISO8859_5 charset identifier of the 'Realm Charset' field inside an Obex 'Authentication Challenge' header. */
    private static final byte CONST_REALM_CHARSET_ISO8859_5    = 0x05;
    /** Realm ISO8859_6 charset identifier of the 'Realm Charset' field inside an Obex 'Authentication Challenge' header. */
    private static final byte CONST_REALM_CHARSET_ISO8859_6    = 0x06;
    /** Realm ISO8859_7 charset identifier of the 'Realm Charset' field inside an Obex 'Authentication Challenge' header. */
    private static final byte CONST_REALM_CHARSET_ISO8859_7    = 0x07;
    /** Realm ISO8859_8 charset identifier of the 'Realm Charset' field inside an Obex 'Authentication Challenge' header. */
    private static final byte CONST_REALM_CHARSET_ISO8859_8    = 0x08;
    /** Realm ISO8859_9 charset identifier of the 'Realm Charset' field inside an Obex 'Authentication Challenge' header. */
    private static final byte CONST_REALM_CHARSET_ISO8859_9    = 0x09;
    /** Realm ISO8859_15 charset identifier of the 'Realm Charset' field inside an Obex 'Authentication Challenge' header. */
    private static final byte CONST_REALM_CHARSET_ISO8859_15   = 0x15;
    /** Realm UTF_16 charset identifier of the 'Realm Charset' field inside an Obex 'Authentication Challenge' header. */
    private static final byte CONST_REALM_CHARSET_UTF_16       = (byte) 0xFF;    
    
    /** Length of the 'Nonce' field inside an Obex 'Authentication Challenge' header. */
    private static final int CONST_VALUE_SIZE_TAG_NONCE   = 16; 
    /** Length of the 'Options' field inside an Obex 'Authentication Challenge' header. */
    private static final int CONST_VALUE_SIZE_TAG_OPTIONS = 1;
    
    /** Length of the 'Obex Tag' identifier for each header field. */
    private static final int CONST_TAG_INDEX_SIZE  = 1;
    /** Length of the 'Obex length' identifier for each header field. */
    private static final int CONST_TAG_LENGTH_SIZE = 1;
    
    //-------------------------------------------------------------------------------------
    // Constructor Section
    //-------------------------------------------------------------------------------------
    /**
     * Constructor creating header used for incoming Obex packets. Parsing logic
     * of 'Authentication Challenge' header data is executed.
     * 
     * @param data
     *            the {@link ObexHeader ObexHeader} header data.
     * @throws ObexDataException
     *             if the data the object is supposed to encapsulate does not
     *             comply with the Obex packet format defined in the spec.
     */
    public ObexHdrAuthChallenge(byte[] data) throws ObexDataException {
        // Field initializers run only after this super call returns, so mbrNonce is allocated
        // next, before parseTriplets, because the nonce case copies into that existing 16-byte
        // array rather than creating one. The outgoing constructor passes a 26-byte template here:
        // 3 header bytes, 18 for the nonce triplet, 3 for options and 2 for an empty realm.
        super(data);

        // Setup
        mbrNonce = new byte[CONST_VALUE_SIZE_TAG_NONCE];

        // Parse
        parseTriplets();
    }    
    
    /**
     * Constructor creating header used for outgoing Obex packets.
     * 
     * @param nonceSeed the value to be used to make the nonce for this header
     *        unique and for it to be encoded
     * @throws ObexDataException
     *             if the data the object is supposed to encapsulate does not
     *             comply with the Obex packet format defined in the spec.
     */
    public ObexHdrAuthChallenge(String nonceSeed) throws ObexDataException {
    	// Setup static part of triplets to represent this - header id 0x4D, length field = 26
    	this(new byte[]{0x4D, 0x00, 0x1A, 
                // Nonce
    					0x00, 0x10, 
                        0x00, 0x00, 0x00, 0x00, 
                        0x00, 0x00, 0x00, 0x00, 
                        0x00, 0x00, 0x00, 0x00, 
                        0x00, 0x00, 0x00, 0x00,// 16 bytes of nonce value
                // Options
                        0x01, 0x01, 
                        0x00, // Options value - default is: User id not required and full access
                // Realm                
                        0x02, 
                        0x00, // Empty length
    				});
    	// Generate a unique nonce value based on the seed given as input.
    	generateNonce(nonceSeed);
    	// Encode
    	encode();
    }    
    
    //-------------------------------------------------------------------------------------
    // Private Method Section
    //-------------------------------------------------------------------------------------
    /**
     * Parsing logic of the 'Authentication Challenge' header byte data based on
     * triplets inside the parms field of this header.
     * 
     * @throws ObexDataException if a not allowed triplet is detected or
     *         invalid data is defined in the triplets.
     */
    private void parseTriplets() throws ObexDataException {
        // Parse the Parms field of the header - Fields are TRIPLETS of tag/length/value
        byte mbrTupletTag;
        // Skip the header id (1 byte) and the header length (2 bytes)
        int currentIndex = 3;
        // The header length bounds the loop, and parsing starts at index 3, past the id and the
        // two length bytes. Every triplet read is checked against this bound rather than against
        // the array size.
        int pmsLength    = getLength();
        // Holds the value length of the current triplet, read as an unsigned byte, so it ranges
        // from 0 to 255.
        int tagLength;
        //
        while (currentIndex < pmsLength) {
            // Get first Byte - the Tag
            mbrTupletTag = (byte) _peekUInt8(currentIndex);
            
            // Move on to get the Length in next byte
            currentIndex += CONST_TAG_INDEX_SIZE;
            
            // A tag in the very last byte has no length byte after it, so it is rejected instead
            // of being read past the header end.
            if (currentIndex >= pmsLength) {
                throw new ObexDataException("Obex AuthenticationChallenge"
                        + " does not contain length field for the " + ObexByteHelper.getByteAsHexString(mbrTupletTag) + " triplet tag.");
            }
            // With the outgoing template, the loop visits index 3 (tag 0, length 16, value at 5 to
            // 20), then index 21 (tag 1, length 1, value at 23), then index 24 (tag 2, length 0),
            // and stops on reaching 26.
            tagLength = _peekUInt8(currentIndex);
            
            // Move on to where data starts.
            currentIndex += CONST_TAG_LENGTH_SIZE;
            
            // Decide
            switch (mbrTupletTag) {
                case CONST_TRIPLET_TAG_NONCE:
                    // The nonce must be exactly 16 bytes and must lie inside the header; a nonce
                    // triplet of any other size fails the whole parse.
                    if ((tagLength != CONST_VALUE_SIZE_TAG_NONCE)
                            || (currentIndex + tagLength > pmsLength)) {
                         throw new ObexDataException(
                            "Invalid tag size in the Obex AuthenticationChallenge 'Nonce' triplet.");
                    }
                    // Save Nonce
                    _peekArray(mbrNonce, currentIndex, tagLength);
                    // A repeated nonce triplet overwrites the same array, so the last one wins.
                    break;                
                    
                case CONST_TRIPLET_TAG_OPTIONS:
                    // Options is a single byte. Bit 0x01 set asks for a user id, bit 0x02 set
                    // means access is not full, and other bits are ignored. For example, 0x03
                    // gives user id required with restricted access, and 0x00 gives no user id
                    // with full access.
                    if ((tagLength != CONST_VALUE_SIZE_TAG_OPTIONS)
                            || (currentIndex + tagLength > pmsLength)) {
                         throw new ObexDataException(
                            "Invalid tag size in the Obex AuthenticationChallenge 'Options' triplet.");
                    }
                    // Get data as UInt8
                    int options = _peekUInt8(currentIndex);
                    // User Id Required?
                    mbrOptUserIdReq = (options & 0x01) == 0x01;
                    // Full Access?
                    mbrOptFullAccess = (options & 0x02) == 0x00;
                    break;
                    
                case CONST_TRIPLET_TAG_REALM:
                    // The realm length may be anything from 0 to 255, but the value must end
                    // inside the header.
                    if (currentIndex + tagLength > pmsLength) {
                         throw new ObexDataException(
                            "Invalid tag size in the Obex AuthenticationChallenge 'Realm' triplet.");
                    }
                    // Save the Charset of Realm - means only if tag length is > zero.
                    if (tagLength > 0) {
                        // The first value byte is the charset identifier and the rest is realm
                        // text. For a length of 5, the charset sits at currentIndex and the realm
                        // is the following 4 bytes.
                        mbrRealmCharset = _peekUInt8(currentIndex);
                    } else {
                        // An empty realm triplet resets the charset to ASCII, and with an empty
                        // realm getRealmAsString returns an empty string.
                        mbrRealmCharset = CONST_REALM_CHARSET_ASCII;
                    }
                    // Save Realm as byte array
                    if (tagLength > 1) {
                        // Restore Realm
                        mbrRealm = _peekArray(currentIndex + 1, tagLength - 1);
                    } else {
                        // A triplet holding only a charset byte (length 1) also yields an empty
                        // realm, and encode then writes the realm back with length 0 and no
                        // charset byte.
                        mbrRealm = new byte[0];
                    }
                    
                    break;                    
                    
                default:                    
                    // Any tag other than 0, 1 or 2 aborts parsing. The reported location is the
                    // offset of the offending tag byte, found by stepping back over the tag and
                    // length bytes already consumed, and data is the inherited raw header.
                    throw new ObexDataException("Unsupported triplet tag "
                            + ObexByteHelper.getByteAsHexString(mbrTupletTag) 
                            + " in Obex AuthenticationChallenge Header location "
                            + (currentIndex - CONST_TAG_LENGTH_SIZE - CONST_TAG_INDEX_SIZE) + ". Header data = "
                            + ObexByteHelper.getByteArrayAsHexString(data) + ".");
            } 
            
            // Skip to next pair or done.
            currentIndex += tagLength;
        }
    }
    
    //-------------------------------------------------------------------------------------
    // Public Method Section
    //-------------------------------------------------------------------------------------
        
    public byte[] encode() throws ObexDataException {
        // Start with fixed length part of the triplets (as bytes)
        int length = CONST_TAG_INDEX_SIZE + CONST_TAG_LENGTH_SIZE + CONST_VALUE_SIZE_TAG_NONCE +
                     CONST_TAG_INDEX_SIZE + CONST_TAG_LENGTH_SIZE + CONST_VALUE_SIZE_TAG_OPTIONS + 
                     CONST_TAG_INDEX_SIZE + CONST_TAG_LENGTH_SIZE; // i.e., 23
                     
        // Add realm fields (charset byte plus realm) - if valid
        if (mbrRealm != null && mbrRealm.length > 0) {
            // A realm adds one charset byte plus its text, while an empty realm adds nothing and
            // leaves the realm triplet with length 0. For example, a 5-byte realm gives 23 + 6 =
            // 29 bytes.
            length += 1 + mbrRealm.length;
        }

        // Make some bytes
        byte[] encodedData = new byte[length];

        // Add nonce fields
        encodedData[0] = CONST_TRIPLET_TAG_NONCE;
        // The offsets are fixed because the nonce and options triplets always come first and have
        // fixed sizes: the nonce value is at 2 to 17, the options tag at 18, the options value at
        // 20 and the realm tag at 21.
        encodedData[1] = CONST_VALUE_SIZE_TAG_NONCE;
        // A nonce that is null or not exactly 16 bytes leaves these value bytes zero instead of
        // failing.
        if (mbrNonce != null && mbrNonce.length == CONST_VALUE_SIZE_TAG_NONCE) {
            System.arraycopy(mbrNonce, 0, encodedData, 2, CONST_VALUE_SIZE_TAG_NONCE);
        }

        // Add options fields
        encodedData[18] = CONST_TRIPLET_TAG_OPTIONS;
        encodedData[19] = CONST_VALUE_SIZE_TAG_OPTIONS;
        // User Id required?
        if (mbrOptUserIdReq) {
            // encodedData[20] starts at zero in the new array, so the masks simply set or clear
            // bit 0x01, matching what parseTriplets reads back.
            encodedData[20] = (byte)(encodedData[20] | (byte)0x01);
        } else {
            encodedData[20] = (byte)(encodedData[20] & (byte)0xFE);
        }
        // Full Access required?
        if (mbrOptFullAccess) {
            // Full access is stored inverted: true clears bit 0x02 and false sets it, so the
            // options byte always ends up between 0x00 and 0x03.
            encodedData[20] = (byte)(encodedData[20] & (byte)0xFD);
        } else {
            encodedData[20] = (byte)(encodedData[20] | (byte)0x02);
        }
        
        // Add Realm fields
        encodedData[21] = CONST_TRIPLET_TAG_REALM;
        // The length byte is the text length plus one for the charset byte, and the cast keeps
        // only 8 bits. The realm text must therefore be at most 254 bytes for the length to read
        // back correctly.
        if (mbrRealm.length > 0) {
            // Length of Realm is value size plus charset filed size
            encodedData[22] = (byte) (mbrRealm.length + 1); 
            // Charset
            encodedData[23] = (byte) mbrRealmCharset;
            // Realm
            System.arraycopy(mbrRealm, 0, encodedData, 24, mbrRealm.length);
        } else {
            // No charset byte is written for an empty realm, so mbrRealmCharset is not carried in
            // the header in that case.
            encodedData[22] = 0;
        }

        // Keep the encoded data set for later return
        setValue(encodedData);

        // setValue has to come before the inherited encode so that the returned bytes are built
        // from the triplets just assembled.
        return super.encode();
    }    
    
    /**
     * @see ObexHdrAuthChallenge#mbrNonce
     */
    public byte[] getNonce() {
    	// Returns the internal array itself, so changes a caller makes to it also change what the
    	// next encode writes.
    	return mbrNonce;
    }
    
    /**
     * Generating a new Nonce value for the Authentication Challenge Header.
     * Used when the encoding method is used.
     * 
     * @param seed a value from the application that implementing the 
     *        functionality making the nonce value unique plus helping the
     *        hashings algorithm in building the authentication digest.
     */
    public void generateNonce(String seed) throws ObexDataException {
        // Time stamp | Given as input
    	String source = new Date(System.currentTimeMillis()).toString() + ":" + seed;
        // Create a MD5 for this
        ObexMD5 md5 = new ObexMD5();
        // getBytes uses the platform default charset, and Date.toString text has one-second
        // resolution, so the same seed within the same second gives the same source. mbrNonce is
        // passed to md5final as the destination, which is why it must already exist with 16 bytes.
        md5.update(source.getBytes());
        // Store it as the nonce value for this header.
        md5.md5final(mbrNonce);        
    }    
    
    /**
     * @see ObexHdrAuthChallenge#mbrRealmCharset
     */
    public int getRealmCharset() {
        // Returns whatever was parsed or set; the value is not checked against the known
        // identifiers.
        return mbrRealmCharset;
    }    
        
    /**
     * Setting the charset identifier for the realm if the realm parameter
     * is defined. 
     * @param newMbrRealmCharset the identifier - one of the realm charset
     *        identifiers (0x00 ASCII to 0x09 ISO8859_9, 0x15 ISO8859_15,
     *        0xFF UTF-16).
     */    
    public void setRealmCharset(int newMbrRealmCharset) {
        // The value is stored without a range check. It reaches the header only through encode,
        // only when the realm is non-empty, and encode casts it to one byte.
        mbrRealmCharset = newMbrRealmCharset;
    }    

    /**
     * @see ObexHdrAuthChallenge#mbrRealm
     */
    public byte[] getRealm() {
        // Returns the internal array, not a copy. After parsing it is empty rather than null when
        // no realm text was present.
        return mbrRealm;
    }    

    /**
     * Text string representation of the realm property in this header if
     * the header is defined. Charset is taken into account.
     * @return the properly decoded string representation of the realm text
     *         bytes, or an empty string if the charset is unknown or unsupported.
     */    
    public String getRealmAsString() {
        String mbrRealmText = null;
        
        // Corner case solution
        int charset = getRealmCharset();
        byte[] realm = getRealm();
        // A null realm, which setRealm(byte[]) can store, is decoded as an empty array, so the
        // method returns an empty string instead of throwing.
        if (realm == null) realm = new byte[0];        
                
        try {
            // Each known identifier maps to a Java charset name, and an identifier without a case
            // yields an empty string.
            switch (charset) {
                //
                case CONST_REALM_CHARSET_ASCII:
                    // The ASCII identifier decodes with the platform default charset, not with a
                    // fixed ASCII decoder.
                    mbrRealmText = new String(realm);
                    break;
                //
                case CONST_REALM_CHARSET_ISO8859_1:
                    mbrRealmText = new String(realm, "ISO8859_1");
                    break;                    
                //
                case CONST_REALM_CHARSET_ISO8859_2:
                    mbrRealmText = new String(realm, "ISO8859_2");
                    break;                              
                //
                case CONST_REALM_CHARSET_ISO8859_3:
                    mbrRealmText = new String(realm, "ISO8859_3");
                    break;                              
                //
                case CONST_REALM_CHARSET_ISO8859_4:
                    mbrRealmText = new String(realm, "ISO8859_4");
                    break;                              
                //
                case CONST_REALM_CHARSET_ISO8859_5:
                    mbrRealmText = new String(realm, "ISO8859_5");
                    break;                              
                //
                case CONST_REALM_CHARSET_ISO8859_6:
                    mbrRealmText = new String(realm, "ISO8859_6");
                    break;                              
                //
                case CONST_REALM_CHARSET_ISO8859_7:
                    mbrRealmText = new String(realm, "ISO8859_7");
                    break;                              
                //
                case CONST_REALM_CHARSET_ISO8859_8:
                    mbrRealmText = new String(realm, "ISO8859_8");
                    break;                              
                //
                case CONST_REALM_CHARSET_ISO8859_9:
                    mbrRealmText = new String(realm, "ISO8859_9");
                    break;                              
                //
                case CONST_REALM_CHARSET_ISO8859_15:
                    // The running platform must support this charset alias; if it does not, the
                    // catch below returns an empty string.
                    mbrRealmText = new String(realm, "ISO8859_15_FDIS");
                    break;
                //
                case CONST_REALM_CHARSET_UTF_16:
                    // For UTF-16, Java honours a leading byte order mark and otherwise assumes
                    // big-endian byte order.
                    mbrRealmText = new String(realm, "UTF-16");
                    break;                                                                  
                //
                default:
                    // Do nothing - invalid charset
                    mbrRealmText = "";
                    break;
            
            }
        
        } catch (UnsupportedEncodingException e) {
            // Do nothing
        	mbrRealmText = "";
        }         
                
        // The result is never null, because every path assigns a string: an empty one for unknown
        // identifiers or unsupported charset names.
        return mbrRealmText;
    }
    
    /**
     * Set the value of the realm property in 'Authentication Challenge' 
     * header for a text string using default charset.
     *  
     * @param realm the new realm value.
     */
    public void setRealm(String realm) {
        // Encodes with the platform default charset and leaves mbrRealmCharset unchanged, so the
        // charset identifier is set separately. A null string throws from getBytes.
        setRealm(realm.getBytes());
    }    
    
    /**
     * @see ObexHdrAuthChallenge#mbrRealm
     */
    public void setRealm(byte[] mbrRealm) {
        // Stores the caller's array itself, so later changes to that array show up in the next
        // encode.
        this.mbrRealm = mbrRealm;
    }
    
    /**
     * True means the client must include the userId in its
     * Authentication Response.
     * @return {@literal true} if the user Id is required in the response.
     */
    public boolean isUserIdRequiredInResponse() {
        // Reflects bit 0x01 of the parsed options byte, or else the last value set.
        return mbrOptUserIdReq;
    }
    
    /**
     * Setting the State of the authentication response field of the user Id.
     * If 'true' then the client is requested to send its user Id in the
     * response to the authentication challenge.
     * @param newMbrOptUserIdReq the {@literal true} value if user Id is needed
     *        in the response of the client and {@literal false} if not.
     */
    public void setUserIdRequiredInResponse(boolean newMbrOptUserIdReq) {
        // Takes effect in the header bytes only after encode runs again.
        mbrOptUserIdReq = newMbrOptUserIdReq;
    }    
    
    /**
     * Get the defined access value. If access is defined as full
     * access then the GET/PUT/CONNECT/SETPATH/DISCONNECT etc. operations is
     * allowed. If only read access has been defined then the flow should stop
     * of authenticated if any other operations than GET is called. 
     * @return {@literal true} if full access is defined.
     */
    public boolean isFullAccess() {
        // Returns true unless bit 0x02 of the parsed options byte was set; the value before any
        // parse or set is true.
        return mbrOptFullAccess;
    }
    
    /**
     * Set the access right value.
     * @param newMbrOptFullAccess {@literal true} if fill access should be
     *        allowed and {@literal false} if restricted access.
     */
    public void setFullAccess(boolean newMbrOptFullAccess) {
        // Like the other setters, this changes only the field; encode must run to rewrite the
        // header bytes.
        mbrOptFullAccess = newMbrOptFullAccess;
    }    
    
    // -------------------------------------------------------------------------------------
    // Abstract Classes Method Section
    // -------------------------------------------------------------------------------------
    protected void appendOptionalDesc(StringBuffer buffer) {
        // The triplets
        buffer.append("\nNonce = "
                + ObexByteHelper.getByteArrayAsHexString(mbrNonce));
        buffer.append("\nUser Id required in response = " 
                + mbrOptUserIdReq);
        buffer.append("\nFull Access requsted  = " 
                + mbrOptFullAccess);
        // Only a non-empty realm is printed, as hex; the charset identifier is not printed.
        if (mbrRealm != null && mbrRealm.length > 0) {
            buffer.append("\nRealm = "
                    + ObexByteHelper.getByteArrayAsHexString(mbrRealm));
        } else {
            buffer.append("\nRealm = <not defined>");
        }        
    }

    public String getHeaderName() {
        return "Obex Authentication Challenge Header";
    }
}
