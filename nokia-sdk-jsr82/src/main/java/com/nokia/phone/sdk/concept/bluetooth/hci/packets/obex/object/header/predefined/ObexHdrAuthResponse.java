/*
 * Builds and parses the OBEX Authentication Response header, a run of tag-length-value triplets: a
 * 16-byte request digest (tag 0), an optional user id (tag 1) and a 16-byte nonce (tag 2).
 * Received bytes pass through parseTriplets into the digest, user id and nonce fields. The
 * outgoing constructor parses a fixed 39-byte template that carries the caller's nonce. It then
 * computes the request digest as the MD5 of that nonce, a colon byte and the user id, and calls
 * encode to rebuild the triplets from the fields. isRequestDigestOk recomputes the same digest for
 * a given nonce and user id and compares it with the stored one.
 */
package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.ObexByteArrayHeader;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.util.ObexByteHelper;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.util.ObexMD5;

/**
 * This class is a representation of the Obex 'Authentication Response Header'
 * supporting dynamic encoding to allow for changes in the data that is encapsulated.
 * The encode() method has been implemented making it possible for all
 * properties of the header to be read into the header data representation.<br>
 * <br>
 * Three tags can appear in this header. These are
 * <ul>
 * <li>'Request Digest' tag with a size of 16 bytes (fixed value).</li>
 * <li>Optional 'User Id' tag with a variable size.</li>
 * <li>'Nonce' tag with a size of 16 bytes (fixed value).</li>
 * </ul>
 * <br>
 * <br>
 * The response is created as an answer to an {@link ObexHdrAuthChallenge
 * ObexHdrAuthChallenge} header. The receiving side may validate the request
 * digest of this response with {@link #isRequestDigestOk(byte[], byte[])}.
 */
public class ObexHdrAuthResponse extends ObexByteArrayHeader {
    //-------------------------------------------------------------------------------------
    // Member Variables Section
    //-------------------------------------------------------------------------------------
    /** Holding the nonce triplet field value as byte array. */
	private byte[] mbrNonce;
	/** Holding the request digest triplet as byte array. */
	private byte[] mbrReqDigest = new byte[CONST_VALUE_SIZE_TAG_REQ_DIG];
	/** Holding the Optional field User Id triplet as byte array. */
	private byte[] mbrUserId = null;
    
    //-------------------------------------------------------------------------------------
    // Constants
    //-------------------------------------------------------------------------------------
    /** Tag identifier for the 'Request Digest' field inside an Obex 'Authentication Response' header. */
    private static final byte CONST_TRIPLET_TAG_REQ_DIGEST   = 0x00;
    /** Tag identifier for the 'User Id' field inside an Obex 'Authentication Response' header. */
    private static final byte CONST_TRIPLET_TAG_USERID 		 = 0x01;
    /** Tag identifier for the 'Nonce ' field inside an Obex 'Authentication Response' header. */
    private static final byte CONST_TRIPLET_TAG_NONCE 		 = 0x02;
    
    /** Realm ASCII charset identifier of the 'Realm Charset' field inside an Obex 'Authentication Challenge' header. */
    private static final byte CONST_REALM_CHARSET_ASCII        = (byte) 0x00;
    /** Realm ISO8859_1 charset identifier of the 'Realm Charset' field inside an Obex 'Authentication Challenge' header. */
    private static final byte CONST_REALM_CHARSET_ISO8859_1    = (byte) 0x01;
    /** Realm ISO8859_2 charset identifier of the 'Realm Charset' field inside an Obex 'Authentication Challenge' header. */
    private static final byte CONST_REALM_CHARSET_ISO8859_2    = (byte) 0x02;
    /** Realm ISO8859_3 charset identifier of the 'Realm Charset' field inside an Obex 'Authentication Challenge' header. */
    private static final byte CONST_REALM_CHARSET_ISO8859_3    = (byte) 0x03;
    /** Realm ISO8859_4 charset identifier of the 'Realm Charset' field inside an Obex 'Authentication Challenge' header. */
    private static final byte CONST_REALM_CHARSET_ISO8859_4    = (byte) 0x04;
    /** Realm ISO8859_5 charset identifier of the 'Realm Charset' field inside an Obex 'Authentication Challenge' header. */
    private static final byte CONST_REALM_CHARSET_ISO8859_5    = (byte) 0x05;
    /** Realm ISO8859_6 charset identifier of the 'Realm Charset' field inside an Obex 'Authentication Challenge' header. */
    private static final byte CONST_REALM_CHARSET_ISO8859_6    = (byte) 0x06;
    /** Realm ISO8859_7 charset identifier of the 'Realm Charset' field inside an Obex 'Authentication Challenge' header. */
    private static final byte CONST_REALM_CHARSET_ISO8859_7    = (byte) 0x07;
    /** Realm ISO8859_8 charset identifier of the 'Realm Charset' field inside an Obex 'Authentication Challenge' header. */
    private static final byte CONST_REALM_CHARSET_ISO8859_8    = (byte) 0x08;
    /** Realm ISO8859_9 charset identifier of the 'Realm Charset' field inside an Obex 'Authentication Challenge' header. */
    private static final byte CONST_REALM_CHARSET_ISO8859_9    = (byte) 0x09;
    /** Realm UTF_16 charset identifier of the 'Realm Charset' field inside an Obex 'Authentication Challenge' header. */
    private static final byte CONST_REALM_CHARSET_UTF_16       = (byte) 0xFF;    
    
