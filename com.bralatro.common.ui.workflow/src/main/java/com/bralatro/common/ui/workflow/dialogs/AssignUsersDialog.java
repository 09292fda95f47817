package com.bralatro.common.ui.workflow.dialogs;

import com.bralatro.common.ui.workflow.UIWorkflowPlugin;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Chooses the assignees of a task among its assignable users (one check box each).
 */
public class AssignUsersDialog extends TrayDialog {

    private List<String> _assignableUsers;
    private List<String> _assignees;
    private List<Button> _buttons = new ArrayList<Button>();

    public AssignUsersDialog(Shell shell, List<String> assignableUsers, List<String> assignees) {
        super(shell);
        _assignableUsers = assignableUsers == null ? new ArrayList<String>() : assignableUsers;
        _assignees = assignees == null ? new ArrayList<String>() : new ArrayList<String>(assignees);
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(UIWorkflowPlugin.getResourceString("dialog.AssignUsersDialog.title")); //$NON-NLS-1$
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
        for (String user : _assignableUsers) {
            Button button = new Button(composite, SWT.CHECK);
            button.setText(user);
            button.setSelection(_assignees.contains(user));
            _buttons.add(button);
        }
        return composite;
    }

    @Override
    protected void okPressed() {
        _assignees = new ArrayList<String>();
        for (Button button : _buttons) {
            if (button.getSelection()) {
                _assignees.add(button.getText());
            }
        }
        super.okPressed();
    }

    public List<String> getAssignees() {
        return _assignees;
    }
}
