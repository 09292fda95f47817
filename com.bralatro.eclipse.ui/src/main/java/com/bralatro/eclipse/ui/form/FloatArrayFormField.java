/*
 * Converts between a Float array and one line of text: setValue joins the elements with a comma
 * and a space, and getValue splits on that separator and parses each piece.
 */
package com.bralatro.eclipse.ui.form;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Floats separated by ", "
 *
 */
public class FloatArrayFormField extends TextFormField {
    public FloatArrayFormField (FormToolkit toolkit, Composite parent, String label, String desc, int span) {
	super (toolkit, parent, label, desc, span, Text.LIMIT);
    }

    @Override
    public void setValue (Object value) {
	_ignoreChange = true;
	if (value == null)
	    _text.setText ("");
	else if (value instanceof Float []) {
	    StringBuffer buf = new StringBuffer ();
	    Float [] floats = (Float []) value;
	    for (int i = 0, count = floats.length; i < count; i++) {
		buf.append (floats [i].toString ());
		buf.append (", ");
	    }
	    // Drops the trailing separator, so {1.0, 2.5} becomes "1.0, 2.5"; an empty array leaves
	    // empty text.
	    if (buf.length () >= 2)
		buf.setLength (buf.length () - 2);
	    _text.setText (buf.toString ());
	}
	// Values other than null or a Float array leave the text unchanged but still revalidate.
	validate ();
	_ignoreChange = false;
    }

    @Override
    public Object getValue () {
	try {
	    String values [] = _text.getText ().split (", ");
	    int count = values == null ? 0 : values.length;
	    // Empty text splits into one empty piece, which fails to parse, so getValue returns null.
	    Float [] floats = new Float [count];
	    for (int i = 0; i < count; i++)
		floats [i] = new Float (values [i]);
	    return floats;
	} catch (Throwable x) {
	    return null;
	}
    }
}
