/*
 * Splits one unfolded header line into a name, a main value and semicolon-separated name=value
 * properties. The constructor does all the parsing: text before the first colon becomes the name,
 * text between the colon and the first semicolon becomes the value, and the rest goes to
 * parseProperties. Every piece passes through strip, which removes quotes, escapes, parenthesized
 * comments and outer spaces and tabs. Part stores headers by key() and reads value() and
 * propertyValue(String).
 */
package danger.mime;

import danger.util.StringTokenizer;

/**
 * Represents a MIME header line.
 *
 * @see "RFC822"
 */
public class RFC822Header {
    private String mName;
    private String mRawValue;
    private String mValue;
    /**
     * Always set by the constructor, to an empty array when there is no colon or no semicolon, so
     * the accessors never see null.
     */
    protected Property[] mProperties;
    private boolean mIsValid;

    /**
     * The number of properties in the header.
     *
     * @return The number of <code>Property</code>s contained in this 
     *  <code>RFC822Header</code>.
     */
    public final int numProperties() {
        return mProperties.length;
    }

    /**
     * The name of the property referenced.
     *
     * @param inIndex The index of the property to yield.
     *
     * @return The name of the specified property.
     */
    public final String propertyName(int inIndex) {
        return mProperties[inIndex].mName;
    }

    /**
     * The value of the property referenced.
     *
     * @param inIndex The index of the property to yield.
     *
     * @return The value of the specified property.
     */
    public final String propertyValue(int inIndex) {
        return mProperties[inIndex].mValue;
    }

    /**
     * The value of the property referenced.
     *
     * @param inKey The key value of the property to yield.
     *
     * @return The value of the specified property.  If no such property was found,
     * then <code>null</code> is returned.
     */
    public final String propertyValue(String inKey) {
        // A linear, case-sensitive match on the stripped name, where the first match wins, so
        // "Charset" does not find "charset".
        for (int i = 0; i < mProperties.length; i++) {
            Property p = mProperties[i];
            if (p.mName.equals(inKey)) {
                return p.mValue;
            }
        }
        
        return null;
    }

    /**
     * Extract the various key/value pairs from an RFC 822 header property.
     * Fill it into the appropriate arrays.  Property names are stored in
     * <code>mProperties[x].mName</code> and property values are in 
     * <code>mProperties[x].mValue</code>.
     *
     * @param inValue The property portion of an RFC 822 header.  That is, the 
     * portion after the first semicolon.
     */
    private final void parseProperties(String inValue) {
        StringTokenizer tokenizer = new StringTokenizer(inValue, ";");
        int numTokens = tokenizer.countTokens();
        mProperties = new Property[numTokens];
        for (int i = 0; i < numTokens; i++) {
            mProperties[i] = new Property();
            String s = tokenizer.nextToken();
            int equal = s.indexOf('=');
            // A token without '=' still takes a slot, with an empty name and value, so
            // numProperties counts it.
            if (-1 == equal) {
                mProperties[i].mName = "";
                mProperties[i].mValue = "";
                continue;
            }
            // For "Content-Type: text/plain; charset=\"us-ascii\"" the single property has the
            // name charset and the value us-ascii; strip removes the leading space and the quotes.
            mProperties[i].mName = strip(s.substring(0, equal));
            mProperties[i].mValue = strip(s.substring(equal+1));
        }
    }

    /**
     * The key of the header.
     *
     * @return The first part of the header line.  It is the part before the first
     * instance of the colon (<code>:</code>).
     *
     * @todo Rename this to <code>name()</code>.
     */
    public String key() {
        return mName;
    }

    /**
     * The value of the header.  This is the second half of the header line.
     *
     * @return The second part, the portion after the first colon.  In the case
     * of some headers (such as <code>Content-Type</code>), the value will be a
     * complete description of what the header implies.  For headers with multiple 
     * properties (ie. <code>Content-Type: text/plain; charset=us-ascii</code>), 
     * the value will only describe the first part (ie., <code>text/plain</code>).
     */
    public String value() {
        return mValue;
    }

    /**
     * An RFC822Header is invalid if it has no colon.
     *
     * @return <code>true</code> or <code>false</code> depending on whether
     * the header was parsed properly or not.
     */
    public final boolean isValid() {
        return mIsValid;
    }

    /**
     * Constructor.
     *
     * @param inLine An RFC822 header line.
     */
    public RFC822Header(String inLine) {
        int colon = inLine.indexOf(':');
        int firstSemi = inLine.indexOf(';');

        // 'Invalid' header string.
        if (-1 == colon) {
            mName = "";
            mRawValue = "";
            mProperties = new Property[0];
            mIsValid = false;
            return;
        }
        mName = strip(inLine.substring(0, colon));

        // colon is advanced here so that the following substrings start just after the colon.
        mRawValue = inLine.substring(++colon);
        String s;
        if (firstSemi == -1) {
            s = inLine.substring(colon);
        } else {
            s = inLine.substring(colon, firstSemi);
        }
        mValue = strip(s);

        if (firstSemi != -1) {
            parseProperties(inLine.substring(firstSemi+1));
        } else {
            mProperties = new Property[0];
        }

        mIsValid = true;
    }

    /**
     * Remove quotes, escapes, leading/trailing tabs and spaces, and comments
     * from property keys/values.
     */
    private final String strip(String inText) {
        // Kept characters are copied into chars. cursor counts them and lastNonWhiteSpace marks
        // the last non-blank one kept, so trailing spaces and tabs are cut at the end.
        int len = inText.length();
        char[] chars = new char[len];
        boolean inQuote = false;
        boolean inComment = false;
        int cursor = 0;
        int lastNonWhiteSpace = -1;
        boolean lastWasEscape = false;

        for (int x = 0; x < len; x++) {
            char c = inText.charAt(x);

            // An escaped character skips the switch and is kept literally, even a quote or a
            // parenthesis; the backslash itself is never copied.
            if (lastWasEscape) {
                lastWasEscape = false;
            } else switch (c) {
            case '\\':
                lastWasEscape = true;
                continue;
            case '"':
                inQuote = !inQuote;
                continue;
            case '(':
                // Inside quotes, parentheses are ordinary characters; the quotes themselves are
                // never copied.
                if (inQuote) {
                    break;
                }
                inComment = true;
                continue;
            case ')':
                if (inQuote) {
                    break;
                }
                inComment = false;
                continue;
            }

            // Comment text is dropped, including spaces, escapes and quotes within it, though
            // those still change state.
            if (inComment) {
                continue;
            }

            if (' ' == c || '\t' == c) {
                // Spaces and tabs before the first kept character are dropped; later ones are kept
                // and may be cut at the end.
                if (cursor == 0) {
                    continue;
                }
            } else {
                lastNonWhiteSpace = cursor;
            }

            chars[cursor++] = c;
        }

        // For a leading space then "a b" in quotes then (c), the quotes and comment go, leaving "a
        // b " in chars, and lastNonWhiteSpace + 1 = 3 gives "a b".
        return new String(chars, 0, lastNonWhiteSpace+1);
    }
}
