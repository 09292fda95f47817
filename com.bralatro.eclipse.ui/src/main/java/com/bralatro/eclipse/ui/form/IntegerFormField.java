/*
 * A form text field whose validator requires non-empty text that parses as an int and whose value
 * is that Integer.
 */
package com.bralatro.eclipse.ui.form;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class IntegerFormField extends TextFormField {
    public IntegerFormField (FormToolkit toolkit, Composite parent, String label,int span) {
	// Supplies a null description and Text.LIMIT, the widget's maximum text length.
	this (toolkit, parent, label, null, span, Text.LIMIT);
    }

    public IntegerFormField (FormToolkit toolkit, Composite parent, String label, String desc, int span) {
	this (toolkit, parent, label, desc, span, Text.LIMIT);
    }

    public IntegerFormField (FormToolkit toolkit, Composite parent, String label, String desc, int span, int limit) {
	super (toolkit, parent, label, desc, span, limit);
	setValidator (new IntegerFieldValidator (false));
    }

    @Override
    public Object getValue () {
	try {
	    // Empty, non-numeric or out-of-range text returns null instead of throwing.
	    return new Integer (_text.getText ());
	} catch (Throwable x) {
	    return null;
	}
    }
}
