package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.ObexHeader;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.ObexHeaderFactory;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrAuthChallenge;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrAuthResponse;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrConnId;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.header.predefined.ObexHdrTarget;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.util.ArrayList;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.util.ObexByteHelper;

import java.util.Vector;

/**
 * The abstract Obex Object class.
 * This class can be used as a base class for specific Obex Objects. It is meant to parse
 * and create the common mandatory and optional headers in OBEX objects.  
 * It can be also used for obtaining the plain data stream if a hexdump is needed.<br>
 */
public abstract class ObexObject extends ObexObjectBase
{
    /*
     * Text name of the implemented Obex Object Header.
     */
    protected String mbrObjName;

    /*
     * Optional Header array.
     */
    protected ArrayList mbrHdrArray;

    /* The start index (zero based) for Operation Code in the data array. */
    protected static final int CONST_START_INDEX_OPCODE = 0;

    /* The byte count in the data array representing the obligatory Operation Code.
     * 1 byte, including the OpCode and Final-Bit. */ 
    protected static final int CONST_BYTE_COUNT_OPCODE = 1;

    /*
     * Mandatory header for ObexObject : Length &OpCode */

    /* Start index (zero based) for Obex Object Size in data array. */
    private static final int CONST_START_INDEX_OBEX_OBJSIZE = 1;

    /* 2 bytes, the Obex Object Size (length). */
    private static final int CONST_BYTE_COUNT_OBEX_OBJSIZE = 2;

    /**
     * <ul>
     * <li>Operation Code (1 byte)</li>
     * <li>Obex Object Size (2 bytes)</li>
     * </ul>
     */
    private static final int CONST_MINIMUM_SIZE = CONST_START_INDEX_OPCODE
            + CONST_BYTE_COUNT_OPCODE + CONST_BYTE_COUNT_OBEX_OBJSIZE;
 
    /**
     * Construct from the Obex Object data stream.
     * 
     * @param dataArrayParam
     *            Obex Object data.
     * @param nameStringParam
     *            name of the Obex Object.
     * @throws ObexDataException
     *             when the data was not parseable
     */
    public ObexObject(byte[] dataArrayParam, String nameStringParam)
            throws ObexDataException
    {
        /* calls super(data, offset, length) */
        super(dataArrayParam, 0, dataArrayParam.length);
        
        // The array is parsed in the order below, and the order matters. Optional headers are read
        // from getObligatorySize() onward, so the obligatory part must be handled first.
        // parseObligatoryHeaders runs inside this constructor, before the subclass's own field
        // initializers. Any field it sets must have no initializer, or the value is overwritten
        // afterwards. A null array fails with NullPointerException at the super call.
        mbrObjName = nameStringParam;
        // create empty container for optional headers.
        mbrHdrArray = new ArrayList();    
        
        // unpack operation code from byte array.
        parseOperationCode();
        // unpack obexObjectSize from byte array.
        parseObexObjectSize();
        // parse mandatory headers from byte array
        parseObligatoryHeaders(dataArrayParam);
        // unpack optional headers from byte array.
        parseOptionalHeaders(dataArrayParam);
    }

    
    /**
     * Parses the Operation Code field in the Obex Object.
     * Takes ONLY validated values into account.
     * @return Operation Code
     * @throws ObexDataException
     *                 if the operation code is not known 
     */
    protected byte parseOperationCode() throws ObexDataException {
        /* Get the operation code. */
        byte op = (byte) _peekUInt6Low(CONST_START_INDEX_OPCODE);

        // Only the low 6 bits are checked, so the high bits, including the final bit, never affect
        // acceptance. For example, 0x82 is checked as 0x02.
        boolean isOpCodeOk = ObexOperationCodes.isOperationCodeAcceptable(op);
        if (false == isOpCodeOk) {
            /* throw an exception only */
            throw new ObexDataException(
                    "Unsupported Obex Operation Code. (= "
                            + ObexByteHelper.getByteAsHexString(op) + ")");
        }

        return op;
    }
        
