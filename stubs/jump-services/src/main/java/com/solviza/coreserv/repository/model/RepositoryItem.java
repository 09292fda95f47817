/* Stand-in: a type of the remote Jump repository server (not part of this code base), written from its callers. */
package com.solviza.coreserv.repository.model;

import java.io.Serializable;
import java.util.Calendar;

/** What issues and jumplets share in the repository. */
public abstract class RepositoryItem implements Serializable {
  private static final long serialVersionUID = 1L;
  private String repositoryId;
  private String title;
  private String description;
  private String synopsis = "";
  private String author;
  private String company;
  private String application;
  private JumpDeviceRelationship[] devices = new JumpDeviceRelationship[0];
  private double ranking;
  private int totalVotes;
  private Calendar modificationDate = Calendar.getInstance();
  private boolean privateListing;

  public String getRepositoryId() { return repositoryId; }

  public void setRepositoryId(String repositoryId) { this.repositoryId = repositoryId; }

  public String getTitle() { return title; }

  public void setTitle(String title) { this.title = title; }

  public String getDescription() { return description; }

  public void setDescription(String description) { this.description = description; }

  public String getSynopsis() { return synopsis; }

  public void setSynopsis(String synopsis) { this.synopsis = synopsis; }

  public String getAuthor() { return author; }

  public void setAuthor(String author) { this.author = author; }

  public String getCompany() { return company; }

  public void setCompany(String company) { this.company = company; }

  public String getApplication() { return application; }

  public void setApplication(String application) { this.application = application; }

  public JumpDeviceRelationship[] getDevices() { return devices; }

  public void setDevices(JumpDeviceRelationship[] devices) { this.devices = devices; }

  public double getRanking() { return ranking; }

  public void setRanking(double ranking) { this.ranking = ranking; }

  public int getTotalVotes() { return totalVotes; }

  public void setTotalVotes(int totalVotes) { this.totalVotes = totalVotes; }

  public Calendar getModificationDate() { return modificationDate; }

  public boolean isPrivateListing() { return privateListing; }

  public void setPrivateListing(boolean privateListing) { this.privateListing = privateListing; }
}
