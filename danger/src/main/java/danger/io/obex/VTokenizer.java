package danger.io.obex;

/**
 * Splits a line on ';', where a backslash escapes the character after it.
 **/
public class VTokenizer {
	private String mLine;
	private int mLength;
	private int mCursor;


	/**
	 * Returns token or "".
	 */
	public final String next() {
		// Gives "" for an empty field and also once the line is used up, so the value alone can't
		// tell the two apart.
		StringBuffer s = new StringBuffer();
		char c;
		while (mCursor < mLength) {
			c = mLine.charAt(mCursor++);
			if (';' == c)
				break;
			// An escaped ';' is appended instead of ending the token. A trailing backslash is
			// kept.
			if ('\\' == c && mCursor < mLength)
				c = mLine.charAt(mCursor++);
			s.append(c);
		}//elihw
		return s.toString();
	}

	public VTokenizer(String inLine) {
		mLine = inLine;
		mLength = inLine.length();
		mCursor = 0;
	}//end VTokenizer

}
