/*
 * Supplies this plugin's build-specific parts to the shared OTA view: submits go through
 * SubmitBuildToOTAAction and refreshes through RefreshBuildsJob. Context help is attached after
 * the base view has created its controls.
 */
package com.bralatro.jumpdesktop.ui.ota.views;

import com.bralatro.common.ui.ota.UIOTAPlugin;
import com.bralatro.common.ui.ota.actions.AbstractSubmitAssetToOTAAction;
import com.bralatro.common.ui.ota.jobs.RefreshAssetsJob;
import com.bralatro.common.ui.ota.views.AbstractOTAView;
import com.bralatro.jump.common.ui.help.ContextHelpManager;
import com.bralatro.jumpdesktop.ui.ota.actions.SubmitBuildToOTAAction;
import com.bralatro.jumpdesktop.ui.ota.jobs.RefreshBuildsJob;

import org.eclipse.swt.widgets.Composite;

public class OTAView extends AbstractOTAView {
	
	protected AbstractSubmitAssetToOTAAction getSubmitAction() {
		return new SubmitBuildToOTAAction();
	}
	
	protected RefreshAssetsJob getRefreshJob(String selectBuildName, String username, String password) {
		// Each call builds a new job, so the service URL is read from the OTA plugin at that
		// moment; the job name comes from the resource key job.refresh.name.
		return new RefreshBuildsJob(OTAView.this, UIOTAPlugin.getResourceString("job.refresh.name"), selectBuildName, 
				username, password,  
				UIOTAPlugin.getDefault().getServiceUrl());
	}
	
	@Override
	public void createPartControl(Composite parent) {
		super.createPartControl(parent);	
		ContextHelpManager.setContextHelp(parent, this);
    }   
}
