package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexFeatureCodes;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexRespObject;

/**
 * Connection Response with the same byte 3-6 layout as the request. Those fields are optional
 * here.
 */
public class ObexObjConnResp extends ObexRespObject {

    /**
     * Keep these fields without initializers. If the super constructor fills them through the
     * overridden parse methods, an initializer would run afterwards and reset them.
     */
    private byte mbrObexVerMajor4;
    private byte mbrObexVerMinor4;
    private byte mbrFlags1;
    private int mbrMaxLength16;

    /** Obex Response Object Mandatory Field Indices */
    private static final int CONST_START_INDEX_OBEX_VERSION = 3;
    /**
     * Byte 3 holds the version, byte 4 the flags, and bytes 5-6 the maximum length; together they
     * add 4 bytes to the obligatory size.
     */
    private static final int CONST_BYTE_COUNT_OBEX_VERSION  = 1;
    private static final int CONST_START_INDEX_FLAGS        = 4;
    private static final int CONST_BYTE_COUNT_FLAGS         = 1;
    private static final int CONST_START_INDEX_MAXSIZE      = 5;
    private static final int CONST_BYTE_COUNT_MAXSIZE       = 2;

    /** Obex Version Mandatory Field Value Specifications */
    private static final int CONST_ACCEPT_MIN_OBEX_VER_MAJOR = 1;

    /** Obex Maximum Length Mandatory Field Value Specifications */
    private static final int CONST_ACCEPT_MAX_SIZE_MINIMUM = 255;

    /**
     * Constructor.
     * @param  aData contains raw Obex Object.
     * @throws ObexDataException if header consistency checks failes.
     */
    public ObexObjConnResp(byte[] aData) throws ObexDataException {
        super(aData, "Obex Connection Response Object");
    }

    /**
     * Constructor.
     * @param  aResponseCode needs to be one of the valid Obex Response Codes.
     * @throws ObexDataException if header consistency checks failes.
     */
    public ObexObjConnResp(int aResponseCode) throws ObexDataException {
        // Length 7 equals the array size. 0x10 is version 1.0. Flags 0x01 sets bit 0,
        // multi-connection support.
        super(new byte[]{(byte)aResponseCode, 0, 7, 
                        0x10, 0x01,
                        ObexFeatureCodes.CONST_MAX_MINIMUM_PACKET_SIZE[0],
                        ObexFeatureCodes.CONST_MAX_MINIMUM_PACKET_SIZE[1]},
                        "Obex Connection Response Object"
             );
        setReadyToReceive(true);
        // Encodes after the setter so the raw bytes match the object's state and not only the
        // template above.
        encode();
    }

    /**
     * Parses obligatory (=mandatory) headers in the object quickly without
     * parsing all Obex headers from the object.
     * @throws ObexDataException if Obex header integrity checks fails.
     */
    protected void parseObligatoryHeaders(byte[] aData)
                                                    throws ObexDataException {
        // A response of only the 3-byte code and length skips these fields, leaving them unset
        // instead of throwing.
        if (this.parseObexObjectSize() > CONST_START_INDEX_OBEX_VERSION) {
            parseObexVersion();
            // The masked flag keeps only bit 0.
            mbrFlags1 = parseObexFlags();
            mbrMaxLength16 = parseMaxObexObjectSize();
        }
    }

    /**
     * Returns obligatory object size (=Object Size + Mandatory Header Size).
     * @return size of obligatory object size
     */
    protected int getObligatorySize() {
        return super.getObligatorySize() + CONST_BYTE_COUNT_OBEX_VERSION
                                         + CONST_BYTE_COUNT_FLAGS
                                         + CONST_BYTE_COUNT_MAXSIZE;
    }

    /**
     * Writes the version, flags and maximum length fields to the array
     * without doing any object integrity checks.
     */
    protected void encodeData() throws ObexDataException {
        super.encodeData();
        pokeObexVersion();
        _pokeUInt8(CONST_START_INDEX_FLAGS, mbrFlags1);
        _pokeUInt16(CONST_START_INDEX_MAXSIZE, mbrMaxLength16);
    }

    /**
     * Tries to parse ObexVersion Byte from the array.
     * Updates Encoded Version Bits MemBeRs.
     * @throws ObexDataException if Response Object size is invalid or
     *         the major version is not supported.
     */
    protected void parseObexVersion() throws ObexDataException {
        if (data != null && data.length >= 4) {
            mbrObexVerMinor4 = (byte)this._peekUInt4Low(3);
            mbrObexVerMajor4 = (byte)this._peekUInt4High(3);
            if (mbrObexVerMajor4 < CONST_ACCEPT_MIN_OBEX_VER_MAJOR) {
                throw new ObexDataException("Invalid Obex Major version "
                           + mbrObexVerMajor4 + "." + mbrObexVerMinor4 + "."
                           + "Only a Obex versions 1.0 or higher are supported."
                          );
            }
        }
        else {
            throw new ObexDataException("Failed to get operation code" +
                                      " from the null size obex object.");
        }
    }

