package com.bralatro.jumpdesktop.ui.workflow.preferences;

import com.bralatro.jump.common.ui.help.ContextHelpManager;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Displays workflow preference pages. Use this class to define all the fields
 * associated with each of the pages. <p> UI and corresponding group plugins will have their own 
 * preference pages. {@link UIWorkflowPlugin} is only responsible for providing a common template 
 * of all the fields displayed at the UI plugin level.
 * <p>
 * NOTE to developers: always define additional UI-level preferences here.
 * 
 * @see WorkflowPreferenceInitializer
 * @see WorkflowPreferenceConstants
 */
public class WorkflowPreferencePage extends com.bralatro.common.ui.workflow.preferences.WorkflowPreferencePage implements IWorkbenchPreferencePage
{
	/**
	 * Creates field editors.
	 * 
	 * @see com.bralatro.common.ui.workflow.preferences.WorkflowPreferencePage#createFieldEditors()
	 */
	@Override
	protected void createFieldEditors()
	{
		// No fields are added beyond the base page's; UI-level fields belong here.
		super.createFieldEditors();
	}
	
	/**
	 * Creates the contents of the preference page.
	 * 		
	 * @param parent - The composite control.
	 * 
	 * @return the Control created and initialized within the Composite.
	 */
    @Override
	protected Control createContents(Composite parent) 
	{
		// The base contents are created first, so context help and focus apply to a fully built
		// parent.
		final Control control = super.createContents(parent);
		
		//
		// Set WorkflowPreferencePage context help
		//
		ContextHelpManager.setContextHelp(parent,this);
		
		parent.setFocus();
		
		return control;
	}
}
