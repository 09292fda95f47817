package danger.ui;

import danger.app.Event;
import danger.app.Listener;
import danger.audio.Meta;
import danger.system.SysApp;

public class View extends Listener {

    public static final int STATE_VISIBLE  = 1 << 0;
    public static final int STATE_FOCUSED  = 1 << 1;
    public static final int STATE_ENABLED  = 1 << 2;
    public static final int STATE_CAN_FOCUS = 1 << 3;
    public static final int STATE_TRANSPARENT = 1 << 4;
    public static final int STATE_DEBUG_BOUNDS = 1 << 5;
    public static final int STATE_MAKE_DING = 1 << 6;
    public static final int STATE_AT_AND_SPACE_PAGE = 1 << 7;
    public static final int STATE_PARTIAL_FOCUS_OK = 1 << 8;

    public static final int DEFAULT_SCROLL_FOCUS_MARGIN = 8;

    int mLeft;
    int mTop;
    int mWidth;
    int mHeight;

    protected int mOriginX;
    protected int mOriginY;

    Container mParent;
    View mNext;
    Window mWindow;
    
    Bitmap mBackground;
    private int mState;
    private int mScrollFocusMargin;
    protected Style mStyle;

    public void onDecoded() {}

    public boolean showContextMenu(int inKind) {
	return false;
    }

    public void setKeyedValue(int key, int inValue) {}
    public void setAtAndSpacePage(boolean b) {
	if (b) mState |= STATE_AT_AND_SPACE_PAGE;
	else mState &= ~STATE_AT_AND_SPACE_PAGE;
    }

    public final void setMakeLimitNoise(boolean b) {
	if (b) mState |= STATE_MAKE_DING;
	else mState &= ~STATE_MAKE_DING;
    }

    protected void playLimitSound(boolean inFromAbove) {
	if ((mState & STATE_MAKE_DING) == 0) return;
	if (mParent != null) {
	    View v = mParent.getFocusableChildInWindow(inFromAbove);
	    if (v != null) return;
	}
	Meta.play(0x70000000 | 10);
    }
      
    public Rect getInterestingRect() {
	return getInterestingRect(RectCache.uninitialized());
    }
    public Rect getInterestingRect(Rect rect) {
	return getBounds(rect);
    }
    public final View getParent() {
	return mParent;
    }
    public final Container getParentContainer() {
	return mParent;
    }
    public final int getID() {
	if (mWindow == null) return 0;
	return mWindow.getIDOfChild(this);
    }

    public final View getSibling() {
	return mNext;
    }
    public View getFirstChild() {
	throw new UIException("not a container");
    }
    public View getLastChild() {
	throw new UIException("not a container");
    }
    public View getBottomChild() {
	throw new UIException("not a container");
    }
    public void addChild(View inViewToAdd) {
	throw new UIException("not a container");
    }
    public void removeChild(View inViewToRemove)  {
	throw new UIException("not a container");
    }
    public void reflowChildren(View inBaseChild, int inAmount)  {
	throw new UIException("not a container");
    }
    public boolean childIsOnScreen(View v) {
	throw new UIException("not a container");
    }
    public View getFocusedChild() {
	return null;
    }
    public boolean keepRectInView(View inChangingView, 
				  Rect inImportantRect) {
	return false;
    }
    public boolean isOnScreen() {
	return mParent.childIsOnScreen(this);
    }

    public final Rect getFrame(Rect outRect) {
	outRect.left = mLeft;
	outRect.top = mTop;
	outRect.right = mLeft + mWidth;
	outRect.bottom = mTop + mHeight;
	return outRect;
    }
    public final Rect getFrame() {
	return getFrame(RectCache.uninitialized());
    }
    public final Rect getBounds(Rect outRect) {
	outRect.left = 0;
	outRect.top = 0;
	outRect.right = mWidth;
	outRect.bottom = mHeight;
	return outRect;
    }
    public final Rect getBounds() {
	return getBounds(RectCache.uninitialized());
    }

