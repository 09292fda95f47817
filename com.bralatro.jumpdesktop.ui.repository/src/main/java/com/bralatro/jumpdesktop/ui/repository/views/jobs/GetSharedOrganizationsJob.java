/*
 * Looks up the organizations that an application is already shared with. When the job is built
 * with notRevoking true, it instead takes the list from getShareOrganizations and removes those
 * already shared with the application. The result is kept for getOrgs after the job runs, and the
 * orgs argument is ignored.
 */
package com.bralatro.jumpdesktop.ui.repository.views.jobs;

import com.bralatro.jump.common.core.JumpCommonCoreProgressMonitor;
import com.bralatro.jump.repository.core.sharing.IJumpRepositorySharingOperations;
import com.bralatro.jump.repository.ui.JumpRepositoryUIPlugin;
import com.bralatro.organizational.remote.model.WireOrganization;

import java.util.ArrayList;
import java.util.List;

public class GetSharedOrganizationsJob
        extends AbstractSharingAssetsJob {

    private WireOrganization[] _orgs = null;
    private boolean _notRevoking = false;

    /**
     * @param notRevoking
     */
    public GetSharedOrganizationsJob(boolean notRevoking) {
        super("Get shared organizations");
        _notRevoking = notRevoking;
    }

    /**
     * @throws Throwable
     */
    @Override
    public void performOperations(String appId, WireOrganization[] orgs) throws Throwable {
        
        IJumpRepositorySharingOperations operations = JumpRepositoryUIPlugin.getSharingOperations();

        WireOrganization[] sharedOrgs = operations
                .getShareOrganizationsForApp(new JumpCommonCoreProgressMonitor(), appId);
        
        _orgs = sharedOrgs;
        // Example: a full list of A, B and C, with B already shared, leaves A and C.
        if (_notRevoking) {
            _orgs = operations.getShareOrganizations(new JumpCommonCoreProgressMonitor());
            // If either list is null, no filtering happens and _orgs keeps the second, unfiltered
            // result.
            if (_orgs != null && sharedOrgs != null) {
                List<WireOrganization> filtered = new ArrayList<WireOrganization>();
                for (WireOrganization org : _orgs) {
                    boolean shared = false;
                    for (WireOrganization sharedOrg : sharedOrgs) {
                        // Organizations are matched by equal ids, not by object identity; a null
                        // id in the full list throws.
                        if (org.getId().equals(sharedOrg.getId())) {
                            shared = true;
                            break;
                        }
                    }
                    
                    if (!shared) {
                        filtered.add(org);
                    }
                }
                _orgs = filtered.toArray(new WireOrganization[0]);
            }
        } 

    }

    /**
     * @return the _orgs
     */
    public WireOrganization[] getOrgs() {
        return _orgs;
    }

}
