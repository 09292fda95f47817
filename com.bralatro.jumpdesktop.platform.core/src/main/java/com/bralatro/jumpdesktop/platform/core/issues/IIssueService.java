package com.bralatro.jumpdesktop.platform.core.issues;

import com.solviza.coreserv.repository.model.Issue;
import com.bralatro.jumpdesktop.platform.internal.base.exceptions.IssueServiceException;

import java.util.Set;

/**
 * Issues are looked up by two distinct keys, the issue ID and the repository ID, so callers must
 * pass the key that matches the method. Every failure surfaces as IssueServiceException.
 */
public interface IIssueService {
	
	/**
	 * Creates an empty issue setting default attributes as necessary	 
	 * @return
	 * @throws IssueServiceException
	 */
	public Issue createEmptyIssue() throws IssueServiceException;
	
	
	/**
	 * Gets the repository issue by its unique ID
	 * @param issueId
	 * @return
	 * @throws IssueServiceException
	 */
	public Issue getIssueById(String issueId) throws IssueServiceException;

	
	/**
	 * Gets the repository issue by its unique Repository ID
	 * @param repositoryId
	 * @return
	 * @throws IssueServiceException
	 */
	public Issue getIssueByRepositoryId(String repositoryId) throws IssueServiceException;
	
	
	/**
	 * Gets the set of all issue categories
	 * @return
	 * @throws IssueServiceException
	 */
	public Set<IIssueCategory> getIssueCategories() throws IssueServiceException; 
	
	
	/**
	 * Adds an external issue to the repository
	 * @param issue
	 * @return
	 * @throws IssueServiceException
	 */
	public String addIssueToRepository(Issue issue) throws IssueServiceException;
}
