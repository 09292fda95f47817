/*
 * Shows an error for a failed remote call, deriving a message key from the exception's cause for
 * the shared UI message utility.
 */
package com.bralatro.jump.user.ui.errorhandling;

import com.bralatro.jump.common.ui.utils.JumpCommonUIMessageUtils;
import com.bralatro.jump.user.ui.JumpUserUIPlugin;
import com.bralatro.organizational.remote.services.TiraRemoteException;

public class JumpUserUIErrorHandler {
	
	public static void showError(TiraRemoteException exception) {
		
		// A null exception shows nothing.
		if (exception == null)
			return;

		String errorKey = getErrorMessageKey(exception);
		JumpCommonUIMessageUtils.openError(JumpUserUIPlugin.getDefault(), JumpUserUIErrorHandler.class, errorKey);
	}
	
	public static String getErrorMessageKey(TiraRemoteException exception) {
		Throwable cause = exception.getCause();
		// For example, a cause of type java.net.ConnectException yields
		// "exception.ConnectException".
		return "exception." + cause.getClass().getSimpleName();
	}
}
