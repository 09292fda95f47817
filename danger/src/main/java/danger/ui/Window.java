package danger.ui;

import danger.app.Application;
import danger.app.Event;
import danger.app.Listener;
import danger.internal.Date;
import danger.system.SystemTimer;
import danger.util.format.DateFormat;
import danger.util.format.StringFormat;

/**
 * A window is a rectangle that receives events and displays text and
 * other view components.  A window has a bounding rectangle used for
 * displaying it and for hit testing.
 *
 * <p>Although a window is a {@link Container}, its bounding rectangle
 * is specified in screen coordinates.  The default window covers the
 * whole {@link Screen}.
 */
public class Window extends Container {
  /**
   Pen reused between paints.
   @hide
   */
  Pen mCachedPen;
  /**
   * @hide
   */
  Shadow mShadow;
  private SystemTimer mIdleAutoHideTimer;
  private View mDefaultFocus;
  private View[] mIDMap;
  private int mWindowState;

  /* flags for mWindowState */

  protected static final int STATE_FULLSCREEN = 0x40;
  protected static final int STATE_UNUSED1 = 0x80;

  // Windows with this flag set will discard orphaned control events, that is
  // events targeted for other windows.

  protected static final int STATE_DROP_ORPHANED_EVENTS = 0x100;
  protected static final int STATE_AUTO_HIDE_IF_IDLE = 0x200;
  protected int mBusyPaintCount;
  protected Listener mDefaultListener;
  // If mWindowState & STATE_AUTO_HIDE_IF_IDLE != 0,
  // The number of milliseconds that we'll wait before auto-hiding.

  private static final int AUTO_DISMISS_INTERVAL = 15000;

  /**
   Creates a new Window covering the full screen.
   */
  public Window () {
    // Screen width and height are passed as the right and bottom edges, so with a zero origin the
    // window spans the whole screen.
    this(false, 0, 0, Screen.getWidth(), Screen.getHeight());
  }

  /**
   Creates and initializes a new Window with the specified size and position.

   <p>This constructor is the same as <b>Window(false,
   r.left, r.top, r.right, r.bottom)</b>.

   @param r the rectangle for the window's size and position
   */
  public Window (Rect r) {
    this(false, r.left, r.top, r.right, r.bottom);
  }

  public Window (boolean systemWindow, Rect r) {
    this (systemWindow, r.left, r.top, r.right, r.bottom);
  }

  /**
   Creates and initializes a new Window with the specified size and position.

   <p>This constructor is the same as <b>Window(false, left, top, right, bottom)</b>.

   @param left   the X coordinate of the left edge of the window.
   @param top    the Y coordinate of the top edge of the window.
   @param right  the X coordinate of the right edge of the window.
   @param bottom the Y coordinate of the bottom edge of the window.
   */
  public Window (int left, int top, int right, int bottom) {
    this (false, left, top, right, bottom);
  }

  /**
   @hide
   */
  public Window (boolean systemWindow, int left, int top, int right, int bottom) {
    // The window is its own mWindow before WindowManager.attach runs, and new windows start with
    // orphaned UI events dropped.
    super(left, top, right, bottom);
    resetState();
    mWindow = this;
    mWindowState |= STATE_DROP_ORPHANED_EVENTS;
    WindowManager.attach(this, systemWindow);
  }

  // ************************ Methods ***************************************

  /**
   Sets the position of this window.

   @param x the x position in pixels.
   @param y the y position in pixels.
   */
  public void setPosition (int x, int y) {
    WindowManager.setPosition(this, x, y);
  }

  /**
   Sets the size of this window.

   @param w the width in pixels.
   @param h the height in pixels.
   */
  public void setSize (int w, int h) {
    WindowManager.setSize(this, w, h);
  }

  public void show () {
    final boolean wasInvisible = !isVisible();

    // Showing always restarts the idle auto-hide countdown.
    mIdleAutoHideTimer = null;

    // The active menu is closed and onShow runs only on an invisible-to-visible change. The
    // default focus is reapplied on every call.
    if (wasInvisible) {
      justSetVisible(true);
      hideActiveMenu(false);
    }

    WindowManager.show(this);

    if (mDefaultFocus != null)
      setFocusedDescendant(mDefaultFocus);

    if (wasInvisible)
      onShow();
  }

  public void hide () {
    final boolean wasVisible = isVisible();

    // The window is marked invisible before WindowManager hides it. Only a menu orphaned by the
    // hide is closed, and onHide runs only if the window was visible.
    justSetVisible(false);
    WindowManager.hide(this);
    hideActiveMenu(true);

    if (wasVisible)
      onHide();
  }

