package danger.mime;

import danger.util.StringUtils;

/**
 * Parse a MIME part header.
 */
public class RFC822Parser {
    /**
     * Parse the MIME part's headers.  Ignore content.
     *
     * @param inPart The part to use for a destination of the header information
     *  and a data source.
     * @param inData The MIME data to parse.
     */
    public static void parse(Part inPart, byte[] inData) {
        parse(inPart, inData, 0, inData.length);
    }

    /**
     * Parse the MIME part's headers.  Ignore content.
     *
     * @param inPart The part to use for a destination of the header information.
     * @param inData The MIME data to parse.
     * @param inOffset The offset into <code>inData</code> where parsing should
     *  begin.
     * @param inLength The length of data to parse.
     */
    public static void parse(Part inPart, byte[] inData, int inOffset, int inLength) {
        LineIterator lines = new LineIterator(inData, inOffset, inLength, "us-ascii");
        String t = lines.nextLine(true);

        while (!StringUtils.isEmpty(t)) {
            inPart.addHeader(new RFC822Header(t));
            t = lines.nextLine(true);
        }

        inPart.setPayloadOffset(lines.getCurrentOffset());
        inPart.mPayloadLength = inOffset + inLength - inPart.mPayloadOffset;
    }
}
