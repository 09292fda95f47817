package com.nokia.phone.sdk.concept.bluetooth.hci.packets.obex.object;

import com.nokia.phone.sdk.concept.bluetooth.hci.packets.HCIContent;
import com.nokia.phone.sdk.concept.bluetooth.hci.packets.HCIPacket;

/**
 * OBEX Object in HCI format. Supplies easy access to underlying data array and
 * client abstract methods for getting encoded length and encoding data. Follows
 * basic HCI packet syntax.
 *
 * @see com.nokia.phone.sdk.concept.bluetooth.hci.packets.HCIPacket
 */
public abstract class ObexObjectBase extends HCIPacket {

    /**
     * Construct ObexObjectBase from data stream while leaving data pointers
     * intact.
     *
     * @param data data
     * @param offset
     * @param length
     */
    public ObexObjectBase(byte[] data, int offset, int length) {
        super(data, offset, length);
    }

    /**
     * Obtains a long from the data array. Can parse long values from
     * byte arrays with lengths UINT8, UINT16, UINT24, UINT32.
     *
     * @param fieldOffsetParam is the offset of the value to be extracted on the
     * byte arrays
     * @param lengthParam for a specific DATATYPE to be extracted, for example
     * UINT8 is represented by 1, UINT16 is represented by 2, UINT24 is
     * represented by 3, UINT32 is represented by 4.
     *
     * @param errorObjString specifies the parameter value that is being
     * extracted.
     *
     * @return a long value of the specified parameter.
     * @throws ObexDataException if data is null, too short or lengthParam is
     * not a parsable length.
     */
    protected long peekObexUInt(int fieldOffsetParam, int lengthParam,
            String errorObjString) throws ObexDataException {

        // The bounds check uses data.length, not the offset/length window. For example, offset 1
        // with length 2 needs at least 3 bytes.
        long objVal = 0;

        if (null != data) {
            /* Only extract objVal */
            if (data.length >= fieldOffsetParam + lengthParam) {
                // Only lengths 1 to 4 are accepted. Any other length that passes the bounds check,
                // such as 0, throws in default.
                switch (lengthParam) {
                    case 1: {
                        objVal = _peekUInt8(fieldOffsetParam);
                        break;
                    }
                    case 2: {
                        objVal = _peekUInt16(fieldOffsetParam);
                        break;
                    }
                    case 3: {
                        objVal = _peekUInt24(fieldOffsetParam);
                        break;
                    }
                    case 4: {
                        // UINT32 is returned as a long, so values above 0x7FFFFFFF stay positive.
                        objVal = _peekUInt32(fieldOffsetParam);
                        break;
                    }
                    default: {
                        /* Unknown length specified, throw an error. */
                        throw new ObexDataException(
                                "Invalid lengthParam, parseInt()-methods supports "
                                + "only a parsing of UINT8, UINT16, UINT24 or UINT32.");
                    }
                }
            } else /* Specified offset plus length is more than the length of the array */ {
                throw new ObexDataException("Failed to parse "
                        + errorObjString + " from the Obex data. "
                        + "Data length is " + data.length + " while the "
                        + errorObjString + " is " + lengthParam + " bytes starting from the Obex data location "
                        + fieldOffsetParam + ".");

            }
        } else {
            throw new ObexDataException("Failed to parse "
                    + errorObjString + " from the Obex data. "
                    + "Obex data is null.");

        }
        return objVal;
    }

    /**
     * Returns the upper bit of a byte.
     *
     * @param fieldOffsetParam the location in the content.
     * @return 1 if the high bit in the byte is set, 0 if not
     */

    public int _peekUInt1High(int fieldOffsetParam) {
        /* Get the first byte and shift the bits so that only the first bit is left. */

        int ui8 = _peekUInt8(fieldOffsetParam);
        // A byte of 0x80 gives 1, and 0x7F gives 0.
        return ((ui8 >> 7) & 0x1);
    }

    /**
     * Sets the bit in high end.
     *
     * @param fieldOffsetParam offset of the field
     * @param valParam value of the bit.
     */

