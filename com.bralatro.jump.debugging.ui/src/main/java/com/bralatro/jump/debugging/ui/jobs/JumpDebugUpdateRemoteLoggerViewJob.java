/*
 * Runs as an Eclipse background job that fetches the remote log through the plug-in's network
 * logger operations and hands the entries to the view on the UI thread. Cancellation is checked
 * before and after the fetch. On failure the view is given null content and an error status is
 * returned, unless the monitor was cancelled.
 */
package com.bralatro.jump.debugging.ui.jobs;

import com.bralatro.jump.debugging.ui.JumpDebugPlugin;
import com.bralatro.jump.debugging.ui.networklogging.NetworkLogEntry;
import com.bralatro.jump.debugging.ui.networklogging.impl.JumpDebugNetworkLoggerOperations;
import com.bralatro.jump.debugging.ui.views.JumpDebugRemoteLoggerView;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * A background job which fetches the remote log asynchronously and displays
 * the content in the console
 *
 */
public class JumpDebugUpdateRemoteLoggerViewJob extends Job {

	// The view which will get updated after fetching the content
	private JumpDebugRemoteLoggerView _view;
	
	public JumpDebugUpdateRemoteLoggerViewJob (JumpDebugRemoteLoggerView view) {
		super(JumpDebugPlugin.getResourceString(JumpDebugRemoteLoggerView.class, "view.RemoteLoggerView.task.fetch"));
		setPriority(Job.DECORATE);
		_view = view;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.jobs.Job#belongsTo(java.lang.Object)
	 */
	@Override
	public boolean belongsTo(Object family) {
		// Matching the debug family lets the job manager cancel or join every job of this kind at
		// once.
		return JumpDebugPlugin.DEBUG_JOB_FAMILY.equals(family);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.jobs.Job#run(org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	protected IStatus run(IProgressMonitor monitor) {
		try {
			monitor.beginTask("", IProgressMonitor.UNKNOWN);
			if (monitor.isCanceled()) {
				throw new InterruptedException();
			}
			JumpDebugNetworkLoggerOperations networkLoggerOperations = 
					JumpDebugPlugin.getDefault().getNetworkLoggerOperations();
			
			// No service session has been created yet, so there is nothing to fetch and the view
			// is left as it is.
			if (networkLoggerOperations == null) {
				return Status.OK_STATUS;
			}
			
			final List<NetworkLogEntry> log = 
				networkLoggerOperations.getLog();
			
			if (monitor.isCanceled()) {
				throw new InterruptedException();
			}

			_view.getSite().getShell().getDisplay().asyncExec(new Runnable () {
				public void run() {
					_view.setContent (log);
				}
			});
			
			return Status.OK_STATUS;
			
		} catch (InterruptedException e) {
			return Status.CANCEL_STATUS;
		} catch (Throwable t) {
			
			t.printStackTrace();
			
			// A failure seen after cancellation is reported as a cancel rather than an error, and
			// the view is not reset.
			if (monitor.isCanceled()) {
				return Status.CANCEL_STATUS;
			}
			
			resetViewAsync();
			
			return new Status (IStatus.ERROR, JumpDebugPlugin.getDefault().getId(), 0, 
					JumpDebugPlugin.getResourceString(JumpDebugRemoteLoggerView.class, "view.RemoteLoggerView.task.fetch.error"), t);
		} finally {
			monitor.done();
		}
	}
	
	/**
	 * Posts null content to the view on the display thread, the failure counterpart of the list
	 * set on success.
	 */
	private void resetViewAsync() {
		_view.getSite().getShell().getDisplay().asyncExec(new Runnable () {
			public void run() {
				_view.setContent (null);
			}
		});
	}
}
