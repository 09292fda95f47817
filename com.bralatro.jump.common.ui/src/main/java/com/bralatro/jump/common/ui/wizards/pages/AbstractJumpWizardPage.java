/*
 * Base wizard page. The constructor resolves the title and description. createControl builds a
 * single-column composite, lets the subclass fill it and attach help, then marks the page
 * complete. harvest gives the wizard what the page collected, and dialog settings passed in take
 * precedence over the wizard's own.
 */
package com.bralatro.jump.common.ui.wizards.pages;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

import com.bralatro.jump.common.ui.AbstractJumpCommonUIPlugin;

/**
 * A wizard page of a Jump plug-in: title, description and labels come from the plug-in's message
 * bundle under the page class's simple name; harvest() returns what the page collected.
 */
public abstract class AbstractJumpWizardPage extends WizardPage {

	protected AbstractJumpCommonUIPlugin _plugin;

	protected IDialogSettings _dialogSettings;

	/**
	 * Maximum text length offered to subclasses for their text fields; this class does not apply
	 * it itself.
	 */
	protected int _textFieldLimit;

	/** The page's position in its wizard, set by the subclass. */
	protected Integer pageIndex;

	public AbstractJumpWizardPage(AbstractJumpCommonUIPlugin plugin, String pageId, IDialogSettings dialogSettings,
			int textFieldLimit) {
		super(pageId);
		_plugin = plugin;
		_dialogSettings = dialogSettings;
		_textFieldLimit = textFieldLimit;
		// getClass() is the concrete subclass, so keys resolve under the subclass's simple name.
		setTitle(getResourceString("title"));
		setDescription(getResourceString("description"));
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		addWidgets(composite);
		// setControl runs before setContextHelp, so help can be attached to getControl().
		setControl(composite);
		setContextHelp();
		// Pages start complete, so the wizard can finish until a subclass says otherwise.
		setPageComplete(true);
	}

	@Override
	public IDialogSettings getDialogSettings() {
		// A null settings argument falls back to the wizard's dialog settings.
		return _dialogSettings != null ? _dialogSettings : super.getDialogSettings();
	}

	/**
	 * Editing the text re-evaluates whether the page is complete.
	 */
	protected void addControlModifyListener(Text text) {
		text.addModifyListener(e -> setPageComplete(true));
	}

	protected String getResourceString(String key) {
		return _plugin.getResourceBundleString(getClass(), key);
	}

	protected String getResourceLabelString(String key) {
		return getResourceString(key + ".label");
	}

	protected abstract void addWidgets(Composite parent);

	protected abstract void setContextHelp();

	public abstract Object harvest();
}
