/*
 * Opens an information dialog on the shell given to the constructor, showing the value y, which
 * the constructor always sets to 1000.
 */
package com.bralatro.jumpdesktop.common.utils;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class AlertWindow implements Runnable {

	private Display display;
	private Shell shell;
	private ApplicationWindow window;
	private int y;

	public AlertWindow(Shell shell) {
		this.shell = shell;
		display = shell.getDisplay();
		y = 1000;
	}

	/**
	 * SWT widgets must be used on the display's UI thread, so run this there.
	 */
	public void run() {
		MessageDialog.openInformation(shell,
				"Msg", "y="+y);
	}
}
