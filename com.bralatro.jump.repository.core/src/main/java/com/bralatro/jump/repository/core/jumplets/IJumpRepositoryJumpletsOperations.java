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
	 * Checks the jumplet revision held in <code>cacheDir/jumpletId/revision</code> into the repository as
	 * the jumplet's next revision, or as the first revision of its next version, with the comment and
	 * whether it stays private. Returns the revision the repository gave it.
	 */
	public String uploadJumpletFromCache(File cacheDir, String jumpletId, String revision, boolean newVersion,
			String comment, boolean isPrivate) throws JumpRepositoryServiceException;

	/**
	 * The jumplets attached to an issue.
	 */
	public Jumplet[] searchJumpletByIssue(String issueRepositoryId) throws JumpRepositoryServiceException;

	/**
	 * The issues with the given repository ids.
	 */
	public Issue[] getIssues(String[] issueRepositoryIds) throws JumpRepositoryServiceException;
}
