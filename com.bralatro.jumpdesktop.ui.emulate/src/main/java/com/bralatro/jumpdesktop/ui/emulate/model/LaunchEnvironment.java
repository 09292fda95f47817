/*
 * Mutable holder for one launch: the Eclipse launch configuration, a debug-mode flag and a
 * listener port. The setters store values without checks, and the getters return them unchanged.
 */
package com.bralatro.jumpdesktop.ui.emulate.model;

import org.eclipse.debug.core.ILaunchConfiguration;

public class LaunchEnvironment {

	private ILaunchConfiguration launchConfiguration;
	private boolean debugLaunch;
	/**
	 * Stays 0 until setDebugListenerPort is called; any int is accepted, with no range check.
	 */
	private int debugListenerPort;

	public int getDebugListenerPort() {
		return debugListenerPort;
	}

	public ILaunchConfiguration getLaunchConfiguration() {
		return launchConfiguration;
	}

	public boolean isDebugLaunch() {
		return debugLaunch;
	}

	public void setDebugLaunch(boolean debugLaunch) {
		this.debugLaunch = debugLaunch;
	}

	public void setDebugListenerPort(int debugListenerPort) {
		this.debugListenerPort = debugListenerPort;
	}

	public void setLaunchConfiguration(ILaunchConfiguration launchConfiguration) {
		this.launchConfiguration = launchConfiguration;
	}
}
