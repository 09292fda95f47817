/*
 * Replaces HTML character entities in text with single characters. The lookup table is loaded on
 * first use: a sorted array of names paired, by index, with a string of replacement characters.
 * replaceEntities scans for '&'…';' spans and passes each name to getEntityReplacement. That
 * method decodes numeric forms itself and finds named ones by binary search in the shared static
 * tables.
 */
package danger.parsing;

import danger.system.Strings;
import danger.util.StringUtils;

/**
 *	HTML entity decoder. Entities can be
 *	specified by a name (i.e. &amp;amp;) or by a numeric value if you preface it with #:
 *		&#123
 *  This kind can be decimal or hexidecimal if you precede the value with an x:
 *		&#xDEAD;
 *
 */
public class HTMLEntityDecoder
{
	/**
	 * Must be sorted for findEntity's binary search; entry i pairs with character i of
	 * sEntityValues.
	 */
	private static String[] sEntityNames;
	private static String   sEntityValues;

	/**
	 * Given a String with HTML entities, return a String with the entities replaced
	 */
	public static final String replaceEntities(String in)
	{
		// With no '&' present, the input instance is returned as is.
		if (-1 == in.indexOf('&')) return (in);
		StringBuffer result = new StringBuffer();
		int start = 0, end = 0;
		start = in.indexOf('&');
		while (-1 != start) {
			result.append(in.substring(end, start));
			end = in.indexOf(';', start);
			if (-1 != end) {
				// Unknown names are still replaced, by '?', so "a&zz;b" becomes "a?b".
				char c = getEntityReplacement(in.substring(start + 1, end));
				result.append(c);
				end++;
				start = in.indexOf('&', end);
			} else { // bad syntax -- don't replace
				// With no closing ';', end moves back to the '&' so the tail is copied unchanged;
				// "x&amp" stays "x&amp".
				end = start;
				break;
			}
		}
		if (end < in.length()) result.append(in.substring(end));
		return result.toString();
	}


	/**
	 * Given a string like "nbsp" (which is just the name of the entity, with the & and
	 * ; stripped off), return the character that it should be replaced with.  If the entity
	 * begins with a # then it is numeric (and this can be decimal or hex) and the X (UC or LC)
	 * indicates hex
	 *
	 * Return '?' if it is not found
	 */
	public static final char getEntityReplacement(String entity)
	{
		// The tables are loaded on the first lookup and then shared by all later calls.
		if (sEntityNames == null || sEntityValues == null) loadEntityData();
		if (entity.length() == 0) return (0x3f);
		// for example: '#12'
		if ('#' == entity.charAt(0)) return (numericEntity(entity));

		// should be a "real" name -- look it up. The names and the
		// replacement characters are stored separately, at the same index

		int ci = findEntity(entity);
		if (ci >= 0) return (sEntityValues.charAt(ci));

		return (0x3f);
	}


	/**
	 * Load the entity names and values using the Strings class.
	 */
	private static final void loadEntityData()
	{
		sEntityNames = Strings.getArray(-9837);
		sEntityValues = Strings.get(-9839);
	}


	/**
	 * Decode a numeric entity, which can be decimal or hex.
	 */
	private static final char numericEntity(String entity)
	{
		if (entity.length() < 2) return 0x3f;
		// For the hex form, each character after "#x" shifts the total left 4 bits before being
		// added. Any other form is handed to StringUtils.toInt as decimal.
		if ('x' == Character.toLowerCase(entity.charAt(1))) {
			int val = 0;
			int len = entity.length();
			for (int s = 2; s < len;s++) {
				int i = StringUtils.hexCharToInt(entity.charAt(s));
				val <<= 4;
				val += i;
			}
			return ((char) val);
		} else {
			return ((char) StringUtils.toInt(entity.substring(1)));
		}
	}


	/**
	 * Returns the matching index, or ~lo (always negative) when absent; callers only test for a
	 * result >= 0.
	 */
	private static final int findEntity(String entity)
	{
		int lo = 0;
		int hi = sEntityNames.length - 1;

		while (lo <= hi) {
			int mid = (lo + hi) >> 1;
			int c = sEntityNames[mid].compareTo(entity);
			if (c < 0) {
				lo = mid + 1;
			} else if (c > 0) {
				hi = mid - 1;
			} else { // c == 0;
				return mid;
			}
		}
		return (~lo);
	}

}
