/*
 * Scans the text once, copying plain characters into a buffer, turning entities into characters,
 * and recording a style range each time a recognized tag closes. The ranges become
 * StyleSpan.Standard spans on a SpannableString. For example, "<b>Hi</b> &amp; x" gives "Hi & x"
 * with a style over offsets 0 to 2.
 */
package danger.text.span;

/**
 * Reads the small HTML subset resource strings use: &lt;b&gt;, &lt;i&gt;, &lt;u&gt;, &lt;s&gt;
 * (styles), &lt;br&gt; (line break), &amp;lt; &amp;gt; &amp;amp; &amp;quot; &amp;nbsp;. Other
 * tags are dropped. Text without markup comes back as the same String.
 */
public class HTML
{
	/**
	 * Parallel arrays: TAGS[k] applies the style STYLES[k].
	 */
	private static final String[] TAGS = { "u", "b", "i", "o", "s" };
	private static final int[] STYLES = { 0x0001, 0x0002, 0x0004, 0x0008, 0x0200 };

	public static CharSequence fromHTML(String inText)
	{
		if (inText == null || (inText.indexOf('<') < 0 && inText.indexOf('&') < 0))
			return inText;
		StringBuffer text = new StringBuffer();
		java.util.Vector spans = new java.util.Vector(); // {style, start, end}
		// Holds each open tag's start offset in the output, or -1 when closed. Opening a tag again
		// before closing it moves the start, and a tag never closed yields no span.
		int[] open = new int[TAGS.length];
		java.util.Arrays.fill(open, -1);
		int n = inText.length();
		for (int i = 0; i < n; i++) {
			char c = inText.charAt(i);
			if (c == '<') {
				int end = inText.indexOf('>', i);
				// A '<' with no later '>' stays as text.
				if (end < 0) {
					text.append(c);
					continue;
				}
				String tag = inText.substring(i + 1, end).trim().toLowerCase();
				boolean closing = tag.startsWith("/");
				String name = closing ? tag.substring(1).trim() : tag;
				if (name.endsWith("/"))
					name = name.substring(0, name.length() - 1).trim();
				// && binds tighter than ||, so any br, or only a closing p, ends a line; an
				// opening p adds nothing.
				if (name.equals("br") || name.equals("p") && closing) {
					text.append('\n');
				} else {
					for (int k = 0; k < TAGS.length; k++) {
						if (!name.equals(TAGS[k]))
							continue;
						if (!closing) {
							open[k] = text.length();
						} else if (open[k] >= 0) {
							spans.addElement(new int[] { STYLES[k], open[k], text.length() });
							open[k] = -1;
						}
					}
				}
				i = end;
			} else if (c == '&') {
				int end = inText.indexOf(';', i);
				String entity = end > i ? inText.substring(i + 1, end) : "";
				char e = entity.equals("lt") ? '<' : entity.equals("gt") ? '>' : entity.equals("amp") ? '&'
					: entity.equals("quot") ? '"' : entity.equals("nbsp") ? '\u00a0' : 0;
				// Unknown or unterminated entities leave the '&' as text, and scanning resumes
				// right after it.
				if (e != 0) {
					text.append(e);
					i = end;
				} else {
					text.append(c);
				}
			} else {
				text.append(c);
			}
		}
		if (spans.isEmpty())
			return text.toString();
		SpannableString result = new SpannableString(text.toString());
		for (int k = 0; k < spans.size(); k++) {
			int[] s = (int[]) spans.elementAt(k);
			// A tag closed with no text inside gives an empty range, which is skipped.
			if (s[2] > s[1])
				result.setSpan(new StyleSpan.Standard(s[0]), s[1], s[2], 0);
		}
		return result;
	}
}
