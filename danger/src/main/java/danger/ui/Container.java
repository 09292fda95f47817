package danger.ui;

import danger.app.Event;
import danger.app.Listener;
import danger.app.ResourceDatabase;
import danger.audio.Meta;
import danger.internal.Date;
import danger.util.format.DateFormat;
import danger.util.format.StringFormat;

public
class Container extends View
{
	/**
	 * Head of the singly linked child list, which is chained through mNext. mChildCount is kept in
	 * step by add and remove.
	 */
	View mChild;
	int mChildCount;
	View mFocused;
	/**
	 * The child to refocus when this container takes focus again.
	 */
	View mSaveFocus;

	public void addFromDialogResource(int inRsrcID)
	{
		this.addFromDialogResource(inRsrcID, null);
	}

	public void addFromDialogResource(int inRsrcID, Listener inListener)
	{
		ResourceDatabase db = getWindow().getApplication().getResources();
		db.addToContainerFromDialogResource(this, inRsrcID, inListener);
	}

	public Container addFromContainerResource(int inRsrcID)
	{
		return addFromContainerResource(inRsrcID, null);
	}

	public Container addFromContainerResource(int inRsrcID, Listener inListener)
	{
        ResourceDatabase db = getWindow().getApplication().getResources();
        return db.addToContainerFromContainerResource(this, inRsrcID, inListener);
	}

	public Control getControlWithID(int inWidgetID)
	{
		Control		theControl = null;
		View		theView = getDescendantWithID(inWidgetID);
		
		if (theView instanceof Control)
			theControl = (Control) theView;
		
		return theControl;
	}

	public View getChildWithID(int inID)
	{
		// Lookup goes through the window's ID table, so mWindow must be set. A hit counts only if
		// this container is the view's direct parent.
		View		c = mWindow.getDescendantWithID(inID);
		
		if (c != null && c.mParent == this)
			return c;
		return null;
	}

	public View getDescendantWithID(int inID)
	{
		View		c = mWindow.getDescendantWithID(inID), p;
		
		if (c != null)
		{
			p = c.mParent;
			while (p != null)
			{
				if (p == this)
					return c;
				p = p.mParent;
			}
		}
		return null;
	}

	public View getBottomChild()
	{
		return getBottomChild(false);
	}
	
	public View getBottomChild(boolean inVisibleOnly)
	{
		View	theChild = mChild;
		if (theChild != null)
		{
			View theBottom = null;
			// This starts at -268435455. A child whose bottom is at or below that is never chosen,
			// and the first child wins a tie.
			int theMaxY = -(1 << 28) + 1;
			do
			{
				int ny = theChild.getBottom();
				if (ny > theMaxY && (inVisibleOnly == false || theChild.isVisible()))
				{
					theBottom = theChild;
					theMaxY = ny;
				}
				theChild = theChild.mNext; 
			} while (theChild != null);
			
			return theBottom;
		}
		return null;
	}

	public View getRightMostChild()
	{
		return getRightMostChild(false);
	}
	
	public View getRightMostChild(boolean inVisibleOnly)
	{
		View	theChild = mChild;
		View theRight = null;
		// Only children whose right edge is greater than -240 can be chosen, and the first child
		// wins a tie.
		int theMaxX = -240;
		while (theChild != null)
		{
			int nx = theChild.getRight();
			if (nx > theMaxX && (inVisibleOnly == false || theChild.isVisible()))
			{
				theRight = theChild;
				theMaxX = nx;
			}
			theChild = theChild.mNext; 
		}
		
		return theRight;
	}

	public View getFirstChild()
	{
		return mChild;
	}

	public View getLastChild()
	{
		View c = mChild, next; if (c == null) return null;
		while ((next = c.mNext) != null)
			c = next;
		return c;
	}

	public View getChildAt(int inIndex)
	{
		// A negative index, or one past the end, gives null.
		View c = mChild; if (inIndex < 0) return null;
		while (inIndex > 0 && c != null) { c = c.mNext; inIndex--; }
		return c;
	}

	public int getChildIndex(View inChild)
	{
		int index = 0;
		View c = mChild;
		while (c != null) {
			if (c == inChild)
				return index;
			c = c.mNext;
			index++;
		}
		
		return -1;
	}
	
	public final int childCount()
	{
		return mChildCount;
	}

	public void addChild(View inChild)
	{
		addChild(inChild, 0);
	}

	public void addChild(View inChild, int inID)
	{
		if (inChild == null)
			throw new UIException("cannot add a null child");
		if (inChild.mParent != null)
			throw new UIException("child may only have one parent");
		
		if (mChild != null)
		{
			View c = mChild;
			for (;;)
			{
				if (c.mNext == inChild)
					return;
				if (c.mNext == null)
					break;
				c = c.mNext;
			}
			c.mNext = inChild;
		} else
			mChild = inChild;
		mChildCount++;
		
		inChild.mParent = this;
		inChild.setWindow(mWindow);
		
		if (inChild.isVisibleInHierarchy())
			inChild.invalidate();

		inChild.onAddedToParent();
		if (mWindow != null)
		{
			mWindow.addToChildIDList(inChild, inID);
		}
		else
		{
			// This check runs after the child is already linked, parented and told it was added.
			// Throwing here leaves it in the list.
			if (inID > 0)
				throw new UIException("You must add the parent container to a window before calling addChild() with an id!");
		}
	}

