/*
 * init keeps the workbench, addPages adds the single input page, and performFinish does the work.
 * It copies every value from the page on the UI thread and runs the project creation as a
 * workspace operation in the wizard's progress container. The target config file comes out through
 * a one-element array, so that after the operation the UI thread can open it in the target editor.
 * Any failure is logged, shown in a dialog, and keeps the wizard open.
 */
package com.bralatro.jumpdesktop.ui.wizards;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.ide.IDE;

import com.bralatro.jump.common.ui.jobs.JumpCommonUIProgressMonitorAdapter;
import com.bralatro.jump.devices.core.cache.IJumpDevicesCacheManager;
import com.bralatro.jump.devices.ui.JumpDevicesUIPlugin;
import com.bralatro.jumpdesktop.platform.core.AppVersion;
import com.bralatro.jumpdesktop.platform.core.EclipseProjectLink;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpPlatform;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpProject;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceBuild;
import com.bralatro.jumpdesktop.platform.internal.base.IReferenceVersion;
import com.bralatro.jumpdesktop.platform.internal.base.ITargetBuild;
import com.bralatro.jumpdesktop.platform.internal.base.devices.ReferenceDevice;
import com.bralatro.jumpdesktop.platform.internal.base.devices.TargetDevice;
import com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin;
import com.bralatro.jumpdesktop.ui.editors.targeteditor.TargetEditor;
import com.bralatro.jumpdesktop.ui.natures.JumpProjectNature;

/**
 * New Jump project: through the Jump platform, a Jump project with a reference build (reference
 * device, the J2ME application's folder: its JAD, src and res) in one version and a target build
 * for the target device, with the devices' properties from the device cache, saved and made a
 * workspace project with the Jump nature; the target build opens in the target editor.
 */
public class NewJumpProjectWizard extends Wizard implements INewWizard {

	private NewJumpProjectWizardPage _page;

	private IWorkbench _workbench;

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		_workbench = workbench;
		setWindowTitle(JumpDesktopUIPlugin.getResourceString(NewJumpProjectWizard.class, "title"));
		setNeedsProgressMonitor(true);
	}

	@Override
	public void addPages() {
		_page = new NewJumpProjectWizardPage();
		addPage(_page);
	}

	@Override
	public boolean performFinish() {
		// All page values are read here because the operation below runs on another thread, where
		// SWT widgets must not be touched.
		final String name = _page.getProjectName();
		final String application = _page.getApplication();
		final String publisher = _page.getPublisher();
		final String version = _page.getVersion();
		final File sourceDir = _page.getSourceDirectory();
		final File jad = _page.getJadFile();
		final ReferenceDevice referenceDevice = new ReferenceDevice(_page.getReferenceDevice());
		final TargetDevice targetDevice = new TargetDevice(_page.getTargetDevice());
		// A one-element array is final, so the anonymous operation can fill it and the code after
		// run returns can read it; it stays null on failure.
		final IFile[] targetConfig = new IFile[1];
		try {
			// The first argument forks the operation off the UI thread; the second makes it
			// impossible to cancel.
			getContainer().run(true, false, new WorkspaceModifyOperation() {
				@Override
				protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException {
					try {
						IJumpPlatform platform = JumpDesktopUIPlugin.getJumpPlatform();
						IJumpProject project = platform.createNewJumpProject(name, name, null, application, publisher);
						IReferenceBuild referenceBuild = platform.addNewReferenceBuild(project, referenceDevice, application, publisher);
						// Example: the folder /work/Game gives the name "Game", the source folder
						// /work/Game/src and the resource folder /work/Game/res; the JAD is
						// whichever one the page found.
						EclipseProjectLink source = new EclipseProjectLink(sourceDir.getAbsolutePath(), sourceDir.getName(),
								jad.getAbsolutePath(), new String[] { new File(sourceDir, "src").getAbsolutePath() },
								new File(sourceDir, "res").getAbsolutePath());
						IReferenceVersion referenceVersion = platform.addNewReferenceVersion(referenceBuild, new AppVersion(version), source);
						ITargetBuild target = platform.addNewTargetBuild(referenceVersion, targetDevice,
								platform.getJumpPlatformResourceManager().getTargetConfigTemplateFile(), monitor);
						// the devices' transformation properties a jump of the target build reads
						IJumpDevicesCacheManager devices = JumpDevicesUIPlugin.getCacheManager();
						// Each device's properties go into the folder that holds its build's
						// device property file: the reference device's beside the reference
						// version, the target device's beside the target build.
						devices.saveDeviceAndRelatedDeviceTransformationPropertiesToFiles(referenceDevice.getDevice(),
								referenceVersion.getReferenceDevicePropertyFile().getParentFile(), new JumpCommonUIProgressMonitorAdapter(monitor));
						devices.saveDeviceAndRelatedDeviceTransformationPropertiesToFiles(targetDevice.getDevice(),
								target.getTargetDevicePropertyFile().getParentFile(), new JumpCommonUIProgressMonitorAdapter(monitor));
						platform.saveJumpProject(project);

						IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
						IProject eclipseProject = root.getProject(name);
						IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription(name);
						description.setLocation(new Path(project.getRootDirectory().getAbsolutePath()));
						description.setNatureIds(new String[] { JumpProjectNature.NATURE_ID });
						// When the project folder sits directly under the workspace root, the
						// location is cleared so Eclipse uses its default location. Example: root
						// /ws has 1 segment and /ws/Game has 2, so 1 + 1 == 2 and the location
						// becomes null; /ws/a/Game has 3 segments and keeps its explicit location.
						if (root.getLocation().isPrefixOf(description.getLocation())
								&& root.getLocation().segmentCount() + 1 == description.getLocation().segmentCount()) {
							description.setLocation(null);
						}
						eclipseProject.create(description, monitor);
						eclipseProject.open(monitor);
						// getFileForLocation gives null when no workspace project holds the file,
						// and that skips opening the editor below.
						targetConfig[0] = root.getFileForLocation(new Path(target.getTargetConfigFile().getAbsolutePath()));
					} catch (CoreException e) {
						throw e;
					} catch (Exception e) {
						throw new InvocationTargetException(e);
					}
				}
			});
			if (targetConfig[0] != null) {
				IDE.openEditor(_workbench.getActiveWorkbenchWindow().getActivePage(), targetConfig[0], TargetEditor.ID);
			}
			return true;
		} catch (Exception e) {
			// Unwraps the exception so that the log and the dialog show the real cause.
			Throwable cause = e instanceof InvocationTargetException ? ((InvocationTargetException) e).getCause() : e;
			// String.valueOf keeps a null message from failing; it shows as "null".
			JumpDesktopUIPlugin.printToErrorLog(JumpDesktopUIPlugin.getDefault().getBundle(), cause, String.valueOf(cause.getMessage()));
			MessageDialog.openError(getShell(), getWindowTitle(), String.valueOf(cause.getMessage()));
			// Returning false keeps the wizard open, so the user can change the input and try
			// again.
			return false;
		}
	}
}
