/*
 * Rejects a field whose text is null or empty unless empty input was allowed; subclasses reuse
 * isEmpty and _emptyAllowed in their own checks.
 */
package com.bralatro.eclipse.ui.form;

public class EmptyFieldValidator extends FieldValidator {
    protected boolean _emptyAllowed;
    public EmptyFieldValidator () {
	// The no-argument form requires non-empty text.
	this (false);
    }
    public EmptyFieldValidator (boolean emptyAllowed) {
	_emptyAllowed = emptyAllowed;
    }
    @Override
    public boolean validate (EditableField field) {
	if (!_emptyAllowed && isEmpty (field))
	    return false;
	return true;
    }
    public boolean isEmpty (EditableField field) {
	String value = field.getText ();
	if (value == null || value.length() == 0)
	    return true;
	return false;
    }
}
