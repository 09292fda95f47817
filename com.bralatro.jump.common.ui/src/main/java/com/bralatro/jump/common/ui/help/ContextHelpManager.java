/*
 * Builds help context ids and registers them with the workbench help system. Both public entry
 * points go through setHelp, which does nothing for a null control or when no workbench is
 * running.
 */
package com.bralatro.jump.common.ui.help;

import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * Attaches F1 context help to controls. A part's context id is "<its bundle id>.<its simple class
 * name>"; a named context belongs to the Jump Desktop main UI bundle.
 */
public class ContextHelpManager {

	public static final String MAIN_UI_BUNDLE_ID = "com.bralatro.jumpdesktop.ui";

	public static void setContextHelp(Control control, Object part) {
		Bundle bundle = FrameworkUtil.getBundle(part.getClass());
		// A class not loaded from an OSGi bundle has no bundle, so its id falls back to the main
		// UI bundle, e.g. "com.bralatro.jumpdesktop.ui.MyView".
		String bundleId = bundle != null ? bundle.getSymbolicName() : MAIN_UI_BUNDLE_ID;
		setHelp(control, bundleId + "." + part.getClass().getSimpleName());
	}

	public static void setContextHelp(Control control, String contextName) {
		setHelp(control, MAIN_UI_BUNDLE_ID + "." + contextName);
	}

	private static void setHelp(Control control, String contextId) {
		if (control != null && PlatformUI.isWorkbenchRunning()) {
			PlatformUI.getWorkbench().getHelpSystem().setHelp(control, contextId);
		}
	}
}
