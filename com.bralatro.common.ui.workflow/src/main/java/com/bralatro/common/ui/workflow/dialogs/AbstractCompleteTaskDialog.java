/*
 * Collects the inputs for completing a task in a resizable JFace dialog whose asset and version
 * controls come from subclasses. createDialogArea calls the two abstract builders, then adds the
 * effort and comment fields. Each field reports edits through propertyChanged, which re-evaluates
 * whether OK is enabled. okPressed copies the field values into plain fields before the dialog
 * closes, so callers read the results through the getters once open returns.
 */
package com.bralatro.common.ui.workflow.dialogs;

import com.bralatro.common.ui.workflow.UIWorkflowPlugin;
import com.bralatro.eclipse.ui.UIUtils;
import com.bralatro.eclipse.ui.form.FileField;
import com.bralatro.eclipse.ui.form.IntegerField;
import com.bralatro.eclipse.ui.form.TextField;

import java.io.File;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPropertyListener;

/**
 * Base dialog for completing a task: the delivered asset files (made by the group plugin), the version, the effort
 * spent (regular and, where the task allows it, shared minutes) and a comment.
 */
public abstract class AbstractCompleteTaskDialog extends TrayDialog implements IPropertyListener {

    /**
     * Subclasses must assign both asset fields in createAssetGroup. While either is null, OK stays
     * disabled, and okPressed dereferences both.
     */
    protected FileField _primaryAssetField;
    protected FileField _descriptorAssetField;
    protected File _primaryAssetFile;
    protected File _descriptorAssetFile;
    /**
     * Optional: when a subclass leaves it null, okPressed reports no version override.
     */
    protected Button _versionOverrideField;
    /**
     * When false, the shared total is forced to 0 on OK whatever the field holds. The flag is also
     * passed to the shared field's constructor.
     */
    protected boolean _sharedAllowed;

    protected IntegerField _regularField;
    protected IntegerField _sharedField;
    protected TextField _commentField;

    /**
     * Results captured by okPressed. They stay 0, null or false when the dialog is cancelled.
     */
    private int _regularMinutes;
    private int _sharedMinutes;
    private String _comment;
    private boolean _overrideVersion;

    public AbstractCompleteTaskDialog(Shell shell, boolean sharedAllowed) {
        super(shell);
        setShellStyle(getShellStyle() | SWT.RESIZE);
        _sharedAllowed = sharedAllowed;
    }

    /**
     * Creates the asset file fields in the given composite.
     */
    protected abstract void createAssetGroup(Composite composite);

    /**
     * Creates the version fields (and the version override check box) in the given composite.
     */
    protected abstract void createVersionGroup(Composite composite);

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(UIWorkflowPlugin.getResourceString("dialog.CompleteTaskDialog.title")); //$NON-NLS-1$
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
        // The subclass groups are created first, ahead of the effort group.
        createAssetGroup(composite);
        createVersionGroup(composite);

        Composite effortGroup = UIUtils.createGroup(UIWorkflowPlugin.getResourceString("dialog.CompleteTaskDialog.group.effort"), composite, 2); //$NON-NLS-1$
        _regularField = new IntegerField(effortGroup, UIWorkflowPlugin.getResourceString("dialog.CompleteTaskDialog.label.regular"), 2); //$NON-NLS-1$
        // Both effort fields start at 0 and register this dialog as a listener, so every edit runs
        // propertyChanged.
        _regularField.setValue("0"); //$NON-NLS-1$
        _regularField.addPropertyListener(this);
        _sharedField = new IntegerField(effortGroup, UIWorkflowPlugin.getResourceString("dialog.CompleteTaskDialog.label.shared"), 2, _sharedAllowed); //$NON-NLS-1$
        _sharedField.setValue("0"); //$NON-NLS-1$
        _sharedField.addPropertyListener(this);
        _commentField = new TextField(effortGroup, UIWorkflowPlugin.getResourceString("dialog.CompleteTaskDialog.label.comment"), 2); //$NON-NLS-1$
        return composite;
    }

    @Override
    protected Control createContents(Composite parent) {
        Control control = super.createContents(parent);
        // Runs after the button bar exists. During createDialogArea getButton still returns null,
        // so the first evaluation has to happen here.
        updateState();
        return control;
    }

    protected void updateState() {
        // OK requires both asset fields to be present and valid and both effort fields to be
        // valid; the comment never affects it. The shared field is checked even when shared
        // minutes are not allowed.
        getButton(IDialogConstants.OK_ID).setEnabled(_primaryAssetField != null && _primaryAssetField.isValid()
                && _descriptorAssetField != null && _descriptorAssetField.isValid() && _regularField.isValid()
                && _sharedField.isValid());
    }

    /**
     * Default selection of a group plugin's controls (e.g. the version override check box) does nothing.
     */
    public void widgetDefaultSelected(SelectionEvent e) {
    }

    public void propertyChanged(Object source, int propId) {
        // Field events that arrive while the dialog area is still being built find no OK button
        // and are ignored; createContents evaluates the state once afterwards.
        if (getButton(IDialogConstants.OK_ID) != null) {
            updateState();
        }
    }

    @Override
    protected void okPressed() {
        // The values are copied before super.okPressed closes the dialog and its widgets are
        // disposed, after which the fields can no longer be read.
        _primaryAssetFile = (File) _primaryAssetField.getValue();
        _descriptorAssetFile = (File) _descriptorAssetField.getValue();
        _regularMinutes = _regularField.getInteger();
        // Example: with sharedAllowed false and 30 typed into the shared field,
        // getTotalSharedMinutes returns 0.
        _sharedMinutes = _sharedAllowed ? _sharedField.getInteger() : 0;
        _comment = _commentField.getText();
        _overrideVersion = _versionOverrideField != null && _versionOverrideField.getSelection();
        super.okPressed();
    }

    /**
     * A version {major, minor, micro} as "major.minor.micro"; an empty string for none.
     */
    protected String formatVersion(int[] version) {
        // Joins any number of parts, not just three: {1, 2, 0} gives "1.2.0". A null version gives
        // "", and so does an empty array.
        if (version == null) {
            return ""; //$NON-NLS-1$
        }
        StringBuilder text = new StringBuilder();
        for (int part : version) {
            text.append(text.length() == 0 ? "" : ".").append(part); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return text.toString();
    }

    public void setPrimaryAssetFile(File primaryAssetFile) {
        // okPressed overwrites this with the field's value, so a value set here survives only if
        // OK is never pressed.
        _primaryAssetFile = primaryAssetFile;
    }

    public File getPrimaryAssetFile() {
        return _primaryAssetFile;
    }

    public void setDescriptorAssetFile(File descriptorAssetFile) {
        _descriptorAssetFile = descriptorAssetFile;
    }

    public File getDescriptorAssetFile() {
        return _descriptorAssetFile;
    }

    public int getTotalRegularMinutes() {
        return _regularMinutes;
    }

    public int getTotalSharedMinutes() {
        return _sharedMinutes;
    }

    public String getComment() {
        return _comment;
    }

    public boolean getOverrideVersion() {
        return _overrideVersion;
    }
}
