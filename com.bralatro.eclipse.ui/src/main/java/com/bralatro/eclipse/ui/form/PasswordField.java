/*
 * A single-line masked text field. Its constructors forward to TextField; the shorter ones supply
 * an editable flag or a validator that requires non-empty text. createText builds the widget from
 * the stored border and editable flags.
 */
package com.bralatro.eclipse.ui.form;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class PasswordField extends TextField {
    public PasswordField () {
    }

    public PasswordField (Composite parent, String label, int span) {
	super (parent, label, span, true);
    }

    public PasswordField (Composite parent, String label, int span, boolean editable) {
	// Requires non-empty text by default.
	super (parent, label, span, new EmptyFieldValidator (false), editable);
    }

    public PasswordField (Composite parent, String label, int span, FieldValidator validator) {
	super (parent, label, span, validator, true, true);
    }

    public PasswordField (Composite parent, String label, int span, FieldValidator validator, boolean editable) {
	// The editable flag also decides the border, so a read-only field is drawn without one.
	super (parent, label, span, validator, editable, editable);
    }

    public PasswordField (Composite parent, String label, int span, FieldValidator validator, boolean editable, boolean border) {
	super (parent, label, span, validator, editable, border);
    }

    @Override
    protected Text createText (Composite parent, int span) {
    	// generate style-bits for text field
    	int style = SWT.SINGLE | SWT.PASSWORD | (_border ? SWT.BORDER : 0);
    	// A read-only field takes the parent's background and refuses edits, so it looks like a
    	// label while its text stays masked.
    	if (!_editable) {	// simulate read-only label
    		Text t = new Text (parent, style);
    		t.setBackground (parent.getBackground ());
    		t.setEditable (false);
    		return t;
    	}
    	return new Text (parent, style);
    }
}
