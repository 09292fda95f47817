/*
 * Removes sharing entirely for the organizations given through setOrgs, as a background job that
 * uses the base class's run, cancellation and refresh handling. The application id is passed in
 * but not used.
 */
package com.bralatro.jumpdesktop.ui.repository.views.jobs;

import com.bralatro.jump.common.core.JumpCommonCoreProgressMonitor;
import com.bralatro.jump.repository.core.sharing.IJumpRepositorySharingOperations;
import com.bralatro.jump.repository.ui.JumpRepositoryUIPlugin;
import com.bralatro.organizational.remote.model.WireOrganization;

public class RemoveOrgsJob 
        extends AbstractSharingAssetsJob {

    public RemoveOrgsJob() {
        super("Completely remove sharing");
    }

    /**
     * @throws Throwable
     */
    @Override
    public void performOperations(String appId, WireOrganization[] orgs) throws Throwable {
        IJumpRepositorySharingOperations operations = JumpRepositoryUIPlugin.getSharingOperations();

        // The orgs array is passed on unchanged, null included.
        operations.completelyRemoveSharing(new JumpCommonCoreProgressMonitor(), orgs);

    }
}
