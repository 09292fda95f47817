package danger.ui;

import danger.app.Event;

/**
 * Viewports treat it's contents as if they were larger than actually
 * visible, with the parts that will be visible specified by it's
 * internal up & left origin.
 */
public class ScrollView extends Container 
{
	// A scroll view is a Container that shows only part of it's 'client area'.	
	private boolean		mScrollBottomValid;
	private int			mScrollBottom;

	int					mScrollDelta;
	int					mScrollContext;

	private boolean		mHasScrollbar;
	private Scrollbar	mScrollbar;



	public void
	reflowChildren(View inChangingChild, int inAmount)
	{
		super.reflowChildren(inChangingChild,inAmount);
		
		
		View bottomChild = getBottomChild();
		if (bottomChild == null) {
            return;
        }
		
		// The bottom child has changed
		// We now need to see if the current scroller position is still valid.
		mScrollBottomValid = false;
		if (inAmount < 0) {     // The height of the child shrank.
			// This moves the origin for children to get closer to zero.
			int viewHeight = getHeight();
			int childBot = bottomChild.getBottom();
			
			// Note:	If childBot is above the visible section of the view
			//			then don't scoot it up to 0. It could be that we're 
			//			only scrolling to show part of the children.
			if (childBot + getOriginY() < viewHeight) {
                setOrigin(viewHeight - childBot);
            }
		} else {                  // The height of the child grew.
			// if the child that changed was the child with focus, nudge it into view.
			if (getFocusedChild() == inChangingChild) {
				Rect ir = inChangingChild.getInterestingRect();
				Point origin = getOrigin(mWorkPoint);
				ir.translate(origin);
				ir.top += inChangingChild.mTop;		// Convert child coords to our coords.
				ir.bottom += inChangingChild.mTop;

				Rect viewRect = getBounds();
				if (ir.top <= viewRect.top) {
                    offsetOrigin(viewRect.top - ir.top);
                }
				else if (ir.bottom >  viewRect.bottom) {
                    // inAmount is added so the growth of the child is also scrolled into view.
                    offsetOrigin(viewRect.bottom - (ir.bottom + inAmount));
                }
				RectCache.release(viewRect);
			}
		}
		invalidate();
	}

	
	
	public void
	addChild( View inChild, int index )
	{
		super.addChild(inChild,index);
		
		mScrollBottomValid = false;
	}

	public void
	addChildAt( View inChild, int index, int ordinal )
	{
		super.addChildAt(inChild,index,ordinal);
		
		mScrollBottomValid = false;
	}

	/**
	 * Calculate the real bottom of the rectangle in which all children
	 * of a scroller live.
	 */
	public void
	calcBottom()
	{
		// The true argument is passed to getBottomChild. An empty result yields a bottom of 0.
		View bottomChild = getBottomChild( true );
		if (bottomChild != null)
			mScrollBottom = bottomChild.getBottom();	
		else
			mScrollBottom = 0;
		mScrollBottomValid = true;
	}
		
	private final int
	getScrollBottom()
	{
		// The bottom is recomputed lazily. Every child add, remove, move, resize or visibility
		// change clears the flag.
		if (!mScrollBottomValid)
			calcBottom();
		return mScrollBottom;
	}


	
	public void
	removeAllChildren()
	{
		super.removeAllChildren();
		
		// The bottom is marked as a valid 0 before the origin is reset, so no recompute is needed
		// and the clamp sees empty content.
		mScrollBottom = 0;
		mScrollBottomValid = true;
		setOrigin(0); // If we removed all children then reset the origin.
	}

	public void
	removeChild(View c)
	{
		super.removeChild(c);
		
		mScrollBottomValid = false;
	}

	// -------------------------------------------------------------
	
	// Allocating arbitrary room for a scroll view doesn't make any sense;
	// it's whatever size it is.
	//
	// Calling setSize has no effect.  Use setActualSize, setActualWidth
	// or setActualHeight to size the 'port' window.
	public void
	setSize(int w, int h)
	{
		// Requests to size this view are ignored. Only the setActual methods change its size.
		return;
	}

	public void
	setActualSize(int w,int h)
	{
		super.setSize(w,h);
	}
	
