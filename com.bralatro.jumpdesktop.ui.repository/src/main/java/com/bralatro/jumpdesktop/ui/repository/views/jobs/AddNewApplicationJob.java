/*
 * Creates a new application in the repository in a background job, from an application name and a
 * pubName, through the repository sharing operations. The view must not be null, because both
 * refresh paths dereference it. After success the view is refreshed only when requested. After a
 * failure an error dialog opens on the UI thread, the view is refreshed anyway, and a WARNING
 * status is returned.
 */
package com.bralatro.jumpdesktop.ui.repository.views.jobs;

import com.bralatro.jump.common.core.JumpCommonCoreProgressMonitor;
import com.bralatro.jump.common.ui.utils.JumpCommonUIMessageUtils;
import com.bralatro.jump.repository.core.sharing.IJumpRepositorySharingOperations;
import com.bralatro.jump.repository.ui.JumpRepositoryUIPlugin;
import com.bralatro.jumpdesktop.ui.repository.JumpRepositoryBrowserPlugin;
import com.bralatro.jumpdesktop.ui.repository.views.RepositoryBrowserView;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class AddNewApplicationJob extends Job {

    private RepositoryBrowserView    _view;

    private boolean                  _refreshViewOnJobFinish;

    private String                   _appName;
    private String                   _pubName;

    /**
     * @param view
     * @param name
     * @param pubName
     * @param refreshViewOnJobFinish
     */
    public AddNewApplicationJob(RepositoryBrowserView view, String name, String pubName,
            boolean refreshViewOnJobFinish) {
        // The job title is a fixed English string, not a resource lookup.
        super("Adding new Application");

        setPriority(Job.LONG);
        _view = view;
        _appName = name;
        _pubName = pubName;
        _refreshViewOnJobFinish = refreshViewOnJobFinish;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IStatus run(IProgressMonitor monitor) {
        try {

            monitor.beginTask("", IProgressMonitor.UNKNOWN);
            if (monitor.isCanceled()) {
                throw new InterruptedException();
            }

            // The operation gets its own new progress monitor, so cancelling this job is only
            // noticed before or after it.
            performOperations();

            if (monitor.isCanceled()) {
                throw new InterruptedException();
            }

            if (_refreshViewOnJobFinish) {
                refreshViewAsync();
            }

        } catch (InterruptedException e) {
            return Status.CANCEL_STATUS;
        } catch (Throwable t) {
            // A throwable that arrives after cancellation counts as a cancel.
            if (monitor.isCanceled()) {
                return Status.CANCEL_STATUS;
            }
            // The dialog must run on the UI thread, so it is posted to the active workbench
            // shell's display with the 'addingApp.error' key and the throwable.
            JumpRepositoryBrowserPlugin.getActiveWorkbenchShell().getDisplay().asyncExec(
                    new Runnable() {
                        public void run() {
                            JumpCommonUIMessageUtils.openError(JumpRepositoryBrowserPlugin
                                    .getDefault(), AddNewApplicationJob.class, "addingApp.error", t);
                        }
                    });

            // Refreshes even when the success refresh flag is off.
            this.refreshViewAsync();

            // The dialog is what the user sees, and the returned status is only a WARNING with an
            // empty message.
            return new Status(IStatus.WARNING, JumpRepositoryBrowserPlugin.getDefault().getId(),
                    IStatus.OK, "", t);
        } finally {
            monitor.done();
        }

        return Status.OK_STATUS;

    }

    /**
     * @throws Throwable
     */
    private void performOperations() throws Throwable {
        IJumpRepositorySharingOperations operations = JumpRepositoryUIPlugin.getSharingOperations();

        operations
                .addApplication(new JumpCommonCoreProgressMonitor(), _appName, _pubName);

    }

    /**
     * Refreshes the view on the UI thread.
     */
    private void refreshViewAsync() {
        // The view is not checked for null here; a null view throws NullPointerException.
        _view.getSite().getShell().getDisplay().asyncExec(new Runnable() {
            public void run() {
                _view.refresh();
            }
        });
    }
}
