/*
 * Lets subclasses draw into an off-screen bitmap, mTripleBuffer, through a reused Graphics;
 * mView's paint copies that bitmap to the display pen, except for a GameCanvas. Raw key events
 * reaching mView are translated, filtered by GameCanvasManager, mapped to this canvas's own codes
 * and passed to keyPressed, keyRepeated or keyReleased. mDisplayPen, mPendingRepaint and
 * mInvalidRect are read and written under the display lock. mDisplayPen is set only while paint
 * runs, so repaint acts differently inside and outside paint. serviceRepaints waits on that lock
 * until paint or hide clears the pending flag.
 */
package javax.microedition.lcdui;

import danger.app.Application;
import danger.app.Event;
import danger.midlet.GameAction;
import danger.midlet.GameCanvasManager;
import danger.system.KeyboardManager;
import danger.ui.Bitmap;
import danger.ui.Container;
import danger.ui.Pen;
import danger.ui.RadioStatusView;
import danger.ui.Rect;
import danger.ui.View;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * Base class for MIDlet screens that do their own drawing and key handling.
 * Drawing goes to an off-screen buffer which is then copied to the display.
 */
public abstract class Canvas extends Displayable {
    
    //core game actions
    public static final int UP = 1;
    public static final int DOWN = 6;
    public static final int LEFT = 2;
    public static final int RIGHT = 5;
    public static final int FIRE = 8;
    
    //game specific actions
    public static final int GAME_A = 9;
    public static final int GAME_B = 10;
    public static final int GAME_C = 11;
    public static final int GAME_D = 12;

    public static final int KEY_NUM0 = '0';
    public static final int KEY_NUM1 = '1';
    public static final int KEY_NUM2 = '2';
    public static final int KEY_NUM3 = '3';
    public static final int KEY_NUM4 = '4';
    public static final int KEY_NUM5 = '5';
    public static final int KEY_NUM6 = '6';
    public static final int KEY_NUM7 = '7';
    public static final int KEY_NUM8 = '8';
    public static final int KEY_NUM9 = '9';

    public static final int KEY_STAR = '*';
    public static final int KEY_POUND = '#';


    public int getKeyCode(int gameAction) {
        // The platform code for the action is converted to this canvas's own code; getKeyName and
        // getGameAction convert in the opposite direction first.
        return mGameAction.dangerToCustom(this, mGameAction.getKeyCode(gameAction));
    }
    
    public String getKeyName(int keyCode) {
        return mGameAction.getKeyName(mGameAction.customToDanger(this, keyCode));
    }
    
    public int getGameAction(int keyCode) {
        return mGameAction.getGameAction(mGameAction.customToDanger(this, keyCode));
    }

//
//  Properties ...
//
	
    public boolean isDoubleBuffered() {
        // Every paint draws into mTripleBuffer before anything reaches the display, so this is
        // constant.
        return true;
    }

    public boolean hasPointerEvents() {
        // mView overrides only key handlers, so nothing here calls the pointer callbacks.
        return false;
    }

    public boolean hasPointerMotionEvents() {
        return false;
    }

    public boolean hasRepeatEvents() {
        // Both held and auto-repeat raw events are reported through keyRepeated.
        return true;
    }
    
//
//  On-Screen handling behavior ...
//
	
    public void setFullScreenMode(boolean mode) {
        // Holding the lock keeps paint from running while the view, buffer and children are
        // rebuilt.
        synchronized (getDisplayLock()) {
            if (mode != getFullScreenMode()) {
                super.setFullScreenMode(mode);
                // getWidth and getHeight change with the mode, so the view is resized and the
                // buffer is rebuilt as a fresh white bitmap; earlier drawing is lost.
                mView.setSize(getWidth(), getHeight());
                initTripleBuffer();
                if (mode) {
                    // The status view is painted only in full-screen mode, through paintChildren
                    // at the end of mView's paint, and is removed again when leaving that mode.
                    mView.addChild(new DisappearingRadioStatusView(getHeight()));
                } else {
                    mView.removeAllChildren();
                }
            }
        }
    }
    
    protected void showNotify() {
    	// can be overridden
        // default impl : empty
    }
	
