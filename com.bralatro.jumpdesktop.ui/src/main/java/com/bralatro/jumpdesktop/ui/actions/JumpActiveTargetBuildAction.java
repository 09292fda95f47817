/*
 * Provides the action that runs a target build's jump, along with the per-folder actions the base
 * class lists for previously jumped folders. A JumpAction resolves its folder's target build when
 * it runs and schedules a user job. That job calls runJump, which fills in sign-in defaults and
 * toolkit jars, has the platform write an Ant build file, and runs the file's default target in
 * this JVM with its output on the Jump console. Afterwards the job refreshes the folder, creates
 * or opens any generated weaved-src project, and always signals the process-finished observable.
 */
package com.bralatro.jumpdesktop.ui.actions;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Preferences;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;

import com.bralatro.common.service.preference.ServicePreferenceConstants;
import com.bralatro.common.service.preference.ServicePreferencePlugin;
import com.bralatro.jumpdesktop.platform.core.TargetBuild;
import com.bralatro.jumpdesktop.platform.core.antengine.AntEventHandler;
import com.bralatro.jumpdesktop.platform.core.antengine.AntJumpEngine;
import com.bralatro.jumpdesktop.platform.core.antengine.AntLogger;
import com.bralatro.jumpdesktop.platform.core.antengine.JumpStatusPrinter;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpEnvironmentConstants;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpPlatform;
import com.bralatro.jumpdesktop.platform.internal.base.ITargetBuild;
import com.bralatro.jumpdesktop.ui.MessageConsoleAppender;
import com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin;
import com.bralatro.jumpdesktop.ui.observables.JumpObservablesManager;
import com.bralatro.jumpdesktop.ui.utils.AbstractTargetBuildStackAction;
import com.bralatro.jumpdesktop.ui.utils.ActionUtils;
import com.bralatro.jumpdesktop.ui.utils.JumpUtils;

/**
 * JUMP!: runs the jump of the selected (or last jumped) target build through the Jump platform;
 * the process-finished observable is told when it ends.
 */
public class JumpActiveTargetBuildAction extends AbstractTargetBuildStackAction {

	/**
	 * Static, so every instance of this action shares one history. The reversed comparator orders
	 * keys from largest to smallest: keys 5, 9 and 7 iterate as 9, 7, 5.
	 */
	private static final SortedMap<Long, IFolder> TARGET_BUILD_FOLDER_STACK = new TreeMap<Long, IFolder>(
			new Comparator<Long>() {
				public int compare(Long o1, Long o2) {
					return o2.compareTo(o1);
				}
			});

	@Override
	public SortedMap<Long, IFolder> getTargetBuildFolderStack() {
		return TARGET_BUILD_FOLDER_STACK;
	}

	@Override
	protected boolean checkPreferences(IFolder targetBuildFolder) {
		// Only folders whose related Jump entity is a target build qualify; any other entity, or
		// none at all, is rejected.
		return JumpUtils.getRelatedJumpEntity(targetBuildFolder) instanceof ITargetBuild;
	}

	@Override
	protected Action getIndexedTargetBuildAction(IFolder targetBuildFolder, int index) {
		return new JumpAction(targetBuildFolder, Integer.valueOf(index));
	}

	@Override
	protected Action getTargetBuildAction(IFolder targetBuildFolder) {
		return new JumpAction(targetBuildFolder, null);
	}

	@Override
	protected int getMaxStackSize() {
		// getInt on the preference store gives 0 when the key has neither a value nor a default.
		return JumpDesktopUIPlugin.getDefault().getPreferenceStore().getInt("jump.prevJumpedMaxEntries.name");
	}

	@Override
	protected boolean isActionableResource(IResource resource) {
		return ActionUtils.isResourceJumpable(resource);
	}

	static class JumpAction extends Action {

		private final IFolder _targetFolder;

		JumpAction(IFolder targetFolder, Integer index) {
			super(JumpUtils.getActionLabelForTargetBuild((ITargetBuild) JumpUtils.getRelatedJumpEntity(targetFolder), index));
			_targetFolder = targetFolder;
		}

		@Override
		public void run() {
			// The entity is looked up again at run time; if the folder no longer maps to a target
			// build, the action does nothing.
			final ITargetBuild targetBuild = (ITargetBuild) JumpUtils.getRelatedJumpEntity(_targetFolder);
			if (targetBuild == null) {
				return;
			}
			// Running the build in a Job keeps it off the UI thread. setUser(true) below marks the
			// job as user-started, so the workbench shows its progress.
			Job job = new Job(getText()) {
				@Override
				protected IStatus run(IProgressMonitor monitor) {
					try {
						runJump(targetBuild);
						// The build wrote its files outside the workspace API, so a full-depth
						// refresh is needed before they show up as resources.
						_targetFolder.refreshLocal(IResource.DEPTH_INFINITE, monitor);
						// the jump leaves weaved-src as a Java project, which Quick Emulate and Debug Emulate find in the workspace
						if (_targetFolder.getFile("weaved-src/.project").exists()) {
							IProjectDescription weavedSrc = _targetFolder.getWorkspace().loadProjectDescription(_targetFolder.getFile("weaved-src/.project").getLocation());
							IProject project = _targetFolder.getWorkspace().getRoot().getProject(weavedSrc.getName());
							// The project is created only on the first jump; later jumps reuse it
							// and just open and refresh it.
							if (!project.exists()) {
								project.create(weavedSrc, monitor);
							}
							project.open(monitor);
							project.refreshLocal(IResource.DEPTH_INFINITE, monitor);
						}
						return Status.OK_STATUS;
					} catch (Exception e) {
						// Any failure, including one thrown by the build, becomes the job's error
						// status instead of propagating.
						return JumpDesktopUIPlugin.getDefault().getStatus(e, e.getMessage());
					} finally {
						// Runs on success and on failure alike, always with null, so listeners
						// learn that the jump ended either way.
						JumpObservablesManager.getInstance().getProcessFinishedObservable().processFinished(null);
					}
				}
			};
			job.setUser(true);
			job.schedule();
		}