    public final boolean boundsIntersect(Rect inRect) {
	return boundsIntersect(inRect.left, inRect.top,
			       inRect.right, inRect.bottom);
    }

    public final boolean boundsIntersect(int inLeft, int inTop,
					 int inRight, int inBottom) {
	if (inLeft < mWidth && inTop < mHeight &&
	    inRight > 0 && inBottom > 0) return true;
	else return false;
    }

    public final int getWidth() {
	return mWidth;
    }
    public final int getHeight() {
	return mHeight;
    }

    public final int getLeft() {
	return mLeft;
    }
    public final int getRight() {
	return mLeft + mWidth;
    }
    public final int getTop() {
	return mTop;
    }
    public final int getBottom() {
	return mTop + mHeight;
    }

    public void setPosition(int inLeft, int inTop) {
	int l = mLeft;
	int t = mTop;
	mLeft = inLeft;
	mTop = inTop;
	if (mParent != null) {
	    mParent.onChildPositionChanged(this, l, t);
	    if ((mState & STATE_VISIBLE) != 0) mParent.invalidate();
	}
    }
    public void setSize(int inWidth, int inHeight) {
	if (((inWidth | inHeight) < 0)) {
	    throw new UIException("cannot have a negative dimension");
	}
	int w = mWidth;
	int h = mHeight;
	mWidth = inWidth;
	mHeight = inHeight;
	if (mParent != null) {
	    mParent.onChildSizeChanged(this, w, h);
	    if ((mState & STATE_VISIBLE) != 0) mParent.invalidate();
	}
    }

    public void setFrame(Rect inRect) {
	setPosition(inRect.left, inRect.top);
	setSize(inRect.right - inRect.left, inRect.bottom - inRect.top);
    }
    public void setWidth(int inWidth) {
	setSize(inWidth, mHeight);
    }
    public void setHeight(int inHeight) {
	setSize(mWidth, inHeight);
    }

    public Point localToGlobal(Point inPoint) {
	View v = this;
	int h = inPoint.h;
	int w = inPoint.v;
	do {
	    h += v.mLeft + v.mOriginX;
	    w += v.mTop + v.mOriginY;
	    v = v.mParent;
	} while(v != null);
	inPoint.h = h;
	inPoint.v = w;
	return inPoint;
    }

    public int localToGlobalH(int h) {
	View v = this;
	do {
	    h += v.mLeft + v.mOriginX;
	    v = v.mParent;
	} while(v != null);
	return h;
    }
    public int localToGlobalV(int v) {
	View v0 = this;
	do {
	    v += v0.mTop + v0.mOriginY;
	    v0 = v0.mParent;
	} while(v0 != null);
	return v;
    }	

    public Rect localToGlobal(Rect inRect) {
	View v = this;
	int left = inRect.left;
	int top = inRect.top;
	int right = inRect.right;
	int bottom = inRect.bottom;
	do {
	    int dh = v.mLeft + v.mOriginX;
	    int dv = v.mTop + v.mOriginY;
	    left += dh;
	    right += dh;
	    top += dv;
	    bottom += dv;
	    v = v.mParent;
	} while (v != null);
	inRect.left = left;
	inRect.top = top;
	inRect.right = right;
	inRect.bottom = bottom;
	return inRect;
    }

    public Rect globalToLocal(Rect inRect) {
	View v = this;
	int left = inRect.left;
	int top = inRect.top;
	int right = inRect.right;
	int bottom = inRect.bottom;
	do {
	    int dh = v.mLeft + v.mOriginX;
	    int dv = v.mTop + v.mOriginY;
	    left -= dh;
	    right -= dh;
	    top -= dv;
	    bottom -= dv;
	    v = v.mParent;
	} while (v != null);
	inRect.left = left;
	inRect.top = top;
	inRect.right = right;
	inRect.bottom = bottom;
	return inRect;	
    }

