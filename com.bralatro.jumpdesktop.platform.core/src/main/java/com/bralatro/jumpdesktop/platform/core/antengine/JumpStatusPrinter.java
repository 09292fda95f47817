/*
 * Ant build listener that reports each jumplet task as it finishes: taskStarted records the task
 * and its start time, and taskFinished logs the task name, success or failure, and elapsed time.
 * All other build events are ignored.
 */
package com.bralatro.jumpdesktop.platform.core.antengine;

import com.bralatro.jumpdesktop.platform.sdk.jumplets.AbstractJumplet;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.BuildListener;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * The Jump Status Printer
 */
public class JumpStatusPrinter implements BuildListener {

    /**
     * Start time and task of the most recently started task, shared by taskStarted and
     * taskFinished, so only one timing is tracked at once.
     */
    private long startTime = 0;
    private Task lastTask = null;

    public void buildFinished(BuildEvent event) {
    }

    public void buildStarted(BuildEvent event) {
    }

    public void messageLogged(BuildEvent event) {
    }

    public void targetFinished(BuildEvent event) {
    }

    public void targetStarted(BuildEvent event) {
    }

    public void taskFinished(BuildEvent event) {
        Task task = event.getTask();
        // Reports only when the finishing task is the one last started; if another task started in
        // between, startTime belongs to that task and nothing is logged.
        if ((lastTask == task) && isJumplet(task)) {
            Project project = event.getProject();
            project.log("Jumplet " + task.getTaskName(), Project.MSG_INFO);
            Throwable exception = event.getException();
            if (exception == null) {
                // Elapsed time is whole seconds, truncated: 2,999 ms prints 2 seconds.
                project.log("Status: Successful, Execution Time: " + ((System.currentTimeMillis() - startTime) / 1000) + " seconds", Project.MSG_INFO);
            } else {
                project.log("Status: Failure, Execution Time: " + ((System.currentTimeMillis() - startTime) / 1000) + " seconds", Project.MSG_ERR);
                project.log("Exception: " + exception.getMessage(), Project.MSG_ERR);
            }
        }
    }

    @SuppressWarnings("rawtypes")
    private boolean isJumplet(Task task) {
        Class clazz = task.getClass();
        try {
            AbstractJumplet jumplet = (AbstractJumplet) clazz.newInstance();
        } catch (InstantiationException e) {
            return false;
        } catch (IllegalAccessException e) {
            return false;
        } catch (ClassCastException ex) {
            return false;
        }

        return true;
    }

    public void taskStarted(BuildEvent event) {
        startTime = System.currentTimeMillis();
        lastTask = event.getTask();
    }

}
