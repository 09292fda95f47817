package danger.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
A <code>StringTokenizer</code> object internally maintains a current
position within the string to be tokenized.  Some operations advance
this current position past the characters processed.

<p>A token is returned by taking a substring of the string tokenized.

<p>The <code>delim</code> argument specifies delimiter characters.

@see Enumeration
 */
public class StringTokenizer implements Enumeration {

        /**
         * Tests if there are more tokens available from this tokenizer's string. 
         * If this method returns true, then a subsequent call to nextToken 
         * with no argument will successfully return a token.
         * 
         * @return  true if and only if there is at least one token in the 
         * 	    string after the current position; false otherwise.
         */
        public boolean hasMoreTokens()
        {
            try {
                // The peek result is cached, so the next nextToken reuses it without scanning the
                // text again.
                if (parseNext(false) != null) return true;
            } catch (NoSuchElementException e) {
                return false;
            }
            return false;
        }

        /**
         * Returns the next token from this string tokenizer.
         * @return     the next token from this string tokenizer.
         * @exception  NoSuchElementException  if there are no more tokens in this
         *               tokenizer's string.
         */
        public String nextToken() throws NoSuchElementException
        {
            String token = parseNext(true);
            if (token == null) {
                throw new NoSuchElementException();
            } else {
                return token;
            }
        }

        /**
         * Returns the next token in this string tokenizer's string.  First,
         * the set of characters considered to be delimiters by this 
         * <code>StringTokenizer</code> object is changed to be the characters in 
         * the string <code>delim</code>.  Then the next token in the string
         * after the current position is returned.  The current position is
         * advanced beyond the recognized token.  The new delimiter set
         * remains the default after this call.
         * 
         * @param      delim   the new delimiters.
         * @return     the next token, after switching to the new delimiter set.
         * @exception   NoSuchElementException  if there are no more tokens in this
         *               tokenizer's string.
         */
        public String nextToken(String delim) throws NoSuchElementException
        {
            this.delim = delim;
            delimLen = delim.length();
            // The cached peek was parsed with the old delimiters, so it is discarded.
            preParsedAvailable = false;
            preParsedToken = null;
            return nextToken();
        }

        /**
         * Returns the same value as the <code>hasMoreTokens</code>
         * method. It exists so that this class can implement the 
         * <code>Enumeration</code> interface.
         * @return  <code>true</code> if there are more tokens;
         *		    <code>false</code> otherwise.
         * @see     Enumeration
         * @see     StringTokenizer#hasMoreTokens()
         */
        public boolean hasMoreElements() {
            return hasMoreTokens();
        }

        /**
         * Returns the same value as the <code>nextToken</code> method,
         * except that its declared return value is <code>Object</code> rather than
         * <code>String</code>. It exists so that this class can implement the
         * <code>Enumeration</code> interface.
         * @return     the next token in the string.
         * @exception  NoSuchElementException  if there are no more tokens in this
         *               tokenizer's string.
         * @see     Enumeration
         * @see     StringTokenizer#nextToken()
         */
        public Object nextElement() throws NoSuchElementException
        {
            return nextToken();
        }

        /**
         * Calculates the number of times that this tokenizer's 
         * <code>nextToken</code> method can be called before it generates an
         * exception. The current position is not advanced.
         * 
         * @return  the number of tokens remaining in the string using the current
         *          delimiter set.
         * @see     StringTokenizer#nextToken()
         */
        public int countTokens()
        {
            // This counts runs of non-delimiter characters from the current position and never
            // counts delimiters. For example, ",a,,bc" gives 2.
            int numTokens = 0, cPos = pos;
            boolean foundDelimiter = false;
            boolean lastCharWasDelimiter = true;

            while (cPos < strLen) {
                foundDelimiter = false;
                for (int index=0; index<delimLen; index++)
                    if (foundDelimiter = (delim.charAt(index) == str.charAt(cPos))) break;
                if (!foundDelimiter && lastCharWasDelimiter) numTokens++;
                if (foundDelimiter) lastCharWasDelimiter = true;
                else lastCharWasDelimiter = false;
                cPos++;
            }
            return numTokens;
        }

