/*
 * Gives a MIDlet its platform services by sending every call through one of two implementations
 * chosen in the constructor. When the hosting application's current MIDlet is a Launcher, a child
 * implementation forwards each call to that MIDlet. Otherwise a stand-alone implementation owns an
 * application wrapper and a manifest. The wrapper turns system suspend, resume and quit into
 * pauseApp, startApp and destroyApp, and tracks whether the application is in the foreground.
 * platformRequest hands URLs to the registrar and keeps the tokens of unfinished requests until
 * the wrapper receives their completion events.
 */
package javax.microedition.midlet;

import danger.app.Application;
import danger.app.Event;
import danger.app.IPCMessage;
import danger.app.Registrar;
import danger.midlet.Launcher;
import danger.midlet.MIDletApplication;
import danger.midlet.MIDletSecurityManager;
import danger.midlet.Manifest;
import danger.midlet.TickerManager;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;

public abstract class MIDlet
{
	protected abstract void startApp() throws MIDletStateChangeException;
	protected abstract void pauseApp();
	protected abstract void destroyApp(boolean unconditional)
		throws MIDletStateChangeException;
	
	public final void notifyPaused()
	{
		mImpl.notifyPaused();
	}
	
	public final void resumeRequest()
	{
		mImpl.resumeRequest();
	}
	
	public final void notifyDestroyed()
	{
		mImpl.notifyDestroyed();
	}
	
	public final int checkPermission(String permission)
	{
		return mImpl.checkPermission(permission);
	}
	
	public final String getAppProperty(String key)
	{
		return mImpl.getAppProperty(key);
	}
	
	public final boolean platformRequest(String URL)
		throws javax.microedition.io.ConnectionNotFoundException
	{
		return mImpl.platformRequest(URL);
	}
	
	private interface MIDletImpl
	{
		void notifyPaused();
		void resumeRequest();
		void notifyDestroyed();
		int checkPermission(String permission);
		String getAppProperty(String key);
		boolean platformRequest(String URL)
			throws javax.microedition.io.ConnectionNotFoundException;
	}
	
	private final class StandAloneMIDletImpl implements MIDletImpl
	{
		/**
		 * A Launcher whose returnToMenu(false) returns true handles the return itself. Otherwise
		 * the wrapper shows the chooser, which happens only while it is running.
		 */
		public final void notifyPaused()
		{
			// Go back to the launcher unless a MIDlet launcher
			// handles the return to its menu.
			if (!(MIDlet.this instanceof Launcher)
				|| !((Launcher)MIDlet.this).returnToMenu(false)) {
				mWrapper.publicReturnToLauncher();
			}
		}

		public final void resumeRequest()
		{
			mWrapper.bringToForeground();
		}

		public final void notifyDestroyed()
		{
			// Here the Launcher is asked with true. Without one, the quit is posted, and the guard
			// in postQuitEvent makes repeat calls do nothing.
			if (!(MIDlet.this instanceof Launcher)
				|| !((Launcher)MIDlet.this).returnToMenu(true)) {
				// There is no launcher so we've just quit.
				mWrapper.postQuitEvent();
			}
		}

		public final int checkPermission(String permission)
		{
			if (permission == null) {
				throw new NullPointerException("null permission");
			}
			return MIDletSecurityManager.checkPermission(permission);
		}
			
		/**
		* The bundle ID property is answered directly; all other
		* properties come from the manifest.
		*/
		public final String getAppProperty(String key)
		{
			return key.equals("Danger-Bundle-ID")
						? String.valueOf(mWrapper.getBundle().getID())
						: mManifest.getStringAttribute(key);
		}
		
