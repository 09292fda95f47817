/*
 * Binds three field editors, laid out in a grid, to this plug-in's preference store.
 * FieldEditorPreferencePage loads the stored values and writes them back when the page is applied.
 * Its defaults come from the store's default scope, which PreferenceInitializer fills.
 */
package com.bralatro.jumpdesktop.ui.preferences.pages;

import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

import com.bralatro.jumpdesktop.platform.internal.base.IJumpEnvironmentConstants;
import com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin;
import com.bralatro.jumpdesktop.ui.preferences.PreferenceInitializer;

/**
 * The root "Jump" preference page, parent of the plug-ins' pages.
 */
public class JumpPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	public JumpPreferencePage() {
		super(GRID);
		// All three keys live in the UI plug-in's store, under the platform's constant names.
		setPreferenceStore(JumpDesktopUIPlugin.getDefault().getPreferenceStore());
		setDescription(JumpDesktopUIPlugin.getResourceString(JumpPreferencePage.class, "description"));
	}

	@Override
	protected void createFieldEditors() {
		addField(new DirectoryFieldEditor(IJumpEnvironmentConstants.CORE_PREF_JUMP_J2ME_WTKROOT,
				JumpDesktopUIPlugin.getResourceString(JumpPreferencePage.class, "wtkRoot.label"), getFieldEditorParent()));
		addField(new DirectoryFieldEditor(IJumpEnvironmentConstants.JUMPLET_PROP_PREVERIFY_DIR,
				JumpDesktopUIPlugin.getResourceString(JumpPreferencePage.class, "preverifyDir.label"), getFieldEditorParent()));
		// Text that is not an integer is rejected; no range is set.
		addField(new IntegerFieldEditor(PreferenceInitializer.PREF_PREV_JUMPED_MAX_ENTRIES,
				JumpDesktopUIPlugin.getResourceString(JumpPreferencePage.class, "prevJumpedMaxEntries.label"), getFieldEditorParent()));
	}

	/**
	 * Nothing to prepare: the store is set in the constructor.
	 */
	public void init(IWorkbench workbench) {
	}
}
