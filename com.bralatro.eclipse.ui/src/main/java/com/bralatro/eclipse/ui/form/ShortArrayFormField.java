/*
 * Single-line text field that edits a Short[] as a list of decimal numbers separated by a comma
 * and a space, and parses the text back into a Short[].
 */
package com.bralatro.eclipse.ui.form;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class ShortArrayFormField extends TextFormField {

	public ShortArrayFormField(FormToolkit toolkit, Composite parent, String label, String desc, int span) {
		super(toolkit, parent, label, desc, span, Text.LIMIT);
	}

	
	@Override
	public void setValue(Object value) {
		_ignoreChange = true;
		if (value == null) {
			_text.setText("");
		}
		else if (value instanceof Short[]) {
			StringBuffer buf = new StringBuffer();
			Short[] shorts = (Short[])value;
			// Each element is followed by ", " and the last separator is trimmed afterwards; for
			// example, {1, 2} builds "1, 2, " and ends as "1, 2".
			for(int i = 0, count = shorts.length; i < count; i++) {
				buf.append(shorts[i].toString());
				buf.append(", ");
			}
			// An empty array leaves the buffer empty, so there is nothing to trim.
			if (buf.length() >= 2) {
				buf.setLength(buf.length() - 2);
			}
			_text.setText(buf.toString());
		}
		validate();
		_ignoreChange = false;
	}

	
	@Override
	public Object getValue() {
		try {
			// The split is on exactly ", ", so "1,2" stays one token and fails to parse. An empty
			// text yields one empty token, which also fails, so both return null.
			String[] values = _text.getText().split(", ");
			Short[] shorts = new Short[values == null ? 0 : values.length];

			for(int i = 0, count = shorts.length; i < count; i++) {
				shorts[i] = new Short(values[i]);				
			}
			
			return shorts;
		}
		catch(Throwable e) {
			return null;
		}
	}
}
