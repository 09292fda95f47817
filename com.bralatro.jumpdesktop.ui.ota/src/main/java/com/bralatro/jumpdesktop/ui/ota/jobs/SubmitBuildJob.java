/*
 * Turns the shared asset-submit job into a build-submit job whose only change is a fixed view
 * identifier.
 */
package com.bralatro.jumpdesktop.ui.ota.jobs;

import com.bralatro.common.core.ota.model.OTAAsset;
import com.bralatro.common.ui.ota.jobs.SubmitAssetJob;

import org.eclipse.swt.widgets.Shell;

public class SubmitBuildJob extends SubmitAssetJob {

	public SubmitBuildJob(Shell shell, 
			              String jobName, OTAAsset asset, 
		                  String username, String password, String serviceUrl,
		                  boolean checkExisting, String viewId ) {
		super(shell, jobName, asset, username, password, serviceUrl, checkExisting, viewId);
	}
	
	@Override
	protected String getViewName() {
		// This string equals the fully qualified name of this plugin's OTAView class, so it must
		// change if that class is renamed or moved.
		return "com.bralatro.jumpdesktop.ui.ota.views.OTAView";    		
	}

}
