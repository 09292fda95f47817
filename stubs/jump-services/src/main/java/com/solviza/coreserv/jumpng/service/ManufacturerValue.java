/* Stand-in: a transfer type of the remote Jump server (not part of this code base), written from its callers. */
package com.solviza.coreserv.jumpng.service;

import java.io.Serializable;

public class ManufacturerValue implements Serializable {
  private static final long serialVersionUID = 1L;
  private final String id;
  private final String name;

  public ManufacturerValue(String id, String name) {
    this.id = id;
    this.name = name;
  }

  public String getId() { return id; }

  public String getName() { return name; }
}
