/*
 * Shows JumpDevicesUISelector in a selection dialog for choosing exactly one device. The OK button
 * is enabled only while a table row is selected, re-checked on table selection and filter edits,
 * and a double-click acts as OK when it is enabled. On OK, the selected device is copied into
 * data, so getDevice still answers after the widgets are gone. setDevice works only after
 * createDialogArea has built deviceSelector.
 */
package com.bralatro.jump.devices.ui.dialogs;

import com.bralatro.jump.common.ui.constants.IJumpCommonUIMainConstants;
import com.bralatro.jump.common.ui.help.ContextHelpManager;
import com.bralatro.jump.devices.ui.JumpDevicesUIPlugin;
import com.bralatro.jumpdesktop.platform.internal.base.devices.Device;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.SelectionDialog;

public class JumpDevicesUISelectorDialog extends SelectionDialog implements
		IJumpCommonUIMainConstants
{
	JumpDevicesUISelector deviceSelector = null;
	private Device data = null;

	public JumpDevicesUISelectorDialog(Shell parentShell)
	{
		super(parentShell);
		setShellStyle(getShellStyle());
		setTitle(JumpDevicesUIPlugin.getResourceString(
          JumpDevicesUISelectorDialog.class, "title")); //$NON-NLS-1$
	}

	@Override
	protected Control createDialogArea(Composite parent)
	{
		Composite composite = (Composite) super.createDialogArea(parent);
		Font font = parent.getFont();
		composite.setFont(font);
		GridLayout layout = new GridLayout(1, true);
		composite.setLayout(layout);
		GridData layoutData = new GridData();
		layoutData.widthHint = 400;
		composite.setLayoutData(layoutData);

		SelectionAdapter adapter = new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				updateOkButton();
			}
		};
		ModifyListener listener = new ModifyListener()
		{
			public void modifyText(ModifyEvent e)
			{
				updateOkButton();
			}
		};
    MouseListener mouseListener = new MouseAdapter()
    {
      public void mouseDoubleClick(MouseEvent e)
      {
        // A double-click does nothing unless a row is selected, which keeps okPressed from storing
        // a null device.
        if (getButton(Dialog.OK).isEnabled())
        {
          okPressed();
        }
      }
    };

		// Single selection and no banned generic MIDP devices.
		deviceSelector = new JumpDevicesUISelector(composite, false, false);
		deviceSelector.setTitle(JumpDevicesUIPlugin.getResourceString(
          JumpDevicesUISelectorDialog.class, "selectDevice")); //$NON-NLS-1$
		deviceSelector.addSelectionListener(adapter);
		deviceSelector.addModificationListener(listener);
		deviceSelector.addMouseListener(mouseListener);

		ContextHelpManager.setContextHelp(composite, this);

		return composite;
	}
	
	protected Control createContents(Composite parent)
  {
	  Control c = super.createContents(parent);
	  // The OK button is created after the dialog area, so its first enabled state can only be set
	  // here; with nothing selected yet, it starts disabled.
	  updateOkButton();
	  return c;
  }

	public void setDevice(Device device)
	{
		// The manufacturer is selected first so the selector's list holds this device before it is
		// searched.
		deviceSelector.setSelectedManufacturer(device.getDeviceManufacturer());
		deviceSelector.setSelectedDevice(device);
	}

	public Device getDevice()
	{
		return data;
	}

	@Override
	protected void okPressed()
	{
		// The device is read before super.okPressed closes the dialog and disposes the table;
		// after Cancel, getDevice stays null.
		data = deviceSelector.getSelectedDevice();
		super.okPressed();
	}

	private void updateOkButton()
	{
	  boolean okStatus = deviceSelector.getSelectedDevice() != null;
    getButton(Dialog.OK).setEnabled(okStatus);
	}
}
