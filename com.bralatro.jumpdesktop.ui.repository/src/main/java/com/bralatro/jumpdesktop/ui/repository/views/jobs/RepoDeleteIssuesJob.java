/*
 * Deletes a set of issues through the repository admin operations in a background job, passing
 * along a flag about jumplets attached only to the selected issues. The run method checks for
 * cancel before and after the delete and reloads the view on success only when asked. On a failure
 * it reloads the view regardless and returns an error status.
 */
package com.bralatro.jumpdesktop.ui.repository.views.jobs;

import com.bralatro.jump.common.core.JumpCommonCoreProgressMonitor;
import com.bralatro.jump.repository.core.admin.IJumpRepositoryAdminOperations;
import com.bralatro.jump.repository.ui.JumpRepositoryUIPlugin;
import com.bralatro.jumpdesktop.ui.repository.JumpRepositoryBrowserPlugin;
import com.bralatro.jumpdesktop.ui.repository.views.RepositoryBrowserView;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class RepoDeleteIssuesJob extends Job {

	private RepositoryBrowserView _view;
	private String[] _issueRepoIds;
	private boolean _deleteJumpletsAttachedOnlyToSelectedIssues;
	private boolean _refreshViewOnJobFinish;

	/**
	 * Note the argument order: the refresh flag comes before the delete-jumplets flag, the reverse
	 * of the field order.
	 */
	public RepoDeleteIssuesJob(RepositoryBrowserView view, String[] issueRepoIds, boolean refreshViewJobFinish, boolean deleteJumpletsAttachedOnlyToSelectedIssues) {
		super("Deleting Issues");
		setPriority(Job.LONG);
		_view = view;
		_issueRepoIds = issueRepoIds;		
		_deleteJumpletsAttachedOnlyToSelectedIssues = deleteJumpletsAttachedOnlyToSelectedIssues;
		_refreshViewOnJobFinish = refreshViewJobFinish;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		try {
			monitor.beginTask("", IProgressMonitor.UNKNOWN);

			// Throwing here sends each cancel through the single InterruptedException handler,
			// which returns CANCEL_STATUS.
			if (monitor.isCanceled()) {
				throw new InterruptedException();
			}

			performOperations();			
			
			if (monitor.isCanceled()) {
				throw new InterruptedException();
			}

			if (_refreshViewOnJobFinish) {
				refreshViewAsync();
			}
			
			return Status.OK_STATUS;
		} catch (InterruptedException e) {
			// assume cancellation (no need to log)
			return Status.CANCEL_STATUS;
		} catch (Throwable t) {
			// A failure raised while the monitor is cancelled is treated as the cancel itself, so
			// it is not reported as an error.
			if (monitor.isCanceled()) {
				// assume cancellation (no need to log)
				return Status.CANCEL_STATUS;
			} else {
				refreshViewAsync();
				return new Status(IStatus.ERROR, JumpRepositoryBrowserPlugin.getDefault().getId(), 0, 
						JumpRepositoryBrowserPlugin.getResourceString(RepoDeleteIssuesJob.class, "error.message"), t);
			}
		} finally {
			monitor.done();
		}
	}

	private void performOperations() throws Throwable {
		IJumpRepositoryAdminOperations operations = JumpRepositoryUIPlugin.getAdminOperations();
		// The issue ids array is passed through as given; this class does not check it for null or
		// emptiness.
		operations.deleteIssues(new JumpCommonCoreProgressMonitor(), _issueRepoIds, _deleteJumpletsAttachedOnlyToSelectedIssues);
	}

	private void refreshViewAsync() {
		_view.getSite().getShell().getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				_view.refresh();
			}
		});
	}

}
