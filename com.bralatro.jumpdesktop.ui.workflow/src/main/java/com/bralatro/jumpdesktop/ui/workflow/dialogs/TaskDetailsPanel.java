/*
 * Adds three labelled fields to the shared task details panel: inventory device, estimated effort
 * in hours and field tests. All three are read from the task the superclass holds. The superclass
 * builds the panel first, so these fields follow its own.
 */
package com.bralatro.jumpdesktop.ui.workflow.dialogs;

import com.bralatro.common.ui.workflow.UIWorkflowPlugin;
import com.bralatro.common.ui.workflow.util.Formatter;
import com.bralatro.eclipse.core.util.StringUtils;
import com.bralatro.eclipse.ui.form.TextField;
import com.bralatro.jump.common.ui.help.ContextHelpManager;
import com.bralatro.jump.jdm.service.client.AdaptationTaskDTO;

import org.eclipse.swt.widgets.Composite;

public class TaskDetailsPanel
    extends com.bralatro.common.ui.workflow.dialogs.TaskDetailsPanel
{
    public TaskDetailsPanel(AdaptationTaskDTO details)
    {
        super(details);
    }

    @Override
    public Composite construct(Composite parent)
    {
        Composite masterPanel = super.construct(parent);

        TextField invField = new TextField(masterPanel, UIWorkflowPlugin.getResourceString("dialog.TaskDetailsDialog.label.inventory"), 2, null, false, true); //$NON-NLS-1$
        invField.setValue(StringUtils.empty(_task.getInventoryDeviceLabel()));

        TextField effortHoursField = new TextField(masterPanel, UIWorkflowPlugin.getResourceString("dialog.TaskDetailsDialog.label.effortHours"), 2, null, false, true); //$NON-NLS-1$
        // A negative estimate shows the not-available text, while zero still counts as an
        // estimate. For example, 0 is formatted as hours, but -1 shows the na string.
        if (_task.getEstimatedEffort() >= 0) {
            effortHoursField.setValue(Formatter.formatHours(_task.getEstimatedEffort()));
        }
        else {
            effortHoursField.setValue(UIWorkflowPlugin.getResourceString("na")); //$NON-NLS-1$
        }

        TextField testsField = new TextField(masterPanel, UIWorkflowPlugin.getResourceString("dialog.TaskDetailsDialog.label.fieldTests"), 2, null, false, true); //$NON-NLS-1$
        testsField.setValue(_task.getFieldTests());

        // Help is attached to the parent that was passed in, not to the panel returned.
        ContextHelpManager.setContextHelp(parent,  this);
        return masterPanel;
    }

}
