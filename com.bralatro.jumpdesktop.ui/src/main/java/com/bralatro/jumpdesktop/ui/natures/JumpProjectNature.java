/*
 * A project nature with no behaviour of its own: configure and deconfigure leave the project
 * untouched. It only holds the project that the workspace assigns to it.
 */
package com.bralatro.jumpdesktop.ui.natures;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;

/**
 * Marks an Eclipse project as a Jump project (nature com.bralatro.jumpdesktop.ui.jumpProjectNature)
 * or a jumplet project (com.bralatro.jumpdesktop.ui.jumpletProjectNature), the ids the platform
 * core checks; neither has a builder of its own.
 */
public class JumpProjectNature implements IProjectNature {

	public static final String NATURE_ID = "com.bralatro.jumpdesktop.ui.jumpProjectNature";

	public static final String JUMPLET_NATURE_ID = "com.bralatro.jumpdesktop.ui.jumpletProjectNature";

	/**
	 * Set by the workspace through setProject, and returned by getProject.
	 */
	private IProject _project;

	/**
	 * Adding or removing the nature changes nothing in the project's build setup.
	 */
	public void configure() {
	}

	public void deconfigure() {
	}

	public IProject getProject() {
		return _project;
	}

	public void setProject(IProject project) {
		_project = project;
	}
}
