/*
 * Search result for an issue: its type is always 0 and its version always null, and it keeps the
 * Issue typed so it can answer isPluginIssue.
 */
package com.bralatro.jump.repository.core.search.model;

import com.solviza.coreserv.repository.model.Issue;

public class JumpRepositoryIssueSearchResult extends JumpRepositoryAbstractSearchResult {

	private Issue _issue;

	public JumpRepositoryIssueSearchResult(Issue issue, double percentMatch) {
		super(issue, percentMatch);
		_issue = issue;
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public String getVersion() {
		return null;
	}

	public boolean isPluginIssue() {
		return _issue.isPluginIssue();
	}
}