	public void addChildAt(View inChild, int inIndex)
	{
		addChildAt(inChild, inIndex, 0);
	}

	public void addChildAt(View inChild, int inIndex, int inID)
	{
		if (inChild == null)
			throw new UIException("cannot add a null child");
		if (inChild.mParent != null)
			throw new UIException("child may only have one parent");
		if (inIndex < 0)
			throw new UIException("index cannot be negative");
		if (mChild == null)
		{
			mChild = inChild;
		} else
		{
			View c = mChild;
			if (inIndex == 0)
			{
				c = mChild;
				mChild = inChild;
				inChild.mNext = c;
			} else
			{
				// inIndex must not exceed childCount(). Otherwise getChildAt returns null and this
				// dereference fails.
				c = getChildAt(inIndex - 1);
				View n = c.mNext;
				c.mNext = inChild;
				inChild.mNext = n;
			}
		}
		
		mChildCount++;
		
		inChild.mParent = this;
		inChild.setWindow(mWindow);
		
		if (inChild.isVisibleInHierarchy())
			inChild.invalidate();
		
		inChild.onAddedToParent();
		if (mWindow != null)
		{
			mWindow.addToChildIDList(inChild, inID);
		}
		else
		{
			if (inID > 0)
				throw new UIException("You must add the parent container to a window before calling addChildAt() with an id!");
		}
	}

	public void removeChild(View inChild)
	{
		View c = mChild;
		if (inChild == null)
			throw new UIException("cannot remove null child");
		if (inChild.mParent != this)
			throw new UIException("child is not ours");
		
		if (inChild.isVisibleInHierarchy())
			invalidate();
			
		if (inChild != c)
		{
			for (;;)
			{
				if (c == null)
					break;
				if (c.mNext == inChild)
				{
					c.mNext = inChild.mNext;
					break;
				}
				c = c.mNext;
			}
		} else
			mChild = mChild.mNext;
		mChildCount--;
			
		// A removed focused child loses its focus while it is still attached.
		if (inChild == mFocused)
		{
			mFocused = null;
			inChild.loseFocus();
		}
		// The child is fully detached, including its window, before onRemovedFromParent runs. A
		// removed saved-focus child is forgotten.
		inChild.mParent = null;
		inChild.mWindow = null;
		inChild.mNext = null;
		if (inChild == mSaveFocus)
			mSaveFocus = null;
		inChild.onRemovedFromParent();
		if (mWindow != null)
		{
			mWindow.removeChildFromIDList(inChild);
		}
	}

	public void removeAllChildren()
	{
		// set the children's parents to null before we destroy this hierarchy
		if (mChild != null)
		{
			// Focus is cleared first, so no removed child is left focused.
			setFocusedChild(null);
			View c = mChild, next;
			while (c != null)
			{
				next = c.mNext;
				removeChild(c);
				c = next;
			}
		}
		mChild = null;
		mChildCount = 0;
	}

	/**
	 * inChild must already be a child. It is unlinked, then reinserted at inIndex counted without
	 * it, and the parent and child count stay unchanged.
	 */
	public void moveChildToIndex(View inChild, int inIndex)
	{
		View c = mChild;
		if (inChild != c)
		{
			for (;;)
			{
				if (c == null)
					break;
				if (c.mNext == inChild)
				{
					c.mNext = inChild.mNext;
					break;
				}
				c = c.mNext;
			}
		} else
			mChild = mChild.mNext;

		// now, insert it
		if (mChild == null)
		{
			mChild = inChild;
		} else
		{
			c = mChild;
			if (inIndex == 0)
			{
				c = mChild;
				mChild = inChild;
				inChild.mNext = c;
			} else
			{
				c = getChildAt(inIndex - 1);
				View n = c.mNext;
				c.mNext = inChild;
				inChild.mNext = n;
			}
		}
	}

	public void showAllChildren()
	{
		View c;
		if (mChild != null)
		{
			c = mChild;
			do
			{
				c.show();
				c = c.mNext;
			} while (c != null);
		}		
	}
	
	public void hideAllChildren()
	{
		View c;
		if (mChild != null)
		{
			setFocusedChild(null);
			c = mChild;
			do
			{
				c.hide();
				c = c.mNext;
			} while (c != null);
		}		
	}

	public void paint(final Pen inPen)
	{
		int			state = getState();
		// Nothing is painted unless state bit 0x1 is set. Bit 0x10 skips clearing the background.
		if ((state & 0x1) == 0)
			return;
			
		if ((state & 0x10) == 0)
			clear(inPen);
		paintChildren(inPen);
	}

