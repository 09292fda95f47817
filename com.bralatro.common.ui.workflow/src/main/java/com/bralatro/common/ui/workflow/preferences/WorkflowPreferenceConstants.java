/*
 * Holds the preference key under which the workflow service address is stored.
 */
package com.bralatro.common.ui.workflow.preferences;

/**
 * Keys of the workflow preferences.
 */
public class WorkflowPreferenceConstants {
    public static final String PREF_WORKFLOW_SERVICE_URL = "WorkflowServiceUrlPref"; //$NON-NLS-1$
}
