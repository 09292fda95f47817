package com.bralatro.jumpdesktop.platform.core.issues;

/**
 * Read-only view of an issue with four string fields and no setters.
 */
public interface IIssue {
	
	/**
	 * Gets the issue's friendly name
	 * @return
	 */	
	public String getTitle();


	/**
	 * Gets the issue's synopsis
	 * @return
	 */
	public String getSynopsis();
	
	
	/**
	 * Gets the issue's company
	 * @return
	 */
	public String getCompany();
	

	/**
	 * Gets the issue's reporter
	 * @return
	 */
	public String getReporter();
}