  /**
   Sets the default focused view.
   */
  public void setDefaultFocus (View view) {
    mDefaultFocus = view;
  }

  /**
   Returns the default focused view.
   */
  public View getDefaultFocus () {
    return mDefaultFocus;
  }

  /**
   Changes the focus to the next focusable child of the container. Returns true if
   the focus has been changed, otherwise plays the limit sound and returns false.
   */
  public boolean advanceFocus() {
    if (super.advanceFocus())
      return true;
    // The argument to playLimitSound is true for forward moves and false for reverse moves.
    playLimitSound(true);
    return false;
  }

  public boolean reverseFocus() {
    if (super.reverseFocus())
      return true;
    playLimitSound(false);
    return false;
  }

  /**
   * Helper method, used by show() and hide() to hide the application's
   * active menu.
   */
  protected void hideActiveMenu(boolean onlyIfOrphaned) {
    if (onlyIfOrphaned) {
      getApplication().hideActiveMenuIfOrphaned();
    }
    else {
      getApplication().hideActiveMenu();
    }
  }

  /**
   Called by {@link WindowManager} to draw this window.
   Calls paint() to do the application-specific painting.
   @hide

   */
  protected final void onWindowPaint () {
    Pen pen = WindowManager.startPaint(this, mCachedPen);
    // With no pen, nothing is painted and endPaint is not called.
    if (pen == null)
      return;

    /* Save the pen to avoid re-creating it each time. */
    mCachedPen = pen;
    // Errors from paint are printed and swallowed, so endPaint always follows a successful
    // startPaint.
    try {
      paint(pen);
      // Outline the window in green when state flag 0x20 is set.
      if ((getState() & 0x20) != 0) {
        pen.push();
        pen.setSize(1, 1);
        pen.setColor(65280);
        pen.drawRect(0, 0, mWidth, mHeight);
        pen.pop();
      }
    }
    catch (Throwable t) {
      System.err.println("Window exception: " + t);
      t.printStackTrace();
    }
    WindowManager.endPaint(this);
  }

  /**
   Called periodically; drives the auto-hide timer.
   @hide
   */
  protected final void onPeriodicPulse () {
    doAutoHide();
  }

  /**
   * shouldDropEvent calls this on the front window for events aimed at windows behind it.
   */
  public boolean willPassEventToWindow (Event event, Window targetWindow) {
    // By default, events get dropped when passed to windows other
    // than the one in front.

    return false;
  }

  /**
   Called for every event.  Returns true to have the system drop the event:
   UI events are dropped when the window has no application, or when it is
   not the front window, drops orphaned events, and the front window does
   not pass the event on.

   @hide
   */

  protected final boolean shouldDropEvent (Event event) {
    // Non-UI events are never dropped, whatever the window's state.
    if (!event.isUIEvent())
      return false;

    if (mShadow == null || mShadow.app == null)
      return true;

    // Any UI event reaching this check restarts the idle countdown, even one that is then dropped.
    // doAutoHide starts a fresh timer on the next pulse.
    mIdleAutoHideTimer = null;

    Window frontWindow = WindowManager.getFrontWindow(mShadow.app);
    // The front window always gets its events, whatever its flags.
    if (this == frontWindow)
      return false;

    if ((mWindowState & STATE_DROP_ORPHANED_EVENTS) == 0)
      return false;

    // The front window can let an event through to this window.
    if (frontWindow != null && frontWindow.willPassEventToWindow(event, this))
      return false;

    // By default, events get dropped when targeted for other windows.

    return true;
  }

  public boolean eventWidgetDown (int inWhichWidget, Event event) {
    // Move the focus down to the last focusable descendant.
    if (inWhichWidget == Event.DEVICE_WHEEL_PAGE_DOWN) {
      View parent;
      Container c = this;
      boolean gotFocus = false;

      // The focused view gets the first chance to handle the event. Only when it declines does the
      // window walk down the tree.
      if (mFocused != null && mFocused.eventWidgetDown(inWhichWidget, event))
        return true;

      // The descent picks the last focusable child at each level. It stops at a ScrollView or at a
      // child that is off screen, and ends at a non-container.
      while (c != null && (parent = c.getLastFocusableChild()) != null) {
        if (c instanceof ScrollView || !c.childIsOnScreen(parent)) {
          break;
        }
        if (c.getFocusedChild() != parent) {
          c.setFocusedChild(parent, true);
          gotFocus = true;
        }
        if (parent instanceof Container) {
          c = (Container) parent;
        }
        else
          c = null;
      }
      // When no level changed focus, the limit sound plays and the event still goes to the
      // superclass.
      if (gotFocus)
        return true;
      else
        playLimitSound(true);
    }
    return super.eventWidgetDown(inWhichWidget, event);
  }

