/* Stand-in: a type of the remote Jump repository server (not part of this code base), written from its callers. */
package com.solviza.coreserv.repository.model;

import java.util.Date;

public class Issue extends RepositoryItem {
  private static final long serialVersionUID = 1L;
  private Date creationDate;
  private int usage;
  private boolean pluginIssue;

  public Date getCreationDate() { return creationDate; }

  public void setCreationDate(Date creationDate) { this.creationDate = creationDate; }

  public int getUsage() { return usage; }

  public void setUsage(int usage) { this.usage = usage; }

  /** Whether a plug-in of the desktop, not a person, reported the issue. */
  public boolean isPluginIssue() { return pluginIssue; }
}
