/*
 * Runs, in a background job, the repository admin call that attaches a list of jumplets to one
 * issue, then queues a reload of the browser view on the UI thread. A cancel seen before or after
 * the call becomes a cancel status without logging. Any other failure still reloads the view and
 * yields an error status.
 */
package com.bralatro.jumpdesktop.ui.repository.views.jobs;

import com.bralatro.jump.common.core.JumpCommonCoreProgressMonitor;
import com.bralatro.jump.repository.core.admin.IJumpRepositoryAdminOperations;
import com.bralatro.jump.repository.ui.JumpRepositoryUIPlugin;
import com.bralatro.jumpdesktop.ui.repository.JumpRepositoryBrowserPlugin;
import com.bralatro.jumpdesktop.ui.repository.views.RepositoryBrowserView;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class RepoAttachJumpletsJob extends Job {

	private RepositoryBrowserView _view;
	private List<String> _jumpletRepoIds;
	private String _issueRepoId;
	private boolean _refreshViewOnJobFinish;
	
	public RepoAttachJumpletsJob(RepositoryBrowserView view, List<String> jumpletRepoIds, String issueRepoId, boolean refreshViewOnJobFinish) {
		super("Attaching Jumplets");
		setPriority(Job.LONG); 
		_view = view;
		_jumpletRepoIds = jumpletRepoIds;
		_issueRepoId = issueRepoId;
		_refreshViewOnJobFinish = refreshViewOnJobFinish;
	}
	
	@Override
	protected IStatus run(IProgressMonitor monitor) {
		try {
			monitor.beginTask("", IProgressMonitor.UNKNOWN);
			
			if (monitor.isCanceled()) {
				throw new InterruptedException();
			}
				
			performOperations();
			
			// This refresh is queued before the second cancel check, so a cancel seen after a
			// finished attach still reloads the view.
			if (_refreshViewOnJobFinish) {
				refreshViewAsync();
			}
			
			if (monitor.isCanceled()) {
				throw new InterruptedException();
			}
			
			return Status.OK_STATUS;
		} catch (InterruptedException e) {
			// assume cancellation (no need to log)
			return Status.CANCEL_STATUS;
		} catch (Throwable t) {
			if (monitor.isCanceled()) {
				// assume cancellation (no need to log)
				return Status.CANCEL_STATUS;				
			} else {
				refreshViewAsync();
				return new Status(IStatus.ERROR, JumpRepositoryBrowserPlugin.getDefault().getId(), 0, 
						JumpRepositoryBrowserPlugin.getResourceString(RepoAttachJumpletsJob.class, "error.message"), t);
			}
		} finally {
			monitor.done();
		}
	}
	
	private void performOperations() throws Throwable {
		IJumpRepositoryAdminOperations operations = JumpRepositoryUIPlugin.getAdminOperations();
		// The call gets a new monitor rather than the job's, so cancelling the job is only noticed
		// before and after it.
		operations.attachJumpletsToIssue(new JumpCommonCoreProgressMonitor(), _jumpletRepoIds, _issueRepoId);
	}
	
	private void refreshViewAsync() {
		// SWT widgets must be used on the UI thread; asyncExec queues the refresh there without
		// blocking the job thread.
		_view.getSite().getShell().getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				_view.refresh();
			}
		});
	}
}