	/*
	 * Paints only the children that are shown
	 */
	public void paintChildren(final Pen inPen)
	{
		int ox = mOriginX, oy = mOriginY;
		View c = mChild;
		
		while (c != null)
		{
			int cstate = c.getState();
			if ((cstate & 0x1) != 0)
			{
				int x1 = c.mLeft, y1 = c.mTop;
				int x2 = x1 + c.mWidth, y2 = y1 + c.mHeight;
				
				// The intersection test uses bounds shifted by this container's scroll origin. The
				// clip stays in this container's coordinates, and the pen is then moved to the
				// child's own origin.
				if (boundsIntersect(x1 + ox, y1 + oy, x2 + ox, y2 + oy))
				{
					// Every push is matched by a pop, so one child's clip and offset never reach
					// its siblings.
					inPen.push();
					inPen.setClip(x1, y1, x2, y2);
					inPen.offset(x1 + c.mOriginX, y1 + c.mOriginY);
					
					if (!inPen.isClipEmpty())
					{
						c.paint(inPen);
						// When state bit 0x20 is set, a one-pixel 0xFF0000 outline is drawn over
						// the child's bounds, after the child has painted.
						if ((cstate & 0x20) != 0)
						{
							inPen.push();
							inPen.setSize(1, 1);
							inPen.setColor(0xFF0000);
							inPen.drawRect(0, 0, c.mWidth, c.mHeight);
							inPen.pop();
						}
					}
					
					inPen.pop();
				}
			}
			c = c.mNext;
		}
	}
		
	public boolean receiveEvent(Event inEvent)
	{
		return mFocused != null && mFocused.receiveEvent(inEvent);
	}

	public boolean eventWidgetDown(int inHardID, Event inEvent)
	{
		// The focused child sees the widget first. Only if it declines do these hard IDs move
		// focus, and any ID not listed returns false.
		if (mFocused != null && mFocused.eventWidgetDown(inHardID, inEvent))
			return true;

		switch (inHardID)
		{	
			case Event.DEVICE_MULTIPLE_WHEEL:
			case Event.DEVICE_ARROW_DOWN:
			case Event.DEVICE_ARROW_RIGHT:
			case Event.DEVICE_WHEEL:
				return advanceFocus();
			
			case Event.DEVICE_ARROW_UP:
			case Event.DEVICE_ARROW_LEFT:
				return reverseFocus();
		}
		return false;
	}

	public boolean eventWidgetUp(int inHardID, Event inEvent)
	{
		if (mFocused != null && mFocused.eventWidgetUp(inHardID, inEvent))
			return true;

		// On release, hard IDs -1 and -10 move focus back.
		if (-1 == inHardID || -10 == inHardID)
			return reverseFocus();

		return false;
	}

	public boolean eventWidgetHeld(int inHardID, Event inEvent)
	{
		if (mFocused != null && mFocused.eventWidgetHeld(inHardID, inEvent))
			return true;

		return super.eventWidgetHeld(inHardID, inEvent);
	}

	public boolean eventShortcut(char inKey, Event inEvent)
	{
		if (mFocused != null && mFocused.eventShortcut(inKey, inEvent))
			return true;

		return super.eventShortcut(inKey, inEvent);
	}

	public boolean eventKeyDown(char inKey, Event inEvent)
	{
		// Paging keys are handled here before the focused child sees the key.
		if (handlePagingKeys(inEvent))
			return true;
		return mFocused != null && mFocused.eventKeyDown(inKey, inEvent);
	}

	public boolean eventKeyRepeat(char inKey, Event inEvent)
	{
		if (handlePagingKeys(inEvent))
			return true;
		return mFocused != null && mFocused.eventKeyRepeat(inKey, inEvent);
	}

	public boolean eventKeyUp(char inKey, Event inEvent)
	{
		return mFocused != null && mFocused.eventKeyUp(inKey, inEvent);
	}

	public boolean eventKeyHeld(char inKey, Event inEvent)
	{
		if (mFocused != null && mFocused.eventKeyHeld(inKey, inEvent))
			return true;
		return super.eventKeyHeld(inKey, inEvent);
	}

	public boolean eventPeriodicPulse(int inTime)
	{
		return mFocused != null && mFocused.eventPeriodicPulse(inTime);
	}

	public boolean eventRawKeyDown(int inKey, Event inEvent)
	{
		return mFocused != null && mFocused.eventRawKeyDown(inKey, inEvent);
	}

	public boolean eventRawKeyRepeat(int inKey, Event inEvent)
	{
		return mFocused != null && mFocused.eventRawKeyRepeat(inKey, inEvent);
	}

	public boolean eventRawKeyUp(int inKey, Event inEvent)
	{
		return mFocused != null && mFocused.eventRawKeyUp(inKey, inEvent);
	}

	public boolean eventRawKeyHeld(int inKey, Event inEvent)
	{
		return mFocused != null && mFocused.eventRawKeyHeld(inKey, inEvent);
	}
	
	public View getFocusedChild()
	{
		return mFocused;
	}
	
	public void setFocusedChild(View inChild, boolean inFromAbove)
	{
		// Returns without change when the current child refuses to give up focus. That child then
		// stays in mFocused and mSaveFocus, and a sound plays.
		if (mFocused == inChild)
			return;
			
		// make sure we aren't losing focus...
		if (mFocused != null && !mFocused.canLoseFocus())
		{
			Meta.play(1879048194);
			return;
		}

		// A null child clears both the focused and the saved child.
		if (inChild == null)
		{
			if (mFocused != null)
			{
				mFocused.loseFocus();
				mFocused = null;
			}
			mSaveFocus = null;
			return;
		}

		if (inChild.mParent != this)
			throw new IllegalArgumentException("not a child: " + inChild);
		
		// A child that is not focusable is ignored silently, and the current focus is kept.
		if (inChild.isFocusable() == false)
			return;
		
		mSaveFocus = inChild;
		if (mFocused != null)
			mFocused.loseFocus();
		mFocused = inChild;
		
		inChild.takeFocus(inFromAbove);
		
		// The rect comes from RectCache and must be released on this path once keepRectInView is
		// done.
		Rect theInterestingRect = RectCache.uninitialized();
		inChild.getInterestingRect(theInterestingRect);
		keepRectInView(inChild, theInterestingRect);
		RectCache.release(theInterestingRect);
	}

