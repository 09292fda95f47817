/* Stand-in for the workflow (adaptation) server's client types, declared from their use in the workflow plug-ins
   (com.bralatro.jumpdesktop.ui.workflow and com.bralatro.common.ui.workflow); the server is not in this code base. */
package com.bralatro.jump.jdm.service.client;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class AdaptationRelatedTaskItemDTO implements Serializable {
  private static final long serialVersionUID = 1L;

  private AdaptationTaskTypeEnum type;
  private List<AdaptationTargetDeviceDTO> targetDevices;
  private List<String> users;
  private Date updated;
  private String taskStatus;

  public AdaptationRelatedTaskItemDTO(AdaptationTaskTypeEnum type, List<AdaptationTargetDeviceDTO> targetDevices,
      List<String> users, Date updated, String taskStatus) {
    this.type = type;
    this.targetDevices = targetDevices;
    this.users = users;
    this.updated = updated;
    this.taskStatus = taskStatus;
  }

  public AdaptationTaskTypeEnum getType() { return type; }
  public List<AdaptationTargetDeviceDTO> getTargetDevices() { return targetDevices; }
  public List<String> getUsers() { return users; }
  public Date getUpdated() { return updated; }
  public String getTaskStatus() { return taskStatus; }
}
