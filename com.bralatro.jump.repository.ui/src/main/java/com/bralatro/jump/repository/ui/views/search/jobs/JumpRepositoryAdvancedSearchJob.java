/*
 * Runs a criteria-based repository search as a background job and keeps the results for a caller
 * to read once the job ends.
 */
package com.bralatro.jump.repository.ui.views.search.jobs;

import com.bralatro.jump.common.core.IJumpCommonCoreProgressMonitor;
import com.bralatro.jump.common.ui.jobs.JumpCommonUIProgressMonitorAdapter;
import com.bralatro.jump.repository.core.search.model.JumpRepositoryAbstractSearchResult;
import com.bralatro.jump.repository.ui.JumpRepositoryUIPlugin;
import com.bralatro.jump.repository.ui.views.search.JumpRepositorySearchViewContents;

import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class JumpRepositoryAdvancedSearchJob extends Job {
	private Map<String, String> _searchCriteria;
	private List<JumpRepositoryAbstractSearchResult> _searchResults;
	
	public JumpRepositoryAdvancedSearchJob(Map<String, String> searchCriteria) {
		super(JumpRepositoryUIPlugin.getDefault().getResourceBundleString(JumpRepositorySearchViewContents.class, "searchingRepo.title"));
			_searchCriteria = searchCriteria;
	}
	
	public IStatus run(IProgressMonitor monitor) {
		// The core search operation takes its own monitor type, so the job's Eclipse monitor is
		// wrapped before being passed on.
		IJumpCommonCoreProgressMonitor coreMonitor = new JumpCommonUIProgressMonitorAdapter(monitor);
		
		try {
			_searchResults = JumpRepositoryUIPlugin.getSearchOperations().advancedSearch(_searchCriteria, coreMonitor);
			return Status.OK_STATUS; 
		} catch (Exception e) {
			// Any failure becomes an error status with a fixed message, and _searchResults keeps
			// its previous value, null if no search has succeeded.
			return JumpRepositoryUIPlugin.getDefault().getStatus(e, "Unable to perform search successfully. Please check Jump Service preferences and try again.");			
		}
	}
	
	/**
	 * Null until a run succeeds; read it only after the job has finished, since run sets it on the
	 * job's worker thread.
	 */
	public List<JumpRepositoryAbstractSearchResult> getSearchResults() {
		return _searchResults;
	}	
}