    protected void hideNotify() {
    	// can be overridden
        // default impl : empty
    }	
    
    protected void keyPressed(int keyCode) {
    	// can be overridden
        // default impl : empty
    }
	
    protected void keyRepeated(int keyCode) {
        // can be overridden
        // default impl : empty
    }
	
    protected void keyReleased(int keyCode) {
    	// can be overridden
        // default impl : empty
    }
		
    protected void pointerPressed(int x, int y) {
    	// should be overridden, if hasPointerEvents() is overridden to return true
        // default impl : empty
    }
	
    protected void pointerDragged(int x, int y) {
    	// should be overridden, if hasPointerMotionEvents() is overridden to return true
        // default impl: empty
    }
	
    protected void pointerReleased(int x, int y) {
    	// should be overridden, if hasPointerEvents() is overridden to return true
        // default impl: empty
    }
	
    protected abstract void paint(Graphics g);
    
    public final void repaint() {
        // Requests the whole canvas area.
        repaint(0, 0, getWidth(), getHeight());
    }
    
    public final void repaint(int x, int y, int width, int height) {
        synchronized(getDisplayLock()) {
            if (mDisplayPen != null) {
                // Repaint requested while in paint().
                if (mIsGameCanvas) {
                    // Perform direct blit.
                    mDisplayPen.drawBitmap(x, y, mTripleBuffer, x, y, x+width, y+height);
                }
                else {
                    // Expand the invalidation rect.
                    mUnionRect.left = x;
                    mUnionRect.top = y;
                    mUnionRect.right = x + width;
                    mUnionRect.bottom = y + height;
                    // paint empties mInvalidRect before calling the subclass and invalidates the
                    // union afterwards, so requests made during paint are drawn on the next pass.
                    mInvalidRect.union(mUnionRect);
                }
                            
            }
            else {
                // Outside paint the region is invalidated and marked pending, which
                // serviceRepaints then waits for.
                mView.invalidate(x, y, x+width, y+height);
                mPendingRepaint = true;
            }
        }
    }
	
    public final void serviceRepaints() {
        // The same object is used for wait here and notifyAll in paint and hide.
        Object LOCK = getDisplayLock();
        synchronized(LOCK) {
            if (mDisplayPen == null) {
                // Returns at once if nothing is pending or the canvas is hidden.
                if (mPendingRepaint && isShown()) {
                    // The dispatching thread paints at once through the window instead of waiting.
                    // Any other thread waits for paint or hide to clear the flag.
                    if (Application.getCurrentApp().isDispatchingThread()) {
                        Display.MIDletScreenWindow window = (Display.MIDletScreenWindow) mView.getWindow();
                        if (window != null)
                            window.callOnWindowPaint();
                    } else {
                        // An interrupt ends the wait early, even if the repaint is still pending.
                        try {
                            while (mPendingRepaint)
                                LOCK.wait();
                        } catch(InterruptedException e) {
                            // no biggie
                        }
                    }
                }
            }
        }
    }
	
    View getDangerView() {
        return mView;
    }

    // stuff prepared in paint ....
    Bitmap mTripleBuffer;
    /**
     * Right after creation the pen state is pushed once, so each paint can pop and push to begin
     * from that saved state.
     */
    Pen mTripleBufferPen;
    DisplayGraphics mReusableGraphics;
	/**
	 * Non-null only inside mView's paint; repaint uses it to tell whether it is being called
	 * during paint.
	 */
	Pen mDisplayPen;
	/**
	 * Set by repaint and show; cleared by paint and hide, which also notify waiters.
	 */
	boolean mPendingRepaint;
	/**
	 * Gathers regions passed to repaint during a non-game paint.
	 */
	Rect mInvalidRect;
    private Rect mUnionRect;

	boolean mIsGameCanvas;
	GameAction mGameAction;
	
	final Container mView;
	
	/**
	 * Radio status indicator that draws itself only for MIN_TIME milliseconds after the last
	 * network activity event.
	 */
	private static final class DisappearingRadioStatusView extends RadioStatusView {
		private static final int X_POS = 2;
		private static final int Y_OFFSET = 9;
		private static final int MIN_TIME = 3000;
		
		private long mLastNetworkActivity;
		
