/*
 * Opens a resizable dialog whose title names the task type. Its tab folder holds a details tab, a
 * comments tab and any tabs a subclass adds in addExtendedPanels(). The constructor creates both
 * panels from the same task object, but their widgets are built only when the dialog area is
 * created. The only button is a Close button that carries the OK id.
 */
package com.bralatro.common.ui.workflow.dialogs;

import com.bralatro.common.ui.workflow.UIWorkflowPlugin;
import com.bralatro.common.ui.workflow.util.Formatter;
import com.bralatro.jump.jdm.service.client.AdaptationTaskDTO;
import com.bralatro.jump.jdm.service.client.AdaptationTaskTypeEnum;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * Shows a task's details: a details tab, a comments tab and the group plugin's extra tabs.
 */
public class TaskDetailsDialog extends TrayDialog {

    protected AdaptationTaskTypeEnum _type;
    protected AdaptationTaskDTO _details;
    protected TaskDetailsPanel _detailsPanel;
    protected TaskCommentsPanel _commentsPanel;

    public TaskDetailsDialog(Shell shell, AdaptationTaskTypeEnum type, AdaptationTaskDTO details) {
        super(shell);
        // RESIZE is added to the inherited style so the tab contents can grow with the shell.
        setShellStyle(getShellStyle() | SWT.RESIZE);
        _type = type;
        _details = details;
        _detailsPanel = new TaskDetailsPanel(details);
        _commentsPanel = new TaskCommentsPanel(details);
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        // The title gets the type text without a platform, unlike the details tab, which passes
        // the task's platform.
        shell.setText(UIWorkflowPlugin.getResourceString("dialog.TaskDetailsDialog.title", Formatter.getTypeText(_type, null))); //$NON-NLS-1$
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
        TabFolder tabs = new TabFolder(composite, SWT.NONE);
        tabs.setLayoutData(new GridData(GridData.FILL_BOTH));

        TabItem detailsTab = new TabItem(tabs, SWT.NONE);
        detailsTab.setText(UIWorkflowPlugin.getResourceString("dialog.TaskDetailsDialog.title.details")); //$NON-NLS-1$
        detailsTab.setControl(_detailsPanel.construct(tabs));

        TabItem commentsTab = new TabItem(tabs, SWT.NONE);
        commentsTab.setText(UIWorkflowPlugin.getResourceString("dialog.TaskDetailsDialog.title.comments")); //$NON-NLS-1$
        // setInput() must run after construct(), because it feeds the viewer that construct()
        // creates.
        commentsTab.setControl(_commentsPanel.construct(tabs));
        _commentsPanel.setInput();

        // Called after the base tabs are made, so extra tabs always follow details and comments.
        addExtendedPanels(composite, tabs);
        return composite;
    }

    /**
     * Lets the group plugin add its own tabs.
     */
    protected void addExtendedPanels(Composite composite, TabFolder tabs) {
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // Close is mapped to OK_ID, so pressing it ends the dialog with the OK return code.
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.CLOSE_LABEL, true);
    }
}
