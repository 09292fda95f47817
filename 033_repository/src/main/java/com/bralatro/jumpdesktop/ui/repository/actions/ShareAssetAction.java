package com.bralatro.jumpdesktop.ui.repository.actions;

public class ShareAssetAction extends AbstractSharingRepositoryAction {

	public ShareAssetAction() {
		// Type 1 here; UnshareAssetAction sets 2 with its own label.
		_type = 1;
		_confirmLabel = "share.confirm";
	}
}
