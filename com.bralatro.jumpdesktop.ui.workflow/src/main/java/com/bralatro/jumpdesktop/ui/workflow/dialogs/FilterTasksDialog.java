/*
 * Dialog for filtering tasks by type, offering one checkbox for each of two task types. The
 * checkboxes live in the superclass's type-to-button map. selectTypeFilter ticks the boxes whose
 * types the current filter lists. On OK, harvestTypeFilter reads the ticked boxes back out of that
 * same map, and the result is written into the filter before the superclass closes the dialog.
 * Context help is attached to the dialog area.
 */
package com.bralatro.jumpdesktop.ui.workflow.dialogs;

import com.bralatro.common.ui.workflow.UIWorkflowPlugin;
import com.bralatro.common.ui.workflow.dialogs.AbstractFilterTasksDialog;
import com.bralatro.eclipse.ui.UIUtils;
import com.bralatro.jump.common.ui.help.ContextHelpManager;
import com.bralatro.jump.jdm.service.client.AdaptationTaskFilter;
import com.bralatro.jump.jdm.service.client.AdaptationTaskTypeEnum;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class FilterTasksDialog
    extends AbstractFilterTasksDialog
{
    public FilterTasksDialog(Shell shell, AdaptationTaskFilter filter)
    {
        super(shell, filter);

        setHelpAvailable(true);
    }

    protected void createTypeButtons(Composite composite)
    {
        Composite typeGroup = UIUtils.createGroup(UIWorkflowPlugin.getResourceString("dialog.FilterTasksDialog.group.type"), composite, 2); //$NON-NLS-1$

        // Each check is created with _typeButtonMap passed in, which is the map the select and
        // harvest steps look buttons up in by type.
        createCheck(typeGroup,
                    AdaptationTaskTypeEnum.CHANNEL_JUMP,
                    UIWorkflowPlugin.getResourceString("type.channelJump"), //$NON-NLS-1$
                    _typeButtonMap);
        createCheck(typeGroup,
                    AdaptationTaskTypeEnum.DEVICE_JUMP,
                    UIWorkflowPlugin.getResourceString("type.deviceJump"), //$NON-NLS-1$
                    _typeButtonMap);
    }

    protected void selectTypeFilter()
    {
        // A null filter and a null type list both count as zero types, so no box is ticked. A
        // listed type that has no button in the map is skipped.
        AdaptationTaskTypeEnum[] typeFilter = _filter == null ? null : _filter.getTaskTypes();
        int count = typeFilter == null ? 0 : typeFilter.length;

        for (int i=0; i < count; i++) {
            Button b = (Button)_typeButtonMap.get(typeFilter[i]);

            if (b != null) {
                b.setSelection(true);
            }
        }
    }

    //---------------------------------------------------------------------------------------------------

    /*
     * Event handling.
     */

    /**
     * @see Dialog#okPressed()
     */
    @Override
    protected void okPressed()
    {
        // Needs a non-null filter. The types are read before super.okPressed closes the dialog and
        // disposes the buttons.
        _filter.setTaskTypes(harvestTypeFilter());

        super.okPressed();
    }

    protected AdaptationTaskTypeEnum[] harvestTypeFilter()
    {
        ArrayList selected = new ArrayList();

        // The result follows the map's key iteration order, not the on-screen order. With nothing
        // ticked, the method returns an empty array, not null.
        for (Iterator it = _typeButtonMap.keySet().iterator(); it.hasNext(); ) {
            AdaptationTaskTypeEnum type = (AdaptationTaskTypeEnum) it.next();
            Button b = (Button)_typeButtonMap.get(type);

            if (b.getSelection()) {
                selected.add(type);
            }
        }

        return (AdaptationTaskTypeEnum[]) selected.toArray(new AdaptationTaskTypeEnum[0]);
    }

    @Override
    protected Control createDialogArea(Composite parent)
    {
        Composite composite = (Composite) super.createDialogArea(parent);
        ContextHelpManager.setContextHelp(composite,  this);
        return composite;
    }
}
