/*
 * Acts as the bundle's shared plugin instance and as a static registry of repository operation
 * objects for the rest of the UI. The OSGi lifecycle sets and clears the shared instance.
 * createNewServiceSession reads service endpoint URIs from the resource bundle, obtains a remote
 * proxy for each through ServicePreferencePlugin, and wraps those proxies in six operation objects
 * held in static fields. Callers reach these objects through static getters, which return null
 * until a session is created and again after destroyServiceSession. A separate instance flag
 * records whether repository initialization has been attempted.
 */
package com.bralatro.jump.repository.ui;

import com.solviza.coreserv.repository.browser.IBrowserService;
import com.solviza.coreserv.repository.exception.InternalException;
import com.solviza.coreserv.repository.notification.NotificationService;
import com.solviza.coreserv.repository.service.JumpRepositoryAdminService;
import com.solviza.coreserv.repository.service.JumpRepositoryService;
import com.bralatro.application.service.ApplicationService;
import com.bralatro.application.service.ApplicationSharingService;
import com.bralatro.application.service.OrganizationSharingService;
import com.bralatro.common.service.preference.ServicePreferencePlugin;
import com.bralatro.jump.common.ui.AbstractJumpCommonUIPlugin;
import com.bralatro.jump.repository.core.admin.IJumpRepositoryAdminOperations;
import com.bralatro.jump.repository.core.admin.JumpRepositoryAdminOperations;
import com.bralatro.jump.repository.core.issues.IJumpRepositoryIssuesOperations;
import com.bralatro.jump.repository.core.issues.JumpRepositoryIssuesOperations;
import com.bralatro.jump.repository.core.jumplets.IJumpRepositoryJumpletsOperations;
import com.bralatro.jump.repository.core.jumplets.JumpRepositoryJumpletsOperations;
import com.bralatro.jump.repository.core.push.IJumpRepositoryPushOperations;
import com.bralatro.jump.repository.core.push.JumpRepositoryPushOperations;
import com.bralatro.jump.repository.core.search.IJumpRepositorySearchOperations;
import com.bralatro.jump.repository.core.search.JumpRepositorySearchOperations;
import com.bralatro.jump.repository.core.sharing.IJumpRepositorySharingOperations;
import com.bralatro.jump.repository.core.sharing.JumpRepositorySharingOperations;
import com.bralatro.jump.repository.ui.constants.IJumpRepositoryUIPluginMainConstants;
import com.bralatro.jump.repository.ui.views.search.JumpRepositorySearchView;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.osgi.framework.BundleContext;

public class JumpRepositoryUIPlugin extends AbstractJumpCommonUIPlugin {

	public static final Logger LOGGER = Logger.getLogger(JumpRepositoryUIPlugin.class);

	public static final String PLUGIN_ID = "com.bralatro.jump.repository.ui";

	/**
	 * Shared instance, non-null only between start and stop; getDefault returns this field, so
	 * code running outside that window sees null.
	 */
	private static JumpRepositoryUIPlugin _plugin;
	
	/**
	 * Operation objects for the current service session; they are static so any class can fetch
	 * them without a plugin reference, and createNewServiceSession replaces all of them.
	 */
	private static IJumpRepositorySearchOperations _searchOperations;
	private static IJumpRepositoryPushOperations _pushOperations;
	private static IJumpRepositoryJumpletsOperations _jumpletsOperations;
	private static IJumpRepositoryIssuesOperations _issuesOperations;
	private static IJumpRepositoryAdminOperations _adminOperations;
	private static IJumpRepositorySharingOperations _sharingOperations;
	
	/**
	 * Starts false and is set only by flagRepositoryInitializeAttempted; nothing shown resets it,
	 * and destroyServiceSession leaves it as it is.
	 */
	private boolean _repoInitializeAttempted = false;

	public JumpRepositoryUIPlugin() {
		super();
		// The service URIs read in createNewServiceSession come from this bundle too, so it has to
		// be set before any session is created.
		setResourceBundle("com.bralatro.jump.repository.ui.messages");
		_pluginId = PLUGIN_ID;
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Assigned only after the superclass start returns, so if that start throws, getDefault
		// keeps returning its previous value.
		_plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		// Cleared before the superclass stop runs, so getDefault already returns null while
		// shutdown is in progress.
		_plugin = null;
		super.stop(context);
	}

	public static JumpRepositoryUIPlugin getDefault() {
		return _plugin;
	}

