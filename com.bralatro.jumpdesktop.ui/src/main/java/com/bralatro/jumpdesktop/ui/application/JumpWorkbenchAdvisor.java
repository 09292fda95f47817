/*
 * Configures the workbench: window state is not saved between runs, IDE adapters are registered,
 * and every window opens on the Jump perspective with the workspace root as its page input. Before
 * shutdown, the workspace is saved.
 */
package com.bralatro.jumpdesktop.ui.application;

import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.eclipse.ui.ide.IDE;

public class JumpWorkbenchAdvisor extends WorkbenchAdvisor {

	@Override
	public void initialize(IWorkbenchConfigurer configurer) {
		super.initialize(configurer);
		// Layout is not restored between runs, so each start shows the perspective exactly as
		// JumpPerspective lays it out.
		configurer.setSaveAndRestore(false);
		// the workspace images and adapters the project views and wizards use
		IDE.registerAdapters();
	}

	@Override
	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new JumpWorkbenchWindowAdvisor(configurer);
	}

	@Override
	public String getInitialWindowPerspectiveId() {
		return JumpPerspective.ID;
	}

	@Override
	public org.eclipse.core.runtime.IAdaptable getDefaultPageInput() {
		return org.eclipse.core.resources.ResourcesPlugin.getWorkspace().getRoot();
	}

	@Override
	public boolean preShutdown() {
		try {
			// A full save, so resource state carries over to the next start; a failure is only
			// logged and shutdown continues.
			org.eclipse.core.resources.ResourcesPlugin.getWorkspace().save(true, null);
		} catch (org.eclipse.core.runtime.CoreException e) {
			com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin.printToErrorLog(
					com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin.getDefault().getBundle(), e, e.getMessage());
		}
		return true;
	}
}