		public final boolean receiveEvent(Event e) {
			if (e.type == Event.EVENT_NETWORK_ACTIVITY)
				mLastNetworkActivity = System.currentTimeMillis();
			return super.receiveEvent(e);
		}
		
		public final void paint(Pen g) {
			// With activity at time t, it draws while the clock reads t+3000 or less; later paints
			// draw nothing.
			if (System.currentTimeMillis() <= mLastNetworkActivity+MIN_TIME)
				super.paint(g);
		}
		
		DisappearingRadioStatusView(int containerHeight) {
			show();
			// Placed 2 pixels from the left edge, with its bottom 9 pixels above the container's
			// bottom. For example, a container 160 high and a view 11 high give y = 160 - 9 - 11 =
			// 140.
			setPosition(X_POS, containerHeight - Y_OFFSET - getHeight());
		}
	}
	
	/**
	 * Makes a white bitmap at the current size, plus its pen and Graphics. It also reads
	 * mIsGameCanvas, so initFields must already have run.
	 */
	private final void initTripleBuffer() {
	    int w = getWidth();
	    int h = getHeight();
	    mTripleBuffer = new Bitmap(w, h);
	    mTripleBufferPen = mTripleBuffer.createPen();
	    mTripleBufferPen.push();
	    mTripleBufferPen.setColor(0xffffff);
	    mTripleBufferPen.fillRect(0, 0, w, h);
		mReusableGraphics = GraphicsFactory.getDefaultFactory().newDisplayGraphics(mTripleBuffer);
		if (mIsGameCanvas) {
			// A GameCanvas gets the buffer wrapped as an Image, which its own drawing code uses.
			GameCanvasManager.setTripleBuffer(this, new Image(mTripleBuffer, true));
		}
	}
	
	private final void initFields() {
	    mGameAction = GameAction.getGameAction(this);
		mIsGameCanvas = this instanceof GameCanvas;
        mInvalidRect = new Rect();
        mUnionRect = new Rect();
	}
	
