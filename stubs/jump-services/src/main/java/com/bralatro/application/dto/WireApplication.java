/* Stand-in: a type of the remote Jump server's application sharing services (not part of this code base), written from its callers. */
package com.bralatro.application.dto;

import java.io.Serializable;

public class WireApplication implements Serializable {
  private static final long serialVersionUID = 1L;
  private final String id;
  private final String name;
  private final String publisherName;

  public WireApplication(String id, String name, String publisherName) {
    this.id = id;
    this.name = name;
    this.publisherName = publisherName;
  }

  public String getId() { return id; }

  public String getName() { return name; }

  public String getPublisherName() { return publisherName; }
}
