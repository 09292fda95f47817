/*
 * An Ant BuildException subtype whose seven constructors pass their message, cause and build-file
 * location straight to the matching BuildException constructors, so Ant reports it like any other
 * build failure.
 */
package com.bralatro.jumpdesktop.platform.core.antengine;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Location;

public class AntJumpBaseException extends BuildException {

	public AntJumpBaseException() {
		super();
	}

	public AntJumpBaseException(String message) {
		super(message);
	}

	public AntJumpBaseException(Throwable cause) {
		super(cause);
	}

	public AntJumpBaseException(String message, Throwable cause) {
		super(message, cause);
	}

	public AntJumpBaseException(String message, Location location) {
		super(message, location);
	}

	public AntJumpBaseException(Throwable cause, Location location) {
		super(cause, location);
	}

	public AntJumpBaseException(String msg, Throwable cause, Location location) {
		super(msg, cause, location);
	}

}