    /**
     * Parses the Obex Object Size parameter. If it differs from the real
     * length, the size in the content is updated to the real length.
     * 
     * @return the parsed Obex Object Size
     * @throws ObexDataException
     *             if the Obex Object Size could not be parsed.
     */
    protected int parseObexObjectSize() throws ObexDataException {
        // real size of object
        int realSize = this.getLength();
        // Bytes 1 and 2 are read big-endian, so 0x00 0x10 gives 16. An array shorter than 3 bytes
        // throws here.
        int parsedSize = (int) peekObexUInt(CONST_START_INDEX_OBEX_OBJSIZE,
                CONST_BYTE_COUNT_OBEX_OBJSIZE, "Obex Object Size");

        // allow parsedSize to differ from realSize in some cases.
        if (parsedSize != realSize) {

            String warningInfo = "Warning, updating length in content"
                    + " to match the real length!";
            writeLog(warningInfo);
            // On a mismatch the size field is rewritten in place to the real length. Lengths above
            // 65535 keep only their low 16 bits, so 70000 is stored as 4464.
            this._pokeUInt16(CONST_START_INDEX_OBEX_OBJSIZE, realSize);
        }

        // This returns the value read before any rewrite. A second call therefore returns the
        // corrected length.
        return parsedSize;
    }

    /**
     * @return the minimum number of bytes required to parse
     *         any mandatory header parameter values.
     */
    protected int getObligatorySize() {
        // The base obligatory part is 3 bytes: the opcode plus two size bytes. Subclasses with
        // fixed fields after these return a larger value.
        int obliSize = CONST_MINIMUM_SIZE;
        
        return (obliSize);
    }

 
    /**
     * This method parses and adds headers specified in spec (predef + custom)
     * until data end is reached. Connection ID header  
     * must be first specified header if present.
     * 
     * @param dataArrayParam
     *            Data array where index 0 is the Object start.
     * @throws ObexDataException
     *             if ConnId is not the first added header
     */
    protected void parseOptionalHeaders(byte[] dataArrayParam)
            throws ObexDataException
    {
        /* set data length */
        int dataLength = this.getLength();
        // This counts the headers added so far. A Connection ID header is accepted only while the
        // count is 0.
        int hdrCount = 0;

        /* Initialize with first index after mandatory part */
        int startIndex = this.getObligatorySize();

        /* loop until end */
        while (startIndex < dataLength)
        {
            /* Read the optional headers and append them in the array. */
            ObexHeader currentHdr = ObexHeaderFactory.createObexHeader(
                    dataArrayParam, startIndex);

            // A Connection ID header in any position but the first aborts the whole parse. Headers
            // added before it remain in the list, but the constructor throws anyway.
            if (currentHdr instanceof ObexHdrConnId && hdrCount != 0) {
                throw new ObexDataException(
                        "Connection Id Header must be the first header in obex object when it is used.");
            } else {

                /* Add the parsed ObexHeader to internal header array. */
                mbrHdrArray.add(currentHdr);
                
                /* set new start index */
                startIndex += currentHdr.getLength();
                hdrCount++;
            }
        }
    }

    
    
