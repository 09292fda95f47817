/*
 * Checks a bare file name: it needs a dot after the first character, must end with a listed
 * extension, and may hold only letters, digits or underscores before its last dot.
 */
package com.bralatro.eclipse.ui.form;

public class FilenameFieldValidator extends EmptyFieldValidator {
    private String[] _extensions;
    public FilenameFieldValidator (String[] extensions, boolean emptyAllowed) {
	super (emptyAllowed);
	_extensions = extensions;
    }

    @Override
    public boolean validate (EditableField field) {
	if (!super.validate (field))
	    return false;
	try {
	    String text = field.getText ();
	    int extPos = text.lastIndexOf ('.');
	    // No dot gives -1 and a leading dot gives 0, so both fail; "a.txt" gives 1.
	    if (extPos < 1)
		return false;
	    boolean ok = false;
	    for (int i = 0, check = _extensions.length; i < check; i++) {
		if (text.endsWith (_extensions [i])) {
		    ok = true;
		    break;
		}
	    }
	    if (!ok)
		return false;
	    // Only the part before the last dot is scanned, so "my_file.v2.txt" fails at its first
	    // dot.
	    for (int i = 0, count = extPos; i < count; i++) {
		if (text.charAt (i) == '_' || Character.isLetterOrDigit (text.charAt (i)))
		    continue;
		return false;
	    }
	} catch (Throwable t) {
	    t.printStackTrace ();
	    return false;
	}
	return true;
    }
}
