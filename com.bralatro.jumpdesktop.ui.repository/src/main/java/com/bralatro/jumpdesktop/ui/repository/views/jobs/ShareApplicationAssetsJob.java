/*
 * Supplies the sharing step of an AbstractSharingAssetsJob: performOperations passes the
 * application id and organizations to the repository sharing operations in one call with a fresh
 * progress monitor.
 */
package com.bralatro.jumpdesktop.ui.repository.views.jobs;

import com.bralatro.jump.common.core.JumpCommonCoreProgressMonitor;
import com.bralatro.jump.repository.core.sharing.IJumpRepositorySharingOperations;
import com.bralatro.jump.repository.ui.JumpRepositoryUIPlugin;
import com.bralatro.organizational.remote.model.WireOrganization;

public class ShareApplicationAssetsJob extends AbstractSharingAssetsJob {

	public ShareApplicationAssetsJob() {
		super("Share application issues and jumplets");
	}

	@Override
	public void performOperations(String applicationId, WireOrganization[] orgIds) throws Throwable {
		IJumpRepositorySharingOperations operations = JumpRepositoryUIPlugin.getSharingOperations();
		operations.shareApplicationAssets(new JumpCommonCoreProgressMonitor(), applicationId, orgIds);
	}
}
