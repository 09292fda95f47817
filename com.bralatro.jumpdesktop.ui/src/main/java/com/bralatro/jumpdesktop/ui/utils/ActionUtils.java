/*
 * Decides whether a workspace resource can be jumped, judging by its type, its file extension and
 * its target build folder.
 */
package com.bralatro.jumpdesktop.ui.utils;

import org.eclipse.core.resources.IResource;

import com.bralatro.jumpdesktop.platform.core.util.WorkspaceUtils;

public class ActionUtils {

	/**
	 * A resource can be jumped when it is a target build folder or a file (its .jfm target
	 * configuration, a .jump4 file) in one.
	 */
	public static boolean isResourceJumpable(IResource resource) {
		if (resource == null) {
			return false;
		}
		// The extension test is case-sensitive, so "JFM" does not match; the file's parent must
		// also be a target build folder.
		if (resource.getType() == IResource.FILE) {
			String extension = resource.getFileExtension();
			return ("jfm".equals(extension) || "jump4".equals(extension))
					&& WorkspaceUtils.isJumpTargetFolder(resource.getParent());
		}
		// Folders and projects are judged entirely by WorkspaceUtils.
		return WorkspaceUtils.isJumpTargetFolder(resource);
	}
}
