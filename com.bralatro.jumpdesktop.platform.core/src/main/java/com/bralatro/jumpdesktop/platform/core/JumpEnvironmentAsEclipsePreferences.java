/*
 * Adapts an Eclipse Preferences store to the IJumpEnvironment interface, so property reads and
 * writes go straight to that store. The two filter getters split a pipe-separated preference into
 * an array and keep that array for later calls.
 */
package com.bralatro.jumpdesktop.platform.core;

import com.bralatro.jumpdesktop.platform.internal.base.IJumpEnvironment;

import org.eclipse.core.runtime.Preferences;

public class JumpEnvironmentAsEclipsePreferences implements IJumpEnvironment {

    private Preferences jumpPreferences;
    private String[] ignoreDirectoryFilter;
    private String[] ignoreFileFilter;

    public JumpEnvironmentAsEclipsePreferences(Preferences jumpPreferences) {
        super();
        this.jumpPreferences = jumpPreferences;
    }

    public String getProperty(String key) {
        return jumpPreferences.getString(key);
    }

    public void addProperty(String key, String value) {
        jumpPreferences.setValue(key, value);
    }

    public Preferences getJumpProperties() {
        return jumpPreferences;
    }

    public void setJumpProperties(Preferences jumpPreferences) {
        this.jumpPreferences = jumpPreferences;
    }
    
    public String[] getIgnoreDirectoryFilter() {
        if (ignoreDirectoryFilter == null)
            ignoreDirectoryFilter = jumpPreferences.getString("jump.filter.dir").toString().split("\\|");
        return ignoreDirectoryFilter;
    }

    public String[] getIgnoreFileList() {
        if (ignoreFileFilter == null)
            ignoreFileFilter = jumpPreferences.getString("jump.filter.file").toString().split("\\|");
        return ignoreFileFilter;
    }

    public boolean isSet(String key) {
        Object value = jumpPreferences.getString(key);
        if (value != null) {
            String stringValue = (String)value;
                // Only "yes" or "true", in any letter case, count as set; every other value, such
                // as "1" or "on", yields false.
                if (stringValue.equalsIgnoreCase("yes") ||
                        stringValue.equalsIgnoreCase("true")) {
                    return true;
                }
        }
        return false;
    }

    public void reset() {
        // do nothing
    }

}
