/*
 * Builds a read-only two-column form for one task. Each row pairs a label from the resource bundle
 * with a value formatted by Formatter. construct() adds the rows in a fixed order: name, type with
 * platform, status, source, target devices, deadline, short assignee names and description.
 */
package com.bralatro.common.ui.workflow.dialogs;

import com.bralatro.common.ui.workflow.UIWorkflowPlugin;
import com.bralatro.common.ui.workflow.util.Formatter;
import com.bralatro.eclipse.core.util.StringUtils;
import com.bralatro.eclipse.ui.form.TextField;
import com.bralatro.jump.jdm.service.client.AdaptationTaskDTO;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The read-only summary of a task in the details dialog (two columns: label and value).
 */
public class TaskDetailsPanel {

    protected AdaptationTaskDTO _task;

    public TaskDetailsPanel(AdaptationTaskDTO task) {
        _task = task;
    }

    /**
     * Every row goes through this method, so the label key is resolved here and each value is
     * passed through StringUtils.empty before it is shown.
     */
    private void addField(Composite panel, String key, String value) {
        TextField field = new TextField(panel, UIWorkflowPlugin.getResourceString(key), 2, null, false, true);
        field.setValue(StringUtils.empty(value));
    }

    public Composite construct(Composite parent) {
        Composite masterPanel = new Composite(parent, SWT.NONE);
        masterPanel.setLayout(new GridLayout(2, false));
        addField(masterPanel, "dialog.TaskDetailsDialog.label.name", _task.getName()); //$NON-NLS-1$
        // Unlike the dialog title, this type text adds the platform in parentheses when the task
        // has one.
        addField(masterPanel, "dialog.TaskDetailsDialog.label.type", Formatter.getTypeText(_task.getTaskType(), _task.getPlatformType())); //$NON-NLS-1$
        // Zero counts keep the status text free of the "(done/total)" suffix.
        addField(masterPanel, "dialog.TaskDetailsDialog.label.status", Formatter.getStatusText(_task.getStatus(), 0, 0)); //$NON-NLS-1$
        addField(masterPanel, "dialog.TaskDetailsDialog.label.source", Formatter.formatSourceName(_task)); //$NON-NLS-1$
        addField(masterPanel, "dialog.TaskDetailsDialog.label.target", Formatter.formatTargetName(_task)); //$NON-NLS-1$
        addField(masterPanel, "dialog.TaskDetailsDialog.label.deadline", Formatter.formatDate(_task.getDeadline())); //$NON-NLS-1$
        // false strips each "@..." part, e.g. "user@org, admin" is shown as "user, admin".
        addField(masterPanel, "dialog.TaskDetailsDialog.label.assignees", Formatter.formatUsers(_task.getAssignees(), false)); //$NON-NLS-1$
        addField(masterPanel, "dialog.TaskDetailsDialog.label.description", _task.getDescription()); //$NON-NLS-1$
        return masterPanel;
    }
}
