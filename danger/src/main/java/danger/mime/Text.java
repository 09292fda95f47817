/*
 * Text part that turns its decoded payload into a String using the charset parameter of its
 * Content-Type header.
 */
package danger.mime;

import java.io.UnsupportedEncodingException;

/**
 * Text MIME part.
 */
public class Text extends Part {
    /**
     * Default constructor.  Pass in the complete text MIME part, minus any
     * <code>Content-Length</code> header.
     *
     * @param inData A byte array representing the complete text MIME part,
     * minus <code>Content-Length</code> header (if any).
     */
    public Text(byte[] inData) {
        super(inData);
    }

    /**
     * Parse a MIME part.  This constructor accepts a MIME part starting at
     * <code>inOffset</code> and continuing for <code>inLength</code> bytes.
     *
     * @param inData The raw text data.
     * @param inOffset The offset into <code>inData</code> at which the
     *  MIME part begins.
     * @param inLength The length of the MIME part.
     */
    public Text(byte[] inData, int inOffset, int inLength) {
        super(inData, inOffset, inLength);
    }

    /**
     * Decode the MIME part's character set.
     *
     * @return A String representing the charset parameter.
     */
    public final String getCharset() {
        // Falls back to us-ascii when there is no Content-Type header or it has no charset
        // property; the name is lower-cased.
        RFC822Header header = getHeader("Content-Type");
        if (header == null) {
            return "us-ascii";
        }
        String charset = header.propertyValue("charset");
        if (charset == null) {
            charset = "us-ascii";
        }
        return charset.toLowerCase();
    }

    /**
     * Return the payload, decoding if necessary, and converting to the specified
     * character set if necessary.
     *
     * @return A String representing the payload.
     */
    public final String toString() {
        // Decodes on every call rather than through getDecodedPayload, so each call repeats the
        // transfer decoding.
        decodePayload();
        String result;
        try {
            result = new String(mDecodedPayload, getCharset());
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset yields an empty string instead of an exception.
            result = "";
        }
        return result;
    }
}
