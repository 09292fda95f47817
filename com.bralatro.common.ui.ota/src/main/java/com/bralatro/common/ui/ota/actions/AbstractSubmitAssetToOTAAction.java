package com.bralatro.common.ui.ota.actions;

import com.bralatro.common.core.ota.extensions.IAssetProvider;
import com.bralatro.common.core.ota.model.OTAAsset;
import com.bralatro.common.ui.ota.UIOTAPlugin;
import com.bralatro.common.ui.ota.dialogs.AbstractSubmitAssetDialog;
import com.bralatro.common.ui.ota.jobs.SubmitAssetJob;
import com.bralatro.eclipse.core.util.PluginUtils;
import com.bralatro.eclipse.core.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * Base class to submit an OTA using the OTA service. Most of the default logic is here, and using a <code>IAssetProvider</code>
 * extension, a client can collect the information quickly, provide an SelectionDialog and launch a <code>SubmitAssetJob</code>
 * to perform the submission. Clients only need to provide the dialog and the view id, the rest of the default logic 
 * should take care of everything else.
 */
public abstract class AbstractSubmitAssetToOTAAction implements IWorkbenchWindowActionDelegate, IObjectActionDelegate {
    
    /** Identifier of the extension point that is to be contributed by the specific package(s) that provide the asset */
    private static final String EXTENSION_ID = "com.bralatro.common.core.ota.assetProvider"; //$NON-NLS-1$
    
    /** The maximum length for names. Truncated if exceeded. */
    private final static int NAME_LIMIT = 40;
    
    /** The maximum length for descriptions. Truncated if exceeded. */
    private final static int DESC_LIMIT = 128;	
	
    /** The "parent" window */
    protected IWorkbenchWindow _window;
    
    /** The current selection */
    protected ISelection _selection;
    
    /** The id of the view that launched this action */
    protected String _viewId;   
    
    /**
        @see IWorkbenchWindowActionDelegate#dispose()
     */
    @Override
    public void dispose() {
        
    }
    
    /**
        @see IWorkbenchWindowActionDelegate#init(IWorkbenchWindow)
     */
    @Override
    public void init(IWorkbenchWindow window) {
        // _window is set by init() for window delegates and by setActivePart() for object
        // delegates. The most recent call wins.
        _window = window;
    }
    
    /**
        @see IActionDelegate#setActivePart(IAction, IWorkbenchPart)
     */
    @Override
    public void setActivePart(IAction action, IWorkbenchPart targetPart) {
        _window = targetPart.getSite().getWorkbenchWindow();
    }
    
    /**
        Execute the OTA submission logic.
        
        @see IActionDelegate#run(IAction)
     */
    @Override
    public void run(IAction action) {
        run();
    }
    
    /**
        Convenience method so clients can make their own actions 
        and use this action "body" without the IAction passed in.
     */
    protected void run() {
        submit();
    }
    
    /**
        @see IActionDelegate#selectionChanged(IAction, ISelection)
     */
    @Override
    public void selectionChanged(IAction action, ISelection selection) {
        // The selection is only cached here. The provider reads it when run() is invoked.
        _selection = selection;
    }
    
    /**
        Submit the asset to OTA. If the preferences say prompt, this may become a synchronous operation
        since it will be invoking a dialog. This handles doing the prompt or job.
     */
    public void submit() {
        // The order matters. The asset is adjusted first so the dialog shows the default or
        // override name. The prompt comes next, and a cancel stops here before any job is created.
        OTAAsset otaAsset = getOTAAssetFromAssetProvider();
        adjustOtaAsset(otaAsset);
        if (shouldPromptUser(otaAsset)) {
            if (!promptUser(otaAsset))
                return;
        }
        // Without a prompt, the name set by adjustOtaAsset goes out untruncated. NAME_LIMIT is
        // applied only in promptUser.
        submitToOTAService(otaAsset);        
    }
    
