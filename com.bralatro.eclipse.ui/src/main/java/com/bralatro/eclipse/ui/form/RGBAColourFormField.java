/*
 * Four-component colour field that reuses the parent's byte conversion and only asks the vector
 * base for a fourth text box with an extra "A" label.
 */
package com.bralatro.eclipse.ui.form;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class RGBAColourFormField extends RGBColourFormField {
	//---------------------------------------------------------------------
	// public
	//---------------------------------------------------------------------
	public RGBAColourFormField(FormToolkit toolkit, Composite parent, String label, String desc, int span) {
		super(toolkit, parent, label, desc, span);
	}

	//---------------------------------------------------------------------
	// protected
	//---------------------------------------------------------------------
	@Override
	protected int getNumberOfFields() {
		// With labels present the base lays out six columns, that is three label/text pairs per
		// row, so the fourth pair wraps onto a second row.
		return 4;
	}
	
	@Override
	protected String[] getLabels() {
		return new String[]{"R", "G", "B", "A"};
	}
}
