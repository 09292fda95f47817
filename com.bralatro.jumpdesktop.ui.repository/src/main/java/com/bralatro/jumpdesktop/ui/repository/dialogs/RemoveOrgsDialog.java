/*
 * Revocation dialog whose preset organization array is shown directly, so no fetch job runs and no
 * share-code entry appears.
 */
package com.bralatro.jumpdesktop.ui.repository.dialogs;

import com.bralatro.organizational.remote.model.WireOrganization;

import org.eclipse.swt.widgets.Shell;

public class RemoveOrgsDialog extends OrganizationsListDialog {
	
	public RemoveOrgsDialog(Shell parentShell, WireOrganization[] orgs) {
		super(parentShell, "Completely remove sharing", false);
		_orgs = orgs;
	}
}