    /**
     * Submit the OTA to the service in a job.
     * @param otaAsset  the asset with the data needed to host it
     */
    protected void submitToOTAService(OTAAsset otaAsset) {
        if (otaAsset == null)
            return;
        
        // Credentials and flags are read on each submission, so preference changes apply to the
        // next run without restarting.
        IPreferenceStore store = UIOTAPlugin.getDefault().getPreferenceStore();
        String username = store.getString("OTAUsernamePref"); //$NON-NLS-1$
        String password = store.getString("OTAPasswordPref"); //$NON-NLS-1$
        boolean confirmOverwrite = UIOTAPlugin.getDefault().getPreferenceStore().getBoolean("OTAConfirmOverwritePref"); //$NON-NLS-1$
        
        // Spawn the OTA job
        SubmitAssetJob job = new SubmitAssetJob(_window.getShell(), UIOTAPlugin.getResourceString("job.submit.name"), otaAsset, username, password, //$NON-NLS-1$
                UIOTAPlugin.getDefault().getServiceUrl(), confirmOverwrite, getViewId());
        // The job runs asynchronously, so submit() returns before the upload finishes.
        PluginUtils.scheduleViewSiteJob(null, job, true);        
    }
    
    /**
        Show a prompt (dialog) that lets the user modify the name, description and asset file names if necessary.
        
        @param otaAsset The asset that is to be sent to OTA
        
        @return True if the user completed the dialog, false if canceled
     */
    protected boolean promptUser(OTAAsset otaAsset) {
        if (otaAsset == null)
            return false;
        
        AbstractSubmitAssetDialog dialog = getSubmissionDialog(otaAsset, true);
        // The limits must be set before setName/setDescription, because the dialog truncates with
        // whatever limit is in force when each setter is called.
        dialog.setNameLimit(NAME_LIMIT);
        dialog.setDescriptionLimit(DESC_LIMIT);
        dialog.setName(otaAsset.getAssetName());
        dialog.setDescription(otaAsset.getAssetDescription());
        dialog.setPrimaryAssetFile(otaAsset.getPrimaryAssetFile());
        if (otaAsset.getDescriptorAssetFile() != null)
            dialog.setDescriptorAssetFile(otaAsset.getDescriptorAssetFile());
        if (otaAsset.getOtherAssetFiles() != null && otaAsset.getOtherAssetFiles().size() > 0) {
            // The dialog gets a copy, so edits it makes never reach the asset's own list unless OK
            // is pressed.
            List otherAssetFiles = new ArrayList();
            otherAssetFiles.addAll(otaAsset.getOtherAssetFiles());
            dialog.setOtherAssetFiles(otherAssetFiles);
        }
        
        // A cancel leaves the asset as adjustOtaAsset left it, and the caller then skips
        // submission.
        if (dialog.open() != Window.OK)
            return false;
        
        // Update the OTA objects with the user's input
        otaAsset.setAssetName(StringUtils.truncate(dialog.getName().trim(), NAME_LIMIT));
        otaAsset.setAssetDescription(StringUtils.truncate(dialog.getDescription().trim(), DESC_LIMIT));
        otaAsset.setPrimaryAssetFile(dialog.getPrimaryAssetFile());
        // A null descriptor from the dialog keeps the asset's previous descriptor rather than
        // clearing it.
        if (dialog.getDescriptorAssetFile() != null)
            otaAsset.setDescriptorAssetFile(dialog.getDescriptorAssetFile());
        // A null or empty list from the dialog likewise keeps the asset's previous other files.
        if (dialog.getOtherAssetFiles() != null && dialog.getOtherAssetFiles().size() > 0) {
            List otherAssetFiles = new ArrayList();
            otherAssetFiles.addAll(dialog.getOtherAssetFiles());
            otaAsset.setOtherAssetFiles(otherAssetFiles);
        }        
        return true;
    }
    
    /**
        Determine the logic for whether or not the user should be prompted. If the asset
        files are missing, a dialog will be displayed anyway.
        
        @param otaAsset   an OTA asset
        
        @return Whether or not the user should be prompted before the asset is sent to OTA
     */
    protected boolean shouldPromptUser(OTAAsset otaAsset) {
        // A null asset asks for a prompt, but promptUser returns false for null, so nothing is
        // submitted.
        if (otaAsset == null)
            return true;
        
        // First check the preference
        boolean prompt = UIOTAPlugin.getDefault().getPreferenceStore().getBoolean("OTAPromptPref"); //$NON-NLS-1$
        
        // Second, since the preference may never have been set, if the provider didn't find the asset source, then it may also not have the signed 
        // asset file or manifest, so if that's the case, force the prompt.
        if (otaAsset.getPrimaryAssetFile() == null || otaAsset.getDescriptorAssetFile() == null)
            prompt = true;
        
        return prompt;
    }
    
