/*
 * Runs in the UI thread as a workbench job and asks the plugin singleton to end the user session.
 */
package com.bralatro.jump.user.ui.jobs;

import com.bralatro.jump.user.ui.JumpUserUIPlugin;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.progress.WorkbenchJob;

public class JumpUserLogoutJob extends WorkbenchJob {

	public JumpUserLogoutJob() {
		super("Signing Out Jump User ...");
	}

	@Override
	public IStatus runInUIThread(IProgressMonitor monitor) {

		try {
			JumpUserUIPlugin.getDefault().destroyUserSession();
			return Status.OK_STATUS;
		}
		catch (Exception e) {
			// The stack trace goes to standard error before the failure is returned as a WARNING
			// status.
			e.printStackTrace();
			return new Status(IStatus.WARNING, "com.bralatro.jump.user.ui", IStatus.ERROR, e.getLocalizedMessage(),e);
		}
	}
}