		/**
		 * Returns true only when the registrar reports 0 at once. A nonzero result is stored as a
		 * pending token and false is returned. The method is synchronized with requestCompleted
		 * because both change mCurrentRequests.
		 */
		public final synchronized boolean platformRequest(String URL)
			throws javax.microedition.io.ConnectionNotFoundException
		{
			// Supported URL requests are handed to the registrar as a
			// message brokered by their protocol.
			boolean gotoURL = false;
			// These three schemes are sent without a permission check. Every other scheme that is
			// sent is first passed to verifyPermission.
			if (URL.startsWith("mailto:")
				|| URL.startsWith("sms:")
				|| URL.startsWith("mms:")) {
				gotoURL = true;
			} else if (URL.startsWith("http:")
				|| URL.startsWith("feed:")) {
				MIDletSecurityManager.verifyPermission(0, URL);
				gotoURL = true;
			} else if (URL.startsWith("https:")) {
				MIDletSecurityManager.verifyPermission(1, URL);
				gotoURL = true;
			} else if (URL.startsWith("aim:")
				|| URL.startsWith("im:")) {
				// The check gets only the text after the first colon, so "aim:buddy" passes
				// "buddy".
				MIDletSecurityManager.verifyPermission(33,
					URL.substring(URL.indexOf(':')+1));
				gotoURL = true;
			} else if (URL.startsWith("date:")) {
				MIDletSecurityManager.verifyPermission(24, null);
				gotoURL = true;
			} else if (URL.startsWith("todo:")) {
				MIDletSecurityManager.verifyPermission(25, null);
				gotoURL = true;
			}

			if (gotoURL) {
				IPCMessage	msg = new IPCMessage();
				msg.addItem("url",URL);
				// Broker by protocol.
				int retval = Registrar.sendMessage("url." + URL.substring(
					0, URL.indexOf(':')+1), msg,
					new Event(EVENT_REQUEST_COMPLETED, 0, 0, msg),
					null);
				
				if (retval == 0) {
					return true;
				} else {
					mCurrentRequests.addElement(new Integer(retval));
				}
			} else if (URL.startsWith("tel:")
				|| URL.startsWith("phone:")) {
				// For example, "tel:5551234" dials "5551234".
				String number = URL.substring(URL.indexOf(':')+1);
			
				MIDletSecurityManager.verifyPermission(2, number);
			
				IPCMessage msg = new IPCMessage();
				msg.addItem("action", "dial-return-to-sender");
				msg.addItem("number", number);
				int retval = Registrar.sendMessage("telephone", msg,
					new Event(EVENT_REQUEST_COMPLETED, 0, 0, msg), null);
				
				if (retval == 0) {
					return true;
				} else {
					mCurrentRequests.addElement(new Integer(retval));
				}			
			} else if (URL.length() == 0) {
				// An empty URL cancels all pending requests.
				for (int i = mCurrentRequests.size() - 1; i >= 0; --i) {
					Registrar.cancelMessage(
						(Integer)mCurrentRequests.elementAt(i));
				}
				mCurrentRequests.removeAllElements();

				return false;
			} else {
				// Unsupported URL scheme.
				throw new ConnectionNotFoundException();
			}
			return false;
		}
		
		/**
		 * The token arrives as the completion event's data. removeElement compares by equals, so a
		 * new Integer with the same value matches the stored one.
		 */
		final synchronized void requestCompleted(int token)
		{
			mCurrentRequests.removeElement(new Integer(token));
		}
	
		private final void initRequests()
		{
			mCurrentRequests = new Vector();
		}

		private Vector					mCurrentRequests;
		private final ApplicationWrapper		mWrapper;
		private final Manifest					mManifest;
		
		static final int 						EVENT_REQUEST_COMPLETED = -20202;
		
		StandAloneMIDletImpl()
		{
			initRequests();
			// The wrapper must exist before the manifest is read from it. Its constructor also
			// makes this MIDlet current.
			mWrapper = new ApplicationWrapper(MIDlet.this, this);
			mManifest = Manifest.getManifest(mWrapper);
		}
	}
	
	private final class ChildMIDletImpl implements MIDletImpl
	{
		private final MIDlet mParent;

		public final void notifyPaused()
		{
			mParent.notifyPaused();
		}
		
		public final void resumeRequest()
		{
			mParent.resumeRequest();
		}
		
		public final void notifyDestroyed()
		{
			mParent.notifyDestroyed();
		}

		public final int checkPermission(String permission)
		{
			return mParent.checkPermission(permission);
		}

		public final String getAppProperty(String key)
		{
			return mParent.getAppProperty(key);
		}

		public final boolean platformRequest(String URL)
			throws javax.microedition.io.ConnectionNotFoundException
		{
			return mParent.platformRequest(URL);
		}

		ChildMIDletImpl(MIDletApplication parent)
		{
			// The MIDlet that was current becomes the parent for all forwarded calls, and then
			// this MIDlet takes its place as current.
			mParent = parent.getCurrentMIDlet();
			parent.setCurrentMIDlet(MIDlet.this);
		}
	}

