package danger.mime;

import danger.util.ByteArray;

import java.util.Vector;

/**
 * Parse <code>multipart</code> MIME parts.
 */
public class Multipart extends Envelope {

    private Multipart() { }

    /**
     * Parse a multipart, using an arbitrary MIME part as a basis.
     *
     * @param inData The byte data to parse (the subparts are all contained here).
     * @param inOffset The offset into <code>inData</code> at which the multipart 
     *  information begins.
     * @param inLength The length of data to read.
     */
    public Multipart(byte[] inData, int inOffset, int inLength) {
        super(inData, inOffset, inLength);
    }


    /**
     * Extract the mime parts from a chunk of multipart data.  <code>inBoundary</code> 
     * is the boundary parameter without the leading "--", which is added here.
     *
     * @param inData The byte data to parse (the subparts are all contained here).
     * @param inOffset The offset into <code>inData</code> at which the multipart 
     *  information begins.
     * @param inLength The length of data to read.
     * @param inBoundary The string specifying the boundary between parts.
     */
    public final static Part[] expand(byte[] inData, int inOffset, int inLength, String inBoundary) {
        byte[] boundary = new byte[inBoundary.length() + 2];
        Vector parts = new Vector();
        inBoundary.getBytes(0, inBoundary.length(), boundary, 2); // With a "--" prefix.
        boundary[0] = '-';
        boundary[1] = '-';

        int entity = ByteArray.indexOf(inData, inOffset, inLength, boundary);

        for (int i = ByteArray.indexOf(inData, entity+1, inLength, boundary); i != -1; i = ByteArray.indexOf(inData, entity+1, inOffset + inLength - (entity+1), boundary)) {
            // Skip the boundary line.
            LineIterator lines = new LineIterator(inData, entity, i - entity, null);
            lines.nextLine();
            int offset = lines.getCurrentOffset();

            // Pass "false" so the parts are expanded only once, below.
            Envelope env = new Envelope(inData, offset, i - offset, false);
            // The part's headers stay in the payload for partsFromEnvelope to read again; the
            // payload ends at the next boundary.
            env.setPayloadOffset(offset);
            env.mPayloadLength = i - offset;

            // Now that we have the material between the boundaries, read in the
            // decoded parts.
            Part[] subParts = env.partsFromEnvelope();
            for (int j = 0; j < subParts.length; j++) {
                parts.addElement(subParts[j]);
            }

            entity = i;
        }

        Part[] result = new Part[parts.size()];
        parts.copyInto(result);
        return result;
    }
}
