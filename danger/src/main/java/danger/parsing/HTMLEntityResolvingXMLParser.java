/*
 * Builds kXML pull parsers that resolve entities through HTMLEntityDecoder, so HTML named and
 * numeric entities decode while parsing. instance() has XmlPullParserFactory create this class by
 * name, applies the namespace-awareness flag and attaches the string as input.
 */
package danger.parsing;

import java.io.StringReader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * This parser extends the kxml parser to allow it to resolve HTML entities (due
 * to the fact that they are all over place in HTML the parsing job needs to do that, too).
 *
 */
public class HTMLEntityResolvingXMLParser extends KXmlParser {
	/**
	 * Returns the replacement text for the given entity. The parameter
	 * should be the entity name without the &amp; and ; that usually
	 * surround it.
	 * 
	 * @return The character corresponding to the given entity name, or "?"
	 *         if the entity is not known.
	 */
	public final String getEntityReplacement(String entity) {
		// The decoded character is wrapped as a one-character String; unknown names give "?".
		return String.valueOf(HTMLEntityDecoder.getEntityReplacement(entity));
	}

	/**
	 * Create the parser needed to resolve HTML entities, given a string of data
	 * and a possible NamespaceAware setting for the parser
	 * 
	 * @param data The string of data to parse
	 * @param NSAware whether or not to make the parser NamespaceAware
	 * @return the parser
	 */
	public static final XmlPullParser instance(String data, boolean NSAware) {
		XmlPullParser parser = null;
		try {
			// The factory instantiates the listed classes by name, so this class needs a public
			// no-argument constructor.
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance(
					"danger.parsing.HTMLEntityResolvingXMLParser"
							+ ",org.kxml2.io.KXmlSerializer", null);
			StringReader reader = new StringReader(data);
			factory.setNamespaceAware(NSAware);
			parser = factory.newPullParser();
			parser.setInput(reader);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return parser;
	}
}
