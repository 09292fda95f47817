package com.solviza.ota.web.service.types;

import java.io.Serializable;

/** Holds the result of a provisioning operation on an SP provisioning service.
 */
public class ProvisioningResult implements Serializable {

	/**
	 * Changing this value makes instances serialized before the change fail to deserialize.
	 */
	static final long serialVersionUID = -97650001L;

	// Operation failed.
	public static final int STATUS_FAILED = 0;
	
	// Operation succeeded and updated an existing application.
	public static final int STATUS_UPDATED = 1;
	
	// Operation succeeded and created a new application.
	public static final int STATUS_CREATED_NEW = 2;
	
	// Default type name.
	public static final String DEFAULT_TYPE = "application";
	
	/** Default constructor.
	 */
	public ProvisioningResult(){
		_status = STATUS_FAILED;
		_errorReason = "The server did not handle properly your request.";
	}

	/** Constructor that sets the errorReason field to the parameter.
	 * @param errorReason
	 */
	public ProvisioningResult( String errorReason ) {
		_errorReason = errorReason;
	}
	/** Constructor that sets the name, id and status fields to the parameters.
	 * @param name
	 * @param id
	 * @param status
	 */
	public ProvisioningResult( String name, String id, int status ) {
		_name = name;
		_id = id;
		_status = status;
	}
	
	/** Constructor that sets the name, id, type and status fields to the parameters.
	 * @param name
	 * @param id
	 * @param type
	 * @param status
	 */
	public ProvisioningResult( String name, String id, String type, int status ) {
		_name = name;
		_id = id;
		_type = type;
		_status = status;
	}
	
	/** The error reason, if status == 0, or null otherwise.
	 * @return Returns the error reason, if status == 0, or null otherwise.
	 */
	public String getErrorReason() {
		// The stored reason is visible only while the status is STATUS_FAILED. For any other
		// status this returns null even if a reason was set.
		if ( _status == STATUS_FAILED ) {
			return _errorReason != null ? _errorReason : "unknown";
		} else {
			return null;
		}
		
	}

	/** Sets the new reason, if any.
	 * @param error New reason, if any.
	 */
	public void setErrorReason(String error) {
		this._errorReason  = error;
	}

	/** The status code. When STATUS_FAILED, an error reason is retrieved by calling <code>getErrorReason()</code>.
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
	public String getId() {
		return _id;
	}
	public void setId(String id) {
		this._id = id;
	}
	public String getName() {
		return _name;
	}
	public void setName(String name) {
		this._name = name;
	}
	public String getType() {
		return _type;
	}
	public void setType(String type) {
		this._type = type;
	}
	public String toString() {
	    // Goes through getErrorReason, so a successful result prints "null" as its reason.
	    return "[name=" + _name + "] [id=" + _id + "] [type=" + _type + "] [status=" + _status + "] [error reason=" + getErrorReason() + "]";
	}
	
	// Application name.
	private String _name;
	// Application id in the server.
	private String _id;
	// Application type code.
	private String _type = DEFAULT_TYPE;
	// post result code
	private int _status;
	// The error reason, if error occurs, or null otherwise.
	private String _errorReason;
}
