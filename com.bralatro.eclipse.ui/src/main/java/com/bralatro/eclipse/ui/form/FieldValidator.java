package com.bralatro.eclipse.ui.form;

/**
 * Decides whether a field's current input is acceptable. EditableField.validate stores the result
 * as the field's valid flag.
 */
public abstract class FieldValidator {
    /**
     * 	@param field
     * 	@return true if field input is valid, false otherwise
     */
    public abstract boolean validate (EditableField field);
}
