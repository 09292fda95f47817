/*
 * Joins a shared organization by its share code in a background job and keeps the organizations
 * the repository returns. Callers read them through getOrgs after the job finishes. No view is
 * touched, so any refresh is up to the caller.
 */
package com.bralatro.jumpdesktop.ui.repository.views.jobs;

import com.bralatro.jump.common.core.JumpCommonCoreProgressMonitor;
import com.bralatro.jump.repository.core.sharing.IJumpRepositorySharingOperations;
import com.bralatro.jump.repository.ui.JumpRepositoryUIPlugin;
import com.bralatro.jumpdesktop.ui.repository.JumpRepositoryBrowserPlugin;
import com.bralatro.organizational.remote.model.WireOrganization;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class AddSharedOrganizationJob extends Job {

    private String             _shareCode;
    /**
     * Stays null unless the operation returns; a failure leaves it null.
     */
    private WireOrganization[] _orgs = null;

    /**
     * @param shareCode
     */
    public AddSharedOrganizationJob(String shareCode) {
        super("Adding new shared organization");

        setPriority(Job.LONG);
        _shareCode = shareCode;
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

            // The operation gets a new progress monitor, so cancellation is only checked before
            // and after it.
            performOperations();

            if (monitor.isCanceled()) {
                throw new InterruptedException();
            }

        } catch (InterruptedException e) {
            return Status.CANCEL_STATUS;
        } catch (Throwable t) {
            if (monitor.isCanceled()) {
                return Status.CANCEL_STATUS;
            }

            // A failure becomes an ERROR status with this class's 'error.message' resource, unless
            // the job was cancelled.
            return new Status(Status.ERROR, JumpRepositoryBrowserPlugin.getDefault().getId(),
                    Status.OK, JumpRepositoryBrowserPlugin.getResourceString(
                            AddSharedOrganizationJob.class, "error.message"), t);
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

        // Whatever the operation returns, null included, is stored as it is.
        _orgs =
                operations.addSharedOrganization(new JumpCommonCoreProgressMonitor(), _shareCode);

    }

    /**
     * @return the _orgs
     */
    public WireOrganization[] getOrgs() {
        return _orgs;
    }

}
