package com.bralatro.jumpdesktop.ui.ota.extensions;

import com.bralatro.common.core.ota.extensions.IAssetProvider;
import com.bralatro.common.core.ota.model.OTAAsset;
import com.bralatro.common.ui.ota.UIOTAPlugin;
import com.bralatro.eclipse.core.util.FileUtils;
import com.bralatro.eclipse.core.util.PluginUtils;
import com.bralatro.eclipse.core.util.StringUtils;
import com.bralatro.jump.common.ui.utils.JumpCommonUIPluginUtils;
import com.bralatro.jumpdesktop.platform.core.util.WorkspaceUtils;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpProject;
import com.bralatro.jumpdesktop.platform.internal.base.ITargetBuild;
import com.bralatro.jumpdesktop.ui.JumpDesktopUIPlugin;
import com.bralatro.jumpdesktop.ui.actions.JumpActiveTargetBuildAction;
import com.bralatro.jumpdesktop.ui.editors.targeteditor.TargetEditor;
import com.bralatro.jumpdesktop.ui.ota.JumpDesktopUIOTA;
import com.bralatro.jumpdesktop.ui.utils.AbstractJumpProjectPlugin;
import com.bralatro.jumpdesktop.ui.utils.ActionUtils;
import com.bralatro.jumpdesktop.ui.utils.JumpUtils;

import java.io.File;
import java.util.Map;
import java.util.SortedMap;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Supplies the OTA asset for a JUMP target build: finds the build, then derives the asset from its
 * dist jad and jar.
 */
