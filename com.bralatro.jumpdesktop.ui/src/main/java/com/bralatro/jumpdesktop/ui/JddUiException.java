/*
 * Declares the exception that UI code throws when an operation the user started fails, passing the
 * underlying cause on to the common Jump base exception.
 */
package com.bralatro.jumpdesktop.ui;

import com.bralatro.jump.common.core.exceptions.JumpBaseException;

/**
 * A Jump Desktop UI operation failed.
 */
public class JddUiException extends JumpBaseException {

	private static final long serialVersionUID = 1L;

	/** An operation the user started from the UI failed. */
	public static final int JUMP_UI_TRY_EXCEPTION = 1;

	public JddUiException(int code, Throwable cause) {
		super(cause);
	}
}
