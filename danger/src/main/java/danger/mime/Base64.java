/*
 * Converts binary data to and from Base64 text. encode walks the input three bytes at a time, maps
 * each 6-bit group through kBase64Alphabet, and inserts CRLF every 76 output characters and once
 * more at the end. Both decode overloads wrap their input in a Base64String or its byte-array
 * subclass Base64Binary, whose nextByte yields 6-bit values and skips unknown characters.
 * decodeCommon then rebuilds each group of four symbols into up to three bytes.
 */
package danger.mime;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

////////////////////////////////////////////////////////////////////////////
/**
 * Base 64 encoding used to transfer binary data.
 */
public class Base64 {
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Encode a byte array into a Base64 string.
     *
     * @param	inToEncode		Bytes to encode.
     *
     * @return	String containing Base64-encoded bytes.
     */
    public static String encode(byte[] inToEncode) {
        // trailingBytes is 0, 1 or 2. For 5 input bytes it is 2, so one final group of four
        // characters ending in a single '=' follows the full groups.
        int trailingBytes = inToEncode.length % 3;
        int encodedLen = ((inToEncode.length * 4) / 3) +
                (trailingBytes > 0 ? 4 : 0);

        // This is only a capacity hint: it adds two characters for each full 76-character line.
        // With 5 bytes, encodedLen is 20/3 + 4 = 10, and no line breaks are added.
        encodedLen += (encodedLen/76) * 2;
        StringBuffer output = new StringBuffer( encodedLen + 2 );
        int i = 0;
        int lineLen = 0;
        // The bound length - 2 stops before a partial group, so i ends on the first leftover byte.
        // The masks undo the sign extension of negative bytes.
        for(; i < inToEncode.length - 2; i += 3) {
            int first = inToEncode[i];
            int second = inToEncode[i+1];
            int third = inToEncode[i+2];
            output.append( kBase64Alphabet[(first >> 2) & 0x3f] );
            output.append( kBase64Alphabet[((first << 4) & 0x30)|((second >> 4) & 0x0f)] );
            output.append( kBase64Alphabet[((second << 2) & 0x3c)|((third >> 6) & 0x03)] );
            output.append( kBase64Alphabet[third & 0x3f] );
            lineLen += 4;
            // Nineteen groups of four fill a 76-character line; the CRLF itself is not counted in
            // lineLen.
            if ( lineLen == 76 ) {
                lineLen = 0;
                output.append( "\r\n" );
            }
        }

        if ( trailingBytes > 0 ) {
            int first = inToEncode[i];
            output.append( kBase64Alphabet[(first >> 2) & 0x3f] );
            // One leftover byte gives two characters plus '=' here and the second '=' below. Two
            // leftover bytes give three characters and only the shared '='.
            if ( trailingBytes == 1 ) {
            output.append( kBase64Alphabet[(first << 4) & 0x30] );
            output.append( '=' );
            }
            else {
            int second = inToEncode[i+1];
            output.append( kBase64Alphabet[((first << 4) & 0x30)|((second >> 4) & 0x0f)] );
            output.append( kBase64Alphabet[(second << 2) & 0x3c] );
            }
            output.append('=');
        }
        // The result always ends in CRLF, so empty input yields just CRLF.
        output.append( "\r\n" );

        return output.toString();
    }

    ////////////////////////////////////////////////////////////////////////////
    /**
     * Decode a Base64 string.
     *
     * @param   inToDecode      String containing Base64-encoded data.
     *
     * @return  Byte array representing decoded data.  Returns 0-length array
     *          if <code>inToDecode</code> is 0-length, <code>null</code> if it
     *          is <code>null</code>.
     */
    public static byte[] decode(String inToDecode) {
        if ( inToDecode == null ) {
            return null;
        }
        if ( inToDecode.length() == 0 ) {
            return new byte[0];
        }

        return decodeCommon(new Base64String(inToDecode));
    }

    ////////////////////////////////////////////////////////////////////////////
    /**
     * Decode a Base64 byte array.
     *
     * @param   inToDecode      Array of bytes containing Base64-encoded data.
     * @param   inOffset        Offset within byte array at which to begin.
     * @param   inLength        Number of bytes to decode.
     *
     * @return  Byte array representing decoded data.  Returns 0-length array
     *          if <code>inToDecode</code> is 0-length.
     */
    public final static byte[] decode(byte[] inToDecode, int inOffset, int inLength) {
        if ( inToDecode == null ) {
            return null;
        }
        // Only the array length is checked for zero. A zero inLength on a non-empty array reaches
        // decodeCommon, which reads nothing and returns an empty array.
        if ( inToDecode.length == 0 ) {
            return new byte[0];
        }

        return decodeCommon(new Base64Binary(inToDecode, inOffset, inLength));
    }

