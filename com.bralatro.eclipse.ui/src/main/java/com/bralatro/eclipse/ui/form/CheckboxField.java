/*
 * Shows a boolean either as a check box whose own caption reads "true" or "false", or as a plain
 * text widget holding that word. _editable, set at construction, decides which widget _control is,
 * and every read and write casts _control to Button or Text to match.
 */
package com.bralatro.eclipse.ui.form;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class CheckboxField extends EditableField {

    protected Control _control;
    /**
     * Must be set before createControl, because createEditor reads it to choose the widget.
     */
    protected boolean _editable = true;

    /**
     * Builds no widgets. The subclass calls createControl itself.
     */
    public CheckboxField() {
    }

    public CheckboxField(Composite parent, String label, int span, boolean editable) {
        _editable = editable;
        createControl(parent, label, null, span);
    }

    @Override
    public void setEnabled(boolean enabled) {
        _label.setEnabled(enabled);
        _control.setEnabled(enabled);
    }

    @Override
    public void setVisible(boolean visible) {
        _label.setVisible(visible);
        _control.setVisible(visible);
    }

    @Override
    public void setFocus() {
        _control.setFocus();
        if (!_editable) {
            ((Text)_control).selectAll();
        }
    }

    @Override
    public void setValue(Object value) {
        // Any non-null value is parsed from its toString, and the match ignores case. Boolean.TRUE
        // or "TRUE" gives true, while other text such as "yes" gives false.
        setValue(value == null ? false : Boolean.valueOf(value.toString()));
    }

    public void setValue(boolean value) {
        _ignoreChange = true;
        if (!_editable) {
            ((Text)_control).setText(String.valueOf(value));
        } else {
            ((Button)_control).setSelection(value);
            // setSelection does not raise the selection listener, so the caption is brought into
            // step here.
            updateText();
        }
        validate();
        _ignoreChange = false;
    }

    @Override
    public Object getValue() {
        return getBoolean();
    }

    public boolean getBoolean() {
        if (_editable) {
            return Boolean.valueOf(((Button)_control).getSelection()).booleanValue();
        } else {
            // Non-editable text is parsed the same way, so anything other than "true", in any
            // case, reads as false.
            return Boolean.valueOf(((Text)_control).getText()).booleanValue();
        }
    }
    @Override
    public String getText() {
        return String.valueOf(getBoolean());
    }

    @Override
    public Object getDefaultValue() { return Boolean.FALSE; }

    @Override
    protected void createEditor(Composite parent, int span) {
        if (!_editable) {
            _control = createText(parent, span);
            ((Text)_control).setEditable(false);
        } else {
            _control = createCheckbox(parent, span);
            // Takes all columns of the span but one. Only when the span is 2 does it fill the row
            // horizontally.
            GridData gd = new GridData(span == 2 ? GridData.FILL_HORIZONTAL : GridData.HORIZONTAL_ALIGN_FILL);
            gd.horizontalSpan = span - 1;
            gd.widthHint = 64;
            _control.setLayoutData(gd);
            ((Button)_control).addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    if (!_ignoreChange) {
                        valueChanged();
                    }
                    // The caption is refreshed even during programmatic changes; only valueChanged
                    // is skipped.
                    updateText();
                }
            });
        }
    }

    protected Button createCheckbox(Composite parent, int span) {
        return new Button(parent, SWT.CHECK);
    }

    protected Text createText(Composite parent, int span) {
        Text text = new Text(parent, SWT.SINGLE);
        text.setBackground(parent.getBackground());
        return text;
    }

    protected void updateText() {
        boolean state = ((Button)_control).getSelection();
        ((Button)_control).setText(Boolean.toString(state));
    }
}
