/*
 * Checked exception for weave failures. Its constructors carry a message, a cause, or both, so
 * underlying I/O or parse errors stay attached.
 */
package com.bralatro.jal.exceptions;

/**
 * Thrown when a pointcut names nothing in the sources or a weave operation cannot be applied.
 */
public class AdjustException extends Exception {

	private static final long serialVersionUID = 1L;

	public AdjustException(String message) {
		super(message);
	}

	public AdjustException(String message, Throwable cause) {
		super(message, cause);
	}

	public AdjustException(Throwable cause) {
		super(cause);
	}
}