    /**
     * Override this method if your object contains unique data context that
     * must be overwritten before header encoding.
     * 
     * @throws ObexDataException
     */
    protected void encodeData() throws ObexDataException {
        // update size
        _pokeUInt16(1, this.getLength());
        // encode optional headers
        encodeOptionalHeaders();
    }
    
    
    /**
     * Decides how headers are checked and sorted before encoding.
     * Connection ID and Target headers must be the first headers but user
     * may have added these after other headers.
     * @return true for request messages and false for response messages
     */
    protected abstract boolean isRequestHeader();
   
    
    /**
     * All headers are copied sequentially to underlying data array after
     * the obligatory part. Optional headers are assumed to be already
     * encoded and in acceptable order.
     * 
     * @throws ObexDataException
     */
    protected final void encodeOptionalHeaders() throws ObexDataException {
        // last position in already encoded header data
        int encIndex = this.getObligatorySize();
        // Headers are copied back to back right after the obligatory part. The data array must
        // already be getEncodedSize() long, and each header already encoded. encode() ensures both
        // by calling getEncodedSize() and resizing before encodeData().
        if (mbrHdrArray != null && mbrHdrArray.size() > 0) {
            for (int i = 0; i < mbrHdrArray.size(); i++) {
                ObexHeader hdr = (ObexHeader) mbrHdrArray.get(i);
                int hdrLength = hdr.getLength();
              
                // copy header data to current obex object data array
                System.arraycopy(hdr.getData(), 0, this.data, encIndex,
                        hdrLength);
                // update position
                encIndex = encIndex + hdrLength;
            }
        }
    }

    
    /**
     * Calculates encoded size of this object by adding header lengths to
     * obligatory part length. Headers are re-ordered if needed so that
     * Target and Connection ID headers come first.
     * 
     * @throws ObexDataException
     *             if a request includes both Target and connectionId
     */
    protected int getEncodedSize() throws ObexDataException {

        // The result counts the obligatory part plus every header's encoded length. Calling this
        // also reorders the list and encodes each header.
        int encLength = getObligatorySize();
        /* flag for possible mis-ordering of headers */
        boolean resort = false;
        /* check request -messages */
        if (isRequestHeader()) {
            /* flags */
            boolean hasTarget = false;
            boolean hasConId = false;
            /* check for mis-ordering */
            for (int i = 0; i < mbrHdrArray.size(); i++) {
                ObexHeader hdr = (ObexHeader) mbrHdrArray.get(i);
                /* check if hdr is either target or connid */
                if (hdr instanceof ObexHdrTarget) {
                    hasTarget = true;
                    // For requests, any Target or Connection ID header triggers the reorder, even
                    // one already in first place.
                    resort = true;
                } else if (hdr instanceof ObexHdrConnId) {
                    hasConId = true;
                    resort = true;
                }
            }
            
            // request can not have both target and conId
            if (hasTarget == true && hasConId == true) {
                // This check runs only for requests. A response may hold both headers; they are
                // just moved to the front.
                throw new ObexDataException(
                        "Obex Request Object can contain either the target "
                                + "or connection id headers but not both of them.");
            }
        /* check general misordering for response messages */
        } else {
            /* check for wrong order */
            for (int i = 0; i < mbrHdrArray.size(); i++) {
                ObexHeader hdr = (ObexHeader) mbrHdrArray.get(i);
                /* check if hdr is either target or connid */
                if (hdr instanceof ObexHdrTarget
                        || hdr instanceof ObexHdrConnId) {
                    /* target or connId is not first */
                    if (i != 0) {
                        // For responses, the reorder happens only when one of the two headers sits
                        // at an index above 0. For example, [Name, ConnId] is reordered, while
                        // [ConnId, Name] is not.
                        resort = true;
                        break;
                    }
                }
            }
        }


        
        /* re-order if needed */
        if (resort == true) {
            // The rebuilt list holds all Target headers, then all Connection ID headers, then the
            // rest, each group in its original order. For example, [Name, ConnId, Body] becomes
            // [ConnId, Name, Body]. The field is replaced with the new list.
            ArrayList header = new ArrayList();
            /* put Target first */
            for (int i = 0; i < mbrHdrArray.size(); i++) {
                ObexHeader hdr = (ObexHeader) mbrHdrArray.get(i);
                if (hdr instanceof ObexHdrTarget) {
                    header.add(hdr);
                }
            }
            /* then ConnId */
            for (int i = 0; i < mbrHdrArray.size(); i++) {
                ObexHeader hdr = (ObexHeader) mbrHdrArray.get(i);
                if (hdr instanceof ObexHdrConnId) {
                    header.add(hdr);
                }
            }
            for (int i = 0; i < mbrHdrArray.size(); i++) {
                ObexHeader hdr = (ObexHeader) mbrHdrArray.get(i);
                if (!(hdr instanceof ObexHdrTarget) && 
                        !(hdr instanceof ObexHdrConnId)) {
                    header.add(hdr);
                }
            }
            /* this is now resorted list */
            mbrHdrArray = header;
        }
        
        
        
        /* for each header encode and add to length */
        if (mbrHdrArray != null && mbrHdrArray.size() > 0) {
            // Every header is encoded here, so its getLength() is current when
            // encodeOptionalHeaders copies it.
            for (int i = 0; i < mbrHdrArray.size(); i++) {
                ObexHeader hdr = (ObexHeader) mbrHdrArray.get(i);
                /* encode */
                hdr.encode();
                /* get header length */
                int enclen = hdr.getLength();     
                /* add to object length */
                encLength = encLength + enclen;
            }
        }
        // Nothing caps the total at 65535. encodeData writes only the low 16 bits into the size
        // field.
        return encLength;
    }
    
