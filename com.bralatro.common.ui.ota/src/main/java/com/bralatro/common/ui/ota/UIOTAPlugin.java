package com.bralatro.common.ui.ota;

import com.solviza.ota.web.service.OtaService;
import com.bralatro.common.core.ota.extensions.IPreferenceStoreProvider;
import com.bralatro.common.core.ota.extensions.IResourceBundleProvider;
import com.bralatro.common.ui.ota.views.AbstractOTAView;
import com.bralatro.eclipse.core.IPluginContext;
import com.bralatro.eclipse.core.util.PluginUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.progress.IProgressService;
import org.osgi.framework.BundleContext;
import org.springframework.aop.Advisor;
import org.springframework.aop.framework.Advised;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;
import org.springframework.remoting.httpinvoker.CommonsHttpInvokerRequestExecutor;
import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;

/**
 * The central plugin class for this UI plugin. This class is a singleton.
 */
public class UIOTAPlugin extends AbstractUIPlugin implements IPluginContext {

    private static final String APP_CONTEXT_NAME = "/applicationContext.xml";
    private static final String FALLBACK_BUNDLE_NAME = "com.bralatro.common.ui.ota.messages"; //$NON-NLS-1$
    private static final String RESOURCE_EXTENSION_ID = "com.bralatro.common.core.ota.resourceBundleProvider";
    private static final String PREFERENCE_EXTENSION_ID = "com.bralatro.common.core.ota.preferenceStoreProvider";

    private static UIOTAPlugin plugin;//The shared instance.

    private ImageRegistry _images;
    private ResourceBundle _fallbackResourceBundle;
    private ResourceBundle _resourceBundle;

    public UIOTAPlugin() {
        // Set in the constructor so getDefault() works before start() runs, including for the
        // extension lookups below.
        plugin = this;
        
        try {
            _fallbackResourceBundle = ResourceBundle.getBundle(FALLBACK_BUNDLE_NAME);
        } catch (MissingResourceException x) {
            _fallbackResourceBundle = null;
        }
        
        try {
            // A provider may throw MissingResourceException; null here makes every lookup use the
            // fallback bundle.
            _resourceBundle = getResourceBundleFromExtension();
        } catch (MissingResourceException x) {
            _resourceBundle = null;
        }
    }

