package com.bralatro.common.ui.workflow.dialogs;

import com.bralatro.common.ui.workflow.UIWorkflowPlugin;
import com.bralatro.eclipse.ui.form.IntegerField;

import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks for the effort spent on a task: regular minutes and, where the task allows it, shared minutes.
 */
public class EnterEffortDialog extends TrayDialog {

    private boolean _sharedEffortAllowed;
    private IntegerField _regularField;
    private IntegerField _sharedField;
    private int _regularMinutes;
    private int _sharedMinutes;

    public EnterEffortDialog(Shell shell, Boolean sharedEffortAllowed) {
        super(shell);
        _sharedEffortAllowed = Boolean.TRUE.equals(sharedEffortAllowed);
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(UIWorkflowPlugin.getResourceString("dialog.EnterEffortDialog.title")); //$NON-NLS-1$
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
        ((GridLayout) composite.getLayout()).numColumns = 2;
        _regularField = new IntegerField(composite, UIWorkflowPlugin.getResourceString("dialog.CompleteTaskDialog.label.regular"), 2); //$NON-NLS-1$
        _regularField.setValue("0"); //$NON-NLS-1$
        _sharedField = new IntegerField(composite, UIWorkflowPlugin.getResourceString("dialog.CompleteTaskDialog.label.shared"), 2, _sharedEffortAllowed); //$NON-NLS-1$
        _sharedField.setValue("0"); //$NON-NLS-1$
        return composite;
    }

    @Override
    protected void okPressed() {
        _regularMinutes = _regularField.getInteger();
        _sharedMinutes = _sharedEffortAllowed ? _sharedField.getInteger() : 0;
        super.okPressed();
    }

    public int getRegularMinutes() {
        return _regularMinutes;
    }

    public int getSharedMinutes() {
        return _sharedMinutes;
    }
}
