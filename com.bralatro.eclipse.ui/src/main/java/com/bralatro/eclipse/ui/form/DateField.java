package com.bralatro.eclipse.ui.form;

import java.text.ParseException;
import java.util.Date;

import org.eclipse.swt.widgets.Composite;

public class DateField extends TextField {
    /**
     * 	Date format used by this field is 'MM/dd/yyyy z'
     * 	@param parent
     * 	@param label may be null
     * 	@param span
     */
    public DateField (Composite parent, String label, int span) {
	this (parent, label, span, true);
    }

    public DateField (Composite parent, String label, int span, boolean editable) {
	// Empty text is rejected.
	super (parent, label, span, new DateFieldValidator (false), editable);
    }

    /**
     * Returns null when the text does not parse with the validator's format, including empty text.
     */
    public Object getValue () {
	try {
	    // Parses with the same format instance the validator checks, so a valid field always
	    // yields a Date.
	    return ((DateFieldValidator) _validator).getFormat ().parse (_text.getText ());
	} catch (ParseException e) {
	    return null;
	}
    }

    @Override
    public Object getDefaultValue () {
	// The current time.
	return new Date ();
    }
}
