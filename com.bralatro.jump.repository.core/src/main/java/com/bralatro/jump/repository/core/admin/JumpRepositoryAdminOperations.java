/*
 * Carries out the repository administration calls on two remote services: the browser service
 * reads the tree of nodes, and the admin service makes every change. Each method forwards its
 * arguments in a single call. It wraps any exception, runtime ones included, in
 * JumpRepositoryServiceException with the original as the cause.
 */
package com.bralatro.jump.repository.core.admin;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.bralatro.jump.common.core.IJumpCommonCoreProgressMonitor;
import com.bralatro.jump.repository.core.exceptions.JumpRepositoryServiceException;
import com.solviza.coreserv.repository.browser.IBrowserService;
import com.solviza.coreserv.repository.model.RepoTreeNodeDTO;
import com.solviza.coreserv.repository.service.JumpRepositoryAdminService;

public class JumpRepositoryAdminOperations implements IJumpRepositoryAdminOperations {

	private JumpRepositoryAdminService _adminService;

	private IBrowserService _browserService;

	public JumpRepositoryAdminOperations(JumpRepositoryAdminService adminService, IBrowserService browserService) {
		_adminService = adminService;
		_browserService = browserService;
	}

	@Override
	public RepoTreeNodeDTO[] getRepositoryNodes(IJumpCommonCoreProgressMonitor monitor)
			throws JumpRepositoryServiceException {
		try {
			return _browserService.getRepositoryNodes();
		} catch (Exception e) {
			throw new JumpRepositoryServiceException(e);
		}
	}

	@Override
	public void deleteIssues(IJumpCommonCoreProgressMonitor monitor, String[] issueRepositoryIds,
			boolean deleteJumpletsAttachedOnlyToSelectedIssues) throws JumpRepositoryServiceException {
		try {
			// Arrays.asList gives a fixed-size list view of the array without copying it. A null
			// array throws NullPointerException here, inside the try, so it too reaches the caller
			// as JumpRepositoryServiceException.
			_adminService.deleteIssues(Arrays.asList(issueRepositoryIds), deleteJumpletsAttachedOnlyToSelectedIssues);
		} catch (Exception e) {
			throw new JumpRepositoryServiceException(e);
		}
	}

	@Override
	public void deleteJumplets(IJumpCommonCoreProgressMonitor monitor, String[] jumpletRepositoryIds)
			throws JumpRepositoryServiceException {
		try {
			// Same conversion as for issues: an empty array sends an empty list, and a null array
			// ends as a wrapped NullPointerException.
			_adminService.deleteJumplets(Arrays.asList(jumpletRepositoryIds));
		} catch (Exception e) {
			throw new JumpRepositoryServiceException(e);
		}
	}

	@Override
	public void attachJumpletsToIssue(IJumpCommonCoreProgressMonitor monitor, List<String> jumpletRepositoryIds,
			String issueRepositoryId) throws JumpRepositoryServiceException {
		try {
			_adminService.attachJumpletsToIssue(jumpletRepositoryIds, issueRepositoryId);
		} catch (Exception e) {
			throw new JumpRepositoryServiceException(e);
		}
	}

	@Override
	public void detachJumpletsFromIssues(IJumpCommonCoreProgressMonitor monitor,
			Map<String, List<String>> jumpletRepositoryIdToIssueRepositoryIds) throws JumpRepositoryServiceException {
		try {
			// The map goes to the service as given, keyed by jumplet id.
			_adminService.detachJumpletsFromIssues(jumpletRepositoryIdToIssueRepositoryIds);
		} catch (Exception e) {
			throw new JumpRepositoryServiceException(e);
		}
	}
}
