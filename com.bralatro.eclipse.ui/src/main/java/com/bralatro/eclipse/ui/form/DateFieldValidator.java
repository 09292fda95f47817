/*
 * Accepts a field only when the empty check passes and its text parses with one shared "MM/dd/yyyy
 * z" format, the same object the date field uses to read its value.
 */
package com.bralatro.eclipse.ui.form;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class DateFieldValidator extends EmptyFieldValidator {
    private SimpleDateFormat _format = new SimpleDateFormat ("MM/dd/yyyy z");

    public DateFieldValidator (boolean emptyAllowed) {
	super (emptyAllowed);
    }

    public DateFormat getFormat () {
	return _format;
    }

    @Override
    public boolean validate (EditableField field) {
	if (!super.validate (field))
	    return false;
	try {
	    // Any failure, including a cast error for a field that is not a TextField, yields false.
	    _format.parse (((TextField) field).getText ());
	} catch (Throwable x) {
	    return false;
	}
	return true;
    }
}
