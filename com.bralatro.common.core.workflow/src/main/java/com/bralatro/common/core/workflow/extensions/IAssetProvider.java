/*
 * Takes a task id, a list of micro-task ids to filter by, the current Eclipse resource and the
 * workbench window, and returns the WorkflowAsset list for that task.
 */
package com.bralatro.common.core.workflow.extensions;

import com.bralatro.common.core.workflow.model.WorkflowAsset;

import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Supplies the workflow assets to attach to a task being completed.
 */
public interface IAssetProvider {

  public List<WorkflowAsset> getWorkflowAssets(String taskId, List<String> microTaskIdsFilter,
      IResource currentResource, IWorkbenchWindow window);
}
