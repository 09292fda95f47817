/*
 * Stack menu delegate that builds debug emulate actions for target build folders. Before it runs,
 * it switches the active window to the Eclipse Debug perspective and then delegates to the
 * inherited run.
 */
package com.bralatro.jumpdesktop.ui.emulate.actions;

import com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin;

import org.eclipse.core.resources.IFolder;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.WorkbenchException;

public class EmulateDebugTargetBuildStackActionDelegate 
	extends EmulateTargetBuildStackActionDelegate {

	@Override
	protected Action getIndexedTargetBuildAction(IFolder targetBuildFolder, int buildSuffix) {
		return new EmulateDebugTargetBuildAction(targetBuildFolder, buildSuffix);
	}

	@Override
	protected Action getTargetBuildAction(IFolder targetBuildFolder) {
		return new EmulateDebugTargetBuildAction(targetBuildFolder);
	}

	@Override
	public void run(IAction action) {
		IWorkbenchWindow window = 
				JumpDesktopUIPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow();
		// The switch happens before super.run, so the launch starts with the Debug perspective
		// already showing.
		switchToPerspective(window, "org.eclipse.debug.ui.DebugPerspective");
		super.run(action);
	}
	
	protected void switchToPerspective(IWorkbenchWindow window, String perspectiveId) {
		try {
			window.getWorkbench().showPerspective(perspectiveId, window);
		} catch (WorkbenchException e) {
			e.printStackTrace();
		}		
	}

}