	public void createNewServiceSession() throws InternalException,
			com.solviza.coreserv.repository.exception.SecurityException, IOException {

		// A single repository service proxy backs the search, jumplets and issues operations.
		JumpRepositoryService mainService = (JumpRepositoryService) ServicePreferencePlugin.getServiceProxy(
				this.getResourceBundleString(this.getClass(), "repository.uri"), JumpRepositoryService.class);

		// Each field is assigned as soon as its object is built. If a later proxy lookup throws,
		// the fields set so far point at the new session, while the rest keep their previous
		// values or null.
		_searchOperations = new JumpRepositorySearchOperations(mainService);
		_jumpletsOperations = new JumpRepositoryJumpletsOperations(mainService);
		_issuesOperations = new JumpRepositoryIssuesOperations(mainService);
		
		NotificationService notificationService = (NotificationService) ServicePreferencePlugin.getServiceProxy(
				this.getResourceBundleString(this.getClass(), "repository.notification.uri"), 
					NotificationService.class);
		
		// Push operations use the separate notification service rather than the main repository
		// service.
		_pushOperations = new JumpRepositoryPushOperations(notificationService);
		
		JumpRepositoryAdminService adminService = (JumpRepositoryAdminService) ServicePreferencePlugin.getServiceProxy(
				this.getResourceBundleString(this.getClass(), "repository.admin.uri"), JumpRepositoryAdminService.class);

		IBrowserService browserService = (IBrowserService) ServicePreferencePlugin.getServiceProxy(
				this.getResourceBundleString(this.getClass(), "repository.browser.uri"), IBrowserService.class);
		
		// Admin operations combine two proxies: the admin service and the browser service.
		_adminOperations = new JumpRepositoryAdminOperations(adminService, browserService);
		
		ApplicationService appService = (ApplicationService) ServicePreferencePlugin.getServiceProxy(
				this.getResourceBundleString(this.getClass(), "application.service.uri"), ApplicationService.class);
		
		ApplicationSharingService appSharingService = (ApplicationSharingService) ServicePreferencePlugin.getServiceProxy(
				this.getResourceBundleString(this.getClass(), "application.sharing.service.uri"), ApplicationSharingService.class);
		
		OrganizationSharingService orgSharingService = (OrganizationSharingService) ServicePreferencePlugin.getServiceProxy(
				this.getResourceBundleString(this.getClass(), "organization.sharing.service.uri"), OrganizationSharingService.class);
		
		// Sharing operations draw on three application-level services: the application service,
		// application sharing and organization sharing.
		_sharingOperations = new JumpRepositorySharingOperations(appService, appSharingService, orgSharingService);
		
	}
	
	public void destroyServiceSession() {
		// After this, every static operation getter returns null until createNewServiceSession
		// runs again; the plugin instance and the initialization flag are not touched.
		_searchOperations = null;
		_jumpletsOperations = null;
		_issuesOperations = null;
		_pushOperations = null;
		_adminOperations = null;
		_sharingOperations = null;
	}
	
	public static JumpRepositorySearchView getSearchView() {
		// The workbench findView returns null when the view is not open on the page, and the cast
		// holds because SEARCH_VIEW_ID is derived from this view class.
		return (JumpRepositorySearchView)getActiveWorkbenchPage().findView(IJumpRepositoryUIPluginMainConstants.SEARCH_VIEW_ID);
	}
	
	public static IJumpRepositorySearchOperations getSearchOperations() {
		// Each getter returns the field's current value, which is null before the first session
		// and after destroyServiceSession, so callers have to handle null.
		return _searchOperations;
	}

	public static IJumpRepositoryPushOperations getPushOperations() {
		return _pushOperations;
	}

	public static IJumpRepositoryIssuesOperations getIssuesOperations() {
		return _issuesOperations;
	}

	public static IJumpRepositoryJumpletsOperations getJumpletsOperations() {
		return _jumpletsOperations;
	}
	
	public static IJumpRepositoryAdminOperations getAdminOperations() {
		return _adminOperations;
	}
	
	public static IJumpRepositorySharingOperations getSharingOperations() {
		return _sharingOperations;
	}
	
	/**
	 * This is used to signify that we were called to initialize the repository (to set it for the first time).
	 */
	public void flagRepositoryInitializeAttempted() {
		_repoInitializeAttempted = true;
	}
	
	/**
	 * Tells whether initialization of the repository has already been attempted.
	 * 
	 * @return false if initialization has not yet been attempted, true otherwise.
	 * 
	 */
	public boolean hasRepositoryInitializationBeenAttempted() {
		return _repoInitializeAttempted;
	}
	
}
