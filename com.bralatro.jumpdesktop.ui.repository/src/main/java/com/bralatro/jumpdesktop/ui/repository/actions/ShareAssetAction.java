package com.bralatro.jumpdesktop.ui.repository.actions;

public class ShareAssetAction extends AbstractSharingRepositoryAction {

	public ShareAssetAction() {
		// SHARE_ASSETS here; UnshareAssetAction sets UNSHARE_ASSETS with its own label.
		_type = SHARE_ASSETS;
		_confirmLabel = "share.confirm";
	}
}
