/*
 * Runs a repository sharing operation in the background and leaves the operation itself to
 * subclasses through performOperations. Callers configure the job with setAppId, setOrgs, setView
 * and setRefreshViewOnJobFinish before scheduling it, since run reads those fields. Cancellation
 * is checked before and after the operation. The view, if one is set, is refreshed on the UI
 * thread after success when requested, and after every failure.
 */
package com.bralatro.jumpdesktop.ui.repository.views.jobs;

import com.bralatro.jumpdesktop.ui.repository.JumpRepositoryBrowserPlugin;
import com.bralatro.jumpdesktop.ui.repository.views.RepositoryBrowserView;
import com.bralatro.organizational.remote.model.WireOrganization;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public abstract class AbstractSharingAssetsJob extends Job {

    /**
     * @param title
     */
    public AbstractSharingAssetsJob(String title) {
        super(title);

        // LONG priority places the job behind shorter, interactive jobs.
        setPriority(Job.LONG);
    }

    /**
     * Protected so that subclasses can reach the view; while it is null, no refresh happens.
     */
    protected RepositoryBrowserView    _view;

    private boolean                    _refreshViewOnJobFinish;

    private String                     _appId;
    private WireOrganization[]         _orgs;

    /**
     * {@inheritDoc}
     */
    @Override
    protected IStatus run(IProgressMonitor monitor) {
        try {

            // The total work is unknown, so progress is shown as indeterminate.
            monitor.beginTask("", IProgressMonitor.UNKNOWN);
            if (monitor.isCanceled()) {
                throw new InterruptedException();
            }

            // The job's monitor is not passed on, so cancellation is only noticed at the checks
            // before and after this call.
            performOperations(_appId, _orgs);

            if (monitor.isCanceled()) {
                throw new InterruptedException();
            }

            if (_refreshViewOnJobFinish) {
                refreshViewAsync();
            }

        } catch (InterruptedException e) {
            return Status.CANCEL_STATUS;
        } catch (Throwable t) {
            // A failure that arrives after cancellation is reported as a cancel, not as an error.
            if (monitor.isCanceled()) {
                return Status.CANCEL_STATUS;
            }

            // Refreshes on failure even when the refresh flag is off.
            this.refreshViewAsync();

            // The message comes from the plugin resources under this class's 'error.message' key,
            // with the throwable attached.
            return new Status(Status.ERROR, JumpRepositoryBrowserPlugin.getDefault().getId(),
                    Status.OK, JumpRepositoryBrowserPlugin.getResourceString(
                            AbstractSharingAssetsJob.class, "error.message"), t);
        } finally {
            monitor.done();
        }

        return Status.OK_STATUS;

    }

    /**
     * @throws Throwable
     */
    abstract void performOperations(String appId, WireOrganization[] orgs) throws Throwable;

    /**
     * Refreshes the view, if one is set, on the UI thread.
     */
    private void refreshViewAsync() {
        if (_view != null) {
            // The refresh is posted with asyncExec because run executes on a worker thread, and
            // SWT widgets must be touched on the UI thread.
            _view.getSite().getShell().getDisplay().asyncExec(new Runnable() {
                public void run() {
                    _view.refresh();
                }
            });
        }
    }

    /**
     * @param id
     */
    public void setAppId(String id) {
        _appId = id;
    }

    /**
     * @param orgs
     *            the _orgs to set
     */
    public void setOrgs(WireOrganization[] orgs) {
        _orgs = orgs;
    }

    /**
     * @param viewOnJobFinish
     *            the _refreshViewOnJobFinish to set
     */
    public void setRefreshViewOnJobFinish(boolean viewOnJobFinish) {
        _refreshViewOnJobFinish = viewOnJobFinish;
    }

    /**
     * @param view
     *            the _view to set
     */
    public void setView(RepositoryBrowserView view) {
        this._view = view;
    }
}
