/*
 * Static helpers for turning resource data into UI pieces: a case-insensitive check for a leading
 * <html> tag, a font lookup keyed by one of the font-type codes, and appending a text input filter
 * to a chain.
 */
package danger.app;

import danger.ui.Font;
import danger.util.TextInputFilter;

/** Helpers shared by the resource decoders (alerts, menus, dialogs). */
class DialogResourceDecoder
{
	/** Font types of a resource: none, a named font (string resource), the system fonts. */
	static final int FONT_NONE = 0;
	static final int FONT_NAMED = 1;
	static final int FONT_SYSTEM = 2;
	static final int FONT_BOLD_SYSTEM = 3;

	/** Whether resource text is HTML: it starts with &lt;html&gt;. */
	static boolean isHTML(String inText)
	{
		// Passing true to regionMatches ignores case, so <HTML> also matches; text shorter than
		// six characters gives false instead of throwing.
		return inText != null && inText.regionMatches(true, 0, "<html>", 0, 6);
	}

	/** The font a resource names, or null for none. */
	static Font getFont(ResourceDatabase inDB, int inType, int inResID)
	{
		switch (inType) {
		case FONT_NAMED: {
			String name = inDB.getString(inResID);
			// A missing name string gives null without calling Font.findFont.
			return name == null ? null : Font.findFont(name);
		}
		case FONT_SYSTEM:
			return Font.findSystemFont();
		case FONT_BOLD_SYSTEM:
			return Font.findBoldSystemFont();
		default:
			return null;
		}
	}

	/** Adds inFilter to the end of inChain; the chain's head (inFilter when there was none). */
	static TextInputFilter attachFilter(TextInputFilter inChain, TextInputFilter inFilter)
	{
		if (inChain == null)
			return inFilter;
		inChain.attach(inFilter);
		return inChain;
	}
}
