/*
 * Base of all MIME part types. It parses a header block into a case-insensitive header table,
 * splits the content type into a lower-case type and subtype, and locates and lazily decodes the
 * payload. The constructor hands itself to RFC822Parser, which calls back addHeader for each
 * header and setPayloadOffset at the end of the headers. Only after that do getContentType and the
 * payload methods give meaningful results. mData is the caller's array, kept as is and shared with
 * any sub-parts built from it.
 */
package danger.mime;

import java.util.Hashtable;

/**
 * Base MIME part class.
 */
public class Part {
    byte[] mData;
    /**
     * Start of the payload in mData and its length, both set by setPayloadOffset.
     */
    int mPayloadOffset;
    int mPayloadLength;
    Hashtable mHeaders;
    String mType;
    String mSubtype;
    /**
     * Filled by decodePayload. mPayloadDecoded records that this happened, so getDecodedPayload
     * decodes only once unless decodePayload is called directly.
     */
    byte[] mDecodedPayload;
    boolean mPayloadDecoded;

    /**
     * Constructor for a completely empty <code>Part</code>.  If you want to re-use
     * the parser code, you may consider using the <code>Part(byte[], int, int)</code>
     * constructor.
     */
    public Part() { }

    /**
     * Import a raw MIME part.
     *
     * @param inData A byte array representing a mime part with headers.
     */
    public Part(byte[] inData) {
        this(inData, 0, inData.length);
    }

    /**
     * Parse a MIME part.  This constructor accepts a MIME part starting at 
     * <code>inOffset</code> and continuing for <code>inLen</code> bytes.
     *
     * @param inData The raw MIME data.
     * @param inOffset The offset into <code>inData</code> at which the MIME part 
     *  begins.
     * @param inLen The length of the MIME part.
     */
    public Part(byte[] inData, int inOffset, int inLen) {
        mData = inData;
        mHeaders = new Hashtable();
        // Parsing must finish before the type is read, because getContentType looks up the
        // Content-Type header that parsing adds.
        RFC822Parser.parse(this, mData, inOffset, inLen);
        String type = getContentType();
        int slash = type.indexOf('/');
        // A value with no slash, such as "text", gives that whole value as the type and an empty
        // subtype; "Text/HTML" gives "text" and "html".
        if (slash == -1) {
            mType = type.toLowerCase();
            mSubtype = "";
        } else {
            mType = type.substring(0, slash).toLowerCase();
            mSubtype = type.substring(slash+1).toLowerCase();
        }
    }

    /**
     * Add a header to <code>mHeaders</code>.  Invalid headers are ignored.
     *
     * @param inHeader The header to add.  Note that the header's <code>key</code>,
     * in lower case, is used as the key in <code>mHeaders</code>.
     */
    public void addHeader(RFC822Header inHeader) {
        if (inHeader.isValid()) {
            // Keys are lower-cased, so a repeated header in any case replaces the earlier one and
            // only the last is kept.
            mHeaders.put(inHeader.key().toLowerCase(), inHeader);
        }
    }

    /**
     * Access a header from <code>mHeaders</code>.
     *
     * @param inHeader The header name, as returned by <code>RFC822Header.key()</code>,
     * for example <code>Content-Type</code>.
     *
     * @return The header, or null if no header with that key could be found.
     */
    public RFC822Header getHeader(String inHeader) {
        return (RFC822Header)mHeaders.get(inHeader.toLowerCase());
    }

    /**
     * Get this part's content type.  If the <code>Content-Type</code> header
     * is unspecified, the content type defaults to <code>"text/plain"</code>.
     *
     * @return The content type.
     *
     * @see "RFC2045"
     */
    public final String getContentType() {
        RFC822Header header = getHeader("Content-Type");
        if (header == null) {
            return "text/plain";
        }
        // value() holds only the text before the first semicolon, so parameters such as charset
        // are not included.
        return header.value();
    }

    /**
     * Get this part's content transfer-encoding.  If the <code>Content-Transfer-Encoding</code> 
     * header is unspecified, the encoding defaults to <code>"7bit"</code>.
     *
     * @return The content transfer encoding method.  Always in lower case.
     *
     * @see "RFC2045"
     */
    public final String getContentTransferEncoding() {
        RFC822Header header = getHeader("Content-Transfer-Encoding");
        if (header == null) {
            return "7bit";
        }
        return header.value().toLowerCase();
    }

    /**
     * Access this MIME part's MIME type.
     *
     * @return The MIME part type, always lower-case.
     */
    public final String getType() {
        return mType;
    }

    /**
     * Access this MIME part's MIME subtype.
     *
     * @return The MIME part sub-type, always lower-case.
     */
    public final String getSubtype() {
        return mSubtype;
    }

    /**
     * Get the value of this part's <code>Content-Type/name</code> property.
     *
     * @return The name of this part.  This may or may not correspond to an actual 
     * file name.
     */
    public final String getName() {
        RFC822Header header = getHeader("Content-Type");
        if (header == null) {
            return "";
        }
        String name = header.propertyValue("name");
        if (name == null) {
            return "";
        }
        return name;
    }

    /**
     * Notify this part as to where the MIME part data in <code>mData</code> begins.
     *
     * @param inOffset The offset into <code>mData</code> of the MIME part payload.
     */
    public final void setPayloadOffset(int inOffset) {
        mPayloadOffset = inOffset;
        // The length always runs to the end of the whole mData array, not to the end of the range
        // given to the constructor: an offset of 40 in a 100-byte array gives a length of 60.
        mPayloadLength = mData.length - mPayloadOffset;
    }

    /**
     * Determine whether or not the payload is base64 or quoted printable encoded.
     * If the <code>Content-Transfer-Encoding</code> is not specified, this 
     * method will always return <code>false</code>.
     *
     * @return <code>true</code> if the part is quoted-printable or base64, 
     * <code>false</code> otherwise.
     */
    public final boolean payloadRequiresDecoding() {
        String encoding = getContentTransferEncoding();

        if (encoding.equals("base64") || encoding.equals("quoted-printable")) {
            return true;
        }
        return false;
    }

    /**
     * Decode this part's MIME payload data, and place it in <code>mDecodedPayload</code>
     */
    public final void decodePayload() {
        String encoding = getContentTransferEncoding();
        // Any other encoding, such as 7bit or binary, is copied unchanged into a new array.
        if (encoding.equals("base64")) {
            mDecodedPayload = Base64.decode(mData, mPayloadOffset, mPayloadLength);
        } else if (encoding.equals("quoted-printable")) {
            mDecodedPayload = QuotedPrintable.decode(mData, mPayloadOffset, mPayloadLength);
        } else {
            mDecodedPayload = new byte[mPayloadLength];
            System.arraycopy(mData, mPayloadOffset, mDecodedPayload, 0, mPayloadLength);
        }
        mPayloadDecoded = true;
    }

    /**
     * Grab the payload, decoding it if necessary.
     */
    public final byte[] getDecodedPayload() {
        // Later calls reuse mDecodedPayload; calling decodePayload again repeats the work and
        // replaces it.
        if (!mPayloadDecoded) {
            decodePayload();
        }
        return mDecodedPayload;
    }
}