    /** Length of the 'Request Digest' field inside an Obex 'Authentication Response' header. */
    private static final int CONST_VALUE_SIZE_TAG_REQ_DIG = 16;    
    /** Length of the 'Nonce' field inside an Obex 'Authentication Response' header. */
    private static final int CONST_VALUE_SIZE_TAG_NONCE   = 16; 
       
    /** Length of the 'Obex Tag' identifier for each header field. */
    private static final int CONST_TAG_INDEX_SIZE  = 1;
    /** Length of the 'Obex length' identifier for each header field. */
    private static final int CONST_TAG_LENGTH_SIZE = 1;
    
    //-------------------------------------------------------------------------------------
    // Constructor Section
    //-------------------------------------------------------------------------------------    
    /**
     * Constructor creating header used for incoming Obex packets. Parsing logic
     * of 'Authentication Response' header data is executed.
     * 
     * @param data
     *            the {@link ObexHeader ObexHeader} header data.
     * @throws ObexDataException
     *             if the data the object is supposed to encapsulate does not
     *             comply with the Obex packet format defined in the spec.
     */
    public ObexHdrAuthResponse(byte[] data) throws ObexDataException {
        // Field initializers run after this call, so mbrReqDigest already holds a zeroed 16-byte
        // array when parseTriplets copies into it. The outgoing template is 3 header bytes plus
        // two 18-byte triplets, 39 bytes in all, and its nonce argument must have at least 16
        // elements.
        super(data);

        // Setup
        mbrNonce = null;

        // Parse
        parseTriplets();
    }
    
    /**
     * Constructor creating header used for outgoing Obex packets.
     * 
     * @param nonce
     * 			the 16 byte nonce from the server, used to make every
     * 			request digest distinct and unique
     * @param requestedUserId the client supplied user Id included
     *        in the request digest.
     *          
     * @throws ObexDataException
     *             if the data the object is supposed to encapsulate does not
     *             comply with the Obex packet format defined in the spec.
     */
    public ObexHdrAuthResponse(byte[] nonce, byte[] requestedUserId) throws ObexDataException {
    	// Setup static part of triplets to represent this - header id 0x4E, length field = 39
    	this(new byte[]{0x4E, 0x00, 0x27, 
    			         // Request Digest (calculated below)
                         0x00, 0x10, 
                         0x00, 0x00, 0x00, 0x00,
                         0x00, 0x00, 0x00, 0x00,
                         0x00, 0x00, 0x00, 0x00,
                         0x00, 0x00, 0x00, 0x00,
                         // Nonce
                         0x02, 0x10,
                         nonce[0], nonce[1], nonce[2], nonce[3],
                         nonce[4], nonce[5], nonce[6], nonce[7],
                         nonce[8], nonce[9], nonce[10], nonce[11],
                         nonce[12], nonce[13], nonce[14], nonce[15]
                  // Did not include the User Id as default
    				});
              
    	// Generate the new request digest - the nonce has already been
    	// parsed from the static part above.
    	generateRequestDigest(requestedUserId);
    	
    	// Encode
    	encode();
    }        
    
