/*
 * Revokes sharing of an application's issues and jumplets with the given organizations, then finds
 * organizations left with no shared applications. It registers a job-change listener for that
 * case. Once the job finishes with an OK result and at least one such organization exists, the
 * listener asks the user on the UI thread whether to complete the unsharing. If the user confirms,
 * it opens a dialog to pick organizations and schedules a RemoveOrgsJob for them.
 */
package com.bralatro.jumpdesktop.ui.repository.views.jobs;

import com.bralatro.application.dto.WireApplication;
import com.bralatro.eclipse.core.util.PluginUtils;
import com.bralatro.jump.common.core.JumpCommonCoreProgressMonitor;
import com.bralatro.jump.common.ui.utils.JumpCommonUIMessageUtils;
import com.bralatro.jump.repository.core.sharing.IJumpRepositorySharingOperations;
import com.bralatro.jump.repository.ui.JumpRepositoryUIPlugin;
import com.bralatro.jumpdesktop.ui.repository.JumpRepositoryBrowserPlugin;
import com.bralatro.jumpdesktop.ui.repository.dialogs.RemoveOrgsDialog;
import com.bralatro.organizational.remote.model.WireOrganization;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.swt.widgets.Shell;

public class UnshareApplicationAssetsJob extends AbstractSharingAssetsJob {

	public UnshareApplicationAssetsJob() {
		super("Revoke sharing of application issues and jumplets");
	}

	@Override
	public void performOperations(String applicationId, WireOrganization[] orgs) throws Throwable {
		IJumpRepositorySharingOperations operations = JumpRepositoryUIPlugin.getSharingOperations();
		operations.unshareApplicationAssets(new JumpCommonCoreProgressMonitor(), applicationId, orgs);
		
		// finds orgs with no sharing
		final List<WireOrganization> orgsWithNoApps = new ArrayList<>();
		// Each organization is queried after the unshare, one call per org; example: for orgs A
		// and B, where A now has no apps and B still has two, only A is collected.
		for(WireOrganization org: orgs) {			
			WireApplication[] apps = operations.getApplicationsSharedToOrg(new JumpCommonCoreProgressMonitor(), org);
			// A null result counts the same as an empty array.
			if ((apps == null) || (apps.length <= 0)) {
				orgsWithNoApps.add(org);
			}
		}
		
		// we can get here only if the operation has completed successfully
		final Shell shell = _view.getSite().getShell();

		// if there are orgs that now have no sharing - show prompt to remove them
		addJobChangeListener(new JobChangeAdapter() {
			@Override
			public void done(IJobChangeEvent event) {
		    	// The listener runs when this job finishes, which can be off the UI thread, so the
		    	// prompt is queued with asyncExec; a failed or cancelled result shows nothing.
		    	if (event.getResult().isOK() && (orgsWithNoApps.size() > 0)) { 
		    		shell.getDisplay().asyncExec(new Runnable() {
						@Override
						public void run() {
							if (JumpCommonUIMessageUtils.openQuestion(
									JumpRepositoryBrowserPlugin.getDefault(), 
									UnshareApplicationAssetsJob.class, "confirm.complete.unsharing")) {
								RemoveOrgsDialog dialog = new RemoveOrgsDialog(shell, orgsWithNoApps.toArray(new WireOrganization[0]));
								dialog.create();
								dialog.open();
								
								// get selected orgs by the user
								ArrayList<WireOrganization> orgs = dialog.getSelectedOrganizations();
								
								// set up a job to remove the orgs
								RemoveOrgsJob job = new RemoveOrgsJob();
								job.setOrgs(orgs.toArray(new WireOrganization[0]));
								job.setView(_view);
								job.setRefreshViewOnJobFinish(false);
									
								// schedule the job
								PluginUtils.scheduleViewSiteJob(_view.getViewSite(), job, false);	    								    							    								
							}						    							
						}		    						
		    		});

		    	}		    	
		    }
		});
	}
}
