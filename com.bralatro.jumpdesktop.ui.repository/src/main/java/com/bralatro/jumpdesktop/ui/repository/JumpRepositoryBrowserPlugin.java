/*
 * Bundle activator for the repository browser. The constructor stores the instance in a static
 * field that getDefault and the static helpers read, and stop clears it again. As an
 * initialization listener, it reloads every open repository browser view when a user signs in or
 * out. It resolves localized strings by prefixing each key with the calling class's simple name.
 */
package com.bralatro.jumpdesktop.ui.repository;

import com.bralatro.jump.common.core.initialization.IInitializationListener;
import com.bralatro.jump.common.ui.AbstractJumpCommonUIPlugin;
import com.bralatro.jumpdesktop.ui.repository.views.RepositoryBrowserView;

import java.util.Dictionary;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IViewReference;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

public class JumpRepositoryBrowserPlugin extends AbstractJumpCommonUIPlugin implements IInitializationListener {
    
    public static final String PLUGIN_ID = "com.bralatro.jumpdesktop.ui.repository";
    private static JumpRepositoryBrowserPlugin _plugin;
    
    /**
     * The constructor.
     */
    public JumpRepositoryBrowserPlugin() {
        super();
        setResourceBundle("com.bralatro.jumpdesktop.ui.repository.messages");
        // The static instance is set here rather than in start, so getResourceString and
        // getDefault work as soon as the bundle object exists.
        _plugin = this;
    }

    /**
     * Asks every open <code>RepositoryBrowserView</code> to reload its tree.
     */
    public static void refreshRepositoryManagerView() {
        IViewReference[] viewReferences = getActiveWorkbenchPage().getViewReferences();
        
        if ((viewReferences != null) && (viewReferences.length > 0)) {
            for (IViewReference viewReference : viewReferences) {
                // Only views with the repository browser's view id are refreshed. getView(false)
                // returns null for a view that has not been created yet, and such a view is
                // skipped rather than restored.
                if (viewReference.getId().equals("com.bralatro.jumpdesktop.ui.repository.views.RepositoryBrowserView")) {
                    RepositoryBrowserView rmvView = (RepositoryBrowserView)viewReference.getView(false);
                    
                    if (rmvView != null) {
                        rmvView.refresh();
                    }
                }
            }
        }
    }
    
	/**
     * This method is called upon plug-in activation
     */
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

    /**
     * This method is called when the plug-in is stopped.
     */
	public void stop(BundleContext context) throws Exception {
        _plugin = null;
		super.stop(context);
	}
    
    public static String getResourceString(Class clazz, String key) {
        // Keys are qualified by the class's simple name: DeleteAction and
        // removeJumpletDialog.title give DeleteAction.removeJumpletDialog.title.
        return _plugin.getResourceBundleString(clazz.getSimpleName() + "." + key);
    }

	/**
	 * Returns the shared instance.
	 */
	public static JumpRepositoryBrowserPlugin getDefault() {
		return _plugin;
	}

    public String getId() {
        return getDefault().getBundle().getSymbolicName();
    }

    public void logError(String msg, Throwable t) {
        getDefault().getLog().log(new Status(IStatus.ERROR, getId(), IStatus.OK, msg, t));
    }

    public String getName() {
        Dictionary dict = getDefault().getBundle().getHeaders();
        // Reads the Bundle-Name header from the bundle manifest.
        return (String)dict.get(Constants.BUNDLE_NAME);
    }

    @Override
    public void devicesInitialized() {
    }

    @Override
    public void userAuthenticated() {
        refreshRepositoryManagerView();
    }

    @Override
    public void userSignedOut() {
        refreshRepositoryManagerView();
    }
}
