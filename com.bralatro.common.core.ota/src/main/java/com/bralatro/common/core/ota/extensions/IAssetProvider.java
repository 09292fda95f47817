/*
 * Declares a hook that builds an OTAAsset from a workbench selection and window, given a fromJad
 * flag.
 */
package com.bralatro.common.core.ota.extensions;

import com.bralatro.common.core.ota.model.OTAAsset;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;

public interface IAssetProvider {
  
  public OTAAsset getOTAAsset(ISelection selection, IWorkbenchWindow window, boolean fromJad);
}