	public boolean willFocusWithin(Rect inRect)
	{
		// Entry from above is tried first, then from below, then this view's own answer.
		if (willFocusWithin(inRect, true))
			return true;
		if (willFocusWithin(inRect, false))
			return true;
		return super.willFocusWithin(inRect);
	}

	public boolean willFocusWithin(Rect inRect, boolean inFromAbove)
	{
		View theFocus;
		if (inFromAbove)
			theFocus = getFirstFocusableChild();
		else
			theFocus = getLastFocusableChild();

		// The rect is moved into this container's parent coordinates for each child and restored
		// afterwards, so the caller's rect is unchanged on return.
		while (theFocus != null)
		{
			// ask the child in its parent's coordinates
			inRect.translate(-getLeft(), -getTop());
			boolean result = theFocus.willFocusWithin(inRect, inFromAbove);
			inRect.translate(getLeft(), getTop());
			if (result)
				return true;

			if (inFromAbove)
				theFocus = getNextFocusableChild(theFocus);
			else
				theFocus = getPrevFocusableChild(theFocus);
		}
		return super.willFocusWithin(inRect);
	}

	public Rect getInterestingRect(Rect inRect)
	{
		View c = getFocusedChild();
		if (c == null)
			return super.getInterestingRect(inRect);

		c.getInterestingRect(inRect);
		inRect.translate(c.getLeft(), c.getTop());
		return inRect;
	}

	public boolean keepRectInView(View inChangingView, Rect inImportantRect)
	{
		// a focused container passes the request up to its parent
		if (isFocused())
		{
			View theParent = getParent();
			if (theParent != null)
			{
				// The rect is moved into the parent's coordinates before it is passed up.
				inImportantRect.translate(getLeft(), getTop());
				return theParent.keepRectInView(inChangingView, inImportantRect);
			}
		}
		return super.keepRectInView(inChangingView, inImportantRect);
	}

	public boolean pageToHome()
	{
		View c = getFocusedChild();
		if (c != null)
			return c.pageToHome();
		return false;
	}

	public boolean pageToEnd()
	{
		View c = getFocusedChild();
		if (c != null)
			return c.pageToEnd();
		return false;
	}

	protected int getPageHeight()
	{
		// the smallest height of this container and all its parents
		int result = getHeight();
		// This is the smallest height along the chain from this container up to the root.
		for (View p = mParent; p != null; p = p.mParent)
		{
			int h = p.getHeight();
			if (h < result)
				result = h;
		}
		return result;
	}

	public void setFocusedChild(View inChild)
	{
		setFocusedChild(inChild, true);
	}
	
	public void setFocusedDescendant(View inChild, boolean inFromAbove)
	{
		if (mFocused == inChild)
			return;
		
		// if a child will be set, make a pass up the hierarchy to ensure that all parents are focusable
		if (inChild != null)
		{
			boolean f = true;
			View c = inChild;
			// Walking past the root leaves c null, and the next isFocusable() call raises a
			// NullPointerException. That is how a view outside this container is detected.
			try
			{
				while (c != this)
				{
					if (!c.isFocusable())
						f = false;
					c = c.mParent;
				}
			} catch (NullPointerException ev)
			{
				// reached the top of the hierarchy without finding this container
				throw new IllegalArgumentException("not a descendant: " + inChild);
			}
				
			// f tells us if a child (or descendant) isn't focusable
			if (f == false)
				return;
		}		
		
		// first, we work our way down to the bottom focused child
		if (mFocused != null)
		{
			View c = mFocused;
			while (c instanceof Container)
			{
				View f = ((Container) c).getFocusedChild();
				if (f == null)
					break;
				c = f;
			}
			if (c != mFocused)
			{
				// walk up the tree until we're at the top focused control
				Container p = c.mParent;
				while (p != this)
				{
					p.setFocusedChild(null, true);
					p = p.mParent;
				}
			}
			if (inChild == null)
			{
				setFocusedChild(null, true);
				return;
			}			
		}
		
		// we know that inChild is accessible
		View c = inChild;
		Container p = c.mParent;
		
		// now, walk up the tree making sure that every parent does in fact point to the focused descendant
		while (p != this)
		{
			p.setFocusedChild(c, inFromAbove);
			c = p;
			p = c.mParent;
		}
		setFocusedChild(c, inFromAbove);
	}

	public void setFocusedDescendant(View inChild)
	{
		setFocusedDescendant(inChild, true);
	}
	
	public void setFocusToFirstDescendant()
	{
		Container c = this;
		View f;
		for (;;)
		{
			f = c.getFirstFocusableChild();
			c.setFocusedChild(f);
			if (f instanceof Container)
				c = (Container) f;
			else
				return;
		}
	}

