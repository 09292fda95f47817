/*
 * Sets up each workbench window around its opening. Before it opens, the window gets its action
 * bar advisor, size, bars and title. Once it is showing, the advisor logs an entry and starts the
 * Jump Desktop initialiser.
 */
package com.bralatro.jumpdesktop.ui.application;

import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

import com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin;
import com.bralatro.jumpdesktop.ui.initialization.JumpDesktopInitializer;

public class JumpWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor {

	public JumpWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		super(configurer);
	}

	@Override
	public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
		return new JumpActionBarAdvisor(configurer);
	}

	@Override
	public void preWindowOpen() {
		IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
		// The workbench does not restore saved state, so every window starts at 1200 by 780
		// pixels.
		configurer.setInitialSize(new Point(1200, 780));
		configurer.setShowCoolBar(true);
		configurer.setShowStatusLine(true);
		configurer.setShowProgressIndicator(true);
		// The title comes from the plug-in's resource bundle, under the key "title" for this
		// class.
		configurer.setTitle(JumpDesktopUIPlugin.getDefault().getResourceBundleString(JumpWorkbenchWindowAdvisor.class, "title"));
	}

	/**
	 * The window is up: log it and start the plug-ins' initialisation (login, service sessions, caches).
	 */
	@Override
	public void postWindowOpen() {
		JumpDesktopUIPlugin.getDefault().getLog().info("Jump Desktop workbench window opened");
		new JumpDesktopInitializer().start();
	}
}
