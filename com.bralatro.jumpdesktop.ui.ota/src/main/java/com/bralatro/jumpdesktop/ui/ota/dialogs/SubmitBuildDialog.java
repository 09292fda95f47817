package com.bralatro.jumpdesktop.ui.ota.dialogs;

import com.bralatro.common.core.ota.model.OTAAsset;
import com.bralatro.common.ui.ota.UIOTAPlugin;
import com.bralatro.common.ui.ota.dialogs.AbstractSubmitAssetDialog;
import com.bralatro.eclipse.ui.form.FileField;
import com.bralatro.jump.common.ui.help.ContextHelpManager;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * A file picker dialog for specifying properties of an OTA asset
 * to upload to the server.
 *
 */
public class SubmitBuildDialog extends AbstractSubmitAssetDialog
{
  /**
   * Constructor
   * 
   * @param shell              Parent shell
   * @param otaAsset           The OTA asset
   * @param fromView           Whether the dialog was launched from the OTA view
   */  
  public SubmitBuildDialog(Shell shell,
                           OTAAsset otaAsset,
                           boolean fromView) 
  {
    super(shell, otaAsset, fromView);
  }


  /* (non-Javadoc)
   * @see com.bralatro.common.ui.ota.dialogs.AbstractSubmitAssetDialog#createFileFields(org.eclipse.swt.widgets.Composite)
   */
  @Override
  protected void createFileFields(Composite contents)
  {
    // Both fields span 3 columns and filter on their extension. The dialog listens to each, so
    // edits reach the base class's property handling.
    _descriptorAssetField = new FileField(contents,
                                          UIOTAPlugin.getResourceString("dialog.SubmitAssetDialog.label.jad"),
                                          3,
                                          "jad");
    // Prefilled from the descriptor file taken from the asset passed to the constructor.
    _descriptorAssetField.setValue(_descriptorAssetFile);
    _descriptorAssetField.addPropertyListener(this);

    _primaryAssetField = new FileField(contents,
                                       UIOTAPlugin.getResourceString("dialog.SubmitAssetDialog.label.jar"),
                                       3,
                                       "jar");
    _primaryAssetField.setValue(_primaryAssetFile);
    _primaryAssetField.addPropertyListener(this);
    
    // Set the context help for this dialog
    String contextHelpKey = getClass().getSimpleName();
    
    // The help key is the runtime class name plus the launch origin, e.g. "SubmitBuildDialog.ota"
    // from the OTA view and "SubmitBuildDialog.avs" otherwise; a subclass gets its own prefix.
    if(_fromOTAView) contextHelpKey += ".ota";
    else contextHelpKey += ".avs";
    
    ContextHelpManager.setContextHelp(contents,
                                      contextHelpKey);  }
}