    /**
     * Parse the obligatory headers from the data array.
     * 
     * @throws ObexDataException
     *            when the data was not parseable.
     */
    protected abstract void parseObligatoryHeaders(byte[] dataArrayParam)
            throws ObexDataException;

    /**
     * Gets the operation code from an array of bytes.
     * @param bytesParam The bytes to query the operation code from.
     * @return the low 6 bits of the first byte
     * @throws ObexDataException If bytesParam is null or empty. 
     */
    public static int getOperationCode(byte[] bytesParam)throws ObexDataException{
        
        // Null or empty input throws instead of failing on the index below.
        if(null == bytesParam || 0 == bytesParam.length){
            
            throw new ObexDataException(
                "Failed to get operation code from empty data.");
        }
        
        // This masks with 63 (0x3F), the same low 6 bits used by parseOperationCode. For example,
        // 0x83 gives 3.
        return bytesParam[ObexObject.CONST_START_INDEX_OPCODE]  & 63;
    }
    
    /**
     * @return the ObexHeaders in the object.
     */
    public synchronized ObexHeader[] getOptionalHeaders() {
    	int i = 0;
    	ObexHeader[] aReturn = null;
    	
		// The result is always a new array and never null; it is empty when there are no headers.
		// Callers may loop over it while the list itself changes.
		if (mbrHdrArray.size() > i) {
			aReturn = new ObexHeader[mbrHdrArray.size()];
	    	mbrHdrArray.toArray(aReturn);
		} else {
			aReturn = new ObexHeader[0];
		}    
    	
    	return aReturn;
    }
    
    /**
     * This method returns optional headers of given type found in object.
     * If header was not found then empty array is returned.
     * 
     * @param headerType
     *            matching header identifier
     * @return array of headers that are matching requested type
     */
    public synchronized ObexHeader[] getOptionalHeadersByType(int headerType) {
    	int i = 0;
    	
        ObexHeader[] aReturn = null;
        Vector headerVector = null;
        // The type is cut to a byte before comparing, so only its low 8 bits count. For example,
        // 0x148 matches headers of type 0x48.
        byte byteHeaderType = (byte) headerType;
        // get all optional headers
        ObexHeader[] optHeaders = getOptionalHeaders();

        headerVector = new Vector();
        // loop header array
        for (i = 0; i < optHeaders.length; i++)
        {
            // check headertype
            if (optHeaders[i].getHeaderType() == byteHeaderType)
            {
                // header is matching. Add it to vector
                headerVector.addElement(optHeaders[i]);
            }
        }
            

        // loop is ended. create array
        aReturn = new ObexHeader[headerVector.size()];
        headerVector.copyInto(aReturn);

        return aReturn;
    }
    
    /**
     * Getter for authenticationChallenge headers in Obex Object.
     * If headers are not found then empty array is returned.
     * @return array of authentication challenge headers
     */
    public synchronized ObexHdrAuthChallenge[] getAuthenticationChallengeHeaders() {
        // 0x4D: authentication challenge header
        ObexHeader[] header = getOptionalHeadersByType(0x4D);
        
        // Each match is cast. A header of type 0x4D that is not an ObexHdrAuthChallenge throws
        // ClassCastException.
        ObexHdrAuthChallenge[] aReturn = null;

        if (null != header) {
            aReturn = new ObexHdrAuthChallenge[header.length];

            for (int i = 0; i < aReturn.length; i++) {
                aReturn[i] = (ObexHdrAuthChallenge) header[i];
            }
        } else {
            // If header cannot be found return a array of size = 0.
            aReturn = new ObexHdrAuthChallenge[0];
        }

        return aReturn;
    }
    
