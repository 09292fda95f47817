/*
 * Keeps one Display per MIDlet and decides which Displayable is on screen. Both public setCurrent
 * methods and setCurrentItem call setCurrentImpl, which tears down the previous displayable, swaps
 * the ticker marquee, sets the title, subtitle, icon and action menu, and embeds the displayable's
 * view in a MIDletScreenWindow created on first use. Width and height come from per-MIDlet
 * preferences, clamped to the screen; when they are smaller, the window centres a container that
 * holds the view. Runnables passed to callSerially wait in a queue until the window's periodic
 * pulse after a paint, and the queue and current-screen fields are changed under DISPLAY_LOCK.
 */
package javax.microedition.lcdui;

import danger.app.Application;
import danger.app.Bundle;
import danger.audio.AudioManager;
import danger.audio.VolumeManager;
import danger.midlet.MIDletApplication;
import danger.midlet.PreferenceInfo;
import danger.midlet.SystemScreen;
import danger.midlet.TickerManager;
import danger.ui.Bitmap;
import danger.ui.Container;
import danger.ui.MarqueeAlert;
import danger.ui.Menu;
import danger.ui.Pen;
import danger.ui.Rect;
import danger.ui.ScreenWindow;
import danger.ui.Style;
import danger.ui.TitleBar;
import danger.ui.View;
import danger.ui.Window;
import danger.ui.WindowManager;
import danger.util.WeakIdentityHashtable;

import java.lang.ref.WeakReference;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

public class Display {
	
	public static final int LIST_ELEMENT = 1;
	public static final int CHOICE_GROUP_ELEMENT = 2;
	public static final int ALERT = 3;
	
	public static final int COLOR_BACKGROUND = 0;
	public static final int COLOR_FOREGROUND = 1;
	public static final int COLOR_HIGHLIGHTED_BACKGROUND = 2;
	public static final int COLOR_HIGHLIGHTED_FOREGROUND = 3;
	public static final int COLOR_BORDER = 4;
	public static final int COLOR_HIGHLIGHTED_BORDER = 5;
	
	/**
	 * Keyed by MIDlet identity, so each MIDlet instance maps to its own Display.
	 */
	private static final WeakIdentityHashtable sDisplays = new WeakIdentityHashtable();
	
	public static Display getDisplay(MIDlet m) {
		if (m == null) {
			throw new NullPointerException();
		}
		
		// Holding the table's lock makes lookup-then-insert atomic, so two threads asking for the
		// same MIDlet get the same Display.
		synchronized(sDisplays) {
			Display retval = (Display)sDisplays.get(m);
			if (retval == null) {
				retval = new Display(m);
				sDisplays.put(m, retval);
			}
				
			return retval;
		}
	}
	
	/**
	 * Returns null when the running application is not a MIDletApplication or has no current
	 * MIDlet; the size helpers then fall back to the full screen size.
	 */
	static Display getCurrentDisplay() {
		Application app = Application.getCurrentApp();
		if (app instanceof MIDletApplication) {
			MIDlet midlet = ((MIDletApplication)app).getCurrentMIDlet();
			if (midlet != null) {
				return getDisplay(midlet);
			}
		}
		return null;
	}

	static int getWidth(Display display) {
		if (display == null) {
			display = getCurrentDisplay();
		}
		
		final int screenWidth = danger.ui.Screen.getWidth();
		
		int prefWidth = (display != null) ?
				display.mPreferenceInfo.getWidth() :
				screenWidth;
		
		// The preferred width is used only when it is positive and strictly below the screen
		// width; with a 320 screen, 176 gives 176, while 0 or 400 gives 320.
		return (prefWidth > 0 && prefWidth < screenWidth) ? prefWidth : screenWidth;
	}
	
	static int getHeight(Display display, boolean fullScreen) {
		if (display == null) {
			display = getCurrentDisplay();
		}
		
		// Outside full-screen mode the title bar height is taken off, so a 240 screen with a 20
		// title bar leaves 220 before the preference clamp.
		final int screenHeight = danger.ui.Screen.getHeight() - (fullScreen ? 0 : TitleBar.getInstance().getHeight());
		
		int prefHeight = (display != null) ?
				display.mPreferenceInfo.getHeight() :
				screenHeight;
		
		return (prefHeight > 0 && prefHeight < screenHeight) ? prefHeight : screenHeight;
	}

