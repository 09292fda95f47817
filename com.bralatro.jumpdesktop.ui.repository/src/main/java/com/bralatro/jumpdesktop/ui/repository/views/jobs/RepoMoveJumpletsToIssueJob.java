/*
 * Moves jumplets to one issue in a background job: it first detaches them from their current
 * issues, then attaches them to the target issue, both through the repository admin operations.
 * The detach step is skipped when its map is null or empty, and the attach runs whenever the
 * detach did not throw. There is no refresh flag: the view is reloaded after success and after any
 * failure that is not a cancel.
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

public class RepoMoveJumpletsToIssueJob extends Job {

	private RepositoryBrowserView _view;
	private Map<String, List<String>> _jumpletRepoIdToIssueRepoIdsForDetach;
	private List<String> _jumpletRepoIdsForAttach;
	private String _issueRepoIdForAttach;

	public RepoMoveJumpletsToIssueJob(RepositoryBrowserView view,
			Map<String, List<String>> jumpletRepoIdToIssueRepoIdsForDetach, List<String> jumpletRepoIdsForAttach,
			String issueRepoIdForAttach) {
		super("Attaching and detaching Jumplets");
		setPriority(Job.LONG); 
		_view = view;
		_jumpletRepoIdToIssueRepoIdsForDetach = jumpletRepoIdToIssueRepoIdsForDetach;
		_jumpletRepoIdsForAttach = jumpletRepoIdsForAttach;
		_issueRepoIdForAttach = issueRepoIdForAttach;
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
			
			// Reloading here is unconditional because the class has no flag to turn it off.
			refreshViewAsync();
			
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
						JumpRepositoryBrowserPlugin.getResourceString(RepoMoveJumpletsToIssueJob.class, "error.message"), t);
			}
		} finally {
			monitor.done();
		}
	}
	
	private void performOperations() throws Throwable {
		IJumpRepositoryAdminOperations operations = JumpRepositoryUIPlugin.getAdminOperations();
		
		// Example: a null or empty map skips the detach, so the job acts like a plain attach.
		if ((_jumpletRepoIdToIssueRepoIdsForDetach != null) && (_jumpletRepoIdToIssueRepoIdsForDetach.size() > 0)) {
			operations.detachJumpletsFromIssues(new JumpCommonCoreProgressMonitor(), _jumpletRepoIdToIssueRepoIdsForDetach);
		}
		
		// If the detach throws, this attach is not reached, and the catch block in run reloads the
		// view and reports the error.
		operations.attachJumpletsToIssue(new JumpCommonCoreProgressMonitor(), _jumpletRepoIdsForAttach, _issueRepoIdForAttach);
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
