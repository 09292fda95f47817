/*
 * Plugin activator that owns one static user session and runs the UI's login, password-change,
 * logout and re-authentication flows. A session is built from a remote user service proxy and the
 * stored service preferences, then handed to JumpUserUIPermissionsManager so permission checks
 * follow it. Authentication, password change and logout run as background jobs. Their done
 * listeners show errors, reopen the login or change-password dialog, or fire initialization
 * events. A confirmed login dialog saves the credentials and hands the actual login to
 * perform-login listeners registered with the service preference plugin.
 */
package com.bralatro.jump.user.ui;

import com.bralatro.common.service.preference.IServicePreference;
import com.bralatro.common.service.preference.PersistedServicePreference;
import com.bralatro.common.service.preference.ServicePreferencePlugin;
import com.bralatro.common.service.preference.listeners.IServicePreferenceEventListener;
import com.bralatro.common.service.preference.listeners.IServicePreferencePerformLoginEventListener;
import com.bralatro.jump.common.core.initialization.InitializationEvent;
import com.bralatro.jump.common.core.initialization.InitializationEventSource;
import com.bralatro.jump.common.core.initialization.InitializationListenerManager;
import com.bralatro.jump.common.ui.AbstractJumpCommonUIPlugin;
import com.bralatro.jump.common.ui.utils.JumpCommonUIMessageUtils;
import com.bralatro.jump.user.core.JumpUserSession;
import com.bralatro.jump.user.ui.dialogs.JumpUserChangePasswordDialog;
import com.bralatro.jump.user.ui.dialogs.JumpUserLoginDialog;
import com.bralatro.jump.user.ui.dialogs.JumpUserNotificationDialog;
import com.bralatro.jump.user.ui.errorhandling.JumpUserUIErrorHandler;
import com.bralatro.jump.user.ui.jobs.JumpUserAuthenticateJob;
import com.bralatro.jump.user.ui.jobs.JumpUserChangePasswordJob;
import com.bralatro.jump.user.ui.jobs.JumpUserLogoutJob;
import com.bralatro.organizational.exception.FirstLoginRequiresPasswordChangeException;
import com.bralatro.organizational.remote.services.RemoteOrganizationalDomainService;
import com.bralatro.organizational.remote.services.TiraRemoteException;

