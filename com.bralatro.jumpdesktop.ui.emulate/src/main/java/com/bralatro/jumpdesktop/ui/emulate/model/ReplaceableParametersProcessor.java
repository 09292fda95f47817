/*
 * Expands a template in two passes: each optional part is first dropped or replaced by its own
 * filled text, then the plain %name% parameters left in the whole string are filled, and the
 * result is trimmed.
 */
package com.bralatro.jumpdesktop.ui.emulate.model;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills a launch command template. "%name%" becomes the value of name in the map (nothing when
 * absent); an optional part "[%name%|text]" becomes text, itself filled, when name is in the map,
 * and is dropped otherwise. For example "[%debugPort%|-Xdebug address=%debugPort%]" gives
 * "-Xdebug address=8000" with debugPort 8000 and "" without.
 */
public class ReplaceableParametersProcessor {

	/**
	 * The text part may not contain ], so optional parts cannot nest; \w+ limits names to letters,
	 * digits and underscores.
	 */
	private static final Pattern OPTIONAL_PART = Pattern.compile("\\[%(\\w+)%\\|([^\\]]*)\\]");
	private static final Pattern PARAMETER = Pattern.compile("%(\\w+)%");

	public static String processReplaceableValues(String template, Map<?, ?> values) {
		StringBuffer sb = new StringBuffer();
		Matcher optional = OPTIONAL_PART.matcher(template);
		while (optional.find()) {
			// Presence is tested by a null value, so a key mapped to null drops the part as if
			// absent.
			String part = values.get(optional.group(1)) == null ? "" : replaceParameters(optional.group(2), values);
			// quoteReplacement makes $ and \ in values literal instead of group references.
			optional.appendReplacement(sb, Matcher.quoteReplacement(part));
		}
		optional.appendTail(sb);
		// Trimming removes spaces left where a leading or trailing part was dropped.
		return replaceParameters(sb.toString(), values).trim();
	}

	private static String replaceParameters(String text, Map<?, ?> values) {
		StringBuffer sb = new StringBuffer();
		Matcher parameter = PARAMETER.matcher(text);
		while (parameter.find()) {
			Object value = values.get(parameter.group(1));
			parameter.appendReplacement(sb, Matcher.quoteReplacement(value == null ? "" : value.toString()));
		}
		parameter.appendTail(sb);
		return sb.toString();
	}
}