    public void _pokeUInt1High(int fieldOffsetParam, int valParam) {
        // take byte at offset
        int val = _peekUInt8(fieldOffsetParam);
        // clear first bit from value
        val &= 127;
        // shift given value to position and change only the high bit of value
        val |= (valParam << 7) & 128;
        // write value to position
        _pokeUInt8(fieldOffsetParam, val);
    }

    /**
     * Returns the lower 4 bits of the byte as a 0b0000DDDD int where D is the
     * data.
     *
     * @param fieldOffsetParam location.
     * @return low 4 bits of the byte.
     */
    public int _peekUInt4Low(int fieldOffsetParam) {
        return _peekUInt8(fieldOffsetParam) & 0xF;
    }

    /**
     * Returns 0b0000DDDD int where D is the data from the higher end of the
     * byte.
     *
     * @param fieldOffsetParam index of the field
     * @return high 4 bits of the byte.
     */
    public int _peekUInt4High(int fieldOffsetParam) {
        return (_peekUInt8(fieldOffsetParam) >> 4) & 0xF;
    }

    /**
     * poke the low 4 bits of the field.
     *
     * @param fieldOffsetParam index of the field
     * @param valParam data to be set in low positions.
     */
    public void _pokeUInt4Low(int fieldOffsetParam, int valParam) {
        // This keeps the high nibble and replaces the low one. For example, old 0xAB with value
        // 0x5 gives 0xA5; value bits above bit 3 are dropped.
        int val = _peekUInt8(fieldOffsetParam);
        // keep only the high 4 bits of the old value
        val &= 0xFFFFFFF0;
        // in case valParam had big values...
        val |= (valParam & 0x0000000F);
        _pokeUInt8(fieldOffsetParam, val);
    }

    /**
     * poke the high 4 bits of the field.
     *
     * @param fieldOffsetParam index of the field
     * @param valParam data to be set in high positions.
     */
    public void _pokeUInt4High(int fieldOffsetParam, int valParam) {
        // This keeps the low nibble and replaces the high one. For example, old 0xAB with value
        // 0x5 gives 0x5B.
        int val = _peekUInt8(fieldOffsetParam);
        // keep only the low 4 bits of the old value
        val &= 0x0000000F;
        // get only the last 4 bits from the valParam...
        val |= (valParam << 4) & 0x000000F0;

        _pokeUInt8(fieldOffsetParam, val);
    }

    /**
     * Returns the low 6 bits from the byte at position specified.
     *
     * @param fieldOffsetParam location in the byte array.
     * @return value of the low 6 bits
     */
    public int _peekUInt6Low(int fieldOffsetParam) {
        // Bits 6 and 7 are dropped, so 0xC5 gives 0x05.
        return _peekUInt8(fieldOffsetParam) & 0x3F;
    }

    /**
     * sets the low 6 bits from the byte at position specified.
     *
     * @param fieldOffsetParam location in the byte array.
     * @param valParam the value of the low bits.
     */
    public void _pokeUInt6Low(int fieldOffsetParam, int valParam) {
        int val = _peekUInt8(fieldOffsetParam);
        // Bits 6 and 7 of the old byte survive. For example, old 0xC0 with value
        // 0x01 gives 0xC1.
        val &= 0x00C0;
        // in case valParam had big values...
        val |= (valParam & 0x003F);
        _pokeUInt8(fieldOffsetParam, val);
    }

    /**
     * Returns the low 7 bits of the byte in position specified.
     *
     * @param fieldOffsetParam location in the byte array.
     * @return value of the low 7 bits at the location.
     */

    public int _peekUInt7Low(int fieldOffsetParam) {
        return _peekUInt8(fieldOffsetParam) & 0x7F;
    }

    /**
     * sets the low 7 bits on the specified byte.
     *
     * @param fieldOffsetParam location in the byte array.
     * @param valParam value of the 7 bits.
     */

