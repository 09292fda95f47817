/*
 * A text field whose value is its text parsed as a Long, checked by a validator that requires
 * non-empty long text, with zero as the default.
 */
package com.bralatro.eclipse.ui.form;

import org.eclipse.swt.widgets.Composite;

public class LongField extends TextField {
    public LongField (Composite parent, String label, int span) {
	this (parent, label, span, true);
    }

    public LongField (Composite parent, String label, int span, boolean editable) {
	super (parent, label, span, new LongFieldValidator (false), editable);
    }

    public Object getValue () {
	// Empty or non-numeric text makes Long.valueOf throw NumberFormatException to the caller.
	return Long.valueOf (_text.getText ());
    }

    @Override
    public Object getDefaultValue () {
	return new Long (0);
    }
}