  public boolean eventWidgetUp (int inWhichWidget, Event event) {
    // Move the focus up to the first focusable descendant.
    if (inWhichWidget == Event.DEVICE_WHEEL_PAGE_UP) {
      View parent;
      Container c = this;
      boolean gotFocus = false;

      // Same descent as eventWidgetDown, but through the first focusable child, with the reverse
      // limit sound.
      if (mFocused != null && mFocused.eventWidgetUp(inWhichWidget, event))
        return true;

      while (c != null && (parent = c.getFirstFocusableChild()) != null) {
        if (c instanceof ScrollView || !c.childIsOnScreen(parent)) {
          break;
        }
        if (c.getFocusedChild() != parent) {
          c.setFocusedChild(parent, false);
          gotFocus = true;
        }
        if (parent instanceof Container) {
          c = (Container) parent;
        }
        else
          c = null;
      }
      if (gotFocus)
        return true;
      else
        playLimitSound(false);
    }

    return super.eventWidgetUp(inWhichWidget, event);
  }

  public void receiveMessage (int inMessage, int inData, Object inArgument) {
    // Does nothing by default.
  }

  public void adjustActionMenuState (Menu actionMenu) {
    // Does nothing by default.
  }

  public boolean isActionMenuVisible () {
    return false;
  }

  public void centerOnScreen () {
    centerHorizontal();
    centerVertical();
  }

  public void centerHorizontal () {
    // Each half is rounded down separately. For a 240-pixel screen and a 101-pixel window, left =
    // 120 - 50 = 70, while centerVertical's rounding would give 69.
    int x = Screen.getWidth() / 2;
    x -= getWidth() / 2;
    setLeft(x);
  }

  public void centerVertical () {
    int height = getHeight();
    int screenHeight = Screen.getHeight();
    // For a 160-pixel screen and a 101-pixel window, top = 59 / 2 = 29.
    int y = (screenHeight - height) / 2;

    setTop(y);
  }

  public void centerUnderTitleBar () {
    int titlebarHeight = TitleBar.getInstance().getHeight();
    // The window is centred in the space below the title bar. For a 160-pixel screen, a 20-pixel
    // bar and a 100-pixel window: 140 / 2 - 50 = 20, so top = 40.
    int y = Screen.getHeight() - titlebarHeight;
    y /= 2;
    y -= getHeight() / 2;
    setTop(titlebarHeight + y);
    centerHorizontal();
  }

  public Application getApplication () {
    // mShadow must be set, and isUnresponsive also needs mShadow.app to be set.
    return mShadow.app;
  }

  /**
   * @hide
   */
  public final Listener getListener () {
    return mShadow.handler;
  }

  public boolean isFullScreen () {
    return ((mWindowState & STATE_FULLSCREEN) != 0);
  }

  public void setFullScreen (boolean b) {
    if (b == true) {
      mWindowState |= STATE_FULLSCREEN;
    }
    else {
      mWindowState &= ~STATE_FULLSCREEN;
    }
  }

  public void setTitled (boolean value) {
    WindowManager.setTitled(this, value);
  }

  public void setTitle (String inTitle) {
  }

  public void setTitle (CharSequence inTitle) {
    // The cast selects the String overload for a null title.
    if (inTitle == null)
      setTitle((String) null);
    else
      setTitle(inTitle.toString());
  }

  public String getTitle () {
    return null;
  }

  /**
   * Title formatting reads its format from here. A second format call uses the result of the first
   * as its format.
   */
  public CharSequence getTitleSequence () {
    return getTitle();
  }

  public Window getWindowBelow () {
    if (mShadow == null || mShadow.below == null)
      return null;
    return mShadow.below.window;
  }

  public boolean blocksChooser () {
    return false;
  }

  public boolean blocksFloatingControls () {
    return false;
  }

  public boolean blocksBackButton () {
    return false;
  }

  public boolean blocksVolumeButtons () {
    return false;
  }

  public boolean blocksKeyGuard () {
    return false;
  }

  public boolean wantsSendButton () {
    return false;
  }

