package com.solviza.ota.web.service.types;

import java.io.Serializable;
import java.util.Date;

public class ApplicationValue implements Serializable {

	/**
	 * Outside code cannot build an instance without supplying every field through the public
	 * constructor.
	 */
	private ApplicationValue(){}

	/**
	 * Id, owner, change time and file names have no setters, so they are fixed here.
	 */
	public ApplicationValue( 
			Long id,
			String owner,
			String name, String description,
			boolean enabled, boolean shared, 
			Date changeTime,
			String jadFileName,
			String jarFileName ) {
		super();
		_id = id;
		_owner = owner;
		_name = name;
		_description = description;
		_enabled = enabled;
		_shared = shared;
		_changeTime = changeTime;
		_jadFileName = jadFileName;
		_jarFileName = jarFileName;
	}
	
	// Identifier/primary key.
	private Long _id;
	
	// Name of the application.
	private String _name;
	
	// Description/detailed name of the application.
	private String _description;

	// True if the application is enabled to be downloaded.
	private boolean _enabled;

	// True if the application should be shown to all users of its server.
	private boolean _shared;
	
	// Last change time.
	private Date _changeTime;
	
	/** Owner userName.
	 */
	private String _owner;
	
	/** Name of the JAD (descriptor) file.
	 */
	private String _jadFileName;
	
	/** Name of the JAR (application) file.
	 */ 
	private String _jarFileName;

	public Long getId() {
		return _id;
	}

	public boolean isEnabled() {
		return _enabled;
	}
	public void setEnabled(boolean enabled) {
		_enabled = enabled;
	}
	public boolean isShared() {
		return _shared;
	}
	public void setShared(boolean shared) {
		_shared = shared;
	}

	/** Gets the name of the JAD (descriptor) file.
	 * @return String the name of the descriptor file
	 */ 
	public String getJadFileName() {
		return _jadFileName;
	}
	/** Gets the name of the JAR (application) file.
	 * @return String the name of the file with the application
	 */ 
	public String getJarFileName() {
		return _jarFileName;
	}

	public String getName() {
		return _name;
	}
	public void setName(String name) {
		this._name = name;
	}
	public String getDescription() {
		return _description;
	}
	public void setDescription(String description) {
		this._description = description;
	}
	public Date getChangeTime() {
		return _changeTime;
	}


	/**  Returns the owner's user name.
	 * @return Returns the _owner.
	 */
	public String getOwner() {
		return _owner;
	}
	/**
	 * Equality depends only on the id; name, flags, owner and file names are ignored.
	 */
	@Override
	public boolean equals( Object obj ) {
		boolean eq = false;
		if ( obj instanceof ApplicationValue ) {
			ApplicationValue rhs = (ApplicationValue)obj;
			// A null id counts as not persisted. Such an instance is not equal to anything, not
			// even itself, so equality-based lookups in collections never find it.
			if ( this._id == null || rhs._id == null ) {
				// at least one entity was not persisted.
				eq = false;
			} else {
				eq = this._id.equals(rhs._id);
			}
		}
		return eq; 
	}
	@Override
	public int hashCode() {
		return _id != null ? _id.hashCode() : 0;
	}
	@Override
	public String toString() {
	    // Gives the literal text "[null]" when the name is null, so the result is never null.
	    return _name != null ? _name : "[null]";
	}
}
