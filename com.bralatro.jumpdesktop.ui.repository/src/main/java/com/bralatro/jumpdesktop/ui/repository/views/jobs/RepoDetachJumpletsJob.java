/*
 * Detaches jumplets from issues in a background job, using a map from each jumplet id to the issue
 * ids it should be removed from. One admin call handles the whole map, with cancel checks on both
 * sides. A successful run reloads the browser view only when the flag is set, and a failure that
 * is not a cancel reloads the view and returns an error status.
 */
package com.bralatro.jumpdesktop.ui.repository.views.jobs;

import com.bralatro.jump.common.core.JumpCommonCoreProgressMonitor;
import com.bralatro.jump.repository.core.admin.IJumpRepositoryAdminOperations;
import com.bralatro.jump.repository.ui.JumpRepositoryUIPlugin;
import com.bralatro.jumpdesktop.ui.repository.JumpRepositoryBrowserPlugin;
import com.bralatro.jumpdesktop.ui.repository.views.RepositoryBrowserView;

import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class RepoDetachJumpletsJob extends Job {

	private RepositoryBrowserView _view;
	/**
	 * Keys are jumplet ids and values are lists of issue ids, so one entry can name several
	 * issues, e.g. J1 -> [I1, I2].
	 */
	private Map<String, List<String>> _jumpletRepoIdToIssueRepoIds;
	private boolean _refreshViewOnJobFinish;
	
	public RepoDetachJumpletsJob(RepositoryBrowserView view, Map<String, List<String>> jumpletRepoIdToIssueRepoIds, boolean refreshViewOnJobFinish) { 
		super("Detaching Jumplets");
		setPriority(Job.LONG); 
		_view = view;
		_jumpletRepoIdToIssueRepoIds = jumpletRepoIdToIssueRepoIds;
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
			// If the monitor was cancelled when the failure arrived, the failure is reported as a
			// cancel rather than an error.
			if (monitor.isCanceled()) {
				// assume cancellation (no need to log)
				return Status.CANCEL_STATUS;
			} else {
				refreshViewAsync();
				return new Status(IStatus.ERROR, JumpRepositoryBrowserPlugin.getDefault().getId(), 0, 
						JumpRepositoryBrowserPlugin.getResourceString(RepoDetachJumpletsJob.class, "error.message"), t);
			}
		} finally {
			monitor.done();
		}
	}

	private void performOperations() throws Throwable {
		IJumpRepositoryAdminOperations operations = JumpRepositoryUIPlugin.getAdminOperations();
		operations.detachJumpletsFromIssues(new JumpCommonCoreProgressMonitor(), _jumpletRepoIdToIssueRepoIds);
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
