/* Stand-in for the workflow (adaptation) server's client types, declared from their use in the workflow plug-ins
   (com.bralatro.jumpdesktop.ui.workflow and com.bralatro.common.ui.workflow); the server is not in this code base. */
package com.bralatro.jump.jdm.service.client;

import java.util.List;

/** A task's full details. Versions are {major, minor, micro}; estimated effort is in minutes (-1: unknown). */
public class AdaptationTaskDTO extends AdaptationTaskLightDTO {
  private static final long serialVersionUID = 1L;

  private String description;
  private boolean sharedEffortAllowed;
  private int[] existingVersion;
  private int[] expectedVersion;
  private List<String> assignableUsers;
  private AdaptationRelatedTaskItemDTO[] relatedTasks;
  private AdaptationCommentHistoryDTO[] comments;
  private String inventoryDeviceLabel;
  private int estimatedEffort = -1;
  private String fieldTests;

  public String getDescription() { return description; }
  public void setDescription(String description) { this.description = description; }
  public boolean isSharedEffortAllowed() { return sharedEffortAllowed; }
  public void setSharedEffortAllowed(boolean sharedEffortAllowed) { this.sharedEffortAllowed = sharedEffortAllowed; }
  public int[] getExistingVersion() { return existingVersion; }
  public void setExistingVersion(int[] existingVersion) { this.existingVersion = existingVersion; }
  public int[] getExpectedVersion() { return expectedVersion; }
  public void setExpectedVersion(int[] expectedVersion) { this.expectedVersion = expectedVersion; }
  public List<String> getAssignableUsers() { return assignableUsers; }
  public void setAssignableUsers(List<String> assignableUsers) { this.assignableUsers = assignableUsers; }
  public AdaptationRelatedTaskItemDTO[] getRelatedTasks() { return relatedTasks; }
  public void setRelatedTasks(AdaptationRelatedTaskItemDTO[] relatedTasks) { this.relatedTasks = relatedTasks; }
  public AdaptationCommentHistoryDTO[] getComments() { return comments; }
  public void setComments(AdaptationCommentHistoryDTO[] comments) { this.comments = comments; }
  public String getInventoryDeviceLabel() { return inventoryDeviceLabel; }
  public void setInventoryDeviceLabel(String inventoryDeviceLabel) { this.inventoryDeviceLabel = inventoryDeviceLabel; }
  public int getEstimatedEffort() { return estimatedEffort; }
  public void setEstimatedEffort(int estimatedEffort) { this.estimatedEffort = estimatedEffort; }
  public String getFieldTests() { return fieldTests; }
  public void setFieldTests(String fieldTests) { this.fieldTests = fieldTests; }
}