    private ResourceBundle getResourceBundleFromExtension() throws MissingResourceException {
        IExtensionRegistry registry = Platform.getExtensionRegistry();
        IExtensionPoint xpoint = registry.getExtensionPoint(RESOURCE_EXTENSION_ID);
        if (xpoint == null) {
            return null;
        }
        
        IExtension[] extensions = xpoint.getExtensions();
        
        // Extensions are scanned from the end backwards and the first match returns, so the last
        // one in registry order wins, and only its first configuration element is used.
        for (int i = extensions.length - 1; i >= 0; i--) {
            if (!RESOURCE_EXTENSION_ID.equals(extensions[i].getExtensionPointUniqueIdentifier())) {
                continue;
            }
            
            IConfigurationElement[] elements = extensions[i].getConfigurationElements();
            if (elements.length > 0) {
                try {
                    IResourceBundleProvider bundleProvider =
                        (IResourceBundleProvider) elements[0].createExecutableExtension("class");
                    return bundleProvider.getResourceBundle();
                } catch (CoreException exc) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Get the preference store for this plugin.
     * 
     * @return The preference store for this plugin.
     */
    public IPreferenceStore getPreferenceStore() {
        // A contributed provider replaces this plugin's own store. createExecutableExtension makes
        // a new provider instance on each call.
        IPreferenceStoreProvider preferenceStoreProvider = this.getPreferenceStoreProvider();
        if (preferenceStoreProvider != null) {
            return preferenceStoreProvider.getPreferenceStore();
        } else {
            return super.getPreferenceStore();
        }
    }
    
    private IPreferenceStoreProvider getPreferenceStoreProvider() {
        IExtensionRegistry registry = Platform.getExtensionRegistry();
        IExtensionPoint xpoint = registry.getExtensionPoint(PREFERENCE_EXTENSION_ID);
        if (xpoint == null) {
            return null;
        }
        
        IExtension[] extensions = xpoint.getExtensions();
        
        for (int i = extensions.length - 1; i >= 0; i--) {
            if (!PREFERENCE_EXTENSION_ID.equals(extensions[i].getExtensionPointUniqueIdentifier())) {
                continue;
            }
            
            // Only the first configuration element of the chosen extension is used; any others are
            // ignored.
            IConfigurationElement[] elements = extensions[i].getConfigurationElements();
            if (elements.length > 0) {
                try {
                    return (IPreferenceStoreProvider) elements[0].createExecutableExtension("class");
                } catch (CoreException exc) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * This method is called upon plug-in activation.
     * 
     * @param context
     *            The {@code BundleContext} for this plugin.
     */
    public void start(BundleContext context) throws Exception {
        super.start(context);
        IProgressService manager = PlatformUI.getWorkbench().getProgressService();
        // Jobs in the "OTA" family are shown with the otaviewer icon in progress views; this needs
        // the workbench to be running.
        manager.registerIconForFamily(getImageDescriptor("otaviewer"), "OTA"); //$NON-NLS-1$
    }

    /**
     * This method is called when the plug-in is stopped.
     * 
     * @param context
     *            The {@code BundleContext} for this plugin.
     */
    public void stop(BundleContext context) throws Exception {
        super.stop(context);
    }

    /**
     * Returns the shared instance.
     * 
     * @return The instance of the UIOTAPlugin (singleton).
     */
    public static UIOTAPlugin getDefault() {
        return plugin;
    }

    /**
     * Returns the {@code OtaService} that should be used to communicate with the OTA web service.
     * 
     * @param url
     *            New url to connect to web service.
     * @return The {@code OtaService} to be used to get remote assets to display in the UI.
     */
    public OtaService getOtaService(String url) throws CoreException, IOException {
        return (OtaService) getRemoteService("OtaServiceInvokerProxy", url); //$NON-NLS-1$
    }

    /**
     * Looks up a remote service proxy bean and points it at the given url, applying the proxy preferences.
     * 
     * @param name
     *            The bean name of the service proxy.
     * @param url
     *            The url of the web service.
     * @return The service proxy, or <code>null</code> if no bean context is available.
     * @throws CoreException
     *             If the bean context could not be loaded.
     */
    public Object getRemoteService(String name, String url) throws CoreException {
        ApplicationContext appContext = getBeanContext();
        if (appContext != null) {
            // The bean must be a Spring AOP proxy whose first advisor's advice is the
            // HttpInvokerProxyFactoryBean; a different bean shape or advisor order fails with a
            // ClassCastException.
            Advised advised = (Advised) appContext.getBean(name);
            Advisor[] advisors = advised.getAdvisors();
            HttpInvokerProxyFactoryBean invoker = (HttpInvokerProxyFactoryBean) advisors[0].getAdvice();
            invoker.setServiceUrl(url);
            // use proxy?
            boolean proxyOn = getDefault().getPreferenceStore().getBoolean("OTAProxyOn"); //$NON-NLS-1$
            String proxyHost = getDefault().getPreferenceStore().getString("OTAProxyHost"); //$NON-NLS-1$
            String proxyPort = getDefault().getPreferenceStore().getString("OTAProxyPort"); //$NON-NLS-1$
            // set proxy
            CommonsHttpInvokerRequestExecutor httpInvoker = (CommonsHttpInvokerRequestExecutor) invoker
                .getHttpInvokerRequestExecutor();
            HttpClient httpClient = httpInvoker.getHttpClient();
            // The proxy is applied only when it is switched on and both host and port are
            // non-empty; the port must parse as a decimal integer, e.g. "8080".
            if (proxyOn && StringUtils.isNotEmpty(proxyHost) && StringUtils.isNotEmpty(proxyPort)) {
                httpClient.getHostConfiguration().setProxy(proxyHost, Integer.parseInt(proxyPort));
            }
            return advised;
        }
        return null;
    }

    /**
     * Returns the Spring Framework {@code applicationContext} loaded from the plugin's installation directory.
     * 
     * @return The {@code applicationContext} that provides the remote service proxies.
     */
    private ApplicationContext getBeanContext() throws CoreException {
        // Spring's XML context resolves bean classes through the thread context class loader. The
        // caller's loader may not see this bundle's classes, so this class's loader is put in
        // place while the context is built.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
        try {
            // A new context is built on every call from applicationContext.xml in the install
            // directory, so each call gets freshly created beans and nothing is cached here.
            return new FileSystemXmlApplicationContext(new File(getInstallationPath(), APP_CONTEXT_NAME).toURI().toString());
        } catch (Throwable t) {
            // Any Throwable from parsing or bean creation, including errors, reaches the caller as
            // a CoreException.
            throw PluginUtils.getCoreException(this, t, "Application bean context could not be loaded."); //$NON-NLS-1$
        } finally {
            // Restored in finally so the calling thread keeps its own context class loader even
            // when loading fails.
            Thread.currentThread().setContextClassLoader(loader);
        }
    }

    /**
     * Get the absolute plugin install path.
     * 
     * @return The absolute install path.
     */
    private File getInstallationPath() {
        try {
            URL url = FileLocator.find(getBundle(), new Path(""), null); //$NON-NLS-1$
            // toFileURL turns the bundle root into a local file URL so a File path can be built
            // from it.
            return new File(FileLocator.toFileURL(url).getFile());
        } catch (IOException exc) {
            // When the bundle root cannot be resolved, the process working directory is used
            // instead.
            return new File(System.getProperty("user.dir")); //$NON-NLS-1$
        }
    }

    /**
     * Get the string from the plugin's resource bundle, or 'key' if not found.
     * 
     * @param key
     *            The key to lookup.
     * @return The string from the resource bundle, or 'key' if not found.
     */
    public static String getResourceString(String key) {
        // Lookup order is the extension bundle, then the fallback bundle, then the key itself. A
        // key missing from the extension bundle is retried in the fallback, and a key found
        // nowhere comes back unchanged.
        try {
            if (getDefault().getResourceBundle() != null) {
                return getDefault().getResourceBundle().getString(key);
            }
            if (getDefault().getFallbackResourceBundle() == null) {
                return key;
            }
            return getDefault().getFallbackResourceBundle().getString(key);
        } catch (MissingResourceException e) {
            try {
                return getDefault().getFallbackResourceBundle() != null ? getDefault().getFallbackResourceBundle().getString(
                    key) : key;
            } catch (MissingResourceException x) {
                return key;
            }
        }
    }

    public static String getResourceString(String key, Object arg) {
        // The single argument is wrapped so it fills placeholder {0}; a null argument stays in the
        // array as a null element.
        return getResourceString(key, new Object[] {arg});
    }

    /**
     * Found strings go through MessageFormat, e.g. "Saved {0}" with "a.jar" gives "Saved a.jar";
     * when the key itself is returned, no formatting is applied.
     */
    public static String getResourceString(String key, Object[] args) {
        try {
            if (getDefault().getResourceBundle() != null) {
                return MessageFormat.format(getDefault().getResourceBundle().getString(key), args);
            }
            if (getDefault().getFallbackResourceBundle() == null) {
                return key;
            }
            return MessageFormat.format(getDefault().getFallbackResourceBundle().getString(key), args);
        } catch (MissingResourceException e) {
            try {
                return getDefault().getFallbackResourceBundle() != null ? MessageFormat.format(getDefault()
                    .getFallbackResourceBundle().getString(key), args) : key;
            } catch (MissingResourceException x) {
                return key;
            }
        }
    }

    /**
     * Get the plugin's fallback resource bundle.
     * 
     * @return The plugin's fallback resource bundle.
     */
    public ResourceBundle getFallbackResourceBundle() {
        return _fallbackResourceBundle;
    }

    public ResourceBundle getResourceBundle() {
        return _resourceBundle;
    }

    /**
     * Cache the icon images for this plugin.
     */
    private void cacheImages() {
        // syncExec builds the registry on the UI thread, because the no-argument ImageRegistry
        // binds to the current display; the caller blocks until the images are registered.
        getStandardDisplay().syncExec(new Runnable() {
            public void run() {
                _images = new ImageRegistry();
                cacheImage("otaviewer");
                cacheImage("refresh");
                cacheImage("submit");
                cacheImage("enabled");
                cacheImage("disabled");
                cacheImage("delete");
            }
        });
    }

    /**
     * Add an image to the plugin's image registry.
     * 
     * @param name
     *            The name of the image to add to the registry.
     */
    private void cacheImage(String name) {
        // Icons are read from /icons/<name>.gif inside the bundle.
        URL url = getDefault().getBundle().getEntry("/icons/" + name + ".gif");
        _images.put(name, ImageDescriptor.createFromURL(url));
    }

    /**
     * Get an image descriptor for a given identifier.
     * 
     * @param id
     *            The identifier of the image descriptor to lookup.
     * @return The image descriptor for a given identifier.
     */
    public static ImageDescriptor getImageDescriptor(String id) {
        // The registry is filled lazily on first use from either accessor, so start() below
        // triggers it through getImageDescriptor.
        if (getDefault()._images == null) {
            getDefault().cacheImages();
        }
        return getDefault()._images.getDescriptor(id);
    }

    /**
     * Returns the image associated with the given key in this plugin's image registry, or <code>null</code> if none.
     * 
     * @param id
     *            The id of the image to get.
     * @return The image associated with the given key or <code>null</code> if the image could not be created.
     */
    public static Image getImage(String id) {
        if (getDefault()._images == null) {
            getDefault().cacheImages();
        }
        return getDefault()._images.get(id);
    }

    /**
     * Get the display object that is appropriate for this application.
     * 
     * @return The display object appropriate for this application.
     */
    public static Display getStandardDisplay() {
        // Display.getCurrent() is null off the UI thread, so the default display is used there.
        Display display = Display.getCurrent();
        if (display == null) {
            display = Display.getDefault();
        }
        return display;
    }

    /**
     * Convenience method to show a management view.
     * 
     * @param viewName
     *            The management view to show.
     */
    public static void showManagementView(final String viewName) {
        // asyncExec makes this callable from any thread; it returns before the view is shown.
        getStandardDisplay().asyncExec(new Runnable() {
            public void run() {
                IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
                if (window != null) {
                    IWorkbenchPage page = window.getActivePage();
                    if (page != null) {
                        IViewPart view = page.findView(viewName);
                        // The view is created only when it is not already open; VIEW_CREATE
                        // creates it without activating it, so it is brought to top and activated
                        // afterwards.
                        if (view == null) {
                            try {
                                view = page.showView(viewName, null, IWorkbenchPage.VIEW_CREATE);
                            } catch (PartInitException pie) {
                                getDefault().logError("Could not show OTA management view", pie);
                            }
                        }
                        page.bringToTop(view);
                        page.activate(view);
                    }
                }
            }
        });
    }

    /**
     * Convenience method to refresh a management view's asset grid.
     * 
     * @param selectAssetName
     *            The name of the asset to highlight (or <code>null</code>).
     * @param viewName
     *            The name of the management view.
     */
    public static void refreshManagementView(final String selectAssetName, final String viewName) {
        getStandardDisplay().asyncExec(new Runnable() {
            public void run() {
                IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
                if (window != null) {
                    IWorkbenchPage page = window.getActivePage();
                    if (page != null) {
                        IViewReference viewRef = page.findViewReference(viewName);
                        // getView(false) does not restore a view that is not instantiated yet, so
                        // such a view is not refreshed. An open view must be an AbstractOTAView.
                        IViewPart view = viewRef == null ? null : viewRef.getView(false);
                        if (view != null) {
                            ((AbstractOTAView) view).refreshAndSelect(selectAssetName);
                        }
                    }
                }
            }
        });
    }

    /**
     * Get the String value from the manifest properties.
     */
    public String getId() {
        return getDefault().getBundle().getSymbolicName();
    }

    /**
     * Log an error message to the Eclipse log.
     */
    public void logError(String msg, Throwable t) {
        // The status code is always 0; the plugin id comes from the bundle's symbolic name.
        getDefault().getLog().log(new Status(Status.ERROR, getId(), 0, msg, t));
    }

    /**
     * Get the String value from the manifest properties.
     */
    public String getName() {
        Dictionary dict = getDefault().getBundle().getHeaders();
        return (String) dict.get("Bundle-Name"); //$NON-NLS-1$
    }

    /**
     * Get the url to web service.
     */
    public String getServiceUrl() {
        // The preference store returns an empty string when the key has no value.
        return getDefault().getPreferenceStore().getString("OTAServiceUrlPref");
    }
}
