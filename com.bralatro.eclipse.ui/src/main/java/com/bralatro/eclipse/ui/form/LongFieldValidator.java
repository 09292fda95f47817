/*
 * Accepts empty text only when allowed, otherwise only text that Long.parseLong accepts.
 */
package com.bralatro.eclipse.ui.form;

public class LongFieldValidator extends EmptyFieldValidator {
    public LongFieldValidator (boolean emptyAllowed) {
	super (emptyAllowed);
    }
    @Override
    public boolean validate (EditableField field) {
	// The empty flag alone decides empty input here.
	if (isEmpty (field))
	    return _emptyAllowed;
	try {
	    Long.parseLong (((TextField) field).getText ());
	} catch (Throwable x) {
	    return false;
	}
	return true;
    }
}
