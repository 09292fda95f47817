/*
 * Runs a one-page wizard that either adds a new emulator or edits the one given to the
 * constructor. The optional emulator is passed to the page, and addPages uses it to choose the add
 * or edit title. performFinish replaces the field with the page's harvest result, which the caller
 * then reads through getJumpEmulator. pageIndex is set only in init, so init has to run before
 * addPages builds the page's settings key.
 */
package com.bralatro.jumpdesktop.ui.emulate.wizards;

import com.bralatro.eclipse.core.util.DialogSettingsUtils;
import com.bralatro.jump.common.ui.wizards.pages.AbstractJumpWizardPage;
import com.bralatro.jumpdesktop.ui.emulate.EclipseEmulatorDebugPlugin;
import com.bralatro.jumpdesktop.ui.emulate.JumpEmulator;
import com.bralatro.jumpdesktop.ui.emulate.wizards.pages.AddOrEditJumpEmulatorWizardPage;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class AddOrEditJumpEmulatorWizard extends Wizard implements INewWizard {
	private static final String PAGE_IDENTIFIER = "AddNewEmulatorPage";
	/**
	 * Evaluates to "AddNewEmulatorPage1"; addPages names the page with it and performFinish looks
	 * the page up by it, so both must use this constant.
	 */
	private static final String JDD_PLUGIN_WIZARD_PAGE_1 = PAGE_IDENTIFIER
			+ "1";
	private static String WIZARD_SETTINGS_KEY = "NewEmulatorWizard";
	private static final int TEXT_FIELD_LIMIT = 100;

	private Integer pageIndex;
	
	private JumpEmulator jumpEmulator;
	
	/**
	 * This stays false, because both constructors reset it and nothing else assigns it; the value
	 * goes to the page unchanged.
	 */
	private boolean save = false;

	/**
	 * Constructor
	 */
	public AddOrEditJumpEmulatorWizard() {
		super();
		save = false;
	}
	
	public AddOrEditJumpEmulatorWizard(JumpEmulator jumpEmulator) {
		this.jumpEmulator = jumpEmulator;
		save = false;
	}

	/**
	 * Called after user presses the finish button
	 * 
	 * @return boolean
	 * @see org.eclipse.jface.wizard.IWizard#performFinish()
	 */
	public boolean performFinish() {
			// The page's harvest either updates the emulator passed in or creates a new one, and
			// the cast relies on it returning a JumpEmulator.
			jumpEmulator =  (JumpEmulator)getJumpWizardPage(JDD_PLUGIN_WIZARD_PAGE_1).harvest();
			return true;
	
	}

	public JumpEmulator getJumpEmulator() {
		return jumpEmulator;
	}

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		setWindowTitle("New Emulator");
		pageIndex = 1;
	}

	public AbstractJumpWizardPage getJumpWizardPage(String pageName) {
		return (AbstractJumpWizardPage) getPage(pageName);
	}

	@Override
	public void addPages() {
		// The edit title is used when an emulator was supplied, and it replaces the title set in
		// init.
		String title = EclipseEmulatorDebugPlugin.getDefault().getResourceBundleString(getClass(), jumpEmulator == null ? "titleAdd" : "titleEdit");
		setWindowTitle(title);
		// The settings section key is the key plus the index, e.g. "NewEmulatorWizard1" after
		// init.
		addPage(new AddOrEditJumpEmulatorWizardPage(
				JDD_PLUGIN_WIZARD_PAGE_1, DialogSettingsUtils.getSection(
						EclipseEmulatorDebugPlugin.getDefault(),
						WIZARD_SETTINGS_KEY + pageIndex), TEXT_FIELD_LIMIT, true, pageIndex, jumpEmulator, save));
	}
}
