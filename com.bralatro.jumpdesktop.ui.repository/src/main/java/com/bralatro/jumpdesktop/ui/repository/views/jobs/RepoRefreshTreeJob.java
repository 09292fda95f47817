/*
 * Loads the repository tree in a background job and hands it to the browser view on the UI thread.
 * The job first waits until all jobs in the JumpDesktopInitializer family have finished, then
 * fetches the top-level nodes and wraps them under one hidden root. It converts that root to the
 * view's node type and sets it as input. On a failure that is not a cancel, it clears the view's
 * input instead.
 */
package com.bralatro.jumpdesktop.ui.repository.views.jobs;

import com.solviza.coreserv.repository.model.RepoTreeNodeDTO;
import com.bralatro.jump.common.core.JumpCommonCoreProgressMonitor;
import com.bralatro.jump.repository.core.admin.IJumpRepositoryAdminOperations;
import com.bralatro.jump.repository.ui.JumpRepositoryUIPlugin;
import com.bralatro.jumpdesktop.ui.initialization.JumpDesktopInitializer;
import com.bralatro.jumpdesktop.ui.repository.JumpRepositoryBrowserPlugin;
import com.bralatro.jumpdesktop.ui.repository.views.RepositoryBrowserView;
import com.bralatro.jumpdesktop.ui.repository.views.model.IRepoTreeNode;
import com.bralatro.jumpdesktop.ui.repository.views.model.RepoNodeConverter;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class RepoRefreshTreeJob extends Job {

	private RepositoryBrowserView _view;
	
	public RepoRefreshTreeJob(RepositoryBrowserView view) {
		super("Refreshing content"); // needs no message
		setPriority(Job.LONG); 
		_view = view;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		try {
			monitor.beginTask("", IProgressMonitor.UNKNOWN);

			if (monitor.isCanceled()) {
				throw new InterruptedException();
			}

			// the repository services are set up by the start-up steps that run after each sign-in
			Job.getJobManager().join(JumpDesktopInitializer.class, monitor);
			final IRepoTreeNode node = fetchRepositoryContent();

			if (monitor.isCanceled()) {
				throw new InterruptedException();
			}

			// node is final so the anonymous Runnable can capture it; setInput runs later on the
			// UI thread.
			_view.getSite().getShell().getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					_view.setInput(node);
				}
			});

			return Status.OK_STATUS;
		} catch (InterruptedException e) {
			// assume cancellation (no need to log)
			return Status.CANCEL_STATUS;
		} catch (Throwable t) {
			// A cancel during the join surfaces as OperationCanceledException, an unchecked
			// exception caught here; since the monitor is then cancelled, the job returns
			// CANCEL_STATUS.
			if (monitor.isCanceled()) {
				// assume cancellation (no need to log)
				return Status.CANCEL_STATUS;
			} else {
				// A failed refresh leaves the view with no input instead of keeping the previous
				// tree.
				resetViewAsync();
				return new Status(IStatus.ERROR, JumpRepositoryBrowserPlugin.getDefault().getId(), 0, 
						"Could not refresh repository view.", t);
			}
		} finally {
			monitor.done();
		}
	}

	private IRepoTreeNode fetchRepositoryContent() throws Exception {
		IJumpRepositoryAdminOperations adminOperations = JumpRepositoryUIPlugin.getAdminOperations();
		RepoTreeNodeDTO[] nodes = adminOperations.getRepositoryNodes(new JumpCommonCoreProgressMonitor());

		// create an invisible root node in order to include all nodes as this node's children
		RepoTreeNodeDTO invisibleRoot = new RepoTreeNodeDTO();
		invisibleRoot.setChildrenNodes(nodes);
		invisibleRoot.setId("none");
		
		// The converter takes an array, so the root is wrapped in a one-element array and element
		// 0 of the result is returned.
		IRepoTreeNode[] convertedNodes = RepoNodeConverter.convertRepoTreeNodes(new RepoTreeNodeDTO[] { invisibleRoot });
		return convertedNodes[0];
	}

	private void resetViewAsync() {
		_view.getSite().getShell().getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				_view.setInput(null);				
			}
		});
	}
}
