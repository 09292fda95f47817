/*
 * Shows a value in a read-only text box next to an edit button. A press of the button is reported
 * to property listeners as PROP_BUTTON; the button does not edit the value itself. The displayed
 * text is derived from the value: null becomes a none or not-available label, a Set is formatted
 * in comparator order, and anything else goes through the label provider. Programmatic updates
 * raise _ignoreChange, so the text box's modify listener skips valueChanged for them.
 */
package com.bralatro.eclipse.ui.form;

import com.bralatro.eclipse.ui.UIPlugin;
import com.bralatro.eclipse.ui.UIUtils;
import com.bralatro.eclipse.ui.compare.LabelComparator;

import java.util.Comparator;
import java.util.Set;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class ButtonField extends EditableField {
    /** Fired when the edit button is pressed */
    public static final int PROP_BUTTON = 2;

    protected Text _text;
    protected Button _button;
    protected ILabelProvider _labelProvider;
    protected Comparator _comparator;
    protected Object _value;
    /**
     * When false, a null value shows the not-available label and disables the whole field instead
     * of showing the none label.
     */
    protected boolean _nullValueAllowed = true;

    /**
     * If no comparator is given but there is a label provider, sets are ordered by a
     * LabelComparator over that provider. If both are null, _comparator stays null.
     */
    public ButtonField(ILabelProvider labelProvider, Comparator comparator) {
        super();
        _labelProvider = labelProvider;
        _comparator = comparator;
        if (_comparator == null && _labelProvider != null) {
            _comparator = new LabelComparator(labelProvider);
        }
    }
    
    public ButtonField(Composite parent, String label, int span, FieldValidator validator) {
        this(parent, label, span, validator, null, null);
    }

    public ButtonField(Composite parent, String label, int span, FieldValidator validator, ILabelProvider labelProvider) {
        this(parent, label, span, validator, labelProvider, null);
    }

    public ButtonField(Composite parent, String label, int span, FieldValidator validator, ILabelProvider labelProvider,
        Comparator comparator) {
        this(labelProvider, comparator);
        setValidator(validator);
        createControl(parent, label, null, span);
    }

    public void setNullValueAllowed(boolean nullValueAllowed) {
        _nullValueAllowed = nullValueAllowed;
    }
    
    @Override
    public void setVisible(boolean visible) {
        _label.setVisible(visible);
        _text.setVisible(visible);
        _button.setVisible(visible);
        _label.getParent().redraw();
    }

    @Override
    public void setEnabled(boolean enabled) {
        _label.setEnabled(enabled);
        _text.setEnabled(enabled);
        _button.setEnabled(enabled);
        _label.getParent().redraw();
    }
    
    /**
     * The enabled state is read from the button alone, since setEnabled always changes the label,
     * text and button together.
     */
    public boolean isEnabled() { return _button.isEnabled(); }

    @Override
    public void setFocus() {
        _text.setFocus();
    }

    @Override
    public void setValue(Object value) {
        // Public callers always pass ignoreChange as true, so the modify listener does not call
        // valueChanged for this update.
        setValue(value, true);
    }

    /**
     * Stores the value, rewrites the text, sets the enabled state and then validates.
     * _ignoreChange is cleared only at the end, so passing false lets the text change reach
     * valueChanged.
     */
    protected void setValue(Object value, boolean ignoreChange) {
        _ignoreChange = ignoreChange;
        _value = value;
        if (value == null) {
            if (!_nullValueAllowed) {
                _text.setText(getNotAvailableLabel());
                setEnabled(false);
            } else {
                _text.setText(getNoneLabel());
                setEnabled(true);
            }
        } else if (value instanceof Set) {
            Set set = (Set)value;
            // An empty set reads the label.none resource directly rather than calling
            // getNoneLabel.
            if (set.size() == 0) {
                _text.setText(UIPlugin.getResourceString("label.none"));
            } else {
                _text.setText(UIUtils.formatSet((Set)value, _labelProvider, _comparator));
            }
            // Sets and other non-null values always re-enable the field, which undoes a disable
            // caused by an earlier null value.
            setEnabled(true);
        } else {
            _text.setText(UIUtils.getLabel(value, _labelProvider));
            setEnabled(true);
        }
        validate();
        _ignoreChange = false;
    }

    @Override
    public Object getValue() {
        return _value;
    }

    @Override
    public String getText() {
        // A null value gives null here, even though the box is showing a none or not-available
        // label.
        return _value == null ? null : _text.getText();
    }

    @Override
    public Object getDefaultValue() { return null; }

    protected String getButtonLabel() {
        return UIPlugin.getResourceString("label.edit");
    }

    protected String getNoneLabel() {
        return UIPlugin.getResourceString("label.none");
    }
    
    protected String getNotAvailableLabel() {
        return UIPlugin.getResourceString("label.na");
    }
    
    @Override
    protected void createEditor(Composite parent, int span) {
        _text = createText(parent, span);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        // Leaves two of the span's columns for the other widgets: a span of 4 gives the text 2
        // columns.
        gd.horizontalSpan = span - 2;
        gd.widthHint = 196;
        _text.setLayoutData(gd);

        _button = createButton(parent, span);
        _button.setText(getButtonLabel());

        // The boxes returned by the create methods are read-only, so changes arrive through
        // setText. Only calls made while _ignoreChange is false reach valueChanged.
        _text.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                if (!_ignoreChange) {
                    valueChanged();
                }
            }
        });
        _button.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                editPressed();
            }
        });
    }

    protected Text createText(Composite parent, int span) {
        return new Text(parent, SWT.BORDER | SWT.SINGLE | SWT.READ_ONLY);
    }

    protected Button createButton(Composite parent, int span) {
        return new Button(parent, SWT.PUSH);
    }

    /**
     * By default this only notifies property listeners with PROP_BUTTON, which ButtonFieldAdapter
     * turns into a buttonPressed call.
     */
    protected void editPressed() {
        firePropertyChange(PROP_BUTTON);
    }
}
