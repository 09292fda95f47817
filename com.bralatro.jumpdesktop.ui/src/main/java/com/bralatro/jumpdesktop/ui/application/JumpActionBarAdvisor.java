/*
 * Builds the menu bar of each workbench window. makeActions creates and registers the standard
 * workbench actions, which ties them to the window's lifetime and lets getAction find them by id.
 * fillMenuBar, called afterwards, lays out the File and Window menus using those actions, the New
 * wizard shortlist and the view and perspective shortlists. It also adds named slots where other
 * plug-ins' action sets insert their items.
 */
package com.bralatro.jumpdesktop.ui.application;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ContributionItemFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * File and Window menus with the workbench's own actions; the plug-ins add theirs through action sets.
 */
public class JumpActionBarAdvisor extends ActionBarAdvisor {

	public JumpActionBarAdvisor(IActionBarConfigurer configurer) {
		super(configurer);
	}

	@Override
	protected void makeActions(IWorkbenchWindow window) {
		// Every id that fillMenuBar later passes to getAction must be registered here; otherwise
		// getAction finds nothing for it.
		register(ActionFactory.NEW.create(window));
		register(ActionFactory.SAVE.create(window));
		register(ActionFactory.SAVE_ALL.create(window));
		register(ActionFactory.CLOSE.create(window));
		register(ActionFactory.QUIT.create(window));
		register(ActionFactory.PREFERENCES.create(window));
	}

	@Override
	protected void fillMenuBar(IMenuManager menuBar) {
		IWorkbenchWindow window = getActionBarConfigurer().getWindowConfigurer().getWindow();
		MenuManager file = new MenuManager("&File", IWorkbenchActionConstants.M_FILE);
		MenuManager newMenu = new MenuManager("&New", ActionFactory.NEW.getId());
		newMenu.add(ContributionItemFactory.NEW_WIZARD_SHORTLIST.create(window));
		file.add(newMenu);
		// NEW_EXT, placed right after the New submenu, is the slot plug-ins use to add their own
		// new-items to the File menu.
		file.add(new GroupMarker(IWorkbenchActionConstants.NEW_EXT));
		file.add(new Separator());
		file.add(getAction(ActionFactory.CLOSE.getId()));
		file.add(getAction(ActionFactory.SAVE.getId()));
		file.add(getAction(ActionFactory.SAVE_ALL.getId()));
		// The File menu's additions slot sits just before Quit, so contributed file items land
		// above it.
		file.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
		file.add(getAction(ActionFactory.QUIT.getId()));
		menuBar.add(file);
		// The top-level additions slot, so contributed menus appear between File and Window.
		menuBar.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		MenuManager windowMenu = new MenuManager("&Window", IWorkbenchActionConstants.M_WINDOW);
		MenuManager showView = new MenuManager("Show &View");
		showView.add(ContributionItemFactory.VIEWS_SHORTLIST.create(window));
		windowMenu.add(showView);
		// the perspectives the plug-ins contribute (e.g. the repository browser's)
		MenuManager openPerspective = new MenuManager("Open &Perspective");
		openPerspective.add(ContributionItemFactory.PERSPECTIVES_SHORTLIST.create(window));
		windowMenu.add(openPerspective);
		windowMenu.add(getAction(ActionFactory.PREFERENCES.getId()));
		menuBar.add(windowMenu);
	}
}
