/* Stand-in: a device property as the remote Jump repository server stores it with a jumplet (not part of this code
   base), written from its callers. */
package com.solviza.coreserv.repository.model;

import java.io.Serializable;

public class DeviceProperty implements Serializable {
  private static final long serialVersionUID = 1L;
  private String category;
  private int type;
  private String key;
  private String stringValue;
  private boolean booleanValue;
  private int minIntValue;
  private int maxIntValue;

  public String getCategory() { return category; }

  public void setCategory(String category) { this.category = category; }

  public int getType() { return type; }

  public void setType(int type) { this.type = type; }

  public String getKey() { return key; }

  public void setKey(String key) { this.key = key; }

  public String getStringValue() { return stringValue; }

  public void setStringValue(String stringValue) { this.stringValue = stringValue; }

  public boolean isBooleanValue() { return booleanValue; }

  public void setBooleanValue(boolean booleanValue) { this.booleanValue = booleanValue; }

  public int getMinIntValue() { return minIntValue; }

  public void setMinIntValue(int minIntValue) { this.minIntValue = minIntValue; }

  public int getMaxIntValue() { return maxIntValue; }

  public void setMaxIntValue(int maxIntValue) { this.maxIntValue = maxIntValue; }
}