    public Rect localToWindow(Rect inRect) {
	View v = this;
	Window w = getWindow();
	int left = inRect.left;
	int top = inRect.top;
	int right = inRect.right;
	int bottom = inRect.bottom;
	do {
	    int dh = v.mLeft + v.mOriginX;
	    int dv = v.mTop + v.mOriginY;
	    left += dh;
	    right += dh;
	    top += dv;
	    bottom += dv;
	    v = v.mParent;
	} while (v != null && v != w);
	inRect.left = left;
	inRect.top = top;
	inRect.right = right;
	inRect.bottom = bottom;
	return inRect;
    }

     public Rect windowToLocal(Rect inRect) {
	View v = this;
	Window w = getWindow();
	int left = inRect.left;
	int top = inRect.top;
	int right = inRect.right;
	int bottom = inRect.bottom;
	do {
	    int dh = v.mLeft + v.mOriginX;
	    int dv = v.mTop + v.mOriginY;
	    left -= dh;
	    right -= dh;
	    top -= dv;
	    bottom -= dv;
	    v = v.mParent;
	} while (v != null && v != w);
	inRect.left = left;
	inRect.top = top;
	inRect.right = right;
	inRect.bottom = bottom;
	return inRect;

    }

    public void paint(Pen pen) {
	if ((mState & STATE_TRANSPARENT) == 0) clear(pen);
    }
    public void clear(Pen pen) {
	if (mBackground == null) {
	    int oldc = pen.getColor();
	    pen.setColor(mStyle.getColor(0));
	    pen.fillRect(-mOriginX,
			 -mOriginY,
			 -mOriginX + mWidth,
			 -mOriginY + mHeight);
	    pen.setColor(oldc);
	} else {
	    clear(pen, mBackground);
	}
    }

    public void setBackground(Bitmap bitmap) {
	mBackground = bitmap;
    }

    public void clear(Pen p, Bitmap b) {

	int dx = 0;
	int dy = 0;

	int bw = b.getWidth();
	int bh = b.getHeight();
	int w = getWidth();
	int h = getHeight();

	for (dy = 0; dy+bh < h; dy += bh) {
	    for (dx = 0; dx+bw < w; dx += bw) {
		p.drawBitmap(dx, dy, b);
	    }
	}
	
	int ww = w - dx;
	int hh = h - dy;

	// Bottom edge
	if (hh != 0) {
	    for (dx = 0; dx+bw < w; dx += bw) {
		p.drawBitmap(dx, dy, b, 0, 0, bw, hh);
	    }
	}

	// Right edge
	if (ww != 0) {
	    for (dy = 0; dy+bh < h; dy += bh) {
		p.drawBitmap(dx, dy, b, 0, 0, ww, bh);
	    }
	}
	
	// Bottom right corner
	if (ww != 0 && hh != 0) {
	    p.drawBitmap(dx, dy, b, 0, 0, ww, hh);
	}
    }

    public void invalidate() {
	invalidateIndependentOfOrigin(0, 0, mWidth, mHeight);
    }
    
    public void invalidate(int left, int top, int right, int bottom) {
	View v = this;
	if (mWindow == null) return;
	do {
	    if ((v.mState & STATE_VISIBLE) == 0) {
		return;
	    }
	    int dh = v.mLeft + v.mOriginX;
	    int dv = v.mTop + v.mOriginY;
	    left += dh;
	    right += dh;
	    top += dv;
	    bottom += dv;
	    v = v.mParent;
	} while (v != null);
	WindowManager.invalidate(mWindow, left, top, right, bottom);
    }

    public void invalidateIndependentOfOrigin(int left, int top,
						     int right, int bottom) {
	left -= mOriginX; right -= mOriginX; 
	top -= mOriginY; bottom -= mOriginY;
	this.invalidate(left, top, right, bottom);
    }	
    
    public void invalidate(Rect r) {
	if (r == null) return;
	this.invalidate(r.left, r.top, r.right, r.bottom);
    }

    public void invalidateIndependentOfOrigin(Rect r) {
	if (r == null) return;
	this.invalidateIndependentOfOrigin(r.left, r.top, r.right, r.bottom);
    }


    
    public final int getState() {
	return mState; 
    }
    public final boolean isVisible() { 
	return (mState & STATE_VISIBLE) != 0; 
    }

