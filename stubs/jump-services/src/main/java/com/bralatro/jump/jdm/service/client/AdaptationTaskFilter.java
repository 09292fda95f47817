/* Stand-in for the workflow (adaptation) server's client types, declared from their use in the workflow plug-ins
   (com.bralatro.jumpdesktop.ui.workflow and com.bralatro.common.ui.workflow); the server is not in this code base. */
package com.bralatro.jump.jdm.service.client;

import java.io.Serializable;

public class AdaptationTaskFilter implements Serializable {
  private static final long serialVersionUID = 1L;

  private AdaptationTaskTypeEnum[] taskTypes;
  private AdaptationTaskPlatformTypeEnum[] platformTypes;
  private String[] statuses;

  public AdaptationTaskTypeEnum[] getTaskTypes() { return taskTypes; }
  public void setTaskTypes(AdaptationTaskTypeEnum[] taskTypes) { this.taskTypes = taskTypes; }
  public AdaptationTaskPlatformTypeEnum[] getPlatformTypes() { return platformTypes; }
  public void setPlatformTypes(AdaptationTaskPlatformTypeEnum[] platformTypes) { this.platformTypes = platformTypes; }
  public String[] getStatuses() { return statuses; }
  public void setStatuses(String[] statuses) { this.statuses = statuses; }
}
