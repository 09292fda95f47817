package javax.microedition.lcdui;

import danger.app.Bundle;
import danger.app.Event;
import danger.system.Bitmaps;
import danger.ui.AlertWindow;
import danger.ui.Bitmap;
import danger.ui.Menu;
import danger.ui.ScrollView;
import danger.ui.View;

import java.util.Vector;

/**
 * A screen containing a message followed by standard action buttons
 * <em>(MIDP2.0)</em>.
 *
 * <p>An <tt>Alert</tt> can either display for an infinite period of time, 
 * during which the user is allowed to dismiss at will, or automatically
 * go away after the timeout passed to {@link #setTimeout} has elapsed.</p>
 *
 * @see #getString
 * @see #setString
 * @see #getImage
 * @see #setImage
 * @see #getType
 * @see #setType
 */
public class Alert extends Screen {

    /**
     * A special timeout value meaning the Alert stays up until dismissed;
     * also returned by {@link #getDefaultTimeout}.
     */
    public static final int FOREVER = -2;

    /**
     * A placeholder command present while no other {@link Command}s are set on the {@link Alert}.
     */
    public static final Command DISMISS_COMMAND = new Command("", Command.OK, 0);

    private static final Bundle CALENDAR = Bundle.findByName("apps.calendar");
    
    /**
     * An internal class tying together the {@link AlertWindow} and its containing {@link Alert}.
     */
    private static final class MIDletAlertWindow extends AlertWindow {
        /**
         * The containing {@link Alert}.
         */
        final Alert alert;

	public final boolean eventWidgetUp(int inWhichWidget, Event event) {
	    synchronized (alert.getDisplayLock()) {
		if (alert.mInsanityMenu != null && event.isMenuEvent()) {
		    alert.mInsanityMenu.enterMenu();
		    return true;
		} else {
		    return super.eventWidgetUp(inWhichWidget, event);
		}
	    }
	}

	public final boolean eventPeriodicPulse(int timestamp) {
	    synchronized (alert.getDisplayLock()) {
		boolean retval = false;
		final int size = childCount();
		final View focused = getFocusedChild();
		for (int i = 0; i < size; i++) {
		    final View child = getChildAt(i);
		    if (child == focused || child instanceof PeriodicPulseListener) {
			retval |= child.eventPeriodicPulse(timestamp);
		    }
		}
		return retval;
	    }
	}

	public final boolean receiveEvent(final Event e) {
	    // the timer event is the auto-dismiss event
	    if (e.type == Event.EVENT_TIMER) {
		synchronized (this) {
		    synchronized (alert.getDisplayLock()) {
			if (alert.mView != null && alert.mView.isVisible()) {
			    alert.mView.hide();
			    if (alert.mView.m_autoDismissEvent != null) {
				alert.mView.sendEventToWindow(new Event(alert.mView.m_autoDismissEvent));
			    }
			}
		    }
		}
		return true;
	    } else {
		return super.receiveEvent(e);
	    }
	}

	public final boolean layout() {
	    return super.layout();
	}

        final void tearDown() {
	    if (m_autoDismissTimer != null) {
		m_autoDismissTimer.stop();
	    }
        }

	/**
	 * Creates a new AlertWindow that has the given Alert's title.
	 * Does NOT call setListener()!
	 */
        MIDletAlertWindow(Alert a) {
            super(a.getTitle(), a.mAlertText);
            alert = a;
        }
    }

	public int getDefaultTimeout() {
	    return FOREVER;
	}
	
    /**
     * time to idle before going away
     */
    private int mTimeout;

    public int getTimeout() {
        synchronized (getDisplayLock()) {
            return mTimeout;
        }
    }

    public void setTimeout(final int time) {
        if (time <= 0 && time != FOREVER) {
            throw new IllegalArgumentException("invalid time");
        }
        synchronized (getDisplayLock()) {
            mTimeout = time;
        }
    }

    private AlertType mAlertType;

    /**
       @brief Gets the type of this Alert.
    */
    public AlertType getType() {
        synchronized (getDisplayLock()) {
            return mAlertType;
        }
    }

    /**
       @brief Sets the type of this Alert.
    */    
    public void setType(final AlertType type) {
        synchronized (getDisplayLock()) {
            mAlertType = type;
            setBitmap();
        }
    }

    /**
       @brief The alert's textual content.
    */
    private String mAlertText;

    /**
       @brief Gets the textual content of the Alert.
    */
    public String getString() {
        synchronized (getDisplayLock()) {
            return mAlertText;
        }
    }
    
    /**
       @brief Sets the textual content of the Alert.
    */
    public void setString(final String str) {
        synchronized (getDisplayLock()) {
            mAlertText = str;
            displayableChanged();
        }
    }

