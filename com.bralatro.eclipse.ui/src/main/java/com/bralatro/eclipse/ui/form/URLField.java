/*
 * Text field whose validator is a URLFieldValidator constructed with false.
 */
package com.bralatro.eclipse.ui.form;

import org.eclipse.swt.widgets.Composite;

public class URLField extends TextField {

	public URLField(Composite parent, String label, int span) {
		this(parent, label, span, true);
	}

	public URLField(Composite parent, String label, int span, boolean editable) {
		super(parent, label, span, new URLFieldValidator(false), editable);
	}
}
