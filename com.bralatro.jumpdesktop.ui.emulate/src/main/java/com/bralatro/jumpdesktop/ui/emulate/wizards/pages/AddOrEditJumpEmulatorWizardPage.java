/*
 * Builds and checks a form describing an emulator: a device combo, a read-only toolkit combo and
 * text fields for the executable and arguments. The toolkit combo is filled from the plugin's map
 * of toolkit names to folder paths. The executable is kept relative to the chosen toolkit folder.
 * In edit mode the fields are prefilled from the given emulator, and its absolute executable path
 * is cut back to a relative one. Most control listeners re-run pageValid, which needs a Device
 * object in the combo's data, an existing toolkit folder and an existing file at
 * toolkit/executable. harvest then writes the form into a JumpEmulator.
 */
package com.bralatro.jumpdesktop.ui.emulate.wizards.pages;

import com.bralatro.jump.common.ui.events.IControlDataUpdatedListener;
import com.bralatro.jump.common.ui.help.ContextHelpManager;
import com.bralatro.jump.common.ui.utils.JumpCommonUIMessageUtils;
import com.bralatro.jump.common.ui.wizards.pages.AbstractJumpWizardPage;
import com.bralatro.jump.devices.ui.dialogs.JumpDevicesUISelectorDialog;
import com.bralatro.jump.devices.ui.dialogs.JumpDevicesUISelectorPredictor;
import com.bralatro.jumpdesktop.platform.internal.base.devices.Device;
import com.bralatro.jumpdesktop.ui.emulate.EclipseEmulatorDebugPlugin;
import com.bralatro.jumpdesktop.ui.emulate.JumpEmulator;
import com.bralatro.jumpdesktop.ui.emulate.preferences.page.EmulatorToolkitsPreferencePage;
import com.bralatro.jumpdesktop.ui.emulate.utils.EmulatorUtils;
import com.bralatro.jumpdesktop.ui.utils.ValidationUtils;