	//////////////////////////////////////////////////////////////////
	// public class (all) methods
	//
	public int getColor(int colorSpecifier) {
		final Style style = Style.getSystemStyle();
		
		switch (colorSpecifier) {
		case COLOR_BACKGROUND:
			return style.getBackgroundColor(false);
		case COLOR_FOREGROUND:
			return style.getTextColor(false);			
		case COLOR_HIGHLIGHTED_BACKGROUND:
			return style.getBackgroundColor(true);			
		case COLOR_HIGHLIGHTED_FOREGROUND:
			return style.getForegroundColor(true);
		case COLOR_BORDER:
			return style.getFrameColor(false);
		case COLOR_HIGHLIGHTED_BORDER:
			return style.getFrameColor(true);
		default:
			throw new IllegalArgumentException("invalid color specifier");
		}
	}

	public int getBorderStyle(boolean highlighted) {
		return 0;
	}

	public boolean isColor() {
		return danger.ui.Screen.isColor();
	}

	public int numColors() {
		return danger.ui.Screen.isColor() ? 65536 : 16;
	}

	public int numAlphaLevels() {
		return 256;
	}

	/**
	 * Returns the last displayable that is not a SystemScreen, so a system screen shown over the
	 * app is hidden from this caller.
	 */
	public Displayable getCurrent() {
		synchronized(DISPLAY_LOCK) {
			return mSafeCurrentDisplayable;
		}
	}

	/**
	 * Unlike getCurrent, this includes SystemScreen displayables; isShown uses it to check what is
	 * really on screen.
	 */
	Displayable getUnsafeCurrent() {
		synchronized(DISPLAY_LOCK) {
			return mCurrentDisplayable;
		}		
	}

	public void setCurrent(Displayable nextDisplayable) {
		// n.b. that the only reason for MIDlet's being here is to support
		// start/pause/resume events.
		
		synchronized(DISPLAY_LOCK) {		
			// The MIDlet is held weakly; once it is gone the lifecycle calls are skipped but the
			// screen still changes.
			final MIDlet midlet = (MIDlet)mMIDlet.get();
			if (midlet != null) {
				// A non-null displayable triggers resumeRequest; null triggers notifyPaused and
				// leaves the current screen unchanged, since neither branch below runs.
				if (nextDisplayable != null) {
					midlet.resumeRequest();
				} else {
					midlet.notifyPaused();
				}
			}
			
			// With nothing shown, the alert dismisses to nothing; if it is already current it is
			// simply refreshed; otherwise it returns to whatever is current now.
			if (nextDisplayable instanceof Alert) {
				Alert alert = (Alert)nextDisplayable;
				
				if (mCurrentDisplayable == null) {
					alert.setDisplayableOnDismiss(null);
					setCurrentImpl(alert);
				} else if (alert == mCurrentDisplayable) {
					setCurrentImpl(alert);
				} else {
					setCurrent(alert, mCurrentDisplayable);
				}
			} else if (nextDisplayable != null) {
				setCurrentImpl(nextDisplayable);
			}
		}
	}

	public void setCurrent(Alert alert, Displayable nextDisplayable) {
		if (alert == null || nextDisplayable == null) {
			throw new NullPointerException();
		}
		
		// An alert may not dismiss to another alert.
		if (nextDisplayable instanceof Alert) {
			throw new IllegalArgumentException();
		}
		
		synchronized (DISPLAY_LOCK) {
			alert.setDisplayableOnDismiss(nextDisplayable);
			setCurrentImpl(alert);
		}
	}
	
