/*
 * Stack menu delegate that creates quick emulate actions for target build folders, either indexed
 * by position or unindexed, with no other behaviour.
 */
package com.bralatro.jumpdesktop.ui.emulate.actions;

import org.eclipse.core.resources.IFolder;
import org.eclipse.jface.action.Action;

public class EmulateQuickTargetBuildStackActionDelegate 
	extends EmulateTargetBuildStackActionDelegate {

	@Override
	protected Action getIndexedTargetBuildAction(IFolder targetBuildFolder, int index) {
		return new EmulateQuickTargetBuildAction(targetBuildFolder, index);
	}

	@Override
	protected Action getTargetBuildAction(IFolder targetBuildFolder) {
		return new EmulateQuickTargetBuildAction(targetBuildFolder);
	}

}
