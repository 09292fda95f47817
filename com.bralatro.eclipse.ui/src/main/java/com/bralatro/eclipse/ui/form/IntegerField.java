/*
 * A text field whose value is its text parsed as an Integer, checked by a validator that requires
 * non-empty int text, with zero as the default.
 */
package com.bralatro.eclipse.ui.form;

import org.eclipse.swt.widgets.Composite;

public class IntegerField extends TextField {
    public IntegerField (Composite parent, String label, int span) {
	this (parent, label, span, true);
    }

    public IntegerField (Composite parent, String label, int span, boolean editable) {
	super (parent, label, span, new IntegerFieldValidator (false), editable);
    }

    public Object getValue () {
	try {
	    // Returns null for empty, non-numeric or out-of-range text.
	    return Integer.valueOf (_text.getText ());
	} catch (NumberFormatException x) {
	    return null;
	}
    }

    public int getInteger () {
	Integer value = (Integer) getValue ();
	if (value == null)
	    value = (Integer) getDefaultValue ();
	// Falls back to the default when parsing fails, so "abc" gives 0.
	return value;
    }
    
    @Override
    public Object getDefaultValue () {
	return new Integer (0);
    }
}
