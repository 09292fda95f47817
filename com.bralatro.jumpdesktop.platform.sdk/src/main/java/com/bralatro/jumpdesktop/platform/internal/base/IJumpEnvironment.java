/*
 * Gives access to the platform's preference-backed settings. One key can be read or tested for
 * presence, and the whole Eclipse Preferences object can be fetched, swapped or reset.
 */
package com.bralatro.jumpdesktop.platform.internal.base;

import org.eclipse.core.runtime.Preferences;

/**
 * The platform settings (jump.* preferences, see IJumpEnvironmentConstants).
 */
public interface IJumpEnvironment extends IJumpEnvironmentConstants {

	public String getProperty(String key);

	public boolean isSet(String key);

	public Preferences getJumpProperties();

	public void setJumpProperties(Preferences jumpPreferences);

	public void reset();
}
