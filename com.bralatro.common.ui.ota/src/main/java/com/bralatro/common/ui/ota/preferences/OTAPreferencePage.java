/*
 * Builds the OTA preference page from JFace field editors bound to the plug-in's store. It covers
 * the service URL, the credentials, the asset name, three boolean options and the proxy settings.
 * On OK, the URL and proxy texts are trimmed before the field editors store their values. Toggling
 * the proxy checkbox enables or disables the host and port fields.
 */
package com.bralatro.common.ui.ota.preferences;

import com.bralatro.common.ui.ota.UIOTAPlugin;
import com.bralatro.eclipse.ui.preference.PasswordFieldEditor;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Class used to implement this plug-in's preference page
 */
public class OTAPreferencePage extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage {

	/**
	 * These four editors are kept as fields because performOk and propertyChange must reach them
	 * after createFieldEditors has run.
	 */
	private StringFieldEditor _otaUrlField;
	private BooleanFieldEditor _useProxy;
	private StringFieldEditor _proxyURL;
	private StringFieldEditor _proxyPort;

	/**
	 * Constructor
	 */
	public OTAPreferencePage() {
		super(GRID);
		setPreferenceStore(UIOTAPlugin.getDefault().getPreferenceStore());
		setDescription(UIOTAPlugin.getResourceString("preference.description"));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.preference.FieldEditorPreferencePage#createFieldEditors()
	 */
	protected void createFieldEditors() {
		_otaUrlField = new StringFieldEditor(
				OTAPreferenceConstants.PREF_OTA_SERVICE_URL,
				UIOTAPlugin.getResourceString("preference.label.serviceUrl"),
				getFieldEditorParent());
		// Without this, an empty field would mark the page invalid and block OK, so the URL may be
		// left blank.
		_otaUrlField.setEmptyStringAllowed(true);
		addField(_otaUrlField);

		StringFieldEditor usernameField = new StringFieldEditor(
				OTAPreferenceConstants.PREF_OTA_USERNAME,
				UIOTAPlugin.getResourceString("preference.label.username"),
				getFieldEditorParent());
		usernameField.setEmptyStringAllowed(true);
		addField(usernameField);

		PasswordFieldEditor passwordField = new PasswordFieldEditor(
				OTAPreferenceConstants.PREF_OTA_PASSWORD,
				UIOTAPlugin.getResourceString("preference.label.password"),
				getFieldEditorParent());
		passwordField.setEmptyStringAllowed(true);
		addField(passwordField);

		StringFieldEditor appnameField = new StringFieldEditor(
				OTAPreferenceConstants.PREF_OTA_ASSETNAME,
				UIOTAPlugin.getResourceString("preference.label.assetName"),
				getFieldEditorParent());
		appnameField.setEmptyStringAllowed(true);
		addField(appnameField);

		// The note is a plain composite, not a field editor, so nothing from it is stored. A span
		// of 2 lets it cover both the label and text columns of the GRID layout.
		Composite noteComposite = createNoteComposite(
				getFieldEditorParent().getFont(), getFieldEditorParent(),
				UIOTAPlugin.getResourceString("preference.label.note"),
				UIOTAPlugin.getResourceString("preference.message.assetName"));
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		noteComposite.setLayoutData(gd);

		BooleanFieldEditor otaPromptField = new BooleanFieldEditor(
				OTAPreferenceConstants.PREF_OTA_PROMPT,
				UIOTAPlugin.getResourceString("preference.label.prompt"),
				getFieldEditorParent());
		addField(otaPromptField);

		BooleanFieldEditor otaOverwriteField = new BooleanFieldEditor(
				OTAPreferenceConstants.PREF_OTA_CONFIRM_OVERWRITE,
				UIOTAPlugin.getResourceString("preference.label.overwrite"),
				getFieldEditorParent());
		addField(otaOverwriteField);
		
		BooleanFieldEditor showViewField = new BooleanFieldEditor(
				OTAPreferenceConstants.PREF_OTA_SHOW_VIEW,
				UIOTAPlugin.getResourceString("preference.label.showView"),
				getFieldEditorParent());
		addField(showViewField);
		
		_useProxy = new BooleanFieldEditor(
				OTAPreferenceConstants.PREF_OTA_PROXY_ON,
				UIOTAPlugin.getResourceString("preference.label.useProxy"),
				getFieldEditorParent());
		addField(_useProxy);
		
		_proxyURL = new StringFieldEditor(OTAPreferenceConstants.PREF_OTA_PROXY_HOST,
					UIOTAPlugin.getResourceString("preference.label.proxyHost"),
					getFieldEditorParent());
		// The starting enabled state comes from the saved proxy flag, because propertyChange only
		// reacts when the checkbox is toggled.
		_proxyURL.setEnabled(UIOTAPlugin.getDefault().getPreferenceStore().getBoolean(OTAPreferenceConstants.PREF_OTA_PROXY_ON), getFieldEditorParent());
		addField(_proxyURL);
		
		_proxyPort = new StringFieldEditor(
				OTAPreferenceConstants.PREF_OTA_PROXY_PORT,
				UIOTAPlugin.getResourceString("preference.label.proxyPort"),
				getFieldEditorParent());
		_proxyPort.setEnabled(UIOTAPlugin.getDefault().getPreferenceStore().getBoolean(OTAPreferenceConstants.PREF_OTA_PROXY_ON), getFieldEditorParent());
		addField(_proxyPort);

		// This runs after all the built-in editors, so subclasses add their fields below the proxy
		// port.
		createOptionalFieldEditors();
	}

	/**
	 * Override this method in order to add optional field editors
	 */
	protected void createOptionalFieldEditors() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench workbench) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.preference.IPreferencePage#performOk()
	 */
	@Override
	public boolean performOk() {
		_otaUrlField.setStringValue(_otaUrlField.getStringValue().trim());
		getPreferenceStore().setValue(
				OTAPreferenceConstants.PREF_OTA_SERVICE_URL,
				_otaUrlField.getStringValue().trim());
		_proxyURL.setStringValue(_proxyURL.getStringValue().trim());
		getPreferenceStore().setValue(
				OTAPreferenceConstants.PREF_OTA_PROXY_HOST,
				_proxyURL.getStringValue().trim());
		_proxyPort.setStringValue(_proxyPort.getStringValue().trim());
		getPreferenceStore().setValue(
				OTAPreferenceConstants.PREF_OTA_PROXY_PORT,
				_proxyPort.getStringValue().trim());
		
		return super.performOk();
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// The super call goes first so the page's validity handling still runs for every field
		// editor event.
		super.propertyChange(event);

		Object source = event.getSource();

		// The page listens to each of its field editors, so the event source is the editor that
		// changed. Only the proxy checkbox switches the host and port fields, both to its current
		// value.
		if (source.equals(_useProxy)) {
			_proxyURL.setEnabled(_useProxy.getBooleanValue(),
					getFieldEditorParent());
			_proxyPort.setEnabled(_useProxy.getBooleanValue(),
					getFieldEditorParent());
		}

	}
}
