/* Stand-in: a type of the remote Jump repository server (not part of this code base), written from its callers. */
package com.solviza.coreserv.repository.model;

import java.io.Serializable;

/** A node of the repository browser's tree: an application, an issue or a jumplet. */
public class RepoTreeNodeDTO implements Serializable {
  private static final long serialVersionUID = 1L;
  private String id;
  private String localId;
  private String name;
  private String nodeTypeName;
  private int subType;
  private String version;
  private String lastRevision;
  private boolean defaultCollectFlag;
  private boolean shared;
  private boolean privateListFlag;
  private RepoTreeNodeDTO[] childrenNodes = new RepoTreeNodeDTO[0];

  public String getId() { return id; }

  public void setId(String id) { this.id = id; }

  public String getLocalId() { return localId; }

  public void setLocalId(String localId) { this.localId = localId; }

  public String getName() { return name; }

  public void setName(String name) { this.name = name; }

  public String getNodeTypeName() { return nodeTypeName; }

  public void setNodeTypeName(String nodeTypeName) { this.nodeTypeName = nodeTypeName; }

  public int getSubType() { return subType; }

  public void setSubType(int subType) { this.subType = subType; }

  public String getVersion() { return version; }

  public void setVersion(String version) { this.version = version; }

  public String getLastRevision() { return lastRevision; }

  public void setLastRevision(String lastRevision) { this.lastRevision = lastRevision; }

  public boolean isDefaultCollectFlag() { return defaultCollectFlag; }

  public boolean isShared() { return shared; }

  public void setShared(boolean shared) { this.shared = shared; }

  public boolean isPrivateListFlag() { return privateListFlag; }

  public void setPrivateListFlag(boolean privateListFlag) { this.privateListFlag = privateListFlag; }

  public RepoTreeNodeDTO[] getChildrenNodes() { return childrenNodes; }

  public void setChildrenNodes(RepoTreeNodeDTO[] childrenNodes) { this.childrenNodes = childrenNodes; }
}
