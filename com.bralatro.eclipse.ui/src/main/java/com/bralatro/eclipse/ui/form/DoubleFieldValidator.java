/*
 * Accepts empty text only when allowed, otherwise only text that Double.parseDouble accepts.
 */
package com.bralatro.eclipse.ui.form;

public class DoubleFieldValidator extends EmptyFieldValidator {
    public DoubleFieldValidator (boolean emptyAllowed) {
	super (emptyAllowed);
    }
    @Override
    public boolean validate (EditableField field) {
	// The empty flag alone decides empty input here.
	if (isEmpty (field))
	    return _emptyAllowed;
	try {
	    Double.parseDouble (((TextField) field).getText ());
	} catch (Throwable x) {
	    return false;
	}
	return true;
    }
}
