package com.bralatro.jumpdesktop.ui.workflow.extensions;

import com.bralatro.common.core.workflow.extensions.IAssetProvider;
import com.bralatro.common.core.workflow.model.WorkflowAsset;
import com.bralatro.common.ui.workflow.UIWorkflowPlugin;
import com.bralatro.eclipse.core.util.PluginUtils;
import com.bralatro.jumpdesktop.platform.core.util.WorkspaceUtils;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpProject;
import com.bralatro.jumpdesktop.platform.internal.base.ITargetBuild;
import com.bralatro.jumpdesktop.ui.JddUiException;
import com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin;
import com.bralatro.jumpdesktop.ui.editors.targeteditor.TargetEditor;
import com.bralatro.jumpdesktop.ui.utils.AbstractJumpProjectPlugin;
import com.bralatro.jumpdesktop.ui.utils.ActionUtils;
import com.bralatro.jumpdesktop.ui.utils.JumpUtils;
import com.bralatro.jumpdesktop.ui.workflow.JumpDesktopUIWorkflow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Returns workflow assets that are to be attached to the task.
 * <p>
 * Workflow assets (see {@link WorkflowAsset}) are one or more pairs of named files (primary 
 * and descriptor assets. Each pair is represented as one {@link WorkflowAsset} instance. 
 * {@link List} of {@link WorkflowAsset}s is provided via call to 
 * {@link #getWorkflowAssets(String, List, IResource, IWorkbenchWindow)} method. 
 * <p>
 * NOTE to developers: Implement the actual code for returning pairs of primary and descriptor
 * files. This implementation is for Jump Desktop extension only. 
 * 
 * @see IAssetProvider
 * @see WorkflowAsset
 */
public class AssetProvider implements IAssetProvider {

	/**
	 * Returns workflow assets that are to be attached to the task. 
	 * <p>
	 * Workflow assets (see {@link WorkflowAsset}) are one or more pairs of named files (primary 
	 * and descriptor assets), which are represented as one {@link WorkflowAsset} instance. For 
	 * each task being completed, one or more {@link WorkflowAsset}s corresponding with this task 
	 * will be provided.
	 * <p>
	 * NOTE: currently, a single pair of {@link WorkflowAsset} files per task is supported only.
	 * <p>
	 * JDM extension provider returns the jar and jad files corresponding with selected JDM target.
	 * <p>
	 * NOTE to developers: Depending on the user task selected from the list of tasks, 
	 * {@link IAssetProvider} must return values for primary and descriptor asset files.
	 * For example:
	 * <pre>
	 * if (taskId == TASK_A)
	 * {
	 * 	  WorkflowAsset wa = new WorkflowAsset();
	 * 	  wa.setDescriptorAssetFile(getTaskADescriptorFile());
	 * 	  wa.setPrimaryAssetFile(getTaskAPrimaryFile());	 
	 * 
	 * 	  List<WorkflowAsset> result = new ArrayList<WorkflowAsset>();
	 * 	  result.add(wa);
	 * 	  return result;
	 * }
	 * else if (taskId == TASK_B)
	 * {
	 * 	  WorkflowAsset wa1 = new WorkflowAsset();
	 * 	  wa1.setDescriptorAssetFile(getTaskB1DescriptorFile());
	 * 	  wa1.setPrimaryAssetFile(getTaskB1PrimaryFile());	 
	 * 
	 *    WorkflowAsset wa2 = new WorkflowAsset();
	 *    wa2.setDescriptorAssetFile(getTaskB2DescriptorFile());
	 *    wa2.setPrimaryAssetFile(getTaskB2PrimaryFile());  
	 * 
	 * 	  List<WorkflowAsset> result = new ArrayList<WorkflowAsset>();
	 * 	  result.add(wa1);
	 * 	  result.add(wa2);
	 * 	  return result;
	 * }
	 * 
	 * </pre>
	 * <p>
	 * NOTE to developers:<br>NOTE:
	 * <br>No exception should be thrown from this method and <code>null</code> 
	 * should be returned instead.
	 * <br>NOTE:
	 * <br>Implement this method so it works with multiple workflow asset files corresponding 
	 * with multiple tasks, even if the current implementation provides asset files for a 
	 * single task only.
	 * 
	 * @param taskId task identifier corresponding with task to be completed. 
	 * @param microTaskIdsFilter list of micro-task identifiers corresponding with subtasks 
	 *        to be completed.
	 * 
	 * @param currentResource currently selected Resource shown in Project Explorer.
	 * @param window reference to currently selected IWorkbenchWindow.
	 * 
	 * @return {@link List} of {@link WorkflowAsset}s, one entry for each pair of 
	 *         primary and descriptor {@link IResource}s attached to the task. Each 
	 *         pair is represented by one {@link WorkflowAsset} instance.
	 */
	public List<WorkflowAsset> getWorkflowAssets(
			String taskId, List<String> microTaskIdsFilter,
			IResource currentResource, IWorkbenchWindow window
			)
	{
		// The list is built around wa before wa is filled, and wa is filled later through the same
		// reference. Every failure path returns null instead of this list, because the contract
		// says no exception may escape.
		List<WorkflowAsset> result = new ArrayList<WorkflowAsset>();
		WorkflowAsset wa = new WorkflowAsset();
		result.add(wa);

		//
		// Obtain target build first
		//
		ITargetBuild targetBuild = null;
		// The active target editor supplies the target build only as a fallback. A current
		// resource inside a JUMP project replaces it below.
		TargetEditor targetEditor = getTargetEditor();
		if (targetEditor != null)
			targetBuild = targetEditor.getTargetBuild();
		try
		{
			// Check if the SCC-related resource is actually a managed JUMP project resource
			if (ActionUtils.isResourceJumpable(currentResource))
			{
				// It is a jump project, so get the target build from that project
				IResource resource = currentResource;
				// A resource with the "jump4" extension is looked up through its parent container.
				// getFileExtension() returns null when there is no extension, which is why it is
				// checked before equals().
				if (currentResource.getFileExtension() != null && currentResource.getFileExtension().equals("jump4"))
					resource = currentResource.getParent();
				IJumpProject jumpProject = JumpDesktopUIPlugin.getJumpProject(resource.getProject());
				// This value replaces the editor's target build whatever it is, including null.
				targetBuild = WorkspaceUtils.findTargetBuild(jumpProject, resource);
			}
		}
		catch (ClassCastException e)
		{
			// fall through: targetBuild is cleared and will be rejected below
			targetBuild = null;
		}
		catch (JddUiException e)
		{
			// fall through: targetBuild is cleared and will be rejected below
			targetBuild = null;
		}
		// The caller gets null after an error dialog, not an exception. The window must be
		// non-null because its shell parents the dialog.
		if (targetBuild == null) 
		{
			PluginUtils.showError(
				JumpDesktopUIWorkflow.getDefault(),
				window.getShell(),
				UIWorkflowPlugin.getResourceString("view.WorkflowTaskView.workflow.errorMessage.noTarget")
						);
			return null;
		}
		
		//
		// Check if one of targetBuild's packages has been selected as .jad/.jar bundle for output
		//
		String jadJarName = JumpUtils.getDistJadJarSelection(targetBuild);
		// A null name means no package of the target build has been chosen as the jad/jar output.
		if (jadJarName == null)
		{
			PluginUtils.showError(
				JumpDesktopUIWorkflow.getDefault(),
				window.getShell(),
				UIWorkflowPlugin.getResourceString("view.WorkflowTaskView.workflow.errorMessage.noJadJar")
					);
			return null;
		}

		// Both files share the dist directory and one base name. For example, "app" gives "app"
		// plus JAD_EXT_SUFFIX and "app" plus JAR_EXT_SUFFIX. File existence is not checked here.
		File jadFile = new File(targetBuild.getDistDirectory(), jadJarName + JumpUtils.JAD_EXT_SUFFIX);
		File jarFile = new File(targetBuild.getDistDirectory(), jadJarName + JumpUtils.JAR_EXT_SUFFIX);

		// The jad file is the descriptor asset and the jar file is the primary asset.
		// CompleteTaskHandler relies on this pairing when it sets MIME types.
		wa.setDescriptorAssetFile(jadFile);
		wa.setPrimaryAssetFile(jarFile);
		
		return result;
	}

	
	/**
	 * Returns the active editor only when it is a TargetEditor. isInstance(null) is false, so
	 * having no active editor gives null.
	 */
	static TargetEditor getTargetEditor() 
	{
		if (TargetEditor.class.isInstance(AbstractJumpProjectPlugin.getActiveWorkbenchPage().getActiveEditor()))
			return (TargetEditor)AbstractJumpProjectPlugin.getActiveWorkbenchPage().getActiveEditor();
		else
			return null;
	}
	
}