	/**
	 * Public callers hold DISPLAY_LOCK; displayableChanged also reaches here when a Displayable
	 * changes itself.
	 */
	void setCurrentImpl(Displayable nextDisplayable) {
		
		// tearDown runs only when switching to a different displayable, so a refresh of the same
		// one keeps its state.
		if (mCurrentDisplayable != null &&
				mCurrentDisplayable != nextDisplayable) {
			mCurrentDisplayable.tearDown();
		}
		

		// A full-screen displayable never shows a ticker.
		final Ticker newTicker = (nextDisplayable != null &&
				!nextDisplayable.getFullScreenMode()) ?
						nextDisplayable.getTicker() :
							null;
				
		// The marquee is replaced only when the ticker object differs, so refreshes with the same
		// ticker do not restart it.
		if (mCurrentTicker != newTicker) {
			final MarqueeAlert marquee = (newTicker != null) ?
					newTicker.getDangerMarquee() :
						null;
					
			TickerManager.setMarquee(Application.getCurrentApp(), marquee);
			
			mCurrentTicker = newTicker;
		}

		mCurrentDisplayable = nextDisplayable;
		// A SystemScreen becomes mCurrentDisplayable but is not recorded as the safe current one.
		if (!(nextDisplayable instanceof SystemScreen)) {
			mSafeCurrentDisplayable = nextDisplayable;
		}
		
		if (nextDisplayable == null) {
			// The window and its contents are left as they are; clearing mCurrentView makes the
			// next displayable re-embed its view.
			mCurrentView = null;
		} else {
			// The window is built once, on the first non-null displayable, and reused afterwards.
			if (mDangerWindow == null) {
				mDangerWindow = new MIDletScreenWindow(this);
				mDangerWindow.show();
			}
			
			nextDisplayable.setDisplay(this);
			
			final View newView = nextDisplayable.getDangerView();
			// A view that is itself a Window is shown directly and skips title, menu and embedding
			// handling.
			if (newView instanceof Window) {
				newView.show();
			} else {
				if (nextDisplayable.getFullScreenMode()) {
					mDangerWindow.setFullScreen(true);
				} else {
					// Only the first two lines are used: "Mail\nInbox\nMore" gives title "Mail"
					// and subtitle "Inbox", while "Mail\n" gives an empty subtitle that becomes
					// null.
					String title = nextDisplayable.getTitle();
					String subtitle = null;
					if (title != null) {
						int newline = title.indexOf('\n');
						if (newline >= 0) {
							if (newline + 1 <= title.length()) {
								subtitle = title.substring(newline + 1);
							}
							title = title.substring(0, newline);
	
							if (subtitle != null && subtitle.length() == 0) {
								subtitle = null;
							}
							
							if (subtitle != null) {
								newline = subtitle.indexOf('\n');
								if (newline >= 0) {
									subtitle = subtitle.substring(0, newline);
								}
							}
						}
					}
										
					mDangerWindow.setFullScreen(false);
					
					// The bundle icon appears only when there is a title.
					mDangerWindow.setIcon(title != null);
					mDangerWindow.setTitle(title);
					mDangerWindow.setSubTitle(subtitle);
				}
	
				// The menu is cleared and rebuilt from the displayable's commands on every call,
				// so added or removed commands appear on the next refresh.
				Menu actionMenu = mDangerWindow.getActionMenu();
				actionMenu.removeAllItems();
				nextDisplayable.addCommandsToMenu(actionMenu);
					
				// Re-parenting and focusing happen only when the view changes; a refresh of the
				// same view keeps its place and focus.
				if (newView != mCurrentView) {				
					Container parent = mDangerWindow.getEmbeddingParent();
					
					// Other children are hidden so that only the new view is visible; the view is
					// moved here from any other parent.
					parent.hideAllChildren();
					if (newView.getParent() != parent) {
						if (newView.getParent() != null) {
							newView.getParent().removeChild(newView);
						}
						parent.addChild(newView);
					}				
	
					// Runs after the view is in its parent and before it is shown, so sizeChanged
					// can lay out at the final size.
					nextDisplayable.maybeSizeChanged();
					
					newView.setVisible(true);				
					mDangerWindow.show();
					mDangerWindow.setFocusedDescendant(newView);
				}				
			}
			
			mCurrentView = newView;
		}
		
	}

	void displayableChanged(Displayable changed) {
		// Changes to a displayable that is not current are ignored; they take effect when it is
		// next shown.
		if (mCurrentDisplayable == changed) {
			setCurrentImpl(changed);
		}
	}

