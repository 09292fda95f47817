/*
 * A text field whose value is its text parsed as a Double, checked by a validator that requires
 * non-empty numeric text, with zero as the default.
 */
package com.bralatro.eclipse.ui.form;

import org.eclipse.swt.widgets.Composite;

public class DoubleField extends TextField {
    public DoubleField (Composite parent, String label, int span) {
	this (parent, label, span, true);
    }

    public DoubleField (Composite parent, String label, int span, boolean editable) {
	super (parent, label, span, new DoubleFieldValidator (false), editable);
    }

    public Object getValue () {
	// Empty or non-numeric text makes Double.valueOf throw NumberFormatException to the caller.
	return Double.valueOf (_text.getText ());
    }

    @Override
    public Object getDefaultValue () {
	return new Double (0);
    }
}