    public final boolean isVisibleInHierarchy() {
	View v = this;
	do {
	    if (!v.isVisible()) return false;
	    v = v.mParent;
	} while (v != null);
	return true;
    }

    public final boolean isVisibleOnScreen() {
	if (!isVisibleInHierarchy()) return false;
	Rect thisRect = getBounds();
	localToGlobal(thisRect);
	Rect screenRect = RectCache.make(0, 0, 
					 Screen.getWidth(),
					 Screen.getHeight());
	try {
	    return thisRect.intersects(screenRect);
	} finally {
	    RectCache.release(thisRect);
	    RectCache.release(screenRect);
	}
    }
					 
    public void show() {
	int oldstate = mState;
	int newstate = oldstate | STATE_VISIBLE;
	if (oldstate != newstate) {
	    mState = newstate;
	    if (mParent != null) {
		mParent.onChildVisibilityChanged(this, true);
		invalidate();
	    }
	    onShow();
	}
    }
	

    public void hide() {
	int oldstate = mState;
	int newstate = oldstate & ~STATE_VISIBLE;
	if (oldstate != newstate) {
	    mState = newstate;
	    if (mParent != null) {
		mParent.onChildVisibilityChanged(this, false);
		mParent.invalidate();
	    }
	    onHide();
	}
    }
    

    
    public final void setVisible(boolean inVisible) {
	if (inVisible) show();
	else hide();
    }

    public final void justSetVisible(boolean inVisible) {
	if (inVisible) mState |= STATE_VISIBLE;
	else mState &= ~STATE_VISIBLE;
    }
    public final boolean isEnabled() {
	return (mState & STATE_ENABLED) != 0; 
    }
    public void enable() {
	mState |= STATE_ENABLED;
	onEnabledStateChanged();
	invalidate();
    }
    public void disable() {
	mState &= ~STATE_ENABLED;
	onEnabledStateChanged();
	invalidate();
    }
    public final void setEnabled(boolean enabled) {
	if (enabled) enable(); 
	else disable();
    }
    protected void onEnabledStateChanged() {

    }
    public final boolean isFocused() {
	return (mState & STATE_FOCUSED) != 0; 
    }

    public boolean canLoseFocus() {
	return true;
    }

    public void takeFocus(boolean inFromAbove) {
	mState |= STATE_FOCUSED;
	invalidate();
    }

    public void loseFocus() {
	mState &= ~STATE_FOCUSED;
	try {
	    invalidate();
	} catch(Exception e) {
	    e.printStackTrace();
	}
    }
    
    public void setTransparent(boolean b) {
	if (b) mState |= STATE_TRANSPARENT; 
	else mState &= ~STATE_TRANSPARENT;
    }
    public final boolean isTransparent() { 
	return (mState & STATE_TRANSPARENT) != 0; 
    }
    public void setAcceptFocus(boolean b) {
	if (b) mState |= STATE_CAN_FOCUS; 
	else mState &= ~STATE_CAN_FOCUS;
    }
    public final boolean getAcceptFocus() {
	return (mState &STATE_CAN_FOCUS) != 0; 
    }
    public boolean isFocusable() {
	return (mState &(STATE_CAN_FOCUS |STATE_ENABLED |STATE_VISIBLE)) == (STATE_CAN_FOCUS |STATE_ENABLED |STATE_VISIBLE);
    }
    public void setBackgroundColor(int inColor) {
	setStyleColor(0, inColor);
    }
    public int getBackgroundColor() {
	return mStyle.getColor(0);
    }
    public void setDebugBounds(boolean b) {
	if (b) mState |= STATE_DEBUG_BOUNDS;
	else mState &= ~STATE_DEBUG_BOUNDS;
    }
    public void onAddedToParent() {
	
    }
    public void onRemovedFromParent() {
	
    }
    protected void onWindowPaint() {
    }    
    protected void onPeriodicPulse() { }

    protected boolean shouldDropEvent(Event inEvent) { return false; }