    private Image mImmutableAlertImage;
    private Image mAlertImage;

    /**
       @brief Gets the Image associated with the Alert.
    */
    public Image getImage() {
        synchronized (getDisplayLock()) {
            return mAlertImage;
        }
    }

    /**
       @brief Sets this Alert's image.
    */
    public void setImage(Image img) {
        synchronized (getDisplayLock()) {
            mAlertImage = img;
            mImmutableAlertImage = (img != null) ? Image.createImage(img) : null;            
            setBitmap();            
        }
    }

    private Gauge mIndicator;

    public void setIndicator(final Gauge indicator) {
        synchronized (getDisplayLock()) {
            if (indicator != null
            		&& (indicator.isInteractive()
            				|| indicator.getForm() != null
            				|| indicator.getAlert() != null
            				|| !indicator.mCommands.isEmpty()
            				|| indicator.mItemCommandListener != null
            				|| indicator.getLabel() != null
            				|| indicator.mPreferredWidth != -1
            				|| indicator.mPreferredHeight != -1
            				|| indicator.getLayout() != Item.LAYOUT_DEFAULT)) {
            	throw new IllegalArgumentException("indicator violates state restrictions");
            }
            if (mIndicator != null) {
            	mIndicator.setAlert(null);
            }
            if (indicator != null) {
                indicator.setAlert(this);
            }
            mIndicator = indicator;
        }
    }

    public Gauge getIndicator() {
        synchronized (getDisplayLock()) {
            return mIndicator;
        }
    }

    /**
     * Adds the specified Command to the <tt>Alert</tt>.
     * If the command is {@link #DISMISS_COMMAND}, it won't be added.
     */
    public void addCommand(final Command cmd) {
        synchronized (getDisplayLock()) {
            if (cmd != DISMISS_COMMAND) {
                super.addCommand(cmd);

                // remove the placeholder now that a real command is present
                super.removeCommand(DISMISS_COMMAND);
            }
        }
    }

    /**
     * Removes the specified Command from the <tt>Alert</tt>.
     * If after removing the <tt>cmd</tt> there are no more Commands
     * on the <tt>Alert</tt>, {@link #DISMISS_COMMAND} is added back.
     */
    public void removeCommand(final Command cmd) {
        synchronized (getDisplayLock()) {
            super.removeCommand(cmd);
            // if this was the last command, put the placeholder one back
            if (mCommands.isEmpty()) {
                super.addCommand(DISMISS_COMMAND);
            }
        }
    }

    /**
     * Sets the listener for Commands on this Alert.
     * A null listener installs one that dismisses the Alert.
     * 
     * @param l - CommandListener which will be notified of events
     */
    public void setCommandListener(CommandListener l) {
        if (l == null) {
            l = new CommandListener() {
                public final void commandAction(final Command c, final Displayable d) {
                    synchronized (getDisplayLock()) {
                        dismiss();
                    }
                }
            };
        }
        super.setCommandListener(l);
    }

    private MIDletAlertWindow mView;

    private Vector mAllViews;

    private Menu mInsanityMenu;

