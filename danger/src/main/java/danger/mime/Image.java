/*
 * Image part type that adds no behavior of its own: both constructors hand the bytes to Part,
 * which parses the headers and records where the payload starts.
 */
package danger.mime;

/**
 * Image MIME part.
 */
public class Image extends Part {

    /**
     * Default constructor.  Pass in the complete image MIME part, minus any 
     * <code>Content-Length</code> header.
     *
     * @param inData A byte array representing the complete image MIME part, 
     * minus <code>Content-Length</code> header (if any).
     */
    public Image(byte[] inData) {
        super(inData);
    }

    /**
     * Parse a MIME part.  This constructor accepts a MIME part starting at 
     * <code>inOffset</code> and continuing for <code>inLength</code> bytes.
     *
     * @param inData The raw image data.
     * @param inOffset The offset into <code>inData</code> at which the 
     *  MIME part begins.
     * @param inLength The length of the MIME part.
     */
    public Image(byte[] inData, int inOffset, int inLength) {
        // inOffset and inLength bound where header parsing runs; Envelope passes its own payload
        // range here, so the payload is read again as a part with its own headers.
        super(inData, inOffset, inLength);
    }
}