  public boolean wantsEndButton () {
    return false;
  }

  /**
   @param	drop	If true, the Window will drop all orphaned events, that is, events
   that are targeted for other windows.  New windows drop orphaned events.
   */
  public void dropOrphanedEvents (boolean drop) {
    if (drop)
      mWindowState |= STATE_DROP_ORPHANED_EVENTS;
    else
      mWindowState &= ~STATE_DROP_ORPHANED_EVENTS;
  }

  /**
   @return true if flag 0x40 is set in the application's shadow flags.
   */
  public boolean isUnresponsive () {
    return (((mShadow.app.getShadow().flags &
      0x40) != 0) ? true : false);
  }

  /**
   Requests that the window be hidden once it has been idle (received
   no UI events) for {@link #AUTO_DISMISS_INTERVAL} milliseconds.

   <p>Showing the window again restarts the idle timer.
   */
  public void autoHideIfIdle (boolean flag) {
    if (flag) {
      mWindowState |= STATE_AUTO_HIDE_IF_IDLE;
    }
    else {
      mWindowState &= ~STATE_AUTO_HIDE_IF_IDLE;
    }
  }

  /**
   See the documentation for {@link #autoHideIfIdle autoHideIfIdle}.
   */

  public boolean autoHideIfIdle () {
    return (mWindowState & STATE_AUTO_HIDE_IF_IDLE) != 0;
  }

  private final void doAutoHide () {
    if (!autoHideIfIdle()) {
      return;
    }
    // A null timer means the countdown has not started. The first pulse only creates it, so hiding
    // happens on the first pulse at least 15000 ms after that.
    if (mIdleAutoHideTimer == null) {
      mIdleAutoHideTimer = new SystemTimer(AUTO_DISMISS_INTERVAL);
    }
    else {
      if (mIdleAutoHideTimer.hasExpired())
        autoHide();
    }
  }

  /**
   Hides the window when its auto-hide timer has elapsed.
   Subclasses may override this behavior.

   @hide

   */
  protected void autoHide () {
    hide();
  }

  /**
   Sets the maximum control ID.  Same as {@link #setMaxChildID setMaxChildID}.

   @param  maxID  the maximum control ID.
   */
  public void setMaxControlID (int maxID) {
    setMaxChildID(maxID);
  }

  /**
   Enables a {@link Control} object identified by <i>controlID</i>.

   @param  controlID  the ID of the {@link Control} object to enable.
   */
  public void enableControlWithID (int controlID) {
    Control c = getControlWithID(controlID);
    if (c != null)
      c.enable();
  }

  /**
   Disables a {@link Control} object identified by
   <i>controlID</i>.

   @param  controlID  the ID of the {@link Control} object to disable.
   */
  public void disableControlWithID (int controlID) {
    Control c = getControlWithID(controlID);
    if (c != null)
      c.disable();
  }

  /**
   Shows a {@link Control} object identified by
   <i>controlID</i>.

   @param  controlID  the ID of the {@link Control} object to show.
   */
  public void showControlWithID (int controlID) {
    Control c = getControlWithID(controlID);
    if (c != null)
      c.show();
  }

  /**
   Hides a {@link Control} object identified by
   <i>controlID</i>.

   @param  controlID  the ID of the {@link Control} object to hide.
   */
  public void hideControlWithID (int controlID) {
    Control c = getControlWithID(controlID);
    if (c != null)
      c.hide();
  }

  /**
   Set the default listener for this window.  Events passed to
   {@link #setEventForControlWithID setEventForControlWithID} without
   a target are sent to this listener.

   @param listener  The default listener.
   */
  public void setDefaultListener (Listener listener) {
    mDefaultListener = listener;
  }

  /**
   Sets a copy of the given event on the control with the specified ID.
   If the event has no target, the default listener is used.

   @param inID  The ID of a control.
   @param newEvent  The event, or null to clear it.
   */
  public void setEventForControlWithID (int inID, Event newEvent) {
    Control c = getControlWithID(inID);
    if (c != null) {
      if (newEvent == null) {
        c.setEvent(null);
      }
      else {
        // The target is filled in on the new Event, not on the caller's event. The default
        // listener is the one current at this call, so later setDefaultListener calls do not
        // change it.
        Event eventCopy = new Event(newEvent);
        if (eventCopy.target == null)
          eventCopy.target = mDefaultListener;
        c.setEvent(eventCopy);
      }
    }
  }

