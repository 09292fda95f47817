package com.bralatro.jumpdesktop.ui.workflow.preferences;

/**
 * Constant definitions for plug-in preferences.
 * <p>
 * NOTE to developers: Always define additional UI-level preferences here.
 * 
 * @see WorkflowPreferenceInitializer
 * @see WorkflowPreferencePage
 */
public class WorkflowPreferenceConstants extends com.bralatro.common.ui.workflow.preferences.WorkflowPreferenceConstants
{
    /**
     * This is the key stored in the preference store, so renaming it leaves values saved under the
     * old key unread. The initializer gives it the default "prompt".
     */
    public static final String PREF_WORKFLOW_WIZARD_AFTER_START = "WorkflowWizardAfterStartPref"; //$NON-NLS-1$	
}