    protected final boolean receiveEventInternal(Event inEvent) {
	if (shouldDropEvent(inEvent)) return true; // we're consuming them
	switch(inEvent.type) {
	case Event.EVENT_RAW_KEY_DOWN: // raw key down
	    return eventRawKeyDown(inEvent.what, inEvent);
	case Event.EVENT_RAW_KEY_REPEAT: // raw key repeat
	    return eventRawKeyRepeat(inEvent.what, inEvent);
	case Event.EVENT_RAW_KEY_UP: // raw key up
	    return eventRawKeyUp(inEvent.what, inEvent);
	case Event.EVENT_RAW_KEY_HELD: // raw key held
	    return eventRawKeyHeld(inEvent.what, inEvent);
	case Event.EVENT_WIDGET_DOWN: // widget down
	    return eventWidgetDown(inEvent.what, inEvent);
	case Event.EVENT_WIDGET_UP: // widget up
	    boolean result = eventWidgetUp(inEvent.what, inEvent);
	    if (inEvent.what == Event.DEVICE_BUTTON_JUMP) {
		if (!result && !EventManager.isCharDownWithJump()) {
		    SysApp.jumpToChooser(true);
		    result = true;
		}
		EventManager.jumpEventCompleted();
	    }
	    return result;
	case Event.EVENT_WIDGET_HELD: // widget held
	    return eventWidgetHeld(inEvent.what, inEvent);
	case Event.EVENT_PERIODIC_PULSE: // periodic pulse
	    boolean r = eventPeriodicPulse(inEvent.timestamp);
	    onPeriodicPulse();
	    return r;
	case Event.EVENT_KEY_DOWN: // key down
	    return eventKeyDown((char)inEvent.what, inEvent);
	case Event.EVENT_KEY_HELD: // key held
	    return eventKeyHeld((char)inEvent.what, inEvent);
	case Event.EVENT_KEY_UP: // key up
	    return eventKeyUp((char)inEvent.what, inEvent);
	case Event.EVENT_KEY_REPEAT: // key repeat
	    return eventKeyRepeat((char)inEvent.what, inEvent);
	case Event.EVENT_WINDOW_ACTIVATED: // activate
	    ((Window)this).onActivate();
	    return false;
	case Event.EVENT_WINDOW_DEACTIVATED: // deactivate
	    ((Window)this).onDeactivate();
	    return false;
	case Event.EVENT_SCREEN_WINDOW_ACTIVATED: // screen window activate
	    ((ScreenWindow)this).onScreenWindowActivate();
	    return false;
	case Event.EVENT_SCREEN_WINDOW_DEACTIVATED: // screen window deactivate
	    ((ScreenWindow)this).onScreenWindowDeactivate();
	    return false;
	case Event.EVENT_WINDOW_PAINT: // paint
	    onWindowPaint();
	    return true;
	case Event.EVENT_SHORTCUT: // shortcut
	    char shortcut = (inEvent.modifierIsActive(1))
		? (char)inEvent.what
		: (char)inEvent.data;
	    onShortcut(shortcut, inEvent);
	    return false;
	}
	return false;
    }

    protected void onShortcutConsumed(char inKey, boolean b) {
	Meta.play(b ? (0x70000000 | 82)
		  : (0x70000000 | 2));
    }
    
    protected void onShortcut(char inKey) {
	onShortcut(inKey, null);
    }

    protected void onShortcut(char inKey, Event e) {
	boolean b = eventShortcut(inKey, e);
	onShortcutConsumed(inKey, b);
    }

    // with at-and-space paging on, space and '@'/'.' keys are turned
    // into widget events for paging
    