    View getDangerView() {
        if (mView != null) {
            mView.hide();
        }

        // Check to see if we should go on forever
        final int numCommands = mCommands.size();
        if (mTimeout != FOREVER) {
            if (numCommands > 1) {
                mTimeout = FOREVER;
            } else {
                MIDletAlertWindow scrollCheck = new MIDletAlertWindow(this);
                scrollCheck.layout();
                for (int i = scrollCheck.childCount() - 1; i >= 0; i--) {
                    if (scrollCheck.getChildAt(i) instanceof ScrollView) {
                        mTimeout = FOREVER;
                        break;
                    }
                }
            }
        }

        if (mTimeout == FOREVER) {
            tearDown();
        }

        // Create the new alert
        mView = new MIDletAlertWindow(this);
        if (mIndicator != null) {
            final View v = mIndicator.getDangerView();
            mView.addChildBelowMessageArea(v, (mView.getWidth() >> 1) - (v.getWidth() >> 1), 3);
        }
        mView.setListener(mListener);
        mView.setForceNoButtons(true);
        mView.setDefaultFrameButton(0);

        setBitmap();

        // Add all the commands
        mInsanityMenu = null;
        boolean backAllocated = false;
        boolean cancelAllocated = false;
        for (int i = 0; i < numCommands; i++) {
            final Command cmd = (Command)(mCommands.elementAt(i));
            final int cmdType = cmd.getCommandType();
            if (mTimeout != FOREVER) {
                mView.setAutoDismiss(mTimeout, cmdType, 0, cmd, mListener);
                if (cmd == DISMISS_COMMAND) {
                    continue;
                }
            }

            if (i < 3) {
                final String label = cmd.getLabel();
                short frameFlags = 0;
                char shortcut = 0;
                // textless buttons get a type-specific frame flag; the first back/cancel-like
                // command gets the matching shortcut
                switch (cmdType) {
                    case Command.BACK:
                    case Command.EXIT:
                        if (label == null || label.length() == 0) {
                            frameFlags = 16;
                        }
                        if (!backAllocated) {
                            shortcut = '\u0002';
                            backAllocated = true;
                        }
                        break;
	            case Command.CANCEL:
	            case Command.STOP:
                        if (label == null || label.length() == 0) {
                            frameFlags = 8;
                        }
	            	if (!cancelAllocated) {
                            shortcut = '\u0010';
                            cancelAllocated = true;
	            	}
	            	break;
	            case Command.OK:
                        if (label == null || label.length() == 0) {
                            frameFlags = 4;
                        }
	            	if (!backAllocated) {
	                    shortcut = '\u0002';
	            		backAllocated = true;
	            	}
	            	break;
                }

                mView.addFrameButton(i, label, frameFlags, cmdType, 0, cmd, shortcut);
            } else {
                if (mInsanityMenu == null) {
                    mInsanityMenu = new Menu("More Actions");
                    mInsanityMenu.setActionMenu(true);
                    mInsanityMenu.setAcceptFocus(false);
                    mInsanityMenu.setWindow(mView);
                }
                mInsanityMenu.addItem(cmd.getBestLabel(), cmdType, 0, cmd, mListener);
            }
        }

        if (mAlertType != null) {
            mAlertType.playSound(mDisplay);
        }

        mAllViews.addElement(mView);
        return mView;
    }

    View getDangerViewNoRebuild() {
        return mView;
    }

    void tearDown() {
        for (int i = mAllViews.size() - 1; i >= 0; i--) {
            ((MIDletAlertWindow)(mAllViews.elementAt(i))).tearDown();
        }
        mAllViews.removeAllElements();
        mView = null;
    }

    void itemLayoutChanged(final Item item) {
        displayableChanged();
    }

    /**
     * The Displayable to put up on dismissal.
     */
    private Displayable mOnDismiss;

    void setDisplayableOnDismiss(final Displayable onDismiss) {
        mOnDismiss = onDismiss;
    }

    /**
     * Dismisses the Alert by making mOnDismiss current on the Display.
     */
    void dismiss() {
        if (mDisplay != null) {
            if (mOnDismiss == null) {
                mDisplay.setCurrentImpl(null);
            } else {
                mDisplay.setCurrentImpl(mOnDismiss);
            }
        }
    }

    /**
     * Sets the view's icon from the image set via {@link #setImage},
     * or else from the AlertType.
     */
    private final void setBitmap() {
        if (mView != null) {
            final Bitmap bitmap;
            if (mImmutableAlertImage != null) {
                bitmap = mImmutableAlertImage.getDangerBitmap();
            } else if (mAlertType == AlertType.ALARM && CALENDAR != null) {
                bitmap = CALENDAR.getLargeIcon();
            } else if (mAlertType == AlertType.CONFIRMATION) {
                bitmap = Bitmaps.get(-1428);
            } else if (mAlertType == AlertType.INFO) {
                bitmap = null;
            } else if (mAlertType == AlertType.WARNING) {
                bitmap = Bitmaps.get(-1433);
            } else {
                bitmap = Bitmaps.get(-1427);
            }
            mView.setBitmap(bitmap);
        }
    }

    private final void init() {
        mTimeout = getDefaultTimeout();
        mAllViews = new Vector();
    }

    /**
     * Create a new Alert with the given title, a null String,
     * a null Image, a null AlertType, and the default timeout.
     */
    public Alert(String title) {
        this(title, null, null, null);
    }

    /**
     * Create a new Alert with the default timeout and the given parameters.
     * @param title - title for the Alert UI.
     * @param alertText - Alert's String contents.
     * @param alertImage - Image to be shown.
     * @param alertType - AlertType of the Alert.  Determines the sound to be
     * played when the Alert comes up.  Can be null, in which case no sound
     * is played.
     */
    public Alert(final String title, final String alertText, final Image alertImage, final AlertType alertType) {
        init();
        setTitle(title);
        setString(alertText);
        setImage(alertImage);
        mAlertType = alertType;

        super.addCommand(DISMISS_COMMAND);
        // a null listener installs the default one that dismisses the Alert
        setCommandListener(null);
    }
}
