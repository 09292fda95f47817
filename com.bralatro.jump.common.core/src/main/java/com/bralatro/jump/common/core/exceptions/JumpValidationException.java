/*
 * Checked exception for invalid input; JumpCommonCoreFileUtils throws it for a null file or a path
 * that cannot be resolved.
 */
package com.bralatro.jump.common.core.exceptions;

/**
 * Thrown when a value handed to a Jump utility is not valid.
 */
public class JumpValidationException extends JumpBaseException {

	private static final long serialVersionUID = 1L;

	public JumpValidationException(String message) {
		super(message);
	}

	public JumpValidationException(String message, Throwable cause) {
		super(message, cause);
	}
}
