/*
 * Checks user input: a string counts as empty when it is null or only whitespace, and project
 * names go through the workspace's name rules.
 */
package com.bralatro.jumpdesktop.ui.utils;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;

public class ValidationUtils {

	public static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}

	/**
	 * Whether the workspace accepts the string as a project name.
	 */
	public static boolean isValidProjectNameString(String name) {
		return !isEmpty(name) && ResourcesPlugin.getWorkspace().validateName(name, IResource.PROJECT).isOK();
	}
}