    /**
     * Fills in a default name when the provider gave none, then lets a non-blank name-override
     * preference replace whatever name is present.
     */
    protected void adjustOtaAsset(OTAAsset otaAsset) {
        if (otaAsset == null)
            return;
        
        // If still no name, use a dummy.
        if (StringUtils.isEmpty(otaAsset.getAssetName()))
            otaAsset.setAssetName(UIOTAPlugin.getResourceString("action.SubmitAssetToOTAAction.defaultAssetName")); //$NON-NLS-1$        
        
        // If there is a name override preference, it replaces the name.
        String overrideAssetName = UIOTAPlugin.getDefault().getPreferenceStore().getString("OTAAppnamePref").trim(); //$NON-NLS-1$
        // The override is trimmed, so a preference of only spaces is ignored. A non-empty override
        // replaces even a name the provider supplied.
        if (!StringUtils.isEmpty(overrideAssetName))
            otaAsset.setAssetName(overrideAssetName);            
    }
    
    /**
        Find the OTAAssetProvider extension if there is one, and get the selected asset
        from the selection. This method works by getting the extension and if present,
        trying that extension for a provider. If there is an unexpected exception (some kind
        of programming error, etc.), the provider's result is disregarded and a blank asset is returned.
        
        @return An OTAAsset that has information from the selection or a blank one if not found
     */
    protected OTAAsset getOTAAssetFromAssetProvider() {
        OTAAsset otaAsset = null;
        
        // Any Throwable here, whether a registry CoreException, a failed class load or a
        // ClassCastException from the cast, is swallowed. The caller then gets a blank asset
        // instead of an error.
        try {
            IAssetProvider otaAssetProvider = getOTAAssetProviderExtension();
            // With no provider, or a provider returning null, the blank asset below is used. This
            // method therefore never returns null.
            otaAsset = otaAssetProvider == null ? null : otaAssetProvider.getOTAAsset(_selection, _window, false);
        }
        catch (Throwable t) {
            // Ignored; a blank asset is used below
        }
        
        // If the selection could not be retrieved from the selection provider, make an empty OtaAsset so the
        // rest of the logic below will run, allowing the user prompt to gather the data and continue.
        if (otaAsset == null)
            otaAsset = new OTAAsset();
        
        return otaAsset;
    }
        
    // ------------------------------------------------- Abstract Methods ----------------------------------------
    /**
        Factory to create the submission dialog. Clients must override this method
        and provide an instance of their own implementation.
        
        @param otaAsset The ota asset to whose fields we bind
        @param fromOTAView Whether or not the action was launched from the OTA Service View
        
        @return An instance of an AbstractSubmitAssetDialog or subclass to be used when prompting the user.
     */
    protected abstract AbstractSubmitAssetDialog getSubmissionDialog(OTAAsset otaAsset, boolean fromOTAView);
    
    /**
     * @return
     *      The id of the view under which to run the job.
     *      Returns null if there is no view or it can't be found
     */
    protected abstract String getViewId();    
    
    // ------------------------------------------------- Private Helper Methods ----------------------------------------
    /**
     * Get the extension that is supposed to implement the factory.
     *
     * @return  the OTAAssetProvider or <code>null</code> if there is none for this extension ID specified
     * 
     * @throws CoreException
     *       Any exception thrown by the registry
     */
    private IAssetProvider getOTAAssetProviderExtension() throws CoreException {
        // Get the extension object.
        IExtensionRegistry registry = Platform.getExtensionRegistry();
        IExtensionPoint xpoint = registry.getExtensionPoint(EXTENSION_ID);
        if (xpoint == null)
            return null;
        
        IExtension[] x = xpoint.getExtensions();
        // Extensions are scanned from last to first, so the last one holding at least one
        // configuration element wins, and only its first element is instantiated. The id check
        // keeps the search to contributions to this extension point.
        for (int i = x.length - 1; i >= 0; --i) {
            if (EXTENSION_ID.equals(x[i].getExtensionPointUniqueIdentifier())) {
                IConfigurationElement[] elements = x[i].getConfigurationElements();
                if (elements.length > 0) {
                    // Create the object and return the extension
                    return (IAssetProvider) elements[0].createExecutableExtension("class"); //$NON-NLS-1$
                }
            }
        }
        return null;
    }
}