	public void
	setActualWidth(int w)
	{
		setActualSize(w, mHeight);
	}
	
	public void
	setActualHeight(int h)
	{
		setActualSize(mWidth,h);
	}

	// ------------------------------------------------
	// API for keyboard-like input
	
	public boolean
	eventWidgetDown(int inWhichWidget, Event event)
	{
		boolean handled = false;
		
		// The focused child gets first refusal on every widget event. This view acts only if the
		// child declines.
		if (mFocused != null) {
			if (mFocused.eventWidgetDown(inWhichWidget, event))
				return true;
		}
		
		switch (inWhichWidget) {
			case Event.DEVICE_MULTIPLE_WHEEL:
				handled = advanceFocusOrScroll( event.getWheelCount() );
				break; 
			case Event.DEVICE_ARROW_DOWN:
				// With modifier bit 2 held, jump straight to the end.
				if ((event.modifiers & 2) != 0)
					return pageToEnd();
				// falls through
			case Event.DEVICE_ARROW_RIGHT:
			case Event.DEVICE_WHEEL:
				handled = advanceFocusOrScroll( event.getWheelCount() );
				break;
			case Event.DEVICE_ARROW_UP:
				// With modifier bit 2 held, jump straight to the start.
				if ((event.modifiers & 2) != 0)
					return pageToHome();
				// falls through
			case Event.DEVICE_ARROW_LEFT:
				handled = reverseFocusOrScroll( event.getWheelCount() );
				break;
			case Event.DEVICE_WHEEL_PAGE_DOWN:
				handled = pageDown();
				break;
		}
		return handled;
	}
	
	public boolean
	eventWidgetUp(int inWhichWidget, Event event)
	{
		boolean handled = false;
		
		if (mFocused != null) {
			if (mFocused.eventWidgetUp(inWhichWidget, event))
				return true;
		}
		
		switch (inWhichWidget) {
			case Event.DEVICE_WHEEL_PAGE_UP:
				handled = pageUp();
				break;
			case Event.DEVICE_MULTIPLE_WHEEL:
			case Event.DEVICE_WHEEL:
				handled = reverseFocusOrScroll( event.getWheelCount() );
				break; 
		}
		return handled;
	}
		
	public boolean
	eventShortcut(char c, Event e)
	{
		// The shortcut characters page to the ends only when no ancestor handling has consumed
		// them.
		boolean handled = super.eventShortcut( c, e);
		if (!handled) {
			if (c == '\u0013') {
				return pageToHome();
			}
			else if (c == '\u0014') {
				return pageToEnd();
			}
		}
		return handled;
	}

	
	protected boolean
	focusChangedTo(View inView, boolean inFromAbove)
	{
		if (canChangeFocusTo(inView,inFromAbove)) {
			setFocusedChild(inView, inFromAbove);
			return true;
		}
		return false;
	}
	
	/**
	 * Determine if the given view can take focus if offered to it now,
	 * within the currently visible part of this view.
	 */
	protected boolean	
	canChangeFocusTo(View inView, boolean inFromAbove)
	{
		if (inView == null)
			return false;

		Point origin = getOrigin(mWorkPoint);

		Rect bounds = getBounds();
		// Translating by minus the origin gives the visible area in the children's coordinate
		// space.
		bounds.translate( -origin.h, -origin.v );
		try
		{
			return inView.willFocusWithin(bounds,inFromAbove);
		}
		finally
		{
			RectCache.release(bounds);
		}

	}

	public boolean
	advanceFocus()
	{
		return advanceFocusOrScroll( 1 );
	}
	
	
	protected boolean
	advanceFocusOrScroll(int scrollMultiplier)
	{
		// If focus can move then just move focus.
		// Otherwise scroll if possible.
		if(tryToAdvanceFocus()) {
		   return true;
		}
	
		// At this point we know the focused child isn't changing.
		// So we now check out the origin of the content to see if
		// it is flush with the bottom of this view.
		int	scrollBottom = getScrollBottom();
		// Scrolling is allowed only when the content is at least as tall as the view and the
		// origin is not yet at the lowest value setOrigin allows. With height 100 and scroll
		// bottom 250, scrolling stops once the origin reaches -150.
		if ((mHeight <= scrollBottom) && (mHeight-scrollBottom != mOriginY)) {
		    // Scroll only if content as whole is bigger than this view.
		    offsetOrigin(-mScrollDelta*scrollMultiplier);
		    invalidate();
		    return true;
		}
		playLimitSound(true);
		return false;
	}