	public boolean focusedDescendantIsValid()
	{
		Container c = this;
		View f;
		for (;;)
		{
			f = c.getFocusedChild();
			if (f == null || !f.isFocusable())
				return false;
			if (f instanceof Container)
				c = (Container) f;
			else
				return true;
		}
	}

	/**
	 * Sets the event listener for all controls in the container and it's
	 * children.
	 * 
	 * @param l The listener for all the controls.
	 */
	public void setListenerForAllControls(Listener l)
	{
		View child = mChild;
		while(child != null)
		{
			// Only children that are both Container and Control receive the listener. Every
			// Container child is searched recursively.
			if(child instanceof Container)
			{
				if(child instanceof Control)
				{
					((Control)child).setEventListener(l);
				}
				((Container)child).setListenerForAllControls(l);
			}			
			child = child.mNext;
		}
	}

	public void setWindow(Window inWindow)
	{
		View c = mChild;
		
		while (c != null)
		{
			c.setWindow(inWindow);
			c = c.mNext;
		}
		
		super.setWindow(inWindow);
	}

	public boolean advanceFocus()
	{
		View nextChild = getNextFocusableChild();
		
		if (nextChild != null)
		{
			// Both rects are taken from RectCache and released before returning. The child's rect
			// is in window coordinates and is shifted up by the child's Y origin.
			Rect windowBounds = getWindow().getBounds();
			Rect childBounds = nextChild.localToWindow(nextChild.getBounds());
			
			int y_offset = nextChild.getOriginY();
			childBounds.top    -= y_offset;
			childBounds.bottom -= y_offset;

			boolean result;
			
			// Focus moves only if the child is at least as tall as the window and overlaps it, or
			// lies fully inside it vertically. Otherwise this returns false and focus stays put.
			if (((childBounds.getHeight() >= windowBounds.getHeight())
                && windowBounds.intersects(childBounds))
             || ((childBounds.top >= windowBounds.top) && (childBounds.bottom <= windowBounds.bottom)))
			{
				setFocusedChild(nextChild, true);
				result = true;
			} else
			{
				result = false;
			}
			
			RectCache.release(windowBounds);
			RectCache.release(childBounds);
			return result;
		}
		
		return false;
	}
    
	public boolean advanceFocusInWindow()
	{
		if (advanceFocus())
			return true;

		Container theParent = getParentContainer();
		
		if (theParent != null)
			return theParent.advanceFocusInWindow();
		else
			playLimitSound(true);
			
		return false;
	}
	
	public View getFocusableChildInWindow(boolean inForward)
	{
		View theChild = null;
		
		if (inForward)
			theChild = getNextFocusableChild();
		else
			theChild = getPrevFocusableChild();
			
		if (theChild != null)
			return theChild;
			
		Container theParent = getParentContainer();
		
		if (theParent != null)
			return theParent.getFocusableChildInWindow(inForward);
		
		return null;
	}
	
	public View getNextFocusableChild()
	{
		return getNextFocusableChild(mFocused);
	}

	public View getNextFocusableChild(View inChild)
	{
		if (inChild == null)
			return null;

		if (inChild.mParent != this)
			throw new IllegalArgumentException("not a child: " + inChild);

		for (;;)
		{
			inChild = inChild.mNext;
			if (inChild == null)
				return null;
			if (inChild.isFocusable())
				return inChild;
		}
	}

	public boolean reverseFocus()
	{
		View prevChild = getPrevFocusableChild();
		
		if (prevChild != null)
		{
			Rect windowBounds = getWindow().getBounds();
			Rect childBounds = prevChild.localToWindow(prevChild.getBounds());
			
			int y_offset = prevChild.getOriginY();
			childBounds.top    -= y_offset;
			childBounds.bottom -= y_offset;
			
			boolean result;
				
			// Same visibility rule as advanceFocus, but focus enters the child from below.
			if (((childBounds.getHeight() >= windowBounds.getHeight())   // child is bigger than the window
                && windowBounds.intersects(childBounds))                 // window and child improperly intersect
             || ((childBounds.top >= windowBounds.top) && (childBounds.bottom <= windowBounds.bottom)))  // child totally within window
			{
				setFocusedChild(prevChild, false);
				result = true;
			} else
			{
				result = false;
			}
			
			RectCache.release(windowBounds);
			RectCache.release(childBounds);
			return result;
		}
		
		return false;
	}
	
	public View getPrevFocusableChild()
	{
		return getPrevFocusableChild(mFocused);
	}

	public View getPrevFocusableChild(View inChild)
	{
		if (inChild == null)
			return null;

		// with many children, collect the preceding ones and search them backwards
		if (mChildCount > 20)
		{
			View theChildren[] = new View[mChildCount];
			
			int   i = 0;
			View cx = mChild;
			
			while (cx != inChild && i < mChildCount)
			{
				theChildren[i++] = cx;
				cx = cx.mNext;
			}
			
			if (i == mChildCount)
				throw new IllegalArgumentException("not a child: " + inChild);

			for (i--; i >= 0; i--)
			{
				if (theChildren[i].isFocusable())
					return theChildren[i];
			}
			
			return null;
		} else
		{
			View focusableChild = null;

			// With 20 or fewer children the list is walked directly, and running off its end
			// raises a NullPointerException here, which is turned into the "not a child" error.
			try
			{
				View cx = mChild;
				
				while (cx != inChild)
				{
					if (cx.isFocusable())
						focusableChild = cx;
					cx = cx.mNext;
				}
			} catch (NullPointerException ev)
			{
				// reached the end of the list without finding inChild
				throw new IllegalArgumentException("not a child: " + inChild);
			}
		
			return focusableChild;
		}
	}

	
	