  /**
   Set the arg to be included in the event fired in response to
   the control with the given ID.

   @param inID  The ID of a control.
   @param arg   The event argument.
   */
  public void setEventArgForControlWithID (int inID, Object arg) {
    Control c = getControlWithID(inID);
    if (c != null) {
      c.setEventArg(arg);
    }
  }

  /**
   Sets the maximum allowable child ID.  The window creates an array of
   maxID + 1 elements, keeping the entries that still fit.

   @param  maxID  the maximum child ID.
   */
  public void setMaxChildID (int maxID) {
    // A maxID of zero or less is ignored. For example, shrinking from maxID 10 (length 11) to 5
    // gives a length-6 array that keeps slots 0..5 and drops IDs 6..10. Growing keeps every old
    // slot.
    if (maxID > 0) {
      View[] temp = new View[maxID + 1];

      if (mIDMap != null) {
        int l = mIDMap.length;
        if (l >= maxID + 1)
          l = maxID + 1;
        System.arraycopy(mIDMap, 0, temp, 0, l);
      }
      // replace old with new one
      mIDMap = temp;
    }
  }

  /**
   Returns the child with the specified ID, if any.

   @param  tag  the ID.
   */
  public View getDescendantWithID (int tag) {
    try {
      // IDs run from 1 to mIDMap.length - 1. Tag 0, a negative or too-large tag, and a map that
      // was never allocated all yield null instead of throwing.
      return (tag == 0) ? null : mIDMap[tag];
    }
    catch (Exception ex) {
      return null;
    }
  }

  /**
   Returns the ID of the given child.

   @param child  the child being searched for.
   @return the ID, or 0 if the child has none.
   */
  public int getIDOfChild (View child) {
    int maxTag;
    int id = 0;

    if (mIDMap == null)
      return id;

    maxTag = mIDMap.length;

    // Slot 0 is never used, so a result of 0 means "not found". Only the lowest matching ID is
    // returned.
    for (int i = 1; i < maxTag; i++) {
      if (mIDMap[i] == child) {
        id = i;
        break;
      }
    }

    return id;
  }

  void addToChildIDList (View child, int id) {
    // setMaxChildID must already have made room for id. Otherwise the array store throws. IDs of
    // zero or less are never recorded.
    if (id > 0)
      mIDMap[id] = child;
  }

  void removeChildFromIDList (View child) {
    // If the child was stored under more than one ID, only the lowest slot is cleared.
    int id = getIDOfChild(child);

    if (id != 0) {
      mIDMap[id] = null;
    }
  }

  public void setTitleFormatText (String inArg0) {
    setTitleFormatText(inArg0, null, null);
  }

  public void setTitleFormatText (String inArg0, String inArg1) {
    setTitleFormatText(inArg0, inArg1, null);
  }

  public void setTitleFormatText (String inArg0, String inArg1, String inArg2) {
    String[] args = new String[3];

    args[0] = inArg0;
    args[1] = inArg1;
    args[2] = inArg2;

    setTitleFormatText(args);
  }

  /**
   Uses the Window's title as a format string for the arguments
   passed in and sets the Window's title to the result.

   @param inArgs  An array of String objects.

   @see StringFormat
   */
  public void setTitleFormatText (String[] inArgs) {
    CharSequence newTitle;

    // This base class returns a null title from getTitle, and setTitle(String) does nothing.
    newTitle = StringFormat.withFormat(getTitleSequence(), inArgs);
    setTitle(newTitle);
  }

  /**
   Uses the Window's title as a format string for the arguments
   passed in and sets the Window's title to the result.

   @param inArgs  An array of CharSequence objects.

   @see StringFormat
   */
  public void setTitleFormatText (CharSequence[] inArgs) {
    CharSequence newTitle;

    newTitle = StringFormat.withFormat(getTitleSequence(), inArgs);
    setTitle(newTitle);
  }

  /**
   Uses the Window's title as a format string for the given date
   and sets the Window's title to the result.

   @param inDate  A Date.

   @see DateFormat
   */
  public void setTitleFormatDate (Date inDate) {
    CharSequence newTitle;

    newTitle = DateFormat.withFormat(getTitleSequence(), inDate);
    setTitle(newTitle);
  }

  protected void onActivate () {
    // By default, nothing happens
  }

  protected void onDeactivate () {
    // By default, nothing happens
  }

  private final void resetState () {
    // Only the busy paint count is reset. mWindowState is left unchanged.
    mBusyPaintCount = 0;
  }
}
