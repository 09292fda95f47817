/*
 * Input dialog that adds a second labelled text field below the one InputDialog provides and
 * checks both with the same validator. createDialogArea builds the extra widgets after the
 * parent's widgets. validateInput checks the first field and then the second. buttonPressed copies
 * the second field into a value that getSecondValue can still return after the dialog has closed.
 */
package com.bralatro.jump.common.ui.dialogs;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * An input dialog with two labelled text fields; the validator checks both.
 */
public class JumpCommonUITwoInputDialog extends InputDialog {

	private String _firstLabel;
	private String _secondLabel;
	/**
	 * Holds the initial text before the dialog opens, and the entered text after any button press.
	 */
	private String _secondValue;
	private Text _secondText;

	public JumpCommonUITwoInputDialog(Shell parentShell, String dialogTitle, String dialogMessage,
			String firstInitialValue, String secondInitialValue, String firstLabel, String secondLabel,
			IInputValidator validator) {
		super(parentShell, dialogTitle, dialogMessage, firstInitialValue, validator);
		_firstLabel = firstLabel;
		_secondLabel = secondLabel;
		// A null initial value becomes "", because SWT's Text.setText rejects null.
		_secondValue = secondInitialValue != null ? secondInitialValue : "";
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		Label first = new Label(composite, SWT.NONE);
		first.setText(_firstLabel);
		// Places the first label directly above the inherited text field.
		first.moveAbove(getText());
		Label second = new Label(composite, SWT.NONE);
		second.setText(_secondLabel);
		_secondText = new Text(composite, SWT.SINGLE | SWT.BORDER);
		_secondText.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_FILL));
		_secondText.setText(_secondValue);
		_secondText.addModifyListener(e -> validateInput());
		// The new label and field are moved to directly below the first field, ahead of anything
		// the parent created after it.
		second.moveBelow(getText());
		_secondText.moveBelow(second);
		return composite;
	}

	@Override
	protected void validateInput() {
		// Before the second field exists, only the parent's single-field check runs.
		if (_secondText == null) {
			super.validateInput();
			return;
		}
		String error = null;
		if (getValidator() != null) {
			error = getValidator().isValid(getText().getText());
			// The second field is checked only when the first one passes, so at most one error
			// shows at a time.
			if (error == null) {
				error = getValidator().isValid(_secondText.getText());
			}
		}
		// A null error clears the message and lets OK be pressed again.
		setErrorMessage(error);
	}

	@Override
	protected void buttonPressed(int buttonId) {
		if (_secondText != null) {
			// Read before super, because super.buttonPressed closes the dialog on OK or Cancel and
			// disposes the widgets. The value is copied on Cancel too.
			_secondValue = _secondText.getText();
		}
		super.buttonPressed(buttonId);
	}

	public String getSecondValue() {
		return _secondValue;
	}
}