    /**
     * Returns true value if Body or BodyEof headers are included in message,
     * otherwise returns false
     * 
     * @return true if Body or BodyEof is found, else false
     */
    public synchronized boolean isContainingBodyOrBodyEofHeaders() {
        boolean aReturn = false;

        // check for presence of body header (0x48)
        ObexHeader[] header = getOptionalHeadersByType(0x48);
        // Body (0x48) is checked first. End of body (0x49) is checked only when no Body header is
        // found.
        if (null != header && header.length > 0) {
            aReturn = true;
        } else {
            // check also for bodyEof
            aReturn = isContainingBodyEofHeaders();
        }

        return aReturn;
    }
    
    /**
     * Returns true value if BodyEof headers are included in message, otherwise
     * returns false
     * 
     * @return true if BodyEof is found, else false
     */
    public synchronized boolean isContainingBodyEofHeaders() {
        boolean aReturn = false;

        // check for presence of end of body header (0x49)
        ObexHeader[] header = getOptionalHeadersByType(0x49);
        if (null != header && header.length > 0) {
            aReturn = true;
        }

        return aReturn;
    }
    
    /**
     * This method returns the ObexHDrAuthResponse array contained in the
     * object.
     * @return the AuthResponse array containing all responses in indexed store.
     */
    public synchronized ObexHdrAuthResponse[] getAuthenticationResponseHeaders() {
        // 0x4E: authentication response header
        ObexHeader[] header = getOptionalHeadersByType(0x4E);

        // Each match is cast. A header of type 0x4E that is not an ObexHdrAuthResponse throws
        // ClassCastException.
        ObexHdrAuthResponse[] aReturn = null;

        if (null != header) {
            aReturn = new ObexHdrAuthResponse[header.length];

            for (int i = 0; i < aReturn.length; i++) {
                aReturn[i] = (ObexHdrAuthResponse) header[i];
            }
        } else {
            // If header is not found then return array with size 0.
            aReturn = new ObexHdrAuthResponse[0];
        }

        return aReturn;
    }

    /**
     * Adds optional header to obex Object.
     * If connection id or target header is added it is always added to beginning of headers array.
     * @param headerParam header to be added
     */
    public synchronized void addOptionalHeader(ObexHeader headerParam){
    	/* if Hdr is connectionid*/
    	if (headerParam instanceof ObexHdrConnId){
    		// A snapshot of the whole list is scanned, so every earlier header of this type,
    		// including one at index 0, is removed before the new one is inserted.
    		int i=0;
    		Object[] hdrs = new Object[mbrHdrArray.size()];
    		mbrHdrArray.toArray(hdrs);
    		/* remove previous connection ids */
    		while (i < hdrs.length){
    			if (hdrs[i] instanceof ObexHdrConnId){
    				mbrHdrArray.remove(hdrs[i]);
    			}
    			i++;
    		}
    		/* add connId to first */
    		mbrHdrArray.add(0, headerParam);
    	}
    	/* if target */
    	else if (headerParam instanceof ObexHdrTarget){
    		// This uses the same whole-list scan as for Connection ID. Adding a Target after a
    		// Connection ID puts the Target first and the Connection ID second.
    		int i=0;
    		Object[] hdrs = new Object[mbrHdrArray.size()];
    		mbrHdrArray.toArray(hdrs);
    		/* remove previous targets */
    		while (i < hdrs.length){
    			if (hdrs[i] instanceof ObexHdrTarget){
    				mbrHdrArray.remove(hdrs[i]);
    			}
    			i++;
    		}
    		/* add target to first */
    		mbrHdrArray.add(0, headerParam);
    	}
    	/* other are added normally */
    	else {
    		// All other headers go to the end, keeping insertion order. Duplicates are not
    		// filtered.
    		mbrHdrArray.add(headerParam);
    	}
    }
    
    /**
     * This method can be used for deleting header from object
     * @param headerParam the header to be deleted.
     */
    public synchronized void removeOptionalHeader(ObexHeader headerParam)
    {
        mbrHdrArray.remove(headerParam);
    }
    
