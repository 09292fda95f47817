/*
 * start hands a job listener to the user plug-in's authentication. Only on an OK result does it
 * call runSteps. runSteps gets a fresh list of step instances from getSteps and runs them one
 * after another inside a single Job. Every successful authentication schedules a new job, so the
 * steps run again on each sign-in. Everything is reported through log to this plug-in's log.
 */
package com.bralatro.jumpdesktop.ui.initialization;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;

import com.bralatro.jump.common.core.IJumpCommonUIRunnable;
import com.bralatro.jump.user.ui.JumpUserUIPlugin;
import com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin;

/**
 * The Jump Desktop start-up: signs the user in through the user plug-in (its login prompt opens
 * when the stored credentials fail) and, each time the user is authenticated, runs the plug-ins'
 * initialisation steps registered at the extension point
 * com.bralatro.jumpdesktop.ui.initializationSteps, in registration order.
 */
public class JumpDesktopInitializer {

	/**
	 * The extension point id is formed from the plug-in id plus a suffix.
	 */
	public static final String EXTENSION_POINT_ID = JumpDesktopUIPlugin.PLUGIN_ID + ".initializationSteps";

	/**
	 * Authenticates with the stored credentials through the user plug-in, whose login prompt opens
	 * when they fail. The steps are scheduled by the adapter, which the user plug-in runs before it
	 * tells its listeners that the user is authenticated: their jobs (the repository browser's
	 * refresh) join the steps' job by its family, this class.
	 */
	public void start() {
		JumpUserUIPlugin.authenticate(new JobChangeAdapter() {
			@Override
			public void done(IJobChangeEvent event) {
				// A failed or cancelled authentication runs nothing. A later sign-in through the
				// login listener starts the whole sequence again.
				if (event.getResult().isOK()) {
					runSteps();
				}
			}
		});
	}

	/**
	 * Runs every registered step in one background job; a failed step is logged and the next runs.
	 */
	public void runSteps() {
		// The steps are created on the calling thread before the job is scheduled, so the job
		// works on a fixed list.
		final List<IJumpCommonUIRunnable> steps = getSteps();
		Job job = new Job(JumpDesktopUIPlugin.getDefault().getResourceBundleString(JumpDesktopInitializer.class, "job.name")) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				// The total work equals the number of steps, and each step adds one unit, so a
				// list of 4 steps gives 4 units.
				monitor.beginTask(getName(), steps.size());
				for (IJumpCommonUIRunnable step : steps) {
					monitor.subTask(step.getFriendlyName());
					try {
						step.run();
						// A step may report failure through getException instead of throwing. Both
						// paths log the failure and move on to the next step.
						if (step.getException() != null) {
							log(IStatus.ERROR, step.getFriendlyName(), step.getException());
						}
					} catch (RuntimeException e) {
						log(IStatus.ERROR, step.getFriendlyName(), e);
					}
					monitor.worked(1);
				}
				monitor.done();
				// Logged even when some steps failed; the count is of the steps attempted, and the
				// job reports OK either way.
				log(IStatus.INFO, "Jump Desktop initialisation finished: " + steps.size() + " step(s)", null);
				return Status.OK_STATUS;
			}

			@Override
			public boolean belongsTo(Object family) {
				// The family is the class object itself, which lets the job manager join, find or
				// cancel this job by that family.
				return family == JumpDesktopInitializer.class;
			}
		};
		job.schedule();
	}

	public List<IJumpCommonUIRunnable> getSteps() {
		List<IJumpCommonUIRunnable> steps = new ArrayList<IJumpCommonUIRunnable>();
		// Each element's "class" attribute is instantiated in the order the registry returns the
		// elements. A step that cannot be created is logged and left out, and the rest still load.
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT_ID)) {
			try {
				steps.add((IJumpCommonUIRunnable) element.createExecutableExtension("class"));
			} catch (CoreException e) {
				log(IStatus.ERROR, "Initialisation step " + element.getAttribute("class") + " could not be created", e);
			}
		}
		return steps;
	}

	private static void log(int severity, String message, Throwable e) {
		// Every entry is logged under this plug-in's id; the throwable is null for the
		// informational summary.
		JumpDesktopUIPlugin.getDefault().getLog().log(new Status(severity, JumpDesktopUIPlugin.PLUGIN_ID, message, e));
	}
}
