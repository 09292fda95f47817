/*
 * Manages the organization's applications and the partner organizations they are shared with,
 * reporting every remote failure as JumpRepositoryServiceException. Partners are added by share
 * code and removed in bulk. Sharing of a single application is granted or withdrawn for a list of
 * organizations.
 */
package com.bralatro.jump.repository.core.sharing;

import com.bralatro.application.dto.WireApplication;
import com.bralatro.application.exception.DuplicateEntityException;
import com.bralatro.jump.common.core.IJumpCommonCoreProgressMonitor;
import com.bralatro.jump.repository.core.exceptions.JumpRepositoryServiceException;
import com.bralatro.organizational.remote.model.WireOrganization;

/**
 * Applications of the organization and their sharing with partner organizations.
 */
public interface IJumpRepositorySharingOperations {

	/**
	 * A name already taken surfaces as DuplicateEntityException, kept apart from other failures so
	 * callers can handle it on its own.
	 */
	public void addApplication(IJumpCommonCoreProgressMonitor monitor, String name, String publisherName)
			throws DuplicateEntityException, JumpRepositoryServiceException;

	/**
	 * Adds the organization the share code names to the partners; returns all partners.
	 */
	public WireOrganization[] addSharedOrganization(IJumpCommonCoreProgressMonitor monitor, String shareCode)
			throws JumpRepositoryServiceException;

	public WireOrganization[] getShareOrganizations(IJumpCommonCoreProgressMonitor monitor)
			throws JumpRepositoryServiceException;

	/**
	 * The organizations that a single application is currently shared with.
	 */
	public WireOrganization[] getShareOrganizationsForApp(IJumpCommonCoreProgressMonitor monitor, String applicationId)
			throws JumpRepositoryServiceException;

	/**
	 * The applications shared to one partner organization.
	 */
	public WireApplication[] getApplicationsSharedToOrg(IJumpCommonCoreProgressMonitor monitor,
			WireOrganization organization) throws JumpRepositoryServiceException;

	/**
	 * Grants the application to each listed organization.
	 */
	public void shareApplicationAssets(IJumpCommonCoreProgressMonitor monitor, String applicationId,
			WireOrganization[] organizations) throws JumpRepositoryServiceException;

	public void unshareApplicationAssets(IJumpCommonCoreProgressMonitor monitor, String applicationId,
			WireOrganization[] organizations) throws JumpRepositoryServiceException;

	/**
	 * Removes the organizations from the partners, with every application shared to them.
	 */
	public void completelyRemoveSharing(IJumpCommonCoreProgressMonitor monitor, WireOrganization[] organizations)
			throws JumpRepositoryServiceException;
}
