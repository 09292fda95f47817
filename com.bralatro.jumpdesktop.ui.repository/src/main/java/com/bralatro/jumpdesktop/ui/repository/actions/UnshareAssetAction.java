package com.bralatro.jumpdesktop.ui.repository.actions;

public class UnshareAssetAction extends AbstractSharingRepositoryAction {

	public UnshareAssetAction() {
		// UNSHARE_ASSETS here; ShareAssetAction sets SHARE_ASSETS with its own label.
		_type = UNSHARE_ASSETS;
		_confirmLabel = "unshare.confirm";
	}
}
