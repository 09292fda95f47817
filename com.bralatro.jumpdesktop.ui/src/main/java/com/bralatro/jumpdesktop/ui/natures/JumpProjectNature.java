package com.bralatro.jumpdesktop.ui.natures;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;

/**
 * Marks an Eclipse project as a Jump project (nature id com.bralatro.jumpdesktop.ui.jumpProjectNature,
 * the one the platform core checks); a Jump project has no builder of its own.
 */
public class JumpProjectNature implements IProjectNature {

	public static final String NATURE_ID = "com.bralatro.jumpdesktop.ui.jumpProjectNature";

	private IProject _project;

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
