/*
 * Lets the user pick one of a list of acceptable values from a drop-down, optionally led by a none
 * item that stands for null. setAcceptableValues fills the items through the label provider and
 * records whether the none item exists. setValue and getValue then translate between values and
 * item indexes, shifting by one when there is a none item. In free-text mode the user may also
 * type, and text that matches no item comes back as a String.
 */
package com.bralatro.eclipse.ui.form;

import com.bralatro.eclipse.core.util.CollectionUtils;
import com.bralatro.eclipse.ui.UIPlugin;
import com.bralatro.eclipse.ui.UIUtils;

import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class ComboField extends EditableField {

    protected Control _control;
    protected boolean _noneEntry;
    /**
     * True gives an editable drop-down that accepts typed text; false gives a read-only one.
     */
    protected boolean _combo;
    /**
     * Only the initial enabled state of the combo. setEditable and setEnabled change it later.
     */
    protected boolean _editable;
    protected Object[] _values;
    protected ILabelProvider _labelProvider;

    /**
     * Builds no widgets and leaves _combo and _editable false. A later createControl therefore
     * yields a disabled, read-only combo.
     */
    public ComboField(ILabelProvider labelProvider) {
        _labelProvider = labelProvider;
    }

    public ComboField(Composite parent, String label, int span) {
        this(parent, label, span, new EmptyFieldValidator(), null);
    }

    public ComboField(Composite parent, String label, int span, FieldValidator validator, ILabelProvider labelProvider) {
        this(parent, label, span, validator, labelProvider, false, true);
    }

    public ComboField(Composite parent, String label, int span, FieldValidator validator, ILabelProvider labelProvider,
        boolean combo, boolean editable) {
        _labelProvider = labelProvider;
        _combo = combo;
        _editable = editable;
        setValidator(validator);
        createControl(parent, label, null, span);
    }

    public void setLabelProvider(ILabelProvider labelProvider) {
        _labelProvider = labelProvider;
    }

    public void setEditable(boolean editable) {
        // Only toggles the combo's enabled state, leaving the label as it is.
        _control.setEnabled(editable);
    }
    
    @Override
    public void setVisible(boolean visible) {
        _label.setVisible(visible);
        _control.setVisible(visible);
    }
    
    public Control getControl() { return _control; }

    @Override
    public void setEnabled(boolean enabled) {
        _label.setEnabled(enabled);
        _control.setEnabled(enabled);
    }

    @Override
    public void setFocus() {
        _control.setFocus();
    }

    @Override
    public void setValue(Object value) {
        _ignoreChange = true;
        if (value != null) {
            // An Integer is taken as a raw item index and is not looked up. With a none item, 0
            // selects none. Any other value's position from findObject is shifted past the none
            // item, and a negative sum is clamped to item 0. For example, a value at position 2
            // becomes item 3 when a none item exists.
            if (value instanceof Integer) {
                ((Combo)_control).select(((Integer)value).intValue());
            } else {
                ((Combo)_control).select(
                    Math.max(CollectionUtils.findObject(_values, value) + (_noneEntry ? 1 : 0), 0));                    
            }
        } else {
            // A read-only combo falls back to its first item, which is the none item if one
            // exists. A free-text combo is cleared.
            if (!_combo) {
                ((Combo)_control).select(0);
            } else {
                ((Combo)_control).setText("");
            }
        }
        validate();
        _ignoreChange = false;
    }

    @Override
    public Object getValue() {
        if (_combo) {
            String text = ((Combo)_control).getText();
            int count = ((Combo)_control).getItemCount();
            String item = null;
            for(int i = 0; i < count; i++) {
                item = ((Combo)_control).getItem(i);
                // The text is matched against item labels, ignoring case. When there is a none
                // item, item i maps to _values[i - 1], so text matching item 2 returns _values[1].
                if (text.equalsIgnoreCase(item)) {
                    if (i == 0 && _noneEntry) {
                        return null;
                    } else {
                        return _values[i - (_noneEntry ? 1 : 0)];
                    }
                }
            }
            // Unmatched text is returned as it is, so callers may get a String instead of one of
            // the values.
            return text;
        } else if (_noneEntry && ((Combo)_control).getSelectionIndex() == 0) {
            return null;
        }
        int index = ((Combo)_control).getSelectionIndex();
        // With no selection, the result is null.
        if (index < 0) return null;
        return _values[index - (_noneEntry ? 1 : 0)];
    }

    public int getSelectedIndex() {
        return ((Combo)_control).getSelectionIndex();
    }
    
    @Override
    public String getText() {
        return ((Combo)_control).getText();
    }

    @Override
    public Object getDefaultValue() { return ""; }

    public Object[] getAcceptableValues() {
        return _values;
    }

    public void setAcceptableValues(Object[] values, boolean noneEntry) {
        setAcceptableValues(values, noneEntry, null);
    }
    
    public void setAcceptableValues(Object[] values, boolean noneEntry, String noneLabel) {
        Combo control = (Combo)_control;
        // Keeps valueChanged quiet while the items are removed and re-added.
        _ignoreChange = true;
        _values = values;
        _noneEntry = noneEntry;
        control.removeAll();
        if (noneEntry) {
            if (noneLabel == null) {
                control.add(UIPlugin.getResourceString("label.none"));
            } else {
                control.add(noneLabel);
            }
        }
        int count = values == null ? 0 : values.length;
        for(int i = 0; i < count; i++) {
            control.add(UIUtils.getLabel(values[i], _labelProvider));
        }
        _ignoreChange = false;
    }

    public void setAcceptableValues(List values, boolean noneEntry) {
        // Converts the collection to an array in its iteration order. A null collection leaves no
        // value items.
        setAcceptableValues(values == null ? null : values.toArray(), noneEntry, null);
    }

    public void setAcceptableValues(Set values, boolean noneEntry) {
        setAcceptableValues(values == null ? null : values.toArray(), noneEntry, null);
    }

    @Override
    protected void createEditor(Composite parent, int span) {
        _control = createCombo(parent, span);
        Combo control = (Combo)_control;
        control.setEnabled(_editable);
        GridData gd = new GridData(span == 2 ? GridData.FILL_HORIZONTAL : GridData.HORIZONTAL_ALIGN_FILL);
        // Spans all columns but one, and fills the row horizontally only when the span is 2.
        gd.horizontalSpan = span - 1;
        _control.setLayoutData(gd);

        ((Combo)_control).addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                if (!_ignoreChange) {
                    valueChanged();
                }
            }
        });
    }

    protected Text createText(Composite parent, int span) {
        Text text = new Text(parent, SWT.BORDER | SWT.READ_ONLY);
        text.setBackground(parent.getBackground());
        return text;
    }

    protected Combo createCombo(Composite parent, int span) {
        if (_combo) {
            return new Combo(parent, SWT.DROP_DOWN);
        } else {
            return new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        }
    }
}