	/**
	 * Given a view within this container, moves all of the views below it
	 * by the specified number of pixels. 
	 * 
	 * Positive pixels moves children below the
	 * inBaseChild down. Negative pixels moves children from inBaseChild
	 * height up. 
	 * 
	 * @param inBaseChild the view below which children are moved, or null to move all
	 * @param inAmount the number of pixels to move
	 */
	public void reflowChildren(View inBaseChild, int inAmount)
	{	
		View c = mChild;
		// Example: base bottom 50, amount 10 gives minTop 40, so every other child whose top is at
		// least 40 moves down 10. With amount -10, minTop is 60, and children whose top is at
		// least 60 move up 10. A null base moves every child.
		int bot = (inBaseChild == null) ? 0 : inBaseChild.getBottom();
		int minTop = bot - inAmount;
		
		while (c != null)
		{
			if ((inBaseChild == null) || ((c != inBaseChild) && (c.mTop >= minTop)))
				c.setPosition(c.mLeft, c.mTop + inAmount);

			c = c.mNext;
		}
		
		// The container's height changes by the same amount unless setReflowAdjustHeight(false)
		// was called.
		if (mReflowAdjustHeight)
			setHeight(getHeight() + inAmount);
		
		invalidate();
	}
	
    // by default, reflowChildren will adjust its own height to
    // reflect new max child dimension.  Other types of containers
    // that don't want this to happen can call this function to disable
    // adjustment
    public void setReflowAdjustHeight(boolean inState) { mReflowAdjustHeight = inState; }

	/**
	 * Used with scrollable views.  Calculates the global coordinates of the
	 * child's frame and containing view's scrolled bounds and compares to see
	 * if just part (or all) of the inChild is visible within the scrolling
	 * window.
	 * 
	 * @param inChild The child to check for.
	 * @return true if any of the child is on screen. false otherwise.
	 */
        public boolean childIsOnScreen(View inChild)
        {
            if (inChild.mParent != this)
                throw new UIException("child is not ours");

            // search for a scroll view parent
            View scrollView = null;
            // The search starts at this container, so it may itself be the scroller found.
            View parent = this;
            while((parent != null) && (scrollView == null))
            {
                if(parent instanceof ScrollView)
                {
                    scrollView = parent;
                }
                parent = parent.mParent;
                    
            }

            // Case 1. No scroller is found, return the child's visibility
            if(scrollView == null)
                return inChild.isVisible();

            // Case 2. A scroller has been found, translate window rect and local child rect
            // into global rects and compare to see if they intersect.

            // Scroll view is hidden, return false
            if(!scrollView.isVisible())
            {
                return false;
            }

            // calculate the scrollView bounds taking into account its global placement, its origin,
            // and its size (taking into account the scrolling factor -- origin)
            Rect scrollViewVisibleRect = scrollView.getFrame();
            // The frame is moved into the scroller's own coordinates and offset by its scroll
            // origin, then made global. This gives the visible region to compare against.
            scrollViewVisibleRect.translate(-scrollView.getLeft(), -scrollView.getTop());
            scrollViewVisibleRect.translate(-scrollView.mOriginX, -scrollView.mOriginY);
            scrollView.localToGlobal(scrollViewVisibleRect);

            // bounds of the inChild in global coordinates
            Rect inChildBounds = inChild.getBounds();
            inChild.localToGlobal(inChildBounds);

            // Compare the global window/scroll rect and the local child rect
            try
            {
            	return inChildBounds.intersects(scrollViewVisibleRect);
            }
            finally
            {
            	RectCache.release(scrollViewVisibleRect);
            	RectCache.release(inChildBounds);
            }

        }
    
    
    
    
    
	public void snapToChildren(int inLeft, int inTop, int inRight, int inBottom)
	{
		View c = mChild;

		// With no children, the size is just the margins.
		if (c == null)
		{
			setSize(inLeft + inRight, inTop + inBottom);
			return;
		}
		
		int x1 = c.mLeft, y1 = c.mTop;
		int x2 = x1 + c.mWidth, y2 = y1 + c.mHeight;
		
		// Example: children at (10,20) sized 30x40 and at (50,5) sized 20x10 give x1=10, y1=5,
		// x2=70, y2=60.
		for (c = c.mNext; c != null; c = c.mNext)
		{
			int n;
			if ((n = c.mLeft) < x1)
				x1 = n;
			if ((n = c.mTop) < y1)
				y1 = n;
			if ((n = c.mLeft + c.mWidth) > x2)
				x2 = n;
			if ((n = c.mTop + c.mHeight) > y2)
				y2 = n;
		}
		
		int ow = mWidth, oh = mHeight;
		// With margins of 4, the example gives width 4+4+60=68 and height 4+4+55=63. The fields
		// are set directly, so only the parent's onChildSizeChanged hears of it.
		mWidth  = inLeft + inRight  + (x2 - x1);
		mHeight = inTop  + inBottom + (y2 - y1);
		
		Container p = mParent;
		if (p != null)
			p.onChildSizeChanged(this, ow, oh);
		
		// Children are shifted so the top-left-most edge sits at the left and top margins. In the
		// example every child moves left 6 and up 1.
		x1 -= inLeft;
		y1 -= inTop;
		for (c = mChild; c != null; c = c.mNext)
		{
			int ox = c.mLeft, oy = c.mTop;
			c.mLeft -= x1; c.mTop -= y1;
			onChildPositionChanged(c, ox, oy);
		}
	}