import java.io.File;
import java.util.Map;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class AddOrEditJumpEmulatorWizardPage extends AbstractJumpWizardPage implements IControlDataUpdatedListener {
	private Combo device;
	private Combo toolkit;
	private Text executable;
	private Text arguments;
	private Button browseDevice;
	private Button browseExecutable;
	private Button addToolkit;
	
	/**
	 * This is null when adding; when editing, harvest updates this same object, so the caller's
	 * reference sees the changes.
	 */
	private JumpEmulator jumpEmulator;

	/**
	 * Toolkit display name mapped to folder path; the combo items are its keys, so
	 * toolkit.getText() is the lookup key. refreshToolkits reloads it.
	 */
	private Map<String, String> emulatorToolkits;

	/**
	 * Constructor.
	 * 
	 * @param pageId
	 *            the unique identifier of the page
	 * @param dialogSettings
	 *            IDialogSettings object
	 * @param pageIndex
	 *            the numerical identity for this page
	 */
	public AddOrEditJumpEmulatorWizardPage(String pageId,
			IDialogSettings dialogSettings, int textFieldLimit,
			Boolean newJumpProjectWizard, Integer pageIndex, JumpEmulator jumpEmulator, boolean save) {
		super(EclipseEmulatorDebugPlugin.getDefault(), pageId, dialogSettings, textFieldLimit);
		this.pageIndex = pageIndex;

		this.jumpEmulator = jumpEmulator;
	}

	
	/**
	 * Uses three columns to match each label, field and button row; the arguments field fills the
	 * last two.
	 */
	private Group createGroup(Composite parent, String name) {
		Group group = new Group(parent, SWT.NONE);
		group.setText(name);
		
		GridData data = new GridData(GridData.FILL, GridData.BEGINNING, true,
				false);
		group.setLayoutData(data);

		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		layout.makeColumnsEqualWidth = false;
		layout.verticalSpacing = 5;
		layout.horizontalSpacing = 5;
		group.setLayout(layout);
		
		return group;
	}

	/**
	 * Item order follows the map's key iteration order. With first false the last item is
	 * selected, which is what the add-toolkit button asks for.
	 */
	private void refreshToolkits(boolean first) {
		emulatorToolkits = EclipseEmulatorDebugPlugin
				.getEmulatorToolkits();
		toolkit.setItems(emulatorToolkits.keySet().toArray(
				new String[emulatorToolkits.size()]));
		if (first)
			toolkit.select(0);
		else
			toolkit.select(toolkit.getItemCount() - 1);
	}

	private void addEmulatorSettings(Composite parent) {
		Label deviceLabel = new Label(parent, SWT.SINGLE);
		deviceLabel.setText(getResourceLabelString("device"));

		device = new Combo(parent, (SWT.SINGLE | SWT.BORDER));
		device.setEnabled(true);
		device.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		device.setBackground(Display.getDefault().getSystemColor(
				SWT.COLOR_WHITE));
		
		// The Device object kept in the combo's data is what pageValid and harvest read; the combo
		// text is only for display.
		if (null != jumpEmulator) {
			device.setData(jumpEmulator.getDevice());
		}
		
		if (null != jumpEmulator) {
			device.setText(jumpEmulator.getDevice().getFriendlyName());
		}
		
		// Registers this page as a listener, and its controlDataUpdated re-checks whether the page
		// is complete.
		JumpDevicesUISelectorPredictor dsp = JumpDevicesUISelectorPredictor.addDeviceSelectorPredictor(device);
		dsp.addControlDataNullifiedListener(this);

		browseDevice = new Button(parent, SWT.PUSH);
		browseDevice.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
				false));
		browseDevice.setText(getResourceLabelString("select"));
		browseDevice.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				JumpDevicesUISelectorDialog dialog = new JumpDevicesUISelectorDialog(browseDevice.getShell());
				dialog.create();
				// Opens the dialog on the device already chosen, if there is one.
				if (device.getData() != null)
					dialog.setDevice((Device)device.getData());
				if (dialog.open() == Window.OK) {
					device.setData(dialog.getDevice());
					device.setText(dialog.getDevice().getFriendlyName());
				}
				// Runs even when the dialog is cancelled, so completeness always reflects the
				// current combo data.
				setPageComplete(pageValid());
			}
		});

		Label toolkitLabel = new Label(parent, SWT.SINGLE);
		toolkitLabel.setText(getResourceLabelString("toolkit"));

		toolkit = new Combo(parent, SWT.READ_ONLY
				| SWT.BORDER);
		toolkit.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// The items are loaded before edit-mode matching so the loop below has entries to compare;
		// the first item stays selected if nothing matches.
		refreshToolkits(true);
		GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd.horizontalSpan = 1;
		toolkit.setLayoutData(gd);
		
		boolean toolkitCorrectlySet = false;
		
		// Compares each toolkit path as a File with the emulator's toolkit, selects the first
		// match and stops. A warning is shown only when the last item is reached without a match.
		// For example, with items A and B and no match, the warning appears at i=1 because i+1
		// equals 2. With no items nothing runs, so no warning is shown and toolkitCorrectlySet
		// stays false.
		if (jumpEmulator != null) {
			for (int i = 0; i < toolkit.getItemCount(); i++) {
				File emulatorToolkitLocation = new File(emulatorToolkits.get(toolkit.getItem(i)));
				if (emulatorToolkitLocation.equals(jumpEmulator.getToolkit())) {
					toolkit.select(i);
					toolkitCorrectlySet = true;
					break;
				}
				if (i + 1 == toolkit.getItemCount()) {
					setMessage(getResourceString("emulatorToolkitNotFound.error"), IMessageProvider.WARNING);
				}
			}
		}

		addToolkit = new Button(parent, SWT.PUSH);
		addToolkit.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
				false));
		addToolkit.setText(getResourceLabelString("add"));
		addToolkit.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Lets the user add a toolkit through the preferences page, then reloads the combo
				// and selects the last item.
				EmulatorToolkitsPreferencePage.getInstance().add(
						getShell());
				refreshToolkits(false);
			}
		});

		Label executableLabel = new Label(parent, SWT.SINGLE);
		executableLabel.setText(getResourceLabelString("executable"));

		executable = new Text(parent, (SWT.SINGLE | SWT.BORDER));
		executable.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (jumpEmulator != null) {
			// Example: toolkit "C:\kit" and stored executable "C:\kit\bin\run.bat" give
			// "bin\run.bat"; the extra character dropped is the separator. If the toolkit was not
			// matched the field is left empty, so the user has to pick it again.
			String toolkitPath = emulatorToolkits.get(toolkit.getText());
			if (toolkitCorrectlySet) {
				if (jumpEmulator.getExecutable().startsWith(toolkitPath)) {
					String emulatorRelativePath = jumpEmulator.getExecutable().substring(toolkitPath.length() + 1);
					executable.setText(emulatorRelativePath);
				} else {
					executable.setText(jumpEmulator.getExecutable());
				}
			} else {
				executable.setText("");
			}
		}

		browseExecutable = new Button(parent, SWT.PUSH);
		browseExecutable.setText(getResourceLabelString("browse"));
		
		executable.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				// If no toolkit is selected the path is null, and File then treats the executable
				// text as the whole path. The error is shown for empty text, a missing path or a
				// path that is not a regular file.
				String path = emulatorToolkits.get(toolkit.getText());
				
				File dir = new File(path, executable.getText());
				
				if (ValidationUtils.isEmpty(executable.getText()) || !dir.exists() || !dir.isFile()) {
					setErrorMessage(getResourceString("executable.error"));
				} else {
					setErrorMessage(null);
				}
				
				setPageComplete(pageValid());
			}
		});

		Label argumentsLabel = new Label(parent, SWT.SINGLE);
		argumentsLabel.setText(getResourceLabelString("arguments"));

		arguments = new Text(parent, (SWT.SINGLE | SWT.BORDER));
		GridData emulatorGd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		emulatorGd.horizontalSpan = 2;
		arguments.setLayoutData(emulatorGd);
		
		if (jumpEmulator != null) {
			arguments.setText(jumpEmulator.getArguments());
		}
		
		// Clears the executable when it does not exist under the newly chosen toolkit; clearing it
		// fires the modify listener above, which shows the executable error.
		toolkit.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				File exe = new File(emulatorToolkits.get(toolkit.getText()), executable.getText());
				if (!exe.exists()) {
					executable.setText("");
				}
				setPageComplete(pageValid());
			}
		});
		
		addControlModifyListener(arguments);
		addControlModifyListener(executable);

		browseExecutable.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// A missing toolkit becomes "" so the dialog and the prefix check below still get
				// a string.
				String parentDirPath = emulatorToolkits.get(toolkit.getText());
				if (parentDirPath == null) {
					parentDirPath = "";
				}
				String exePath = getFile(parentDirPath);
				if (exePath != null && exePath.length() > 0) {
					// The chosen file must lie inside the toolkit folder. Example: toolkit
					// "C:\kit" and pick "C:\kit\bin\emu.exe" store "bin\emu.exe". A successful
					// pick also overwrites the arguments with a template.
					if (!exePath.startsWith(parentDirPath)) {
						JumpCommonUIMessageUtils.openError(EclipseEmulatorDebugPlugin.getDefault(), AddOrEditJumpEmulatorWizardPage.class, "badExePath");
					} else {
						executable.setText(exePath.substring(parentDirPath.length() + 1));
						Device dev = (Device) device.getData();
						// Devices recognised as generic emulator scripts get the longer template
						// with extra classpath, device and prefs entries.
						if (dev != null && EmulatorUtils.isGenericEmulatorScript(dev.getFriendlyName())) {
							arguments.setText("-classpath %2;%4 -Xdescriptor:%1 -Xdevice:DefaultColorPhone -Xprefs:%5");
						} else {
							arguments.setText("-classpath %2 -Xdescriptor:%1");
						}
					}
				}
			}
		});
	}

	/**
	 * Adds controls to a page. Add listeners to some of the added controls.
	 * 
	 * @param parent
	 *            Composite object
	 */
	protected void addWidgets(Composite parent) {
		// Fills the page with a single-column container that holds one group of settings.
		Composite main = new Composite(parent, SWT.NONE);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		main.setLayoutData(data);

		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.makeColumnsEqualWidth = true;
		layout.verticalSpacing = 15;
		layout.horizontalSpacing = 15;
		main.setLayout(layout);

		Group group = createGroup(main, getResourceLabelString("emulatorSettings"));
		addEmulatorSettings(group);
	}

	/**
	 * Check if ready for wizard to finish
	 * 
	 * @return boolean
	 */
	public boolean canFinish() {
		return pageValid();
	}

	/**
	 * @see com.bralatro.jump.common.ui.wizards.pages.AbstractJumpWizardPage#harvest()
	 */
	@Override
	public Object harvest() {
		// If no toolkit name matches, the lookup gives null and the File constructor fails, so
		// this relies on pageValid having passed. Values are trimmed before they are stored.
		Device dev = (Device) device.getData();
		File kit = new File(emulatorToolkits.get(toolkit.getText().trim()));
		String exe = executable.getText().trim();
		String args = arguments.getText().trim();
		
		if (null == jumpEmulator) {
			jumpEmulator = new JumpEmulator(dev, kit, exe, args);
		} else {
			jumpEmulator.setDevice(dev);
			jumpEmulator.setToolkit(kit);
			jumpEmulator.setExecutable(exe);
			jumpEmulator.setArguments(args);
		}
		return jumpEmulator;
	}

	/**
	 * @return boolean
	 */
	public boolean pageValid() {
		// Returns false at once when the selected name maps to no path or an empty one. Otherwise
		// all checks must hold: text typed into the device combo without a chosen Device object
		// fails, as does a toolkit path that is a file rather than a folder.
		String dev = device.getText().trim();
		String kit = emulatorToolkits.get(toolkit.getText().trim());
		if (kit == null || kit.isEmpty()) {
			return false;
		} else {
			String exe = executable.getText().trim();
			File kitFolder = new File(kit);
			File exeFile = new File(kitFolder, exe);
			
			return null != device.getData() 
					&& dev.length() > 0 
					&& kitFolder.exists() && kitFolder.isDirectory()
					&& exeFile.exists() && exeFile.isFile();
		}
	}

	/**
	 * @see org.eclipse.jface.dialogs.DialogPage#setPageComplete(boolean)
	 */
	@Override
	public void setPageComplete(boolean pageComplete) {
		// Passing true still goes through pageValid, so callers cannot mark an invalid page as
		// complete.
		super.setPageComplete(pageComplete && pageValid());
	}

	/*
	 * @see com.bralatro.jump.common.ui.wizards.pages.AbstractJumpWizardPage#setContextHelp()
	 */
	protected void setContextHelp() {
		ContextHelpManager.setContextHelp(getControl(), this);
	}
	
	private String getFile(String parentDirPath) {
		FileDialog dialog = new FileDialog(getShell(), SWT.APPLICATION_MODAL | SWT.SAVE);
		
		// The dialog starts in the toolkit's bin subfolder when it exists, and otherwise in the
		// toolkit folder itself.
		File possibleBinDirectory = new File(parentDirPath + File.separator + "bin");
		if (possibleBinDirectory.exists()) {
			dialog.setFilterPath(possibleBinDirectory.toString());
		} else {
			dialog.setFilterPath(parentDirPath);
		}
		
		dialog.setFilterNames(new String[] {
				getResourceString("exeFiles.label") + " (*.exe" + ")",
				getResourceString("batFiles.label") + " (*.bat" + ")",
				getResourceString("allFiles.label") + " (*.*" + ")" });
		dialog.setFilterExtensions(new String[] { "*.exe", "*.bat", "*.*" });
		
		// Returns "" on cancel. Otherwise the full path is rebuilt from the dialog's final folder
		// and file name, so the caller can compare it with the toolkit path.
		String name = dialog.open();
		if (name == null) {
			return "";
		}
		name = dialog.getFilterPath() + File.separator + dialog.getFileName();
		return name;
	}

	@Override
	public void controlDataUpdated() {
		setPageComplete(pageValid());
	}
}
