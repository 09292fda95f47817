/* Stand-in: an issue as the remote Jump repository server transfers it (not part of this code base), written from its callers. */
package com.solviza.coreserv.repository.model;

import java.io.Serializable;
import java.util.Date;

public class Issue implements Serializable {
  private static final long serialVersionUID = 1L;
  private String repositoryId;
  private String title;
  private String description;
  private boolean privateListing;
  private Date creationDate;
  private double ranking;
  private int totalVotes;
  private int usage;

  public String getRepositoryId() { return repositoryId; }

  public void setRepositoryId(String repositoryId) { this.repositoryId = repositoryId; }

  public String getTitle() { return title; }

  public void setTitle(String title) { this.title = title; }

  public String getDescription() { return description; }

  public void setDescription(String description) { this.description = description; }

  public boolean isPrivateListing() { return privateListing; }

  public void setPrivateListing(boolean privateListing) { this.privateListing = privateListing; }

  public Date getCreationDate() { return creationDate; }

  public void setCreationDate(Date creationDate) { this.creationDate = creationDate; }

  public double getRanking() { return ranking; }

  public void setRanking(double ranking) { this.ranking = ranking; }

  public int getTotalVotes() { return totalVotes; }

  public void setTotalVotes(int totalVotes) { this.totalVotes = totalVotes; }

  public int getUsage() { return usage; }

  public void setUsage(int usage) { this.usage = usage; }
}
