/*
 * Failure of the remote device service, which wraps the thrown cause in a JumpBaseException.
 */
package com.bralatro.jump.devices.core.exceptions;

import com.bralatro.jump.common.core.exceptions.JumpBaseException;

public class JumpDeviceServiceException extends JumpBaseException {

	private static final long serialVersionUID = 1L;

	public JumpDeviceServiceException(Throwable cause) {
		super(cause);
	}
}
