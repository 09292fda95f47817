/*
 * Acts as the Eclipse UI plugin singleton of the workflow UI and resolves everything
 * group-specific through extension points under one shared prefix. Extension lookups query
 * PluginUtils on every call, without caching, and keep the last contribution. Messages come from
 * lazily loaded resource bundles, with the contributed bundle consulted first. The service client
 * is built from the URL in whichever preference store applies. The static helpers rely on
 * getDefault, which is set only once the runtime has constructed the plugin.
 */
package com.bralatro.common.ui.workflow;

import com.bralatro.common.core.workflow.extensions.IAssetProvider;
import com.bralatro.common.core.workflow.extensions.ICompleteTaskHandler;
import com.bralatro.common.core.workflow.extensions.IPreferenceStoreProvider;
import com.bralatro.common.core.workflow.extensions.IResourceBundleProvider;
import com.bralatro.common.service.preference.ServicePreferencePlugin;
import com.bralatro.common.ui.workflow.preferences.WorkflowPreferenceConstants;
import com.bralatro.eclipse.core.IPluginContext;
import com.bralatro.eclipse.core.util.PluginUtils;
import com.bralatro.jump.jdm.service.client.AdaptationClientService;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The central plugin class of the common workflow UI (the workflow counterpart of the common OTA UI plugin). A
 * group plugin contributes its resource bundle, preference store, asset provider and complete-task handler through
 * the extension points of com.bralatro.common.core.workflow.
 */
public class UIWorkflowPlugin extends AbstractUIPlugin implements IPluginContext {

    private static final String FALLBACK_BUNDLE_NAME = "com.bralatro.common.ui.workflow.messages"; //$NON-NLS-1$
    private static final String EXTENSION_PREFIX = "com.bralatro.common.core.workflow."; //$NON-NLS-1$

    /**
     * Set by the constructor. Before that, getDefault returns null and getResourceString throws
     * NullPointerException.
     */
    private static UIWorkflowPlugin plugin;

    private ResourceBundle _fallbackResourceBundle;
    private ResourceBundle _resourceBundle;
    /**
     * Guards loadBundles so bundle loading and extension creation run once per plugin instance,
     * even when both fail and leave the bundles null.
     */
    private boolean _bundlesLoaded;

    public UIWorkflowPlugin() {
        plugin = this;
    }

    public static UIWorkflowPlugin getDefault() {
        return plugin;
    }

    /**
     * The last contribution to the extension point, or <code>null</code> if there is none.
     */
    private static Object getExtension(String name) throws CoreException {
        Object[] extensions = PluginUtils.getExecutableExtensions(EXTENSION_PREFIX + name);
        // With several contributions, the last one in the returned order wins. No contribution
        // gives null, which getPreferenceStore and loadBundles check and the public getters pass
        // on.
        return extensions.length == 0 ? null : extensions[extensions.length - 1];
    }

    public static IAssetProvider getWorkflowAssetProviderExtension() throws CoreException {
        return (IAssetProvider) getExtension("assetProvider"); //$NON-NLS-1$
    }

    public static ICompleteTaskHandler getCompleteTaskHandlerExtension() throws CoreException {
        return (ICompleteTaskHandler) getExtension("completeTaskHandler"); //$NON-NLS-1$
    }

    /**
     * A contributed provider's store replaces this plugin's own store.
     */
    public IPreferenceStore getPreferenceStore() {
        // The provider is looked up anew on every call, so a failing provider is logged each time
        // and the plugin's own store is used instead.
        try {
            IPreferenceStoreProvider provider = (IPreferenceStoreProvider) getExtension("preferenceStoreProvider"); //$NON-NLS-1$
            if (provider != null) {
                return provider.getPreferenceStore();
            }
        } catch (CoreException e) {
            logError("Preference store provider could not be created", e); //$NON-NLS-1$
        }
        return super.getPreferenceStore();
    }

    /**
     * The adaptation service at the preference's service URL, called with the signed-in user's credentials.
     */
    public AdaptationClientService getAdaptationClientService() throws IOException {
        // The URL comes from the contributed store when there is one, so a group plugin's
        // preference decides which endpoint is used.
        return (AdaptationClientService) ServicePreferencePlugin.getServiceProxy(getServiceUrl(), "", //$NON-NLS-1$
                AdaptationClientService.class);
    }

    public String getServiceUrl() {
        return getPreferenceStore().getString(WorkflowPreferenceConstants.PREF_WORKFLOW_SERVICE_URL);
    }

    private void loadBundles() {
        if (_bundlesLoaded) {
            return;
        }
        // The flag is set before loading, so a failure of either bundle is not retried on a later
        // lookup.
        _bundlesLoaded = true;
        try {
            // A missing fallback bundle is tolerated; lookups then rely on the contributed bundle
            // or on the key itself.
            _fallbackResourceBundle = ResourceBundle.getBundle(FALLBACK_BUNDLE_NAME);
        } catch (MissingResourceException x) {
            _fallbackResourceBundle = null;
        }
        try {
            // A failing extension and a provider that throws MissingResourceException both leave
            // the contributed bundle null. This happens silently, whereas getPreferenceStore logs
            // its failure.
            IResourceBundleProvider provider = (IResourceBundleProvider) getExtension("resourceBundleProvider"); //$NON-NLS-1$
            _resourceBundle = provider == null ? null : provider.getResourceBundle();
        } catch (CoreException x) {
            _resourceBundle = null;
        } catch (MissingResourceException x) {
            _resourceBundle = null;
        }
    }

    /**
     * The string of the group plugin's bundle, else of this plugin's bundle, else the key itself.
     */
    public static String getResourceString(String key) {
        UIWorkflowPlugin p = getDefault();
        p.loadBundles();
        // The contributed bundle overrides the fallback key by key, and a key missing from the
        // first bundle falls through to the second. A key absent from both, say "abc", returns
        // "abc".
        for (ResourceBundle bundle : new ResourceBundle[] {p._resourceBundle, p._fallbackResourceBundle}) {
            if (bundle != null) {
                try {
                    return bundle.getString(key);
                } catch (MissingResourceException e) {
                    // try the next bundle
                }
            }
        }
        return key;
    }

    public static String getResourceString(String key, Object arg) {
        // Wraps the single argument so that it fills {0}.
        return getResourceString(key, new Object[] {arg});
    }

    public static String getResourceString(String key, Object[] args) {
        String pattern = getResourceString(key);
        // A pattern equal to the key is treated as a missing message and returned unformatted, so
        // the args are dropped. The same happens to a message whose text equals its key. Otherwise
        // MessageFormat fills {0}, {1} and so on from args.
        return pattern.equals(key) ? key : MessageFormat.format(pattern, args);
    }

    public String getId() {
        // Also used as the plugin id of logged statuses.
        return getDefault().getBundle().getSymbolicName();
    }

    public void logError(String msg, Throwable t) {
        // Logs at error severity with code 0 into the active plugin's log.
        getDefault().getLog().log(new Status(Status.ERROR, getId(), 0, msg, t));
    }

    public String getName() {
        // Reads the Bundle-Name manifest header. Dictionary.get gives null if the header is
        // absent.
        Dictionary dict = getDefault().getBundle().getHeaders();
        return (String) dict.get("Bundle-Name"); //$NON-NLS-1$
    }
}
