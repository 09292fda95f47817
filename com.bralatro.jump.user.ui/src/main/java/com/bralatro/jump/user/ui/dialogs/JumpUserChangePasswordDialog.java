/*
 * Collects a new password twice in a dialog, shows the configured service URL for context, and
 * closes with OK only when both trimmed entries are non-empty and equal. JFace sets the shell
 * title, builds the dialog area and then the button bar when the dialog is created. When OK is
 * pressed, okPressed validates the entries and either writes a red error message into the shared
 * label or closes the dialog. Focusing either password field resets that label to its neutral
 * informational text. After the dialog closes, callers read the accepted value through
 * getPassword.
 */
package com.bralatro.jump.user.ui.dialogs;

import com.bralatro.common.service.preference.ServicePreferencePlugin;
import com.bralatro.jump.user.ui.JumpUserUIPlugin;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class JumpUserChangePasswordDialog extends Dialog
{
  private Text _newText;
  private Text _verifyText;
  /**
   * Trimmed content of the verify field, captured by okPressed; it stays null until OK has been
   * pressed at least once.
   */
  private String _verify;
  /**
   * One label serves as both the hint line and the validation error line; setErrorLabel switches
   * its text and colour.
   */
  private Label _errorLabel;

  public JumpUserChangePasswordDialog(Shell shell)
  {
    super(shell);
    // Gives the dialog title, close, resize, minimize and maximize trims.
    setShellStyle(SWT.MODELESS | SWT.CLOSE | SWT.TITLE | SWT.APPLICATION_MODAL
        | SWT.RESIZE | SWT.MAX | SWT.MIN);
  }

  @Override
  protected void configureShell(Shell shell)
  {
    super.configureShell(shell);
    shell.setText(JumpUserUIPlugin.getDefault().getResourceBundleString(
        JumpUserChangePasswordDialog.class, "dialog.title"));
  }

  @Override
  protected void createButtonsForButtonBar(Composite parent)
  {
    // OK is made the shell's default button, so pressing Enter in a password field runs the
    // okPressed validation.
    Button okButton = createButton(parent, IDialogConstants.OK_ID,
        IDialogConstants.OK_LABEL, false);
    createButton(parent, IDialogConstants.CANCEL_ID,
        IDialogConstants.CANCEL_LABEL, false);
    getShell().setDefaultButton(okButton);
  }

  @Override
  protected Control createDialogArea(Composite parent)
  {
    Composite composite = (Composite) super.createDialogArea(parent);
    GridLayout layout = new GridLayout();
    layout.numColumns = 2;
    composite.setLayout(layout);
    GridData gd = new GridData(GridData.FILL_BOTH);
    // The size hints give the area a preferred starting size of 300 by 100 pixels instead of the
    // labels' natural size.
    gd.heightHint = 100;
    gd.widthHint = 300;
    composite.setLayoutData(gd);

    _errorLabel = new Label(composite, SWT.NONE);
    gd = new GridData(GridData.FILL_HORIZONTAL);
    // Spans both grid columns so the message runs across the whole dialog above the separator.
    gd.horizontalSpan = 2;
    gd.verticalSpan = 2;
    _errorLabel.setLayoutData (gd);
    // Starts in the neutral state, showing the "msg.label" text.
    setErrorLabel(null);

    Label sepLabel = new Label(composite, SWT.HORIZONTAL | SWT.SEPARATOR);
    gd = new GridData(GridData.FILL_HORIZONTAL);
    gd.horizontalSpan = 2;
    gd.verticalSpan = 2;
    sepLabel.setLayoutData(gd);

    Label serverLabel = new Label(composite, SWT.NONE);
    serverLabel.setText(JumpUserUIPlugin.getDefault().getResourceBundleString(
        JumpUserLoginDialog.class, "server.label"));
    Label serverText = new Label(composite, SWT.NONE);
    serverText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    // Shows the service URL from the shared service preferences as read-only text; the dialog does
    // not change it.
    serverText.setText(ServicePreferencePlugin.getServicePreference().getServiceUrl());

    Label userLabel = new Label(composite, SWT.NONE);
    userLabel.setText(JumpUserUIPlugin.getDefault().getResourceBundleString(
        JumpUserChangePasswordDialog.class, "new.label"));
    _newText = new Text(composite, SWT.BORDER | SWT.PASSWORD);
    _newText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    Label passLabel = new Label(composite, SWT.NONE);
    passLabel.setText(JumpUserUIPlugin.getDefault().getResourceBundleString(
        JumpUserChangePasswordDialog.class, "verify.label"));
    _verifyText = new Text(composite, SWT.BORDER | SWT.PASSWORD);
    _verifyText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    // listener
    _newText.addFocusListener(new FocusListener()
    {
      public void focusGained(FocusEvent e)
      {
        setErrorLabel(null);
      }
      
      public void focusLost(FocusEvent e) {}
    });
    _verifyText.addFocusListener(new FocusListener()
    {
      public void focusGained(FocusEvent e)
      {
        setErrorLabel(null);
      }
      
      public void focusLost(FocusEvent e) {}
    });
    return composite;
  }

  /**
   * Returns the value captured at the last OK press, or null if OK was never pressed.
   */
  public String getPassword()
  {
    if (_verify == null) return null;
    return _verify;
  }

  /**
   * A null key restores the "msg.label" hint in the info foreground colour. Any other key is
   * looked up in this dialog's bundle and shown in red. Both cases keep the widget background, so
   * only the text colour marks an error.
   */
  private void setErrorLabel(String key)
  {
    if (key != null)
    {
      _errorLabel.setText(JumpUserUIPlugin.getDefault().getResourceBundleString(
          JumpUserChangePasswordDialog.class, key));
      _errorLabel.setBackground(getShell().getDisplay().getSystemColor(
          SWT.COLOR_WIDGET_BACKGROUND));
      _errorLabel.setForeground(getShell().getDisplay().getSystemColor(
          SWT.COLOR_RED));
    }
    else
    {
      _errorLabel.setText(JumpUserUIPlugin.getDefault().getResourceBundleString(
          JumpUserChangePasswordDialog.class, "msg.label"));
      _errorLabel.setBackground(getShell().getDisplay().getSystemColor(
          SWT.COLOR_WIDGET_BACKGROUND));
      _errorLabel.setForeground(getShell().getDisplay().getSystemColor(
          SWT.COLOR_INFO_FOREGROUND));
    }
  }

  @Override
  protected void okPressed()
  {
    // Both entries are trimmed, so "abc " matches "abc" and a field of spaces counts as empty. The
    // null checks cover text widgets that were never created.
    String newPass = _newText != null ? _newText.getText().trim() : null;
    _verify = _verifyText != null ? _verifyText.getText().trim() : null;
    // Emptiness is checked before equality, so two blank fields report "empty.password.error"
    // rather than a mismatch.
    if (newPass == null || _verify == null || newPass.length() == 0 || _verify.length() == 0)
    {
      setErrorLabel("empty.password.error");
    }
    else if (!newPass.equals(_verify))
    {
      setErrorLabel("notidentical.password.error");
    }
    else
    {
      // Only this branch closes the dialog with the OK return code; the error branches leave it
      // open for another try.
      super.okPressed();
    }
  }
}
