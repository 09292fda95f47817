/*
 * Keeps a shared, newest-first map of target build folders and supplies the emulate-specific parts
 * of the target build stack action: which resources qualify, how big the stack may grow, and which
 * action to create for a folder. Before a folder is emulated, checkPreferences looks up the
 * emulator script for its device and records it on the folder. It returns false when there is no
 * script, so a folder with no script is not run.
 */
package com.bralatro.jumpdesktop.ui.emulate.actions;

import com.bralatro.jumpdesktop.platform.internal.base.ITargetBuild;
import com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin;
import com.bralatro.jumpdesktop.ui.emulate.EclipseEmulatorDebugPlugin;
import com.bralatro.jumpdesktop.ui.emulate.IEmulatorPluginConstants;
import com.bralatro.jumpdesktop.ui.emulate.utils.EmulatorUtils;
import com.bralatro.jumpdesktop.ui.utils.AbstractTargetBuildStackAction;
import com.bralatro.jumpdesktop.ui.utils.ActionUtils;
import com.bralatro.jumpdesktop.ui.utils.JumpUtils;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.TreeMap;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.Action;

public class EmulateTargetBuildStackActionDelegate extends AbstractTargetBuildStackAction implements IEmulatorPluginConstants {

    /**
     * Static, so every instance of this delegate reads and changes the same stack; larger keys
     * sort first.
     */
    private static final SortedMap<Long, IFolder> TARGET_BUILD_FOLDER_STACK =
        new TreeMap<Long, IFolder>(new Comparator<Long>() {
            public int compare(Long o1, Long o2) {
                // Descending order: newest entries first
                return o2.intValue() - o1.intValue();
            }
        });

    @Override
    protected boolean checkPreferences(IFolder targetBuildFolder) {
        final ITargetBuild targetBuild = (ITargetBuild)JumpUtils.getRelatedJumpEntity(targetBuildFolder);
        // Returns false when either the folder or the target build it maps to is missing.
        if(targetBuildFolder == null || targetBuild == null)
            return false;

        // Resolves the script for the build's device, using the active window's shell as parent
        // for any emulator configuration prompt.
        final String emulatorScript = EmulatorUtils.getEmulatorScript(
                targetBuild.getTargetDevice().getDevice(),
                EclipseEmulatorDebugPlugin.getEmulatorConfigurationParent(
                        EclipseEmulatorDebugPlugin.getActiveWindowShell()));

        try {
            // The script is stored even when it is null, which under the resources API removes the
            // property.
            targetBuildFolder.setPersistentProperty(PPK_EMULATOR_SCRIPT, emulatorScript);
        } catch (CoreException e) {
            // A failure to store is only logged as a warning; the result below still depends only
            // on whether a script was found.
            EclipseEmulatorDebugPlugin.printWarningToErrorLog(
                    EclipseEmulatorDebugPlugin.getDefault().getBundle(), e,
                    "Error occured when attempting to set emulator");
        }

        if(emulatorScript != null)
            return true;
        return false;
    }

    @Override
    protected Action getIndexedTargetBuildAction(IFolder targetBuildFolder, int i) {
        // The index is passed through so the action's label can show the entry's position.
        return new EmulateTargetBuildAction(targetBuildFolder, Integer.valueOf(i));
    }

    @Override
    protected Action getTargetBuildAction(IFolder targetBuildFolder) {
        return new EmulateTargetBuildAction(targetBuildFolder);
    }

    @Override
    protected int getMaxStackSize() {
        // Read from the UI plugin's store; an unset key gives 0.
        return JumpDesktopUIPlugin.getDefault().getPreferenceStore().getInt("jump.prevJumpedMaxEntries.name");
    }

    @Override
    protected boolean isActionableResource(IResource resource) {
        return ActionUtils.isResourceJumpable(resource);
    }


    public SortedMap<Long,IFolder> getTargetBuildFolderStack() {
        // Returns the live shared map, so changes made through it affect every instance.
        return TARGET_BUILD_FOLDER_STACK;
    }
}
