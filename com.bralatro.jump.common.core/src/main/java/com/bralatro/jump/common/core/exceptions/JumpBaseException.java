/*
 * Root checked exception of the Jump bundles. It provides the four standard constructors, so
 * subclasses and callers can attach a message, a cause, or both.
 */
package com.bralatro.jump.common.core.exceptions;

/**
 * Base checked exception of the Jump desktop bundles.
 */
public class JumpBaseException extends Exception {

	private static final long serialVersionUID = 1L;

	public JumpBaseException() {
		super();
	}

	public JumpBaseException(String message) {
		super(message);
	}

	public JumpBaseException(String message, Throwable cause) {
		super(message, cause);
	}

	public JumpBaseException(Throwable cause) {
		super(cause);
	}
}
