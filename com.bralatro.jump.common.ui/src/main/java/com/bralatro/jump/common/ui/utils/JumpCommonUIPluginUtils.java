/*
 * Workbench helpers: one finds the resource a command should act on, one runs blocking work under
 * a busy cursor, and one schedules a job for a view's site.
 */
package com.bralatro.jump.common.ui.utils;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IWorkbenchSiteProgressService;

import com.bralatro.eclipse.core.util.PluginUtils;

public class JumpCommonUIPluginUtils {

	/**
	 * The resource of the selection's first element, else the one the active editor shows.
	 */
	public static IResource getActiveResource(ISelection selection, IWorkbenchWindow window) {
		if (selection instanceof IStructuredSelection && !selection.isEmpty()) {
			// Adapters.adapt returns the object itself if it is a resource, else asks IAdaptable
			// or the registered adapters, and gives null otherwise, e.g. for a plain string.
			IResource resource = Adapters.adapt(((IStructuredSelection) selection).getFirstElement(), IResource.class);
			if (resource != null) {
				return resource;
			}
		}
		// A selection that yields no resource falls through to the active editor's input; a null
		// window, page or editor gives null.
		IWorkbenchPage page = window != null ? window.getActivePage() : null;
		IEditorPart editor = page != null ? page.getActiveEditor() : null;
		return editor != null ? Adapters.adapt(editor.getEditorInput(), IResource.class) : null;
	}

	/**
	 * Runs the operation in the UI thread with the view's busy cursor, blocking until it ends.
	 */
	public static void runViewSiteBlockingOperation(IWorkbenchPartSite site, IRunnableWithProgress runnable)
			throws InvocationTargetException, InterruptedException {
		// busyCursorWhile shows a busy cursor and can switch to a progress dialog if the work runs
		// long. Exceptions from the runnable arrive wrapped in InvocationTargetException.
		IWorkbenchSiteProgressService service = site.getAdapter(IWorkbenchSiteProgressService.class);
		if (service != null) {
			service.busyCursorWhile(runnable);
		} else {
			PlatformUI.getWorkbench().getProgressService().busyCursorWhile(runnable);
		}
	}

	public static void scheduleViewSiteJob(IWorkbenchPartSite site, Job job, boolean user) {
		// Delegates unchanged to the shared PluginUtils helper.
		PluginUtils.scheduleViewSiteJob(site, job, user);
	}
}
