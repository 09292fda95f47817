/*
 * Sharing dialog that fetches organizations and offers a share-code entry for adding one.
 */
package com.bralatro.jumpdesktop.ui.repository.dialogs;

import org.eclipse.swt.widgets.Shell;

public class ShareAssetsDialog extends OrganizationsListDialog {
	
	public ShareAssetsDialog(Shell parentShell) {
		super(parentShell, "Share with", true);
	}
}
