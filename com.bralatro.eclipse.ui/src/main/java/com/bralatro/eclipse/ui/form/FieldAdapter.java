package com.bralatro.eclipse.ui.form;

import org.eclipse.ui.IPropertyListener;

/**
 * Links a field to a model value. User edits go to the model, and updateUI writes model values
 * back into the field.
 */
public abstract class FieldAdapter implements IPropertyListener {
    protected EditableField _field;
    protected boolean _updatingModel;

    public FieldAdapter (EditableField field) {
	// Registers itself when constructed. Nothing here removes the listener.
	field.addPropertyListener (this);
	_field = field;
    }

    /**	Convenience method - {@code _field.setEnabled (e)}
     * 
     * 	@param e
     */
    public void setEnabled (boolean e) {
	_field.setEnabled (e);
    }

    /**	Convenience method - {@code _field.setFocus ()}
     */
    public void setFocus () {
	_field.setFocus ();
    }

    @Override
    public void propertyChanged (Object source, int propId) {
	// PROP_VALID events are ignored, so the model receives values even while the field is invalid.
	if (propId == EditableField.PROP_VALUE) {
	    // While this is set, updateUI does nothing, so a model change caused by the field is not
	    // written back into it.
	    _updatingModel = true;
	    try {
		updateModelValue (_field.getValue ());
	    } finally {
		_updatingModel = false;
	    }
	}	
    }

    /**	Called to update UI value (field) from model value
     */
    public void updateUI () {
	if (!_updatingModel)
	    updateUIValue (_field);
    }

    /**	Updates value in model
     * 
     *	@param value
     */
    protected abstract void updateModelValue (Object value);

    /**	Updates value in UI
     * 
     *	@param field
     */
    protected abstract void updateUIValue (EditableField field);
}
