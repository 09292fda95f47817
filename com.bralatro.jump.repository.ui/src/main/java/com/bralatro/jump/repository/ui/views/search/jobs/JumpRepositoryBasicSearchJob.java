/*
 * Runs a free-text repository search as a background job named after the query, storing the
 * results for retrieval after the job ends and mapping failures to error statuses with user-facing
 * messages.
 */
package com.bralatro.jump.repository.ui.views.search.jobs;

import com.solviza.coreserv.repository.exception.SearchException;
import com.bralatro.jump.common.core.IJumpCommonCoreProgressMonitor;
import com.bralatro.jump.common.ui.jobs.JumpCommonUIProgressMonitorAdapter;
import com.bralatro.jump.repository.core.search.model.JumpRepositoryAbstractSearchResult;
import com.bralatro.jump.repository.ui.JumpRepositoryUIPlugin;
import com.bralatro.jump.repository.ui.views.search.JumpRepositorySearchViewContents;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class JumpRepositoryBasicSearchJob extends Job {
	public static final Logger LOGGER = Logger.getLogger(JumpRepositoryBasicSearchJob.class);

	private String _searchQuery;
	private List<JumpRepositoryAbstractSearchResult> _searchResults;
	private String _error;
	
	public JumpRepositoryBasicSearchJob(String searchQuery) {
		// For query foo the job name is the localized searching title followed by : "foo".
		super(JumpRepositoryUIPlugin.getDefault().getResourceBundleString(JumpRepositorySearchViewContents.class, "searchingRepo.title") + ": \"" + searchQuery + "\"");
			_searchQuery = searchQuery;
	}
	
	@Override
	public IStatus run(IProgressMonitor monitor) {
		//Wrap Eclipse monitor into core monitor
		IJumpCommonCoreProgressMonitor coreMonitor = new JumpCommonUIProgressMonitorAdapter(monitor);
		
		//Run basic search
		try {
			_searchResults = JumpRepositoryUIPlugin.getSearchOperations().basicSearch(_searchQuery, coreMonitor);
			
			// Results are stored even after cancellation, but the job then reports CANCEL_STATUS
			// so callers can tell the run apart from a completed one.
			if (monitor.isCanceled())
				return Status.CANCEL_STATUS;				
			return Status.OK_STATUS;
		} catch(SearchException e) {
			int code = e.getErrorCode();
			
			// Code 301 gets its own message; every other search error code, and any other
			// exception below, share the generic message.
			if(code == 301) {
				// One or more items in the search result have been deleted
				return JumpRepositoryUIPlugin.getDefault().getStatus(e, "Unable to perform search because one or more items have been deleted. Please try again.");				
			} else {
				// Generic message
				return JumpRepositoryUIPlugin.getDefault().getStatus(e, "Unable to perform search successfully. Please check Jump Service preferences and try again.");									
			}
		} catch (Exception e) {
			return JumpRepositoryUIPlugin.getDefault().getStatus(e, "Unable to perform search successfully. Please check Jump Service preferences and try again.");						
		}
	}
	
	/**
	 * Null until the search call returns; it is set on the worker thread, so read it after the job
	 * is done.
	 */
	public List<JumpRepositoryAbstractSearchResult> getSearchResults() {
		return _searchResults;
	}	
	
	public String getError() {
		return _error;
	}
	
}
