/*
 * Hands a finished result list to the repository search view on the UI thread, where widget
 * updates must happen.
 */
package com.bralatro.jump.repository.ui.views.search.jobs;

import com.bralatro.jump.repository.core.search.model.JumpRepositoryAbstractSearchResult;
import com.bralatro.jump.repository.ui.JumpRepositoryUIPlugin;
import com.bralatro.jump.repository.ui.views.search.JumpRepositorySearchViewContents;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.progress.UIJob;

public class JumpRepositoryUpdateSearchResultJob extends UIJob {
	private List<JumpRepositoryAbstractSearchResult> results;
	
	public JumpRepositoryUpdateSearchResultJob(List<JumpRepositoryAbstractSearchResult> results) {
		super(JumpRepositoryUIPlugin.getDefault().getResourceBundleString(JumpRepositorySearchViewContents.class, "updatingSearchView.job.name"));
		this.results = results;
	}
	
	@Override
	public IStatus runInUIThread(IProgressMonitor monitor) {
		// The list is passed on as given, so the view receives whatever the caller supplied,
		// including null.
		JumpRepositoryUIPlugin.getSearchView().updateSearchResults(results);
		return Status.OK_STATUS;
	}
}
