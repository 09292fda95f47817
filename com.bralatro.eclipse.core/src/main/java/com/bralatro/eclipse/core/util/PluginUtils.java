/*
 * Workbench helpers shared by the plug-ins: scheduling jobs, showing error and information dialogs
 * from any thread, opening a URL, driving action delegates, building CoreExceptions and
 * instantiating extensions. The dialog methods go through runInUI, which opens the dialog at once
 * on the UI thread or otherwise blocks the caller until the UI thread has run it. The plug-in's
 * identity and dialog title come from IPluginContext.
 */
package com.bralatro.eclipse.core.util;

import com.bralatro.eclipse.core.IPluginContext;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.progress.IWorkbenchSiteProgressService;

public class PluginUtils {

	/**
	 * Schedules the job; with a site, through the site's progress service so the part shows it as
	 * busy. user marks a job the user started (shown with a progress dialog).
	 */
	public static void scheduleViewSiteJob(IWorkbenchPartSite site, Job job, boolean user) {
		job.setUser(user);
		// A null site, or a site without a progress service, falls back to plain scheduling.
		IWorkbenchSiteProgressService service = site == null ? null
				: site.getAdapter(IWorkbenchSiteProgressService.class);
		if (service != null) {
			service.schedule(job);
		} else {
			job.schedule();
		}
	}

	/**
	 * The dialog is titled with the plug-in's name.
	 */
	public static void showError(IPluginContext plugin, Shell shell, String message) {
		showError(plugin, shell, plugin.getName(), message);
	}

	public static void showError(IPluginContext plugin, Shell shell, String title, String message) {
		final Shell parent = shell;
		final String dialogTitle = title;
		final String text = message;
		// This may be called from a background thread, and the dialog still opens on the display's
		// thread.
		runInUI(parent, new Runnable() {
			public void run() {
				MessageDialog.openError(parent, dialogTitle, text);
			}
		});
	}

	public static void showInformation(IPluginContext plugin, Shell shell, String message) {
		final Shell parent = shell;
		final String title = plugin.getName();
		final String text = message;
		runInUI(parent, new Runnable() {
			public void run() {
				MessageDialog.openInformation(parent, title, text);
			}
		});
	}

	/**
	 * Opens the URL in the workbench's external browser.
	 */
	public static void showUrl(IWorkbench workbench, String url) {
		try {
			workbench.getBrowserSupport().getExternalBrowser().openURL(new URL(url));
		} catch (Exception e) {
			// Failures such as a malformed URL or no available browser are logged under the core
			// plug-in id and are not thrown, so the caller gets no sign of them.
			Platform.getLog(PluginUtils.class).log(new Status(IStatus.ERROR, "com.bralatro.eclipse.core", "Cannot open " + url, e));
		}
	}

	/**
	 * Runs an action delegate as the workbench would: init, selection, then run with the proxy action.
	 */
	public static void invokeActionDelegate(IWorkbenchWindowActionDelegate delegate, IAction action,
			IWorkbenchWindow window, ISelection selection) {
		// Calls follow the order a real workbench action sees: init before any selection, and
		// selection before run.
		delegate.init(window);
		delegate.selectionChanged(action, selection);
		delegate.run(action);
	}

	public static CoreException getCoreException(IPluginContext plugin, Throwable t, String message) {
		// The status has error severity and code OK, and is tagged with the calling plug-in's id.
		return new CoreException(new Status(IStatus.ERROR, plugin.getId(), IStatus.OK, message, t));
	}

	/**
	 * One instance of the "class" attribute of each element contributed to the extension point.
	 */
	public static Object[] getExecutableExtensions(String extensionPointId) throws CoreException {
		List<Object> result = new ArrayList<Object>();
		IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(extensionPointId);
		// If any contribution fails to instantiate, its CoreException leaves the loop, so the
		// caller never gets a partial array.
		for (IConfigurationElement element : elements) {
			result.add(element.createExecutableExtension("class"));
		}
		return result.toArray();
	}

	private static void runInUI(Shell shell, Runnable runnable) {
		// With no shell, the default display is used.
		Display display = shell != null ? shell.getDisplay() : Display.getDefault();
		// On that display's own thread the runnable runs at once. Otherwise syncExec blocks the
		// caller until the UI thread has run it, which for a dialog means until the dialog closes.
		if (Display.getCurrent() == display) {
			runnable.run();
		} else {
			display.syncExec(runnable);
		}
	}
}