	private final boolean
	tryToAdvanceFocus()
	{
	   
		View next = getNextFocusableChild();
		if (canChangeFocusTo(next,/*fromAbove=*/true)) {
			focusChangedTo(next,/*fromAbove=*/true);
			return true;  
		} else {
		    // Focus can't move to next child.
		    // Try all onscreen focusable children from next point.
		    while (next != null) {
	
		    next = getNextFocusableChild(next);

		    if (canChangeFocusTo(next,/*fromAbove=*/true)) {
			    focusChangedTo(next,/*fromAbove=*/true);
			    return true;
		    }
		   }
		}
		return false; // Focus wasn't moved. 
	}

	
	/** 
	 * Offset this view's origin by the given amount and also select the _best_
	 * child available from it's children.  This must work for nested views.
	 */
	public void
	offsetOriginAndSelect(int delta)
	{
		int old_origin = mOriginY;
		offsetOrigin( delta );
		// Offsetting did not guarantee that the current focused child will still be
		// on the screen and/or compatible with the direction of movement, so
		// we will nudge the selection in an appropriate direction.
		boolean from_above;
        // If the origin moved by the full delta, focus is sought from the edge the content moved
        // toward. If the move was clamped at an end, the search starts from the opposite edge.
        // Upward scrolling (delta > 0) that moves fully searches from the last child, and downward
        // scrolling that moves fully searches from the first.
        if (delta > 0) {
            from_above = (mOriginY - old_origin >= delta) ? false : true;
        }
        else {
            from_above = (mOriginY - old_origin <= delta) ? true : false;
        }

		// Find the first visible focusable item in the scroll view
		// and nudge focus there, or focus deeply within it if it is a container.
		for (int pass=0; pass<3; pass++) {
		    View v;
    		if (from_above) {
    			v = getFirstFocusableChild();
    		} else {
    			v = getLastFocusableChild();
    		}
		    while (v != null) {
	            // if you can't focus there you can't tab there, but if you
	            // could, then you could also focus inside of it
	            if ((pass==0 && entirelyVisible(v)) ||
	                (pass==1 && atAllVisible(v)) ||
	                (pass==2))
                {
                    if (v == mFocused) {
                        // If this is the focused child and it is compatible,
                        // see if we can internally jiggle it, otherwise move
                        // on to the next item...
                        if (v instanceof Container &&
                            tryToFocusWithin((Container)v, from_above))
	                    {
	                        return;
	                    }
                    }
                    else if (canChangeFocusTo(v,from_above)) {
                        if (v instanceof Container) {
                            if ((pass==2) || tryToFocusWithin((Container)v, from_above)) 
                            {
                                if (focusChangedTo(v,from_above))
                                    return;
                            }
                        } else {
		                    if (focusChangedTo(v,from_above))
		                        return;
		                }
		            }
                }
	            if (from_above) {
	            	v = getNextFocusableChild(v);
	            } else {
	            	v = getPrevFocusableChild(v);
	            }
		    }
		}
	}

	private final boolean
	tryToFocusWithin(Container c, boolean from_above)
	{
		Point origin = getOrigin(mWorkPoint);
		Rect bounds = getBounds();
		bounds.translate( -origin.h, -origin.v );
		try
		{
			return tryToFocusWithin( 
				c, from_above, bounds.left, bounds.top, bounds.right, bounds.bottom);
		}
		finally
		{
			RectCache.release(bounds);
		}
	}
	
