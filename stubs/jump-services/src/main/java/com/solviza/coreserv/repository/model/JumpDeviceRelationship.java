/* Stand-in: a type of the remote Jump repository server (not part of this code base), written from its callers. */
package com.solviza.coreserv.repository.model;

import java.io.Serializable;

/** A reference device a port starts from and the target device it goes to. */
public class JumpDeviceRelationship implements Serializable {
  private static final long serialVersionUID = 1L;
  private final String referenceManufacturer;
  private final String referenceModel;
  private final String targetManufacturer;
  private final String targetModel;

  public JumpDeviceRelationship(String referenceManufacturer, String referenceModel, String targetManufacturer,
      String targetModel) {
    this.referenceManufacturer = referenceManufacturer;
    this.referenceModel = referenceModel;
    this.targetManufacturer = targetManufacturer;
    this.targetModel = targetModel;
  }

  public String getReferenceManufacturer() { return referenceManufacturer; }

  public String getReferenceModel() { return referenceModel; }

  public String getTargetManufacturer() { return targetManufacturer; }

  public String getTargetModel() { return targetModel; }
}
