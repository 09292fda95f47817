/*
 * Tests DateFormat in two ways. withFormat must return "f" unchanged for the format "f". For each
 * listed locale resource, the current date formatted from it must be no wider in the system font
 * than the string widestFromRsrc reports.
 */
package tests.danger.util.format.DateFormat;

import danger.internal.Date;
import danger.internal.LocaleResources;
import danger.system.Strings;
import danger.ui.Font;
import danger.util.format.DateFormat;

import junit.framework.TestCase;

public class TEST extends TestCase implements LocaleResources {

	public void test_withFormat() {
		String s = DateFormat.withFormat("f", new Date());
		assertEquals("(#1)", "f", s);
	}

	public void test_widestFromRsrc() {
		// Locale string resource ids of date/time formats
		int cases[] = {
			-2064,
			-2065,
			-2066,
			-2067,
			-2047,
			-2048,
			-2049,
			-2050,
			-2058,
			-2058,
			-2052,
			-2054,
			-2055,
			-2056
		};
		Font f = Font.findSystemFont();
		Date date = new Date();
		for (int i = 0; i < cases.length; i++) {
			String format = Strings.get(cases[i]);
			String result = DateFormat.widestFromRsrc(cases[i], f);
			String now = DateFormat.fromRsrc(cases[i], date);
			// The message carries the format, the current text and the widest text, so a failure
			// shows which resource broke the width bound.
			String s = format + ": " + now + " <= " + result;
			boolean passed = false;
			if (f.getWidth(now) <= f.getWidth(result)) passed = true;
			assertTrue(s, passed);
		}
	}

}
