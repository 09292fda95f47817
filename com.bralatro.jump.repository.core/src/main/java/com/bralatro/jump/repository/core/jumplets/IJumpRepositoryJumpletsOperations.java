package com.bralatro.jump.repository.core.jumplets;

import java.io.File;

import com.bralatro.jump.repository.core.exceptions.JumpRepositoryServiceException;
import com.solviza.coreserv.repository.model.Issue;
import com.solviza.coreserv.repository.model.Jumplet;

/**
 * Jumplet operations on the remote repository.
 */
public interface IJumpRepositoryJumpletsOperations {

	/**
	 * Checks a jumplet revision out of the repository into the cache: its files end up in
	 * <code>cacheDir/jumpletId/revision</code>.
	 */
	public void downloadJumpletToCache(File cacheDir, String jumpletId, String revision)
			throws JumpRepositoryServiceException;

	/**
	 * The jumplets attached to an issue.
	 */
	public Jumplet[] searchJumpletByIssue(String issueRepositoryId) throws JumpRepositoryServiceException;

	/**
	 * The issues with the given repository ids.
	 */
	public Issue[] getIssues(String[] issueRepositoryIds) throws JumpRepositoryServiceException;
}
