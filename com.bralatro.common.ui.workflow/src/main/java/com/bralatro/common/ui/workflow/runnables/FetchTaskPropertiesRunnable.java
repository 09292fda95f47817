/*
 * Loads one task's full details from the client service inside a progress runnable; the caller
 * reads them with getDetails() after run() returns normally.
 */
package com.bralatro.common.ui.workflow.runnables;

import com.bralatro.common.ui.workflow.UIWorkflowPlugin;
import com.bralatro.jump.jdm.service.client.AdaptationTaskDTO;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Fetches the full details of one task from the workflow service.
 */
public class FetchTaskPropertiesRunnable implements IRunnableWithProgress {

    private String _taskId;
    private AdaptationTaskDTO _details;

    public FetchTaskPropertiesRunnable(String taskId) {
        _taskId = taskId;
    }

    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        // The total is UNKNOWN, since a single service call has no measurable steps.
        monitor.beginTask(UIWorkflowPlugin.getResourceString("runnable.fetchDetails.name"), IProgressMonitor.UNKNOWN); //$NON-NLS-1$
        try {
            _details = UIWorkflowPlugin.getDefault().getAdaptationClientService().getAdaptationTaskDetails(_taskId);
        } catch (Exception e) {
            throw new InvocationTargetException(e);
        } finally {
            monitor.done();
        }
        // Checked only after the call returns, so a cancel during the fetch throws away the result
        // by raising InterruptedException.
        if (monitor.isCanceled()) {
            throw new InterruptedException();
        }
    }

    /**
     * Null until run() has fetched the details successfully.
     */
    public AdaptationTaskDTO getDetails() {
        return _details;
    }
}