    ////////////////////////////////////////////////////////////////////////////
    /**
     * Common decoding code used to decode a Base64 byte array or a Base64 string.
     *
     * @param   inSource        A Base64String subclass, either a Base64Binary or
     *                          a normal Base64String.
     *
     * @return  Byte array representing decoded data.  Returns 0-length array
     *          if <code>inSource</code> is 0-length.
     */
    private final static byte[] decodeCommon(Base64String inSource) {
        Base64String input = inSource;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Each pass consumes four symbols. nextByte returns kPad both for '=' and at the end of
        // input, so a short final group stops the loop the same way padding does.
        for (;;) {
            byte p1 = input.nextByte();
            byte p2 = input.nextByte();
            byte p3 = input.nextByte();
            byte p4 = input.nextByte();

            if ((p1 < 0) || (p2 < 0)) { // Not enough data for another byte
                break;
            }
            // p1 supplies the top six bits and the upper two bits of p2 the rest. The (byte) cast
            // drops the high bits that the shifts push past eight.
            output.write((byte)((p1 << 2) | (p2 >>> 4)));
            if (p3 == Base64String.kPad) {
                break;
            }
            output.write((byte)((p2 << 4) | (p3 >>> 2)));
            if (p4 == Base64String.kPad) {
                break;
            }
            output.write((byte)((p3 << 6) | p4));
        }

        return output.toByteArray();
    }

    private Base64() {}

    static class Base64String {
        /* package */ static final byte[] sDecodeTable;
        /* package */ static final int kPad = -2;
        static {
            // Every character that is not a Base64 symbol stays -1, which nextByte treats as skip;
            // '=' maps to kPad.
            byte[] t = new byte[128];

            Arrays.fill(t, (byte)-1);
            t['+'] = 62;
            t['/'] = 63;
            for(int i = 0; i < 10; ++i) {
                t['0' + i] = (byte)(i + 52);
            }
            t['='] = kPad;
            for(int i = 0; i < 26; ++i) {
                t['A' + i] = (byte)i;
                t['a' + i] = (byte)(i + 26);
            }

            sDecodeTable = t;
        }

        private String mData;
        /**
         * mLength is an exclusive end index into the data, not a count; Base64Binary sets it to
         * offset plus length.
         */
        int mLength;
        int mCursor;

        /**
         * Steps past characters that are outside the table or map to -1, such as CR, LF and
         * spaces. It returns the next symbol value 0..63, kPad for '=', or kPad once the data is
         * exhausted.
         */
        byte nextByte() {
            byte result = kPad;
            while(mCursor < mLength) {
                char c = mData.charAt(mCursor++);
                result = (c < sDecodeTable.length) ? sDecodeTable[c] : -1;
                if (-1 != result) break;
            }

            return result;
        }

        Base64String(String inData) {
            mData = inData;
            mCursor = 0;
            mLength = mData.length();
        }

        Base64String() {};
    }

    static class Base64Binary extends Base64String {
        private byte[] mData;

        byte nextByte() {
            byte result = kPad;
            while(mCursor < mLength) {
                byte raw = mData[mCursor++];
                // Bytes 128 and above are negative in Java and count as non-Base64, so they are
                // skipped like whitespace.
                result = (raw >= 0) ? sDecodeTable[raw] : -1;
                if (-1 != result) break;
            }

            return result;
        }

        Base64Binary(byte[] inData, int inOffset, int inLength) {
            mData = inData;
            mCursor = inOffset;
            mLength = inOffset + inLength;
        }
    }

    private static final char[] kBase64Alphabet;
    static {
        char[] ca = new char[64];
        for(int i = 0; i < 26; i++) {
            ca[i] = (char)('A' + i);
            ca[i+26] = (char)('a' + i);
        }
        for(int i = 0; i < 10; i++) {
            ca[i+52] = (char)('0' + i);
        }
        ca[62] = '+';
        ca[63] = '/';
        kBase64Alphabet = ca;
    }
}
