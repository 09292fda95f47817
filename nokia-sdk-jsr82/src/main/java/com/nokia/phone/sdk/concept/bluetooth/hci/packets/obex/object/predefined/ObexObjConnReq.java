package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.predefined;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexDataException;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexFeatureCodes;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object.ObexReqObject;

/**
 * Represents Obex Connection Request object.
 */
public class ObexObjConnReq extends ObexReqObject {

    /**
     * Keep these fields without initializers. If the super constructor fills them through the
     * overridden parse methods, an initializer would run afterwards and reset them.
     */
    private byte mbrObexVerMajor4;
    private byte mbrObexVerMinor4;
    private byte mbrFlags8;
    private int mbrMaxLength16;

    /** Obex Request Object Mandatory Field Indices */
    private static final int CONST_START_INDEX_OBEX_VERSION = 3;
    /**
     * After the 3-byte opcode and length, byte 3 holds the version, byte 4 the flags, and bytes
     * 5-6 the maximum length. The counts add 4 bytes.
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
     * @throws ObexDataException if header consistency checks failes.
     */
    public ObexObjConnReq() throws ObexDataException {
        // Length 7 equals the array size. 0x10 is version 1.0, major in the high nibble. Flags are
        // 0, as parseObexFlags requires. The size bytes must decode to at least 255 or parsing
        // throws.
        this(new byte[]{(byte) 0x80, 0, 7,
                        0x10, 0x00,
                        ObexFeatureCodes.CONST_MAX_MINIMUM_PACKET_SIZE[0],
                        ObexFeatureCodes.CONST_MAX_MINIMUM_PACKET_SIZE[1]});
    }

    /**
     * Constructor.
     * @param  aData contains Obex Connection Request object raw data.
     * @throws ObexDataException if header consistency checks failes.
     */
    public ObexObjConnReq(byte[] aData) throws ObexDataException {
        super(aData, "Obex Connection Request Object");
    }

    /**
     * Parses obligatory (=mandatory) headers in the object quickly without
     * parsing all Obex headers from the object.
     * @throws ObexDataException if Obex header integrity checks fails.
     */
    protected void parseObligatoryHeaders(byte[] aData) throws ObexDataException {
        // Each step throws on the first invalid field, so a bad version is reported before flags
        // or size are read.
        parseObexVersion();
        parseObexFlags();
        parseMaxObexObjectSize();
    }

    /**
     * Returns obligatory object size (=Object Size + Mandatory Header Size).
     * @return size of obligatory object size
     */
    protected int getObligatorySize() {
        // Adds 4 bytes: version 1, flags 1, maximum length 2.
        return super.getObligatorySize() + CONST_BYTE_COUNT_OBEX_VERSION
                                         + CONST_BYTE_COUNT_FLAGS
                                         + CONST_BYTE_COUNT_MAXSIZE;
    }

    /**
     * Writes the version, flags and maximum length fields to the array
     * without doing any object integrity checks.
     */
    protected void encodeData() throws ObexDataException {
        // Writes bytes 3-6 with no checks. Version values must fit a 4-bit nibble (0-15) to
        // survive a round trip, and the length must fit 16 bits.
        super.encodeData();
        pokeObexVersion();
        _pokeUInt8(CONST_START_INDEX_FLAGS, mbrFlags8);
        _pokeUInt16(CONST_START_INDEX_MAXSIZE, mbrMaxLength16);
    }

