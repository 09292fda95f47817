/*
 * Checked exception, a JumpBaseException, for project description data that is not valid. Its
 * three constructors hand a message, a cause, or both straight to the base class.
 */
package com.bralatro.jumpdesktop.platform.internal.base.exceptions;

import com.bralatro.jump.common.core.exceptions.JumpBaseException;

/**
 * The description (meta data) of a Jump project is not valid.
 */
public class JumpProjectDescriptionException extends JumpBaseException {

	private static final long serialVersionUID = 1L;

	public JumpProjectDescriptionException(String message) {
		super(message);
	}

	public JumpProjectDescriptionException(String message, Throwable cause) {
		super(message, cause);
	}

	public JumpProjectDescriptionException(Throwable cause) {
		super(cause);
	}
}