		/**
		 * The platform's engine only writes the jump's build file; Ant runs it here, in this JVM, with
		 * the platform's listeners, its log going to the Jump console.
		 */
		private static void runJump(ITargetBuild targetBuild) throws IOException {
			IJumpPlatform platform = JumpDesktopUIPlugin.getJumpPlatform();
			// the build signs in with the credentials of the sign-in, which the common core plug-in keeps
			Preferences service = ServicePreferencePlugin.getDefault().getPluginPreferences();
			for (String key : new String[] { ServicePreferenceConstants.PREF_SERVICE_URL, ServicePreferenceConstants.PREF_USERNAME,
					ServicePreferenceConstants.PREF_ORGANIZATION, ServicePreferenceConstants.PREF_PASSWORD }) {
				// setDefault fills only the default, so a value already set in the Jump properties
				// wins. For example, a username set there stays; otherwise the sign-in username is
				// used.
				platform.getJumpEnvironment().getJumpProperties().setDefault(key, service.getString(key));
			}
			String wtkRoot = platform.getJumpEnvironment().getProperty(IJumpEnvironmentConstants.CORE_PREF_JUMP_J2ME_WTKROOT);
			// Applies only when the build has no class path entries of its own and a toolkit root
			// is set. For example, root /opt/wtk adds every file in /opt/wtk/lib whose name ends
			// in ".jar" (case-sensitive). A missing lib folder leaves the entries null.
			if (targetBuild.getBuildClassPathEntries() == null && wtkRoot != null && wtkRoot.length() > 0) {
				// the application compiles against the API jars of the Wireless Toolkit (Jump preference or WTK_HOME)
				File[] jars = new File(wtkRoot, "lib").listFiles((dir, name) -> name.endsWith(".jar"));
				((TargetBuild) targetBuild).setBuildClassPathEntries(jars == null ? null : Arrays.asList(jars));
			}
			File buildFile = platform.createJumpBuildFile(targetBuild, new HashMap<String, String>());
			MessageConsoleAppender console = JumpDesktopUIPlugin.getDefault().getMessageConsoleAppender();
			console.showConsole();
			// The Ant logger's output and error both go to this stream, so messages and errors
			// appear on the Jump console interleaved in the order they occur.
			PrintStream out = console.newPrintStream();
			Project ant = new Project();
			// the build's taskdefs find the jump tasks (and the platform they share) in the platform core bundle
			ant.setCoreLoader(AntJumpEngine.class.getClassLoader());
			AntLogger logger = new AntLogger();
			logger.setOutputPrintStream(out);
			logger.setErrorPrintStream(out);
			logger.setMessageOutputLevel(Project.MSG_INFO);
			ant.addBuildListener(logger);
			// Besides the console logger, the platform's event manager and the status printer
			// receive every build event.
			ant.addBuildListener(new AntEventHandler(platform.getJumpEventManager()));
			ant.addBuildListener(new JumpStatusPrinter());
			ant.init();
			// This property and java.class.path below are both user properties set after init.
			// They therefore take precedence over the system properties that init copies in, and
			// the build file's own property tasks cannot change them.
			ant.setUserProperty("ant.file", buildFile.getAbsolutePath());
			// the build's default class path (${java.class.path}): the JVM's, plus the jar of the libraries the
			// platform uses (Ant, log4j, ...), which the workbench keeps in the jump.thirdparty bundle
			ant.setUserProperty("java.class.path", System.getProperty("java.class.path") + File.pathSeparator
					+ FileLocator.getBundleFile(Platform.getBundle("jump.thirdparty")).getAbsolutePath());
			ProjectHelper.configureProject(ant, buildFile);
			// Paired with fireBuildFinished in the finally block, so listeners always see a
			// complete build, even when the target throws.
			ant.fireBuildStarted();
			Throwable failure = null;
			try {
				ant.executeTarget(ant.getDefaultTarget());
			} catch (RuntimeException e) {
				// Ant's BuildException is a RuntimeException, so a build failure is reported to
				// the listeners and then rethrown to the job.
				failure = e;
				throw e;
			} finally {
				ant.fireBuildFinished(failure);
			}
		}
	}
}