	public void snapHeightToChildren(int inBottom)
	{
		this.snapHeightToChildren(inBottom, false);
	}
	
	public void snapHeightToChildren(int inBottom, boolean inVisibleChildrenOnly)
	{
		//	find the child who has the greatest bottom edge and set the height to that,
		//	plus inBottom.
		View bottomChild = getBottomChild(inVisibleChildrenOnly);
		if (bottomChild != null)
			setHeight(bottomChild.getBottom() + inBottom);
		else
			setHeight(inBottom);
	}

	public void snapWidthToChildren(int inRight)
	{
		this.snapWidthToChildren(inRight, false);
	}
	
	public void snapWidthToChildren(int inRight, boolean inVisibleChildrenOnly)
	{
		//	find the child who has the greatest right edge and set the container's
		//	width to that, plus inRight
		View rightChild = getRightMostChild(inVisibleChildrenOnly);
		if (rightChild != null)
			setWidth(rightChild.getRight() + inRight);
		else
			setWidth(inRight);
	}

	public void enable()
	{
		// children are enabled before their parents
		View c = mChild;
		// Children change state before this container does.
		while (c != null) {
			c.enable();
			c = c.mNext;
		}
		super.enable();
	}

	public void disable()
	{
		// disable the children before their parents
		View c = mChild;
		while (c != null) {
			c.disable();
			c = c.mNext;
		}
		super.disable();
	}
	
	/**
	 * Returns the first child that accepts and wants focus
	 * @return The first child that will accept focus
	 */
	protected View getFirstFocusableChild()
	{
	  for(View theView = getFirstChild(); theView != null; theView = theView.getSibling())
	  {
	    if(theView.isFocusable())
	    {
	      return theView;
	    }
	  }
	  
	  // if we make it here, then there wasn't a view to focus on
	  return null;
	}
	
	/**
	 * Returns the last child that accepts and wants focus
	 * @return The last child that will accept focus
	 */
	protected View getLastFocusableChild()
	{
	  View theFocus = null;
	  
      for(View theView = getFirstChild(); theView != null; theView = theView.getSibling())
      {
        if(theView.isFocusable())
        {
          theFocus = theView;
        }
      }
      
      // null if there wasn't a view to focus on
      return theFocus;
    }
	
	public void takeFocus(boolean fromAbove)
	{
	  super.takeFocus(fromAbove);
	  
	  // type of focus search depends on where we came from
	  View theFocus;
	  // The saved child is restored if there is one. Otherwise focus goes to the first focusable
	  // child when entering from above, and to the last when entering from below.
	  if(mSaveFocus == null)
	  {
	    if(fromAbove)
	    {
	      theFocus = getFirstFocusableChild();
	    }
	    else
	    {
	      theFocus = getLastFocusableChild();
	    }
	    setFocusedChild(theFocus, fromAbove);
	  }
	  else
	    setFocusedChild(mSaveFocus, fromAbove);
	}

	public void loseFocus()
	{
	  // The focused child is recorded before focus is cleared.
	  View theSaved = getFocusedChild();
	  if(theSaved != null)
	    setFocusedChild(null, true);
	  mSaveFocus = theSaved;
	  super.loseFocus();
	}

	/**
	 * Sets the title text of the identified control
	 * 
	 * @param inID		the id of the control
	 * @param inArg1	the first argument
	 */
	public void setFormatTextForControlWithID(int inID, String inArg1)
	{
		setFormatTextForControlWithID(inID, inArg1, null, null);
	}
	
	/**
	 * Sets the title text of the identified control
	 * 
	 * @param inID		the id of the control
	 * @param inArg1	the first argument
	 * @param inArg2	the second argument
	 */
	public void setFormatTextForControlWithID(int inID, String inArg1, String inArg2)
	{
		setFormatTextForControlWithID(inID, inArg1, inArg2, null);
	}
	
	/**
	 * Sets the title text of the identified control
	 * 
	 * @param inID		the id of the control
	 * @param inArg1	the first argument
	 * @param inArg2	the second argument
	 * @param inArg3	the third argument
	 */
	public void setFormatTextForControlWithID(int inID, String inArg1, String inArg2, String inArg3)
	{
		setFormatTextForControlWithID(inID, new String[] { inArg1, inArg2, inArg3 });
	}
	
	/**
	 * Sets the title text of the identified control
	 * 
	 * @param inID			the id of the control
	 * @param inArguments	an array of arguments
	 */
	public void setFormatTextForControlWithID(int inID, String[] inArguments)
	{
		setFormatTextForControlWithID(inID, (CharSequence[])inArguments);
	}
	
