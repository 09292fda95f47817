/* Stand-in for the workflow (adaptation) server's client types, declared from their use in the workflow plug-ins
   (com.bralatro.jumpdesktop.ui.workflow and com.bralatro.common.ui.workflow); the server is not in this code base. */
package com.bralatro.jump.jdm.service.client;

import java.io.Serializable;
import java.util.Date;

public class AdaptationCommentHistoryDTO implements Serializable {
  private static final long serialVersionUID = 1L;

  private Date date;
  private String user;
  private String stage;
  private AdaptationTaskTypeEnum type;
  private String comment;

  public AdaptationCommentHistoryDTO(Date date, String user, String stage, AdaptationTaskTypeEnum type, String comment) {
    this.date = date;
    this.user = user;
    this.stage = stage;
    this.type = type;
    this.comment = comment;
  }

  public Date getDate() { return date; }
  public String getUser() { return user; }
  public String getStage() { return stage; }
  public AdaptationTaskTypeEnum getType() { return type; }
  public String getComment() { return comment; }
}
