/* Stand-in: a type of the remote Jump server's application sharing services (not part of this code base), written from its callers. */
package com.bralatro.application.service;

import com.bralatro.application.dto.WireApplication;
import com.bralatro.organizational.remote.model.WireOrganization;

public interface ApplicationSharingService {

  void shareApplication(String applicationId, String[] organizationIds);

  void unshareApplication(String applicationId, String[] organizationIds);

  WireOrganization[] getOrganizationsSharedWith(String applicationId);

  WireApplication[] getApplicationsSharedTo(String organizationId);
}
