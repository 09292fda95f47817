/*
 * A reference source has a settable id and a type. It gives its JAD, its resource and source
 * directories, its root, and the class path entries needed to build it.
 */
package com.bralatro.jumpdesktop.platform.internal.base;

import java.io.File;
import java.util.List;

/**
 * Where the sources of a reference version come from.
 */
public interface IReferenceSource {

	/**
	 * The kinds of origin a reference source can have.
	 */
	public enum ReferenceSourceType {
		ECLIPSE, JUMP, JAD_JAR, JAD_SRC_RES
	}

	public String getId();

	public void setId(String id);

	public ReferenceSourceType getReferenceSourceType();

	public File getJadFile();

	public File getResourceDirectory();

	public File[] getSourceDirectories();

	public File getReferenceSourceRootDirectory();

	public List<File> getBuildClassPathEntries();
}
