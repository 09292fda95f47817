/* Stand-in: a type of the remote Jump server's application sharing services (not part of this code base), written from its callers. */
package com.bralatro.application.service;

import com.bralatro.organizational.remote.model.WireOrganization;

public interface OrganizationSharingService {

  /** Adds the organization the share code names to the caller's sharing partners; returns all partners. */
  WireOrganization[] addPartner(String shareCode);

  WireOrganization[] getPartners();

  /** Removes the organizations from the partners, and every application shared to them. */
  void removePartners(String[] organizationIds);
}
