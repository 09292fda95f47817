/*
 * Extends Error, not Exception, so a catch (Exception) block does not catch it, and methods need
 * no throws clause for it.
 */
package com.bralatro.jumpdesktop.platform.internal.base.exceptions;

/**
 * A failure of the Jump platform that callers are not expected to recover from.
 */
public class JumpBaseError extends Error {

	private static final long serialVersionUID = 1L;

	public JumpBaseError(String message) {
		super(message);
	}

	public JumpBaseError(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Error(Throwable) sets the message to the cause's toString(), or to null when the cause is
	 * null.
	 */
	public JumpBaseError(Throwable cause) {
		super(cause);
	}
}
