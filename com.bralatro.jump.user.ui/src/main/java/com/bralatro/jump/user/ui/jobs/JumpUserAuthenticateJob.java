/*
 * Runs in the UI thread as a workbench job and asks the plugin singleton to create a new user
 * session.
 */
package com.bralatro.jump.user.ui.jobs;

import com.bralatro.jump.user.ui.JumpUserUIPlugin;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.progress.WorkbenchJob;

public class JumpUserAuthenticateJob extends WorkbenchJob {

	public JumpUserAuthenticateJob() {
		super("Authenticating Jump User ...");
	}

	@Override
	public IStatus runInUIThread(IProgressMonitor monitor) {
		try {
			JumpUserUIPlugin.getDefault().createNewUserSession();
			return Status.OK_STATUS;
		}
		catch (Exception e) {
			// Any failure is reported as a WARNING status carrying the exception and its localized
			// message, rather than being thrown.
			return new Status(IStatus.WARNING, "com.bralatro.jump.user.ui", IStatus.ERROR, e.getLocalizedMessage(), e);
		}
	}
}
