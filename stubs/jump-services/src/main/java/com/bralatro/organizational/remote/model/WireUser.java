/* Stand-in: the signed-in user as the remote organizational service transfers it (not part of this code base). */
package com.bralatro.organizational.remote.model;

import java.io.Serializable;
import java.util.List;

public class WireUser implements Serializable {
  private static final long serialVersionUID = 1L;
  private final String name;
  private final String organization;
  private final List<String> permissions;
  private final String notificationMessage;

  public WireUser(String name, String organization, List<String> permissions, String notificationMessage) {
    this.name = name;
    this.organization = organization;
    this.permissions = permissions;
    this.notificationMessage = notificationMessage;
  }

  public String getName() { return name; }

  public String getOrganization() { return organization; }

  public List<String> getPermissions() { return permissions; }

  public String getNotificationMessage() { return notificationMessage; }
}
