/*
 * Validator that treats a ViewerField as empty when its stored selection is null or reports itself
 * empty, and otherwise leaves validation to the inherited rules.
 */
package com.bralatro.eclipse.ui.form;

import org.eclipse.jface.viewers.ISelection;

public class ViewerSelectionValidator extends EmptyFieldValidator {

	public ViewerSelectionValidator(boolean emptyAllowed) {
		super(emptyAllowed);
	}


	@Override
	public boolean isEmpty(EditableField editableField) {
		ISelection selection = ((ViewerField)editableField).getSelection();
		// The cast means this validator applies only to ViewerField instances.
		return selection == null || selection.isEmpty();
	}

}
