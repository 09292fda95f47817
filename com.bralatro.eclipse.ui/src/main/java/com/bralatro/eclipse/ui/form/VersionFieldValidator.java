/*
 * Validator that, after the inherited empty check, accepts text of the form
 * integer.integer.integer.
 */
package com.bralatro.eclipse.ui.form;

public class VersionFieldValidator extends EmptyFieldValidator {
	//---------------------------------------------------------------------
	// public
	//---------------------------------------------------------------------
	public VersionFieldValidator(boolean emptyAllowed) {
		super(emptyAllowed);
	}

	@Override
	public boolean validate(EditableField field) {
		if (!super.validate(field)) {
			return false;
		}
		
		try {
			String text = ((TextField)field).getText();
			int p1 = text.indexOf('.');
			if (p1 <= 0) {
				return false;
			}
			int p2 = text.indexOf('.', p1+1);
			// indexOf from p1 + 1 returns either -1 or a position after p1, so this rejects text
			// with only one dot, such as "1.2".
			if (p2 <= p1) {
				return false;
			}
			Integer.parseInt(text.substring(0, p1));
			Integer.parseInt(text.substring(p1 + 1, p2));
			Integer.parseInt(text.substring(p2 + 1));
			
			return true;
		}
		catch(Throwable e) {
			return false;
		}
	}
}
