/* Stand-in for the workflow (adaptation) server's client types, declared from their use in the workflow plug-ins
   (com.bralatro.jumpdesktop.ui.workflow and com.bralatro.common.ui.workflow); the server is not in this code base. */
package com.bralatro.jump.jdm.service.client;

import java.io.Serializable;

public class AdaptationAssetDTO implements Serializable {
  private static final long serialVersionUID = 1L;

  private String name;
  private String mimeType;
  private byte[] content;

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public String getMimeType() { return mimeType; }
  public void setMimeType(String mimeType) { this.mimeType = mimeType; }
  public byte[] getContent() { return content; }
  public void setContent(byte[] content) { this.content = content; }
}