    public void _pokeUInt7Low(int fieldOffsetParam, int valParam) {
        int val = _peekUInt8(fieldOffsetParam);
        // Bit 7 of the old byte is kept. For example, old 0x80 with value 0xFF gives 0xFF, since
        // the value is masked to 7 bits.
        val &= 0x0080;
        // in case valParam had big values...
        val |= (valParam & 0x007F);
        _pokeUInt8(fieldOffsetParam, val);
    }

    /**
     * Returns two bytes, starting from the byte specified in fieldOffsetParam.
     *
     * @param fieldOffsetParam
     * @return integer containing two bytes
     */
    public int _peekUInt16(int fieldOffsetParam) {
        /* Reserve enought space for expanding 1 byte to integer. */
        int val = 0x00000000;

        /* Read first byte. */
        int tmp = _peekUInt8(fieldOffsetParam);
        /* Set as high byte. */
        val |= (tmp << 8);

        /* Read second byte. */
        tmp = _peekUInt8(fieldOffsetParam + 1);
        /* Set as low byte. */
        val |= tmp;

        // The first byte is the high byte, so 0x12 0x34 gives 0x1234. The mask keeps the result
        // within 0 to 65535.
        val = val & 0x0000FFFF;
        return val;
    }

    /**
     * poke two bytes to the field with offset specified.
     *
     * @param fieldOffsetParam location to store the bytes.
     * @param valParam value of the bytes.
     */
    public void _pokeUInt16(int fieldOffsetParam, int valParam) {

        // This writes big-endian and keeps only the low 16 bits. For example, 0x11170 is written
        // as 0x11 0x70.
        _pokeUInt8(fieldOffsetParam, ((valParam >>> 8) & 0x000000FF));
        _pokeUInt8(fieldOffsetParam + 1, (valParam & 0x000000FF));
    }

    /**
     * Returns three bytes, starting from the byte specified in
     * fieldOffsetParam.
     *
     * @param fieldOffsetParam
     * @return integer containing three bytes
     */
    public int _peekUInt24(int fieldOffsetParam) {
        /* Reserve enought space for expanding 3 bytes to integer. */
        int val = 0x00000000;

        /* Read first byte. */
        int tmp = this._peekUInt8(fieldOffsetParam);
        // set as high byte
        val |= (tmp << 16);

        /* Read second byte. */
        tmp = this._peekUInt8(fieldOffsetParam + 1);
        /* Set as middle byte. */
        val |= (tmp << 8);

        /* Read third byte. */
        tmp = this._peekUInt8(fieldOffsetParam + 2);
        /* Set as low byte */
        val |= tmp;

        // The largest result is 0xFFFFFF, so it always fits a positive int.
        return val;
    }

    /**
     * set three bytes to the field with offset specified.
     *
     * @param fieldOffsetParam location of the field.
     * @param valParam value to set to location
     */
    public void _pokeUInt24(int fieldOffsetParam, int valParam) {
        // first get MSB
        _pokeUInt8(fieldOffsetParam, ((valParam >>> 16) & 0x000000FF));
        // then middle byte
        _pokeUInt8(fieldOffsetParam + 1, ((valParam >>> 8) & 0x000000FF));
        // finally last byte
        _pokeUInt8(fieldOffsetParam + 2, (valParam & 0x000000FF));
    }

    /**
     * Returns four bytes, starting from the byte specified in
     * fieldOffsetParam.
     *
     * @param fieldOffsetParam
     * @return long containing four bytes
     */
    public long _peekUInt32(int fieldOffsetParam) {
        /* Reserve enought space for expanding 4 bytes to integer. */
        long val = 0x00000000;

        /* Read first byte. */
        long tmp = _peekUInt8(fieldOffsetParam);
        /* Set as high byte. */
        val |= (tmp << 24L);

        /* Read second byte. */
        tmp = _peekUInt8(fieldOffsetParam + 1);
        /* Set as high-middle byte. */
        val |= (tmp << 16L);

        /* Read third byte. */
        tmp = _peekUInt8(fieldOffsetParam + 2);
        /* Set as low-middle byte */
        val |= (tmp << 8L);

        /* Read fourth byte. */
        tmp = _peekUInt8(fieldOffsetParam + 3);
        /* Set as low byte. */
        val |= tmp;
        // The largest result is 0xFFFFFFFF (4294967295), which only fits because the value is a
        // long.
        return val;
    }