	/**
	 * Sets the title text of the identified control
	 * 
	 * @param inID			the id of the control
	 * @param inArguments	an array of arguments as CharSequences
	 */
	public void setFormatTextForControlWithID(int inID, CharSequence[] inArguments)
	{
		Control c = getControlWithID(inID);
		
		if (c != null)
		{
			CharSequence theTitle = c.getTitleSequence();
			theTitle = StringFormat.withFormat(theTitle, inArguments);
			c.setTitle(theTitle);
			
			// tell the button to resize itself based on its new text if it's a Button
			if (c instanceof Button)
			{
				Button theButton = (Button)c;
				theButton.calcSize();
			}
		}
	}
	
	/**
	 * Sets the text of the identified Text Control
	 * 
	 * @param inID		the id of the control
	 * @param inArg1	the first argument
	 */
	public void setFormatTextForTextControlWithID(int inID, String inArg1)
	{
		setFormatTextForTextControlWithID(inID, inArg1, null, null);
	}
	
	/**
	 * Sets the text of the identified Text Control
	 * 
	 * @param inID		the id of the control
	 * @param inArg1	the first argument
	 * @param inArg2	the second argument
	 */
	public void setFormatTextForTextControlWithID(int inID, String inArg1, String inArg2)
	{
		setFormatTextForTextControlWithID(inID, inArg1, inArg2, null);
	}
	
	/**
	 * Sets the text of the identified text control
	 * 
	 * @param inID		the id of the control
	 * @param inArg1	the first argument
	 * @param inArg2	the second argument
	 * @param inArg3	the third argument
	 */
	public void setFormatTextForTextControlWithID(int inID, String inArg1, String inArg2, String inArg3)
	{
		setFormatTextForTextControlWithID(inID, new String[] { inArg1, inArg2, inArg3 });
	}
	
	/**
	 * Sets the text of the identified Text Control
	 * 
	 * @param inID			the id of the control
	 * @param inArguments	an array of arguments
	 */
	public void setFormatTextForTextControlWithID(int inID, String[] inArguments)
	{
		setFormatTextForTextControlWithID(inID, (CharSequence[])inArguments);
	}
	
	/**
	 * Sets the text of the identified Text Control
	 * 
	 * @param inID			the id of the control
	 * @param inArguments	an array of arguments as CharSequences
	 */
	public void setFormatTextForTextControlWithID(int inID, CharSequence[] inArguments)
	{
		Control c = getControlWithID(inID);
		if (c instanceof TextControl)
		{
			TextControl theControl = (TextControl) c;
			CharSequence theSeq = theControl.getTextSequence();
			theSeq = StringFormat.withFormat(theSeq, inArguments);
			
			// StaticText takes an extra argument of 16 here. Other text controls use the plain
			// setText.
			if (c instanceof StaticText)
			{
				((StaticText)theControl).setText(theSeq, 16);
			}
			else
			{
				theControl.setText(theSeq);
			}
		}
	}
	
	public void setFormatDateForControlWithID(int inID, Date inDate)
	{
		Control c = getControlWithID(inID);
		
		if (c != null)
		{
			CharSequence theTitle = c.getTitleSequence();
			theTitle = DateFormat.withFormat(theTitle, inDate);
			c.setTitle(theTitle);
			
			// tell the button to resize itself based on its new text if it's a Button
			if (c instanceof Button)
			{
				Button theButton = (Button)c;
				theButton.calcSize();
			}
		}
	}
	
	public void setFormatDateForTextControlWithID(int inID, Date inDate)
	{
		Control c = getControlWithID(inID);
		if (c instanceof TextControl)
		{
			TextControl theControl = (TextControl) c;
			CharSequence theSeq = theControl.getTextSequence();
			theSeq = DateFormat.withFormat(theSeq, inDate);
			
			if (c instanceof StaticText)
			{
				((StaticText)theControl).setText(theSeq, 16);
			}
			else
			{
				theControl.setText(theSeq);
			}
		}
	}

    void onChildValueChanged(Control inChild) { }

	// these methods are callbacks that containers can use to trap
	// position/size/visibility changes at the child level.
	protected void onChildPositionChanged(View inChild, int inOldX, int inOldY) { }
	protected void onChildSizeChanged(View inChild, int inOldWidth, int inOldHeight) { }
	protected void onChildVisibilityChanged(View inChild, boolean inVisible) { }

    // in a reflowChildren call, should we adjust the height of the container?
    private boolean	mReflowAdjustHeight;

	/* Constructors */
	private final void initFields()
	{
		mReflowAdjustHeight = true;
	}
	
	public Container()
	{
		this(0, 0, 0, 0);
	}

	public Container(Rect inBounds)
	{
		// The rect's right and bottom are passed as the third and fourth arguments.
		this(inBounds.left, inBounds.top, inBounds.right, inBounds.bottom);
	}
	
	public Container(int inLeft, int inTop, int inRight, int inBottom)
	{
        super(inLeft, inTop, inRight, inBottom);
		initFields();
		// Containers accept focus by default so focus can pass down to their children.
		setAcceptFocus(true);
	}
}
