/*
 * Base for form input fields: subclasses build the editor widgets and convert between text and
 * values, while this class keeps the validity flag, the validator and the listener list.
 * createControl adds an optional label, calls createEditor, then validates once. When a subclass
 * reports an edit through valueChanged, the field revalidates and then notifies listeners with
 * PROP_VALUE; a change in validity notifies them with PROP_VALID first. Subclasses raise
 * _ignoreChange while setting text themselves, so their own edits are not reported as user
 * changes.
 */
package com.bralatro.eclipse.ui.form;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IPropertyListener;

public abstract class EditableField {
    /**
     * Listener property ids: PROP_VALID (0) when validity flips, PROP_VALUE (1) after an edit.
     */
    public static final int PROP_VALID = 0;
    public static final int PROP_VALUE = PROP_VALID+1;
    protected boolean _isValid;
    protected Label _label;
    protected ListenerList _listeners = new ListenerList ();
    protected boolean _ignoreChange;
    protected FieldValidator _validator;
    protected Object _data;

    public abstract void setVisible (boolean visible);
    public abstract void setEnabled (boolean enabled);
    public abstract void setFocus ();
    /**	Sets current value
     * 
     *	@param value
     */
    public abstract void setValue (Object value);
    public abstract Object getValue ();
    public abstract String getText ();
    public abstract Object getDefaultValue ();

    public EditableField () {
	// Starts valid, so a first validation that passes fires no PROP_VALID event.
	_isValid = true;
    }

    public boolean isValid () {
	return _isValid;
    }

    public void setValid (boolean valid) {
	// Fires only on an actual change, so repeated validation with the same result stays silent.
	if (valid != _isValid) {
	    _isValid = valid;
	    firePropertyChange (PROP_VALID);
	}
    }

    public void setData (Object data) {
	_data = data;
    }

    public Object getData () {
	return _data;
    }

    public void setValidator (FieldValidator v) {
	_validator = v;
    }

    public FieldValidator getValidator () {
	return _validator;
    }

    public void validate () {
	// Without a validator every input counts as valid.
	if (_validator != null)
	    setValid (_validator.validate (this));
	else
	    setValid (true);
    }

    public void addPropertyListener (IPropertyListener l) {
	_listeners.add (l);
    }

    public void removePropertyListener (IPropertyListener l) {
	_listeners.remove (l);
    }

    protected void valueChanged () {
	// Validation runs first, so listeners handling PROP_VALUE already see the updated isValid.
	validate ();
	firePropertyChange (PROP_VALUE);
    }

    /** Notifies listeners that the property identified by the given property id has changed.
     * 
     * @param propertyId property id
     */
    protected void firePropertyChange (final int propertyId) {
	// Iterates over a snapshot array, so listeners may add or remove themselves while being
	// notified.
	Object[] array = _listeners.getListeners ();
	for (int i = 0; i < array.length; i++) {
	    final IPropertyListener l = (IPropertyListener) array [i];
	    // Each listener runs inside a SafeRunnable, so an exception in one is handled by the
	    // platform and the rest are still notified.
	    Platform.run (new SafeRunnable () {
		public void run () {
		    l.propertyChanged (EditableField.this, propertyId);
		}
	    });
	}
    }

    /**
     * 	@param parent
     * 	@param labelText may be null
     * 	@param span
     */
    public void createControl (Composite parent, String labelText, int span) {
	createControl (parent, labelText, null, span);
    }

    /**
     * 	@param parent
     * 	@param labelText may be null
     * 	@param labelTip may be null
     * 	@param span
     */
    public void createControl (Composite parent, String labelText, String labelTip, int span) {
	// A null parent creates no widgets and skips validation.
	if (parent == null)
	    return;
	if (labelText != null) {
	    _label = createLabel (parent, labelText, labelTip);
	    GridData gd = new GridData (GridData.VERTICAL_ALIGN_CENTER);
	    _label.setLayoutData (gd);
	}
	createEditor (parent, span);
	// Sets the initial validity from the editor's starting text.
	validate ();
    }

    protected Label createLabel (Composite parent, String text, String tip) {
	Label label = new Label (parent, SWT.NONE);
	label.setText (text);
	if (tip != null)
	    label.setToolTipText (tip);
	return label;
    }

    protected abstract void createEditor (Composite parent, int span);
}
