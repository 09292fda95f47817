/*
 * Fetches one issue by its repository id in a background job and hands it to the view's
 * issueDownloaded on the UI thread. A null lookup result is turned into an exception. Any failure
 * becomes an ERROR status with a fixed message, and the view is not notified in that case.
 */
package com.bralatro.jumpdesktop.ui.repository.views.jobs;

import com.solviza.coreserv.repository.model.Issue;
import com.bralatro.jump.repository.core.exceptions.JumpRepositoryServiceException;
import com.bralatro.jump.repository.ui.JumpRepositoryUIPlugin;
import com.bralatro.jumpdesktop.ui.repository.JumpRepositoryBrowserPlugin;
import com.bralatro.jumpdesktop.ui.repository.editors.issueeditor.IssueEditor;
import com.bralatro.jumpdesktop.ui.repository.views.RepositoryBrowserView;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class DownloadIssueJob extends Job {

    private RepositoryBrowserView _view;
    private String                _issueId;

    /**
     * @param issueId
     * @param view
     */
    public DownloadIssueJob(String issueId, RepositoryBrowserView view) {
        super("Downloading issue");

        _view = view;
        _issueId = issueId;

        setPriority(Job.LONG);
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

            // The fetch uses no monitor, so cancellation is only noticed before and after it.
            final Issue issue = fetchIssue();

            if (monitor.isCanceled()) {
                throw new InterruptedException();
            }

            // asyncExec moves the callback onto the UI thread; the view must not be null.
            this._view.getSite().getShell().getDisplay().asyncExec(new Runnable() {
                public void run() {
                    _view.issueDownloaded(issue);

                }
            });

        } catch (InterruptedException e) {
            return Status.CANCEL_STATUS;
        } catch (Throwable t) {
            if (monitor.isCanceled()) {
                return Status.CANCEL_STATUS;
            }

            return new Status(Status.ERROR, JumpRepositoryBrowserPlugin.getDefault().getId(),
                    Status.OK,
                    "Could not download Issue", t);
        } finally {
            monitor.done();
        }

        return Status.OK_STATUS;
    }

    private Issue fetchIssue() throws JumpRepositoryServiceException {
        Issue issue;
        // The service takes an array of ids, and a one-element array asks for this issue alone.
        String[] ids = {
                _issueId
        };

        Issue[] issues =
                JumpRepositoryUIPlugin.getIssuesOperations().getIssueByRepositoryId(ids);

        // The error text comes from IssueEditor's resources under 'error.nullIssue'.
        if (issues == null) {
            throw new JumpRepositoryServiceException(
                    JumpRepositoryBrowserPlugin.getResourceString(
                            IssueEditor.class, "error.nullIssue"));
        } else {
            // Only the first element is used; an empty array throws
            // ArrayIndexOutOfBoundsException, which run reports as an ERROR.
            issue = issues[0];
        }
        return issue;
    }
}
