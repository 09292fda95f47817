/*
 * Edits an array of Byte objects as comma-separated hexadecimal text, such as "0x1f, 0xff".
 * setValue writes each byte unsigned with a 0x prefix, and getValue parses that text back into a
 * new Byte array.
 */
package com.bralatro.eclipse.ui.form;

import com.bralatro.eclipse.core.util.StringUtils;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class ByteArrayFormField extends TextFormField {
    public ByteArrayFormField(FormToolkit toolkit, Composite parent, String label, String desc, int span) {
        this(toolkit, parent, label, desc, span, Text.LIMIT);
    }

    public ByteArrayFormField(FormToolkit toolkit, Composite parent, String label, String desc, int span, int limit) {
        super(toolkit, parent, label, desc, span, limit);
    }

    @Override
    public void setValue(Object value) {
        _ignoreChange = true;
        if (value == null) {
            _text.setText("");
        } else if (value instanceof Byte[]) {
            StringBuffer buf = new StringBuffer();
            Byte[] byteValues = (Byte[])value;
            int count = byteValues.length;
            for(int i = 0; i < count; i++) {
                buf.append("0x");
                // Masking with 0xFF reads the byte as unsigned, so -1 becomes 255 and is written
                // as ff.
                StringUtils.prePadZero(buf, Integer.toHexString(0x000000FF & ((int)byteValues[i].byteValue())), 2);
                buf.append(", ");
            }
            // Drops the ", " after the last byte. An empty array leaves the buffer empty.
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
            String text = _text.getText();
            // Empty text yields an empty array, not null.
            String[] values = text.length() == 0 ? new String[0] : text.split(",");
            int count = values == null ? 0 : values.length;
            Byte[] bytes = new Byte[count];
            String value = null;
            for(int i = 0; i < count; i++) {
                value = values[i].trim();
                // A part without the prefix is still read as hex, so "10" gives 16.
                if (value.startsWith("0x")) {
                    value = value.substring(2);
                }
                try {
                    // The value is parsed as an int and then cast, which keeps only the low byte.
                    // For example, "ff" gives 255 and then -1, and "1ff" gives 511 and then also
                    // -1.
                    bytes[i] = new Byte((byte)Integer.parseInt(value, 16));
                } catch (Throwable t) {
                    // A part that cannot be parsed becomes 0 instead of failing the whole array.
                    bytes[i] = new Byte((byte)0);
                }
            }
            return bytes;
        } catch (Throwable t) {
        }
        return null;
    }
}
