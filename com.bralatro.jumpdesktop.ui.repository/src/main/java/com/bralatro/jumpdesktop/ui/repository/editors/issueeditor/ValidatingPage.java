package com.bralatro.jumpdesktop.ui.repository.editors.issueeditor;

/**
 * Form pages should implement this interface to allow data input to be validated before saving to the repository
 * 
 */
public interface ValidatingPage {
	
	/**
	 * Called by the containing editor to validate all fields on this page
	 * @return PageValidationResult
	 */
	PageValidationResult validatePage();

}