	/**
	 * Try to focus somewhere inside the given container. If we can't then return false.
	 * You would want to call this when you're focused on an inner container
	 * and the user offers you focus. This basically checks deeper to see
	 * if there is a focusable subview.
	 */
	private final boolean
	tryToFocusWithin(Container c, boolean fromAbove, int left, int top, int right, int bottom)
	{
		// The scratch rect from RectCache must be released on every path, including the early
		// returns, so the release sits in finally.
		Rect r = RectCache.uninitialized(); // scratch rect, released on exit
		try
		{
	    	View v;
	    	boolean result = false;
			for (int pass=0; pass<3; pass++) {
				
				if (fromAbove) {
					v = c.getFirstFocusableChild();
				} else {
					v = c.getLastFocusableChild();
				}
		    	// A container with no focusable child counts as success. The caller then focuses
		    	// the container itself.
		    	if (v == null) {
		    	    result = true;    
		    	    break;
		    	}
		    	while (v != null) {
		    		// r is rebuilt on every iteration because the translations below change it in
		    		// place. Each child must start from the caller's rectangle.
		    		r.left = left;
		    		r.top = top;
		    		r.right = right;
		    		r.bottom = bottom;

					// This moves the rectangle into c's own coordinates, first by c's origin and
					// then by c's position within its parent.
					Point origin = c.getOrigin(mWorkPoint);
					r.translate(-origin.h,-origin.v);
					r.translate(-c.mLeft,-c.mTop);
					    	    
		    	    // These nudge the rectangle by the origin of
		    	    // context at each recursion.  We copy the values
		    	    // into locals so that we can keep offsetting
		    	    // from local copies.
		    	    int nleft = r.left;
		    	    int ntop = r.top;
		    	    int nright = r.right;
		    	    int nbottom = r.bottom;
		    	
	    			if ((pass == 0 && entirelyVisible(v, r)) ||
	    			    (pass == 1 && atAllVisible(v, r)) ||
	    			    (pass == 2))
	    			{
		    	    	if (v.willFocusWithin(r,fromAbove)) {
		    	    		
		    	    		if (!(v instanceof Container)) {
			    	    		c.setFocusedChild(v,fromAbove);
			    	    		result = true;
			    	    		break; // result is returned below
		    	    		}
		    	    		else if ((pass==2) ||
		    	    		        tryToFocusWithin((Container)v,fromAbove,nleft,ntop,nright,nbottom))
		    	    		{
			    	    		c.setFocusedChild(v,fromAbove);
			    	    		result = true;
			    	    		break; // result is returned below
		    	    		}
		    	    	}
	    			}


	    	    	if (fromAbove) {
	    	        	v = c.getNextFocusableChild(v);
	    	    	} else {
	    	        	v = c.getPrevFocusableChild(v);
	    	    	}
	    		}
	    		if (result)
	    		    return result;
			}

    		if (result)
    		    return result;

    		return false;
		}
		finally
		{
			RectCache.release(r);
		}
	}
	


	/**
	 * Move focus backwards and scroll the other direction if unable.
	 */
	public boolean
	pageUp()
	{
		if (mOriginY == 0) {
			// This container if fully scrolled up,
			// so find the all-leftest/top-est node and focus it.
			boolean changed = false;

			// Already at the top, so focus moves down through nested containers, choosing the
			// first focusable child at each level.
			Container c = this;
			while (c != null) {
				View v = c.getFirstFocusableChild();
				if (v == null) {
					c = null;
					break;
				}

				// if we couldn't focus it, and it is us, then we're done
				if ((this == c) && !canChangeFocusTo(v,/*fromAbove=*/false) 
					|| !c.childIsOnScreen(v))
					break;

				if (c.getFocusedChild() != v) {
					c.setFocusedChild(v, false);
					changed = true;
				}

				if (v instanceof Container) {
					c = (Container) v;
				} else {
					break;
				}
			}
			if (changed) {
			    return true;
			}
			
			// try to page to start of last focused guy
			View v = getFocusedChild();
			if (v != null && v.pageToHome())
				return true;

			playLimitSound(false);
			return false;
		}
		else {        // We can still page upwards		
			// Each page overlaps the previous one by three quarters of a scroll step. With height
			// 200 and a scroll delta of 16, (16*3)>>2 is 12, so the delta is 188.
			int delta = getHeight() - ((mScrollDelta*3)>>2);
			offsetOriginAndSelect( delta );
			invalidate();
			return true;
		}
	}


