/*
 * Preference page listing JUMP emulators as device and batch-file rows, above an emulator folder
 * path, an always-generic checkbox and a three-way prompt radio group. Until the device cache
 * reports initialization through devicesInitialized, the list stays disabled and a syncing warning
 * shows. createContents and devicesInitialized share the page's monitor and the _created and
 * _devicesReady flags, so whichever of the two runs second enables the UI. Once enabled, the page
 * copies the shared EmulatorConfiguration's emulators into a working list that add, edit and
 * delete change, and performOk writes that list back and stores it to preferences.
 */
package com.bralatro.jumpdesktop.ui.emulate.preferences.page;

import com.bralatro.jump.common.core.initialization.IInitializationListener;
import com.bralatro.jump.common.core.initialization.InitializationListenerManager;
import com.bralatro.jump.common.ui.preferences.pages.AbstractJumpListPreferencePage;
import com.bralatro.jump.devices.core.cache.IJumpDevicesCacheManager;
import com.bralatro.jump.devices.core.cache.JumpDevicesCacheManager;
import com.bralatro.jump.devices.ui.JumpDevicesUIPlugin;
import com.bralatro.jumpdesktop.ui.emulate.EclipseEmulatorDebugPlugin;
import com.bralatro.jumpdesktop.ui.emulate.EmulatorConfiguration;
import com.bralatro.jumpdesktop.ui.emulate.IEmulatorConfigChangeListener;
import com.bralatro.jumpdesktop.ui.emulate.IEmulatorPluginConstants;
import com.bralatro.jumpdesktop.ui.emulate.JumpEmulator;
import com.bralatro.jumpdesktop.ui.emulate.wizards.AddOrEditJumpEmulatorWizard;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class EmulatorPreferencePage extends AbstractJumpListPreferencePage implements IEmulatorPluginConstants,
		IEmulatorConfigChangeListener, IInitializationListener {
	/**
	 * Cache manager fetched from the devices UI plugin when devices finish initializing.
	 */
	IJumpDevicesCacheManager _deviceManager;

	private StringFieldEditor _pathField;
	/**
	 * Shared emulator configuration; null until devicesInitialized runs, and while null
	 * initViewerInput does nothing and performOk returns false.
	 */
	private EmulatorConfiguration _ec;
	/**
	 * Working copy shown in the table; add and delete change only this list until performOk pushes
	 * it into the configuration.
	 */
	private Collection<JumpEmulator> _jumpEmulators;
	/**
	 * Read and written under this page's monitor together with _devicesReady, so the later of page
	 * creation and device initialization triggers the UI setup.
	 */
	private boolean _created;
	/**
	 * Set by the constructor and cleared by dispose; createContents, dispose and
	 * devicesInitialized register and unregister this reference as the listener.
	 */
	private static EmulatorPreferencePage _instance;
	private boolean _devicesReady;
	private Button _importButton;
	private RadioGroupFieldEditor _promptField;
	private BooleanFieldEditor _alwaysGenericField;

	public EmulatorPreferencePage() {
		super(EclipseEmulatorDebugPlugin.getDefault(), false, false);
		_instance = this;
	}
	
	/**
	 * Rebuilds the table input from a fresh copy of the configuration's emulators, which discards
	 * any unsaved adds or deletes in the old list.
	 */
	protected void initViewerInput() {
		if(_ec != null) {
			_jumpEmulators = new ArrayList<JumpEmulator>();
			_jumpEmulators.addAll(EmulatorConfiguration.getInstance().getJumpEmulators());
			viewer.setInput(_jumpEmulators);
		}
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		// Called after super.initialize so the checkbox already holds its loaded value when the
		// prompt group's enablement is decided.
		enablePromptField();
	}

	@Override
	protected Control createContents(Composite parent) {
		Control control = super.createContents(parent);
		// Subscribes to the device cache's initialization so that devicesInitialized is called
		// when it completes.
		InitializationListenerManager.getInstance().addListener(JumpDevicesCacheManager.class, _instance);
		
		synchronized(this) {
			_created = true;
			// If devicesInitialized already ran, it skipped its UI work because _created was
			// false, so it is run again now.
			if(_devicesReady) {
				// these commands do not work from another thread, so run them on the ui thread
				Display.getDefault().asyncExec(new Runnable() {
					@Override
					public void run() {
						devicesInitialized();
					}
				});
			} else {
				// Otherwise the buttons stay disabled and the warning shows until
				// devicesInitialized clears it.
				enableButtons(false);
				setMessage(EclipseEmulatorDebugPlugin.getDefault().getResourceBundleString(getClass(), "devicesSyncing.message"), IMessageProvider.WARNING);
			}
		}
		
	    return control;
	}
	
	/**
	 * On OK the wizard's emulator is appended only to the working list; nothing is stored until
	 * performOk.
	 */
	protected void add(Shell shell) {
		AddOrEditJumpEmulatorWizard wizard = new AddOrEditJumpEmulatorWizard();
		
		if(shell == null) {
			shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		}
		WizardDialog dialog = new WizardDialog(shell, wizard);
		dialog.create();
		if (dialog.open() == Window.OK) {
		    _jumpEmulators.add(wizard.getJumpEmulator());
			refreshViewer();
		}
	}
	/**
	 * Asks for confirmation, naming the device and the batch file, then removes the emulator from
	 * the working list only.
	 */
	protected void delete() {
		JumpEmulator je = getSelectedJumpEmulatorElement();
		
		if(MessageDialog.openQuestion(EclipseEmulatorDebugPlugin.getActiveWorkbenchShell(), 
				EclipseEmulatorDebugPlugin.getDefault().getResourceBundleString(getClass(), "removeEmulator.title") + je.getDevice().getFriendlyName()+"\"", 
				EclipseEmulatorDebugPlugin.getDefault().getResourceBundleString(getClass(), "removeEmulator.message") + je.getBatchFilename() + "\"?")) {
			
			_jumpEmulators.remove(je);
			refreshViewer();
		}
	}
	private JumpEmulator getSelectedJumpEmulatorElement() {
		// JFace returns null as the first element of an empty selection.
		return (JumpEmulator)((IStructuredSelection)viewer.getSelection()).getFirstElement();
	}
	protected void edit() {
		JumpEmulator jumpEmulator = getSelectedJumpEmulatorElement();
		AddOrEditJumpEmulatorWizard wizard = new AddOrEditJumpEmulatorWizard(jumpEmulator);
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		WizardDialog dialog = new WizardDialog(shell, wizard);
		dialog.create();
		
		// Only a refresh follows OK, so any change must already have been applied by the wizard to
		// the emulator object it was given, which is the one in the list.
		if (dialog.open() == Window.OK) {
			refreshViewer();
		}
	}

	@Override
	protected int[] getColumnAlignments() {
		// These arrays are index-aligned: column 0 holds the device and column 1 the emulator
		// batch file, matching getTextForColumn.
		return new int[]{SWT.CENTER, SWT.LEFT};
	}

	@Override
	protected String[] getColumnNameKeys() {
		return new String[]{"device", "emulator"};
	}

	@Override
	protected int[] getColumnWidths() {
		return new int[]{300, 300};
	}

	@Override
	protected String getListPreferencePrefixKey() {
		return "_preference.prefix._emulators.";
	}
	
	@Override
	protected String getTextForColumn(Object element, int columnIndex) {
		String colVal = null;

		// Column 0 yields the device's friendly name and column 1 the batch file name; any other
		// index yields null.
		switch(columnIndex) {
		case 0:
			colVal = JumpEmulator.class.cast(element).getDevice().getFriendlyName();
			break;
		case 1:
			colVal = JumpEmulator.class.cast(element).getBatchFilename();
			break;
		}
		
		return colVal;
	}
	
	@Override
	public boolean performOk() {
		if(_ec == null) return false;
		// The parent folder is taken from the path field before the field editors are saved.
		_ec.setEmulatorConfigurationParent(new File(_pathField.getStringValue()));
		
		boolean returnValue = super.performOk();
		
		// The working list reaches the configuration even when super.performOk fails, but it is
		// stored to preferences only when both steps succeed; otherwise false is returned.
		EmulatorConfiguration.getInstance().setEmlatorConfig(_jumpEmulators);
		
		if(returnValue) {
			
			if(EmulatorConfiguration.getInstance().storeEmulatorConfigurationToPreferences()) {
				return true;
			}
		}
		
		return false;
	}

	@Override
	public void createFieldEditors() {
		Composite parent = new Composite(getFieldEditorParent(), SWT.NONE);
		parent.setLayout(new GridLayout(1, false));
		GridData gd= new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan= 1;
		parent.setLayoutData(gd);
		
		// The path text is set read-only with a white background.
		_pathField = createFieldEditor("jump.emulator.folder", "folder.label", parent, true);
		Text text = _pathField.getTextControl(parent);
		text.setEditable(false);
		text.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
		
		_alwaysGenericField = createBooleanFieldEditor("jump.emulator.alwaysGeneric", "alwaysGeneric.label", parent);
		// Each option pairs a localized label with the value stored under jump.emulator.prompt:
		// always, target or never.
		String[][] promptOptions = new String[][] {
				{_plugin.getResourceBundleString(getClass(), "prompt.always"), "always"},
				{_plugin.getResourceBundleString(getClass(), "prompt.target"), "target"},
				{_plugin.getResourceBundleString(getClass(), "prompt.never"), "never"}
		};
		// After all editors are created, the composite's layout is widened to three columns.
		_promptField = createRadioGroupFieldEditor("jump.emulator.prompt", "prompt.label", 1, promptOptions, parent, true);
		((GridLayout)parent.getLayout()).numColumns = 3;
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// Only the always-generic checkbox is handled; while it is checked the prompt group is
		// disabled.
		if(event.getSource() == _alwaysGenericField) {
			enablePromptField();
		}
	}
	
	protected void enablePromptField() {
		if(_alwaysGenericField.getBooleanValue()) {
			_promptField.setEnabled(false, getFieldEditorParent());
		} else {
			_promptField.setEnabled(true, getFieldEditorParent());
		}
	}
	
	@Override
	public void dispose() {
		// The config listener exists only if devicesInitialized set _ec, hence the null check.
		InitializationListenerManager.getInstance().removeListener(JumpDevicesCacheManager.class, _instance);
		if(_ec != null) {
			_ec.removeEmulatorConfigChangeListener(this);
		}
		
		_instance = null;
		super.dispose();
		_created = false;
	}

	public static EmulatorPreferencePage getInstance() {
		return _instance;
	}
	
	/**
	 * Null until initViewerInput has run with _ec set.
	 */
	public Collection<JumpEmulator> getJumpEmulators() {
		return _jumpEmulators;
	}

	@Override
	public void refreshViewer() {
		viewer.refresh();
	}

	@Override
	protected ITableLabelProvider getTableLabelProvider() {
		
		// Column text comes from getTextForColumn; there are no images and no foreground colors.
		class EmulatorLabelProvider implements ITableLabelProvider, ITableColorProvider {

			@Override
			public void addListener(ILabelProviderListener listener) {
			}

			@Override
			public void dispose() {
			}

			@Override
			public boolean isLabelProperty(Object element, String property) {
				return false;
			}

			@Override
			public void removeListener(ILabelProviderListener listener) {
			}

			@Override
			public String getColumnText(Object element, int columnIndex) {
				return getTextForColumn(element, columnIndex);
			}

			@Override
			public Image getColumnImage(Object element, int columnIndex) {
				return null;
			}

			@Override
			public Color getBackground(Object element, int columnIndex) {
				// highlight emulators whose executable is missing
				if(element instanceof JumpEmulator) {
					// The file is checked on every call, so a row shows red whenever its
					// executable is missing at paint time.
					if(!new File(JumpEmulator.class.cast(element).getExecutableString()).exists()) {
						return Display.getDefault().getSystemColor(SWT.COLOR_RED);
					}
				}
				return null;
			}

			@Override
			public Color getForeground(Object element, int columnIndex) {
				return null;
			}
			
		};
		return new EmulatorLabelProvider();
	}
	
	@Override
	protected void addOtherButtons() {
    	// The table is not refreshed here; as a config-change listener the page reloads its list
    	// when emualtorConfigChanged is called.
    	_importButton = createButton(_buttonComposite, "importFromXml.label", "/icons-cache/script_add.png", new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				FileDialog fileDialog = new FileDialog(getShell(), SWT.OPEN);
				
		        fileDialog.setText(EclipseEmulatorDebugPlugin.getDefault().getResourceBundleString(EmulatorPreferencePage.class, "importFromXml.instructions"));
		        String filename = fileDialog.open();
		        // SWT's FileDialog returns null when the user cancels.
		        if(filename != null) {
					EmulatorConfiguration.getInstance().loadFromConfigurationXml(filename);
				}
			}
		});
    	_importButton.setToolTipText(EclipseEmulatorDebugPlugin.getDefault().getResourceBundleString(getClass(), "importFromXml.tooltip"));
	}
	
	@Override
	public void emualtorConfigChanged() {
		// Reloading replaces the working list, so unsaved adds and deletes are lost.
		initViewerInput();
	}

	@Override
	public void userAuthenticated() {
	}

	@Override
	public void userSignedOut() {
	}

	@Override
	public synchronized void devicesInitialized() {
		// Set first, so a createContents that runs later sees it and replays this method.
		_devicesReady = true;
		
		if(_created) {
			// syncExec runs the widget work on the UI thread while the caller waits with the
			// monitor held.
			Display.getDefault().syncExec(new Runnable() {
				@Override
				public void run() {
					// Nothing is done if the page has not got a control yet or it was already
					// disposed.
					if(getControl() == null || getControl().isDisposed()) return;
					_ec = EmulatorConfiguration.getInstance();
					_deviceManager = JumpDevicesUIPlugin.getCacheManager();
					// Registered so that configuration changes reload the list through
					// emualtorConfigChanged.
					_ec.addEmulatorConfigChangeListener(_instance);
		
					enableButtons(true);
					setMessage(null);
					initViewerInput();
					setAddAndEditEnablement(true);
					setEditAndDeleteEnablement(_devicesReady);
				}			
			});
		}
	}
	
	@Override
	protected void enableButtons(boolean enable) {
		// The import button is covered here too; it is null until addOtherButtons has created it.
		super.enableButtons(enable);
		
		if(_importButton != null)
			_importButton.setEnabled(enable);
	}

}
