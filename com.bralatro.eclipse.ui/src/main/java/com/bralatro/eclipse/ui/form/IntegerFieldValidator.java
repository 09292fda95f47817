/*
 * Accepts empty input only when allowed; otherwise the text must parse as an int within the
 * inclusive range from _min to _max, which defaults to the full int range.
 */
package com.bralatro.eclipse.ui.form;

public class IntegerFieldValidator extends EmptyFieldValidator {
    protected int _min;
    protected int _max;
    
    public IntegerFieldValidator (boolean emptyAllowed) {
	this (emptyAllowed, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }
    public IntegerFieldValidator (boolean emptyAllowed, int min, int max) {
	super (emptyAllowed);
	_min = min;
	_max = max;
    }
    @Override
    public boolean validate (EditableField field) {
	if (isEmpty (field))
	    return _emptyAllowed;
	try {
	    int i = Integer.parseInt (((TextField) field).getText ());
	    // With min 1 and max 10, "0" and "11" fail while "10" passes.
	    if (i < _min || i > _max)
		return false;
	} catch (Throwable x) {
	    return false;
	}
	return true;
    }
}
