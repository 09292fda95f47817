/*
 * Checked exception, a JumpBaseException, for failures of the remote device service. Its
 * constructors only forward a message, a cause, or both to the base class.
 */
package com.bralatro.jumpdesktop.platform.internal.base.exceptions;

import com.bralatro.jump.common.core.exceptions.JumpBaseException;

/**
 * The remote device service failed.
 */
public class JumpDeviceServiceException extends JumpBaseException {

	private static final long serialVersionUID = 1L;

	public JumpDeviceServiceException(String message) {
		super(message);
	}

	public JumpDeviceServiceException(String message, Throwable cause) {
		super(message, cause);
	}

	public JumpDeviceServiceException(Throwable cause) {
		super(cause);
	}
}
