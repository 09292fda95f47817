/*
 * Edits a string preference through a read-only SWT combo whose items are the accepted values,
 * optionally preceded by a "none" label that is stored as an empty string. The constructor records
 * the values and builds the widget. Selection and focus-loss events, setStringValue,
 * setAcceptedValues and doLoadDefault all lead to valueChanged. valueChanged recomputes validity
 * from the combo text, copies that text into _value and fires IS_VALID and VALUE events only on
 * real changes. doLoad and doLoadDefault read the store through updateComboForValue, and doStore
 * writes _value back.
 */
package com.bralatro.eclipse.ui.preference;

import com.bralatro.eclipse.core.util.StringUtils;
import com.bralatro.eclipse.ui.UIPlugin;

import java.util.List;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A field editor presenting its accepted values in a read-only combo box.
 */
public class ComboFieldEditor extends FieldEditor {

    /**
     * Last result of checkState; valueChanged compares it with the fresh result to decide whether
     * to fire IS_VALID.
     */
    private boolean _valid;
    private Combo _combo;

    private String _value;
    /**
     * Value last reported in a VALUE event; it starts null, so the first valueChanged always
     * fires.
     */
    private String _oldValue;
    private String[] _accepted;
    private String _errorMsg;
    private String _noneLabel = "";


    /**
     * Constructor
     */
    public ComboFieldEditor(String name, String labelText, String[] accepted, Composite parent) {
        this(name, labelText, accepted, null, parent);
    }


    /**
     * Constructor, with the ability to set "none" label
     */
    public ComboFieldEditor(String name, String labelText, String[] accepted, String noneLabel, Composite parent) {
        init(name, labelText);
        _accepted = accepted;
        _noneLabel = StringUtils.empty(noneLabel);
        _errorMsg = UIPlugin.getResourceString("ComboFieldEditor.errorMessage");
        // Must come after the fields above are set, because creating the combo calls
        // populateCombo, which reads _accepted and _noneLabel.
        createControl(parent);
    }


    /**
     * Set error message
     */
    public void setErrorMessage(String msg) {
        _errorMsg = msg;
    }


    /**
     * Set currently selected value
     */
    public void setStringValue(String value) {
        updateComboForValue(value);
        valueChanged();
    }


    /**
     * Return currently selected value
     */
    public String getStringValue() {
        return _value;
    }


    /**
     * Returns this field editor's combo control.
     */
    public Combo getComboControl() {
        return _combo;
    }


    /**
     * Returns the index of the selected combo item.
     */
    public int getSelectedIndex() {
        // Counts the none label as item 0 when one is set, so with a none label and accepted
        // {"a","b"}, selecting "b" gives 2; SWT returns -1 when nothing is selected.
        return _combo.getSelectionIndex();
    }


    /**
     * Empty the list
     */
    public void clearAll() {
        setAcceptedValues(new String[0], true);
    }


    /**
     * Set accepted values
     */
    public void setAcceptedValues(List accepted, boolean resetValue) {
        setAcceptedValues((String[])accepted.toArray(new String[0]), resetValue);
    }


    /**
     * Set accepted values
     */
    public void setAcceptedValues(String[] accepted, boolean resetValue) {
        _accepted = accepted;
        populateCombo();

        // After populateCombo the combo has no selection. Re-applying the old text restores it
        // only if it is one of the new items, since SWT ignores setText on a read-only combo
        // otherwise; the text then stays empty and the editor becomes invalid.
        if (!resetValue && _value != null) {
            _combo.setText(_value);
        } else {
            _combo.setText(_noneLabel);
        }

        valueChanged();
    }


    /**
     * Return true if field editor is valid
     */
    @Override
    public boolean isValid() {
        return _valid;
    }


    /**
     * Fill combo box with accepted values
     */
    protected void populateCombo() {
        _combo.removeAll();
        if (!StringUtils.isEmpty(_noneLabel)) {
            _combo.add(_noneLabel);
        }

        for (int i = 0; i < _accepted.length; i++) {
            _combo.add(_accepted[i]);
        }
    }


    /**
     * Refresh valid state
     */
    @Override
    protected void refreshValidState() {
        _valid = checkState();
    }


