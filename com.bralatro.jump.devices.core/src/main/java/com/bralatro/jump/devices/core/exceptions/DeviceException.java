/*
 * Device failure that carries only an underlying cause and is handled as a JumpBaseException.
 */
package com.bralatro.jump.devices.core.exceptions;

import com.bralatro.jump.common.core.exceptions.JumpBaseException;

public class DeviceException extends JumpBaseException {

	private static final long serialVersionUID = 1L;

	public DeviceException(Throwable cause) {
		super(cause);
	}
}
