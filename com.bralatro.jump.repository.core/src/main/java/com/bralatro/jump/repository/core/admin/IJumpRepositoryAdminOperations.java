/*
 * Administers the repository tree: it reads the tree's nodes and deletes, attaches and detaches
 * issues and jumplets, reporting every remote failure as JumpRepositoryServiceException. Each call
 * takes a progress monitor as its first argument.
 */
package com.bralatro.jump.repository.core.admin;

import java.util.List;
import java.util.Map;

import com.bralatro.jump.common.core.IJumpCommonCoreProgressMonitor;
import com.bralatro.jump.repository.core.exceptions.JumpRepositoryServiceException;
import com.solviza.coreserv.repository.model.RepoTreeNodeDTO;

/**
 * Administration of the repository's tree: applications, their issues and jumplets.
 */
public interface IJumpRepositoryAdminOperations {

	public RepoTreeNodeDTO[] getRepositoryNodes(IJumpCommonCoreProgressMonitor monitor)
			throws JumpRepositoryServiceException;

	/**
	 * The flag also deletes the jumplets that are attached to no issues other than the selected
	 * ones.
	 */
	public void deleteIssues(IJumpCommonCoreProgressMonitor monitor, String[] issueRepositoryIds,
			boolean deleteJumpletsAttachedOnlyToSelectedIssues) throws JumpRepositoryServiceException;

	public void deleteJumplets(IJumpCommonCoreProgressMonitor monitor, String[] jumpletRepositoryIds)
			throws JumpRepositoryServiceException;

	public void attachJumpletsToIssue(IJumpCommonCoreProgressMonitor monitor, List<String> jumpletRepositoryIds,
			String issueRepositoryId) throws JumpRepositoryServiceException;

	/**
	 * Keys are jumplet repository ids, and each key maps to the ids of the issues to detach that
	 * jumplet from.
	 */
	public void detachJumpletsFromIssues(IJumpCommonCoreProgressMonitor monitor,
			Map<String, List<String>> jumpletRepositoryIdToIssueRepositoryIds) throws JumpRepositoryServiceException;
}
