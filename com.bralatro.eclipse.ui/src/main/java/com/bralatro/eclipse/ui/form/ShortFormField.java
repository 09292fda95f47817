/*
 * Text form field whose validator accepts integers within the Short range, and whose value is
 * parsed into a Short.
 */
package com.bralatro.eclipse.ui.form;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class ShortFormField extends TextFormField {

	public ShortFormField(FormToolkit toolkit, Composite parent, String label, int span) {
		this(toolkit, parent, label, null, span, Text.LIMIT);
	}	

	public ShortFormField(FormToolkit toolkit, Composite parent, String label, String desc, int span) {
		this(toolkit, parent, label, desc, span, Text.LIMIT);
	}

	
	public ShortFormField(FormToolkit toolkit, Composite parent, String label, String desc, int span, int limit) {
		super(toolkit, parent, label, desc, span, limit);
		// The bounds are Short.MIN_VALUE and Short.MAX_VALUE, so typed values outside
		// -32768..32767 are rejected by the validator.
		setValidator(new IntegerFieldValidator(false, Short.MIN_VALUE, Short.MAX_VALUE));
	}

	@Override
	public Object getValue() {
		try {
			// Empty or non-numeric text makes the parse throw, and null is returned.
			return new Short(_text.getText());
		}
		catch(Throwable e) {
			return null;
		}
	}
}
