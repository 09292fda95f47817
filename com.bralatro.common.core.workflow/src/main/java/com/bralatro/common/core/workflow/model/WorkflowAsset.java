/*
 * Mutable holder of two File references with plain getters and setters, and no check ties the two
 * together.
 */
package com.bralatro.common.core.workflow.model;

import java.io.File;

/**
 * One pair of files delivered with a workflow task: the primary asset (e.g. a JAR) and its descriptor (e.g. a JAD).
 */
public class WorkflowAsset {

  /**
   * Both fields start null, and each getter returns whatever reference its setter last stored,
   * null included.
   */
  private File _primaryAssetFile;
  private File _descriptorAssetFile;

  public File getPrimaryAssetFile() {
    return _primaryAssetFile;
  }
  public void setPrimaryAssetFile(File primaryAssetFile) {
    _primaryAssetFile = primaryAssetFile;
  }

  public File getDescriptorAssetFile() {
    return _descriptorAssetFile;
  }
  public void setDescriptorAssetFile(File descriptorAssetFile) {
    _descriptorAssetFile = descriptorAssetFile;
  }
}
