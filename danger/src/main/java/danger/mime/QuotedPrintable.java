/*
 * Decodes quoted-printable text by reading it line by line through a LineIterator in body mode. It
 * undoes =XX escapes and soft line breaks and writes the result as bytes.
 */
package danger.mime;

import danger.util.StringUtils;

import java.io.ByteArrayOutputStream;

/**
 * Quoted printable decoding class.
 */
public class QuotedPrintable {

    /**
     * Decode quoted-printable data.
     *
     * @param inData The data to decode.
     *
     * @return The decoded data.  
     */
    public final static byte[] decode(byte[] inData) {
        return decode(inData, 0, inData.length);
    }

    /**
     * Decode quoted-printable data.
     *
     * @param inData The data to decode.
     * @param inOffset The offset into <code>inData</code> at which decoding should
     * begin.
     * @param inLength Number of bytes found in <code>inData</code> to decode.
     *
     * @return The decoded data.  May not be the same size as <code>inLength</code>.
     */
    public final static byte[] decode(byte[] inData, int inOffset, int inLength) {
        LineIterator lines = new LineIterator(inData, inOffset, inLength, null);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        String t = lines.nextLine();
        boolean hardBreak = false;
        while (t != null) {
            // A CRLF is written between lines only when the previous line ended in a hard break,
            // so the output never ends with one.
            if (hardBreak) {
                buffer.write('\r');
                buffer.write('\n');
            }
            // Find the last character that is not whitespace, then drop a soft break.
            int last = t.length();
            while (--last >= 0) {
                char c = t.charAt(last);
                if (!Character.isWhitespace(c)) {
                    break;
                }
            }
            // Trailing whitespace is skipped first, so a line ending in "=  " still counts as a
            // soft break, and its '=' is dropped.
            boolean soft = last >= 0 && t.charAt(last) == '=';
            if (soft) {
                last--;
            }
            for (int y = 0; y <= last; y++) {
                char c = t.charAt(y);
                // An escape needs two characters after '=' within the line: "=3D" becomes byte
                // 0x3D, while an '=' too close to the end is written literally. All other
                // characters keep only their low seven bits.
                if (c == '=' && y + 2 <= last) {
                    int i = StringUtils.hexCharToInt(t.charAt(++y));
                    i = (i << 4) | StringUtils.hexCharToInt(t.charAt(++y));
                    buffer.write(i);
                    continue;
                }
                buffer.write(c & 0x7f);
            }
            hardBreak = !soft;
            t = lines.nextLine();
        }

        return buffer.toByteArray();
    }
}
