/*
 * Text field whose validator is a VersionFieldValidator constructed with false.
 */
package com.bralatro.eclipse.ui.form;

import org.eclipse.swt.widgets.Composite;

public class VersionField extends TextField {

	public VersionField(Composite parent, String label, int span) {
		this(parent, label, span, true);
	}

	public VersionField(Composite parent, String label, int span, boolean editable) {
		super(parent, label, span, new VersionFieldValidator(false), editable);
	}
}
