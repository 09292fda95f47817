/*
 * Supplies a build group and a version group for a complete-task dialog whose base form and asset
 * fields come from the superclass. The two file fields send property changes back to this dialog.
 * The override checkbox, when it exists, sends selections to widgetSelected, which switches the
 * version text between the expected and the existing version. createDialogArea lets the superclass
 * build the area and then attaches context help to it.
 */
package com.bralatro.jumpdesktop.ui.workflow.dialogs;

import com.bralatro.common.ui.workflow.UIWorkflowPlugin;
import com.bralatro.common.ui.workflow.dialogs.AbstractCompleteTaskDialog;
import com.bralatro.eclipse.ui.UIUtils;
import com.bralatro.eclipse.ui.form.FileField;
import com.bralatro.eclipse.ui.form.TextField;
import com.bralatro.jump.common.ui.help.ContextHelpManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class CompleteTaskDialog
    extends AbstractCompleteTaskDialog
    implements SelectionListener
{
    protected int[]     _expectedVersion;       // i.e. the version as expected by the adaptation
    /**
     * Version shown in place of the expected one while the override box is checked, and the
     * version passed to the resource lookup for the checkbox label.
     */
    protected int[]     _existingVersion;
    protected TextField _expectedVersionField;
    /**
     * Together with the third element of the expected version, decides whether the override
     * checkbox is offered.
     */
    protected boolean   _isDeviceJump;

    public CompleteTaskDialog(Shell shell, boolean sharedAllowed,
                              int[] existingVersion, int[] expectedVersion, boolean isDeviceJump)
    {
        super(shell, sharedAllowed);

        _isDeviceJump = isDeviceJump;
        _existingVersion  = existingVersion;
        _expectedVersion = expectedVersion;
    }

    protected void createAssetGroup(Composite composite)
    {
        Composite buildGroup = UIUtils.createGroup(UIWorkflowPlugin.getResourceString("dialog.CompleteTaskDialog.group.build"), composite, 3); //$NON-NLS-1$

        _descriptorAssetField = new FileField(buildGroup,
                                              UIWorkflowPlugin.getResourceString("dialog.CompleteTaskDialog.label.jad"), //$NON-NLS-1$
                                              3, "jad"); //$NON-NLS-1$
        // Each field starts from the file the superclass holds and registers this dialog to
        // receive its property changes.
        _descriptorAssetField.setValue(_descriptorAssetFile);
        _descriptorAssetField.addPropertyListener(this);

        _primaryAssetField = new FileField(buildGroup,
                                           UIWorkflowPlugin.getResourceString("dialog.CompleteTaskDialog.label.jar"), //$NON-NLS-1$
                                           3, "jar"); //$NON-NLS-1$
        _primaryAssetField.setValue(_primaryAssetFile);
        _primaryAssetField.addPropertyListener(this);
    }

    protected void createVersionGroup(Composite composite)
    {
        Composite versionGroup = UIUtils.createGroup(UIWorkflowPlugin.getResourceString("dialog.CompleteTaskDialog.group.version"), composite, 2); //$NON-NLS-1$

        // With no expected version the group stays empty, so neither the version field nor the
        // override checkbox is created.
        if (_expectedVersion != null) {
            _expectedVersionField = new TextField(versionGroup,
                                                  UIWorkflowPlugin.getResourceString("dialog.CompleteTaskDialog.label.version"), //$NON-NLS-1$
                                                  2, null, false, false);
            _expectedVersionField.setValue(formatVersion(_expectedVersion));

            // Needs an expected version of at least three elements. The checkbox appears only for
            // a device jump whose third element is above zero: for example {2, 1, 4} on a device
            // jump offers it, while {2, 1, 0} or any channel jump does not.
            if (_expectedVersion[2] > 0  &&  _isDeviceJump) {
                _versionOverrideField = new Button(versionGroup, SWT.CHECK);
                _versionOverrideField.setText(UIWorkflowPlugin.getResourceString("dialog.CompleteTaskDialog.label.override", formatVersion(_existingVersion))); //$NON-NLS-1$
                _versionOverrideField.addSelectionListener(this);
                GridData gd = new GridData(GridData.FILL_HORIZONTAL);
                gd.horizontalSpan = 3;
                _versionOverrideField.setLayoutData(gd);
            }
        }
    }

    //------------------------------------------------------------------------------------------

    /*
     * Event handling.
     */
    public void widgetSelected(SelectionEvent e)
    {
        // Checked shows the existing version and unchecked restores the expected one. This
        // listener is added only to the checkbox, so it runs only when the checkbox exists.
        if (_versionOverrideField.getSelection()) {
            _expectedVersionField.setValue(formatVersion(_existingVersion));
        }
        else {
            _expectedVersionField.setValue(formatVersion(_expectedVersion));
        }
    }

    @Override
    protected Control createDialogArea(Composite parent)
    {
        Composite composite = (Composite) super.createDialogArea(parent);
        ContextHelpManager.setContextHelp(composite, this);
        return composite;
    }
}
