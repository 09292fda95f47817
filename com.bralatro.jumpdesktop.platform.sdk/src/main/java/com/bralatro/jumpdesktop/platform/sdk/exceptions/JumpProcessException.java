/*
 * Unchecked failure of a jump step; the three constructors pass message, message and cause, or
 * cause alone to the base exception.
 */
package com.bralatro.jumpdesktop.platform.sdk.exceptions;

import com.bralatro.jumpdesktop.platform.internal.base.exceptions.JumpBaseRuntimeException;

/**
 * A jump (jumplet, engine or build step) failed. Unchecked: Ant tasks and cajo calls pass it on.
 */
public class JumpProcessException extends JumpBaseRuntimeException {

	/**
	 * Fixed at 1 so serialized instances stay readable across builds.
	 */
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
