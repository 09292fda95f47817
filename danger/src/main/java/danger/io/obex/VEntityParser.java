package danger.io.obex;

import danger.util.StringTokenizer;
import danger.util.StringUtils;

import java.util.Vector;

/**
 * A simple VCARD contact parser. Use like so:
 * <p><code>
 * VEntityParser p = new VEntityParser(inContact);<br>
 * int i=0, n=p.numFields();<br>
 * for (i=0; i&lt;n; i++) {<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;VEntityField f = p.getField(i);<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;String s = f.mName;<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;String t = f.mData;<br>
 * }<br>
 * </code></p>
 * Notice mName is an attribute.
 **/
public class VEntityParser {
	/**
	 * One entry per CR-separated line of the unfolded text. Only parseFields assigns it, and it
	 * runs once from the constructor.
	 */
	private VEntityField[] mFields;

	/**
	 * Number of parsed fields.
	 * @return int
	 */
	public final int numFields() {
		return mFields.length;
	}

	/**
	 * Returns a field by index.
	 */
	public final VEntityField getField(int inIndex) {
		return mFields[inIndex];
	}

	/**
	 * Return a vector of all fields matching inName.
	 */
	public final Vector getFields(String inName) {
		Vector response = new Vector();
		int limit = numFields();
		for (int i = 0; i < limit; i++) {
			VEntityField f = getField(i);
			if (f.mName.equalsIgnoreCase(inName))
				response.addElement(f);
		}
		return response;
	}

	/**
	 * Unfold VCARD lines that were folded for transmission: a CR followed
	 * by a tab or space is dropped together with that whitespace.
	 * @return String - the unfolded text.
	 */
	public static final String unfoldLines(String inText) {
		// A CR and the tab or space right after it are both skipped.
		String s = StringUtils.stripLF(inText);
		char[] chars = new char[s.length()];

		// Stopping one short of the length keeps the charAt(i+1) lookahead in range. Empty text
		// gives an empty result.
		int i=0, len=s.length()-1, newLength=0;
		char c;
		while (i < len) {
			c = s.charAt(i);
			if (CR == c) {
				char c2=s.charAt(i+1);
				if (TAB == c2 || SPACE == c2) {
					i += 2;
					continue;
				}
			}//if
			chars[newLength] = c;
			newLength++;
			i++;
		}
		return new String(chars, 0, newLength);
	}

	private static final char CR = (char)13;
	private static final char TAB = (char)9;
	private static final char SPACE = (char)32;
	

	private final void parseFields(String inText) {
		// countTokens is read before any nextToken call, so the array is sized to exactly the
		// number of lines handed out.
		StringTokenizer tokenizer = new StringTokenizer(inText, "\r");
		int numLines = tokenizer.countTokens();
		mFields = new VEntityField[numLines];
		for (int i = 0; i < numLines; i++) {
			String s = tokenizer.nextToken();
			mFields[i] = new VEntityField(s);
		}
	}

	/**
	 * Eliminate backslashes.
	 */
	public static final String unquoteString(String inS) {
		// A backslash makes the next character literal, so "a\;b" becomes "a;b". A lone trailing
		// backslash is kept as is.
		StringBuffer s = new StringBuffer();
		char c;
		int len = inS.length();
		int i = 0;
		while (i < len) {
			c = inS.charAt(i);
			if (c == '\\' && i + 1 < len) {
				i++;
				c = inS.charAt(i);
			}//fi
			s.append(c);
			i++;
		}//elihw
		return s.toString();
	}

	/**
	 * The search runs on a lower-cased copy, so "END:VCARD" is found in any case. Everything from
	 * that marker on is cut off before unfolding.
	 */
	public VEntityParser(String inData) {
		String s = inData.toLowerCase();
		int end = s.indexOf("end:vcard");
		if (-1 != end)
			s = VEntityParser.unfoldLines(inData.substring(0, end));
		else
			s = VEntityParser.unfoldLines(inData);
		parseFields(s);
	}

}
