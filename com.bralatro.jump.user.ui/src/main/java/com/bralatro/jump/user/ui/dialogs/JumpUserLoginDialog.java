/*
 * Asks for organization, username and password before connecting to the configured service.
 * Organization and username are prefilled from the shared service preferences, while the password
 * always starts blank. When OK is pressed, okPressed trims and captures all three values, then
 * either shows a red "empty.error" message or closes with OK. Callers read the captured values
 * through the getters after the dialog closes. A hyperlink under the form opens its own text as an
 * address, and focusing any input field resets the message label to its neutral hint.
 */
package com.bralatro.jump.user.ui.dialogs;

import com.bralatro.common.service.preference.ServicePreferencePlugin;
import com.bralatro.eclipse.core.util.PluginUtils;
import com.bralatro.jump.user.ui.JumpUserUIPlugin;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class JumpUserLoginDialog extends Dialog
{
  private Text _orgText;
  private Text _userText;
  private Text _passText;
  /**
   * _org, _user and _pass hold the trimmed field contents captured by the most recent OK press;
   * each is null until then.
   */
  private String _org;
  private String _user;
  private String _pass;
  /**
   * Shared hint/error line, updated only through setErrorLabel.
   */
  private Label _errorLabel;

  public JumpUserLoginDialog(Shell shell)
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
        JumpUserLoginDialog.class, "dialog.title"));
  }

  @Override
  protected void createButtonsForButtonBar(Composite parent)
  {
    Button okButton = createButton(parent, IDialogConstants.OK_ID,
        IDialogConstants.OK_LABEL, false);
    createButton(parent, IDialogConstants.CANCEL_ID,
        IDialogConstants.CANCEL_LABEL, false);
    // With OK as the default button, pressing Enter in any field triggers the okPressed
    // validation.
    getShell().setDefaultButton(okButton);
  }

  @Override
  protected Control createDialogArea(Composite parent)
  {
    Composite composite = (Composite) super.createDialogArea(parent);
    GridLayout layout = new GridLayout();
    layout.numColumns = 2;
    composite.setLayout(layout);
    // No size hints are set here, so the dialog's size follows its content.
    GridData gd = new GridData(GridData.FILL_BOTH);
    composite.setLayoutData(gd);

    _errorLabel = new Label(composite, SWT.NONE);
    gd = new GridData(GridData.FILL_HORIZONTAL);
    gd.horizontalSpan = 2;
    gd.verticalSpan = 2;
    gd.grabExcessHorizontalSpace = true;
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
    // Read-only display of the service URL from the shared preferences.
    serverText.setText(ServicePreferencePlugin.getServicePreference().getServiceUrl());
    
    Label orgLabel = new Label(composite, SWT.NONE);
    orgLabel.setText(JumpUserUIPlugin.getDefault().getResourceBundleString(
        JumpUserLoginDialog.class, "organization.label"));
    _orgText = new Text(composite, SWT.BORDER);
    _orgText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    // Prefilling organization and username from the stored preferences leaves returning users to
    // type only the password.
    _orgText.setText(ServicePreferencePlugin.getServicePreference().getOrganization());

    Label userLabel = new Label(composite, SWT.NONE);
    userLabel.setText(JumpUserUIPlugin.getDefault().getResourceBundleString(
        JumpUserLoginDialog.class, "username.label"));
    _userText = new Text(composite, SWT.BORDER);
    _userText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    _userText.setText(ServicePreferencePlugin.getServicePreference().getUsername());

    Label passLabel = new Label(composite, SWT.NONE);
    passLabel.setText(JumpUserUIPlugin.getDefault().getResourceBundleString(
        JumpUserLoginDialog.class, "password.label"));
    _passText = new Text(composite, SWT.BORDER | SWT.PASSWORD);
    _passText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    _passText.setText("");// never set last password
    
    Label bottomMsgLabel = new Label(composite, SWT.NONE);
    bottomMsgLabel.setText(JumpUserUIPlugin.getDefault().getResourceBundleString(
        JumpUserLoginDialog.class, "bottomMsg.label"));
    // The link's displayed text is also the address it opens, so the "bottomMsg.hyperlink" bundle
    // entry must be a usable URL.
    final Hyperlink link = new Hyperlink(composite, SWT.WRAP);
    link.setUnderlined(true);
    // Fixed pure blue (RGB 0, 0, 255) so the link looks like a web link regardless of theme.
    link.setForeground(new Color(getShell().getDisplay(), 0, 0, 255));
    link.setText(JumpUserUIPlugin.getDefault().getResourceBundleString(
        JumpUserLoginDialog.class, "bottomMsg.hyperlink"));
    link.addHyperlinkListener(new HyperlinkAdapter()
    {
      @Override
      public void linkActivated(HyperlinkEvent e)
      {
        // Passes the workbench and the link's visible text to PluginUtils.showUrl when the link is
        // activated.
        PluginUtils.showUrl(PlatformUI.getWorkbench(), link.getText());
      }
    });

    // listener
    _orgText.addFocusListener(new FocusListener()
    {
      public void focusGained(FocusEvent e)
      {
        setErrorLabel(null);
      }
      
      public void focusLost(FocusEvent e) {}
    });
    _userText.addFocusListener(new FocusListener()
    {
      public void focusGained(FocusEvent e)
      {
        setErrorLabel(null);
      }
      
      public void focusLost(FocusEvent e) {}
    });
    _passText.addFocusListener(new FocusListener()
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
   * Returns the organization captured by the most recent OK press, or null if OK was never
   * pressed.
   */
  public String getOrganization()
  {
    if (_org == null) return null;
    return _org;
  }

  /**
   * Returns the trimmed password from the most recent OK press, or null if OK was never pressed.
   */
  public String getPassword()
  {
    if (_pass == null) return null;
    return _pass;
  }

  /**
   * Returns the username captured by the most recent OK press, or null if OK was never pressed.
   */
  public String getUsername()
  {
    if (_user == null) return null;
    return _user;
  }

  @Override
  protected void okPressed()
  {
    // All three values are stored before validation, so the fields hold whatever the latest OK
    // press captured.
    _org = _orgText != null ? _orgText.getText().trim() : null;
    _user = _userText != null ? _userText.getText().trim() : null;
    // The password is trimmed like the other fields, so leading and trailing spaces are dropped
    // from the returned value.
    _pass = _passText != null ? _passText.getText().trim() : null;
    // All three fields are required, and one message covers any gap. For example, organization
    // "org1", username "  " and password "x" give a username that trims to "", so "empty.error" is
    // shown and the dialog stays open.
    if (_org == null || _org.length() == 0 || _user == null || _user.length() == 0 || _pass == null || _pass.length() == 0)
    {
      setErrorLabel("empty.error");
    }
    else
    {
      // Only a fully filled form reaches this branch, which closes the dialog with the OK return
      // code.
      super.okPressed();
    }
  }

  /**
   * A null key restores the "msg.label" hint in the info foreground colour. Any other key is
   * looked up in this dialog's bundle and shown in red on the normal widget background.
   */
  private void setErrorLabel(String key)
  {
    if (key != null)
    {
      _errorLabel.setText(JumpUserUIPlugin.getDefault().getResourceBundleString(
          JumpUserLoginDialog.class, key));
      _errorLabel.setBackground(getShell().getDisplay().getSystemColor(
          SWT.COLOR_WIDGET_BACKGROUND));
      _errorLabel.setForeground(getShell().getDisplay().getSystemColor(
          SWT.COLOR_RED));
    }
    else
    {
      _errorLabel.setText(JumpUserUIPlugin.getDefault().getResourceBundleString(
          JumpUserLoginDialog.class, "msg.label"));
      _errorLabel.setBackground(getShell().getDisplay().getSystemColor(
          SWT.COLOR_WIDGET_BACKGROUND));
      _errorLabel.setForeground(getShell().getDisplay().getSystemColor(
          SWT.COLOR_INFO_FOREGROUND));
    }
  }
}
