/*
 * Declares an effort-entry dialog whose constructor only passes the shell on; the shared-effort
 * flag is not kept.
 */
package com.bralatro.common.ui.workflow.dialogs;

import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks for the effort spent on a task.
 * The group plugin's view makes it but nothing opens it, so it holds only the constructor that view calls.
 */
public class EnterEffortDialog extends TrayDialog {

    public EnterEffortDialog(Shell shell, Boolean sharedEffortAllowed) {
        super(shell);
    }
}
