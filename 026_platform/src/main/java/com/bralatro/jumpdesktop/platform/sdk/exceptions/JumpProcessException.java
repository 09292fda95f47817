package com.bralatro.jumpdesktop.platform.sdk.exceptions;

import com.bralatro.jump.common.core.exceptions.JumpBaseException;

/**
 * A jump (jumplet, engine or build step) failed.
 */
public class JumpProcessException extends JumpBaseException {

	private static final long serialVersionUID = 1L;

	public JumpProcessException(String message) {
		super(message);
	}

	public JumpProcessException(String message, Throwable cause) {
		super(message, cause);
	}

	public JumpProcessException(Throwable cause) {
		super(cause);
	}
}