    public boolean eventKeyDown(char inKey, Event inEvent) {
	return handlePagingKeys(inEvent);
    }
    public boolean eventKeyRepeat(char inKey, Event inEvent) {
	return handlePagingKeys(inEvent);
    }
    boolean handlePagingKeys(Event inEvent) {
	if ((mState & STATE_AT_AND_SPACE_PAGE) == 0) return false;
	switch((char)inEvent.data) {
	case ' ':
	     return eventWidgetDown(Event.DEVICE_WHEEL_PAGE_DOWN, 
				    new Event(Event.EVENT_WIDGET_DOWN,
					      Event.DEVICE_WHEEL_PAGE_DOWN));
	case '@':
	case '.':
	     return eventWidgetUp(Event.DEVICE_WHEEL_PAGE_UP, 
				  new Event(Event.EVENT_WIDGET_UP,
					    Event.DEVICE_WHEEL_PAGE_UP));
	}
	return false;
    }
    public boolean eventKeyUp(char inKey, Event inEvent) {
	return false;
    }
    public boolean eventKeyHeld(char inKey, Event inEvent) {
	if (inKey == '\r') {
	    // KLUDGE to show this kind of extra menu
	    if (showContextMenu(2)) return true;
	}
	return false;
    } 

    public boolean eventRawKeyDown(int inRawKey, Event inEvent) {
	return false;
    }
    public boolean eventRawKeyRepeat(int inRawKey, Event inEvent) {
	return false;
    }
    public boolean eventRawKeyUp(int inRawKey, Event inEvent) {
	return false;
    }
    public boolean eventRawKeyHeld(int inRawKey, Event inEvent) {
	return false;
    }
    public  boolean eventWidgetUp(int inWidget, Event inEvent) {
	return false;
    }
    public  boolean eventWidgetDown(int inWidget, Event inEvent) {
	return false;
    }
    public boolean eventWidgetHeld(int inWidget, Event inEvent) {
	if (inWidget ==  Event.DEVICE_WHEEL_BUTTON) {
	    // KLUDGE to show this kind of extra menu
	    if (showContextMenu(1))
		return true;
	}
	return false;
    }
    public boolean eventShortcut(char inKey, Event inEvent) {
	if (inKey ==  '\u0007') {
	    // KLUDGE to show the right kind of extra menu
	    if (showContextMenu(0))
		return true;
	}
	return false;
    }
    public boolean eventPeriodicPulse(int inTimeStamp) {
	return false;
    }
   
    public final void sendEventToWindow(Event inEvent) {
	try {
	    if (inEvent.target == null) {
		getWindow().getListener().sendEvent(inEvent);
	    } else {
                super.sendEvent(inEvent);
            }
	} catch(Exception e) {
	    e.printStackTrace();
	}
    }

    public void moveBy(int inHorizontalDelta, int inVerticalDelta) {
	setPosition(mLeft + inHorizontalDelta, mTop + inVerticalDelta);
    }
    public void setTop(int inTop) {
	setPosition(mLeft, inTop);
    }
    public void setBottom(int inBottom) {
	setPosition(mLeft, inBottom - mHeight);
    }
    public void setLeft(int inLeft) {
	setPosition(inLeft, mTop);
    }
    public void setRight(int inRight) {
	setPosition(inRight - mWidth, mTop);
    }
    public void setOrigin(int inL, int inT) {
	mOriginX = inL;
	mOriginY = inT;
    }
    public void setOrigin(int inT) {
	setOrigin(mOriginX, inT);
    }
    public void resetOrigin() {
	setOrigin(0, 0);
    }
    public final Point getOrigin() {
	return getOrigin(new Point());
    }
    public final Point getOrigin(Point outOrigin) {
	outOrigin.h = mOriginX;
	outOrigin.v = mOriginY;
	return outOrigin;
    }
    public final int getOriginX() {
	return mOriginX;
    }
    public final int getOriginY() {
	return mOriginY;
    }
    public void offsetOrigin(int inLOffset, int inTOffset) {
	setOrigin(mOriginX + inLOffset, mOriginY + inTOffset);
    }
    public void offsetOrigin(int inTOffset) {
	offsetOrigin(0, inTOffset);
    }

    public final Window getWindow() {
	return mWindow;
    }
    public void setWindow(Window window) {
	mWindow = window;
    }

    public void setScrollFocusMargin(int inMargin) {
	mScrollFocusMargin  = inMargin;
    }