    /**
     * Poke four bytes to specific location in field.
     *
     * @param fieldOffsetParam field location.
     * @param valParam the bytes expressed as long.
     */
    public void _pokeUInt32(int fieldOffsetParam, long valParam) {
        /* Pick the first byte of val_.... */
        _pokeUInt8(fieldOffsetParam, (int) ((valParam >>> 24L) & 255L));
        /* second byte */
        _pokeUInt8(fieldOffsetParam + 1, (int) ((valParam >>> 16L) & 255L));
        /* third */
        _pokeUInt8(fieldOffsetParam + 2, (int) ((valParam >>> 8L) & 255L));
        /* last */
        _pokeUInt8(fieldOffsetParam + 3, (int) (valParam & 255L));
    }

    /**
     * Selects a given size of the array starting with offset specified.
     *
     * @param byteArrayParam where the selected bytes are stored.
     * @param startParam first index of the field to be stored.
     * @param lengthParam how many bytes to select from this location (absolute size of
     * the field)
     */
    public void _peekArray(byte[] byteArrayParam, int startParam,
            int lengthParam) {
        // startParam indexes the data, but the destination is filled from index 0. It must hold at
        // least lengthParam bytes, or an ArrayIndexOutOfBoundsException is thrown.
        int sumVal = startParam + lengthParam;
        byte b = 0;
        int counter = 0;
        for (int i = startParam; i < sumVal; i++) {
            b = (byte) _peekUInt8(i);
            byteArrayParam[counter++] = b;
        }
    }

    /** see {@link com.nokia.phone.sdk.concept.bluetooth.hci.packets.HCIPacket#encode()}
     * @throws ObexDataException */
    public byte[] encode() throws ObexDataException {
        byte[] oldByteAr;
        byte[] newByteAr;
        int oldSize = this.getLength();
        // getEncodedSize must run before encodeData, because it reorders and encodes the headers
        // whose lengths set the new size.
        int newSize = getEncodedSize();

        /* if changes in data length occured */
        if (newSize != oldSize) {
            /* Create new buffer for modified data */
            newByteAr = new byte[newSize];
            oldByteAr = data;

            /* copy old data to new */
            int copyLength = Math.min(newSize, oldSize);
            if (copyLength > 0) {
                System.arraycopy(oldByteAr, offset, newByteAr, 0, copyLength);
            }

            /* reset object to use newByteAr */
            this.reset(newByteAr, 0, newByteAr.length);
        } else {
            // With an unchanged size, the object's own data array is reused and returned. Changes
            // to the returned array change this object.
            newByteAr = data;
        }

        /* update data */
        encodeData();

        /* return result array */
        return newByteAr;
    }

    /**
     * Hexdumps given byte array for debug purpose
     *
     * @param byteArr to be dumped
     * @return dump in hex format
     */
    public final String hexDump(byte[] byteArr) {
        // This dumps the whole given array; a null array throws NullPointerException.
        return HCIContent.hexDump(byteArr, 0, byteArr.length, 4, "    ");
    }

    /**
     * Hexdumps contained byte array for debug purpose.
     *
     * @return the hex dump.
     */
    public String hexDump() {
        // Only the window from offset to offset plus length is dumped, not the whole backing
        // array.
        return HCIContent.hexDump(data, offset, length, 4, "    ");
    }

    /**
     * Override and update your data elements here before user receives object.
     *
     * @throws ObexDataException if encoding fails
     */
    protected abstract void encodeData() throws ObexDataException;

    /**
     *
     * @return the size of this object as it will be returned from encode
     * -method
     */
    protected abstract int getEncodedSize() throws ObexDataException;

    protected void writeLog(String logParam) {
        // Log lines always go to standard output with this prefix.
        System.out.println("[ObexObject] " + logParam);
    }
}
