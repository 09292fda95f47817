/*
 * Shows a list of emulator batch scripts, lets the user pick one and returns the chosen file, or
 * null. The list dialog is extended with a button that opens the emulator preference pages; on OK
 * it reloads the scripts into the viewer. The first script is preselected, unless a script's name
 * contains the given text. Entries are labelled with their base file name.
 */
package com.bralatro.jumpdesktop.ui.emulate.dialogs;

import com.bralatro.eclipse.core.util.FileUtils;
import com.bralatro.jump.common.ui.help.ContextHelpManager;
import com.bralatro.jump.common.ui.utils.JumpCommonUIImageUtils;
import com.bralatro.jumpdesktop.ui.emulate.EclipseEmulatorDebugPlugin;
import com.bralatro.jumpdesktop.ui.emulate.EmulatorConfiguration;
import com.bralatro.jumpdesktop.ui.emulate.IEmulatorPluginConstants;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ListDialog;
import org.eclipse.ui.dialogs.PreferencesUtil;

public class ChooseEmulatorDialog implements IEmulatorPluginConstants {
    /**
     * Returns null when the dialog is cancelled or nothing is selected; select is matched as a
     * substring of script file names.
     */
    public static File openConfirm(Shell parent, String deviceName, String select) {

    	ListDialog dlg = new org.eclipse.ui.dialogs.ListDialog(parent) {
    		@Override
            protected Control createDialogArea(Composite container) {
    			Control control = super.createDialogArea(container);
    			// Captured so the button's listener can reach the dialog's shell and table viewer.
    			final ListDialog chooser = this;
    			// The area built by the superclass is cast to Composite so the button row can be
    			// added below the list.
    			Composite emulatorConfigureComposite = new Composite((Composite)control, SWT.NONE);
    			emulatorConfigureComposite.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
    			emulatorConfigureComposite.setLayout(new GridLayout(1, false));
    			Button button = new Button(emulatorConfigureComposite, SWT.PUSH);
    			button.setLayoutData(new GridData(SWT.END, SWT.BEGINNING, true, false));
    			button.setImage(JumpCommonUIImageUtils.getImage(ChooseEmulatorDialog.class,
                        "/icons-cache/edit.png"));
    			button.setText(EclipseEmulatorDebugPlugin.getDefault().getResourceBundleString(
    					ChooseEmulatorDialog.class, "editEmulatorPreferences.label"));
    			button.addSelectionListener(new SelectionAdapter() {
    				@Override
                    public void widgetSelected(SelectionEvent e) {
    					// Opens on the emulators page, showing only the three listed pages.
    					PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(
    							chooser.getShell(),
                                "com.bralatro.jumpdesktop.ui.preferences.EmulatorsPreferencePage",
    							new String[] {"com.bralatro.jumpdesktop.ui.preferences.pages.JumpPreferencePage",
    									"com.bralatro.jumpdesktop.ui.preferences.EmulatorsPreferencePage",
    									"com.bralatro.jumpdesktop.ui.preferences.EmulatorsToolkitsPreferencePage"}, null);

    					// Did we get OK from the dialog?
    					if (dialog.open() == Window.OK) {

    						// Then let's re-initialise our file selection
    						chooser.getTableViewer().setInput(EmulatorConfiguration.getBatchScriptFilenames());
    					}
    				}
    			});

                ContextHelpManager.setContextHelp(container, "ChooseEmulatorDialog");

    			return control;
    		}
    	};

        dlg.setTitle(EclipseEmulatorDebugPlugin.getDefault().getResourceBundleString(ChooseEmulatorDialog.class, "chooseEmulator.title"));
    	dlg.setMessage(EclipseEmulatorDebugPlugin.getDefault().getResourceBundleString(ChooseEmulatorDialog.class, "chooseEmulator.message"));
    	// Fetched once; only the initial selection uses this collection, even after the button
    	// reloads the viewer.
    	Collection<File> scripts = EmulatorConfiguration.getBatchScriptFilenames();
		dlg.setInput(scripts);

		/*
		 * Select the first script by default
		 */
		if(scripts.size() > 0)
		{
			// Default pick is the first script in the collection's iteration order.
			dlg.setInitialSelections(new Object[]{scripts.toArray()[0]});    		
		}
		dlg.setContentProvider(new ArrayContentProvider());
		dlg.setLabelProvider(new FileLabelProvider());
		File selection;
		// A match replaces the default pick. For example, with scripts a.bat and myfoo.bat and
		// select "foo", myfoo.bat is preselected. With no match, a.bat stays selected.
		if (select != null && (selection = findSelection(scripts, select)) != null)
		{
			dlg.setInitialSelections(new Object[]{selection});
		}

		if (dlg.open() == Window.OK)
		{
			// Only the first selected element is returned.
			Object[] result = dlg.getResult();
			if (result != null)
			{
				if (result.length >= 1)
				{
					return (File) result[0];
				}
			}
		}
		return null;
    }

    /**
     * Linear scan returning the first script whose name contains select, a case-sensitive test, or
     * null when none does.
     */
    private static File findSelection(Collection<File> scripts, String select) {
        Iterator iterator = scripts.iterator();
        File script;
        do {
            if (!iterator.hasNext())
                return null;
            script = (File) iterator.next();
        } while (!script.getName().contains(select));
        return script;
    }

	private static class FileLabelProvider extends LabelProvider {
		@Override
        public String getText(Object element) {
			// A null element is shown as empty text.
			return element == null
					? ""
					// Otherwise just the base name will be printed
					: FileUtils.getBaseFilename((File)element);
		}

	};
}