    //-------------------------------------------------------------------------------------
    // Private Method Section
    //-------------------------------------------------------------------------------------    
    /**
     * Parsing logic of the 'Authentication Response' header byte data based on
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
        // Parsing runs from index 3, after the id and the two length bytes, up to the header
        // length; all bound checks compare against that length.
        int pmsLength    = getLength();
        int tagLength;
        //
        while (currentIndex < pmsLength) {
            // Get first Byte - the Tag
            mbrTupletTag = (byte) _peekUInt8(currentIndex);
            
            // Move on to get the Length in next byte
            currentIndex += CONST_TAG_INDEX_SIZE;
            
            // A tag in the last byte has no length byte after it and is rejected.
            if (currentIndex >= pmsLength) {
                throw new ObexDataException("Obex AuthenticationResponse"
                        + " does not contain length field for the " + ObexByteHelper.getByteAsHexString(mbrTupletTag) + " triplet tag.");
            }
            // For the outgoing template, the loop reads tag 0 at 3 (length 16, value at 5 to 20),
            // then tag 2 at 21 (length 16, value at 23 to 38), and stops at 39.
            tagLength = _peekUInt8(currentIndex);
            
            // Move on to where data starts.
            currentIndex += CONST_TAG_LENGTH_SIZE;
            
            // Decide
            switch (mbrTupletTag) {
                case CONST_TRIPLET_TAG_REQ_DIGEST:
                    // The request digest must be exactly 16 bytes and must end inside the header;
                    // it is copied into the existing mbrReqDigest array.
                    if ((tagLength != CONST_VALUE_SIZE_TAG_REQ_DIG)
                            || (currentIndex + tagLength > pmsLength)) {
                         throw new ObexDataException(
                            "Invalid tag size in the Obex AuthenticationResponse 'Nonce' triplet.");
                    }
                    // Save Request Digest
                    _peekArray(mbrReqDigest, currentIndex, tagLength);
                    break;                
                    
                case CONST_TRIPLET_TAG_USERID:
                    // Beyond fitting in the header, the user id length is not limited here, so a
                    // parsed id can be up to 255 bytes although setUserId accepts at most 20.
                    if (currentIndex + tagLength > pmsLength) {
                         throw new ObexDataException(
                            "Invalid tag size in the Obex AuthenticationResponse 'Realm' triplet.");
                    }
                    // Save the User Id - means only if tag length is > zero.
                    if (tagLength > 0) {
                        // A zero-length user id triplet gives an empty array, which differs from
                        // null (no triplet present); encode writes these two cases differently.
                        mbrUserId = _peekArray(currentIndex, tagLength);
                    } else {
                        mbrUserId = new byte[0];
                    }
                    break;                    
                    
                case CONST_TRIPLET_TAG_NONCE:
                    // The nonce follows the same 16-byte rule as the digest. Its array is created
                    // on the first nonce triplet and reused if another follows, so the last one
                    // wins.
                    if ((tagLength != CONST_VALUE_SIZE_TAG_NONCE)
                            || (currentIndex + tagLength > pmsLength)) {
                         throw new ObexDataException(
                            "Invalid tag size in the Obex AuthenticationResponse 'Nonce' triplet.");
                    }
                    // Nonce as array
                    if (mbrNonce == null) {
                        mbrNonce = new byte[CONST_VALUE_SIZE_TAG_NONCE];
                    }
                    // Save Nonce
                    _peekArray(mbrNonce, currentIndex, tagLength);
                    break;                
                    
                default:                    
                    // Any tag other than 0, 1 or 2 aborts parsing. The location is the offset of
                    // the tag byte, and data is the inherited raw header.
                    throw new ObexDataException("Unsupported triplet tag "
                            + ObexByteHelper.getByteAsHexString(mbrTupletTag) 
                            + " in Obex AuthenticationResponse Header location "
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
        // Start with fixed length part of the request digest triplet (as bytes)
        int length = CONST_TAG_INDEX_SIZE + CONST_TAG_LENGTH_SIZE + CONST_VALUE_SIZE_TAG_REQ_DIG; // i.e., 18
                     
        // Add optional userId fields - if valid
        int userIdPos = 0;
        // The user id triplet sits between the digest and the nonce only when mbrUserId is
        // non-null, even if it is empty. For example, a 3-byte id puts its tag at 18 and the nonce
        // tag at 23, giving 41 bytes; without an id the nonce tag is at 18 and the total is 36.
        if (mbrUserId != null) {
        	userIdPos = length;
        	length += CONST_TAG_INDEX_SIZE + CONST_TAG_LENGTH_SIZE + mbrUserId.length;
        }
        // Store position for Nonce filed
        int nonceIndex = length;
        length += CONST_TAG_INDEX_SIZE + CONST_TAG_LENGTH_SIZE + CONST_VALUE_SIZE_TAG_NONCE;
        
        // Make some bytes
        byte[] encodedData = new byte[length];

        // Add Request Digest fields
        encodedData[0] = CONST_TRIPLET_TAG_REQ_DIGEST;
        encodedData[1] = CONST_VALUE_SIZE_TAG_REQ_DIG;
        // A digest that is null or not 16 bytes leaves these value bytes zero instead of failing.
        if (mbrReqDigest != null && mbrReqDigest.length == CONST_VALUE_SIZE_TAG_REQ_DIG) {
            System.arraycopy(mbrReqDigest, 0, encodedData, 2, CONST_VALUE_SIZE_TAG_REQ_DIG);
        }

        // Add optional User Id fields
        if (userIdPos > 0) {
            // User Id 
        	encodedData[userIdPos] = CONST_TRIPLET_TAG_USERID;
            // userIdPos is 18 whenever a user id exists, so the test above cannot mistake a
            // present id for an absent one. The length byte is a one-byte cast, which fits lengths
            // up to 255.
            if (mbrUserId.length > 0) {
                // Length of User Id
                encodedData[userIdPos + 1] = (byte) (mbrUserId.length);
                // UserId bytes
                System.arraycopy(mbrUserId, 0, encodedData, userIdPos + 2, mbrUserId.length);
            } else {
                // Empty User Id
            	encodedData[userIdPos + 1] = 0;
            }        	
        }
        
        // Add Nonce fields
        encodedData[nonceIndex] = CONST_TRIPLET_TAG_NONCE;
        encodedData[nonceIndex + 1] = CONST_VALUE_SIZE_TAG_NONCE;
        // A nonce that is null or not 16 bytes leaves this value zeroed, which can happen after
        // setNonce is given another size.
        if (mbrNonce != null && mbrNonce.length == CONST_VALUE_SIZE_TAG_NONCE) {
            System.arraycopy(mbrNonce, 0, encodedData, nonceIndex + 2, CONST_VALUE_SIZE_TAG_NONCE);
        }

        // Keep the encoded data set for later return
        setValue(encodedData);

        // setValue comes first so that the inherited encode builds the returned bytes from these
        // triplets. Setter changes appear in the header only after encode runs again.
        return super.encode();
    }

    /**
     * Retrieve the request digest employed by this response.
     * 
     * @return the employed request digest
     */
    public byte[] getRequestDigest() {
    	// Returns the internal array, the same one isRequestDigestOk compares against.
    	return mbrReqDigest;
    }

