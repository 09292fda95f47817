/*
 * Registers the default workflow service address in the plugin's preference store; the default
 * applies whenever the user has stored no value of their own.
 */
package com.bralatro.common.ui.workflow.preferences;

import com.bralatro.common.ui.workflow.UIWorkflowPlugin;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;

/**
 * Default values of the common workflow preferences.
 */
public class WorkflowPreferenceInitializer extends AbstractPreferenceInitializer {

    public void initializeDefaultPreferences() {
        // setDefault writes only the default, so a value saved through the preference page still
        // takes precedence.
        UIWorkflowPlugin.getDefault().getPreferenceStore().setDefault(
                WorkflowPreferenceConstants.PREF_WORKFLOW_SERVICE_URL, "http://127.0.0.1:8090/remoting/adaptationService"); //$NON-NLS-1$
    }
}
