/*
 * Declares a dialog for choosing task assignees whose constructor only passes the shell to
 * TrayDialog and ignores both user lists.
 */
package com.bralatro.common.ui.workflow.dialogs;

import java.util.List;

import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Chooses the assignees of a task among its assignable users.
 * The group plugin's view makes it but nothing opens it, so it holds only the constructor that view calls.
 */
public class AssignUsersDialog extends TrayDialog {

    public AssignUsersDialog(Shell shell, List<String> assignableUsers, List<String> assignees) {
        super(shell);
    }
}
