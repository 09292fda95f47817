/*
 * Debug variant of a target build action: it finds the emulator configuration parent for the
 * active shell and launches the target folder in "debug" mode through EmulatorDebugShortcut.
 */
package com.bralatro.jumpdesktop.ui.emulate.actions;

import com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin;
import com.bralatro.jumpdesktop.ui.emulate.EclipseEmulatorDebugPlugin;
import com.bralatro.jumpdesktop.ui.emulate.launching.EmulatorDebugShortcut;

import java.io.File;

import org.eclipse.core.resources.IFolder;

public class EmulateDebugTargetBuildAction 
extends EmulateTargetBuildAction {
	
    public EmulateDebugTargetBuildAction(IFolder targetFolder) {
    	// A null suffix gives the unindexed form of the action.
    	this(targetFolder, null);
    }

    public EmulateDebugTargetBuildAction(IFolder targetFolder, Integer buildSuffix) {
        super(targetFolder, buildSuffix);
    }

	@Override
	protected void emulate() {
        if(_targetFolder != null) {
        	File emulatorConfigurationParent = EclipseEmulatorDebugPlugin
        			.getEmulatorConfigurationParent(JumpDesktopUIPlugin.getActiveWorkbenchShell());
        	// A null parent means no launch takes place and nothing is reported.
        	if(emulatorConfigurationParent != null) {
				EmulatorDebugShortcut shortcut = new EmulatorDebugShortcut(emulatorConfigurationParent);
				
				shortcut.launch(_targetFolder, "debug");
        	}
        }
	}	
	
}
