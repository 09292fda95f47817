/* Stand-in for the workflow (adaptation) server's client types, declared from their use in the workflow plug-ins
   (com.bralatro.jumpdesktop.ui.workflow and com.bralatro.common.ui.workflow); the server is not in this code base. */
package com.bralatro.jump.jdm.service.client;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/** A task as the task list shows it. Status is one of NEW, STARTED, COMPLETED. */
public class AdaptationTaskLightDTO implements Serializable {
  private static final long serialVersionUID = 1L;

  public static final String STATUS_NEW = "NEW";
  public static final String STATUS_STARTED = "STARTED";
  public static final String STATUS_COMPLETED = "COMPLETED";

  private String id;
  private String name;
  private AdaptationTaskTypeEnum taskType;
  private AdaptationTaskPlatformTypeEnum platformType;
  private String status;
  private String sourceDeviceName;
  private List<AdaptationTargetDeviceDTO> targetDevices;
  private List<String> assignees;
  private Date deadline;

  public String getId() { return id; }
  public void setId(String id) { this.id = id; }
  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public AdaptationTaskTypeEnum getTaskType() { return taskType; }
  public void setTaskType(AdaptationTaskTypeEnum taskType) { this.taskType = taskType; }
  public AdaptationTaskPlatformTypeEnum getPlatformType() { return platformType; }
  public void setPlatformType(AdaptationTaskPlatformTypeEnum platformType) { this.platformType = platformType; }
  public String getStatus() { return status; }
  public void setStatus(String status) { this.status = status; }
  public String getSourceDeviceName() { return sourceDeviceName; }
  public void setSourceDeviceName(String sourceDeviceName) { this.sourceDeviceName = sourceDeviceName; }
  public List<AdaptationTargetDeviceDTO> getTargetDevices() { return targetDevices; }
  public void setTargetDevices(List<AdaptationTargetDeviceDTO> targetDevices) { this.targetDevices = targetDevices; }
  public List<String> getAssignees() { return assignees; }
  public void setAssignees(List<String> assignees) { this.assignees = assignees; }
  public Date getDeadline() { return deadline; }
  public void setDeadline(Date deadline) { this.deadline = deadline; }
}