	boolean useTwelvePad() {
		return mPreferenceInfo.getTwelvePad();
	}
	
	public void setCurrentItem(Item item) {
		if (item == null) {
			throw new NullPointerException("null item");
		}
		
		Form form = null;
		
		synchronized (DISPLAY_LOCK) {
			// The item's form is shown first and then focused, so focus lands in a view that is
			// already embedded.
			form = item.getForm();
			if (form == null) {
				throw new IllegalStateException("item has no owner");
			}
			
			setCurrentImpl(form);
			form.focus(item);
		}
	}

	public boolean flashBacklight(int duration) {
		// The duration is checked, but the method always returns false.
		if (duration < 0) {
			throw new IllegalArgumentException("negative duration");
		}
		
		return false;
	}
	
	public boolean vibrate(int duration) {
		if (duration < 0) {
			throw new IllegalArgumentException("negative duration");
		}
		
		// Returns false without vibrating when the app is not active or the volume read here is 0.
		if (!WindowManager.isApplicationActive(Application.getCurrentApp())) {
			return false;
		}

		if (VolumeManager.getVolume(7) == 0) {
			return false;
		}
		
		AudioManager.vibrate(duration);
		return true;
	}

	public int getBestImageWidth(int imageType) {
		switch (imageType) {
		case LIST_ELEMENT:
		case CHOICE_GROUP_ELEMENT:
			// Evaluates to 16.
			return Math.min(16, 64);
		case ALERT:
			return 64;
		default:
			throw new IllegalArgumentException("invalid image type");
		}
	}
	
	public int getBestImageHeight(int imageType) {
		switch (imageType) {
		case LIST_ELEMENT:
		case CHOICE_GROUP_ELEMENT:
			// Evaluates to 16.
			return Math.min(16, 24);
		case ALERT:
			return 64;
		default:
			throw new IllegalArgumentException("invalid image type");
		}		
	}

	/**
	 * The runnable is only queued; clearSerialQueue runs it on the window's first pulse after a
	 * paint.
	 */
	public void callSerially(Runnable r) {
		if (r == null) {
			throw new NullPointerException("null runnable");
		}
		
		synchronized(DISPLAY_LOCK) {
			mSerialQueue.addElement(r);
		}
	}
	
	////////////////////////////////////////////////////////////////////////
	//
	//

	static final class MIDletScreenWindow extends ScreenWindow {
	    final Display display;

	    private Bitmap mIcon;
	    /**
	     * Set by paint and cleared by the next pulse, so queued runnables run at most once per
	     * paint.
	     */
	    private boolean mClearSerialQueue;
	    private Container mEmbeddingParent;

	    public final void paint(Pen pen) {
	        mClearSerialQueue = true;

	        // when we're embedding, fill the background and outline
	        // the embedding parent

	        if (mEmbeddingParent != null) {
	            // When embedded, fills the whole window, paints the children, then outlines the
	            // embedding parent's frame one pixel outside it.
	            pen.setColor(0x5868B0);
	            pen.fillRect(0, 0, getWidth(), getHeight());

	            pen.setColor(0);
	            pen.push();
	            paintChildren(pen);
	            pen.pop();

	            Rect r = mEmbeddingParent.getFrame();
	            pen.setColor(0xFFFFFF);
	            pen.drawRect(
	                    r.left - 1,
	                    r.top - 1,
	                    r.right + 1,
	                    r.bottom + 1);
	        } else {
	            paintChildren(pen);
	        }
	    }

	    /**
	     * Runs the serial queue only if a paint has happened since the last run.
	     */
	    public final boolean eventPeriodicPulse(int timestamp) {
	        if (mClearSerialQueue) {
	            display.clearSerialQueue();
	            mClearSerialQueue = false;
	        }

	        return super.eventPeriodicPulse(timestamp);
	    }

	    public final void adjustActionMenuState(Menu actionMenu) {
	        // Forwards to Display, which passes the menu to the current displayable under
	        // DISPLAY_LOCK.
	        display.adjustActionMenuState(actionMenu);
	    }

	    final void callOnWindowPaint() {
	        onWindowPaint();
	    }

