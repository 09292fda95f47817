/*
 * Completes each given task id in turn through the handler the plugin supplies. The same assets,
 * minutes, comment and override flag are passed for every task. Progress counts one unit per task.
 * Every failure except cancellation reaches the caller wrapped in an InvocationTargetException.
 */
package com.bralatro.common.ui.workflow.runnables;

import com.bralatro.common.core.workflow.extensions.ICompleteTaskHandler;
import com.bralatro.common.core.workflow.model.WorkflowAsset;
import com.bralatro.common.ui.workflow.UIWorkflowPlugin;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Completes the given tasks through the contributed complete-task handler.
 */
public class CompleteTasksRunnable implements IRunnableWithProgress {

    private List<String> _taskIds;
    private List<WorkflowAsset> _workflowAssets;
    private int _regularMinutes;
    private int _sharedMinutes;
    private String _comment;
    private boolean _versionOverride;

    public CompleteTasksRunnable(List<String> taskIds, List<WorkflowAsset> workflowAssets, int regularMinutes,
            int sharedMinutes, String comment, boolean versionOverride) {
        _taskIds = taskIds;
        _workflowAssets = workflowAssets;
        _regularMinutes = regularMinutes;
        _sharedMinutes = sharedMinutes;
        _comment = comment;
        _versionOverride = versionOverride;
    }

    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        // The total work equals the number of ids, and worked(1) below advances it once per
        // completed task.
        monitor.beginTask(UIWorkflowPlugin.getResourceString("runnable.complete.name"), _taskIds.size()); //$NON-NLS-1$
        try {
            ICompleteTaskHandler handler = UIWorkflowPlugin.getCompleteTaskHandlerExtension();
            if (handler == null) {
                // Thrown inside the try, so the catch below wraps it like any handler failure.
                throw new IllegalStateException(UIWorkflowPlugin.getResourceString("runnable.complete.noHandler")); //$NON-NLS-1$
            }
            // A failure stops the loop; tasks completed before it stay completed.
            for (String taskId : _taskIds) {
                // The monitor is handed on, so the handler decides how to respond to a cancel.
                handler.completeTask(taskId, _workflowAssets, _regularMinutes, _sharedMinutes, _comment,
                        _versionOverride, monitor);
                monitor.worked(1);
            }
        } catch (InterruptedException e) {
            // Rethrown unwrapped so the caller can tell a cancellation from a failure.
            throw e;
        } catch (Exception e) {
            throw new InvocationTargetException(e);
        } finally {
            // done() runs whether the loop finishes, fails or is interrupted.
            monitor.done();
        }
    }
}
