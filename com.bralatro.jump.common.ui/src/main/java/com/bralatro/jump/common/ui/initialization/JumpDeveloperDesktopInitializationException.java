/*
 * Wraps the failure of a start-up step as its cause, adding no message or state of its own.
 */
package com.bralatro.jump.common.ui.initialization;

import com.bralatro.jump.common.core.exceptions.JumpBaseException;

/**
 * A start-up step of the Jump Desktop failed.
 */
public class JumpDeveloperDesktopInitializationException extends JumpBaseException {

	private static final long serialVersionUID = 1L;

	public JumpDeveloperDesktopInitializationException(Throwable cause) {
		super(cause);
	}
}