	public boolean
	pageToEnd()
	{
		// Scroll us all the way to the end.
		// Then move focus to the end.
	
		int delta = -32767;		// go to end.
		
		int oldY = this.getOriginY();
		View oldFocus = getFocusedChild();

		offsetOriginAndSelect( delta );

		// The limit sound plays only when neither the origin nor the focus changed.
		if (this.getOriginY() == oldY && getFocusedChild() == oldFocus)		// if nothing changed, hit limit sound
			this.playLimitSound(true);		// ...and bell it!

		invalidate();
		return true;
	}
	
	
	public boolean
	pageToHome()
	{
		int delta = 32767;		// go to start.

		int oldY = this.getOriginY();
		View oldFocus = getFocusedChild();

		offsetOriginAndSelect( delta );
		
		if (this.getOriginY() == oldY && getFocusedChild() == oldFocus)		// if nothing changed, hit limit sound
			this.playLimitSound(false);		// ...and bell it!

		invalidate();
		return true;
	}
	
	
	/**
	 * Move focus forwards and scroll the other direction if unable.
	 */
	public boolean
	pageDown()
	{
		// If the scroll view can scroll then scroll 'down'
		// Else try to move focus to the last child.		
        int	scrollBottom = getScrollBottom();

        if ((mHeight <= scrollBottom) && (mHeight-scrollBottom != mOriginY)) {		// If we can scroll downards
        
			// This mirrors pageUp: with height 200 and a scroll delta of 16 the delta is -188.
			int delta = -getHeight() + ((mScrollDelta*3)>>2);
			offsetOriginAndSelect( delta );
			invalidate();
            return true;
        } 
		// STOP! If we're already on the bottom of all our children it is
		// time to hand off the responsibility to trying to scroll
		// and select at the bottom of some child.  Process from the
		// top down.  We can't scroll this view runaway because
		// we're at the bottom.  So set focus appropriately...
        
        else {
			boolean changed = false;

			// Already at the bottom, so focus moves down through nested containers, choosing the
			// last focusable child at each level.
			Container c = this;
			while (c != null) {
				View v = c.getLastFocusableChild();
				if (v == null) {
					c = null;
					break;
				}

				// if we couldn't focus it, and it is us, then we're done
				if ((this == c) && !canChangeFocusTo(v,/*fromAbove=*/true) 
					|| !c.childIsOnScreen(v))
					break;

				if (c.getFocusedChild() != v) {
					c.setFocusedChild(v, true);
					changed = true;
				}

				if (v instanceof Container) {
					c = (Container) v;
				} else {
					break;
				}
			}
			if (changed) {
			    return true;
			}
			
			// try to page to end of last focused guy
			View v = getFocusedChild();
			if (v != null && v.pageToEnd()) {
				return true;
			}	
        }
		// nothing could be done, then go ahead and play that bell...
		playLimitSound(true);
		return false;
	}

	protected View
	getFirstChildBelowTop()
	{	
	    View v = mChild;
	    int pageTop = -mOriginY;
		while (v != null) {
			if (v.mTop >= pageTop) {
				return v;
			}
			else if ((v.mTop + v.mHeight - mScrollDelta) >= pageTop) {
				return v;
			}
			v = v.mNext;
		}
		return null;
    }
			
	protected View
	getLastChildAboveBottom()
	{	
	    View v = mChild;
	    View lastV = null;
	    int pageBot = -mOriginY + mHeight;
	    int prevBot = 0;
		while (v != null) {
			int cBot = v.mTop + v.mHeight;
			
			// take the child if its bottom is in view, or its top is
			// at least a scroll step above the bottom of the view
			if (cBot >= prevBot && (cBot <= pageBot || (v.mTop + mScrollDelta) < pageBot)) {
				lastV = v;
			}
			v = v.mNext;
		}
		return lastV;
	}
	
	/**
	 * Return the first child in the natural card ordering that is visible at all.
	 */
	protected View
	getFirstVisibleChild()
	{	
		View v = mChild;
		while (v != null) {
			if (atAllVisible(v))
				return v;
			v = v.mNext;
		}
		return null;
	}
	
	/**
	 * Determine if the given child is entirely on the visible screen.  It isn't
	 * an error if it's not even visible, just that we return false.
	 */
	private final boolean
	entirelyVisible(View v)
	{
		int viewTop = -mOriginY;
		int viewBottom = viewTop + mHeight;
		
		return (v.mTop >= viewTop) && ((v.mTop + v.mHeight) <= viewBottom);
	}