    public int getScrollFocusMargin() {
	return mScrollFocusMargin;
    }

    public void setPartialFocusOK(boolean b) {
	if (b) mState |= STATE_PARTIAL_FOCUS_OK;
	else mState &= ~STATE_PARTIAL_FOCUS_OK;
    }

    public boolean getPartialFocusOK() {
	return (mState & STATE_PARTIAL_FOCUS_OK) != 0;
    }
    public boolean willFocusWithin(Rect inRect) {
	if (((mState & STATE_PARTIAL_FOCUS_OK) != 0) || 
	    ((mHeight > (inRect.bottom - inRect.top -
			 2*mScrollFocusMargin)))) {
	    if (inRect.top + mScrollFocusMargin <= mTop + mHeight &&
		inRect.bottom - mScrollFocusMargin >= mTop) return true;
	    else return false;
	}
	else { 
	    return (mTop >= inRect.top && mTop + mHeight <= inRect.bottom);
	}
    }
	
    public boolean willFocusWithin(Rect inRect, boolean inFromAbove) {
	return willFocusWithin(inRect);
    }

    public boolean pageToHome() {
	return false;
    }

    public boolean pageToEnd() {
	return false;
    }

   
    public Style getStyle() {
	return mStyle;
    }

    public void setStyle(Style inStyle) {
	mStyle = (inStyle != null) ? inStyle : Style.getSystemStyle();
	invalidate();
	onStyleChanged(-1);
    }

    public Style copyStyle() {
	return new Style(mStyle);
    }
	
    public boolean styleIsDefault() { 
	return mStyle == Style.getSystemStyle();
    }
    public void setStyleColor(int inWhich, int inColor) {
	if (mStyle.getColor(inWhich) == inColor) return;
	if (styleIsDefault()) mStyle = copyStyle();
	mStyle.setColor(inWhich, inColor);
	onStyleChanged(inWhich);
    }
	
    public void setStyleFont(int inWhich, Font inFont) {
	if (mStyle.getFont(inWhich) == inFont) return;
 	if (styleIsDefault()) mStyle = copyStyle();
	mStyle.setFont(inWhich, inFont);
	onStyleChanged(inWhich);
    }

    public int getStyleColor(int whichAttribute) {
	return mStyle.getColor(whichAttribute);
    }

    public void setLabelFont(Font enabled, Font disabled) {
	setStyleFont(71, enabled);
	setStyleFont(72, disabled);
    }

    public Font getLabelFont() {
	return mStyle.getLabelFont(isEnabled());
    }
    public Font getLabelFont(boolean forEnabled) {
	return mStyle.getLabelFont(forEnabled);
    }
    public Font getStyleFont(int whichAttribute) {
	return mStyle.getFont(whichAttribute);
    }
    public void setStyleFrameColor(int inColor) {
	setStyleColor(2, inColor);
	setStyleColor(18, inColor);
	setStyleColor(10, inColor);
    }
    public final void swapStyleColors(int inWhat1, int inWhat2) {
	if (inWhat1 == inWhat2) return;
	int c1 = getStyleColor(inWhat1);
	int c2 = getStyleColor(inWhat2);
	setStyleColor(inWhat1, c2);
	setStyleColor(inWhat2, c1);
    }
    protected void onStyleChanged(int inWhat)  { }
    protected void onShow()  { }
    protected void onHide()  { }
    
    private final void initDefaults() {
	mScrollFocusMargin = DEFAULT_SCROLL_FOCUS_MARGIN;
	mStyle = Style.getSystemStyle();
    }
    
    public View() {
	initDefaults();
	mState = STATE_ENABLED |  STATE_MAKE_DING;
    }
    
    public View(Rect bounds) {
	this(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    public View(int left, int top, int right, int bottom) {
	initDefaults();
	int w = right - left;
	int h = bottom - top;
	if ((w | h) < 0) throw new UIException("impossible size");
	mLeft = left;
	mTop = top;
	mWidth = w;
	mHeight = h;
	mState = STATE_ENABLED |  STATE_MAKE_DING;
    }
}
