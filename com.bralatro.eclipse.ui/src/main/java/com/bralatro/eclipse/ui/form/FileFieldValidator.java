/*
 * Requires the empty check to pass and the path to exist, and, when an extension is set, the file
 * name to end with it.
 */
package com.bralatro.eclipse.ui.form;

import java.io.File;

public class FileFieldValidator extends EmptyFieldValidator {
    protected String _extension;
    public FileFieldValidator (boolean emptyAllowed, String extension) {
	super (emptyAllowed);
	_extension = extension;
    }
    @Override
    public boolean validate (EditableField field) {
	if (!super.validate (field))
	    return false;
	try {
	    File f = new File (((FileField) field).getText ());
	    if (!f.exists ())
		return false;
	    // This is a plain suffix test: with "xml", "a.xml" passes and "a.XML" fails.
	    if (_extension != null && !f.getName ().endsWith (_extension))
		return false;
	} catch (Throwable x) {
	    return false;
	}
	return true;
    }
}
