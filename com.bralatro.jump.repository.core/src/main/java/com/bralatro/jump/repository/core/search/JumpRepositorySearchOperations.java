/*
 * Runs repository searches on the remote service and turns the scored hits it returns into result
 * objects sorted by descending percent match. A SearchException from the service propagates
 * unchanged instead of being wrapped.
 */
package com.bralatro.jump.repository.core.search;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.bralatro.jump.common.core.IJumpCommonCoreProgressMonitor;
import com.bralatro.jump.repository.core.search.model.JumpRepositoryAbstractSearchResult;
import com.bralatro.jump.repository.core.search.model.JumpRepositoryIssueSearchResult;
import com.bralatro.jump.repository.core.search.model.JumpRepositoryJumpletSearchResult;
import com.solviza.coreserv.repository.exception.SearchException;
import com.solviza.coreserv.repository.model.Issue;
import com.solviza.coreserv.repository.model.Jumplet;
import com.solviza.coreserv.repository.model.RepositoryItem;
import com.solviza.coreserv.repository.service.JumpRepositoryService;

public class JumpRepositorySearchOperations implements IJumpRepositorySearchOperations {

	private JumpRepositoryService _service;

	public JumpRepositorySearchOperations(JumpRepositoryService service) {
		_service = service;
	}

	@Override
	public List<JumpRepositoryAbstractSearchResult> basicSearch(String query, IJumpCommonCoreProgressMonitor monitor)
			throws SearchException {
		return toResults(_service.basicSearch(query));
	}

	@Override
	public List<JumpRepositoryAbstractSearchResult> advancedSearch(Map<String, String> criteria,
			IJumpCommonCoreProgressMonitor monitor) throws SearchException {
		return toResults(_service.advancedSearch(criteria));
	}

	private static List<JumpRepositoryAbstractSearchResult> toResults(Map<RepositoryItem, Double> hits) {
		List<JumpRepositoryAbstractSearchResult> results = new ArrayList<JumpRepositoryAbstractSearchResult>();
		for (Map.Entry<RepositoryItem, Double> hit : hits.entrySet()) {
			// Every hit that is not an Issue is cast to Jumplet, so the service must return only
			// these two kinds.
			if (hit.getKey() instanceof Issue) {
				results.add(new JumpRepositoryIssueSearchResult((Issue) hit.getKey(), hit.getValue()));
			} else {
				results.add(new JumpRepositoryJumpletSearchResult((Jumplet) hit.getKey(), hit.getValue()));
			}
		}
		// Scores are compared in reverse order so that the highest comes first: hits scored 40, 85
		// and 70 come out as 85, 70 and 40. Collections.sort is stable, so equal scores keep the
		// hit map's iteration order.
		Collections.sort(results, new Comparator<JumpRepositoryAbstractSearchResult>() {
			public int compare(JumpRepositoryAbstractSearchResult r1, JumpRepositoryAbstractSearchResult r2) {
				return Double.compare(r2.getPercentMatch(), r1.getPercentMatch());
			}
		});
		return results;
	}
}
