/*
 * Reads issues from the remote repository by id and writes an edited issue back, reporting
 * failures as JumpRepositoryServiceException.
 */
package com.bralatro.jump.repository.core.issues;

import com.bralatro.jump.repository.core.exceptions.JumpRepositoryServiceException;
import com.solviza.coreserv.repository.model.Issue;

/**
 * Issue operations on the remote repository.
 */
public interface IJumpRepositoryIssuesOperations {

	public Issue[] getIssueByRepositoryId(String[] issueRepositoryIds) throws JumpRepositoryServiceException;

	public void updateIssueToRepository(Issue issue) throws JumpRepositoryServiceException;
}
