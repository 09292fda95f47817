/*
 * Splits a byte range into logical lines for MIME parsing. It folds indented continuation lines
 * into the line before them and strips backslash escapes. Callers create one iterator per range
 * and call nextLine repeatedly, and mCursor carries the position between calls, so after the blank
 * line that ends a header block, getCurrentOffset points at the first payload byte.
 * mHeadersComplete records that blank line; in header mode it makes every later call return null.
 * Bytes are turned into text with mCharset.
 */
package danger.mime;

import danger.util.StringUtils;

import java.io.ByteArrayOutputStream;

/**
 * Special purpose class which handles the finicky way that MIME headers
 * are encoded.  In particular, line continuation is supported for headers
 * that span multiple lines.  Note that for non-header-parsing clients, 
 * this class can be used for tokenizing body text.
 *
 * @see "RFC822"
 */
public class LineIterator {
    /**
     * The data to operate on.
     */
    byte[] mData;

    /**
     * Location in <code>mData</code> at which the next token will be read.
     */
    int mCursor;

    /**
     * Location in <code>mData</code> at which to stop reading.
     */
    int mEnd;

    /**
     * The character set with which to extract strings from <code>mData</code>
     */
    String mCharset;

    /**
     * Keeps track of when we're done with the only multi-valued token- 
     * the headers.
     */
    boolean mHeadersComplete;

    /**
     * Parse a token out of the data.  A token is a single header, or line
     * of body data, depending on the processing mode.
     *
     * @return The token, or <code>null</code> if EOF.
     */
    public final String nextLine() {
        return nextLine(false);
    }

    /**
     * Parse a token out of the data.  A token is a single header, or line
     * of body data, depending on the processing mode.  Also, headers may be
     * multiple lines long, and each of the lines will be merged into one 
     * String.  Each line used to render the header must be indented 
     * (ie. begin with whitespace).
     *
     * @param inHeadersOnly If true, then only parse out header data.
     *
     * @return The token, or <code>null</code> if EOF.
     */
    public final String nextLine(boolean inHeadersOnly) {
        // lastWasEOL means a line break was just read but its token has not yet ended; the
        // decision waits for the next byte.
        boolean lastWasEOL = false;
        boolean lastWasQuote = false;
        byte[] data = mData;
        int start = mCursor;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        
        // mHeadersComplete is consulted only in header mode, so nextLine() without arguments keeps
        // returning lines past the blank line.
        if (inHeadersOnly && mHeadersComplete) {
            return null;
        }
        
        if (mCursor >= mEnd) {
            return null;
        }

        for (;;) {
            // Done with data?
            if (mCursor >= mEnd) {
                // Input that ends without a closing line break still returns what was collected,
                // which may be an empty string.
                return makeString(buffer);
            }

            byte c = data[mCursor++];

            // Regardless of what the current character is,
            // if the previous one was a backslash, we record it blindly.
            if (lastWasQuote) {
                lastWasQuote = false;
                buffer.write(c);
            }
            else switch(c) {
                // A CR directly followed by LF is dropped, so CRLF counts as one break; a lone CR
                // acts as a break by itself.
                case '\r':
                    // If next is \n, skip this \r.
                    if (nextIsNewline()) {
                        break;
                    }
                    // A second break in a row is a blank line. It ends the header block, and the
                    // token before it is returned with the blank line already consumed. For "A:
                    // b\r\n\r\nX" the call returns "A: b" and leaves mCursor on X.
                    if (lastWasEOL) {
                        mHeadersComplete = true;
                        return makeString(buffer);
                    }
                    lastWasEOL = true;
                    break;
                case '\n':
                    if (lastWasEOL) {
                        mHeadersComplete = true;
                        return makeString(buffer);
                    }
                    lastWasEOL = true;
                    break;
                // Whitespace right after a break marks a continuation. Only the first space or tab
                // is dropped, and the line is joined to the token with no separator, so "a\r\n  b"
                // yields "a b".
                case ' ':
                case '\t':
                    // Consume 1 whitespace per line
                    if (lastWasEOL) {
                        lastWasEOL = false;
                        break;
                    }
                    buffer.write(c);
                    break;
                // The backslash itself is never kept; the byte after it is written as is, even a
                // line break.
                case '\\':
                    lastWasQuote = true;
                    break;
                default:
                    // A line that isn't a continuation ends the token.
                    if (lastWasEOL) {
                        mCursor--;  // Back up to the received character.
                        return makeString(buffer);
                    }

                    buffer.write(c);
            }
        }
    }

    /**
     * Common loop processing code.  Returns <code>true</code> if the next
     * character in the stream is '\n', <code>false</code> otherwise.  If EOF
     * is encountered, <code>false</code> is returned, and no exception is thrown.
     *
     * @return <code>true</code> if the next char is \n.
     */
    private final boolean nextIsNewline() {
        if (mCursor >= mEnd) {
            return false;
        }
        boolean result = false;
        if ('\n' == mData[mCursor]) {
            result = true;
        }
        return result;
    }

    /**
     * The current offset within the input data.  This can be useful
     * after the end of the header parts has been reached, for determining
     * the location of the payload.
     *
     * @return The offset of the data currently being accessed.
     */
    public final int getCurrentOffset() {
        return mCursor;
    }

    /**
     * Make a String from the data in the ByteArrayOutputStream.  Use the
     * appropriate charset.
     */
    private final String makeString(ByteArrayOutputStream inBytes) {
        // Any failure while building the string, such as an unknown charset name, yields an empty
        // string. RFC822Parser treats an empty line as the end of the headers.
        byte[] bytes = inBytes.toByteArray();
        String output = "";
        try {
            output = new String(bytes, mCharset);
        } catch (Exception e) {
            output = "";
        }
        return output;
    }

    /**
     * Constructor.  Initialize reader.
     *
     * @param inData The data to parse.
     * @param inCharset The character set to use to interpret the data.
     */
    public LineIterator(byte[] inData, String inCharset) {
        this(inData, 0, inData.length, inCharset);
    }

    /**
     * Constructor. Initialize reader.  This constructor accepts raw MIME data
     * beginning at <code>inOffset</code> into <code>inData</code>, and 
     * continuing for <code>inLength</code> bytes.
     *
     * @param inData The data to parse.
     * @param inOffset The offset within <code>inData</code> at which the semantic
     *   data begins.
     * @param inLength The length of data starting at <code>inOffset</code> to parse.
     * @param inCharset The character set to use to interpret the data.  A value of 
     *  <code>null</code> is interpreted to consist of data consumable by US-ASCII
     *  parsing.
     */
    public LineIterator(byte[] inData, int inOffset, int inLength, String inCharset) {
        // When StringUtils.isEmpty accepts the name, us-ascii is used; Multipart and
        // QuotedPrintable pass null here.
        if (StringUtils.isEmpty(inCharset)) {
            inCharset = "us-ascii";
        }
        mData = inData;
        mCursor = inOffset;
        // mEnd is an exclusive end index, so the range runs from inOffset up to but not including
        // inOffset + inLength.
        mEnd = inOffset + inLength;
        mCharset = inCharset;
    }
}
