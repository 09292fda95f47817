/*
 * Connects the local jumplet cache to the Eclipse workspace and to the repository.
 * importJumpletProjectIntoWorkspace turns a cached revision into a workspace project whose
 * location is the cache folder, so edits made in the workspace land in the cache.
 * openMinimalJumpletEditor then opens that project's meta file, and doCheckInJumplet uploads from
 * the same cache. All three reach the project through getJumpletProjectName, so the naming must
 * stay the same across them.
 */
package com.bralatro.jumpdesktop.ui.utils;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.ide.IDE;

import com.bralatro.jump.common.ui.utils.JumpCommonUIMessageUtils;
import com.bralatro.jump.repository.core.jumplets.IJumpRepositoryJumpletsOperations;
import com.bralatro.jump.repository.ui.JumpRepositoryUIPlugin;
import com.bralatro.jump.user.ui.JumpUserUIPermissionsManager;
import com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin;
import com.bralatro.jumpdesktop.ui.editors.jumpleteditor.JumpletModel;
import com.bralatro.jumpdesktop.ui.editors.jumpleteditor.pages.JumpletCommitDialog;
import com.bralatro.jumpdesktop.ui.natures.JumpProjectNature;

/**
 * Jumplets of the local cache as workspace projects: a jumplet revision becomes the project
 * "<jumplet id>_<revision>" located at its cache folder.
 */
public class JumpletUtils {

	/** The minimal jumplet editor of the repository browser plug-in. */
	public static final String MINIMAL_JUMPLET_EDITOR_ID =
			"com.bralatro.jumpdesktop.ui.repository.editors.jumpleteditor.MinimalJumpletEditor";

	/**
	 * Example: id "ScaleImages" and revision "3" give "ScaleImages_3"; this name is the only key
	 * that links a revision to its workspace project.
	 */
	public static String getJumpletProjectName(String jumpletId, String revision) {
		return jumpletId + "_" + revision;
	}

	/**
	 * The open workspace project of a cached jumplet revision, made when missing; null (the error
	 * logged) when the revision is not in the cache.
	 */
	public static IProject importJumpletProjectIntoWorkspace(String jumpletId, String revision) {
		try {
			// Any failure here, such as a revision the cache lacks, ends in the catch below before
			// any project is created.
			File jumpletDir = JumpDesktopUIPlugin.getJumpPlatform().getJumpletCacheManager().getJumpletRootDirectory(jumpletId, revision);
			IWorkspace workspace = ResourcesPlugin.getWorkspace();
			IProject project = workspace.getRoot().getProject(getJumpletProjectName(jumpletId, revision));
			// A project that already exists is reused as it is; its location and natures are not
			// checked again.
			if (!project.exists()) {
				IProjectDescription description = workspace.newProjectDescription(project.getName());
				// Points the project at the cache folder instead of the default location inside
				// the workspace, so no files are copied.
				description.setLocation(new Path(jumpletDir.getAbsolutePath()));
				description.setNatureIds(new String[] { JumpProjectNature.JUMPLET_NATURE_ID });
				project.create(description, null);
			}
			// An existing project may be closed; it is opened so that callers can read its files
			// straight away.
			if (!project.isOpen()) {
				project.open(null);
			}
			return project;
		} catch (Exception e) {
			JumpDesktopUIPlugin.printToErrorLog(JumpDesktopUIPlugin.getDefault().getBundle(), e, e.getMessage());
			return null;
		}
	}

	/**
	 * Opens the minimal jumplet editor on the jumplet project's meta document.
	 */
	public static void openMinimalJumpletEditor(String jumpletId, String revision) {
		// Only a handle is looked up and the project is not created here, so
		// importJumpletProjectIntoWorkspace must already have run for this revision.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(getJumpletProjectName(jumpletId, revision));
		IWorkbenchPage page = JumpDesktopUIPlugin.getActiveWorkbenchPage();
		try {
			IDE.openEditor(page, project.getFile(JumpletModel.META_FILENAME), MINIMAL_JUMPLET_EDITOR_ID);
		} catch (Exception e) {
			JumpDesktopUIPlugin.printToErrorLog(JumpDesktopUIPlugin.getDefault().getBundle(), e, e.getMessage());
		}
	}

	/**
	 * Checks a jumplet revision into the repository: its workspace project (the cache folder) becomes
	 * the jumplet's next revision, or the first revision of its next version for
	 * {@link JumpletCommitDialog#TYPE_VERSION}. False, the user told when showErrors, when not signed
	 * in or when the repository refuses it.
	 */
	public static boolean doCheckInJumplet(String jumpletId, String revision, int type, String comment, boolean isPrivate,
			boolean showErrors) {
		IJumpRepositoryJumpletsOperations operations = JumpRepositoryUIPlugin.getJumpletsOperations();
		// A missing operations service and a signed-out user are treated alike and give the same
		// message.
		if (operations == null || !JumpUserUIPermissionsManager.userIsAuthenticated()) {
			if (showErrors) {
				JumpCommonUIMessageUtils.openError(JumpDesktopUIPlugin.getDefault(), JumpletUtils.class, "checkIn.notSignedIn");
			}
			return false;
		}
		try {
			// The upload gets the whole cache root together with the id and revision, not the
			// revision's own folder.
			File cacheRoot = JumpDesktopUIPlugin.getJumpPlatform().getJumpletCacheManager().getJumpletCacheRoot();
			// Only TYPE_VERSION sets the flag to true; every other type value passes false.
			operations.uploadJumpletFromCache(cacheRoot, jumpletId, revision, type == JumpletCommitDialog.TYPE_VERSION, comment,
					isPrivate);
			return true;
		} catch (Exception e) {
			if (showErrors) {
				JumpCommonUIMessageUtils.openError(JumpDesktopUIPlugin.getDefault(), JumpletUtils.class, "checkIn.error", e);
			}
			return false;
		}
	}
}
