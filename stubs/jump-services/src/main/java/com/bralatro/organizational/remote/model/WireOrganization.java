/* Stand-in: an organization as the remote Jump server transfers it (not part of this code base). */
package com.bralatro.organizational.remote.model;

import java.io.Serializable;

public class WireOrganization implements Serializable {
  private static final long serialVersionUID = 1L;
  private final String id;
  private final String name;

  public WireOrganization(String id, String name) {
    this.id = id;
    this.name = name;
  }

  public String getId() { return id; }

  public String getName() { return name; }
}
