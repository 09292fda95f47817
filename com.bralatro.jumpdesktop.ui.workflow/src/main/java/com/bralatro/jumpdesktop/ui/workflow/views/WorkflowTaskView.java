package com.bralatro.jumpdesktop.ui.workflow.views;

import com.bralatro.common.core.workflow.extensions.IAssetProvider;
import com.bralatro.common.core.workflow.model.WorkflowAsset;
import com.bralatro.common.ui.workflow.UIWorkflowPlugin;
import com.bralatro.common.ui.workflow.runnables.CompleteTasksRunnable;
import com.bralatro.common.ui.workflow.runnables.FetchTaskPropertiesRunnable;
import com.bralatro.common.ui.workflow.util.Formatter;
import com.bralatro.common.ui.workflow.views.AbstractWorkflowTaskView;
import com.bralatro.eclipse.core.util.StringUtils;
import com.bralatro.eclipse.ui.UIUtils;
import com.bralatro.eclipse.ui.viewers.TableSorterHeaderListener;
import com.bralatro.jump.common.ui.help.ContextHelpManager;
import com.bralatro.jump.jdm.service.client.AdaptationTaskDTO;
import com.bralatro.jump.jdm.service.client.AdaptationTaskLightDTO;
import com.bralatro.jump.jdm.service.client.AdaptationTaskPlatformTypeEnum;
import com.bralatro.jump.jdm.service.client.AdaptationTaskTypeEnum;
import com.bralatro.jumpdesktop.ui.workflow.dialogs.CompleteTaskDialog;
import com.bralatro.jumpdesktop.ui.workflow.dialogs.FilterTasksDialog;
import com.bralatro.jumpdesktop.ui.workflow.dialogs.TaskDetailsDialog;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;

/**
 * {@link ViewPart} implementation representing a JDM workflow view. 
 * <p>
 * This view is able to
 * <ul>
 * <li>display a list of channel jump and device jump tasks matching the criteria 
 *     specified through the filter (platform is always J2ME);
 * <li>show details of individual tasks, including status, parent-child task relations, 
 *     sessions, list of related assets, etc;
 * <li>update status of individual tasks (that is, to start, complete, or un-start a
 *     task) with server;
 * <li>assign/unassign self and other users to selected tasks;
 * <li>log time with respect to worked tasks.
 * </ul>
 * <p>
 * NOTE to developers: this is always group plugin's responsibility to provide fields for
 * controlling task state on the server side.
 * 
 */
public class WorkflowTaskView extends AbstractWorkflowTaskView
{
	/**
	 * These indices must match the table's column order. Only COLUMN_SOURCE is created here, and
	 * the label provider below overrides the text of all four.
	 */
	private static final int COLUMN_SOURCE = 3;
	private static final int COLUMN_TARGET = 4;
	private static final int COLUMN_DEADLINE = 5;
	private static final int COLUMN_STATUS = 6;

	/**
	 * Extends super-class UI template with the group plugin-specific source column and 
	 * installs the group plugin-specific label provider.
	 * 
	 * @see com.bralatro.common.ui.workflow.views.AbstractWorkflowTaskView#createExtendedColumns(Table, com.bralatro.eclipse.ui.viewers.TableSorterHeaderListener)
	 */
	public void createExtendedColumns(Table table, TableSorterHeaderListener headerListener)
	{
		UIUtils.createColumn(table,UIWorkflowPlugin.getResourceString("view.WorkflowTaskView.column.source"), COLUMN_SOURCE,15, true, headerListener);
		// The label provider is replaced so that the group-specific column indices above are
		// rendered by JddTaskLabelProvider.
		_table.setLabelProvider(new JddTaskLabelProvider());
	}
	
	protected com.bralatro.common.ui.workflow.dialogs.AbstractFilterTasksDialog getFilterTasksDialog() {
		return new FilterTasksDialog(getSite().getShell(), _filter);
	}
	
	
	
	@Override
	protected TaskDetailsDialog getTaskDetailsDialog(Shell shell, AdaptationTaskTypeEnum type, AdaptationTaskDTO details) {
		return new TaskDetailsDialog(shell, type, details);
	}
		
	
	/**
	 * Starting a task is never vetoed here.
	 */
	protected boolean doPreStartTasks(List<AdaptationTaskLightDTO> task) {
		return true;
	}
	
	
	public void doPostStartTasks(List<AdaptationTaskLightDTO> tasks)
	{
		// remind the user to create a new Jump target
		if (tasks != null && !tasks.isEmpty()) {
			// The reminder appears only when at least one task was started.
			MessageDialog.openInformation(
				getSite().getShell(),
				"Reminder",
				"The task has started. Remember to create a new Jump target!");
		}
	}

