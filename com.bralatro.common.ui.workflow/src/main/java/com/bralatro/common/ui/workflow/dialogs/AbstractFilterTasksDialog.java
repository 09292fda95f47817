/*
 * Edits an AdaptationTaskFilter in place through check boxes. createDialogArea lets the subclass
 * build and preselect the type boxes, then builds one status box per known status and checks those
 * the filter already lists. okPressed writes only the statuses back; the type choice is not
 * written here. The buttons sit in insertion-ordered maps keyed by type or status, which fixes the
 * order written to the filter.
 */
package com.bralatro.common.ui.workflow.dialogs;

import com.bralatro.common.ui.workflow.UIWorkflowPlugin;
import com.bralatro.eclipse.ui.UIUtils;
import com.bralatro.jump.jdm.service.client.AdaptationTaskFilter;
import com.bralatro.jump.jdm.service.client.AdaptationTaskLightDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Base dialog for the task filter: the task types (made by the group plugin) and the task states. OK writes the
 * choice into the filter given to the constructor.
 */
public abstract class AbstractFilterTasksDialog extends TrayDialog {

    /**
     * Sets the order of the status boxes and of the statuses written back on OK.
     */
    private static final String[] STATUSES = {AdaptationTaskLightDTO.STATUS_NEW, AdaptationTaskLightDTO.STATUS_STARTED,
            AdaptationTaskLightDTO.STATUS_COMPLETED};

    protected AdaptationTaskFilter _filter;
    /**
     * Raw maps from key to Button; LinkedHashMap keeps the creation order.
     */
    protected Map _typeButtonMap = new LinkedHashMap();
    protected Map _statusButtonMap = new LinkedHashMap();

    public AbstractFilterTasksDialog(Shell shell, AdaptationTaskFilter filter) {
        super(shell);
        _filter = filter;
    }

    /**
     * Creates one check box per task type the group plugin handles (see createCheck), keyed by the type.
     */
    protected abstract void createTypeButtons(Composite composite);

    /**
     * Checks the type boxes of the types in the filter.
     */
    protected abstract void selectTypeFilter();

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(UIWorkflowPlugin.getResourceString("dialog.FilterTasksDialog.title")); //$NON-NLS-1$
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = (Composite) super.createDialogArea(parent);
        createTypeButtons(composite);
        Composite statusGroup = UIUtils.createGroup(UIWorkflowPlugin.getResourceString("dialog.FilterTasksDialog.group.status"), composite, 3); //$NON-NLS-1$
        for (String status : STATUSES) {
            // Labels come from message keys formed as "status." plus the status value. A missing
            // key shows the key text itself.
            createCheck(statusGroup, status, UIWorkflowPlugin.getResourceString("status." + status), _statusButtonMap); //$NON-NLS-1$
        }
        // Called after all boxes exist, so the subclass can find its type buttons in
        // _typeButtonMap.
        selectTypeFilter();
        // A null status list in the filter leaves every status box unchecked.
        List<String> statuses = _filter.getStatuses() == null ? new ArrayList<String>() : Arrays.asList(_filter.getStatuses());
        for (Object status : _statusButtonMap.keySet()) {
            ((Button) _statusButtonMap.get(status)).setSelection(statuses.contains(status));
        }
        return composite;
    }

    /**
     * A check box with the given label, put into the map under the given key.
     */
    protected Button createCheck(Composite parent, Object key, String label, Map buttonMap) {
        Button button = new Button(parent, SWT.CHECK);
        button.setText(label);
        // A repeated key replaces the earlier button in the map. The earlier box stays on screen
        // but is neither preselected nor read on OK.
        buttonMap.put(key, button);
        return button;
    }

    @Override
    protected void okPressed() {
        List<String> statuses = new ArrayList<String>();
        for (Object status : _statusButtonMap.keySet()) {
            if (((Button) _statusButtonMap.get(status)).getSelection()) {
                statuses.add((String) status);
            }
        }
        // Leaving every box unchecked writes an empty array, not null, so the result differs from
        // an unset filter.
        _filter.setStatuses(statuses.toArray(new String[statuses.size()]));
        super.okPressed();
    }
}
