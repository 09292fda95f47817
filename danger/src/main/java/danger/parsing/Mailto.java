/*
 * Splits a mailto URL at the first '?' into an address path and a query of '&'-separated
 * name=value pairs, decoding each part with URLDecoder. Address headers go through addAddresses,
 * which merges into the list stored under that key; all other headers are stored as strings.
 */
package danger.parsing;

import danger.helpers.AddToContactsHelper;
import danger.net.URLDecoder;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Parses mailto: URLs (RFC 2368): mailto:addr1,addr2?cc=...&bcc=...&subject=...&body=...
 */
public class Mailto
{
	/**
	 * Returns a table whose "to", "cc" and "bcc" entries are arrays of {name, address} pairs
	 * (name may be null; a list with no address is left out); any other header, like "subject"
	 * or "body", maps to its decoded String.
	 */
	public static Hashtable parse(String inURL)
	{
		Hashtable result = new Hashtable();
		String rest = inURL;
		// The prefix is optional and is matched ignoring case.
		if (rest.regionMatches(true, 0, "mailto:", 0, 7))
			rest = rest.substring(7);
		String query = null;
		int q = rest.indexOf('?');
		if (q >= 0) {
			query = rest.substring(q + 1);
			rest = rest.substring(0, q);
		}
		// Decoding happens before the comma split, so an encoded comma also separates addresses.
		addAddresses(result, "to", URLDecoder.decode(rest));
		if (query != null) {
			int start = 0;
			while (start < query.length()) {
				int amp = query.indexOf('&', start);
				if (amp < 0) amp = query.length();
				String pair = query.substring(start, amp);
				int eq = pair.indexOf('=');
				// Skips pairs with no '=' or an empty name, including the empty pair between "&&".
				if (eq > 0) {
					// Names are lower-cased; a repeated subject or body keeps the last value,
					// while to, cc and bcc accumulate.
					String name = pair.substring(0, eq).toLowerCase();
					String value = URLDecoder.decode(pair.substring(eq + 1));
					if (name.equals("to") || name.equals("cc") || name.equals("bcc"))
						addAddresses(result, name, value);
					else
						result.put(name, value);
				}
				start = amp + 1;
			}
		}
		return result;
	}

	/** Adds the comma-separated addresses in inList ("Name <addr>" or "addr") to the list inKey. */
	private static void addAddresses(Hashtable ioResult, String inKey, String inList)
	{
		Vector pairs = new Vector();
		// Merging lets the path addresses and a to= header form one "to" list, with the path
		// addresses first.
		String[][] old = (String[][]) ioResult.get(inKey);
		if (old != null)
			for (int i = 0; i < old.length; i++)
				pairs.addElement(old[i]);
		int start = 0;
		while (start < inList.length()) {
			int comma = inList.indexOf(',', start);
			if (comma < 0) comma = inList.length();
			String one = inList.substring(start, comma).trim();
			start = comma + 1;
			String name = null;
			int lt = one.indexOf('<');
			int gt = one.indexOf('>', lt + 1);
			if (lt >= 0 && gt > lt) {
				name = one.substring(0, lt).trim();
				if (name.length() == 0) name = null;
				one = one.substring(lt + 1, gt).trim();
			}
			// The '@' must follow at least one character, so "@x.org" is dropped.
			if (one.indexOf('@') > 0)
				pairs.addElement(new String[] { name, one });
		}
		if (pairs.size() > 0) {
			String[][] list = new String[pairs.size()][];
			pairs.copyInto(list);
			ioResult.put(inKey, list);
		}
	}

	/** An Add to Contacts dialog holding the first address (and its name) of a mailto: URL. */
	public static AddToContactsHelper addToContactsFrom(String inURL)
	{
		Hashtable parsed = parse(inURL);
		String[][] to = (String[][]) parsed.get("to");
		AddToContactsHelper helper = AddToContactsHelper.newEmailInterface(1);
		// Lists are stored only when non-empty, so to[0] exists whenever to does.
		if (to != null) {
			if (to[0][0] != null)
				helper.setName(0, to[0][0]);
			helper.setEmail(0, to[0][1]);
		}
		return helper;
	}
}
