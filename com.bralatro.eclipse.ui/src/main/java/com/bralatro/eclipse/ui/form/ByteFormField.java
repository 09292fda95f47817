/*
 * Edits one Byte as decimal text and shows it unsigned: a byte of -1 is displayed as 255.
 */
package com.bralatro.eclipse.ui.form;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class ByteFormField extends TextFormField {
    public ByteFormField(FormToolkit toolkit, Composite parent, String label, String desc, int span) {
        super(toolkit, parent, label, desc, span, Text.LIMIT);
    }

    @Override
    public void setValue(Object value) {
        _ignoreChange = true;
        if (value == null) {
            _text.setText("");
        } else if (value instanceof Byte) {
            _text.setText(String.valueOf(0x000000FF & ((int)((Byte)value).byteValue())));
        }
        validate();
        _ignoreChange = false;
    }

    @Override
    public Object getValue() {
        try {
            int v = Integer.parseInt(_text.getText());
            // Accepts -128 through 255. The cast folds 128 to 255 onto negative bytes, so "255"
            // returns -1. Text that is out of range or not a number returns null.
            if (v >= Byte.MIN_VALUE && v <= 0xFF) {
                return new Byte((byte) v);
            }
        } catch (Throwable t) {
        }
        return null;
    }
}
