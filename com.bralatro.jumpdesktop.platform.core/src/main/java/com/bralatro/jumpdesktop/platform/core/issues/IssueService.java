/*
 * Implements the issue service by building new Issue objects with default attribute values, ready
 * to be filled in by the caller.
 */
package com.bralatro.jumpdesktop.platform.core.issues;

import com.solviza.coreserv.repository.model.Issue;
import com.bralatro.jumpdesktop.platform.internal.base.exceptions.IssueServiceException;

import java.util.Calendar;
import java.util.Set;

public class IssueService implements IIssueService {

	@Override
	public Issue createEmptyIssue() throws IssueServiceException {
		Issue newIssue = new Issue();
		// Stamps the creation date with the current time, then sets ranking, vote count and usage
		// to zero so that a fresh issue starts with no activity.
		newIssue.setCreationDate(Calendar.getInstance().getTime());
		newIssue.setRanking(0.0);
		newIssue.setTotalVotes(0);
		newIssue.setUsage(0);
		
		return newIssue;
	}

	@Override
	public Issue getIssueById(String issueId) throws IssueServiceException {
		return null;
	}

	@Override
	public Issue getIssueByRepositoryId(String repositoryId) throws IssueServiceException {
		return null;
	}

	@Override
	public Set<IIssueCategory> getIssueCategories() throws IssueServiceException {
		return null;
	}

	@Override
	public String addIssueToRepository(Issue issue) throws IssueServiceException {
		return null;
	}

}
