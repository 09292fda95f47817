/*
 * Maps workspace resources to Jump model entities. It also names a target build's JAD/JAR pair and
 * builds the labels of its menu entries.
 */
package com.bralatro.jumpdesktop.ui.utils;

import java.io.File;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;

import com.bralatro.jumpdesktop.platform.core.util.WorkspaceUtils;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpEntity;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpProject;
import com.bralatro.jumpdesktop.platform.internal.base.ITargetBuild;
import com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin;

public class JumpUtils {

	public static final String JAD_EXT_SUFFIX = ".jad";

	public static final String JAR_EXT_SUFFIX = ".jar";

	/**
	 * The Jump model entity a workspace resource stands for: the Jump project for its project,
	 * a reference build, reference version or target build for the folders below it; null for
	 * anything else or when the project cannot be opened.
	 */
	public static IJumpEntity getRelatedJumpEntity(IResource resource) {
		// Anything outside a Jump project returns null before the model is touched.
		if (resource == null || !WorkspaceUtils.isJumpProject(resource.getProject())) {
			return null;
		}
		try {
			IJumpProject jumpProject = JumpDesktopUIPlugin.getJumpProject(resource.getProject());
			// The tests run in a fixed order: project, target, version, then reference folder. The
			// first match wins.
			if (resource instanceof IProject) {
				return jumpProject;
			} else if (WorkspaceUtils.isJumpTargetFolder(resource)) {
				return WorkspaceUtils.findTargetBuild(jumpProject, resource);
			} else if (WorkspaceUtils.isJumpVersionFolder(resource)) {
				return WorkspaceUtils.findReferenceVersion(jumpProject, (IFolder) resource);
			} else if (WorkspaceUtils.isJumpReferenceFolder(resource)) {
				return WorkspaceUtils.findReferenceBuild(jumpProject, (IFolder) resource);
			}
		} catch (Exception e) {
			// Any failure while opening the project or searching it is logged and ends in null.
			JumpDesktopUIPlugin.printToErrorLog(JumpDesktopUIPlugin.getDefault().getBundle(), e, e.getMessage());
		}
		return null;
	}

	/**
	 * The base name of the JAD/JAR pair in the target build's dist folder: its JAD file's, else
	 * the first JAD found there; null when there is none.
	 */
	public static String getDistJadJarSelection(ITargetBuild targetBuild) {
		File jad = targetBuild.getJadFile();
		// The configured JAD is used only when it exists as a file.
		if (jad == null || !jad.isFile()) {
			File[] jads = targetBuild.getDistDirectory() == null ? null
					: targetBuild.getDistDirectory().listFiles((dir, name) -> name.endsWith(JAD_EXT_SUFFIX));
			jad = jads != null && jads.length > 0 ? jads[0] : null;
		}
		// Removes the suffix, e.g. "app.jad" gives "app".
		return jad == null ? null : jad.getName().substring(0, jad.getName().length() - JAD_EXT_SUFFIX.length());
	}

	/**
	 * "n. target (reference)" for the n-th entry of a list of target builds, or "target (reference)".
	 */
	public static String getActionLabelForTargetBuild(ITargetBuild targetBuild, Integer index) {
		if (targetBuild == null) {
			// A null target build gives "" rather than failing.
			return "";
		}
		String label = targetBuild.getFriendlyName();
		if (targetBuild.getReferenceVersion() != null) {
			label += " (" + targetBuild.getReferenceVersion().getFriendlyName() + ")";
		}
		// For example, index 2, target "T" and reference "R" give "2. T (R)"; with a null index it
		// is "T (R)".
		return index == null ? label : index + ". " + label;
	}
}
