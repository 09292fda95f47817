/*
 * Checked exception, a JumpBaseException, for a Jump project that cannot be opened. Its three
 * constructors only pass a message, a cause, or both to the base class.
 */
package com.bralatro.jumpdesktop.platform.internal.base.exceptions;

import com.bralatro.jump.common.core.exceptions.JumpBaseException;

/**
 * A Jump project could not be opened.
 */
public class JumpProjectOpenException extends JumpBaseException {

	private static final long serialVersionUID = 1L;

	public JumpProjectOpenException(String message) {
		super(message);
	}

	public JumpProjectOpenException(String message, Throwable cause) {
		super(message, cause);
	}

	public JumpProjectOpenException(Throwable cause) {
		super(cause);
	}
}
