/*
 * Defines the initial layout of the Jump perspective around the editor area. It also adds a
 * shortcut to the repository browser perspective and puts two new-project wizards in the New menu
 * shortlist.
 */
package com.bralatro.jumpdesktop.ui.application;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * The Jump perspective: project explorer left, editors (target editor) in the middle, the plug-ins'
 * views (search, console, remote log, OTA, workflow tasks) below. Views of plug-ins that are not
 * installed are left out by the workbench.
 */
public class JumpPerspective implements IPerspectiveFactory {

	/**
	 * JumpWorkbenchAdvisor opens every window with this id, so it must match the id the
	 * perspective is registered under.
	 */
	public static final String ID = "com.bralatro.jumpdesktop.ui.perspectives.JumpPerspective";

	public void createInitialLayout(IPageLayout layout) {
		String editorArea = layout.getEditorArea();

		// The ratio is the left part's share of the space, so the explorer folder takes a quarter
		// of the width.
		IFolderLayout left = layout.createFolder("left", IPageLayout.LEFT, 0.25f, editorArea);
		left.addView(IPageLayout.ID_PROJECT_EXPLORER);
		// A placeholder only reserves a spot: the repository browser opens here when it is shown,
		// but it is not open by default.
		left.addPlaceholder("com.bralatro.jumpdesktop.ui.repository.views.RepositoryBrowserView");

		// For BOTTOM the ratio is the top part's share, so the editor keeps 65% of the height and
		// these views get 35%.
		IFolderLayout bottom = layout.createFolder("bottom", IPageLayout.BOTTOM, 0.65f, editorArea);
		bottom.addView("org.eclipse.ui.console.ConsoleView");
		bottom.addView("com.bralatro.jump.repository.ui.views.search.JumpRepositorySearchView");
		bottom.addView("com.bralatro.jump.debugging.ui.views.JumpDebugRemoteLoggerView");
		bottom.addView("com.bralatro.jumpdesktop.ui.ota.views.OTAView");
		bottom.addView("com.bralatro.jumpdesktop.ui.workflow.views.WorkflowTaskView");
		bottom.addView(IPageLayout.ID_PROBLEM_VIEW);

		layout.addPerspectiveShortcut("com.bralatro.jumpdesktop.ui.repository.RepositoryBrowserPerspective");
		layout.addNewWizardShortcut("com.bralatro.jumpdesktop.ui.wizards.NewJumpProjectWizard");
		layout.addNewWizardShortcut("org.eclipse.ui.wizards.new.project");
	}
}