    /**
     * Writes the ObexVersion bits to the Object's byte array.
     */
    protected void pokeObexVersion() {
        _pokeUInt4Low(CONST_START_INDEX_OBEX_VERSION, mbrObexVerMinor4);
        _pokeUInt4High(CONST_START_INDEX_OBEX_VERSION, mbrObexVerMajor4);
    }

    /**
     * Parses Flags (=8bits) data member(s) from given data.
     */
    protected byte parseObexFlags() throws ObexDataException {
        // Only bit 0 survives, e.g. 0x03 becomes 1. Other bits are dropped, so unlike the request,
        // nonzero flags never fail.
        return (byte)(this.peekObexUInt(CONST_START_INDEX_FLAGS,
                                            CONST_BYTE_COUNT_FLAGS,
                                            " Connection Request Flags"
                                           ) & 1L);
    }

    /**
     * Parses maximum obex object size (=length in bytes) (=two bytes)
     * from the given data.
     */
    protected int parseMaxObexObjectSize() throws ObexDataException {

        int theSize = (int)this.peekObexUInt(CONST_START_INDEX_MAXSIZE,
                              CONST_BYTE_COUNT_MAXSIZE,
                              " Connection Request Obex Object Max Size"
                         );
        // The same minimum of 255 as the request applies; smaller values throw.
        if (theSize < CONST_ACCEPT_MAX_SIZE_MINIMUM) {
            throw new ObexDataException("Invalid Connection Request "
                + "Obex Object Max Size.  Length encoded in the object " 
                + "data is " + theSize + " bytes. " 
                + " Minimum length accepted is "
                + CONST_ACCEPT_MAX_SIZE_MINIMUM + " bytes."
            );
        }
        return theSize;
    }

    /**
     * Sets Major Version of the Obex Protocol to the Connection Response.
     * @param aVersion Major Version of the Obex Protocol.
     */
    public void setObexVersionMajor(byte aVersion) {
        mbrObexVerMajor4 = aVersion;
    }

    /** Returns set Major Version of the Obex Protocol to the Connection
     * Response. */
    public byte getObexVersionMajor() { return mbrObexVerMajor4; }

    /**
     * Sets Minor Version of the Obex Protocol to the Connection Response.
     * @param aVersion Minor Version of the Obex Protocol.
     */
    public void setObexVersionMinor(byte aVersion) {
        mbrObexVerMinor4 = aVersion;
    }

    /** Returns set Minor Version of the Obex Protocol to the Connection
     * Response. */
    public byte getObexVersionMinor() { return mbrObexVerMinor4; }

    /**
     * Returns Maximum Packet Length in bytes specified in this Obex
     * Connection Response.
     */
    public int getMaximumPacketLength() { return mbrMaxLength16; }

    /**
     * Sets Maximum Packet Length in bytes in this Obex Connection Response
     * object.
     * @param  aSizeInBytes maximum packet size in bytes.
     * @throws ObexDataException if aSizeInBytes have invalid value.
     */
    public void setMaximumPacketLength(int aSizeInBytes)
                                                throws ObexDataException {
        if (aSizeInBytes < CONST_ACCEPT_MAX_SIZE_MINIMUM) {
            throw new ObexDataException("Invalid packet size (=" + aSizeInBytes
                   + "). Packet size must always be >= "
                   + CONST_ACCEPT_MAX_SIZE_MINIMUM + " bytes.");
        }
        mbrMaxLength16 = aSizeInBytes;
    }

    /**
     * The whole flag byte is overwritten, not just bit 0.
     */
    public void setMultiConnectionSupport(boolean aTrue) {
        if (aTrue == true) { mbrFlags1 = (byte)01; } // True is 0x01
        else { mbrFlags1 = (byte)0; } // False is 0x00.
    }

    public boolean isMultiConnectionSupport() {
        boolean retVal = false;
        // Only bit 0 is tested, matching the mask used in parseObexFlags.
        if ( (mbrFlags1 & 1) == 1 ) { retVal = true; }
        return retVal;
    }

    /**
     * Appends to the string buffer some human readable information about this
     * object's Mandatory Headers.
     * @param  aText the string buffer for mandatory header texts.
     */
    protected void appendMandatoryHeaderDesc(StringBuffer aText) {
        try {
            super.appendMandatoryHeaderDesc(aText);
            // The same size test as parseObligatoryHeaders, so fields never parsed are shown as
            // undefined and not as default zeros.
            if (this.parseObexObjectSize() > CONST_START_INDEX_OBEX_VERSION) {
                aText.append("\nMaximum Length = " + mbrMaxLength16);
                aText.append("\nMulti-Connection Support = "
                             + isMultiConnectionSupport());
                aText.append("\nObex Version = "  + getObexVersionMajor()
                                                     + "."
                                                     + getObexVersionMinor());
            }
            else {
                aText.append("\nMaximum Length = <not defined>");
                aText.append("\nMulti-Connection Support = <not defined>");
                aText.append("\nObex Version = <not defined>");
            }
        }
        catch (Exception e) { e.printStackTrace(); }
    } // End of method appendMandatoryHeaderDesc
} // End of class ObexObjConnResp
