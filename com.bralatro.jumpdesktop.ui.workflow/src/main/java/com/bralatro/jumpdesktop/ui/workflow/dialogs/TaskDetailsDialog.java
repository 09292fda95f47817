/*
 * Task details dialog that replaces the superclass's details and comments panels with the variants
 * from this package and adds a tab listing related tasks. All three panels are made from the same
 * task right after the superclass constructor. The related tab is built when addExtendedPanels
 * receives the tab folder, and help is set on the dialog area.
 */
package com.bralatro.jumpdesktop.ui.workflow.dialogs;

import com.bralatro.common.ui.workflow.UIWorkflowPlugin;
import com.bralatro.jump.common.ui.help.ContextHelpManager;
import com.bralatro.jump.jdm.service.client.AdaptationTaskDTO;
import com.bralatro.jump.jdm.service.client.AdaptationTaskTypeEnum;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/*
 * Dialog for displaying summary details of an adaptation task.
 */
public class TaskDetailsDialog
    extends com.bralatro.common.ui.workflow.dialogs.TaskDetailsDialog
{
    protected TaskRelationsPanel  _relatedPanel;

    public TaskDetailsDialog(Shell shell, AdaptationTaskTypeEnum type, AdaptationTaskDTO details)
    {
        super(shell, type, details);

        _detailsPanel  = new TaskDetailsPanel(details);
        _commentsPanel = new TaskCommentsPanel(details);
        // Created here but turned into controls only when addExtendedPanels runs.
        _relatedPanel = new TaskRelationsPanel(details);

        setHelpAvailable(true);
    }

    protected void addExtendedPanels(Composite composite, TabFolder tabs)
    {
        TabItem relatedTab = new TabItem(tabs, SWT.NONE);
        relatedTab.setText(UIWorkflowPlugin.getResourceString("dialog.TaskDetailsDialog.title.related")); //$NON-NLS-1$
        relatedTab.setControl(_relatedPanel.construct(tabs));
        // The panel object is kept as the tab's data, so code holding the tab can reach it.
        relatedTab.setData(_relatedPanel);
    }

    @Override
    protected Control createDialogArea(Composite parent)
    {
        Composite composite = (Composite) super.createDialogArea(parent);
        ContextHelpManager.setContextHelp(composite,  this);
        return composite;
    }
}
