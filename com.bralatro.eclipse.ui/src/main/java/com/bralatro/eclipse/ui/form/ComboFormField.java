/*
 * Form-toolkit drop-down for picking one of a list of acceptable values, with an optional leading
 * none item that stands for null. It owns its own CCombo, which is adapted to the toolkit and
 * always read-only. A value's position in _values is shifted by one when the none item exists.
 * User selections reach valueChanged through the selection listener, and programmatic updates
 * raise _ignoreChange around their changes.
 */
package com.bralatro.eclipse.ui.form;

import com.bralatro.eclipse.core.util.CollectionUtils;
import com.bralatro.eclipse.ui.UIPlugin;
import com.bralatro.eclipse.ui.UIUtils;

import java.util.List;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class ComboFormField extends EditableField {
    protected FormToolkit _toolkit;
    protected CCombo _combo;
    protected boolean _noneEntry;
    protected Object[] _values;
    protected ILabelProvider _labelProvider;

    public ComboFormField(FormToolkit toolkit, Composite parent, String label, int span) {
        this(toolkit, parent, label, span, null);
    }

    public ComboFormField(FormToolkit toolkit, Composite parent, String label, int span, ILabelProvider labelProvider) {
        _labelProvider = labelProvider;
        // The toolkit is stored before createControl because createLabel and createCombo use it.
        _toolkit = toolkit;
        createControl(parent, label, null, span);
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        _label.setEnabled(enabled);
        _combo.setEnabled(enabled);
    }

    @Override
    public void setFocus() {
        _combo.setFocus();
    }

    @Override
    public void setVisible(boolean visible) {
        _label.setVisible(visible);
        _combo.setVisible(visible);
    }

    @Override
    public void setValue(Object value) {
        _ignoreChange = true;
        if (value != null) {
            // Every non-null value, including Integers, is looked up in _values. A position of 2
            // with a none item selects item 3, and a negative sum is clamped to item 0.
            _combo.select(Math.max(CollectionUtils.findObject(_values, value) + (_noneEntry ? 1 : 0), 0));                    
        } else {
            if (_noneEntry) {
                _combo.select(0);
            } else {
                // Without a none item, null writes the label.na resource as the combo text and
                // makes no select call.
                _combo.setText(UIPlugin.getResourceString("label.na"));
            }
        }
        validate();
        _ignoreChange = false;
    }

    @Override
    public Object getValue() {
        // Item 0 stands for null only when a none item was added; otherwise it maps to _values[0].
        if (_noneEntry && _combo.getSelectionIndex() == 0) {
            return null;
        }
        int index = _combo.getSelectionIndex();
        if (index < 0) return null;
        return _values[index - (_noneEntry ? 1 : 0)];
    }

    @Override
    public String getText() {
        return _combo.getText();
    }

    @Override
    public Object getDefaultValue() { return ""; }

    public void setAcceptableValues(Object[] values, boolean noneEntry) {
        // Uses the provider given at construction, which may be null. The three-argument form uses
        // the provider passed to it without storing it.
        setAcceptableValues(values, _labelProvider, noneEntry);
    }
    
    public void setAcceptableValues(Object[] values, ILabelProvider labelProvider, boolean noneEntry) {
        _ignoreChange = true;
        _values = values;
        _noneEntry = noneEntry;
        _combo.removeAll();
        if (noneEntry) {
            _combo.add(UIPlugin.getResourceString("label.none"));
        }
        int count = values == null ? 0 : values.length;
        for(int i = 0; i < count; i++) {
            _combo.add(UIUtils.getLabel(values[i], labelProvider));
        }
        _ignoreChange = false;
    }

    public void setAcceptableValues(List values, ILabelProvider labelProvider, boolean noneEntry) {
        // The list must not be null, since toArray is called on it directly.
        setAcceptableValues(values.toArray(), labelProvider, noneEntry);
    }

    @Override
    protected void createEditor(Composite parent, int span) {
        _combo = createCombo(parent, span);
        GridData gd = new GridData(span == 2 ? GridData.FILL_HORIZONTAL : GridData.HORIZONTAL_ALIGN_FILL);
        gd.horizontalSpan = span - 1;
        gd.widthHint = 20;
        _combo.setLayoutData(gd);

        // Only selection events reach valueChanged. setValue and setAcceptableValues still raise
        // _ignoreChange around their updates.
        _combo.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                if (!_ignoreChange) {
                    valueChanged();
                }
            }
        });
    }

    @Override
    protected Label createLabel(Composite parent, String text, String tooltip) {
        return UIUtils.createFormLabel(_toolkit, parent, text, tooltip);
    }
    
    protected CCombo createCombo(Composite parent, int span) {
        CCombo combo = new CCombo(parent, SWT.FLAT | SWT.READ_ONLY);
        // The combo is adapted to the toolkit's look and is read-only, so users can only pick
        // existing items.
        _toolkit.adapt(combo, true, true);
        return combo;
    }
}