	protected void setTaskTypes()
	{
		String pref = UIWorkflowPlugin.getDefault().getPreferenceStore().getString("WorkflowTaskTypeFilterPref");
		// An empty preference splits to one empty string, and valueOf then throws
		// IllegalArgumentException, as it does for any unknown name. For example, "CHANNEL_JUMP,
		// DEVICE_JUMP" gives two entries once trimmed.
		String[] types = pref.split(",");
		int count = types==null?0:types.length;
		AdaptationTaskTypeEnum[] typeFilter = new AdaptationTaskTypeEnum[count];
		for (int i=0;i<count;++i)
			typeFilter[i] = AdaptationTaskTypeEnum.valueOf(types[i].trim());
		_filter.setTaskTypes(typeFilter);
		
	    // The platform filter is always J2ME, whatever the stored platform preference holds.
	    _filter.setPlatformTypes(new AdaptationTaskPlatformTypeEnum[] {
	    		AdaptationTaskPlatformTypeEnum.J2ME
	    		});
	    
	}
	
	/**
	 * Filter changes are not written back to the preference store.
	 */
	protected void saveFilterToPreferences() 
	{
			// Nothing.
	}
	
	protected CompleteTaskDialog getCompleteTaskDialog(AdaptationTaskDTO details) 
	{
		// Only DEVICE_JUMP tasks set the device-jump flag on the dialog; every other type passes
		// false.
		final boolean isDeviceJump = AdaptationTaskTypeEnum.DEVICE_JUMP.equals(details.getTaskType());
		return new CompleteTaskDialog(getSite().getShell(),
				details.isSharedEffortAllowed(),
				details.getExistingVersion(),
				details.getExpectedVersion(),
				isDeviceJump);
	}