    /**
     * Check if a value is selected, return true if yes, false otherwise.
     */
    protected boolean checkState() {
        boolean ok = true;

        // Only emptiness is tested, so a selected none label counts as a valid choice.
        String value = _combo.getText();

        if (value == null || (value.length() == 0)) {
            showErrorMessage(_errorMsg);
            ok = false;

        } else {
            clearErrorMessage();
        }

        return ok;
    }


    /**
     * Tell the editor that the something in its value has changed.
     */
    protected void valueChanged() {
        setPresentsDefaultValue(false);

        boolean oldState = _valid;
        refreshValidState();

        if (_valid != oldState) {
            fireStateChanged(IS_VALID, oldState, _valid);
        }

        // _value always mirrors the combo text from here on, replacing any value set by
        // updateComboForValue that the combo did not take.
        _value = _combo.getText();
        if (!_value.equals(_oldValue)) {
            fireValueChanged(VALUE, _oldValue, _value);
            _oldValue = _value;
        }
    }


    @Override
    protected void adjustForNumColumns(int numColumns) {
        Control control = getLabelControl();
        // Example: with numColumns 3 the label takes 1 column and the combo the remaining 2 on the
        // same row.
        if (control != null) {
            ((GridData)control.getLayoutData()).horizontalSpan = 1;
        }
        ((GridData)_combo.getLayoutData()).horizontalSpan = numColumns - 1;
    }


    @Override
    protected void doFillIntoGrid(Composite parent, int numColumns) {
        Control control = getLabelControl(parent);
        GridData gd = new GridData();
        // Both controls first span the whole row; adjustForNumColumns later narrows them so label
        // and combo share one row.
        gd.horizontalSpan = numColumns;
        control.setLayoutData(gd);

        control = getComboBoxControl(parent);
        gd = new GridData();
        gd.horizontalSpan = numColumns;
        gd.horizontalAlignment = GridData.FILL;
        gd.grabExcessHorizontalSpace = true;
        control.setLayoutData(gd);
    }


    @Override
    protected void doLoad() {
        updateComboForValue(getPreferenceStore().getString(getPreferenceName()));
        // Syncing _oldValue means loading does not fire a VALUE event for the stored value.
        _oldValue = _value;
    }


    @Override
    protected void doLoadDefault() {
        updateComboForValue(getPreferenceStore().getDefaultString(getPreferenceName()));
        // Unlike doLoad, this reports the default through valueChanged so listeners see the
        // change.
        valueChanged();
    }


    @Override
    protected void doStore() {
        // _value is null only before any load or selection; the preference then falls back to its
        // default.
        if (_value == null) {
            getPreferenceStore().setToDefault(getPreferenceName());
            return;
        }
        // the "none" label is stored as an empty value
        if (!StringUtils.isEmpty(_noneLabel) && _value.equals(_noneLabel)) {
            getPreferenceStore().setValue(getPreferenceName(), "");

        } else {
            getPreferenceStore().setValue(getPreferenceName(), _value);
        }
    }


    @Override
    public int getNumberOfControls() {
        return 2;
    }


    /**
     * Create and return the combo box.
     */
    public Combo getComboBoxControl(Composite parent) {
        if (_combo == null) {
            _combo = new Combo(parent, SWT.READ_ONLY);					// read only
            populateCombo();
            _combo.setFont(parent.getFont());

            // Only user selections reach this listener, because programmatic setText does not fire
            // SWT selection events; that is why the setters call valueChanged themselves.
            _combo.addSelectionListener(
                new SelectionAdapter() {
                    @Override
                    public void widgetSelected(SelectionEvent evt) {
                        valueChanged();
                    }
                }
            );

            _combo.addFocusListener(
                new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        // Gaining focus only revalidates, which shows the error message if nothing
                        // is selected, without firing events.
                        refreshValidState();
                    }

                    @Override
                    public void focusLost(FocusEvent e) {
                        valueChanged();
                        // Cleared after valueChanged so the message disappears when focus leaves,
                        // even if the value stays invalid.
                        clearErrorMessage();
                    }
                }
            );
        }

        return _combo;
    }


    /**
     * Set the combo box to select the given value
     */
    protected void updateComboForValue(String value) {
        // Example: with none label "(none)", a stored "" is shown as "(none)", which doStore maps
        // back to ""; without a none label the empty value passes through unchanged.
        if (!StringUtils.isEmpty(_noneLabel) && StringUtils.isEmpty(value)) {
            value = _noneLabel;
        }
        _value = value;					// set value

        _combo.setText(value);
    }
}
