/*
 * Dispatches the account menu actions by the ending of the action id. Sign-in and change-password
 * open dialogs on the shell of the window stored by init, and sign-out schedules a
 * JumpUserLogoutJob. An id matching none of the three endings does nothing.
 */
package com.bralatro.jump.user.ui.actions;

import com.bralatro.jump.common.core.initialization.InitializationEvent;
import com.bralatro.jump.user.ui.JumpUserUIPlugin;
import com.bralatro.jump.user.ui.jobs.JumpUserLogoutJob;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * The Jump menu's account actions (plugin.xml): sign in, change password and sign out, by action id.
 */
public class JumpUserAccountAction implements IWorkbenchWindowActionDelegate {

	private IWorkbenchWindow _window;

	public void init(IWorkbenchWindow window) {
		_window = window;
	}

	public void run(IAction action) {
		if (action.getId().endsWith(".signIn")) {
			JumpUserUIPlugin.openUserLoginDialog(_window.getShell(), false);
		} else if (action.getId().endsWith(".changePassword")) {
			JumpUserUIPlugin.openChangePasswordDialog(_window.getShell());
		} else if (action.getId().endsWith(".signOut")) {
			JumpUserLogoutJob job = new JumpUserLogoutJob();
			// done is called once the job ends, whatever its result. The event fires only on an OK
			// status, so a failed or cancelled logout announces nothing. Inside the listener,
			// getClass() and this refer to the anonymous adapter, not the action.
			job.addJobChangeListener(new JobChangeAdapter() {
				@Override
				public void done(IJobChangeEvent event) {
					if (event.getResult().isOK()) {
						JumpUserUIPlugin.getDefault().fireEvent(getClass(), new InitializationEvent(this, "userSignedOut"));
					}
				}
			});
			job.schedule();
		}
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void dispose() {
	}
}
