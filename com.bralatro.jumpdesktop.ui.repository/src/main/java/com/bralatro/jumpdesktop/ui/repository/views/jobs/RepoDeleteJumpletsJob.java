/*
 * Background job that deletes the given jumplets through the repository admin operations and then,
 * if asked, queues a reload of the browser view on the UI thread. Cancellation is checked before
 * and after the single delete call. A cancel, or a failure that arrives while cancelled, yields
 * CANCEL_STATUS, and any other failure reloads the view and returns an error status with the
 * plug-in id and a localized message.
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

public class RepoDeleteJumpletsJob extends Job {

	private RepositoryBrowserView _view;
	private String[] _jumpletRepoIds;
	private boolean _refreshViewOnJobFinish;

	public RepoDeleteJumpletsJob(RepositoryBrowserView view, String[] jumpletRepoIds, boolean refreshViewOnJobFinish) {
		super("Deleting Jumplets");
		setPriority(Job.LONG); 
		_view = view;
		_jumpletRepoIds = jumpletRepoIds;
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

			// Unlike the attach job, this cancel check comes before the refresh, so a cancel seen
			// here skips the reload even though the delete has already run.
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
			if (monitor.isCanceled()) {
				// assume cancellation (no need to log)
				return Status.CANCEL_STATUS;				
			} else {
				refreshViewAsync();
				// Code 0 and the thrown cause are kept in the status so the original failure stays
				// visible to whoever receives it.
				return new Status(IStatus.ERROR, JumpRepositoryBrowserPlugin.getDefault().getId(), 0, 
						JumpRepositoryBrowserPlugin.getResourceString(RepoDeleteJumpletsJob.class, "error.message"), t);
			}
		} finally {
			monitor.done();
		}
	}

	private void performOperations() throws Throwable {
		IJumpRepositoryAdminOperations operations = JumpRepositoryUIPlugin.getAdminOperations();
		operations.deleteJumplets(new JumpCommonCoreProgressMonitor(), _jumpletRepoIds);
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