    /**
     * Generating a new Request Digest from the nonce of this header and the
     * given user id.
     * 
     * @param requestedUserId the user id to be used to create 
     *        the request digest (if permitted by the client)
     */
    public void generateRequestDigest(byte[] requestedUserId) throws ObexDataException {
    	// The digest is written into mbrReqDigest in place, from whatever nonce is currently held.
    	// requestedUserId is not stored in mbrUserId, so the encoded header carries no User Id
    	// triplet unless setUserId and encode are called afterwards.
    	generateRequestDigest(mbrNonce, requestedUserId, mbrReqDigest);    	    	
    }
    
    /**
     * Method used to validate the request digest of this response.
     * 
     * @param nonce the server originated nonce employed by this compliant client
     * @param requestedUserId the user id supplied by the compliant client
     * @return {@literal true} if the request digest for this response employed 
     *          the same secret and nonce as the server. Meaning the compliant
     *          client has the same secret as the server (typically the same password).
     */
    public boolean isRequestDigestOk(byte[] nonce, byte[] requestedUserId) {
    	// The digest is recomputed from the given arguments, not from the stored nonce and user
    	// id, so the caller supplies the values it expects the client to have used.
    	boolean ok = true;
    	// Generate a new target digest
    	byte[] target = new byte[CONST_VALUE_SIZE_TAG_REQ_DIG];
    	// Generate the request digest for the given nonce and requesetd user Id
    	generateRequestDigest(nonce, requestedUserId, target);
    	
    	// Compare byte wise
    	for (int i = 0; i < target.length; i++) {
    		// The loop stops at the first differing byte. Both arrays are 16 bytes long, because
    		// mbrReqDigest is only ever the array allocated at construction.
    		if (target[i] != mbrReqDigest[i]) {
    			// Failed
    			ok = false;
    			break;
    		}
    	}
    	
    	return ok;
    }
    
