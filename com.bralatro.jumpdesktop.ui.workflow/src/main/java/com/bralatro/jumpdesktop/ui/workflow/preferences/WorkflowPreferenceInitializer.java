package com.bralatro.jumpdesktop.ui.workflow.preferences;

import com.bralatro.common.ui.workflow.UIWorkflowPlugin;
import com.bralatro.jump.jdm.service.client.AdaptationTaskPlatformTypeEnum;
import com.bralatro.jump.jdm.service.client.AdaptationTaskTypeEnum;

/**
 * Initializes UI-level default preference values: task type filter, task platform 
 * filter and the workflow wizard behaviour after a task has started.
 */
public class WorkflowPreferenceInitializer extends com.bralatro.common.ui.workflow.preferences.WorkflowPreferenceInitializer
{
	@Override
	public void initializeDefaultPreferences()
	{
		// The base defaults are set first, so the calls below win for any key the base class also
		// sets.
		super.initializeDefaultPreferences();
	    // The value is a comma-separated list of enum constants. WorkflowTaskView.setTaskTypes
	    // splits it on "," and passes each trimmed entry to valueOf, so every entry must parse
	    // back.
	    UIWorkflowPlugin.getDefault().getPreferenceStore().setDefault(
	    		"WorkflowTaskTypeFilterPref", 
	    		AdaptationTaskTypeEnum.CHANNEL_JUMP + "," + AdaptationTaskTypeEnum.DEVICE_JUMP
	    		);
	    UIWorkflowPlugin.getDefault().getPreferenceStore().setDefault(
	    		"WorkflowTaskPlatformFilterPref", 
	    		AdaptationTaskPlatformTypeEnum.J2ME.toString()
	    		);
	    UIWorkflowPlugin.getDefault().getPreferenceStore().setDefault(
	    		WorkflowPreferenceConstants.PREF_WORKFLOW_WIZARD_AFTER_START, 
	    		"prompt" //$NON-NLS-1$
	    		);
	}

}
