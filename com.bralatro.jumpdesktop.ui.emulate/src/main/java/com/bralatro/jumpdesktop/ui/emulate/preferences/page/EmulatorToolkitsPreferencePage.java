/*
 * Preference page listing emulator toolkits as key and folder properties. The constructor starts a
 * background job that retries fetching the EmulatorConfiguration up to ten times, one second
 * apart. On success a UI job enables the buttons, clears the syncing warning set by createContents
 * and loads the list. add stores a new toolkit through PreferenceUtils and reloads the list, while
 * edit changes the selected property in place; both remember the chosen folder in START_DIR.
 * getInstance constructs a page when none exists, which also starts the job.
 */
package com.bralatro.jumpdesktop.ui.emulate.preferences.page;

import com.bralatro.jump.common.ui.preferences.pages.AbstractJumpListPreferencePage;
import com.bralatro.jump.common.ui.preferences.pages.Property;
import com.bralatro.jump.common.ui.utils.ProgressUtils;
import com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin;
import com.bralatro.jumpdesktop.ui.emulate.EclipseEmulatorDebugPlugin;
import com.bralatro.jumpdesktop.ui.emulate.EmulatorConfiguration;
import com.bralatro.jumpdesktop.ui.emulate.IEmulatorPluginConstants;
import com.bralatro.jumpdesktop.ui.emulate.utils.PreferenceUtils;
import com.bralatro.jumpdesktop.ui.utils.ValidationUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.progress.UIJob;

public class EmulatorToolkitsPreferencePage extends AbstractJumpListPreferencePage  implements IEmulatorPluginConstants {
	
    /**
     * Shared by every page instance; the folder most recently returned by add or chosen by edit.
     */
    private static String START_DIR = null;
    private static EmulatorToolkitsPreferencePage _instance;
    