    /**
     * Common method for generating request digests.
     * @param nonce the nonce to be used
     * @param requestedUserId the user id supplied by the requesting client
     * @param requestDigest this is where the resulting digest is saved.
     */
    private void generateRequestDigest(byte[] nonce, byte[] requestedUserId, byte[] requestDigest) {
        // Corner case
        if (requestedUserId == null) {
            // A null user id is treated as empty, so the source is then 17 bytes: the nonce plus
            // the colon.
            requestedUserId = new byte[0];
        }
        // Create source
    	byte[] requestSource = new byte[CONST_VALUE_SIZE_TAG_NONCE + 1 + requestedUserId.length];
    	// Add nonce if set
        if (nonce != null) {
            // A null nonce leaves the first 16 source bytes zero. A non-null nonce must have at
            // least 16 bytes, or arraycopy throws.
            System.arraycopy(nonce, 0, requestSource, 0, CONST_VALUE_SIZE_TAG_NONCE);
        }
        // Place the divider
        requestSource[CONST_VALUE_SIZE_TAG_NONCE] = ":".getBytes()[0];
        // If the user Id is defined add it as well
        if (requestedUserId.length > 0) {
            // For example, a 4-byte user id gives a 21-byte source laid out as nonce (0 to 15),
            // colon (16) and user id (17 to 20), which is then hashed with MD5 into requestDigest.
            System.arraycopy(requestedUserId, 0, requestSource, CONST_VALUE_SIZE_TAG_NONCE + 1, requestedUserId.length);
        }
        // Create a MD5 for this
        ObexMD5 md5 = new ObexMD5();
        // digest the request source here:
        md5.update(requestSource);
        // Store it as the request digest for this response.
        md5.md5final(requestDigest);
    }
    
    /**
     * @see ObexHdrAuthResponse#mbrNonce
     */
    public byte[] getNonce() {
    	// Null for a parsed header that had no nonce triplet.
    	return mbrNonce;
    }    
    
    /**
     * @see ObexHdrAuthResponse#mbrNonce
     */
    public void setNonce(byte[] mbrNonce) throws ObexDataException {
        // There is no size check here: encode copies the nonce only when it is exactly 16 bytes,
        // and the digest is not regenerated.
        this.mbrNonce = mbrNonce;
    }
    
    
    /**
     * @see ObexHdrAuthResponse#mbrUserId
     */
    public byte[] getUserId() {
    	// Null means no User Id triplet is encoded, while an empty array means a triplet with
    	// length 0.
    	return mbrUserId;
    }    
    
    /**
     * @see ObexHdrAuthResponse#mbrUserId
     */
    public void setUserId(byte [] mbrUserId) throws ObexDataException {
    	// More than 20 bytes is rejected before the field changes, so a failed call keeps the
    	// previous user id. A null argument throws on the length access.
    	if (mbrUserId.length > 20) {
    		throw new ObexDataException("Maximum size for the Obex Authentication "
    				+ "Response Headers user id is 20 bytes.");
    	}
    	this.mbrUserId = mbrUserId;
    }    
    
    // -------------------------------------------------------------------------------------
    // Abstract Classes Method Section
    // -------------------------------------------------------------------------------------
    protected void appendOptionalDesc(StringBuffer buffer) {
        // The base class description comes first, followed by the triplet values in hex.
        super.appendOptionalDesc(buffer);
        
        // The triplets
        buffer.append("\nRequest Digest = " 
                + ObexByteHelper.getByteArrayAsHexString(mbrReqDigest));
        // A present but empty user id prints as the hex of an empty array, which differs from the
        // not-defined case.
        if (mbrUserId != null) {
        	buffer.append("\nUser Id = "
                    + ObexByteHelper.getByteArrayAsHexString(mbrUserId));
        } else {
            buffer.append("\nUser Id = <not defined>");
        }
        buffer.append("\nNonce = " 
                + ObexByteHelper.getByteArrayAsHexString(mbrNonce));
    }

    public String getHeaderName() {
        return "Obex Authentication Response Header";
    }
}
