/*
 * Holds a parsed MIME part together with the sub-parts its payload decodes into. After Part's
 * constructor has parsed the headers and recorded the payload range, partsFromEnvelope picks a
 * concrete Part subclass by the lower-case major type. Multipart payloads go instead to
 * Multipart.expand with the Content-Type boundary. The result is stored once in mParts and read
 * through numParts and getPart.
 */
package danger.mime;

/**
 * MIME envelope.
 */
public class Envelope extends Part {
    /**
     * Default constructor.
     */
    Envelope() {
    }

    /**
     * Constructor for importing an envelope of unknown type.
     *
     * @param inData A byte array representing a mime part with headers.
     */
    public Envelope(byte[] inData) {
        this(inData, 0, inData.length, true);
    }

    /**
     * Constructor for importing an envelope of unknown type.  This
     * constructor accepts a mime part at <code>inOffset</code>, 
     * continuing for <code>inLen</code> bytes.
     *
     * @param inData A byte array representing a MIME envelope.
     * @param inOffset The offset into <code>inData</code> at which the envelope 
     *  begins.
     * @param inLen The length of the MIME envelope.
     */
    public Envelope(byte[] inData, int inOffset, int inLen) {
        this(inData, inOffset, inLen, true);
    }

    /**
     * Constructor for importing an envelope of unknown type, with control
     * over whether the sub-parts are decoded.
     *
     * @param inData A byte array representing a MIME envelope.
     * @param inOffset The offset into <code>inData</code> at which the envelope 
     *  begins.
     * @param inLen The length of the MIME envelope.
     * @param inDecodeParts If <code>true</code>, the sub-parts of this
     * envelope are decoded.  If it's <code>false</code>, <code>mParts</code>
     * is empty, regardless of the content of <code>inData</code>.
     */
    public Envelope(byte[] inData, int inOffset, int inLen, boolean inDecodeParts) {
        // The super call must come first, because partsFromEnvelope reads mType, mPayloadOffset
        // and mPayloadLength, which Part's constructor sets.
        super(inData, inOffset, inLen);
        if (inDecodeParts) {
            mParts = partsFromEnvelope();
        } else {
            mParts = new Part[0];
        }
    }

    /**
     * Set only by the four-argument constructor; the no-argument constructor leaves it unset.
     */
    private Part[] mParts;

    /**
     * The number of parts.
     *
     * @return The number of parts that this envelope decoded into.
     */
    public final int numParts() {
        return mParts.length;
    }

    /**
     * Access the specified part.
     *
     * @param inPart The index of the part.
     * @return The specified part.
     */
    public final Part getPart(int inPart) {
        return mParts[inPart];
    }

    /**
     * Parse out the parts specified by the envelope.
     *
     * @return A <code>Part[]</code> with each element being a correct
     *  subclass of <code>Part</code> depending on the data in the
     *  envelope.
     */
    final Part[] partsFromEnvelope() {
        Part[] parts;
        // The payload range is handed to the new part's constructor, which parses it as a MIME
        // part in its own right, so any headers at the start of the payload are read again as that
        // part's headers. All these parts share mData rather than copying it.
        if (mType.equals("text")) {
            parts = new Part[1];
            parts[0] = new Text(mData, mPayloadOffset, mPayloadLength);
        } else if (mType.equals("image")) {
            parts = new Part[1];
            parts[0] = new Image(mData, mPayloadOffset, mPayloadLength);
        } else if (mType.equals("audio")) {
            parts = new Part[1];
            parts[0] = new Audio(mData, mPayloadOffset, mPayloadLength);
        } else if (mType.equals("multipart")) {
            RFC822Header ct = getHeader("Content-Type");
            String boundary = ct.propertyValue("boundary");
            parts = Multipart.expand(mData, mPayloadOffset, mPayloadLength, boundary);
        } else {
            // Types other than text, image, audio and multipart yield no parts.
            parts = new Part[0];
        }

        return parts;
    }
}
