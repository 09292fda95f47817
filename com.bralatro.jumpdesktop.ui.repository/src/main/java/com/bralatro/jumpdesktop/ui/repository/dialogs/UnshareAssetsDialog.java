/*
 * Revocation dialog that fetches organizations with notRevoking false and shows no share-code
 * entry.
 */
package com.bralatro.jumpdesktop.ui.repository.dialogs;

import org.eclipse.swt.widgets.Shell;

public class UnshareAssetsDialog extends OrganizationsListDialog {
	
	public UnshareAssetsDialog(Shell parentShell) {
		super(parentShell, "Revoke sharing from", false);
	}
}