public class AssetProvider
    implements IAssetProvider
{
  /* (non-Javadoc)
   * @see com.bralatro.common.core.ota.extensions.IAssetProvider#getOTAAsset(org.eclipse.jface.viewers.ISelection, org.eclipse.ui.IWorkbenchWindow, boolean)
   */
  @Override
  public OTAAsset getOTAAsset(ISelection selection,
                              IWorkbenchWindow window,
                              boolean showError)
  {
    ITargetBuild targetBuild = determineTargetBuild(selection, window);
    
    if (targetBuild == null) 
    {
      // The error dialog appears only on request; null is returned either way, so callers must
      // handle null.
      if (showError)
        PluginUtils.showError(JumpDesktopUIOTA.getDefault(), window.getShell(),
                              UIOTAPlugin.getResourceString("action.SubmitAssetToOTAAction.error"),
                              UIOTAPlugin.getResourceString("action.SubmitAssetToOTAAction.reason.noConfigFile"));
      return null;
    }
    
    return getOTAAssetFromTarget(targetBuild);
  }
  
  
  /**
   * Determines and returns the current target build from the active target
   * editor, from a resource selected in the Jump project explorer, or from
   * the most recently jumped target.
   * 
   * @param selection Current selection
   * @param window    Active workbench window
   * @return          Currently active target build
   */
  public ITargetBuild determineTargetBuild(ISelection selection,
                                           IWorkbenchWindow window)
  {
    // Order matters: active target editor, then selected resource, then last jump. An editor
    // without a build falls through to the next source.
    ITargetBuild targetBuild = null;
      
    // Try and get the target build from the active target editor
    TargetEditor targetEditor = getTargetEditor();
    
    if (targetEditor != null) 
    {
      targetBuild = targetEditor.getTargetBuild();
      
      if (targetBuild != null)
        return targetBuild;
    }
    
    IResource resource = JumpCommonUIPluginUtils.getActiveResource(selection, window);
    
    // Any failure resolving from the selection is swallowed, so the last-jump fallback still runs.
    try 
    {
      // .jump4 and .jfm files resolve through their parent folder; other jumpable resources are
      // looked up as themselves. The extension match is case-sensitive, and a resource with no
      // extension is used as is.
      if (ActionUtils.isResourceJumpable(resource))
      {          
        // Use the containing folder for .jump4 and .jfm files
        Object jumpOutFolder = (resource.getFileExtension() != null &&
                                (resource.getFileExtension().equals("jump4") ||
                                 resource.getFileExtension().equals("jfm")))
                               ? resource.getParent() 
                               : resource;
        IJumpProject jumpProject = JumpDesktopUIPlugin.getJumpProject(((IResource)jumpOutFolder).getProject());

        targetBuild = WorkspaceUtils.findTargetBuild(jumpProject, (IResource)jumpOutFolder);
      }
    }
    catch(Throwable t) {}
    
    return (targetBuild != null) ? targetBuild : getTargetBuildFromLastJump();
  }    
  
  
  /**
   * Returns the target build of the most recently jumped target.
   * 
   * @return Target build of most recently jumped target
   */
  protected ITargetBuild getTargetBuildFromLastJump()
  {
    // A new action is created only to read its build folder stack.
    JumpActiveTargetBuildAction action = new JumpActiveTargetBuildAction();
    
    SortedMap<Long, IFolder> tgtBuildStack = action.getTargetBuildFolderStack();
    
    if (tgtBuildStack == null || tgtBuildStack.isEmpty())
      return null;
    
    // Takes the entry with the smallest key; a null folder there yields null.
    IFolder folder = tgtBuildStack.get(tgtBuildStack.firstKey());
    
    if (folder == null) return null;
    
    return (ITargetBuild)JumpUtils.getRelatedJumpEntity(folder);
  }
      

  /**
   * Returns the primary asset details based on specified target build.
   * 
   * @param targetBuild The target build
   * @return            Corresponding OTA asset details
   */
  public OTAAsset getOTAAssetFromTarget(ITargetBuild targetBuild)
  {
    if (targetBuild == null) return null;
    
    // Get the currently selected dist jar/jad file name
    String distJadJar = JumpUtils.getDistJadJarSelection(targetBuild);
    
    if (distJadJar == null)  return null;
    
    // Both files share the selected base name and sit in the build's dist directory; neither has
    // to exist.
    File jadFile = new File(targetBuild.getDistDirectory(), distJadJar + JumpUtils.JAD_EXT_SUFFIX);
    File jarFile = new File(targetBuild.getDistDirectory(), distJadJar + JumpUtils.JAR_EXT_SUFFIX);  
  
    OTAAsset result = new OTAAsset();
    
    // Set the primary and descriptor files
    result.setDescriptorAssetFile(jadFile);
    result.setPrimaryAssetFile(jarFile);
    
    // If reading the JAD throws, neither name nor description is set and the asset keeps whatever
    // OTAAsset holds by default.
    try
    {
      // Open the JAD file to get the MIDlet-Name and MIDlet-Description properties
      String appName = "";
      String appDesc = "";
      
      // With no JAD file, name and description stay empty, so the default asset name is used and
      // the description is empty.
      if(jadFile.exists())
      {
        Map props = FileUtils.loadJadFile(jadFile);
        appName = (String)props.get("MIDlet-Name");
        appDesc = (String)props.get("MIDlet-Description");
      }
        
      // Set the asset name and description
      result.setAssetName(StringUtils.isEmpty(appName) ? UIOTAPlugin.getResourceString("action.SubmitAssetToOTAAction.defaultAssetName") : appName);
      result.setAssetDescription(appDesc);
    }
    catch(Throwable t) 
    {
      // Ignore error and proceed with default values
    }

    // With a device alias, the current name and the alias become the first and second format
    // parameters of the name pattern. The target device chain must not be null.
    if(!StringUtils.isEmpty(targetBuild.getTargetDevice().getDevice().getDeviceAlias()))
    {      
      String formatId = "action.SubmitAssetToOTAAction.assetNameFormat"; 
      Object[] formatParms = {result.getAssetName(), targetBuild.getTargetDevice().getDevice().getDeviceAlias() };
      result.setAssetName(UIOTAPlugin.getResourceString(formatId, formatParms));
    }

    return result;
  }
  

  /**
   * Returns the target editor of the active target.
   * 
   * @return The active target editor, or null if the active editor is not a target editor
   */
  static TargetEditor getTargetEditor()
  {
    // Check if the target is active in the current workbench page
    if (TargetEditor.class.isInstance(AbstractJumpProjectPlugin.getActiveWorkbenchPage().getActiveEditor()))
    {
      // isInstance is false for a null editor, so no active editor also gives null.
      return (TargetEditor)AbstractJumpProjectPlugin.getActiveWorkbenchPage().getActiveEditor(); 
    }
    
    return null;
  }
  
}
