/*
 * Checked exception, a JumpBaseException, raised when a project, reference or target build cannot
 * be created. It offers message, message-with-cause and cause-only constructors that simply
 * delegate.
 */
package com.bralatro.jumpdesktop.platform.internal.base.exceptions;

import com.bralatro.jump.common.core.exceptions.JumpBaseException;

/**
 * A Jump project, reference or target build could not be created.
 */
public class JumpProjectCreateException extends JumpBaseException {

	private static final long serialVersionUID = 1L;

	public JumpProjectCreateException(String message) {
		super(message);
	}

	public JumpProjectCreateException(String message, Throwable cause) {
		super(message, cause);
	}

	public JumpProjectCreateException(Throwable cause) {
		super(cause);
	}
}
