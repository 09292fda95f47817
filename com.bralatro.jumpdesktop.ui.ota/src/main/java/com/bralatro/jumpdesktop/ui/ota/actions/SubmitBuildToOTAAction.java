/*
 * Adapts the shared submit-to-OTA action to this plug-in by supplying the OTA view id and a build
 * submission dialog. It also records the workbench window whenever it is attached to an editor or
 * a view. The window recorded by setActiveEditor or init is the one whose shell parents each
 * dialog built by getSubmissionDialog.
 */
package com.bralatro.jumpdesktop.ui.ota.actions;

import com.bralatro.common.core.ota.model.OTAAsset;
import com.bralatro.common.ui.ota.actions.AbstractSubmitAssetToOTAAction;
import com.bralatro.common.ui.ota.dialogs.AbstractSubmitAssetDialog;
import com.bralatro.jumpdesktop.ui.ota.dialogs.SubmitBuildDialog;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

public class SubmitBuildToOTAAction extends AbstractSubmitAssetToOTAAction
    implements IEditorActionDelegate,
               IViewActionDelegate
{
  /* (non-Javadoc)
   * @see com.bralatro.common.ui.ota.actions.AbstractSubmitAssetToOTAAction#getViewId()
   */
  @Override
  protected String getViewId()
  {
    // Fixed id handed to the base action as its view id.
    return "com.bralatro.jumpdesktop.ui.ota.views.OTAView";
  }
  

  /* (non-Javadoc)
   * @see com.bralatro.common.ui.ota.actions.AbstractSubmitAssetToOTAAction#getSubmissionDialog(com.bralatro.common.core.ota.model.OTAAsset, boolean)
   */
  @Override
  protected AbstractSubmitAssetDialog getSubmissionDialog(OTAAsset otaAsset,
                                                          boolean fromOTAView)
  {
    // A new dialog is built on each call, parented to the shell of the window last stored in
    // _window.
    return new SubmitBuildDialog(_window.getShell(), otaAsset, fromOTAView);
  }


  /* (non-Javadoc)
   * @see org.eclipse.ui.IEditorActionDelegate#setActiveEditor(org.eclipse.jface.action.IAction, org.eclipse.ui.IEditorPart)
   */
  @Override
  public void setActiveEditor(IAction action,
                              IEditorPart targetEditor)
  {
    // A null editor leaves the previously recorded window in place rather than clearing it.
    if (targetEditor != null)
    {
      _window = targetEditor.getSite().getWorkbenchWindow();
    }
  }  
  
  
  /* (non-Javadoc)
   * @see org.eclipse.ui.IViewActionDelegate#init(org.eclipse.ui.IViewPart)
   */
  @Override
  public void init(IViewPart view)
  {
    _window = view.getViewSite().getWorkbenchWindow();    
  }
}
