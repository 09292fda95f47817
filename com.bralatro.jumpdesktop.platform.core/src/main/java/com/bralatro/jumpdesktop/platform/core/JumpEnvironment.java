package com.bralatro.jumpdesktop.platform.core;

import com.bralatro.jumpdesktop.platform.internal.base.IJumpEnvironment;

import java.io.File;

import org.eclipse.core.runtime.Preferences;

/**
 * Jump Tool Environment
 * 
 */
public class JumpEnvironment implements IJumpEnvironment {

  private Preferences jumpPreferences;

  private String[] ignoreDirectoryFilter;
  private String[] ignoreFileFilter;


  /**
   * Constructor
   * 
   * It loads the jump settings from the core plugin preferences.
   */
  public JumpEnvironment() {
    reset();
  }

  /**
   * Reloads the preferences from the core plugin.
   */
  public void reset() {
    // This replaces any preferences object set through setJumpProperties. Filters already cached
    // by the getters below are not cleared.
    jumpPreferences = JumpPlatformEclipsePlugin.getDefault().getPluginPreferences();
  }

  /**
   * Get a Property
   * 
   * @param key
   * @return property value
   */
  @Override
  public String getProperty(String key) {
	return jumpPreferences.getString(key);
  }

  /**
   * Add a new Propertie
   * 
   * @param key
   * @param value
   */
  public void addProperty(String key, String value) {
	jumpPreferences.setValue(key, value);
  }

  /**
   * @return jumpProperties
   */
  public Preferences getJumpProperties() {
	return jumpPreferences;
  }

  /**
   * @param jumpPreferences
   */
  public void setJumpProperties(Preferences jumpPreferences) {
	this.jumpPreferences = jumpPreferences;
  }

	public String[]  getIgnoreDirectoryFilter() {
		if (ignoreDirectoryFilter == null) {
			// Computed once and cached, so later preference changes are not seen. The value is
			// split on a literal "|", so "bin|.svn" gives ["bin", ".svn"].
			ignoreDirectoryFilter = jumpPreferences.getString("jump.filter.dir").toString().split("\\|");	
		}
		return ignoreDirectoryFilter;
	}
	
	public String[] getIgnoreFileList() {
		if (ignoreFileFilter == null) {
			ignoreFileFilter = jumpPreferences.getString("jump.filter.file").toString().split("\\|");
		}
		return ignoreFileFilter;
	}
  

  /**
   * Return true if a property is set
   * 
   * @param key
   * @return boolean
   */
  public boolean isSet(String key) {
	// Only "yes" or "true", in any case, count as set. Any other value, including an empty string,
	// gives false.
	Object value = jumpPreferences.getString(key);
    if (value != null) {
      String stringValue = (String) value;
      return stringValue.equalsIgnoreCase("yes") || stringValue.equalsIgnoreCase("true")
          ? true
          : false;
    } else
      return false;
  }

  private File jumpRootDirectory = null;

  @Deprecated
  public File getJumpRootDirectory() {
    return jumpRootDirectory;
  }

  @Deprecated
  public void setJumpRootDirectory(File jumpRootDirectory) {
    this.jumpRootDirectory = jumpRootDirectory;
  }

}
