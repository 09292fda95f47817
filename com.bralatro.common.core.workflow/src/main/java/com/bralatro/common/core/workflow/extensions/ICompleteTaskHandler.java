/*
 * Takes a task id with its assets, regular and shared hour counts, a comment and a
 * version-override flag, and reports through an Eclipse progress monitor. It fails with
 * IOException, AdaptationClientException or InterruptedException.
 */
package com.bralatro.common.core.workflow.extensions;

import com.bralatro.common.core.workflow.model.WorkflowAsset;
import com.bralatro.jump.jdm.service.client.AdaptationClientException;

import java.io.IOException;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Completes a workflow task on the server, sending the given assets with it.
 */
public interface ICompleteTaskHandler {

  public void completeTask(String taskId, List<WorkflowAsset> workflowAssets, int regularHours, int sharedHours,
      String comment, boolean versionOverride, IProgressMonitor monitor)
      throws IOException, AdaptationClientException, InterruptedException;
}
