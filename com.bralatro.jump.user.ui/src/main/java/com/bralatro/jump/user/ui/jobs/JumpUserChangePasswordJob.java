/*
 * Keeps the new password given at construction and, when run in the UI thread, hands it to the
 * plugin singleton to change the user's password.
 */
package com.bralatro.jump.user.ui.jobs;

import com.bralatro.jump.user.ui.JumpUserUIPlugin;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.progress.WorkbenchJob;

public class JumpUserChangePasswordJob extends WorkbenchJob {

	private String _newPass;

	public JumpUserChangePasswordJob(String newPass) {
		super("Changing Jump password ...");
		_newPass = newPass;
	}

	@Override
	public IStatus runInUIThread(IProgressMonitor monitor) {
		try {
			JumpUserUIPlugin.getDefault().changeUserPassword(_newPass);
			return Status.OK_STATUS;
		}
		catch (Exception e) {
			// Failures use a fixed generic message instead of the exception's own, though the
			// exception is attached to the status.
			return new Status(IStatus.WARNING, "com.bralatro.jump.user.ui", IStatus.ERROR, "An unexpected error occurred.", e);
		}
	}
}
