/*
 * Checked exception, a JumpBaseException, for device problems. Its three constructors only forward
 * a message, a message with a cause, or a cause alone to the base class.
 */
package com.bralatro.jumpdesktop.platform.internal.base.exceptions;

import com.bralatro.jump.common.core.exceptions.JumpBaseException;

/**
 * A device could not be read or resolved.
 */
public class DeviceException extends JumpBaseException {

	private static final long serialVersionUID = 1L;

	public DeviceException(String message) {
		super(message);
	}

	public DeviceException(String message, Throwable cause) {
		super(message, cause);
	}

	public DeviceException(Throwable cause) {
		super(cause);
	}
}
