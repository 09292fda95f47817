/*
 * Checks two behaviours of EditText: getStringCRLF turning every line-break form into CRLF, and
 * switching auto-capitalization off and back on for one editor.
 */
package tests.danger.ui.EditText;

import danger.ui.EditText;
import danger.util.ShortcutRules;

import junit.framework.TestCase;

public
class TEST
	extends TestCase
{
	public
	void test_getStringCRLF()
	{
		EditText et = new EditText();

		// Each lone \r, lone \n, \r\n or \n\r counts as one break. So "\r\r" gives two CRLFs, and
		// in case 6 "\n\r\n\r" pairs as two \n\r breaks, not three.
		et.setText("Foo\r\rbar\nbaz");
		assertEquals("(#1)", "Foo\r\n\r\nbar\r\nbaz", et.getStringCRLF());

		et.setText("Foo\r\n\r\nbar\n\rbaz");
		assertEquals("(#2)", "Foo\r\n\r\nbar\r\nbaz", et.getStringCRLF());

		et.setText("Foo\r\rbar\n");
		assertEquals("(#3)", "Foo\r\n\r\nbar\r\n", et.getStringCRLF());

		et.setText("Foo\n\nbar\r");
		assertEquals("(#4)", "Foo\r\n\r\nbar\r\n", et.getStringCRLF());

		et.setText("Foo\r\n\r\nbar\n\r");
		assertEquals("(#5)", "Foo\r\n\r\nbar\r\n", et.getStringCRLF());

		et.setText("Foo\n\r\n\rbar\r\n");
		assertEquals("(#6)", "Foo\r\n\r\nbar\r\n", et.getStringCRLF());

		// Empty text stays empty, and text holding a single break in any of the four forms becomes
		// exactly one CRLF.
		et.setText("");
		assertEquals("(#7)", "", et.getStringCRLF());

		et.setText("\r");
		assertEquals("(#8)", "\r\n", et.getStringCRLF());

		et.setText("\n");
		assertEquals("(#9)", "\r\n", et.getStringCRLF());

		et.setText("\n\r");
		assertEquals("(#10)", "\r\n", et.getStringCRLF());

		et.setText("\r\n");
		assertEquals("(#11)", "\r\n", et.getStringCRLF());
	}

	/**
	 * Auto-capitalization turned off types a word's first letter as it is; turned on again, a
	 * capital taken back with backspace and typed again stays small, as with one caps filter.
	 */
	public
	void test_setAutoCapOffAndOnAgain()
	{
		// The shared ShortcutRules instance turns global auto-capitalization on before the editor
		// is built. The setting stays on for anything that runs after this test.
		ShortcutRules.getInstance().setAutoCapitalization(true);
		EditText et = new EditText(false, true);

		et.setAutoCap(false);
		et.handleKey('a', null);
		assertEquals("(#1)", "a", et.getText());

		// clear empties the text, so #2 sees only the keystrokes typed after auto-capitalization
		// is turned back on.
		et.clear();
		et.setAutoCap(true);
		et.handleKey('b', null);
		// The backspace removes the typed b. The retyped b must stay lowercase.
		et.handleKey('\b', null);
		et.handleKey('b', null);
		assertEquals("(#2)", "b", et.getText());
	}
}