	public EmulatorToolkitsPreferencePage() {
		super(EclipseEmulatorDebugPlugin.getDefault(), true, false);
		EclipseEmulatorDebugPlugin.getDefault().getPreferenceStore().addPropertyChangeListener(this);
		_instance = this;
		
		// initialize the EmulatorConfiguration in a background job instead of on the UI thread
		ProgressUtils.runJob(new Job(EclipseEmulatorDebugPlugin.getDefault().getResourceBundleString(EmulatorPreferencePage.class, "initEmulatorConfig.job")) {

			@Override
			public IStatus run(IProgressMonitor monitor) {
				Exception ex = null;
				int tryCount = 0;
				
				// try 10 times to wait for initialization
				do {
					ex = null;
					
					try {
						EmulatorConfiguration.getInstance();
					} catch(Exception e) {
						ex = e;
						tryCount++;
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e1) {}
					}
				} while(ex != null && tryCount < 10);
				
				// give up if number of tries is exceeded
				if(tryCount == 10 && ex != null) {
					// The logged error status is returned, so done sees a non-OK result and the
					// buttons stay disabled.
					return EclipseEmulatorDebugPlugin.printToErrorLog(EclipseEmulatorDebugPlugin.getDefault().getBundle(), ex, "Unable to initialize emulator configuration");
				}
				return Status.OK_STATUS;
			}
		}
		,
		// when done, enable all the buttons
		new JobChangeAdapter() {
			public void done(IJobChangeEvent event) {
				// Only an OK result proceeds, and the UI work goes through a UIJob because done
				// may run off the UI thread.
				if(event.getResult().isOK()) {
					UIJob uIJob = new UIJob("") {
						@Override
						public IStatus runInUIThread(IProgressMonitor monitor) {
							enableButtons(true);
							setEditAndDeleteEnablement();
							setMessage(null);
							initViewerInput();
							return Status.OK_STATUS;
						}
					};
					uIJob.schedule();
				}
			}
		});
	}
	
	@Override
	protected Control createContents(Composite parent) {
		Control control = super.createContents(parent);
        
		// The buttons stay disabled and the warning shows until the constructor's job completes.
		enableButtons(false);
		setMessage(EclipseEmulatorDebugPlugin.getDefault().getResourceBundleString(EmulatorPreferencePage.class, "devicesSyncing.message"), IMessageProvider.WARNING);
		
	    return control;
	}
	
	public void add(Shell shell) {
		// Without a given shell, the active workbench shell is used, or this page's own shell once
		// its control exists.
		if(shell == null) {
			shell = JumpDesktopUIPlugin.getActiveWorkbenchShell();
			if(getControl() != null && getShell() != null) {
				shell = getShell();
			}
		}
		
		String folder = PreferenceUtils.addToolkit(shell, START_DIR);
		
		// Reloads the list so that a toolkit stored by PreferenceUtils shows up.
		initViewerInput();
		
		START_DIR = folder;
	}
	
	protected void delete() {
		Property property = getViewerSelectedElement();
		
		// Asks for confirmation, naming the property key, before removing it.
		if(MessageDialog.openQuestion(EclipseEmulatorDebugPlugin.getActiveWorkbenchShell(), 
				getResourceString("removeToolkit.title") + property.key+"\"", 
				getResourceString("removeToolkit.message") + property.key + "\"? " + getResourceString("removeToolkit.warning"))) {
			
			removeProperty(property);
		}
	}

	private static String getResourceString(String key) {
		return EclipseEmulatorDebugPlugin.getDefault().getResourceBundleString(EmulatorToolkitsPreferencePage.class, key);
	}
	
	protected void edit() {
		Property property = getViewerSelectedElement();
		
		// Returns when nothing is selected or the key is null; an empty folder, as from a
		// cancelled dialog, also leaves the value unchanged.
		if(property == null || property.key == null) return;
		
		String folder = PreferenceUtils.getFolder(getShell(), property.value);
		if(ValidationUtils.isEmpty(folder)) return;
		
		// The property object is changed in place, so a refresh is enough to show it.
		property.value = folder;
		refreshViewer();
		
		START_DIR = folder;
	}

	@Override
	protected int[] getColumnAlignments() {
		return new int[]{SWT.CENTER, SWT.LEFT};
	}

	@Override
	protected String[] getColumnNameKeys() {
		return new String[]{"name", "toolkit"};
	}

	@Override
	protected int[] getColumnWidths() {
		return new int[]{300, 300};
	}

	@Override
	protected String getListPreferencePrefixKey() {
		return "_preference.prefix._emulator.toolkits.";
	}
	
	@Override
	protected void setButtonToolTips() {
		// The add button's tooltip comes from the importButton.toolTip key.
		addButton.setToolTipText(EclipseEmulatorDebugPlugin.getDefault().getResourceBundleString(getClass(), "importButton.toolTip"));
		deleteButton.setToolTipText(EclipseEmulatorDebugPlugin.getDefault().getResourceBundleString(getClass(), "deleteButton.toolTip"));
		editButton.setToolTipText(EclipseEmulatorDebugPlugin.getDefault().getResourceBundleString(getClass(), "editButton.toolTip"));
	}

	public static EmulatorToolkitsPreferencePage getInstance() {
		if(_instance == null) {
			// The constructor assigns _instance itself, so the new page is what is returned.
			new EmulatorToolkitsPreferencePage();
		}
		return _instance;
	}
	
	@Override
	public void dispose() {
		_instance = null;
		super.dispose();
	}
	
	@Override
	public boolean performOk() {
		// Both results are ignored and true is always returned.
		EmulatorConfiguration.getInstance().storeEmulatorConfigurationToPreferences();
		super.performOk();
		
		return true;
	}
	
	/**
	 * Appends _1, _2 and so on to the original key until no current property uses it, keeping a
	 * trailing brace last: with tk and tk_1 present, tk gives tk_2, and with ${X} present, ${X}
	 * gives ${X_1}. _viewerInput must already be loaded.
	 */
	public String getUniquePropertyKey(String propertyKey) {
		Collection<String> propertyKeys = new ArrayList<String>();
		
		String uniquePropertyKey = propertyKey;
		for(Property property : _viewerInput) {
			propertyKeys.add(property.key);
		}
		
		int i = 1;
		while(propertyKeys.contains(uniquePropertyKey)) {
			// keep a trailing "}" at the end of the key
			if(propertyKey.endsWith("}")) {
				uniquePropertyKey = propertyKey.substring(0, propertyKey.length()-1) + "_" + (i++) + "}";
			} else {
				uniquePropertyKey = propertyKey + "_" + (i++);
			}
		}
		
		return uniquePropertyKey;
	}
	
	public void addToolkit(File toolkitDir) {
		// Only a toolkit whose exact path string is not already a property value is stored.
		if(!toolkitExists(toolkitDir))
			PreferenceUtils.addToolkit(toolkitDir.getPath());
	}
	
	private boolean toolkitExists(File toolkitDir) {
		// Loads the list on demand when the page was never shown.
		if(_viewerInput == null)
			initViewerInput();

		for(Property p : _viewerInput) {
			if(p.value.equals(toolkitDir.getPath())) return true;
		}
		
		return false;
	}
	
	public void emulatorConfigChanged() {
		// Reloads the toolkit properties shown in the table.
		initViewerInput();
	}
}