	    final void setIcon(boolean b) {
	        // true shows the bundle's small icon loaded at construction; false removes the icon.
	        setIcon(b ? mIcon : null);
	    }

	    // this centres the embedding parent, if need be

	    final Container getEmbeddingParent() {
	        // If the preferred size equals the standard area the window itself is the parent;
	        // otherwise a container is centred, e.g. standard 320x220 and actual 176x208 place it
	        // at (72, 6).
	        final int standardWidth = danger.ui.Screen.getWidth();
	        final int standardHeight = danger.ui.Screen.getHeight() - (isFullScreen() ? 0 : TitleBar.getInstance().getHeight());

	        final int actualWidth = Display.getWidth(display);
	        final int actualHeight = Display.getHeight(display, isFullScreen());

	        if (standardWidth == actualWidth &&
	            standardHeight == actualHeight) {
	            mEmbeddingParent = null;
	            return this;
	        } else {
	            // Hides every child, including the old container, before the container is resized
	            // and made visible again.
	            hideAllChildren();

	            if (mEmbeddingParent == null) {
	                mEmbeddingParent = new Container();
	                addChild(mEmbeddingParent);
	            }

	            mEmbeddingParent.setSize(actualWidth, actualHeight);
	            mEmbeddingParent.setPosition(
	                    standardWidth / 2 - actualWidth / 2,
	                    standardHeight / 2 - actualHeight / 2);
	            mEmbeddingParent.setVisible(true);
	            return mEmbeddingParent;
	        }
	    }

	    private final void init() {
	        // The icon is taken from the bundle of the app that is current when the window is
	        // built.
	        mIcon = Application.getCurrentApp().getBundle().getSmallIcon();
	    }

	    MIDletScreenWindow(Display display) {
	        this.display = display;
	        init();
	    }
	}	

	/////////////////////////////////////////////////////////////////////////////
	// private
	//
	
	private final void clearSerialQueue() {
		synchronized(DISPLAY_LOCK) {
			// The queue is copied and emptied before running, so runnables queued during the run
			// wait for the next pulse; they run with DISPLAY_LOCK held.
			final int numToCall = mSerialQueue.size();
			if (numToCall > 0) {
				// clone for safety
				Vector toCall = (Vector)mSerialQueue.clone();
				mSerialQueue.removeAllElements();
				for(int i = 0; i < numToCall; i++) {
					((Runnable)toCall.elementAt(i)).run();
				}
			}
		}	
	}
	
	private final void adjustActionMenuState(Menu actionMenu) {
		synchronized(DISPLAY_LOCK) {
			// Does nothing when no displayable is current.
			if (mCurrentDisplayable != null) {
				mCurrentDisplayable.adjustActionMenuState(actionMenu);
			}
		}
	}
	
	////////////////////////////////////////////////////////////////////
	// PRIVATE
	//

	private final void init() {
		// The lock and queue are created before any other field, since every synchronized method
		// depends on them.
		DISPLAY_LOCK = new Object();
		mSerialQueue = new Vector();
	}
	
	private Display(MIDlet m) {
		init();
		mMIDlet = new WeakReference(m);
		// The "Danger-Bundle-ID" property is parsed with Integer.parseInt, so a missing or
		// non-numeric value makes the constructor throw NumberFormatException.
		mPreferenceInfo = PreferenceInfo.getPreferenceInfo(Bundle.findByID(Integer.parseInt(m.getAppProperty("Danger-Bundle-ID"))),
				m.getAppProperty("MIDlet-Vendor"), m.getAppProperty("MIDlet-Name"));
	}
	

	/**
	 * Package-visible so that Displayable can synchronize on the same lock as its Display.
	 */
	Object DISPLAY_LOCK;	
	
	private final WeakReference mMIDlet;
	private final PreferenceInfo mPreferenceInfo;
	private Vector mSerialQueue;
	private Displayable mCurrentDisplayable;
	private Displayable mSafeCurrentDisplayable;
	private View mCurrentView;
	/**
	 * Compared by reference in setCurrentImpl to decide whether the marquee must change.
	 */
	private Ticker mCurrentTicker;
	private MIDletScreenWindow mDangerWindow;
}