	/**
	 * Task label provider. Overriding the base class implementation in order to add 
	 * group plugin-specific attributes.
	 */
	protected class JddTaskLabelProvider extends TaskLabelProvider
	{
		/**
		 * Retrieve column text for OOTB columns, or item data for an artificial column. 
		 * 
		 * @param element target Element.
		 * @param columnIndex target column index.
		 */
		public String getColumnText(Object element, int columnIndex) 
		{
			// This cast requires the table input to hold AdaptationTaskLightDTO elements.
			AdaptationTaskLightDTO task = (AdaptationTaskLightDTO) element;
			
			String text = "";
			
			// The base text is computed first, and the four group-specific columns then overwrite
			// it.
			text = super.getColumnText(element, columnIndex);
					
			if (columnIndex == COLUMN_SOURCE) 
				text = Formatter.formatSourceName(task);
			else if (columnIndex == COLUMN_TARGET)
				text = Formatter.formatTargetName(task);
			else if (columnIndex == COLUMN_DEADLINE)
				text = task.getDeadline() == null ? "" : _dateFormat.format(task.getDeadline());
			else if (columnIndex == COLUMN_STATUS)
				text = Formatter.getStatusText(task.getStatus(), 0, 0);
				
			return StringUtils.nonNull(text);
		}			
	}
	
	
	public void doCompleteTasks()
	{
		// Only the first selected task is completed, even when several are selected.
		IStructuredSelection sel = (IStructuredSelection) _table.getSelection();
		AdaptationTaskLightDTO task = (AdaptationTaskLightDTO) sel.getFirstElement();
		
		if (task == null) {
			return;
		}
		
		// Fetch the full task details from the server; they are needed to build 
		// the CompleteTaskDialog.
		
		FetchTaskPropertiesRunnable run = new FetchTaskPropertiesRunnable(task.getId());
		AdaptationTaskDTO details = null;
		List<WorkflowAsset> workflowAssets = null;
		
		try 
		{
			// The fetch is forked and cancelable. Cancelling returns silently, and any other
			// failure is reported and stops the completion.
			getSite().getWorkbenchWindow().run(true, true, run);
			details = run.getDetails();
		}
		catch (InterruptedException e) { return; }
		catch (Throwable t)
		{
			showException(
				UIWorkflowPlugin.getResourceString("view.WorkflowTaskView.error.assignDetails"),
				t
					);
			return;
		}
		
		// A failure to compute assets is reported but does not stop completion. The dialog then
		// opens without preset asset files.
		try
		{
			IAssetProvider assetProvider = UIWorkflowPlugin.getWorkflowAssetProviderExtension();
			
			// calculate workflow assets
			workflowAssets = assetProvider.getWorkflowAssets(
					task.getId(), 
					null, 
					_currentResource,
					getSite().getWorkbenchWindow()
						); 
		}
		catch (CoreException e) 
		{
			showException(UIWorkflowPlugin.getResourceString("view.WorkflowTaskView.error.complete"), e);
		}
		catch (Exception e)
		{
			showException(UIWorkflowPlugin.getResourceString("view.WorkflowTaskView.error.complete"), e);
		}
		
		CompleteTaskDialog dlg = getCompleteTaskDialog(details);
		
		if (workflowAssets != null && !workflowAssets.isEmpty())
		{
			// currently serve the first element only
			WorkflowAsset wa = workflowAssets.get(0);
			
			dlg.setPrimaryAssetFile(wa.getPrimaryAssetFile());
			dlg.setDescriptorAssetFile(wa.getDescriptorAssetFile());
		}

		// Cancelling the dialog sends nothing to the server.
		if (dlg.open() != Dialog.OK) {
			return;
		}

		List<String> taskIds = new ArrayList<String>();
		taskIds.add(task.getId());
		
		// The assets are rebuilt from the dialog, so files chosen by the user replace those from
		// the asset provider.
		workflowAssets = new ArrayList<WorkflowAsset>();
		WorkflowAsset wa = new WorkflowAsset();
		wa.setDescriptorAssetFile(dlg.getDescriptorAssetFile());
		wa.setPrimaryAssetFile(dlg.getPrimaryAssetFile());
		workflowAssets.add(wa);
		
    	// Effort is passed as the dialog's total minutes.
    	CompleteTasksRunnable crun = new CompleteTasksRunnable(
    			taskIds,
    			workflowAssets,
    			dlg.getTotalRegularMinutes(), 
    			dlg.getTotalSharedMinutes(), 
    			dlg.getComment(),
    			dlg.getOverrideVersion()
    				);
    	try 
    	{
    		// Completion runs forked and cannot be cancelled. The refresh is queued only when the
    		// runnable returns without an exception.
    		getSite().getWorkbenchWindow().run(true, false, crun);
    		_refreshRunnable.queue();
    	} 
    	catch (InterruptedException e) { }
    	catch (InvocationTargetException e) 
    	{
    		// The wrapped cause is shown, not the InvocationTargetException itself.
    		showException(
    				UIWorkflowPlugin.getResourceString("view.WorkflowTaskView.error.complete"), 
    				e.getCause()
    					);
    	}
	}
	
	
	protected void showCorrespondingProject(AdaptationTaskLightDTO task) {
	}

	public void createPartControl(Composite parent) {
		// Help is attached after the base class has built the view's controls.
		super.createPartControl(parent);
		
        //
    	//  Attach the context-sensitive help to this view.
		//
        ContextHelpManager.setContextHelp(parent,this);
	}
	
	protected com.bralatro.common.ui.workflow.dialogs.AssignUsersDialog getAssignUsersDialog(AdaptationTaskDTO details)
	{
		// This subclass only adds the "AssignUsersDialog" help context and turns on the help
		// button.
		return new com.bralatro.common.ui.workflow.dialogs.AssignUsersDialog(getSite().getShell(), details.getAssignableUsers(), details.getAssignees()) {
			@Override
			protected Control createDialogArea(Composite parent) {
				final Control control = super.createDialogArea(parent);
				ContextHelpManager.setContextHelp(control,"AssignUsersDialog");
		        
		        setHelpAvailable(true);
				return control;
			}			
		};
	}
	
	protected com.bralatro.common.ui.workflow.dialogs.EnterEffortDialog getEnterEffortDialog(Shell shell, Boolean sharedEffortAllowed)
	{
		// This subclass only adds the "EnterEffortDialog" help context and turns on the help
		// button. The dialog is parented to the site's shell.
		return new com.bralatro.common.ui.workflow.dialogs.EnterEffortDialog(getSite().getShell(), sharedEffortAllowed) {
			@Override
			protected Control createDialogArea(Composite parent) {
				final Control control = super.createDialogArea(parent);
				ContextHelpManager.setContextHelp(control,"EnterEffortDialog");
				
		        setHelpAvailable(true);
				return control;
			}			
		};
	}
	
}
