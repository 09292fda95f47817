package com.bralatro.jumpdesktop.ui.repository.editors.issueeditor;

/**
 * A value object used by ValidatingPage instances to return validation result.
 * 
 */
public class PageValidationResult {
	private boolean _isValid = true;
	/**
	 * This is read only when the result is invalid; the details page passes null for valid
	 * results.
	 */
	private String _localizedErrorMessage;
	
	/**
	 * Constructor
	 * @param isValid A flag indicating if the page was successfully validated
	 * @param errorMsg The error message to display if the page was not valid
	 */
	public PageValidationResult(boolean isValid, String errorMsg) {
		this._isValid = isValid;
		_localizedErrorMessage = errorMsg;
	}
	
	public boolean isValid() {
		return _isValid;
	}
	
	public String getLocalizedErrorMessage() {
		return _localizedErrorMessage;
	}
	
}