	/**
	 * Determine if the given child lies entirely within the given rect.  It isn't
	 * an error if it's not even visible, just that we return false.
	 */
	private final boolean
	entirelyVisible(View v, Rect r)
	{
		return (v.mTop >= r.top) && ((v.mTop + v.mHeight) <= r.bottom);
	}
	
	private final boolean
	atAllVisible(View v)
	{
		int viewTop = -mOriginY;
		int viewBottom = viewTop + mHeight;
		
		return (v.mTop < viewBottom) && ((v.mTop + v.mHeight) > viewTop);
	}
	
	private final boolean
	atAllVisible(View v, Rect r)
	{
		return (v.mTop < r.bottom) && ((v.mTop + v.mHeight) > r.top);
	}
	
	
	/**
	 * Move focus backwards and scroll the other direction if unable.
	 */
	protected boolean
	reverseFocusOrScroll(int scrollMultiplier)
	{
		if(tryToReverseFocus()) {
		   return true;
		}
		
		// Otherwise scroll if possible.
		if (mOriginY == 0) {
			playLimitSound(false);
			return false;
		}
		offsetOrigin(mScrollDelta*scrollMultiplier);
		invalidate();
		return true;
	}

	private final boolean
	tryToReverseFocus()
	{
		View prev = getPrevFocusableChild();
		if (canChangeFocusTo(prev,/*fromAbove=*/false)) {
			focusChangedTo(prev,/*fromAbove=*/false);
			return true;  
		} else {
		    // Focus can't move to prev child.
		    // Try all onscreen focusable children from prev point.
		    while (prev != null) {
	
		    prev = getPrevFocusableChild(prev);

		    if (canChangeFocusTo(prev,/*fromAbove=*/false)) {
			    focusChangedTo(prev,/*fromAbove=*/false);
			    return true;
		    }
		   }
		}
		return false; // Focus wasn't moved. 
	}


	
	// -------------------------------------------------------------
	public
	void
	setOrigin(int inX, int inY)
	{
		// The origin is clamped to the range from mHeight - scrollBottom up to 0, and the bottom
		// clamp runs first so that content shorter than the view still ends at 0. For example,
		// with height 100 and scroll bottom 250 the range is -150..0. With scroll bottom 60 the
		// bottom clamp gives 40, and the zero clamp then brings it back to 0.
		int	scrollBottom = getScrollBottom();
		
		// Don't scroll past the bottom (so limit the origin)
        if ((scrollBottom + inY < mHeight)) {
            inY = mHeight-scrollBottom;
        }

		// The origin never goes above zero.
        if (inY > 0) {
            inY = 0;
        }

        super.setOrigin(inX, inY);
	}

	
	/**
	 * Offset our origin so that the given rectangle is visible.  
	 * The rect is in the subviews coordinates, not ours, so translate it.
	 * Return true if scrolled.
	 */
	public boolean
	keepRectInView(View inChangingView, Rect inImportantRect)
	{
		boolean scrolled = false;
		Rect childRect = RectCache.make( inImportantRect.left,
										inImportantRect.top,
										inImportantRect.right,
										inImportantRect.bottom);
		childRect.translate(inChangingView.mLeft, inChangingView.mTop);
		Rect viewRect = getBounds();
		// After this translation viewRect is the visible area in content coordinates, the same
		// space as childRect.
		viewRect.translate(-mOriginX,-mOriginY);

		// If the interesting rect is taller than the view then
		// the top is kept at the scrollContext offset from the top.
		// otherwise see if it needs to be nudged up or down.		
		if (childRect.getHeight() > (viewRect.getHeight()-2*mScrollContext))
		{
			if (childRect.top < (viewRect.top+mScrollContext)) {
		
				if (childRect.bottom <= (viewRect.bottom-mScrollContext)) {

					if (childRect.bottom < (viewRect.bottom-mScrollContext))
					{
						offsetOrigin(-(childRect.bottom-(viewRect.bottom-mScrollContext)));
						scrolled = true;
						invalidate();
					}
				}
			} else if (childRect.top > (viewRect.top+mScrollContext)) {
				offsetOrigin(viewRect.top+mScrollContext-childRect.top);
				scrolled = true;
				invalidate();
			}
		}
		else if (childRect.top < (viewRect.top + mScrollContext)) {
			offsetOrigin(viewRect.top+mScrollContext - childRect.top);
			scrolled = true;
			invalidate();
		}
		else if (childRect.bottom > (viewRect.bottom-mScrollContext)) {
			// For a view spanning 0..200 in content coordinates with context 20, a rect at
			// 250..280 exceeds 180, so the origin moves by -100.
			offsetOrigin(-(childRect.bottom-(viewRect.bottom-mScrollContext)));
			scrolled = true;
			invalidate();
		}			

		RectCache.release( childRect);
		RectCache.release( viewRect);
		return scrolled;
	}
	
