/*
 * Asks for an application name and a publisher in a two-field input dialog. It adds localized
 * field labels, a localized finish button and context help. The caller's validator is passed
 * straight to the superclass.
 */
package com.bralatro.jump.repository.ui.dialogs;

import com.bralatro.jump.common.ui.AbstractJumpCommonUIPlugin;
import com.bralatro.jump.common.ui.dialogs.JumpCommonUITwoInputDialog;
import com.bralatro.jump.common.ui.help.ContextHelpManager;
import com.bralatro.jump.repository.ui.JumpRepositoryUIPlugin;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class JumpRepositoryAddApplicationDialog extends JumpCommonUITwoInputDialog {
	
	public JumpRepositoryAddApplicationDialog(AbstractJumpCommonUIPlugin helpPlugin, Shell parentShell,
			String dialogTitle, String dialogMessage, String initialValue, IInputValidator validatorAndAction) {
		
		// The same initial value seeds both the application name field and the publisher field.
		super(
				parentShell, 
				dialogTitle, 
				dialogMessage, 
				initialValue,
				initialValue,
				JumpRepositoryUIPlugin.getDefault().getResourceBundleString(
						JumpRepositoryAddApplicationDialog.class, "applicationName"), 
				JumpRepositoryUIPlugin.getDefault().getResourceBundleString(
						JumpRepositoryAddApplicationDialog.class, "publisher"),
				validatorAndAction
				);
			
	}

	@Override
	protected Control createContents(Composite parent) {
		// The OK button exists only once super.createContents has returned, so relabelling it has
		// to come after this call.
		Control c = super.createContents(parent);
		
		// need to get the Ok button and change its text
		getButton(IDialogConstants.OK_ID).setText(
				JumpRepositoryUIPlugin.getDefault().getResourceBundleString(
						JumpRepositoryAddApplicationDialog.class, "finish"));
		
		// set the context help for this dialog
		ContextHelpManager.setContextHelp(c, this);
		
		return c;
	}
	   
}
