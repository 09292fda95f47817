/*
 * A form text field whose validator requires non-empty text that parses as a float and whose value
 * is that Float.
 */
package com.bralatro.eclipse.ui.form;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class FloatFormField extends TextFormField {
    public FloatFormField (FormToolkit toolkit, Composite parent, String label,int span) {
	// Delegates with a null description, and the next constructor supplies Text.LIMIT as the
	// length limit.
	this (toolkit, parent, label, null, span);
    }

    public FloatFormField (FormToolkit toolkit, Composite parent, String label, String desc, int span) {
	this (toolkit, parent, label, desc, span, Text.LIMIT);
    }

    public FloatFormField (FormToolkit toolkit, Composite parent, String label, String desc, int span, int limit) {
	super (toolkit, parent, label, desc, span, limit);
	setValidator (new FloatFieldValidator (false));
    }

    @Override
    public Object getValue () {
	try {
	    // Empty or unparseable text returns null rather than throwing.
	    return new Float (_text.getText ());
	} catch (Throwable x) {
	    return null;
	}
    }
}
