/*
 * Adds a new application to the repository as a background Eclipse job. It runs at LONG priority
 * and passes the application and publisher names to the plugin's sharing operations. Cancellation
 * is checked only before and after that call, because the operation gets its own fresh progress
 * monitor rather than the job's. A failure opens an error dialog on the UI thread. A
 * DuplicateEntityException still ends the job as OK, and any other failure ends it with a WARNING
 * status carrying the throwable.
 */
package com.bralatro.jump.repository.ui.jobs;

import com.bralatro.application.exception.DuplicateEntityException;
import com.bralatro.jump.common.core.JumpCommonCoreProgressMonitor;
import com.bralatro.jump.common.ui.utils.JumpCommonUIMessageUtils;
import com.bralatro.jump.repository.core.sharing.IJumpRepositorySharingOperations;
import com.bralatro.jump.repository.ui.JumpRepositoryUIPlugin;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class JumpRepositoryAddNewApplicationJob extends Job {

    private String _appName;
    private String _pubName;
    
    public JumpRepositoryAddNewApplicationJob(String appName, String pubName) {
        super("Adding new Application");
        
        setPriority(LONG);
        
        _appName = appName;
        _pubName = pubName;
    }
    
    @Override
    @SuppressWarnings("restriction")
    protected IStatus run(IProgressMonitor monitor) {

        try {

            // The total work is UNKNOWN because the operation reports nothing to this monitor.
            monitor.beginTask("", IProgressMonitor.UNKNOWN);

            if (monitor.isCanceled()) {
                throw new InterruptedException();
            }

            performOperations();
            
            if (monitor.isCanceled()) {
                throw new InterruptedException();
            }

            return Status.OK_STATUS;

        } catch (InterruptedException e) {
            return Status.CANCEL_STATUS;
        } catch (final Throwable t) {

            // If the monitor was cancelled we return cancelled status
            if (monitor.isCanceled()) {
                return Status.CANCEL_STATUS;
            }

            // The job runs on a worker thread and SWT dialogs must open on the UI thread, so the
            // dialog is queued with asyncExec and the job returns without waiting for it.
            JumpRepositoryUIPlugin.getActiveWorkbenchShell()
                    .getDisplay().asyncExec(new Runnable() {

                        @Override
                        public void run() {
                            JumpCommonUIMessageUtils.openError(JumpRepositoryUIPlugin.getDefault(),
                                    JumpRepositoryAddNewApplicationJob.class, "addingApp.error", t);
                        }

                    });

            if (t instanceof DuplicateEntityException) {
                // a duplicate application is not reported as a job failure
                return Status.OK_STATUS;
            }

            return new Status(IStatus.WARNING,
                    JumpRepositoryUIPlugin.getDefault().getId(), 0,
                    "Could not create application.", t);
        } finally {
            // Runs on every path, including cancel and failure, so the monitor is always closed.
            monitor.done();
        }
    }

    /**
     * Adds the application through the repository sharing operations.
     */
    private void performOperations() throws Throwable {
        IJumpRepositorySharingOperations sharingOpps = JumpRepositoryUIPlugin
                .getSharingOperations();

        sharingOpps.addApplication(
                new JumpCommonCoreProgressMonitor(), _appName, _pubName);
    }
}
