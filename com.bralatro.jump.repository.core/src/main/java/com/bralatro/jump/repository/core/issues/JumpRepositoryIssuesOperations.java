/*
 * Carries out the issue calls on the remote repository service and wraps every exception in
 * JumpRepositoryServiceException, with the original as the cause.
 */
package com.bralatro.jump.repository.core.issues;

import java.util.Arrays;

import com.bralatro.jump.repository.core.exceptions.JumpRepositoryServiceException;
import com.solviza.coreserv.repository.model.Issue;
import com.solviza.coreserv.repository.service.JumpRepositoryService;

public class JumpRepositoryIssuesOperations implements IJumpRepositoryIssuesOperations {

	private JumpRepositoryService _service;

	public JumpRepositoryIssuesOperations(JumpRepositoryService service) {
		_service = service;
	}

	@Override
	public Issue[] getIssueByRepositoryId(String[] issueRepositoryIds) throws JumpRepositoryServiceException {
		try {
			// The id array becomes a fixed-size list view; a null array fails inside the try and
			// is wrapped like any service error.
			return _service.getIssues(Arrays.asList(issueRepositoryIds));
		} catch (Exception e) {
			throw new JumpRepositoryServiceException(e);
		}
	}

	@Override
	public void updateIssueToRepository(Issue issue) throws JumpRepositoryServiceException {
		try {
			_service.updateIssue(issue);
		} catch (Exception e) {
			throw new JumpRepositoryServiceException(e);
		}
	}
}
