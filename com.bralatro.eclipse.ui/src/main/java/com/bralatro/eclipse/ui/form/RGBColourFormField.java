/*
 * Colour editor that shows each component of a Byte[] as an unsigned decimal in its own text box
 * and parses the boxes back into a Byte[] of the same length. Component count and labels come from
 * the overridden hooks that the vector base reads when it builds its boxes.
 */
package com.bralatro.eclipse.ui.form;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class RGBColourFormField extends VectorFormField {
	//---------------------------------------------------------------------
	// public
	//---------------------------------------------------------------------
	public RGBColourFormField(FormToolkit toolkit, Composite parent, String label, String desc, int span) {
		super(toolkit, parent, label, desc, span, Text.LIMIT);
	}


	@Override
	public void setValue(Object value) {
		_ignoreChange = true;
		// Null or any non-Byte[] value leaves the boxes as they are, but the field is still
		// revalidated.
		if (value instanceof Byte[]) {
			Byte[] bytes = (Byte[])value;
			// Only the shorter length is copied, so four bytes given to a three-box field drop the
			// fourth.
			for(int i = 0, count = Math.min(bytes.length, _vector.length); i < count; i++) {
				// Masking shows a signed byte as unsigned; for example, -1 is displayed as 255.
				_vector[i].setText(String.valueOf(bytes[i].byteValue() & 0xff));
			}
		}
		validate();
		_ignoreChange = false;
	}

	
	@Override
	public Object getValue() {
		try {
			Byte[] bytes = new Byte[_vector.length];
			
			for(int i = 0, count = _vector.length; i < count; i++) {
				// components are shown unsigned (0..255), so parse wider than a byte
				int n = Integer.parseInt(_vector[i].getText());
				if (n < Byte.MIN_VALUE || n > 255) {
					return null;
				}
				// The cast wraps; for example, 200 becomes -56, which setValue masks back to 200.
				bytes[i] = new Byte((byte)n);
			}
			
			return bytes;
		}
		catch(Throwable e) {
			// Any box that fails to parse, such as an empty one, makes the whole value null rather
			// than a partial array.
			return null;
		}
	}

	
	//---------------------------------------------------------------------
	// protected
	//---------------------------------------------------------------------
	@Override
	protected int getNumberOfFields() {
		return 3;
	}
	
	@Override
	protected String[] getLabels() {
		return new String[]{"R", "G", "B"};
	}
}
