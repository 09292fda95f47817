/*
 * Validator that first applies the inherited empty check and then requires the text to parse as a
 * java.net.URL with a non-empty host.
 */
package com.bralatro.eclipse.ui.form;

import com.bralatro.eclipse.core.util.StringUtils;

import java.net.URL;

public class URLFieldValidator extends EmptyFieldValidator {
	//---------------------------------------------------------------------
	// public
	//---------------------------------------------------------------------
	public URLFieldValidator(boolean emptyAllowed) {
		super(emptyAllowed);
	}

	@Override
	public boolean validate(EditableField field) {
		if (!super.validate(field)) {
			return false;
		}
		
		try {
			URL url = new URL(((TextField)field).getText());
			return !StringUtils.isEmpty(url.getHost());
		}
		catch(Throwable e) {
			// Any exception, including a malformed URL or a field that is not a TextField, makes
			// the field invalid.
			return false;
		}
	}
}
