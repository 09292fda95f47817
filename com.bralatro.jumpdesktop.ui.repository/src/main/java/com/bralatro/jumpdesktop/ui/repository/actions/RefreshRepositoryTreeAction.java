/*
 * Refreshes the repository browser tree by scheduling a RepoRefreshTreeJob through the view site;
 * when init left no view, running the action does nothing.
 */
package com.bralatro.jumpdesktop.ui.repository.actions;

import com.bralatro.eclipse.core.util.PluginUtils;
import com.bralatro.jumpdesktop.ui.repository.views.jobs.RepoRefreshTreeJob;

import org.eclipse.jface.action.IAction;

public class RefreshRepositoryTreeAction extends RepositoryViewAction{

	@Override
	public void run(IAction action) {
		if (_view != null) {
			RepoRefreshTreeJob refreshTreeJob = new RepoRefreshTreeJob(_view);
			PluginUtils.scheduleViewSiteJob(_view.getViewSite(), refreshTreeJob, false);
		}
	}
}
