/*
 * Basic search takes one query string and advanced search takes a map of criteria. Both return
 * issue and jumplet results ordered best match first. A failing search surfaces as SearchException
 * rather than the repository service exception.
 */
package com.bralatro.jump.repository.core.search;

import java.util.List;
import java.util.Map;

import com.bralatro.jump.common.core.IJumpCommonCoreProgressMonitor;
import com.bralatro.jump.repository.core.search.model.JumpRepositoryAbstractSearchResult;
import com.solviza.coreserv.repository.exception.SearchException;

/**
 * Searches the repository for issues and jumplets; results come best match first.
 */
public interface IJumpRepositorySearchOperations {

	public List<JumpRepositoryAbstractSearchResult> basicSearch(String query, IJumpCommonCoreProgressMonitor monitor)
			throws SearchException;

	public List<JumpRepositoryAbstractSearchResult> advancedSearch(Map<String, String> criteria,
			IJumpCommonCoreProgressMonitor monitor) throws SearchException;
}
