/*
 * Carries out application and sharing calls on three remote services. The application service
 * creates applications, the application sharing service shares and unshares one application, and
 * the organization sharing service manages the partner list. Organization arrays are turned into
 * id arrays before they are sent. Any exception becomes JumpRepositoryServiceException with the
 * original as the cause, except a duplicate application, which passes through unchanged.
 */
package com.bralatro.jump.repository.core.sharing;

import com.bralatro.application.dto.WireApplication;
import com.bralatro.application.exception.DuplicateEntityException;
import com.bralatro.application.service.ApplicationService;
import com.bralatro.application.service.ApplicationSharingService;
import com.bralatro.application.service.OrganizationSharingService;
import com.bralatro.jump.common.core.IJumpCommonCoreProgressMonitor;
import com.bralatro.jump.repository.core.exceptions.JumpRepositoryServiceException;
import com.bralatro.organizational.remote.model.WireOrganization;

public class JumpRepositorySharingOperations implements IJumpRepositorySharingOperations {

	private ApplicationService _applicationService;

	private ApplicationSharingService _applicationSharingService;

	private OrganizationSharingService _organizationSharingService;

	public JumpRepositorySharingOperations(ApplicationService applicationService,
			ApplicationSharingService applicationSharingService, OrganizationSharingService organizationSharingService) {
		_applicationService = applicationService;
		_applicationSharingService = applicationSharingService;
		_organizationSharingService = organizationSharingService;
	}

	/**
	 * Keeps the input order, so organizations {A, B} give {A's id, B's id}. An empty array gives
	 * an empty one. A null array or element throws NullPointerException, which the callers' try
	 * blocks wrap.
	 */
	private static String[] ids(WireOrganization[] organizations) {
		String[] ids = new String[organizations.length];
		for (int i = 0; i < organizations.length; i++) {
			ids[i] = organizations[i].getId();
		}
		return ids;
	}

	@Override
	public void addApplication(IJumpCommonCoreProgressMonitor monitor, String name, String publisherName)
			throws DuplicateEntityException, JumpRepositoryServiceException {
		try {
			_applicationService.addApplication(name, publisherName);
		} catch (DuplicateEntityException e) {
			throw e;
		} catch (Exception e) {
			throw new JumpRepositoryServiceException(e);
		}
	}

	@Override
	public WireOrganization[] addSharedOrganization(IJumpCommonCoreProgressMonitor monitor, String shareCode)
			throws JumpRepositoryServiceException {
		try {
			return _organizationSharingService.addPartner(shareCode);
		} catch (Exception e) {
			throw new JumpRepositoryServiceException(e);
		}
	}

	@Override
	public WireOrganization[] getShareOrganizations(IJumpCommonCoreProgressMonitor monitor)
			throws JumpRepositoryServiceException {
		try {
			return _organizationSharingService.getPartners();
		} catch (Exception e) {
			throw new JumpRepositoryServiceException(e);
		}
	}

	@Override
	public WireOrganization[] getShareOrganizationsForApp(IJumpCommonCoreProgressMonitor monitor, String applicationId)
			throws JumpRepositoryServiceException {
		try {
			return _applicationSharingService.getOrganizationsSharedWith(applicationId);
		} catch (Exception e) {
			throw new JumpRepositoryServiceException(e);
		}
	}

	@Override
	public WireApplication[] getApplicationsSharedToOrg(IJumpCommonCoreProgressMonitor monitor,
			WireOrganization organization) throws JumpRepositoryServiceException {
		try {
			// Only the organization's id is sent; a null organization fails inside the try and is
			// wrapped.
			return _applicationSharingService.getApplicationsSharedTo(organization.getId());
		} catch (Exception e) {
			throw new JumpRepositoryServiceException(e);
		}
	}

	@Override
	public void shareApplicationAssets(IJumpCommonCoreProgressMonitor monitor, String applicationId,
			WireOrganization[] organizations) throws JumpRepositoryServiceException {
		try {
			// The service receives ids rather than organization objects; the same conversion
			// serves unsharing and partner removal.
			_applicationSharingService.shareApplication(applicationId, ids(organizations));
		} catch (Exception e) {
			throw new JumpRepositoryServiceException(e);
		}
	}

	@Override
	public void unshareApplicationAssets(IJumpCommonCoreProgressMonitor monitor, String applicationId,
			WireOrganization[] organizations) throws JumpRepositoryServiceException {
		try {
			_applicationSharingService.unshareApplication(applicationId, ids(organizations));
		} catch (Exception e) {
			throw new JumpRepositoryServiceException(e);
		}
	}

	@Override
	public void completelyRemoveSharing(IJumpCommonCoreProgressMonitor monitor, WireOrganization[] organizations)
			throws JumpRepositoryServiceException {
		try {
			// All the partners are removed by id in one call.
			_organizationSharingService.removePartners(ids(organizations));
		} catch (Exception e) {
			throw new JumpRepositoryServiceException(e);
		}
	}
}
