/*
 * Accessors shared by project, reference and target entities: an id, a name for display, and the
 * directory the entity lives in.
 */
package com.bralatro.jumpdesktop.platform.internal.base;

import java.io.File;

/**
 * An entity of a Jump project (project, reference build and version, target build) with an id, a
 * friendly name and a root directory.
 */
public interface IJumpEntity {

	public String getId();

	public String getFriendlyName();

	public File getRootDirectory();
}