	protected Canvas() {
	    // initFields must come before initTripleBuffer, which reads mIsGameCanvas.
	    initFields();
	    initTripleBuffer();
	    mView = new Container(0, 0, getWidth(), getHeight()) {
	        public final boolean eventRawKeyDown(int k, Event e) {
	            // A result of 0 means no mapping. The widget/modifier table is tried next; if that
	            // also gives 0, the Container's default handling decides.
	            int translatedKey = KeyboardManager.translateKey(k, 0);
	            if (translatedKey == 0) {
	                translatedKey = GameAction.translateWidgetOrModifier(k);
	            }
	         
	            if (translatedKey == 0) {
	                    return super.eventRawKeyDown(k, e);
	            } else {
	                // Even when GameCanvasManager suppresses the callback, the key is still
	                // consumed by returning true.
	                if (!GameCanvasManager.ignorePressed(Canvas.this, mGameAction, translatedKey)) 
	                    keyPressed(mGameAction.dangerToCustom(Canvas.this, translatedKey));
	                
	                // Keys 107 and 108 are released right after being pressed.
	                if (k==108 || k==107) {
	                    // This goes through this same override, so keyReleased follows keyPressed
	                    // straight away.
	                    eventRawKeyUp(k,e);
	                }
	                         
	                return true;
	            }
	        }
	    
	        public final boolean eventRawKeyHeld(int k, Event e) {
	            int translatedKey = KeyboardManager.translateKey(k, 0);
	            if (translatedKey == 0) {
	                translatedKey = GameAction.translateWidgetOrModifier(k);
	            }
	            if (translatedKey == 0) {
	                    return super.eventRawKeyHeld(k, e);
	            } else {
	                // Held and repeat events share the ignoreRepeated filter and the keyRepeated
	                // callback.
	                if (!GameCanvasManager.ignoreRepeated(Canvas.this, mGameAction, translatedKey)) 
	                    keyRepeated(mGameAction.dangerToCustom(Canvas.this, translatedKey));
	                    
	                return true;
	            }
	        }
	        public final boolean eventRawKeyRepeat(int k, Event e) {
	            int translatedKey = KeyboardManager.translateKey(k, 0);
	            if (translatedKey == 0) {
	                translatedKey = GameAction.translateWidgetOrModifier(k);
	            }
	            if (translatedKey == 0) {
	                    return super.eventRawKeyRepeat(k, e);
	            } else {
	                if (!GameCanvasManager.ignoreRepeated(Canvas.this, mGameAction, translatedKey)) 
	                    keyRepeated(mGameAction.dangerToCustom(Canvas.this, translatedKey));
	             
	                return true;
	            }
	        }

	        public final boolean eventRawKeyUp(int k, Event e) {
	            int translatedKey = KeyboardManager.translateKey(k, 0);
	            if (translatedKey == 0) {
	                translatedKey = GameAction.translateWidgetOrModifier(k);
	            }
	            if (translatedKey == 0) {
	                    return super.eventRawKeyUp(k, e);
	            } else {
	                if (!GameCanvasManager.ignoreReleased(Canvas.this, mGameAction, translatedKey)) 
	                    keyReleased(mGameAction.dangerToCustom(Canvas.this, translatedKey));

	                return true;
	            }
	        }
	        
	        public final void paint(Pen g) {
	            Object LOCK = getDisplayLock();
	            synchronized(LOCK) {
	                Thread currentThread = Thread.currentThread();
	                int oldPriority = currentThread.getPriority();
	                // Paints at top priority; the finally block restores the old priority.
	                currentThread.setPriority(Thread.MAX_PRIORITY);
	                // Restores the pen state saved after creation, discarding any clip or color
	                // left by the last paint.
	                mTripleBufferPen.pop();
	                mTripleBufferPen.push();
	                mReusableGraphics.setPen(mTripleBufferPen);
	                mDisplayPen = g;
	                // Empties the union rectangle before the subclass paints.
	                mInvalidRect.top = mInvalidRect.left = mInvalidRect.right = mInvalidRect.bottom = 0;
	                try {
	                    Canvas.this.paint(mReusableGraphics);
	                    // A GameCanvas is not copied in full here; its content reaches the screen
	                    // through direct blits made by repaint during paint.
	                    if (!mIsGameCanvas)
	                        g.drawBitmap(0, 0, mTripleBuffer);
	                } finally { 
	                    // Because this runs in finally, an exception from the subclass still
	                    // clears mDisplayPen, issues the gathered invalidation and wakes
	                    // serviceRepaints waiters.
	                    mDisplayPen = null;
	                    if (!mInvalidRect.isEmpty())
	                        mView.invalidate(mInvalidRect);
	                    mPendingRepaint = false;
	                    LOCK.notifyAll();
	                    currentThread.setPriority(oldPriority);
	                }
	                if (getFullScreenMode()) {
	                    paintChildren(g);
	                }    
	            }
	        }

	        public final void show() {
	            // The setup and showNotify run only when changing from hidden to shown.
	            // mPendingRepaint is set so serviceRepaints waits for the first paint.
	            if (!isVisible()) {
	                synchronized(getDisplayLock()) {
	                    if ((mDisplay != null) && (mDisplay.useTwelvePad())) {
	                        KeyboardManager.setActiveOverlay(KeyboardManager.OVERLAY_PHONECHOP);
	                    }
	                    mPendingRepaint = true;
	                }
	                showNotify();
	            }
	            super.show();
	        }
	            
	        public final void hide() {
	            // Visibility is read before super.hide so the cleanup runs only when the view was
	            // actually visible.
	            boolean notify = isVisible();
	            super.hide();
	            if (notify) {
	                KeyboardManager.setActiveOverlay(null);
	                Object LOCK = getDisplayLock();
	                synchronized (LOCK) {
	                    // Clears the pending flag and wakes waiters, so serviceRepaints callers do
	                    // not stay blocked on a canvas that is no longer shown.
	                    mPendingRepaint = false;
	                    LOCK.notifyAll();
	                }
	                if (mIsGameCanvas) {
	                    GameCanvasManager.canvasHidden(Canvas.this);
	                }
	                hideNotify();
	            }
	        }
	    };
	    // Lets mView take focus so raw key events can reach the handlers above.
	    mView.setAcceptFocus(true);
	}
  
}