	/**
	* The MIDlet should only need to check that
	* it's being created on behalf of someone
	* using the MIDletSecurityManager.
	*/
	
	protected MIDlet()
	{
		// The thread-local must hold exactly this runtime class. Clearing it afterwards means one
		// approval allows only one construction.
		ThreadLocal tl = MIDletSecurityManager.getApprovedMIDletClass();
		if (tl.get() != getClass()) {
			throw new SecurityException("only the system software can create a MIDlet");
		}
		tl.set(null);

		Application app = Application.getCurrentApp();
		MIDletApplication mapp = (app instanceof MIDletApplication
			? (MIDletApplication)app : null);
		MIDlet parent = (mapp != null ? mapp.getCurrentMIDlet() : null);
		
		// Without a MIDletApplication, or when its current MIDlet is not a Launcher, the MIDlet
		// runs stand-alone.
		mImpl = (parent instanceof Launcher
			? (MIDletImpl)new ChildMIDletImpl(mapp) : new StandAloneMIDletImpl());
	}
	
	private final MIDletImpl mImpl;
	
	/**
	* Wrapper for the danger application
	* associated with the MIDlet.
	*/
	
	private static final class ApplicationWrapper extends MIDletApplication
	{
		final MIDlet				midlet;

		private final StandAloneMIDletImpl	mImpl;
		private boolean						mQuitPosted;
		// Whether the application is currently in the foreground.
		private boolean						mIsRunning;
		
		public final boolean receiveEvent(Event e)
		{
			// Completion events clear the matching pending request and are consumed. All other
			// events go to the superclass.
			if (e.type == StandAloneMIDletImpl.EVENT_REQUEST_COMPLETED) {
				mImpl.requestCompleted(e.data);
				return true;
			}
			else
				return super.receiveEvent(e);
		}
		
		public final void suspend()
		{
			TickerManager.hide(this);
			
			midlet.pauseApp();
			mIsRunning = false;
		}
		
		public final void resume()
		{
			// The flag is set before startApp so that, if startApp fails, publicReturnToLauncher
			// sees the app as running and actually shows the chooser.
			mIsRunning = true;
			try {
				midlet.startApp();
				MIDletSecurityManager.show(this);
				TickerManager.show(this);
			} catch (MIDletStateChangeException msce) {
				// There was some not well defined
				// error, so just bail.
				publicReturnToLauncher();
			}
		}

		public final void bringToForeground()
		{
			// Both this method and publicReturnToLauncher act only when the state changes, so
			// repeated calls do nothing.
			if (!mIsRunning) {
				Registrar.bringToForeground(getBundle(), true);
				mIsRunning = true;
			}
		}

		public final void publicReturnToLauncher()
		{
			if (mIsRunning) {
				Registrar.showChooser(getBundle());
				mIsRunning = false;
			}
		}

		public final void quit()
		{
			// The first quit runs destroyApp(true) and ignores a refusal, and postQuitEvent still
			// runs in finally. Once mQuitPosted is set, a later quit goes to the superclass.
			if (mQuitPosted) {
				super.quit();
			} else {
				try {
					midlet.destroyApp(true);
				} catch (MIDletStateChangeException msce) {
					// Do nothing.
				} finally {
					postQuitEvent();
				}
			}
		}

		final void postQuitEvent()
		{
			if (mQuitPosted) {
				return;
			}

			// The flag is set before the teardown calls, so any quit that arrives afterwards takes
			// the superclass path.
			mQuitPosted = true;
			
			MIDletSecurityManager.setForcedCurrent(this, null);
			TickerManager.setMarquee(this, null);
			
			getBundle().quitApp();
			publicReturnToLauncher();
		}

		public final void startCurrent()
			throws MIDletStateChangeException
		{
			// These act on whichever MIDlet is current, which can be a child that replaced this
			// one through ChildMIDletImpl.
			getCurrentMIDlet().startApp();
		}

		public final void pauseCurrent()
		{
			getCurrentMIDlet().pauseApp();
		}

		public final void destroyCurrent(boolean unconditional)
			throws MIDletStateChangeException
		{
			getCurrentMIDlet().destroyApp(unconditional);
		}

		ApplicationWrapper(MIDlet midlet, StandAloneMIDletImpl impl)
		{
			this.midlet = midlet;
			mImpl = impl;
			// The MIDlet becomes current before its constructor returns.
			setCurrentMIDlet(this.midlet);
		}
	};
}
