/*
 * Unchecked, so methods may throw it without declaring it. JumpWeaverException builds on it.
 */
package com.bralatro.jumpdesktop.platform.internal.base.exceptions;

/**
 * Unchecked failure of the Jump platform (bad state or arguments).
 */
public class JumpBaseRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public JumpBaseRuntimeException(String message) {
		super(message);
	}

	public JumpBaseRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * RuntimeException(Throwable) takes the cause's toString() as the message, or null for a null
	 * cause.
	 */
	public JumpBaseRuntimeException(Throwable cause) {
		super(cause);
	}
}
