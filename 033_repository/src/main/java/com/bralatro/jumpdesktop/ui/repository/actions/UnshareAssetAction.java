package com.bralatro.jumpdesktop.ui.repository.actions;

public class UnshareAssetAction extends AbstractSharingRepositoryAction {

	public UnshareAssetAction() {
		// Type 2 here; ShareAssetAction sets 1 with its own label.
		_type = 2;
		_confirmLabel = "unshare.confirm";
	}
}
