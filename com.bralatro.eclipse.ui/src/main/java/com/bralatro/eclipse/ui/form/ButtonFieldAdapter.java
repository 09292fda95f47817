/*
 * Turns the PROP_BUTTON property change from a button field's edit button into a call to
 * buttonPressed, and ignores every other property id.
 */
package com.bralatro.eclipse.ui.form;

public abstract class ButtonFieldAdapter extends FieldAdapter {
    public ButtonFieldAdapter(EditableField field) {
        super(field);
    }

    @Override
    public void propertyChanged(Object source, int propId) {
        if (propId == ButtonField.PROP_BUTTON) {
            buttonPressed();
        }
    }

    protected abstract void buttonPressed();
}
