/* Stand-in: a type of the remote Jump repository server (not part of this code base), written from its callers. */
package com.solviza.coreserv.repository.model;

public class Jumplet extends RepositoryItem {
  private static final long serialVersionUID = 1L;
  private String version;
  private String revision;
  private int type;
  private String[] relatedIssueIds = new String[0];

  public String getVersion() { return version; }

  public void setVersion(String version) { this.version = version; }

  public String getRevision() { return revision; }

  public void setRevision(String revision) { this.revision = revision; }

  /** 1 resource, 2 source, 3 bytecode, 4 packaging jumplet. */
  public int getType() { return type; }

  public void setType(int type) { this.type = type; }

  public String[] getRelatedIssueIds() { return relatedIssueIds; }

  public void setRelatedIssueIds(String[] relatedIssueIds) { this.relatedIssueIds = relatedIssueIds; }
}
