/*
 * Shows HTML content passed in by the caller inside an embedded SWT browser, in a resizable dialog
 * whose only button is OK. The markup is stored at construction and rendered when JFace builds the
 * dialog area. If the platform cannot create a browser, the area is left empty instead of failing.
 */
package com.bralatro.jump.user.ui.dialogs;

import com.bralatro.jump.user.ui.JumpUserUIPlugin;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class JumpUserNotificationDialog extends Dialog
{
  /**
   * Markup rendered as-is through Browser.setText; it is not changed by this class.
   */
  private String _html;
  
  public JumpUserNotificationDialog(Shell shell, String html)
  {
    super(shell);
    _html = html;
    // APPLICATION_MODAL is left out, unlike the login and password dialogs, so this dialog does
    // not request application modality.
    setShellStyle(SWT.MODELESS | SWT.CLOSE | SWT.TITLE
        | SWT.RESIZE | SWT.MAX | SWT.MIN);
  }

  @Override
  protected void configureShell(Shell shell)
  {
    super.configureShell(shell);
    shell.setText(JumpUserUIPlugin.getDefault().getResourceBundleString(
        JumpUserNotificationDialog.class, "dialog.title"));
  }

  @Override
  protected void createButtonsForButtonBar(Composite parent)
  {
    // OK is the only button, so the dialog offers no separate cancel result.
    createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL,
        false);
  }

  @Override
  protected Control createDialogArea(Composite parent)
  {
    final Composite composite = (Composite) super.createDialogArea(parent);
    GridData gd = new GridData(GridData.FILL_BOTH);
    gd.heightHint = 400;
    gd.widthHint = 500;
    composite.setLayoutData(gd);

    // The Browser constructor throws SWTError when no native browser is available; catching it
    // leaves the dialog usable with an empty area.
    try
    {
      final Browser browser = new Browser(composite, SWT.BORDER);
      final GridData bgd = new GridData(GridData.FILL_BOTH);
      browser.setLayoutData(bgd);
      browser.setText(_html);
    }
    catch (SWTError e)
    {
      // no browser available on this platform; show an empty area
    }

    return composite;
  }
}
