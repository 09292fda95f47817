/*
 * Runs as an Eclipse background job that asks the plug-in's network logger operations to clear the
 * remote log, then empties the given view on the UI thread. The job reports OK, cancel, or an
 * error status that carries the thrown cause, and shows its progress as an indeterminate task.
 */
package com.bralatro.jump.debugging.ui.jobs;

import com.bralatro.jump.debugging.ui.JumpDebugPlugin;
import com.bralatro.jump.debugging.ui.networklogging.NetworkLogEntry;
import com.bralatro.jump.debugging.ui.networklogging.impl.JumpDebugNetworkLoggerOperations;
import com.bralatro.jump.debugging.ui.views.JumpDebugRemoteLoggerView;

import java.util.ArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * A background job which clears the remote log and empties the view
 *
 */
public class JumpDebugDeleteRemoteLogJob extends Job {

	// The view which will get updated after clearing the log
	private JumpDebugRemoteLoggerView _view;
	
	public JumpDebugDeleteRemoteLogJob (JumpDebugRemoteLoggerView view) {
		super(JumpDebugPlugin.getResourceString(JumpDebugRemoteLoggerView.class, "view.RemoteLoggerView.task.delete"));
		// DECORATE is the lowest job priority, so this job yields to other queued work.
		setPriority(Job.DECORATE);
		_view = view;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.jobs.Job#belongsTo(java.lang.Object)
	 */
	@Override
	public boolean belongsTo(Object family) {
		return JumpDebugPlugin.DEBUG_JOB_FAMILY.equals(family);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.jobs.Job#run(org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	protected IStatus run(IProgressMonitor monitor) {
		try {
			monitor.beginTask("", IProgressMonitor.UNKNOWN);
			JumpDebugNetworkLoggerOperations networkLoggerOperations = 
					JumpDebugPlugin.getDefault().getNetworkLoggerOperations();
			
			networkLoggerOperations.clearLog();

			// Cancellation is checked only after the clear call returns, so a cancel at this point
			// leaves the remote log cleared while the view keeps its old rows.
			if (monitor.isCanceled()) {
				throw new InterruptedException();
			}
			
			// Job threads must not touch widgets, so the view update is posted to the display
			// thread.
			_view.getSite().getShell().getDisplay().asyncExec(new Runnable () {
				public void run() {
					_view.setContent (new ArrayList<NetworkLogEntry>(0));
				}
			});
			
			return Status.OK_STATUS;
			
		} catch (InterruptedException e) {
			return Status.CANCEL_STATUS;
		} catch (Throwable t) {
			return new Status (IStatus.ERROR, JumpDebugPlugin.getDefault().getId(), 0, 
					JumpDebugPlugin.getResourceString(JumpDebugRemoteLoggerView.class, "view.RemoteLoggerView.task.fetch.error"), t);
		} finally {
			monitor.done();
		}
	}
}
