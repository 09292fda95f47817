package com.solviza.ota.web.service.types;

import java.io.Serializable;

public class OtaPostResult implements Serializable {
	
	/**
	 * These codes match ProvisioningResult's: 0 failed, 1 updated, 2 created.
	 */
	public static final int STATUS_FAILED = 0;
	
	public static final int STATUS_UPDATED = 1;
	
	public static final int STATUS_CREATED_NEW = 2;
	
	/**
	 * Starts out as failed with a generic reason, so a result that is never filled in reads as a
	 * failure.
	 */
	public OtaPostResult(){
		_status = STATUS_FAILED;
		_errorReason = "The server did not handle properly your request.";
	}

	/**
	 * The reason is stored as given and is not checked against the status.
	 */
	public OtaPostResult( String appName, int status, String errorReason ) {
		_appName = appName;
		_status = status;
		_errorReason = errorReason;
	}

	/** the name of the application.
	 * @return Returns the _appName.
	 */
	public String getAppName() {
		return _appName;
	}
	/**
	 * @param name The _appName to set.
	 */
	public void setAppName(String name) {
		this._appName = name;
	}
	/** The reason of the error, if any. 
	 * @return Returns the _errorReason.
	 */
	public String getErrorReason() {
		return _errorReason;
	}
	/**
	 * @param error The _errorReason to set.
	 */
	public void setErrorReason(String error) {
		this._errorReason = error;
	}
	/** The status code. When it is STATUS_FAILED there is an error reason.
	 * @return Returns the _status.
	 */
	public int getStatus() {
		return _status;
	}
	/**
	 * @param status The _status to set.
	 */
	public void setStatus(int status) {
		this._status = status;
	}
	// Application name.
	String _appName;
	// post result code
	int _status;
	// The error reason, if error occurs.
	String _errorReason;
}
