/*
 * Collects and checks the new project's input for NewJumpProjectWizard. Every text field,
 * including the read-only device fields, calls validate on each change, so picking a folder or a
 * device also revalidates. validate sets the error message and marks the page complete only when
 * every check passes. The wizard reads the results through the getters.
 */
package com.bralatro.jumpdesktop.ui.wizards;

import java.io.File;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import com.bralatro.jump.devices.ui.dialogs.JumpDevicesUISelectorDialog;
import com.bralatro.jumpdesktop.platform.internal.base.devices.Device;
import com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin;
import com.bralatro.jumpdesktop.ui.utils.ValidationUtils;

/**
 * Name, application, publisher and version of the new Jump project, the J2ME application's folder
 * (holding its JAD) and the reference and target devices, chosen with the device selector.
 */
public class NewJumpProjectWizardPage extends WizardPage {

	private Text _name;
	private Text _application;
	private Text _publisher;
	private Text _version;
	private Text _source;
	private Text _referenceText;
	private Text _targetText;
	private Device _referenceDevice;
	private Device _targetDevice;

	public NewJumpProjectWizardPage() {
		super("newJumpProject");
		setTitle(label("title"));
		setDescription(label("description"));
		// The page starts incomplete, so Finish stays disabled until validate has passed.
		setPageComplete(false);
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		// Each row has three columns: a label, a text field, and either a button or an extra text
		// column.
		composite.setLayout(new GridLayout(3, false));
		_name = text(composite, "name");
		_application = text(composite, "application");
		_publisher = text(composite, "publisher");
		_version = text(composite, "version");
		// Setting the default fires validate before _source and the device fields exist. It stops
		// at the empty name check, so that check must stay first in validate.
		_version.setText("1.0.0");
		_source = text(composite, "source");
		button(composite, "browse").addListener(SWT.Selection, e -> {
			DirectoryDialog dialog = new DirectoryDialog(getShell());
			String folder = dialog.open();
			if (folder != null) {
				_source.setText(folder);
			}
		});
		_referenceText = text(composite, "referenceDevice");
		// Read-only: only the selector dialog fills this field, and its setText fires validate
		// through the modify listener.
		_referenceText.setEditable(false);
		button(composite, "select").addListener(SWT.Selection, e -> {
			_referenceDevice = selectDevice(_referenceDevice);
			_referenceText.setText(_referenceDevice == null ? "" : _referenceDevice.getFriendlyName());
		});
		_targetText = text(composite, "targetDevice");
		_targetText.setEditable(false);
		button(composite, "select").addListener(SWT.Selection, e -> {
			_targetDevice = selectDevice(_targetDevice);
			_targetText.setText(_targetDevice == null ? "" : _targetDevice.getFriendlyName());
		});
		setControl(composite);
	}

	private Device selectDevice(Device current) {
		JumpDevicesUISelectorDialog dialog = new JumpDevicesUISelectorDialog(getShell());
		if (current != null) {
			dialog.setDevice(current);
		}
		// Cancelling the dialog keeps the device chosen before, which may be null.
		return dialog.open() == JumpDevicesUISelectorDialog.OK ? dialog.getDevice() : current;
	}

	private Text text(Composite composite, String key) {
		new Label(composite, SWT.NONE).setText(label(key));
		Text text = new Text(composite, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		// Fields followed by a button span one column and the others span two, so every row fills
		// all three columns.
		boolean hasButton = key.equals("source") || key.endsWith("Device");
		data.horizontalSpan = hasButton ? 1 : 2;
		text.setLayoutData(data);
		text.addModifyListener(e -> validate());
		return text;
	}

	private Button button(Composite composite, String key) {
		Button button = new Button(composite, SWT.PUSH);
		button.setText(label(key));
		return button;
	}

	/**
	 * The checks run in a fixed order and only the first failure's message is shown; a null error
	 * clears the message.
	 */
	private void validate() {
		String error = null;
		if (!ValidationUtils.isValidProjectNameString(_name.getText())) {
			error = label("name.error");
		} else if (ValidationUtils.isEmpty(_application.getText()) || ValidationUtils.isEmpty(_publisher.getText())
				|| ValidationUtils.isEmpty(_version.getText())) {
			error = label("application.error");
		} else if (getJadFile() == null) {
			error = label("source.error");
		} else if (_referenceDevice == null || _targetDevice == null) {
			error = label("devices.error");
		}
		setErrorMessage(error);
		setPageComplete(error == null);
	}

	public String getProjectName() {
		return _name.getText().trim();
	}

	public String getApplication() {
		return _application.getText().trim();
	}

	public String getPublisher() {
		return _publisher.getText().trim();
	}

	public String getVersion() {
		return _version.getText().trim();
	}

	public File getSourceDirectory() {
		return new File(_source.getText().trim());
	}

	/**
	 * The first JAD file of the application's folder, or null.
	 */
	public File getJadFile() {
		// listFiles gives null when the path is not a folder or cannot be read, and that returns
		// null here just like a folder without JAD files. The match on ".jad" is case-sensitive,
		// and "first" follows the listFiles order, which is not sorted.
		File[] jads = getSourceDirectory().listFiles((dir, name) -> name.endsWith(".jad"));
		return jads != null && jads.length > 0 ? jads[0] : null;
	}

	public Device getReferenceDevice() {
		return _referenceDevice;
	}

	public Device getTargetDevice() {
		return _targetDevice;
	}

	private static String label(String key) {
		return JumpDesktopUIPlugin.getResourceString(NewJumpProjectWizardPage.class, key);
	}
}
