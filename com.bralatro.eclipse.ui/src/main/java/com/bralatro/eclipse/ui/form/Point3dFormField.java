/*
 * A vector form field with three text boxes labelled x, y and z that reads and writes Float
 * arrays.
 */
package com.bralatro.eclipse.ui.form;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class Point3dFormField extends VectorFormField {
	public Point3dFormField (FormToolkit toolkit, Composite parent, String label, String desc, int span) {
		super (toolkit, parent, label, desc, span, Text.LIMIT);
	}

	@Override
	public void setValue (Object value) {
		_ignoreChange = true;
		if (value instanceof Float []) {
			Float [] a = (Float []) value;
			// Copies only as many values as both sides have, so a two-element array sets x and y
			// and leaves z unchanged.
			int count = Math.min (a.length, _vector.length);
			for (int i = 0; i < count; i++)
				_vector [i].setText (a [i].toString ());
		}
		// Runs while _ignoreChange is still set, so these programmatic edits are not reported as
		// user changes.
		validate ();
		_ignoreChange = false;
	}

	/**	Returns Float [] of "dimension" length
	 */
	@Override
	public Object getValue () {
		try {
			int count = _vector.length;
			Float [] v = new Float [count];
			for (int i = 0; i < count; i++)
				v [i] = new Float (_vector [i].getText ());
			return v;
		} catch (Throwable x) {
			return null;
		}
	}

	@Override
	protected int getNumberOfFields () {
		return 3;
	}

	@Override
	protected String[] getLabels () {
		return new String [] {"x", "y", "z"};
	}
}