    /**
     * Returns the next token, or null when none is left. With advancePos false, the result and the
     * position after it are cached as a peek instead of moving pos.
     */
    String parseNext(boolean advancePos)
    {
        if (preParsedAvailable) {
            String tToken = preParsedToken;
            if (advancePos) {
                // Advancing after a peek jumps to the position the peek recorded.
                pos = nextPos;
                preParsedAvailable = false;
                preParsedToken = null;
            }
            return tToken;
        }

        int pPos = pos;    // parse position
        int start = pos;   // start of the current token
        boolean foundDelimiter = false;
        boolean foundToken = false;
        String buf;
        boolean incrementPosition = false;

        while (pPos < strLen) {
            foundDelimiter = false;
            for (int index = 0; index < delimLen; index++) {
                if (delim.charAt(index) == str.charAt(pPos)) {
                    foundDelimiter = true;
                    break;
                }
            }
            if (!foundDelimiter) foundToken = true;
            if (foundDelimiter) {
                if (returnTokens) {
                    // In returnTokens mode, a delimiter at the current position is a one-character
                    // token. A delimiter after token text ends that token and is left for the next
                    // call. For example, "a,b" with "," gives "a", ",", "b".
                    if (pPos-pos == 0) {
                        foundToken = true;
                        pPos++;
                    }
                    // hit a delimiter after we hit a token
                    break;
                } else {
                    // A delimiter that follows token text ends the token. That one delimiter is
                    // consumed by the pPos++ below.
                    if (pPos-start != 0) {
                        incrementPosition = true;
                        break;
                    }
                    // we can treat consecutive delimiters as one delimiter
                    // also, we have to skip all leading delimiters
                    foundToken = false;
                    start = pPos + 1;
                }
            }
            pPos++;
        }

        buf = str.substring(start, pPos);

        if (incrementPosition) pPos++;

        // update the position accordingly
        if (advancePos) {
            pos = pPos;
        } else {
            nextPos = pPos;
            // A peek that found no token caches null, so the following advance also returns null.
            if (!foundToken) preParsedToken = null;
            else preParsedToken = buf;
            preParsedAvailable = true;
        }

        if (foundToken) return buf;
        else return null;
    }

    private final void init()
    {
        pos = 0;
        preParsedToken = null;
        preParsedAvailable = false;
        nextPos = 0;
    }

    /**
     * Constructor for the StringTokenizer class.
     * 
     * @param   str            a string to be parsed.
     * @param   delim          the delimiters.
     * @param   returnTokens   flag indicating whether to return the delimiters
     *                         as tokens.
     */
    public StringTokenizer(String str, String delim, boolean returnTokens)
    {
        init();
        this.str = str;
        // str and delim must not be null, because their lengths are taken here.
        strLen = str.length();
        this.delim = delim;
        delimLen = delim.length();
        this.returnTokens = returnTokens;
    }

    /**
     * Constructor for the StringTokenizer class that takes a string to
     * be parsed and the set of delimiters as arguments. The 
     * <code>returnTokens</code> flag is set to <code>false</code>.
     * 
     * @param   str     a string to be parsed.
     * @param   delim   the delimiters.
     */
    public StringTokenizer(String str, String delim)
    {
        init();
        this.str = str;
        strLen = str.length();
        this.delim = delim;
        delimLen = delim.length();
        returnTokens = false;
    }

    /**
     * Constructor for the StringTokenizer class that takes a string to
     * be parsed as an argument. The delimiter set defaults to the 
     * space character, and the <code>returnTokens</code> flag is set 
     * <code>false</code>.
     * 
     * @param   str   a string to be parsed.
     */
    public StringTokenizer(String str)
    {
        init();
        this.str = str;
        strLen = str.length();
        delim = " ";
        delimLen = 1;
        returnTokens = false;
    }

    String str;
    int strLen;
    String delim;
    int delimLen;
    boolean returnTokens;

    // parse variables
    int pos;
    String preParsedToken;
    boolean preParsedAvailable;
    /**
     * nextPos is meaningful only while preParsedAvailable is true.
     */
    int nextPos;
}
