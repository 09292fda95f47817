/*
 * Holds the display name, identifier and root directory shared by subclasses. All three are set
 * once in the constructor without null checks, and since they are private with no setters, they
 * are only read afterwards.
 */
package com.bralatro.jumpdesktop.platform.core;

import com.bralatro.jumpdesktop.platform.internal.base.IJumpEntity;

import java.io.File;

/**
 * Base class for Jump entities.
 *
 */
public abstract class JumpEntity implements IJumpEntity {

  public JumpEntity(String friendlyName, String id, File rootDirectory) {
    this.friendlyName = friendlyName;
    this.id = id;
    this.rootDirectory = rootDirectory;
  }

  public String getFriendlyName() {
    return friendlyName;
  }

  @Override
  public String getId() {
    return id;
  }

  public File getRootDirectory() {
    return rootDirectory;
  }

  // ------------------------- PRIVATE ATTRIBUTES ---------------------------

  private String friendlyName = null;
  private String id = null;
  private File rootDirectory = null;
}
