package com.bralatro.jumpdesktop.ui.emulate.actions;

import com.bralatro.jump.common.ui.AbstractJumpCommonUIPlugin;
import com.bralatro.jump.common.ui.utils.JumpCommonUIMessageUtils;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpPlatform;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpProject;
import com.bralatro.jumpdesktop.platform.internal.base.ITargetBuild;
import com.bralatro.jumpdesktop.ui.JddUiException;
import com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin;
import com.bralatro.jumpdesktop.ui.MessageConsoleAppender;
import com.bralatro.jumpdesktop.ui.emulate.EclipseEmulatorDebugPlugin;
import com.bralatro.jumpdesktop.ui.emulate.launching.EmulatorRunner;
import com.bralatro.jumpdesktop.ui.utils.JumpUtils;

import java.io.File;

import org.eclipse.core.resources.IFolder;
import org.eclipse.jface.action.Action;

/**
 * Action for JUMP! EMULATE.
 * @see EmulateTargetBuildStackActionDelegate
 *
 */
public class EmulateTargetBuildAction extends Action {
    /**
     * JUMP! Target Build folder associated with the emulator
     */
    IFolder _targetFolder;

    /**
     * JUMP! Target build associated with the emulator
     */
    ITargetBuild _targetBuild;

    /**
     * JUMP! EMULATE action for JUMP! Desktop
     * @param targetFolder  Target folder associated with the emulator
     *          configuration and package to be emulated
     */
    public EmulateTargetBuildAction(IFolder targetFolder) {
        // No index is passed, so the label carries no list position.
        this(targetFolder, null);
    }

    /**
     * JUMP! EMULATE action for JUMP! Desktop
     * @param targetFolder  Target folder associated with the emulator
     *          configuration and package to be emulated
     * @param index The index in the list
     */
    public EmulateTargetBuildAction(IFolder targetFolder, Integer index) {
        // super() must come first, so the related target build is looked up here only for the
        // label and looked up again below.
        super(JumpUtils.getActionLabelForTargetBuild(
                (ITargetBuild)JumpUtils.getRelatedJumpEntity(targetFolder), index));
        this._targetFolder = targetFolder;
        this._targetBuild = (ITargetBuild)JumpUtils.getRelatedJumpEntity(this._targetFolder);
    }

    @Override
    public void run() {
        try {
            prepareMessageConsole();
            emulate();
        } finally {
            // Runs even when emulate() throws. Afterwards this instance has no folder, so a second
            // run() on it cannot reach the project.
            _targetFolder = null;
        }
    }

    /**
     * Clears and shows the console before emulating, so it holds only this run's output. Nothing
     * happens when the plugin has no appender.
     */
    private static void prepareMessageConsole()
    {
        final MessageConsoleAppender message =  JumpDesktopUIPlugin.getDefault().getMessageConsoleAppender();
        if(message != null) {
            message.clearConsole();
            message.showConsole();
        }
    }

    /**
     * Starts the emulator for the given target build
     */
    protected void emulate() {
        // The emulator configuration parent is resolved against the active workbench shell.
        final EmulatorRunner emulatorRunner = new EmulatorRunner(
                EclipseEmulatorDebugPlugin.getEmulatorConfigurationParent(
                        AbstractJumpCommonUIPlugin.getActiveWorkbenchShell())
        );

        final IJumpPlatform jumpplatform = EclipseEmulatorDebugPlugin.getJumpPlatform();
        try{
            // Only JddUiException is handled here. Other exceptions reach the caller, and run()
            // still clears the folder.
            IJumpProject jumpProject = JumpDesktopUIPlugin.getJumpProject(_targetFolder.getProject());
            emulatorRunner.runEmulator(jumpplatform, jumpProject, _targetFolder, false);
        } catch (JddUiException e) {
            handleException(e);
        }
    }

    /**
     * Shows the error dialog first, then logs the exception with the bundle's
     * "jumpProject.error.message" text.
     */
    protected static void handleException(JddUiException e) {
        JumpCommonUIMessageUtils.openError(EclipseEmulatorDebugPlugin.getDefault(),
                EmulateTargetBuildAction.class, "jumpProject.error");
        AbstractJumpCommonUIPlugin.printToErrorLog(
                EclipseEmulatorDebugPlugin.getDefault().getBundle(), e,
                EclipseEmulatorDebugPlugin.getDefault().getResourceBundleString(
                        EmulateTargetBuildAction.class, "jumpProject.error.message"));
    }

    /**
     * Gets the emulator configuration folder specified within the Preferences pages
     * @return The emulator configuration folder specified within the Preferences pages
     */
    protected File getEmulatorConfigContainerFromPreferences() {
        // Built straight from the stored "jump.emulator.folder" path, with no check that it
        // exists.
        return new File(EclipseEmulatorDebugPlugin.getDefault().getPreferenceStore().getString("jump.emulator.folder"));
    }
}
