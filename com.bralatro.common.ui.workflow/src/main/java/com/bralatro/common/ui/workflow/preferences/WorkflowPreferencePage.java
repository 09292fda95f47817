/*
 * Offers one text field for editing the workflow service address, bound to the plugin's preference
 * store. The field editor reads and stores the value under the key from
 * WorkflowPreferenceConstants, and a saved change reaches open task views through their store
 * listener.
 */
package com.bralatro.common.ui.workflow.preferences;

import com.bralatro.common.ui.workflow.UIWorkflowPlugin;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * The common workflow preferences: the address of the workflow service.
 */
public class WorkflowPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

    public WorkflowPreferencePage() {
        // GRID lays out each field editor's label and control in columns.
        super(GRID);
        setPreferenceStore(UIWorkflowPlugin.getDefault().getPreferenceStore());
        setDescription(UIWorkflowPlugin.getResourceString("preference.description")); //$NON-NLS-1$
    }

    protected void createFieldEditors() {
        addField(new StringFieldEditor(WorkflowPreferenceConstants.PREF_WORKFLOW_SERVICE_URL,
                UIWorkflowPlugin.getResourceString("preference.label.serviceUrl"), getFieldEditorParent())); //$NON-NLS-1$
    }

    /**
     * Needs nothing from the workbench; the constructor has already set the store.
     */
    public void init(IWorkbench workbench) {
    }
}