	/**
	 * Specify the granularity of the paddle.  Think of this as the number 
	 * of pixels to scroll when the paddle is moved.
	 */
	public void
	setScrollDelta(int inDelta)
	{
		mScrollDelta = inDelta;
	}
	
	/**
	 * Specify the number of pixels to keep above or below the interesting
	 * rect in the visible portion of the view when scrolling.
	 */
	public void
	setScrollContext(int inContext)
	{
		mScrollContext = inContext;
	}

	public int
	getScrollContext()
	{
		return mScrollContext;
	}


	public void
	setHasScrollbar(boolean inHasScrollbar)
	{
		mHasScrollbar = inHasScrollbar;
	}
	
	public boolean
	getHasScrollbar()
	{
		return mHasScrollbar;
	}
	
	
	public void
	paint(Pen p)
	{
		super.paint(p);
		if (mHasScrollbar) {
			p.offset(getWidth() - mScrollbar.getWidth(), -mOriginY);
			updateScrollbar();			
			mScrollbar.paint(p);
		}
	}

	protected void
	updateScrollbar()
	{
		Rect bounds = getBounds();
		int scrollBottom = getScrollBottom();
		mScrollbar.setSize( 0, bounds.getHeight() - 1 );

		// We want the ratio shown of how much of the content is visible, so these
		// are pixels visible and number of pixels total.
		mScrollbar.setData(-mOriginY, bounds.getHeight(), scrollBottom );
		RectCache.release(bounds);
	}

	/**
	 * Return the width of an available body content in pixels:
	 * the view's width less the scrollbar's width, if it has one.
	 */
	public int
	getContentWidth()
	{
		int adjust = 0;
		if (mHasScrollbar)
			adjust = mScrollbar.getWidth();
		// With a width of 240 and a scrollbar 8 wide, the content width is 232.
		return getWidth() - adjust;
	}
		
	protected void
	onChildVisibilityChanged(View child, boolean inVisible)
	{
		super.onChildVisibilityChanged(child,inVisible);
		
		mScrollBottomValid = false;
	}
	
	protected void
	onChildPositionChanged(View child, int oldx, int oldy)
	{
		super.onChildPositionChanged(child,oldx,oldy);
		
		mScrollBottomValid = false;
	}
	
	protected void
	onChildSizeChanged(View child, int oldx, int oldy)
	{
		super.onChildSizeChanged(child,oldx,oldy);

		mScrollBottomValid = false;
	}
	
	private final void
	this_()
	{
		mScrollBottomValid = false;
		// The default keeps 20 pixels of context around an interesting rect when scrolling.
		mScrollContext = 20;
	}
	
	public ScrollView()
	{
		this(0,0,0,0);
	}

	public ScrollView(Rect r)
	{
		this(r.left, r.top, r.right, r.bottom);
	}

	public ScrollView(int inLeft, int inTop, int inRight, int inBottom)
	{
		super(inLeft, inTop, inRight, inBottom);
		this_();
		setAcceptFocus(true);
		mWorkPoint = new Point();
		Font f = Font.findSystemFont();
		// One scroll step is one line of the system font, ascent plus descent.
		mScrollDelta = f.getAscent()+f.getDescent();

		mScrollbar = new Scrollbar(true, this);
		setHasScrollbar(true);
	}


	/**
	 * This is a shared scratch point filled by getOrigin. Read h and v before the next getOrigin
	 * call, because nested calls overwrite it.
	 */
	Point	mWorkPoint;

}