    /**
     * Tries to parse ObexVersion Byte from the array.
     * Updates Encoded Version Bits MemBeRs.
     * @throws ObexDataException if Request Object size is invalid or
     *         the major version is not supported.
     */
    protected void parseObexVersion() throws ObexDataException {
    	// Byte 3 is read, so at least 4 bytes are needed.
    	if (data != null && data.length >= 4) {
            mbrObexVerMinor4 = (byte)this._peekUInt4Low(3);
            // The high nibble is the major version, e.g. 0x10 gives major 1, minor 0.
            mbrObexVerMajor4 = (byte)this._peekUInt4High(3);
            // Major 0, e.g. a version byte of 0x0F, is rejected.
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
        // Minor goes in the low nibble and major in the high one, the reverse of nothing else;
        // parsing reads them the same way.
        _pokeUInt4Low(CONST_START_INDEX_OBEX_VERSION, mbrObexVerMinor4);
        _pokeUInt4High(CONST_START_INDEX_OBEX_VERSION, mbrObexVerMajor4);
    }

    /**
     * Parses Flags (=8bits) data member(s) from given data.
     */
    protected void parseObexFlags() throws ObexDataException {
        mbrFlags8 = (byte)this.peekObexUInt(CONST_START_INDEX_FLAGS,
                                            CONST_BYTE_COUNT_FLAGS,
                                            " Connection Request Flags"
                                           );
        // Any nonzero flag byte fails a request, unlike the response, which masks its flags.
        if (mbrFlags8 != 0) {
            throw new ObexDataException("Invalid Obex Object Flag code "
                      + mbrFlags8 + ". " + "Flags must be 0 for the " 
                      + "request packets."
                      ); 
        }
    }

    /**
     * Parses maximum obex object size (=length in bytes) (=two bytes)
     * from the given data.
     */
    protected void parseMaxObexObjectSize() throws ObexDataException {
        // Get a two bytes.
        mbrMaxLength16 = (int)this.peekObexUInt(CONST_START_INDEX_MAXSIZE,
                              CONST_BYTE_COUNT_MAXSIZE,
                              " Connection Request Obex Object Max Size"
                         );
        // 0x00FF = 255 is accepted; 0x00FE = 254 is rejected.
        if (mbrMaxLength16 < CONST_ACCEPT_MAX_SIZE_MINIMUM) {
            throw new ObexDataException("Invalid Connection Request "
                + "Obex Object Max Size.  Length encoded to the object " 
                + "data is " + mbrMaxLength16 + " bytes. " 
                + " Minimum length accepted is "
                + CONST_ACCEPT_MAX_SIZE_MINIMUM + " bytes."
            );
        }
    }

    /**
     * Sets Major Version of the Obex Protocol to the Connection Request.
     * @param aVersion Major Version of the Obex Protocol.
     */
    public void setObexVersionMajor(byte aVersion) {
        mbrObexVerMajor4 = aVersion;
    }

    /** Returns set Major Version of the Obex Protocol to the Connection
     * Request. */
    public byte getObexVersionMajor() { return mbrObexVerMajor4; }

    /**
     * Sets Minor Version of the Obex Protocol to the Connection Request.
     * @param aVersion Minor Version of the Obex Protocol.
     */
    public void setObexVersionMinor(byte aVersion) {
        mbrObexVerMinor4 = aVersion;
    }

    /** Returns set Minor Version of the Obex Protocol to the Connection
     * Request. */
    public byte getObexVersionMinor() { return mbrObexVerMinor4; }

    /**
     * Returns Maximum Packet Length in bytes specified in this Obex
     * Connection Request.
     */
    public int getMaximumPacketLength() { return mbrMaxLength16; }

    /**
     * Sets Maximum Packet Length in bytes in this Obex Connection Request
     * object.
     * @param  aSizeInBytes maximum packet size in bytes.
     * @throws ObexDataException if aSizeInBytes have invalid value.
     */
    public void setMaximumPacketLength(int aSizeInBytes)
                                                throws ObexDataException {
        // Uses the same minimum as the parser, so a length set here parses again after encoding.
        if (aSizeInBytes < CONST_ACCEPT_MAX_SIZE_MINIMUM) {
            throw new ObexDataException("Invalid packet size (=" + aSizeInBytes
                   + "). Packet size must always be >= "
                   + CONST_ACCEPT_MAX_SIZE_MINIMUM + " bytes.");
        }
        mbrMaxLength16 = aSizeInBytes;
    }

    /**
     * Appends to the string buffer some human readable information about this
     * object's Mandatory Headers.
     * @param  aText the string buffer for mandatory header texts.
     */
    protected void appendMandatoryHeaderDesc(StringBuffer aText) {
        // On failure the stack trace is printed and the text is left partly built; nothing is
        // thrown.
        try {
            super.appendMandatoryHeaderDesc(aText);
            aText.append("\nMaximum Length = "       + mbrMaxLength16);
            aText.append("\nFlags = "                + mbrFlags8);
            aText.append("\nObex Version = "         + getObexVersionMajor()
                                                     + "."
                                                     + getObexVersionMinor());
        }
        catch (Exception e) { e.printStackTrace(); }
    } // End of method appendMandatoryHeaderDesc
} // End of class ObexObjConnReq