import java.io.IOException;
import java.util.List;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class JumpUserUIPlugin extends AbstractJumpCommonUIPlugin 
	implements InitializationEventSource {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.bralatro.jump.user.ui";

	//TODO4 move to NLS file
	// The authentication status strings
	public static final String AUTH_STATUS_NOT_LOGGED_IN = "Jump Status: Not logged in";
	public static final String AUTH_STATUS_LOGGED_IN = "Jump Status: logged in as ";

	
	// The shared instance	
	private static JumpUserUIPlugin plugin;
	
	
	/**
	 * Static, so it is not tied to one plugin instance. It is set by createNewUserSession and is
	 * null again after destroyUserSession.
	 */
	private static JumpUserSession _userSession;


	/**
	 * The constructor
	 */
	public JumpUserUIPlugin() {
		// From here until stop clears it, getDefault returns this instance.
		plugin = this;

		// Set resource bundle
		setResourceBundle("com.bralatro.jump.user.ui.messages"); 		
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		
		// The session is destroyed before the shared instance is cleared, so the permissions
		// manager drops to an empty permission list while getDefault still works.
		destroyUserSession();
		
		plugin = null;
		super.stop(context);
	}

	
	public void createNewUserSession() throws IOException {
		createNewUserSession(true);
	}
	
	/**
	 * With login true, the session starts with no user and login is called; if login throws, the
	 * permissions manager keeps its previous session. With login false, no login happens and the
	 * previous session's user object, if any, is carried over.
	 */
	public void createNewUserSession(boolean login) throws IOException {				
		RemoteOrganizationalDomainService userService =
			(RemoteOrganizationalDomainService)ServicePreferencePlugin.getServiceProxy(
					getResourceBundleString(this.getClass(), "userService.uri"),
					RemoteOrganizationalDomainService.class);
		IServicePreference servicePreference = ServicePreferencePlugin.getServicePreference();
		// Example: changeUserPassword calls this with login false, so the rebuilt session keeps
		// the current user without a second round trip to authenticate.
		_userSession = new JumpUserSession(userService, servicePreference, (!login && _userSession != null ? _userSession.getUser() : null));

		if (login)
		{
			// do the login using the Jump authenticate user logic implemented in the user service
			// in order to get the user session connected, with all the related information stored in it 
			_userSession.login();
		}
		// user session established
		
		JumpUserUIPermissionsManager.setUserSession(_userSession);
	}
	
	/**
	 * Does nothing when no session exists. The old password is read from preferences before they
	 * are overwritten. The remote change runs first, so if it throws, the stored password and the
	 * session are left unchanged.
	 */
	public void changeUserPassword(String newPass) throws TiraRemoteException, IOException {
		if (_userSession != null)
		{
			// change password in user session
			String oldPass = ServicePreferencePlugin.getServicePreference().getPassword();
			_userSession.changePassword(oldPass, newPass);
			
			// change password in Jump preferences
			ServicePreferencePlugin.getServicePreference().setPassword(newPass);
			ServicePreferencePlugin.savePreferencesToFileSystem();
			
			// re-create user session
			createNewUserSession(false);
		}
	}

	/**
	 * A second call does nothing because the field is already null. Passing null to the
	 * permissions manager resets its permission list to empty.
	 */
	public void destroyUserSession() {
		if (_userSession != null)
		{
			_userSession.destroySession();
			_userSession = null;
			
			JumpUserUIPermissionsManager.setUserSession(_userSession);
		}
	}

	/**
	 * Returns the shared instance
	 */
	public static JumpUserUIPlugin getDefault() {
		return plugin;
	}

	
	/**
	 * Open a dialog for inserting username/password.
	 * @param confirmation
	 * 		Ask for confirmation before open dialog
	 */
	public static void openUserLoginDialog(Shell shell, boolean confirmation) {
		// These final copies let the anonymous Runnable capture the flag and the shell, which may
		// have been replaced by the active workbench shell.
		final boolean confirm = confirmation;
		
		if (shell == null)
			shell = getActiveWorkbenchShell();  
		
		final Shell sh = shell;
		
		// asyncExec defers the confirm box and the dialog to the display's UI thread, so this
		// method can be called from job listeners. With confirmation true, the login dialog opens
		// only if the user accepts the confirm box.
		shell.getDisplay().asyncExec(new Runnable() {

			public void run() {
				if (!confirm || MessageDialog.openConfirm(sh, 
						plugin.getResourceBundleString(JumpUserAuthenticateJob.class, "error.authenticate.title"),
						plugin.getResourceBundleString(JumpUserAuthenticateJob.class, "error.authenticate.message")))					
				{
					openLoginDialog(sh);
				} 
			}
		});
		
	}
	
	private static void openLoginDialog(Shell shell) {
		JumpUserLoginDialog dialog = new JumpUserLoginDialog(shell);
		
		// Cancelling returns without changes. A null organization, user name or password also
		// aborts before any preference is written.
		if (dialog.open() == MessageDialog.OK) {
			String org      = dialog.getOrganization();
			String user     = dialog.getUsername();
			String pass     = dialog.getPassword();

			if (org == null || user == null || pass == null)
				return;
			
			PersistedServicePreference servicePreference = ServicePreferencePlugin.getServicePreference();
			servicePreference.setOrganization(org);
			servicePreference.setUsername(user);
			servicePreference.setPassword(pass);
			
			// If saving fails, the exception is caught and ignored: the credentials stay in the
			// in-memory preference and login still proceeds.
			try
			{
				ServicePreferencePlugin.savePreferencesToFileSystem();
			}
			catch (IOException e)
			{
				// TODO3 ADD ERROR HANDLER
			}
			
			performLogin();
		}
	}
	
	/**
	 * Every registered listener that implements the perform-login interface gets handleEvent, in
	 * list order. If there are none, nothing happens.
	 */
	private static void performLogin() {
		
		List<IServicePreferenceEventListener> listeners = 
			ServicePreferencePlugin.getDefault().getServicePreferenceEventListeners();
		
		for (IServicePreferenceEventListener listener : listeners)
		{
			if (listener instanceof IServicePreferencePerformLoginEventListener)
			{
				IServicePreferencePerformLoginEventListener loginListener = 
					(IServicePreferencePerformLoginEventListener)listener;
				
				loginListener.handleEvent();
			}
		}
	}
	
	/**
	 * The dialog opens on the calling thread, while the new password is applied by a background
	 * job.
	 */
	public static void openChangePasswordDialog(Shell shell) {
		if (shell == null)
			shell = getActiveWorkbenchShell();
		
		final Shell sh = shell;

		JumpUserChangePasswordDialog dialog = new JumpUserChangePasswordDialog(sh);
		
		if (dialog.open() == MessageDialog.OK) 
		{
			String pass = dialog.getPassword();

			JumpUserChangePasswordJob job = new JumpUserChangePasswordJob(pass);
			job.addJobChangeListener(new JobChangeAdapter(){

				@Override
				public void done(IJobChangeEvent event) 
				{
					// On failure, the error is shown and this dialog is reopened on the same
					// shell, so the user retries until the job succeeds or the dialog is
					// cancelled. On success, the login listeners are notified.
					if (!event.getResult().isOK()) 
					{
						Throwable exception = event.getResult().getException();
						if (exception instanceof TiraRemoteException)  
							JumpUserUIErrorHandler.showError((TiraRemoteException)exception);
						else
							JumpCommonUIMessageUtils.openError(
								JumpUserUIPlugin.getDefault(), 
								JumpUserUIPlugin.class, 
								"error.changepass");
		                
						openChangePasswordDialog(sh);
					} else
					{
						performLogin();
					}					
				}
				
			});
			// setUser(false) marks the job as not user-initiated, so the workbench shows no
			// progress dialog for it.
			job.setUser(false);
			job.schedule();
		}
	}

	/**
	 * Sets the status on the active part now and adds a part listener, so parts later activated,
	 * brought to top or opened get the same text. Each call adds another listener to the page.
	 */
	private static void updateLoginStatusMessage(String status) {
		final String authStatus = status;
		
		IWorkbenchPage activePage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();

		updateLoginStatusMessage(activePage.getActivePart(), authStatus);
		
		activePage.addPartListener(new IPartListener() {

			public void partActivated(IWorkbenchPart part) {
				updateLoginStatusMessage(part, authStatus);
			}

			public void partBroughtToTop(IWorkbenchPart part) {
				updateLoginStatusMessage(part, authStatus);
			}

			public void partClosed(IWorkbenchPart part) {
			}

			public void partDeactivated(IWorkbenchPart part) {
			}

			public void partOpened(IWorkbenchPart part) {
				updateLoginStatusMessage(part, authStatus);
			}
		});
	}

	/**
	 * Only editor and view parts are asked for their site's status line; for a null part or any
	 * other kind of part, nothing is shown.
	 */
	private static void updateLoginStatusMessage(IWorkbenchPart part, String status) {
		IStatusLineManager statusLineManager = null;
		
		if (part != null) {
			part.addPropertyListener(new IPropertyListener() {

				public void propertyChanged(Object source, int propId) {
				}
			});

			if (part instanceof IEditorPart) {
				statusLineManager = ((IEditorPart)part).getEditorSite().getActionBars().getStatusLineManager();
			} else if (part instanceof IViewPart) {
				statusLineManager = ((IViewPart)part).getViewSite().getActionBars().getStatusLineManager();
			}
		}
		
		if (statusLineManager != null) {
			statusLineManager.setMessage(status);
		}
	}	
	
	/**
	 * The caller's adapter is notified first, inside the single listener, before any error dialog,
	 * event or notification.
	 */
	public static void authenticate(final JobChangeAdapter adapter) {
		final JumpUserAuthenticateJob authJob = new JumpUserAuthenticateJob();
		
		// first of all add the passed adapter
		authJob.addJobChangeListener(new JobChangeAdapter() {
			
			@Override
			public void done(IJobChangeEvent event) 
			{
				adapter.done(event);

				if (!event.getResult().isOK()) 
	            { 
	            	Throwable exception = event.getResult().getException(); 
	            	if (exception != null)
	            		exception.printStackTrace();

	            	// First: a default behavior:
	            	// - print error message 
	            	// - open Login Dialog 
					boolean showLoginDialog = true;

	            	// When the stored credentials are empty, no error is shown and the login
	            	// dialog opens directly. Otherwise remote errors go to the error handler. A
	            	// cause of FirstLoginRequiresPasswordChangeException opens the change-password
	            	// dialog instead of the login dialog.
	            	if (!ServicePreferencePlugin.getServicePreference().emptyCredentials())
	            	{
		            	if (exception instanceof TiraRemoteException)
		            	{
		            		JumpUserUIErrorHandler.showError((TiraRemoteException) exception);

		            		if (exception.getCause() instanceof FirstLoginRequiresPasswordChangeException)
		            		{
								// do not open login dialog when first login requires password change;
		            			// user will be asked to make password change immediately
		            			showLoginDialog = false;
		            			
		            			openChangePasswordDialog(null);
		            		}
		            	}
		            	else
		            		JumpCommonUIMessageUtils.openError(JumpUserUIPlugin.getDefault(), JumpUserUIPlugin.class, "error", exception);
	            	}
					if (showLoginDialog)
					{	
						openUserLoginDialog(null, false);
					}	
	            }
	            else
	            {
	            	// authentication OK: fire listeners event
	            	InitializationEvent initializationEvent = 
	            			new InitializationEvent(this, "userAuthenticated");
	            	// Here "this" is the anonymous adapter, so it is both the event source and the
	            	// class passed, but fireEvent passes on the plugin's class anyway.
	            	getDefault().fireEvent(this.getClass(), initializationEvent);

	            	// the account's notification from the server, when it has one
	            	final String notification = JumpUserUIPermissionsManager.getUserNotificationMessage();
	            	// A null or empty notification shows nothing. Otherwise the dialog is posted
	            	// to the UI thread, since done may be called off it.
	            	if (notification != null && notification.length() > 0)
	            	{
	            		PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
	            			public void run() {
	            				new JumpUserNotificationDialog(getActiveWorkbenchShell(), notification).open();
	            			}
	            		});
	            	}
	            }
			}

		});

		// second start job
		authJob.setUser(false);
		authJob.schedule();
	}
	
	/**
	 * Logs out, fires "userSignedOut", then authenticates again with the same adapter. If logout
	 * fails, the user is asked whether to retry, and the same job is rescheduled. This repeats
	 * until logout succeeds or the user declines, and declining ends the flow without
	 * authenticating.
	 */
	public static void reAuthenticate(final JobChangeAdapter jobAdapter) {
		final JobChangeAdapter adapter = jobAdapter;
		
		final JumpUserLogoutJob signoutJob = new JumpUserLogoutJob();
		signoutJob.addJobChangeListener(new JobChangeAdapter() {

			@Override
			public void done(IJobChangeEvent event) {
		        if (!event.getResult().isOK()) 
		        {
					// User Sign Out Error
		        	Throwable exception = event.getResult().getException();
					if (exception instanceof TiraRemoteException)
						JumpUserUIErrorHandler.showError((TiraRemoteException)exception);

					if (JumpCommonUIMessageUtils.openConfirm(getDefault(), JumpUserLogoutJob.class, "error.signout"))
						signoutJob.schedule();
		        }
		        else
				{
					// User Sign Out OK
					// fire signOut event listeners
		        	InitializationEvent initializationEvent = 
	            			new InitializationEvent(this, "userSignedOut");
	            	getDefault().fireEvent(this.getClass(), initializationEvent);

					// and now authenticate again
					authenticate(adapter);
				}				
			}

		});
		signoutJob.setUser(false);
		signoutJob.schedule();	
	}
	
	/**
	 * The clazz argument is not used: the listener manager always receives the plugin's own class.
	 */
	public void fireEvent(Class clazz, InitializationEvent event) {
		// fire event via InitializationListenerManager
		InitializationListenerManager.getInstance().fireEvent(this.getClass(), event);
	}
}
