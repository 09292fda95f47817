/* Stand-in: a transfer type of the remote Jump server (not part of this code base), written from its callers. */
package com.solviza.coreserv.jumpng.service;

import java.io.Serializable;
import java.util.List;

public class PropertyDefinitionValue implements Serializable {
  private static final long serialVersionUID = 1L;
  private final String id;
  private final String name;
  private final int type;
  private final String description;
  private final List<String> supportedValues;

  public PropertyDefinitionValue(String id, String name, int type, String description, List<String> supportedValues) {
    this.id = id;
    this.name = name;
    this.type = type;
    this.description = description;
    this.supportedValues = supportedValues;
  }

  public String getId() { return id; }

  public String getName() { return name; }

  public int getType() { return type; }

  public String getDescription() { return description; }

  public List<String> getSupportedValues() { return supportedValues; }
}
