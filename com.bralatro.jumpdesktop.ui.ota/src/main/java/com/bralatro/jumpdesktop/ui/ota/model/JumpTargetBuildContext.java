/*
 * Holds a JAD file, a JAR file and a device alias together; the fields are public and mutable, and
 * the no-argument constructor leaves all three null.
 */
package com.bralatro.jumpdesktop.ui.ota.model;

import java.io.File;

/**
 * Class to hold a target build context.
 */
public class JumpTargetBuildContext {
	public File _jad;
	public File _jar;
	public String _deviceAlias;
	
	public JumpTargetBuildContext() {
	}

	public JumpTargetBuildContext(File jad, File jar, String deviceAlias) {
		_jad = jad;
		_jar = jar;
		_deviceAlias = deviceAlias;
	}

}