    /**
     * Removes all optional headers from the object.
     */
    public synchronized void removeOptionalHeaders()
    {
        int i = 0;
        // The loop walks a separate array, so removals do not shift the indexes being visited.
        ObexHeader[] optHeaders = this.getOptionalHeaders();
        
        // delete each optional header through the OptionalHeader method
        for (i = 0; i < optHeaders.length; i++)
        {
            this.removeOptionalHeader(optHeaders[i]);
        }
    }
    
    
    /**
     * Remove both EOF and EOF data headers from object.
     */
    public synchronized void removeEofAndEofBodyHeaders()
    {
        // Body headers (0x48) are removed first, then end of body headers (0x49). Each lookup
        // builds a fresh array, so removals do not disturb the loop.
        int i = 0;
        ObexHeader[] optHeaders;
        // first get and delete body headers (0x48)
        optHeaders = this
                .getOptionalHeadersByType(0x48);
        if (null != optHeaders) {
            for (i = 0; i < optHeaders.length; i++) {
                this.removeOptionalHeader(optHeaders[i]);
            }
        }

        // then get and delete end of body headers (0x49)
        optHeaders = this
                .getOptionalHeadersByType(0x49);
        if (null != optHeaders) {
            for (i = 0; i < optHeaders.length; i++) {
                this.removeOptionalHeader(optHeaders[i]);
            }
        }
    }
    
    
    /**
     * Method for checking if certain header is included in message. This method
     * can also be used for checking if user has added prebuilt body or eof
     * header.
     * 
     * @param headerType
     *            identifier value for header
     * @return true if header is found, else false.
     */
    public synchronized boolean isOptionalHeaderTypeIncluded(int headerType) {

        // The type is cut to a byte as in getOptionalHeadersByType. The search stops at the first
        // match.
        byte byteHeaderType = (byte) headerType;

        boolean aReturn = false;

        // get all optional headers
        ObexHeader[] optHeaders = getOptionalHeaders();

        // loop header array
        for (int i = 0; i < optHeaders.length; i++) {
            // check headertype
            if (optHeaders[i].getHeaderType() == byteHeaderType) {
                // header is matching. return ok
                aReturn = true;
                break;
            }
        }


        return aReturn;
    }

    
    /**
     * Appends mandatory header information to StringBuffer.
     * Classes mandatory headers MUST NOT include these. 
     */
    protected void appendMandatoryHeaderDesc(StringBuffer descParam)
    { 
        try
        {
            // parseObexObjectSize may rewrite the size bytes and log a warning, so printing an
            // object can change its data. If it throws, the description ends after the name.
            String infoStr = "\nObject Name = " + mbrObjName;
            descParam.append(infoStr);
            
            int size = this.parseObexObjectSize();
            infoStr = "\nObject Size = " + 
            	ObexByteHelper.getLongAsHexString(size);
            descParam.append(infoStr);
        }
        catch(ObexDataException e){
        	e.printStackTrace();
        }
    }
    
    /**
     * Parses the found optional headers to StringBuffer 
     * if optional headers were found in data.
     */
    protected void appendOptionalHeaderDesc(StringBuffer descParam) {
        /* check if any optional headers */
        if (mbrHdrArray != null && mbrHdrArray.size() > 0) {
            /* Print header size */
            descParam.append("\nOptional Header Count = "
                    + mbrHdrArray.size() + "\n");
            /* Print all headers */
            for (int i = 0; i < mbrHdrArray.size(); i++) {
                ObexHeader hdr = (ObexHeader) mbrHdrArray.get(i);
                descParam.append(hdr.toString());
            }
        }else{
        	// An empty header list still produces a line, so the printout always shows this
        	// section.
        	descParam.append("\nNo optional headers found\n");
        }
        
    }

  
    
    /**
     * Parses the content to StringBuffer.
     */
    public String toString() {
        // The output order is the raw hex dump, then the name and size, then each optional header.
        StringBuffer descString = new StringBuffer(
                "\n----------- Start of " + mbrObjName
                        + " Printout -----------\n");

        /* put raw data hex dump to buffer */
        descString.append(this.hexDump());
        
        /* put mandatory headers to buffer */
        appendMandatoryHeaderDesc(descString);
        
        /* put optional headers to buffer */
        appendOptionalHeaderDesc(descString);
        
        descString.append("----------- End of " + mbrObjName
                + " Printout ----------- \n");
        return descString.toString();
    }
    
    public String getName(){
    	return this.mbrObjName;
    }
    
     
}
